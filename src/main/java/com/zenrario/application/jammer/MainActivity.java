/*
 * Plays a chosen backing track and shows its chord list in a grid; tapping a chord hands it, with
 * the song's scale root note, to the Scales screen. Style, Track and Mp3 are static and name the
 * current song, and Update_Track turns them into a new MainPlayer and a new grid. MainPlayer,
 * FXPlayer, isplaying and length are static as well, so they outlive each activity instance.
 * play_all, pause_all and stop_all share length as the resume position.
 */
package com.zenrario.application.jammer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends ActionBarActivity {
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// The members /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static MediaPlayer MainPlayer,FXPlayer;
	/**
	 * Kept static so every instance and the static accessors below see the same playing state.
	 */
	public static boolean isplaying=false;
	/**
	 * Playback position in milliseconds for play_all's seekTo; pausing stores the current position
	 * here, and stopping or changing song sets it back to 0.
	 */
	public static int length;
	public static String Style="Blues";
	public static String Track="Nile's Blues";
	public static String Mp3="blues_nile";
	public Animation pulse;
	private GridviewAdapterAmp mAdapter;
	GridView gridView;
	private ArrayList<String> listChords;
	
	
	public String[] Styles_All = {
		    "Blues",
		    "Funk",
		    "Jazz",
		    "Latin"
		  };
	
	/**
	 * Songs_All, Mp3_All, Notes_All and ScaleNotes_All are read as one table: the same index in
	 * each describes one song, so an entry added to one needs entries at that index in the others.
	 * "Cool Vibes" is index 7, giving "jazz_cool", "notes_cool" and "C".
	 */
	public String[] Songs_All = {
		     "Nile's Blues",
			  "Slow Burn",
			  "Whiskey on the Miss",
			  "Aces High",
			  "Fork and Spoon",
			  "Funky Chunk",
			  "In Your Arms",
			  "Cool Vibes",
			  "Night on the Docks",
			  "No Frills Cumbia",
			  "Modern Samba",
			  "Tango de Manzana"
		  };
	
	public String[] Mp3_All = {
		     "blues_nile",
			  "blues_slow",
			  "blues_whiskey",
			  "funk_aces",
			  "funk_fork",
			  "funk_funky",
			  "jazz_arms",
			  "jazz_cool",
			  "jazz_night",
			  "latin_cumbia",
			  "latin_modern",
			  "latin_tango"
			  
		  };
	
	public String[] Notes_All = {
		     "notes_nile",
			  "notes_slow",
			  "notes_whiskey",
			  "notes_aces",
			  "notes_fork",
			  "notes_funky",
			  "notes_arms",
			  "notes_cool",
			  "notes_night",
			  "notes_cumbia",
			  "notes_modern",
			  "notes_tango"
			  
		  };
	
	public String[] ScaleNotes_All = {
		     "G#",
			  "A",
			  "E",
			  "A",
			  "A",
			  "A",
			  "A",
			  "C",
			  "C",
			  "G",
			  "A",
			  "C"
			  
		  };
	
	/**
	 * Per-style lists offered by the dialogs; each title must also appear in Songs_All for Vlookup
	 * to find its files.
	 */
	public String[] Tracks_Blues = {
		   "Nile's Blues",
		   "Slow Burn",
		   "Whiskey on the Miss"
		};
	
	public String[] Tracks_Funk = {
			   "Aces High",
			   "Fork and Spoon",
			   "Funky Chunk"
			};
	
	public String[] Tracks_Jazz = {
			   "In Your Arms",
			   "Cool Vibes",
			   "Night on the Docks"
			};
	
	public String[] Tracks_Latin = {
			   "No Frills Cumbia",
			   "Modern Samba",
			   "Tango de Manzana"
			};
	
	/**
	 * This is an instance field, so a new activity starts with the blues list even when the static
	 * Style holds another style.
	 */
	public String[] Track_List = Tracks_Blues;
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// The methods /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// A recreated activity releases the player of the one before, so it stops with isplaying.
		if (MainPlayer != null) MainPlayer.release();
		// Update_Track releases MainPlayer without a null check, so a player must exist before it
		// runs; this one is replaced there.
		MainPlayer = MediaPlayer.create(this,  R.raw.blues_nile);
		
		
		// A fresh player starts at 0, so the saved position and playing flag are reset to match
		// it.
		length = 0;
		isplaying = false;
		
		//Pulse animation
		pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);
		pulse.setFillAfter(false);


		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Lobster.otf");
	    TextView title = (TextView) findViewById(R.id.titletext);
	    title.setTypeface(myTypeface);
	        	    
	    
	
	    
	// Because Track and Mp3 are static, a recreated activity reloads the last chosen song rather
	// than the defaults.
	Update_Track();
	
		
		
	}
	
	
	////////////
	@Override
	public void onResume(){
		super.onResume();
		// isplaying is static and can be changed through setplayingstatus while this screen is
		// away, so the button image is resynced here.
		if(isplaying) {
			((ImageButton) findViewById(R.id.play_button)).setImageResource(R.mipmap.button_play_on);

		} else {
			((ImageButton) findViewById(R.id.play_button)).setImageResource(R.mipmap.button_play);
		}
		
	
		
	}
	/////////////
	
	public void Update_Track(){
		
		// Rebuilds the screen from Track and Mp3, so callers set both first; each call releases
		// MainPlayer and creates a new one and a new adapter.
		TextView title = (TextView) findViewById(R.id.titletext);
	    title.setText(Track);
	      
		
		// The raw audio is found by its resource name, so Mp3 must equal a raw file name such as
		// "blues_nile".
		int TrackId=getResources().getIdentifier(Mp3,
                "raw", getPackageName());
		
		 MainPlayer.release();
		 MainPlayer = MediaPlayer.create(this,  TrackId);
	      
	      gridView = (GridView) findViewById(R.id.grid);
	      
	      listChords = new ArrayList<String>();
	      
            
	      // For "Slow Burn" this gives "notes_slow", which is then resolved as a string-array
	      // resource holding the song's chords.
	      String Note_id = Vlookup(Track,Songs_All, Notes_All);      
	      
	      
	      int holderint=getResources().getIdentifier(Note_id,
	                "array", getPackageName());
	        String[] Notes = getResources().getStringArray(holderint);
	        
	         Collections.addAll(listChords, Notes);
	         mAdapter = new GridviewAdapterAmp(this, listChords);
	         
	         
	         gridView.setAdapter(mAdapter);
		
	      
	      // The listener reads mAdapter when a cell is tapped, so it uses the adapter built by the
	      // latest Update_Track.
	      gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
	            	
	            	//Lets connect up the chords to the scales
	            	
	            	
	            	Scales sc = new Scales();

	            	
	            	// For "Nile's Blues", index 0, the root note is "G#"; it is handed to Scales
	            	// before that screen starts.
	            	sc.SetScale(mAdapter.getItem(position),Vlookup(Track,Songs_All,ScaleNotes_All));
	            	
	            	
	      		  startActivity(new Intent(MainActivity.this, Scales.class));
	            	
	  				
	            	
	            	
	            }
	        });

	}
	
	
	
	
	public void play_all(View view){
		
		
		// The previous effect player is released before a new one is made, so repeated taps do not
		// leave players open.
		if (FXPlayer != null) FXPlayer.release();
		FXPlayer = MediaPlayer.create(this,  R.raw.click);
		
		// When stopped, playback resumes from length. When playing, it pauses, stores the position
		// and plays the click, which sounds only on this pause branch.
		if ( !isplaying ) {
			((ImageButton) findViewById(R.id.play_button)).setImageResource(R.mipmap.button_play_on);
			MainPlayer.seekTo(length);
			MainPlayer.start();
			isplaying = true;
		} else {
			((ImageButton) findViewById(R.id.play_button)).setImageResource(R.mipmap.button_play);
			MainPlayer.pause();
			FXPlayer.start();
			length = MainPlayer.getCurrentPosition();
			isplaying = false;
		}
		
		
	}
	
	
	/**
	 * These static accessors expose isplaying without needing an activity instance.
	 */
	public static boolean returnplayingstatus(){
		
		return isplaying;
		
	}
	
	public static void setplayingstatus (boolean s) {
		
		isplaying = s;
		
	}
	
	
	public void select_style(View view){
		
		if (FXPlayer != null) FXPlayer.release();
		FXPlayer = MediaPlayer.create(this,  R.raw.knob);
		
		//Simple prompt for quick access to different styles
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Chain together various setter methods to set the dialog characteristics
		builder.setItems(Styles_All,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// item indexes Styles_All, and the four checks map the style name to its
						// track list.
						Style=Styles_All[item];
						
						if (Style.equals("Blues")){
							Track_List=Tracks_Blues;
						}
						
						if (Style.equals("Jazz")){
							Track_List=Tracks_Jazz;
						}
						
						if (Style.equals("Funk")){
							Track_List=Tracks_Funk;
						}
						
						if (Style.equals("Latin")){
							Track_List=Tracks_Latin;
						}
						
						
						//Initialize variables
						if (isplaying) {
							((ImageButton) findViewById(R.id.play_button)).setImageResource(R.mipmap.button_play);

						} 
						MainPlayer.pause();
						length = 0;
						isplaying = false;
						// A style change loads the first track of that style; Funk, for example,
						// gives "Aces High".
						Track = Track_List[0];
						FXPlayer.start();
						Mp3=Vlookup(Track,Songs_All, Mp3_All);
						Update_Track();
						
					}
				});
		// Get the AlertDialog from create()
		AlertDialog alert = builder.create();
		alert.show();
		
		
	}
	
	/**
	 * Track_List is rebuilt from the static Style first, because a recreated activity starts with
	 * the blues list while Style may name another style.
	 */
	public void select_track(View view){
		
		if (FXPlayer != null) FXPlayer.release();
		FXPlayer = MediaPlayer.create(this,  R.raw.knob);

		if (Style.equals("Blues")){
			Track_List=Tracks_Blues;
		}
		
		if (Style.equals("Jazz")){
			Track_List=Tracks_Jazz;
		}
		
		if (Style.equals("Funk")){
			Track_List=Tracks_Funk;
		}
		
		if (Style.equals("Latin")){
			Track_List=Tracks_Latin;
		}
		
		
		
		
		//Simple prompt for quick access to different songs
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Chain together various setter methods to set the dialog characteristics
		builder.setItems(Track_List,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						
						
						
						//Initialize variables
						if (isplaying) {
							((ImageButton) findViewById(R.id.play_button)).setImageResource(R.mipmap.button_play);

						} 
						MainPlayer.pause();
						length = 0;
						isplaying = false;
						// item indexes the same Track_List the dialog showed, so Track matches the
						// tapped title.
						Track = Track_List[item];
						FXPlayer.start();
						Mp3=Vlookup(Track,Songs_All, Mp3_All);
						Update_Track();
						
					}
				});
		// Get the AlertDialog from create()
		AlertDialog alert = builder.create();
		alert.show();
		
		
	}
	
	
	

	/**
	 * Unlike pause_all, this sets length to 0, so the next play_all starts the song from its
	 * beginning.
	 */
	public void stop_all(View view){
		
		if (FXPlayer != null) FXPlayer.release();
		FXPlayer = MediaPlayer.create(this,  R.raw.click);
		FXPlayer.start();
		if (isplaying) {
			((ImageButton) findViewById(R.id.play_button)).setImageResource(R.mipmap.button_play);

		} 
		MainPlayer.pause();
		length = 0;
		isplaying = false;	
		
	}
	
	
	
	/**
	 * The current position is kept in length, so play_all resumes from this point.
	 */
	public void pause_all(View view){
		
		MainPlayer.pause();
		length = MainPlayer.getCurrentPosition();
		isplaying = false;
		
		
	}
	
	public void scalesbuttonclick(View view){
		
	  overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	  startActivity(new Intent(this, Scales.class));
	  
	  
	}
	
	public void settingsbuttonclick(View view){
		
		  overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		  startActivity(new Intent(this, Settings.class));
		  
		  
		}
	
	
	/**
	 * Scans Input for lookup and returns Output at the same index, so Output must be at least as
	 * long as Input. With no break, the last match wins; with no match, the initial fallback
	 * string comes back. For example, "Modern Samba" against Mp3_All gives index 10 and
	 * "latin_modern".
	 */
	public String Vlookup(String lookup,String[] Input, String[] Output){
	
		String Vlookup_result = "Ass";
		
		
		for (int loc=0; loc < Input.length;loc++){
			
			if (Input[loc].equals(lookup)){
				Vlookup_result=Output[loc];
			}
		}
		
		
		return Vlookup_result;
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// The settings menu item is consumed with no action; other items get the default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
}
