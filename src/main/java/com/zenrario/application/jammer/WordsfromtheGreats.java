/*
 * Shows a screen built from the lesson layout and applies a font loaded from assets to its title,
 * leaving all other content to that layout.
 */
package com.zenrario.application.jammer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

public class WordsfromtheGreats extends ActionBarActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson);
		
			
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Lobster.otf");
		    TextView title = (TextView) findViewById(R.id.wordstitle);
		    title.setTypeface(myTypeface);
		        	    	
	
		
		
	}

}
