/*
 * Shows the settings screen with a styled title and opens three further screens, each with a slide
 * transition. Every opener takes a View, which fits the shape of a click handler.
 */
package com.zenrario.application.jammer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

public class Settings extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		

			
			
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Lobster.otf");
		    TextView title = (TextView) findViewById(R.id.settingstitle);
		    title.setTypeface(myTypeface);
		        	    
		    
		
					
	}

	
	public void words(View view){
		
	    startActivity(new Intent(this, WordsfromtheGreats.class));
		// Called right after startActivity, this sets the slide animation for the switch to the
		// new screen.
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	
		
	}
	
	
	public void usage(View view){
		
	    startActivity(new Intent(this, Usage.class));
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	
		
	}
	
	public void acknowledgements(View view){
		
	    startActivity(new Intent(this, Acknowledgements.class));
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	
		
	}
	
	
}
