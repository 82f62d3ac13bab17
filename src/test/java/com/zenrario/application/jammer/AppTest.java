/*
 * Base class for the Robolectric tests. Before each test it gives every media source a fixed
 * length and resets the static fields that the activities share, so no state leaks from one test
 * to the next. Its helpers read a text view, get the resource a drawable was created from, tap a
 * grid cell and pick an item in the newest dialog.
 */
package com.zenrario.application.jammer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts every test from a fresh launch: host media info and the app's static state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshLaunch() {
        // Every data source reports a duration of 100000 ms and no preparation delay, so a player
        // can be created on any track resource.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        MainActivity.Style = "Blues";
        MainActivity.Track = "Nile's Blues";
        MainActivity.Mp3 = "blues_nile";
        Scales.activity_type = "Scales";
        Scales.Scale = "Pentatonic Minor";
        Scales.ScaleNote = "A";
        Scales.ChordScale = "";
        Scales.ScaleChordsNames = new ArrayList<String>();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int resOf(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * The cell is built through the adapter, so the click listener gets a real view for that
     * position.
     */
    static void tapGrid(android.app.Activity a, int id, int position) {
        GridView g = (GridView) a.findViewById(id);
        View cell = g.getAdapter().getView(position, null, g);
        g.performItemClick(cell, position, 0);
    }

    /** Picks item i of the dialog that the last handler opened, and returns the dialog's items. */
    static CharSequence[] pick(int i) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(d).getItems();
        shadowOf(d).clickOnItem(i);
        return items;
    }
}
