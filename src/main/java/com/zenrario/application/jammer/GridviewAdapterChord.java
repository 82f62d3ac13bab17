/*
 * Fills a grid with chord names, one cell per list entry, and highlights the cell whose position
 * equals the static Scales.Chordid. getView recycles cells through a ViewHolder kept in each
 * view's tag. It splits each chord name into its root on one line and the rest on the next, and
 * sets or clears the highlight background on every call.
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

public class GridviewAdapterChord extends BaseAdapter {
 
    private ArrayList<String> listChords;
    private Activity activity;
    
    public GridviewAdapterChord(Activity activity,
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
        
          
        ViewHolder view;
       
        // A recycled view already holds its ViewHolder in its tag, so inflating and finding the
        // TextView happen only for new cells.
        if (convertView == null) {
            view = new ViewHolder();
            convertView = inflator.inflate(R.layout.gridviewrowscale, null);
    
             
            view.txtViewTitle = (TextView) convertView.findViewById(R.id.textView1);
           
            
             
            convertView.setTag(view);
                
        } else {
            view = (ViewHolder) convertView.getTag();
        }
        
        String print_text="";
        // An empty entry gives a blank cell. A "#" as the second character stays with the root, so
        // "C#m7" shows "C#" over "m7", while "Am" shows "A" over "m".
        if (!listChords.get(position).equals("")) {
        	if (listChords.get(position).substring(1, 2).equals("#")){
        		print_text = listChords.get(position).substring(0, 2)+"\n"+listChords.get(position).substring(2);
        		
        	}
        	else{
        		print_text = listChords.get(position).substring(0, 1)+"\n"+listChords.get(position).substring(1);
        	}
        }
        view.txtViewTitle.setText(print_text);
        
       
        
        
        if (Scales.Chordid==position){
            convertView.setBackgroundResource(R.drawable.guitar_cell_chordscale);
        }
        else{
        	// Resource 0 clears the background, which matters because a recycled cell may still
        	// carry the highlight from an earlier position.
        	convertView.setBackgroundResource(0);
        }

        
        
         
        return convertView;
    }
 
}
