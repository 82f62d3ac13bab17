/*
 * Shows the acknowledgements screen, with its title in a font loaded from the app's assets and a
 * short line of HTML whose anchor is turned into a tappable link.
 */
package com.zenrario.application.jammer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class Acknowledgements extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acknowledgements);
		
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Lobster.otf");
	    TextView title = (TextView) findViewById(R.id.acknowledgementstitle);
	    title.setTypeface(myTypeface);
	        	    
	    TextView textView = (TextView) findViewById(R.id.Moonlink);
	    textView.setClickable(true);
	    // LinkMovementMethod lets a tap on the link span open its address; without it the text
	    // looks like a link but does nothing.
	    textView.setMovementMethod(LinkMovementMethod.getInstance());
	    String text = "<a href='http://www.northwindaudio.example'> NORTHWIND AUDIO </a>";
	    textView.setText(Html.fromHtml(text));
	
	}
}
