/*
 * Shows a list of chord name strings in grid cells. getCount and getItem read the list directly.
 * getView inflates a row layout only when no recycled view is passed, then writes the name at that
 * position into the row's text view. The list is kept by reference, so later changes to it are
 * read by the next call.
 */
package com.zenrario.application.jammer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid adapter of the main screen that shows each chord name of the current track.
 */
public class GridviewAdapterAmp extends BaseAdapter {
 
    private ArrayList<String> listChords;
    private Activity activity;
    
    public GridviewAdapterAmp(Activity activity,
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
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflator = activity.getLayoutInflater();
        
        // A recycled cell is reused when one is passed, and its text is always overwritten, so a
        // reused cell never keeps its old chord.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.gridviewrowscale, null);
        }
        ((TextView) convertView.findViewById(R.id.textView1)).setText(listChords.get(position));
        
        return convertView;
    }
 
}
