/*
 * Shows a guitar fretboard as TextViews (strings 1 to 6 by frets 0 to 12) and highlights either a
 * chosen scale or a chosen chord, with the flip button switching between the two modes. Each note
 * set comes from a string-array resource of offsets: GetScales and GetChords add them to the
 * root's id in Notes_ID, wrap the sum into 1..12 and map it back to a name through Vlookup. In
 * scale mode UpdateScales paints the scale, GetScaleChords finds the chords whose notes all lie in
 * it, and UpdateChordScale overlays the chosen chord and one playable shape. In chord mode
 * UpdateChords paints the chord and lists its shapes for picking. GetInversions builds those
 * shapes from Chord_Positions, so a painting loop must fill that list first, and the selections
 * sit in static fields that stay set after an instance ends.
 */
package com.zenrario.application.jammer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Scales extends ActionBarActivity {

    /**
     * Selection state for both modes, kept static so onCreate of a later instance and SetScale
     * read and write the same values.
     */
    public static String ChordNote = "A";
    public static String ScaleNote = "A";
    public static String ChordScaleNote = "";
    public static String Chord = "maj";
    public static String Scale = "Pentatonic Minor";
    public static String ChordScale = "";
    public static String ChordName;
    public static String activity_type = "Scales";
    /**
     * Parallel by index: entry n is ScaleNotes.get(n) + ScaleChords.get(n), for example "C" and
     * "m7" give "Cm7".
     */
    public static ArrayList<String> ScaleChordsNames = new ArrayList<String>();
    public static ArrayList<String> ScaleChords = new ArrayList<String>();
    public static ArrayList<String> ScaleNotes = new ArrayList<String>();
    /**
     * Each entry is a two-item list [fret, string] for one fretboard cell holding a chord note, in
     * fret-then-string order.
     */
    public static ArrayList<ArrayList<Integer>> Chord_Positions;
    public static boolean scaleupdate;
    /**
     * Note name of the cell at the same index in Chord_Positions.
     */
    public static ArrayList<String> Chord_Position_Notes;
    public static ArrayList<Integer> Inversion_Optimal;
    public static ArrayList<ArrayList<String>> Inversions_All;
    /**
     * One shape id per entry of ScaleChordsNames, indexed by Chordid.
     */
    public static ArrayList<Integer> Inversionids;
    /**
     * Shape id used for a chord that is not in ScaleChordsNames.
     */
    public static Integer Inversionid;
    public static ArrayList<Integer> Chord_Position;
    public static ArrayList<ArrayList<Integer>> Inversion_Position_final;
    /**
     * Every distinct complete shape found for the current chord; a shape is a list of [fret,
     * string] cells, and Inversion_Nb and Inversion_Parameters share its indexes.
     */
    public static ArrayList<ArrayList<ArrayList<Integer>>> Inversion_Positions_All;
    public static ArrayList<String> Inversion_Nb;
    /**
     * Per shape: [number of distinct frets, largest count of skipped strings between consecutive
     * notes].
     */
    public static ArrayList<ArrayList<Integer>> Inversion_Parameters = new ArrayList<ArrayList<Integer>>();
    /**
     * Index into ScaleChordsNames of the chord whose shape is being read or stored.
     */
    public static Integer Chordid;
    public static Integer InversionCount;
    /**
     * Per chord index: true lets GetInversions overwrite the stored shape id with its own choice;
     * the SetInversions click handler sets it false so the user's pick is kept.
     */
    public static ArrayList<Boolean> Chord_Custom = new ArrayList<Boolean>();
    /**
     * Short click and knob sounds; each handler releases the old player before creating a new one.
     */
    public static MediaPlayer FXPlayer;
    public static TextView scales_title;
    /**
     * Chromatic names starting at A; index n matches Notes_ID entry n, for example "C" sits at
     * index 3 and maps to "4".
     */
    public String[] Notes_All = {"A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#"};

    /**
     * Copied from MainActivity when this instance is created. play_all and stop_all then update
     * these copies, and only the playing flag is passed back through
     * MainActivity.setplayingstatus.
     */
    public boolean isplaying=MainActivity.isplaying;
    public int length=MainActivity.length;
    public ImageButton pb;
    public ImageButton fb;
    public MediaPlayer MainPlayer=MainActivity.MainPlayer;

    // Returns the Output entry at the last index where Input matches lookup, or "" if none matches.
    public String Vlookup(String lookup, String[] Input, String[] Output) {
        // Input and Output must be parallel; comparison is String.equals, so the lookup is
        // case-sensitive. Example: Vlookup("C", Notes_All, Notes_ID) gives "4".
        String Vlookup_result = "";
        for (int loc = 0; loc < Input.length; loc++) {
            if (Input[loc].equals(lookup)) {
                Vlookup_result = Output[loc];
            }
        }
        return Vlookup_result;
    }

    public void UpdateScales() {

        // Title shows root and scale name, for example "A - Pentatonic Minor".
        scales_title.setText(ScaleNote + " - " + Scale);
        TextView textscalechord = (TextView) findViewById(R.id.textscalechord);
        textscalechord.setText("SCALE");
        int resid;
        TextView scales_text;
        // Maps the display name to a resource name by position, for example "Pentatonic Minor"
        // sits at index 7 of Scales_Names and gives "sc8".
        String Scale_id = Vlookup(Scale, Scales_Names, Scales_All_nb);

        List Scales_All = GetScales(ScaleNote, Scale_id);

        // Visits every cell, frets 0 to 12 outer and strings 1 to 6 inner, and resets it before
        // highlighting so the previous scale or chord leaves nothing behind.
        for (int k = 0; k <= 12; k++) {
            for (int i = 1; i <= 6; i++) {
                // Cell ids join string and fret, for example string 2, fret 11 gives
                // "textView211"; strings stay below 10, so no two cells share an id.
                resid = getResources().getIdentifier("textView" + i + k, "id", getPackageName());
                scales_text = (TextView) findViewById(resid);
                scales_text.setBackgroundResource(R.drawable.guitar_cell);
                // A zero alpha byte makes the note name invisible on cells outside the scale.
                scales_text.setTextColor(Color.parseColor("#00FFFFFF"));
                if (Scales_All.contains(scales_text.getText())) {
                    scales_text.setBackgroundResource(R.drawable.guitar_cell_select);
                    scales_text.setTextColor(Color.parseColor("#ffffff"));
                }

            }
        }

        String Scale_Interval = new String();

        // Joins the notes with " - ", for example A, C, D gives "A - C - D", with no separator
        // after the last.
        for (int i=0; i< Scales_All.size(); i++) {
            if(i==Scales_All.size()-1) {
                Scale_Interval += Scales_All.get(i);
            }
            else Scale_Interval += Scales_All.get(i)+" - ";
        }
        TextView interval_txt = (TextView)findViewById(R.id.text_interval);
        interval_txt.setText(Scale_Interval);

        // GetScaleChords must run first: it refills the chord lists and may choose the chord that
        // SetScalesChords and UpdateChordScale then display.
        GetScaleChords(Scales_All);
        SetScalesChords();

        UpdateChordScale();

    }

    public void GetScaleChords(List Scales_All) {
        // The old list is kept to detect whether the new scale yields a different chord list.
        ArrayList<String> Previous = ScaleChordsNames;
        ScaleChordsNames = new ArrayList<String>();
        ScaleChords = new ArrayList<String>();
        ScaleNotes = new ArrayList<String>();
        // Tries every root with every chord suffix and fetches one resource per pair.
        for (int n=0; n<Notes_All.length; n++) {
            String Cyclenote= Notes_All[n];
            for (int c=0; c<Chords.length; c++) {
                // Suffixes in Chords are distinct, so this lookup returns the id at the same index
                // c.
                String Chord_id = Vlookup(Chords[c], Chords, Chords_All_nb);
                ArrayList<String> Chords_All = GetChords(Cyclenote, Chord_id);
                Boolean ischord = true;
                // A chord is kept only if every one of its notes is in the scale; for scale notes
                // A, C, D, E, G a chord built of C, E and G passes, while one containing B fails.
                for (int i=0; i<Chords_All.size(); i++){
                    if(!Scales_All.contains(Chords_All.get(i))) ischord=false;
                }
                if(ischord){
                    ScaleChordsNames.add(Notes_All[n] + Chords[c]);
                    ScaleChords.add(Chords[c]);
                    ScaleNotes.add(Notes_All[n]);
                }
            }
        }
        // An empty ChordScale means no chord is chosen for this scale; select_scale and
        // activity_change clear it, and this block then selects the scale's first chord. A new
        // root changes the list, whose indexes the per-chord lists follow, so it resets them too.
        // Inversionids and Chord_Custom are sized to ScaleChordsNames only here. get(0) throws if
        // the scale fits none of the chord types.
        if(ChordScale.equals("") || !ScaleChordsNames.equals(Previous)){
            ChordScaleNote= ScaleNotes.get(0);
            ChordScale = ScaleChords.get(0);
            ChordNote= ScaleNotes.get(0);
            Chord = ScaleChords.get(0);
            ChordName = ChordNote + Chord;
            Chordid = 0;
            Inversionids = new ArrayList<Integer> ();
            Chord_Custom = new ArrayList<Boolean> ();
            for (int i=0; i<ScaleChordsNames.size(); i++){
                Inversionids.add(0);
                Chord_Custom.add(true);
            }
        }

    }

    public void SetScalesChords() {
        // The grid lists ScaleChordsNames, so a click position indexes ScaleNotes and ScaleChords
        // directly.
        final GridView gridView = (GridView) findViewById(R.id.gridView);
        final GridviewAdapterChord mAdapter = new GridviewAdapterChord(this, ScaleChordsNames);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears highlights only on the child views the grid currently holds, then marks
                // the clicked one.
                for (int i = 0; i < gridView.getChildCount(); i++) {
                    gridView.getChildAt(i).setBackgroundResource(0);
                }

                view.setBackgroundResource(R.drawable.guitar_cell_chordscale);
                // Chord and ChordNote are set alongside ChordScale so GetInversions, which reads
                // Chord and ChordNote, builds shapes for the clicked chord.
                ChordScaleNote = ScaleNotes.get(position);
                ChordScale=ScaleChords.get(position);
                ChordNote=ScaleNotes.get(position);
                Chord=ScaleChords.get(position);
                // Chordid selects which entry of Inversionids and Chord_Custom this chord uses.
                Chordid=position;

                // Repaints the scale and this chord and recomputes its shapes.
                UpdateChordScale();
            }
        });
    }

    public void GetInversions(){
        // All shape lists are rebuilt on each call, so shape ids refer only to the current chord.
        InversionCount=0;
        Inversions_All = new ArrayList<ArrayList<String>>();
        Inversion_Positions_All=new ArrayList<ArrayList<ArrayList<Integer>>>();
        Inversion_Nb = new ArrayList<String>();
        Inversion_Parameters = new ArrayList<ArrayList<Integer>>();
        Inversion_Optimal = new ArrayList<Integer> ();

        // Start values lie above anything reachable: six strings allow at most four skipped
        // strings, and the fret window below allows at most three distinct frets, so the first
        // shape always passes the first test.
        Integer OptimalInversionid=0;
        Integer Optimalfret=4;
        Integer Optimaldistance=7;


        // Shapes are built for Chord and ChordNote, which must match the notes collected into
        // Chord_Positions.
        String Chord_id = Vlookup(Chord, Chords, Chords_All_nb);
        List Chords_All = GetChords(ChordNote,Chord_id);

        // h is the shape's first cell and k is where the scan for its other notes starts, so pairs
        // with larger k skip earlier candidates and can yield different shapes from the same first
        // cell.
        for (int h=0; h<Chord_Positions.size(); h++ ){
            for (int k=h; k<Chord_Positions.size(); k++ ){
                ArrayList<ArrayList<Integer>> Inversion_Position = new ArrayList<ArrayList<Integer>>();
                ArrayList<String> Inversion_Notes = new ArrayList<String>();
                ArrayList<Integer>Usedstrings = new ArrayList<Integer>();
                ArrayList<Integer>Inversion_Frets = new ArrayList<Integer>();
                Integer Usedfrets =0;
                Integer s,Stringdistance,Stringdistancemax,f,j,i_f,i;
                Stringdistance=0;Stringdistancemax=0;
                // i_f is the first cell's fret and i its string.
                i_f=Chord_Positions.get(h).get(0);
                i=Chord_Positions.get(h).get(1);
                Inversion_Position.add(Chord_Positions.get(h));
                Inversion_Notes.add(Chord_Position_Notes.get(h));
                Usedstrings.add(i);
                // Scans later cells, adding each chord note not yet in the shape on a string not
                // yet used.
                for (j=k; j<Chord_Positions.size(); j++){
                    f=Chord_Positions.get(j).get(0);
                    s=Chord_Positions.get(j).get(1);
                    // Chord_Positions is in fret order, so once a cell is three or more frets
                    // above the first, every later one is too and the scan can stop.
                    if (f-i_f>=3)  break;
                    // When j equals h the note is already in the shape and is skipped; given the
                    // fret order, f >= i_f holds for every j scanned here.
                    if(Chords_All.contains(Chord_Position_Notes.get(j))
                            &&!Inversion_Notes.contains(Chord_Position_Notes.get(j))
                            &&!Usedstrings.contains(s)
                            &&f-i_f<3
                            && f>=i_f){
                        Inversion_Position.add(Chord_Positions.get(j));
                        Inversion_Notes.add(Chord_Position_Notes.get(j));
                        Usedstrings.add(s);
                    }

                    // A shape is complete when it has one cell per chord note, so a chord with
                    // more distinct notes than six strings never completes; contains compares cell
                    // lists element by element, so an identical shape is recorded once.
                    if(Inversion_Position.size()==Chords_All.size()&&!Inversion_Positions_All.contains(Inversion_Position)){
                        // Gaps follow the order cells were added, for example strings 2 then 5
                        // skip two strings; a lower string added later gives a negative gap, which
                        // the maximum starting at 0 ignores.
                        for(i=0;i<Usedstrings.size()-1;i++){
                            Stringdistance=Usedstrings.get(i+1)-Usedstrings.get(i)-1;
                            if (Stringdistance>Stringdistancemax) Stringdistancemax=Stringdistance;
                        }
                        // Counts distinct frets, for example cells at frets 5, 5 and 7 give 2.
                        for(i=0;i<Inversion_Position.size();i++){
                            if(!Inversion_Frets.contains(Inversion_Position.get(i).get(0))){
                                Inversion_Frets.add(Inversion_Position.get(i).get(0));
                                if(Inversion_Frets.size()>Usedfrets){
                                    Usedfrets=Inversion_Frets.size();
                                }
                            }
                        }
                        // The label is the shape's index, so grid position n selects
                        // Inversion_Positions_All.get(n).
                        Inversion_Nb.add(Integer.toString(Inversion_Positions_All.size()));
                        Inversion_Positions_All.add(Inversion_Position);

                        ArrayList<Integer> Inversion_Parameter = new ArrayList<Integer> ();

                        Inversion_Parameter.add(Usedfrets);
                        Inversion_Parameter.add(Stringdistancemax);
                        Inversion_Parameters.add(Inversion_Parameter);
                    }
                }
            }
        }

        // Pick the inversion with the smallest string gap, preferring fewer used frets
        for(int i=0; i<Inversion_Parameters.size(); i++){
            if(Inversion_Parameters.get(i).get(1)<Optimaldistance){
                Optimaldistance=Inversion_Parameters.get(i).get(1);
                OptimalInversionid=i;
            }
            if(Inversion_Parameters.get(i).get(0)<Optimalfret && Inversion_Parameters.get(i).get(1)<=Optimaldistance){
                Optimalfret=Inversion_Parameters.get(i).get(0);
                Optimaldistance=Inversion_Parameters.get(i).get(1);
                OptimalInversionid=i;
            }
            // Stores the current best on every pass, so the final pass leaves the overall choice;
            // with no shapes nothing is stored. A false Chord_Custom entry blocks the write so a
            // user's pick survives.
            if (ScaleChordsNames.contains(ChordName) || activity_type.equals("Scales")) {
                if(Chord_Custom.get(Chordid)) Inversionids.set(Chordid,OptimalInversionid);
            }
            else Inversionid=OptimalInversionid;

        }

    }

    public void SetInversions() {
        final GridView gridView = (GridView) findViewById(R.id.gridView);
        // Grid positions are shape indexes, as the labels in Inversion_Nb show.
        final GridviewAdapterInversion mAdapter = new GridviewAdapterInversion(this, Inversion_Nb);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                for (int i = 0; i < gridView.getChildCount(); i++) {
                    gridView.getChildAt(i).setBackgroundResource(0);
                }

                view.setBackgroundResource(R.drawable.guitar_cell_inversion);
                // A chord in the scale's list stores the pick per chord and marks it as
                // user-chosen; any other chord uses the single Inversionid.
                if (ScaleChordsNames.contains(ChordName)) {
                    Inversionids.set(Chordid,position);
                    Chord_Custom.set(Chordid,false);
                }
                else Inversionid=position;
                // Repaints using the shapes already computed; GetInversions is not run again.
                UpdateChordInversion();

            }
        });
    }

    public void UpdateChordScale() {
        // Reads the chord chosen for the scale view and the current scale, then paints the chord
        // over the scale.
        String Chord_id = Vlookup(ChordScale, Chords, Chords_All_nb);
        List Chords_All = GetChords(ChordScaleNote, Chord_id);

        String Scale_id = Vlookup(Scale, Scales_Names, Scales_All_nb);
        List Scales_All = GetScales(ScaleNote, Scale_id);

        // Rebuilt here because GetInversions reads these lists.
        Chord_Positions = new ArrayList<ArrayList<Integer>>();
        Chord_Position_Notes= new ArrayList<String>();

        // Cells are not reset to plain here; scale cells are repainted, which covers earlier chord
        // and shape cells lying in the scale. The fret-outer order gives Chord_Positions the fret
        // order GetInversions relies on.
        for (int k = 0; k <= 12; k++) {
            for (int i = 1; i <= 6; i++) {
                Chord_Position = new ArrayList<Integer>();
                int resid = getResources().getIdentifier("textView" + i + k, "id", getPackageName());
                TextView scales_text = (TextView) findViewById(resid);
                if (Scales_All.contains(scales_text.getText())) {
                    scales_text.setBackgroundResource(R.drawable.guitar_cell_select);
                    scales_text.setTextColor(Color.parseColor("#ffffff"));
                }
                // Checked after the scale test so a chord note's colour replaces the scale colour.
                if (Chords_All.contains(scales_text.getText())) {
                    scales_text.setBackgroundResource(R.drawable.guitar_cell_chordscale);
                    scales_text.setTextColor(Color.parseColor("#ffffff"));
                    Chord_Position.add(k);
                    Chord_Position.add(i);
                    Chord_Position_Notes.add(scales_text.getText().toString());
                    Chord_Positions.add(Chord_Position);
                }
            }
        }
        GetInversions();
        // Inversionids.get(Chordid) holds the id GetInversions just chose, or the user's pick when
        // Chord_Custom is false. With no complete shape nothing is drawn over the chord.
        if(Inversion_Positions_All.isEmpty()) Inversion_Position_final = new ArrayList<ArrayList<Integer>>();
        else Inversion_Position_final = Inversion_Positions_All.get(Inversionids.get(Chordid));
        // Shape cells are painted last so they sit above chord and scale colours.
        for (int j=0; j<Inversion_Position_final.size(); j++ ){

            Integer k = Inversion_Position_final.get(j).get(0);
            Integer i = Inversion_Position_final.get(j).get(1);
            int resid = getResources().getIdentifier("textView" + i + k, "id", getPackageName());
            TextView scales_text = (TextView) findViewById(resid);
            scales_text.setBackgroundResource(R.drawable.guitar_cell_inversion);
            scales_text.setTextColor(Color.parseColor("#ffffff"));

        }

    }

    /**
     * Resets every cell and repaints the current chord and its selected shape; it relies on
     * Inversion_Positions_All from an earlier GetInversions call.
     */
    public void UpdateChordInversion(){
        String Chord_id = Vlookup(Chord, Chords, Chords_All_nb);
        List Chords_All = GetChords(ChordNote, Chord_id);


        for (int k = 0; k <= 12; k++) {
            for (int i = 1; i <= 6; i++) {
                Chord_Position = new ArrayList<Integer>();
                int resid = getResources().getIdentifier("textView" + i + k, "id", getPackageName());
                TextView scales_text = (TextView) findViewById(resid);
                // Each cell is reset first so the previous shape's colour is cleared.
                scales_text.setBackgroundResource(R.drawable.guitar_cell);
                scales_text.setTextColor(Color.parseColor("#00FFFFFF"));
                if (Chords_All.contains(scales_text.getText())) {
                    scales_text.setBackgroundResource(R.drawable.guitar_cell_chordscale);
                    scales_text.setTextColor(Color.parseColor("#ffffff"));
                    Chord_Position.add(k);
                    Chord_Position.add(i);
                    Chord_Position_Notes.add(scales_text.getText().toString());
                    Chord_Positions.add(Chord_Position);
                }
            }
        }
        // Same rule as the click handler in SetInversions: a chord in the scale's list keeps a
        // per-chord id, and any other chord uses Inversionid. With no complete shape none is drawn.
        if(Inversion_Positions_All.isEmpty()) Inversion_Position_final = new ArrayList<ArrayList<Integer>>();
        else if(ScaleChordsNames.contains(ChordName)) Inversion_Position_final = Inversion_Positions_All.get(Inversionids.get(Chordid));
        else Inversion_Position_final = Inversion_Positions_All.get(Inversionid);
        for (int j=0; j<Inversion_Position_final.size(); j++ ){

            Integer k = Inversion_Position_final.get(j).get(0);
            Integer i = Inversion_Position_final.get(j).get(1);
            int resid = getResources().getIdentifier("textView" + i + k, "id", getPackageName());
            TextView scales_text = (TextView) findViewById(resid);
            scales_text.setBackgroundResource(R.drawable.guitar_cell_inversion);
            scales_text.setTextColor(Color.parseColor("#ffffff"));

        }


    }

    /**
     * Chord mode: paints the chord, lists its shapes in the grid and draws the chosen one.
     */
    public void UpdateChords() {

        Chord_Positions = new ArrayList<ArrayList<Integer>>();
        Chord_Position_Notes= new ArrayList<String>();

        // The suffix maps to its full name by index, for example "m7" gives "Minor 7th".
        String Chord_title = Vlookup(Chord, Chords, Chords_Fullname);
        ChordName = ChordNote + Chord;
        // Chordid changes only when the chord is in the scale's list, so per-chord shape ids apply
        // to it; any other chord leaves Chordid as it was.
        if(ScaleChordsNames.contains(ChordName)) Chordid = ScaleChordsNames.indexOf(ChordName);

        scales_title.setText(ChordNote + " - " + Chord_title);
        TextView textscalechord = (TextView) findViewById(R.id.textscalechord);
        textscalechord.setText("CHORD");
        TextView scales_text;

        int resid;
        String Chord_id = Vlookup(Chord, Chords, Chords_All_nb);
        List Chords_All = GetChords(ChordNote,Chord_id);

        String Scale_Interval = new String();

        // Joins the chord notes with " - " in resource order, without a trailing separator.
        for (int i=0; i< Chords_All.size(); i++) {
            if(i==Chords_All.size()-1) {
                Scale_Interval += Chords_All.get(i);
            }
            else Scale_Interval += Chords_All.get(i)+" - ";
        }
        TextView interval_txt = (TextView)findViewById(R.id.text_interval);
        interval_txt.setText(Scale_Interval);


        // Same fret-then-string order as UpdateChordScale, which GetInversions needs.
        for (int k = 0; k <= 12; k++) {
            for (int i = 1; i <= 6; i++) {
                Chord_Position = new ArrayList<Integer>();
                resid = getResources().getIdentifier("textView" + i + k, "id", getPackageName());
                scales_text = (TextView) findViewById(resid);
                scales_text.setBackgroundResource(R.drawable.guitar_cell);
                scales_text.setTextColor(Color.parseColor("#00FFFFFF"));
                if (Chords_All.contains(scales_text.getText())) {
                    scales_text.setBackgroundResource(R.drawable.guitar_cell_chordscale);
                    scales_text.setTextColor(Color.parseColor("#ffffff"));
                    Chord_Position.add(k);
                    Chord_Position.add(i);
                    Chord_Position_Notes.add(scales_text.getText().toString());
                    Chord_Positions.add(Chord_Position);
                }

            }
        }

        // GetInversions fills the shape lists that SetInversions lists and UpdateChordInversion
        // draws, so the order matters.
        GetInversions();
        SetInversions();
        UpdateChordInversion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be set before findViewById finds the title, buttons and fretboard cells.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scales);

        // Loads the title font from the app's assets.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Lobster.otf");
        scales_title = (TextView) findViewById(R.id.scales_title);
        scales_title.setTypeface(myTypeface);

        pb = (ImageButton) findViewById(R.id.play_button);
        fb = (ImageButton) findViewById(R.id.flip_button);
        // activity_type is static, so a new instance opens in the mode last used or set by
        // SetScale.
        if(activity_type.equals("Scales")) {
            fb.setImageResource(R.mipmap.switchoff);
            scaleupdate=false;
            UpdateScales();
        }
        else {
            fb.setImageResource(R.mipmap.switchon);
            UpdateChords();
        }

        // The play button shows the state copied from MainActivity when this instance was created.
        if (isplaying) pb.setImageResource(R.mipmap.button_play_on);
        else pb.setImageResource(R.mipmap.button_play);

    }

    /**
     * Chord suffixes, parallel by index with Chords_Fullname and Chords_All_nb.
     */
    public String[] Chords = {"M", "M7", "M9", "M11", "M13", "M6", "add9", "6add9", "M7(b5)", "M7(#5)", "m", "m7", "m9", "m11", "m13", "m6", "m(add9)", "m6add9", "mM7", "mM9", "m7b5", "m7#5", "7", "9", "11", "13", "7sus4",
            "7b5", "7M5", "7b9", "7#9", "7(b5,b9)", "7(b5,#9)", "7(#5,b9)", "7(#5,#9)", "9b5", "9#5", "13#11", "13b9", "11b9", "aug", "dim", "dim7", "sus", "sus2", "s2s4", "-5"};

    public String[] Chords_Fullname = {"Major", "Major 7th", "Major 9th", "Major 11th", "Major 13th", "Major 6th", "Major add9", "Major 6add9", "Major 7 b5", "Major 7 #5", "Minor", "Minor 7th", "Minor 9th", "Minor 11th", "Minor 13th", "Minor 6th", "Minor add9",
                        "Minor 6add9", "Minor Major 7th", "Minor Major 9th", "Half-diminished minor 7", "Minor 7 #5", "Dominant 7th", "Dominant 9th", "Dominant 11th", "Dominant 13th", "Dominant 7th suspended 4th",
            "Dominant 7th b5", "Dominant 7th #5", "Dominant 7th b9", "Dominant 7th #9", "Dominant 7th b5 b9", "Dominant 7th b5 #9", "Dominant 7th #5 b9", "Dominant 7th #5 #9", "Dominant 9th b5",
            "Dominat 9th #5", "Dominant 13th #11", "Dominant 13th b9", "Dominant 11th b9", "Augmented triad", "Diminished triad", "Diminished seventh", "Suspended 4th", "Suspended 2nd", "Suspended 2nd 4th", "Major diminished 5th"};

    /**
     * Resource names of offset arrays; the numbering skips two values, so an entry's number is not
     * its position plus one past the fifth entry.
     */
    public String[] Chords_All_nb = {"ch1", "ch2", "ch3", "ch4", "ch5", "ch8", "ch9", "ch10", "ch11", "ch12", "ch13", "ch14", "ch15", "ch16", "ch17", "ch18", "ch19", "ch20", "ch21", "ch22", "ch23", "ch24", "ch25",
            "ch26", "ch27", "ch28", "ch29", "ch30", "ch31", "ch32", "ch33", "ch34", "ch35", "ch36", "ch37", "ch38", "ch39", "ch40", "ch41", "ch42", "ch43", "ch44", "ch45", "ch46", "ch47", "ch48", "ch49"};

    /**
     * Numeric ids 1 to 12 for Notes_All, used for the offset arithmetic in GetScales and
     * GetChords.
     */
    public String[] Notes_ID = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

    /**
     * Entries shown in the scale picker; the empty strings act as separators and select_scale
     * ignores them.
     */
    public String[] Scales_Display = {"Major", "Dorian", "Phrygian", "Lydian", "Mixolydian", "Aeolian", "Locrian", "", "Pentatonic Major", "Pentatonic Minor", "Blues",
            "Japanese (in sen)", "Hirajoshi", "Iwato", "Pelog", "Egyptian", "Chinese", "Balinese", "Kumoi", "", "Harmonic Minor", "Locrian 6", "Ionian #5", "Dorian #4", "Phrygian Major",
            "Lydian #2", "Ultralocrian", "", "Melodic Minor (Ascending)", "Melodic Minor (Descending)", "Javanese", "Lydian Augmented", "Overtone", "Half Diminished #2 (Locrian #2)",
            "Altered", "", "Whole Tone", "Six Tone Symmetrical", "Prometheus", "Prometheus Neopolitan", "", "Leading Whole Tone", "Double Harmonic", "Enigmatic", "Major Locrian",
            "Persian", "Hungarian Major", "Hungarian Gypsy", "Neopolitan Minor", "Neoploitan Major", "Lydian Minor", "Japanese (Ichikosucho)", "Bebop Major", "Bebop Major",
            "Lydian Diminished", "Eight Tone Spanish", "Moorish Phrygian"};

    /**
     * Scales_Names and Scales_All_nb are parallel by index. Moorish Phrygian appears twice, and
     * Vlookup resolves it to the later id. Names chosen from Scales_Display are looked up here, so
     * each must also be listed in Scales_Names.
     */
    public String[] Scales_Names = {"Major", "Harmonic Minor", "Melodic Minor (Ascending)", "Melodic Minor (Descending)", "Chromatic", "Whole Tone", "Pentatonic Major", "Pentatonic Minor", "Pentatonic Blues", "Pentatonic Neutral", "Octatonic (H-W)", "Octatonic (W-H)", "Ionian", "Dorian", "Phrygian", "Lydian", "Lydian Augmented",
            "Lydian Minor", "Lydian Diminished", "Mixolydian", "Aeolian", "Locrian", "Bebop Major", "Bebop Minor", "Bebop Dominant", "Bebop Half Diminished", "Blues with Leading Tone",
            "Major Blues Scale", "Dominant Pentatonic", "Chinese 2", "Hirajoshi 2", "Iwato", "Japanese (in sen)", "Kumoi 2", "Pelog 2", "Locrian 6", "Ionian #5", "Dorian #4",
            "Phrygian Major", "Lydian #2", "Ultralocrian", "Moorish Phrygian", "Algerian", "Altered", "Arabian (a)", "Arabian (b)", "Auxiliary Diminished",
            "Auxiliary Augmented", "Auxiliary Diminished Blues", "Balinese", "Blues", "Byzantine", "Chinese", "Chinese Mongolian", "Diatonic", "Diminished",
            "Diminished, Half", "Diminished Whole Tone", "Dominant 7th", "Double Harmonic", "Egyptian", "Eight Tone Spanish", "Enigmatic", "Ethiopian (A raray)",
            "Ethiopian (Geez & Ezel)", "Half Diminished (Locrian)", "Half Diminished #2 (Locrian #2)", "Hawaiian", "Hindu", "Hindustan", "Hirajoshi",
            "Hungarian Major", "Hungarian Gypsy", "Hungarian Gypsy Persian", "Hungarian Minor", "Japanese (a)", "Japanese (b)", "Japanese (Ichikosucho)", "Japanese (Taishikicho)", "Javanese",
            "Jewish (Adonai Malakh)", "Jewish (Ahaba Rabba)", "Kumoi", "Leading Whole Tone", "Major Locrian", "Mohammedan", "Natural (Pure) Minor", "Neopolitan", "Neoploitan Major",
            "Neopolitan Minor", "Oriental (a)", "Oriental (b)", "Overtone", "Pelog", "Persian", "Prometheus", "Prometheus Neopolitan", "Roumanian Minor", "Six Tone Symmetrical",
            "Spanish Gypsy", "Super Locrian", "Moorish Phrygian"};

    /**
     * Resource names parallel by index with Scales_Names.
     */
    public String[] Scales_All_nb = {"sc1", "sc2", "sc3", "sc4", "sc5", "sc6", "sc7", "sc8", "sc9", "sc10", "sc11", "sc12", "sc13", "sc14", "sc15", "sc16", "sc17", "sc18", "sc19",
            "sc20", "sc21", "sc22", "sc23", "sc24", "sc25", "sc26", "sc27", "sc28", "sc29", "sc30", "sc31", "sc32", "sc33", "sc34", "sc35", "sc36", "sc37", "sc38", "sc39", "sc40",
            "sc41", "sc42", "sc43", "sc44", "sc45", "sc46", "sc47", "sc48", "sc49", "sc50", "sc51", "sc52", "sc53", "sc54", "sc55", "sc56", "sc57", "sc58", "sc59", "sc60",
            "sc61", "sc62", "sc63", "sc64", "sc65", "sc66", "sc67", "sc68", "sc69", "sc70", "sc71", "sc72", "sc73", "sc74", "sc75", "sc76", "sc77", "sc78", "sc79", "sc80","sc81", "sc82",
            "sc83","sc84", "sc85", "sc86", "sc87", "sc88", "sc89", "sc90", "sc91", "sc92", "sc93", "sc94", "sc95", "sc96", "sc97", "sc98", "sc99", "sc100", "sc101", "sc102"};

    /**
     * Returns the scale's notes in the resource's order, one per offset.
     */
    public List GetScales(String Note, String Scale_id) {
        int holderint = getResources().getIdentifier(Scale_id, "array", getPackageName());
        String[] Scale_Offsets = getResources().getStringArray(holderint);
        List<String> Scales_All = new ArrayList<String>();
        // The list is sized to the offset count first; each entry is overwritten below.
        for (int j = 0; j < Scale_Offsets.length; j++) {
            Scales_All.add(Note);
        }
        // Root name to id, for example "A" gives "1" and "G#" gives "12".
        String RootNote = Vlookup(Note, Notes_All, Notes_ID);
        int note_id;
        for (int location = 0; location < Scales_All.size(); location++) {
            // Example: root G# is 12, offset 2 gives 14, which wraps to 2 and maps back to "A#".
            note_id = Integer.parseInt(RootNote) + Integer.parseInt(Scale_Offsets[location]);
            // A single wrap keeps the result in 1..12 only while the root plus offset stays
            // between -11 and 24.
            if (note_id <= 0) note_id = note_id + 12;
            if (note_id > 12) note_id = note_id - 12;
                Scales_All.set(location, String.valueOf(note_id));
                Scales_All.set(location, Vlookup(Scales_All.get(location), Notes_ID, Notes_All));
        }
        return Scales_All;
    }

    /**
     * Same root-plus-offset arithmetic as GetScales, applied to a chord's offset array.
     */
    public ArrayList<String> GetChords(String Note, String Chord_id) {

        int holderint = getResources().getIdentifier(Chord_id, "array", getPackageName());
        String[] Chord_Offsets = getResources().getStringArray(holderint);
        ArrayList<String> Chords_All = new ArrayList<String>();
        for (int j = 0; j < Chord_Offsets.length; j++) {
            Chords_All.add(Note);
        }
        String RootNote = Vlookup(Note, Notes_All, Notes_ID);
        int note_id;
        for (int location = 0; location < Chords_All.size(); location++) {
            note_id = Integer.parseInt(RootNote) + Integer.parseInt(Chord_Offsets[location]);
            if (note_id <= 0) note_id = note_id + 12;

            // Wraps once into 1..12; for example root C (4) with offset 9 gives 13, which becomes
            // 1, that is "A".
            if (note_id>12) note_id=note_id-12;
                Chords_All.set(location, String.valueOf(note_id));
                Chords_All.set(location, Vlookup(Chords_All.get(location), Notes_ID, Notes_All));

        }
        return Chords_All;
    }

    /**
     * Redraws the view for the current mode after a note, scale or chord choice.
     */
    public void activity_update(){
        if(activity_type.equals("Scales")) {
            UpdateScales();
        }
        else UpdateChords();

    }

    /**
     * Toggles between modes and redraws; called from the flip button's view.
     */
    public void activity_change(View view) {
        // The previous sound player is released before a new one is created.
        if (FXPlayer != null) FXPlayer.release();
        FXPlayer = MediaPlayer.create(this, R.raw.click);
        FXPlayer.start();
        if (activity_type.equals("Scales")) {
            activity_type = "Chords";
            fb.setImageResource(R.mipmap.switchon);
            UpdateChords();
        } else {
            activity_type = "Scales";
            fb.setImageResource(R.mipmap.switchoff);
            // Going back to scale mode keeps the current chord only if it belongs to the scale; an
            // empty ChordScale makes GetScaleChords pick the scale's first chord.
            if(ScaleChordsNames.contains(ChordName)) {
                ChordScale=Chord;
                ChordScaleNote=ChordNote;
            }
            else ChordScale="";
            UpdateScales();
        }
    }

    /**
     * Opens a picker of scales or chord suffixes depending on the mode.
     */
    public void select_scale(View view) {

        if (FXPlayer != null) FXPlayer.release();
        // The knob sound is created here but played only when a choice is made.
        FXPlayer = MediaPlayer.create(this, R.raw.knob);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (activity_type.equals("Scales")) {
            builder.setItems(Scales_Display, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Blank separator rows do nothing when tapped.
                if(!Scales_Display[item].equals("")){
                    Scale = Scales_Display[item];
                    // Clearing the chord makes GetScaleChords choose the new scale's first chord.
                    ChordScale = "";
                    activity_update();
                    FXPlayer.start();
                }

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            builder.setItems(Chords, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // In chord mode only the suffix changes; the root stays as ChordNote.
                    Chord = Chords[item];
                    FXPlayer.start();
                    activity_update();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Picks a root; in scale mode it sets the scale root, otherwise the chord root.
     */
    public void select_note(View view) {
        if (FXPlayer != null) FXPlayer.release();
        FXPlayer = MediaPlayer.create(this, R.raw.knob);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(Notes_All, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (activity_type.equals("Scales")) {
                    ScaleNote = Notes_All[item];
                } else {
                    ChordNote = Notes_All[item];
                }
                FXPlayer.start();
                activity_update();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Toggles MainActivity's shared player between playing and paused.
     */
    public void play_all(View view) {
        if (FXPlayer != null) FXPlayer.release();
        FXPlayer = MediaPlayer.create(this, R.raw.click);
        if (!isplaying) {
            pb.setImageResource(R.mipmap.button_play_on);
            // Resumes from the position saved at the last pause or stop.
            MainPlayer.seekTo(length);
            MainPlayer.start();
            isplaying = true;
        } else {
            pb.setImageResource(R.mipmap.button_play);
            MainPlayer.pause();
            FXPlayer.start();
            // The pause position is kept in this instance for the next play.
            length = MainPlayer.getCurrentPosition();
            isplaying = false;
        }
        MainActivity.setplayingstatus(isplaying);
    }

    /**
     * Pauses playback and rewinds.
     */
    public void stop_all(View view) {

        if (FXPlayer != null) FXPlayer.release();
        FXPlayer = MediaPlayer.create(this, R.raw.click);
        FXPlayer.start();
        if (isplaying) {
            pb.setImageResource(R.mipmap.button_play);
        }
        MainPlayer.pause();
        // A zero length makes the next play_all seek to the start.
        length = 0;
        isplaying = false;
        MainActivity.setplayingstatus(isplaying);

    }

    /**
     * Splits a chord name into root and suffix, for example "A#m7" gives "A#" and "m7", and "Cm"
     * gives "C" and "m"; Chordset needs at least two characters.
     */
    public void SetScale(String Chordset,String ScaleNoteSet) {
        if(Chordset.substring(1,2).equals("#")){
            ChordNote=Chordset.substring(0,2);
            Chord=Chordset.substring(2);
            ScaleNote = ScaleNoteSet;
        }
        else {
            ChordNote=Chordset.substring(0,1);
            Chord=Chordset.substring(1);
            ScaleNote = ScaleNoteSet;
        }
        // Only state is set; the view is redrawn by onCreate or the next activity_update.
        activity_type="Chords";

    }

    /**
     * Adds the activity's menu items to the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scales, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
