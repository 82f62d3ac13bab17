/*
 * Shows the usage screen from its layout and gives the title a font loaded from the app's assets;
 * the rest of the screen comes from the layout alone.
 */
package com.zenrario.application.jammer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

public class Usage extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usage);
		
		
			
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Lobster.otf");
		    TextView title = (TextView) findViewById(R.id.usagetitle);
		    title.setTypeface(myTypeface);
		        	    
		    	
	
		
		
	}
	
}
