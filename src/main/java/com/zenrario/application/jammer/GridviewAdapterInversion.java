/*
 * Fills a grid with cells numbered by their position and highlights the one that matches the
 * chosen inversion. Which inversion counts is read from static fields of Scales on each getView.
 * If Scales.ChordName is in Scales.ScaleChordsNames, the entry of Scales.Inversionids at
 * Scales.Chordid is used; otherwise Scales.Inversionid is used. Cells are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.zenrario.application.jammer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GridviewAdapterInversion extends BaseAdapter {
 
    private ArrayList<String> listChords;
    private Activity activity;
    
    public GridviewAdapterInversion(Activity activity,
            ArrayList<String> listChords) {
        this.listChords = listChords;
        this.activity = activity;
    }
 
    @Override
    public int getCount() {
        return listChords.size();
    }
 
    @Override
    public String getItem(int position) {
        return listChords.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return 0;
    }
 
    
    public static class ViewHolder {
        public TextView txtViewTitle;
        public ImageView imgViewFlag;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflator = activity.getLayoutInflater();
        
        
        Integer iid;
        
        
        
        // The value is looked up on every call rather than stored, so the highlight follows the
        // current Scales fields whenever the grid redraws.
        if (Scales.ScaleChordsNames.contains(Scales.ChordName)){
        	
        	//Chord Scale
        	
        	iid = Scales.Inversionids.get(Scales.Chordid);
        }
        else{
        	
        	//Alternative Scale
        	
        	iid = Scales.Inversionid;
        	
        }
        

        
        
        ViewHolder view;
       
        if (convertView == null) {
            view = new ViewHolder();
            convertView = inflator.inflate(R.layout.gridviewrowscale, null);
    
             
            view.txtViewTitle = (TextView) convertView.findViewById(R.id.textView1);
           
            
             
            convertView.setTag(view);
                
        } else {
            view = (ViewHolder) convertView.getTag();
        }
         
        
        // listChords only sets how many cells there are; each cell shows its own index, such as 0,
        // 1 and 2.
        view.txtViewTitle.setText(Integer.toString(position)); //this line is for displaying the ID number
        
        
        
        
        if (iid==position){
            convertView.setBackgroundResource(R.drawable.guitar_cell_inversion);
        }
        else{
        	// Clearing with 0 keeps a recycled cell from showing an old highlight at a new
        	// position.
        	convertView.setBackgroundResource(0);
        }

       
         
        return convertView;
    }
 
}
