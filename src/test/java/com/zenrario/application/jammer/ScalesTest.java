/*
 * Checks the Scales screen through its fretboard cells and its grid. Scale mode marks scale tones,
 * the chord's tones and one chord shape with different backgrounds. Chord mode lists numbered
 * shapes for the chord opened from the main screen, and the flip button switches between the two
 * modes. The tests also cover the pickers, the play state shared with MainActivity, the spelling
 * of scales and chords, and that every scale and chord gives chords or shapes. The static fields
 * of Scales (Inversion_Positions_All, Inversionid, Inversionids, Chordid) are read directly and
 * compared with what is drawn.
 */
package com.zenrario.application.jammer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class ScalesTest extends AppTest {

    /**
     * Each cell id is "textView" followed by the string number and then the fret, so string 3 at
     * fret 7 is textView37 and string 1 at fret 12 is textView112.
     */
    static TextView cell(Scales s, int string, int fret) {
        return (TextView) s.findViewById(s.getResources().getIdentifier("textView" + string + fret, "id", s.getPackageName()));
    }

    /** The notes of the fretboard cells drawn with this background, as [fret, string] too. */
    static List<String> cells(Scales s, int background, List<List<Integer>> positions) {
        List<String> notes = new ArrayList<String>();
        // Frets 0 to 12 form the outer loop and strings 1 to 6 the inner one. Positions are
        // recorded as [fret, string], the same order as the entries of Inversion_Positions_All
        // they are compared with.
        for (int k = 0; k <= 12; k++) {
            for (int i = 1; i <= 6; i++) {
                if (resOf(cell(s, i, k).getBackground()) == background) {
                    notes.add(cell(s, i, k).getText().toString());
                    if (positions != null) positions.add(Arrays.asList(k, i));
                }
            }
        }
        return notes;
    }

    static List<String> gridItems(Scales s) {
        GridView g = (GridView) s.findViewById(R.id.gridView);
        List<String> items = new ArrayList<String>();
        for (int p = 0; p < g.getAdapter().getCount(); p++) items.add((String) g.getAdapter().getItem(p));
        return items;
    }

    static Scales scales() {
        return Robolectric.buildActivity(Scales.class).setup().get();
    }

    /** Opens Scales as MainActivity does on a tap of the track's first chord (G#7 in Nile's Blues). */
    static Scales fromMainChord() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapGrid(main, R.id.grid, 0);
        // Scales is built from the intent that MainActivity started, the way the system would
        // start it.
        return Robolectric.buildActivity(Scales.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void scaleModeDrawsTheScaleItsChordsAndTheFirstChordsBestShape() {
        Scales s = scales();
        assertEquals("A - Pentatonic Minor", text(s, R.id.scales_title));
        assertEquals("SCALE", text(s, R.id.textscalechord));
        assertEquals("A - C - D - E - G", text(s, R.id.text_interval));
        assertEquals(Arrays.asList("Am", "Am7", "A7sus4", "Asus", "CM", "CM6", "Cadd9", "C6add9", "Csus2", "D7sus4",
                "Dsus", "Dsus2", "Ds2s4", "Em7#5", "Gsus", "Gsus2", "Gs2s4"), gridItems(s));
        // Fret 1 of string 1 is outside the scale. It has the plain background and fully
        // transparent text (alpha 0), so its note is hidden.
        assertEquals(R.drawable.guitar_cell, resOf(cell(s, 1, 1).getBackground()));
        assertEquals(0x00FFFFFF, cell(s, 1, 1).getCurrentTextColor());
        // D and G are scale tones outside the first chord, Am. Am's own tones A, C and E get the
        // chord-scale background instead.
        assertEquals(R.drawable.guitar_cell_select, resOf(cell(s, 3, 7).getBackground()));
        assertEquals(Color.WHITE, cell(s, 3, 7).getCurrentTextColor());
        assertEquals(new HashSet<String>(Arrays.asList("D", "G")),
                new HashSet<String>(cells(s, R.drawable.guitar_cell_select, null)));
        assertEquals(new HashSet<String>(Arrays.asList("A", "C", "E")),
                new HashSet<String>(cells(s, R.drawable.guitar_cell_chordscale, null)));
        // Exactly three cells carry the shape background, one for each tone of Am.
        List<String> shape = cells(s, R.drawable.guitar_cell_inversion, null);
        assertEquals(3, shape.size());
        assertEquals(new HashSet<String>(Arrays.asList("A", "C", "E")), new HashSet<String>(shape));
    }

    @Test
    public void aChordTapInScaleModeDrawsThatChordOverTheScale() {
        Scales s = scales();
        // Position 4 in the list above is CM, so the chord root becomes C and the type becomes M.
        tapGrid(s, R.id.gridView, 4);
        assertEquals("C", Scales.ChordScaleNote);
        assertEquals("M", Scales.ChordScale);
        assertEquals(R.drawable.guitar_cell_select, resOf(cell(s, 1, 5).getBackground()));
        List<String> shape = cells(s, R.drawable.guitar_cell_inversion, null);
        assertEquals(new HashSet<String>(Arrays.asList("C", "E", "G")), new HashSet<String>(shape));
        assertEquals(3, shape.size());
    }

    @Test
    public void chordModeNumbersTheShapesAndDrawsTheBestOne() {
        Scales s = fromMainChord();
        assertEquals("G# - Dominant 7th", text(s, R.id.scales_title));
        assertEquals("CHORD", text(s, R.id.textscalechord));
        assertEquals("G# - C - D# - F#", text(s, R.id.text_interval));
        List<String> numbers = gridItems(s);
        // There is one grid item per shape, numbered from 0 up to the count minus one.
        assertEquals(Scales.Inversion_Positions_All.size(), numbers.size());
        assertEquals("0", numbers.get(0));
        assertEquals(Integer.toString(numbers.size() - 1), numbers.get(numbers.size() - 1));
        List<List<Integer>> drawn = new ArrayList<List<Integer>>();
        cells(s, R.drawable.guitar_cell_inversion, drawn);
        // The shape drawn at launch is the one that Inversionid indexes.
        assertEquals(new HashSet<Object>(Scales.Inversion_Positions_All.get(Scales.Inversionid)), new HashSet<Object>(drawn));
    }

    @Test
    public void aShapeTapDrawsThatShapeAndAScaleChordKeepsIt() {
        Scales s = fromMainChord();
        tapGrid(s, R.id.gridView, 3);
        List<List<Integer>> drawn = new ArrayList<List<Integer>>();
        cells(s, R.drawable.guitar_cell_inversion, drawn);
        assertEquals(new HashSet<Object>(Scales.Inversion_Positions_All.get(3)), new HashSet<Object>(drawn));

        // Two flips bring the screen back to chord mode. Shape 2 is tapped there and must survive
        // another round trip through scale mode, because its index is stored in Inversionids under
        // the current Chordid and drawn again.
        s.activity_change(null);
        s.activity_change(null);
        tapGrid(s, R.id.gridView, 2);
        s.activity_change(null);
        s.activity_change(null);
        assertEquals(2, (int) Scales.Inversionids.get(Scales.Chordid));
        drawn.clear();
        cells(s, R.drawable.guitar_cell_inversion, drawn);
        assertEquals(new HashSet<Object>(Scales.Inversion_Positions_All.get(2)), new HashSet<Object>(drawn));
    }

    @Test
    public void theFlipSwitchesBetweenScaleAndChordMode() {
        Scales s = scales();
        ImageButton flip = (ImageButton) s.findViewById(R.id.flip_button);
        assertEquals(R.mipmap.switchoff, resOf(flip.getDrawable()));
        s.activity_change(null);
        // Chord mode titles the chord picked in scale mode, here the default first chord Am,
        // written out as A - Minor.
        assertEquals("A - Minor", text(s, R.id.scales_title));
        assertEquals("CHORD", text(s, R.id.textscalechord));
        assertEquals(R.mipmap.switchon, resOf(flip.getDrawable()));
        s.activity_change(null);
        assertEquals("A - Pentatonic Minor", text(s, R.id.scales_title));
        assertEquals("SCALE", text(s, R.id.textscalechord));
        assertEquals(R.mipmap.switchoff, resOf(flip.getDrawable()));
    }

    @Test
    public void scaleChordTypeAndRootPicks() {
        Scales s = scales();
        s.select_scale(null);
        // Picking item 7 must leave the title unchanged, while item 0 switches the scale to Major.
        assertArrayEquals(s.Scales_Display, pick(7));
        assertEquals("A - Pentatonic Minor", text(s, R.id.scales_title));
        s.select_scale(null);
        pick(0);
        assertEquals("A - Major", text(s, R.id.scales_title));
        assertEquals("A - B - C# - D - E - F# - G#", text(s, R.id.text_interval));
        s.select_note(null);
        // Item 3 of Notes_All is C.
        assertArrayEquals(s.Notes_All, pick(3));
        assertEquals("C - Major", text(s, R.id.scales_title));

        s.activity_change(null);
        assertEquals("A - Minor", text(s, R.id.scales_title));
        s.select_scale(null);
        // In chord mode the same picker lists Chords, and item 22 gives Dominant 7th.
        assertArrayEquals(s.Chords, pick(22));
        assertEquals("A - Dominant 7th", text(s, R.id.scales_title));
        s.select_note(null);
        pick(3);
        assertEquals("C - Dominant 7th", text(s, R.id.scales_title));
        // C dominant 7th is spelled with sharps only, so its seventh is A#.
        assertEquals("C - E - G - A#", text(s, R.id.text_interval));
    }

    @Test
    public void playAndStopOnScalesShareThePlayStateWithTheMainScreen() {
        // This MainActivity stays alive so its play icon can be read after a pause and resume. The
        // icon must then match the status set from Scales.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Scales s = scales();
        s.play_all(null);
        assertTrue(MainActivity.MainPlayer.isPlaying());
        assertTrue(MainActivity.returnplayingstatus());
        assertEquals(R.mipmap.button_play_on, resOf(s.pb.getDrawable()));
        main.pause().resume();
        assertEquals(R.mipmap.button_play_on, resOf(((ImageButton) main.get().findViewById(R.id.play_button)).getDrawable()));

        // The click player is kept before stop_all, which must leave it ended.
        MediaPlayer unusedClick = Scales.FXPlayer;
        s.stop_all(null);
        assertEquals(State.END, shadowOf(unusedClick).getState());
        assertFalse(MainActivity.MainPlayer.isPlaying());
        assertFalse(MainActivity.returnplayingstatus());
        main.pause().resume();
        assertEquals(R.mipmap.button_play, resOf(((ImageButton) main.get().findViewById(R.id.play_button)).getDrawable()));
    }

    @Test
    public void scalesAndChordsAreOffsetsFromTheRootWrappedOnce() {
        Scales s = scales();
        // The offsets run past the end of the note list and wrap once, so from G the scale
        // continues A, B, C and gives the seven notes of G major.
        assertEquals(Arrays.asList("G", "A", "B", "C", "D", "E", "F#"), s.GetScales("G", "sc1"));
        // ch25 on G# gives the same Dominant 7th tones that chord mode shows in its interval line.
        assertEquals(Arrays.asList("G#", "C", "D#", "F#"), s.GetChords("G#", "ch25"));
    }

    @Test
    public void everyShapeHoldsEachToneOnceOnItsOwnStringWithinThreeFrets() {
        Scales s = fromMainChord();
        for (ArrayList<ArrayList<Integer>> shape : Scales.Inversion_Positions_All) {
            HashSet<String> tones = new HashSet<String>();
            HashSet<Integer> strings = new HashSet<Integer>();
            // low starts at 12 and high at 0, so the first position sets both. The fret span, high
            // minus low, must be at most 2.
            int low = 12, high = 0;
            for (ArrayList<Integer> position : shape) {
                // position.get(1) is the string and get(0) is the fret, the order that cells()
                // records.
                tones.add(cell(s, position.get(1), position.get(0)).getText().toString());
                strings.add(position.get(1));
                low = Math.min(low, position.get(0));
                high = Math.max(high, position.get(0));
            }
            assertEquals(new HashSet<String>(Arrays.asList("G#", "C", "D#", "F#")), tones);
            // Four distinct strings for four tones means no string carries two of them.
            assertEquals(4, strings.size());
            assertTrue(high - low < 3);
        }
    }

    @Test
    public void everyListedScaleFitsAChordAndEveryChordHasAShapeAtEveryRoot() {
        Scales s = scales();
        for (String root : s.Notes_All) {
            Scales.ScaleNote = root;
            for (String scale : s.Scales_Display) {
                // Blank entries in Scales_Display are skipped.
                if (scale.equals("")) continue;
                Scales.Scale = scale;
                // Clearing ChordScale gives each scale the same starting state as a fresh launch,
                // where AppTest sets it to empty.
                Scales.ChordScale = "";
                s.UpdateScales();
                assertFalse(root + " " + scale, Scales.ScaleChordsNames.isEmpty());
            }
        }
        // Set directly, as a chord tap in MainActivity sets it, before UpdateChords runs for each
        // root and chord.
        Scales.activity_type = "Chords";
        for (String root : s.Notes_All) {
            Scales.ChordNote = root;
            for (String chord : s.Chords) {
                Scales.Chord = chord;
                s.UpdateChords();
                assertFalse(root + chord, Scales.Inversion_Positions_All.isEmpty());
            }
        }
    }

    @Test
    public void changingTheChordOrRootKeepsEachShapePickWithItsChord() {
        Scales s = scales();
        // Position 2 is A7sus4, so the flip shows that chord in chord mode.
        tapGrid(s, R.id.gridView, 2);
        s.activity_change(null);
        assertEquals("A - Dominant 7th suspended 4th", text(s, R.id.scales_title));
        // The last shape of A7sus4 is picked so the later root change can be checked to keep it
        // with this chord.
        tapGrid(s, R.id.gridView, Scales.Inversion_Nb.size() - 1);
        s.select_note(null);
        pick(5);
        // Root index 5 is D, and D7sus4 is item 9 of the scale's chord list, so Chordid becomes 9
        // and the flip back shows D with type 7sus4.
        assertEquals(9, (int) Scales.Chordid);
        s.activity_change(null);
        assertEquals("D", Scales.ChordScaleNote);
        assertEquals("7sus4", Scales.ChordScale);

        s.activity_change(null);
        tapGrid(s, R.id.gridView, Scales.Inversion_Nb.size() - 1);
        s.activity_change(null);
        // This root change happens in scale mode and resets Chordid to 0. When chord 9 is tapped
        // in the new scale, its stored shape index must fall inside the new shape list.
        s.select_note(null);
        pick(1);
        assertEquals(0, (int) Scales.Chordid);
        tapGrid(s, R.id.gridView, 9);
        assertTrue(Scales.Inversionids.get(9) < Scales.Inversion_Positions_All.size());
    }
}
