/*
 * Opens the Settings screen and checks its title font. Each of its three buttons must then start a
 * screen whose layout loads from the intent that button fires. On the acknowledgements screen the
 * link text must be clickable and carry a URL span.
 */
package com.zenrario.application.jammer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {

    @Test
    public void settingsOpensItsThreeScreens() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        TextView title = (TextView) settings.findViewById(R.id.settingstitle);
        assertEquals("Lobster.otf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());

        settings.words(null);
        // getNextStartedActivity returns the intent the button queued, so each screen is built the
        // way the system would start it.
        Intent next = shadowOf(settings).getNextStartedActivity();
        WordsfromtheGreats words = Robolectric.buildActivity(WordsfromtheGreats.class, next).setup().get();
        assertNotNull(words.findViewById(R.id.wordstitle));

        settings.usage(null);
        next = shadowOf(settings).getNextStartedActivity();
        Usage usage = Robolectric.buildActivity(Usage.class, next).setup().get();
        assertNotNull(usage.findViewById(R.id.usagetitle));

        settings.acknowledgements(null);
        next = shadowOf(settings).getNextStartedActivity();
        Acknowledgements ack = Robolectric.buildActivity(Acknowledgements.class, next).setup().get();
        assertNotNull(ack.findViewById(R.id.acknowledgementstitle));
        TextView link = (TextView) ack.findViewById(R.id.Moonlink);
        // LinkMovementMethod is what makes the span respond to taps, so the test checks both the
        // movement method and the span.
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals("http://www.northwindaudio.example", spans[0].getURL());
    }
}
