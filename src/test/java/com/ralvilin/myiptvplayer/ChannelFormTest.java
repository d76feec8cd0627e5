/*
 * Tests the NewChannel form through the screens the app shows. It covers saving from the add
 * dialog, rejecting invalid fields one at a time, and editing a channel picked by a long press.
 * Each check reads the channels table back through rows().
 */
package com.ralvilin.myiptvplayer;

import static com.ralvilin.myiptvplayer.Screens.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChannelFormTest {
    /**
     * Fills name, stream URL and logo, then taps save; the user agent field is left to the caller.
     */
    private static void fill(NewChannel form, String name, String url, String logo) {
        ((EditText) form.findViewById(R.id.name_ch)).setText(name);
        ((EditText) form.findViewById(R.id.url_ch)).setText(url);
        ((EditText) form.findViewById(R.id.ch_logo)).setText(logo);
        form.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void savedChannelIsListedBackOnTheMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.btn_new).performClick();
        // The add dialog's channel entry asks for NewChannel, which next() then starts from the
        // main screen's intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.new_channel).performClick();
        NewChannel form = next(main.get(), NewChannel.class);
        ((EditText) form.findViewById(R.id.ch_useragent)).setText("VLC");
        fill(form, "Arte", "http://example.com/arte.m3u8", "http://example.com/arte.png");

        assertTrue(form.isFinishing());
        // The columns are id, name, URL, logo and user agent; a first insert into an empty table
        // gets id 1.
        assertEquals("1 Arte http://example.com/arte.m3u8 http://example.com/arte.png VLC;", rows("channels"));
        // Pausing and resuming the main screen makes it show the new row.
        main.pause().resume();
        assertEquals(Collections.singletonList("Arte"), texts(main.get().findViewById(R.id.list_channel), R.id.cat_name));
    }

    @Test
    public void invalidFieldsShowTheirErrorAndSaveNothing() {
        NewChannel form = Robolectric.buildActivity(NewChannel.class).setup().get();
        // A name of a single space is rejected like an empty one.
        fill(form, " ", "http://example.com/a.ts", "");
        assertEquals("Channel Name is required!", ((TextView) form.findViewById(R.id.name_ch)).getError().toString());
        // Each fill corrects the field that failed before, so the next field's error is the one
        // reached.
        fill(form, "Arte", "not a url", "");
        assertEquals("Empty URL or Invalid URL", ((TextView) form.findViewById(R.id.url_ch)).getError().toString());
        fill(form, "Arte", "http://example.com/a.ts", "not a url");
        assertEquals("Invalid Logo URL", ((TextView) form.findViewById(R.id.ch_logo)).getError().toString());

        // The form stays open and nothing is written after any of the three errors.
        assertFalse(form.isFinishing());
        assertEquals("", rows("channels"));
    }

    @Test
    public void longPressEditsThatChannel() {
        saveChannel("Arte", "http://example.com/arte.ts", "", "");
        saveChannel("News", "http://example.com/news.ts", "", "");
        MainActivity main = main();
        // A long press on row 1 opens the form on the second saved channel.
        longClick((ListView) main.findViewById(R.id.list_channel), 1);
        NewChannel form = next(main, NewChannel.class);
        assertEquals("EDIT", ((TextView) form.findViewById(R.id.btn_save)).getText().toString());
        assertEquals("http://example.com/news.ts", ((TextView) form.findViewById(R.id.url_ch)).getText().toString());

        fill(form, "News HD", "http://example.com/news-hd.ts", "");
        assertTrue(form.isFinishing());
        // The edit rewrites row 2 in place and keeps its id; empty logo and user agent give the
        // doubled spaces.
        assertEquals("1 Arte http://example.com/arte.ts  ;2 News HD http://example.com/news-hd.ts  ;", rows("channels"));
    }
}
