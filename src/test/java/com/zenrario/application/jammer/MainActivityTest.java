/*
 * Checks the main screen. At launch it shows the first track's title, font, chord grid and player.
 * Play, pause and stop act on the shared static MainPlayer and FXPlayer. Style and track picks go
 * through the newest dialog, and chord taps and buttons open the other screens. Each test starts
 * from the state AppTest resets and then launches a fresh MainActivity.
 */
package com.zenrario.application.jammer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Menu;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class MainActivityTest extends AppTest {

    MainActivity main;

    @Before
    public void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the resource id the play button's drawable was created from, which tells the playing
     * icon from the idle one.
     */
    int playImage() {
        return resOf(((ImageButton) main.findViewById(R.id.play_button)).getDrawable());
    }

    String chord(int position) {
        return (String) ((GridView) main.findViewById(R.id.grid)).getAdapter().getItem(position);
    }

    @Test
    public void startShowsTheFirstTrackItsChordsAndPlayer() {
        TextView title = (TextView) main.findViewById(R.id.titletext);
        assertEquals("Nile's Blues", title.getText().toString());
        assertEquals("Lobster.otf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(3, ((GridView) main.findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals("G#7", chord(0));
        assertEquals(R.raw.blues_nile, shadowOf(MainActivity.MainPlayer).getSourceResId());
        assertEquals(R.mipmap.button_play, playImage());
    }

    @Test
    public void playPausesWithAClickAndResumesWhereItStopped() {
        main.play_all(null);
        assertTrue(MainActivity.MainPlayer.isPlaying());
        assertEquals(R.mipmap.button_play_on, playImage());
        // The pause must keep this position, so the third play_all resumes at 5000 ms and not at
        // 0.
        shadowOf(MainActivity.MainPlayer).setCurrentPosition(5000);
        // The current click player is kept before the pause, because the pause leaves it ended and
        // plays the click on a new FXPlayer.
        MediaPlayer unusedClick = MainActivity.FXPlayer;

        main.play_all(null);
        assertEquals(State.END, shadowOf(unusedClick).getState());
        assertFalse(MainActivity.MainPlayer.isPlaying());
        assertTrue(MainActivity.FXPlayer.isPlaying());
        assertEquals(R.raw.click, shadowOf(MainActivity.FXPlayer).getSourceResId());
        assertEquals(R.mipmap.button_play, playImage());

        main.play_all(null);
        // Runs the work posted to the main thread before the resumed state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity.returnplayingstatus());
        assertEquals(5000, MainActivity.MainPlayer.getCurrentPosition());

        // Launching a second MainActivity must end the player that the first one left playing.
        MediaPlayer playing = MainActivity.MainPlayer;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(State.END, shadowOf(playing).getState());
    }

    @Test
    public void stopRewindsAndPauseKeepsThePosition() {
        main.play_all(null);
        shadowOf(MainActivity.MainPlayer).setCurrentPosition(3000);
        main.pause_all(null);
        assertFalse(MainActivity.MainPlayer.isPlaying());
        // pause_all stores the paused position in the static length field.
        assertEquals(3000, MainActivity.length);

        main.play_all(null);
        main.stop_all(null);
        assertFalse(MainActivity.isplaying);
        assertEquals(R.mipmap.button_play, playImage());
        // After a stop, playing again starts from 0, unlike after a pause.
        main.play_all(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MainActivity.MainPlayer.getCurrentPosition());
    }

    @Test
    public void aStylePickLoadsItsFirstTrackAndStops() {
        main.play_all(null);
        main.select_style(null);
        // pick(2) selects Jazz, the third style. Its first track must load, and the player must
        // stop even though it was playing.
        assertArrayEquals(new String[] {"Blues", "Funk", "Jazz", "Latin"}, pick(2));
        assertEquals("In Your Arms", text(main, R.id.titletext));
        assertEquals("Bm7", chord(0));
        assertEquals(R.raw.jazz_arms, shadowOf(MainActivity.MainPlayer).getSourceResId());
        assertFalse(MainActivity.isplaying);
        assertEquals(R.mipmap.button_play, playImage());
    }

    @Test
    public void aTrackPickLoadsThatTrackOfTheStyle() {
        MediaPlayer previous = MainActivity.MainPlayer;
        main.select_track(null);
        assertArrayEquals(new String[] {"Nile's Blues", "Slow Burn", "Whiskey on the Miss"}, pick(1));
        assertEquals("Slow Burn", text(main, R.id.titletext));
        assertEquals("A7", chord(0));
        assertEquals(R.raw.blues_slow, shadowOf(MainActivity.MainPlayer).getSourceResId());
        // A track change ends the previous player instead of reusing it.
        assertEquals(State.END, shadowOf(previous).getState());
    }

    @Test
    public void aChordTapOpensScalesInChordModeWithTheTracksRoot() {
        tapGrid(main, R.id.grid, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Scales.class.getName(), next.getComponent().getClassName());
        assertEquals("Chords", Scales.activity_type);
        // The tapped chord G#7 is split into root G# and type 7, and the scale root follows the
        // chord root.
        assertEquals("G#", Scales.ChordNote);
        assertEquals("7", Scales.Chord);
        assertEquals("G#", Scales.ScaleNote);
    }

    @Test
    public void theScalesAndSettingsButtonsOpenTheirScreens() {
        main.scalesbuttonclick(null);
        assertEquals(Scales.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.settingsbuttonclick(null);
        assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSettingsMenuItemIsConsumedOnBothScreens() {
        // A PopupMenu supplies a real Menu for the options menu to be inflated into.
        Menu menu = new PopupMenu(main, main.findViewById(R.id.grid)).getMenu();
        main.onCreateOptionsMenu(menu);
        assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.action_settings)));

        Scales scales = Robolectric.buildActivity(Scales.class).setup().get();
        menu = new PopupMenu(scales, scales.findViewById(R.id.gridView)).getMenu();
        scales.onCreateOptionsMenu(menu);
        assertTrue(scales.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
