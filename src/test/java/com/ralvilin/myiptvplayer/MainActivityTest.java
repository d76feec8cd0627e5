/*
 * Checks the main screen with rows written straight to the database. It covers listing saved
 * channels and servers, switching between the channel and server tabs, and opening either form
 * from the add dialog. It also covers the channel search, whose filtered rows start playback with
 * the tapped channel's own URL and user agent.
 */
package com.ralvilin.myiptvplayer;

import static com.ralvilin.myiptvplayer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startListsSavedChannelsAndServers() {
        saveChannel("Arte", "http://example.com/arte.ts", "", "");
        saveServer("http://panel.example", "demo", "secret", "");
        MainActivity activity = main();

        assertNotNull(activity.getActionBar());
        assertEquals(Collections.singletonList("Arte"), texts(activity.findViewById(R.id.list_channel), R.id.cat_name));
        // A server row is labelled "Server", its id, a bar and its URL.
        assertEquals(Collections.singletonList("Server 1 | http://panel.example"),
                texts(activity.findViewById(R.id.list_server), R.id.sv_name));
    }

    @Test
    public void tabsSwitchBetweenChannelsAndServers() {
        MainActivity activity = main();
        activity.findViewById(R.id.btn_server).performClick();
        // The server tab hides the search box, the header and the channel list, and shows the
        // server list.
        assertEquals(View.GONE, activity.findViewById(R.id.searchbox).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.header).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list_channel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_server).getVisibility());

        activity.findViewById(R.id.btn_channel).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchbox).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_channel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list_server).getVisibility());
    }

    @Test
    public void addDialogOpensEitherForm() {
        MainActivity activity = main();
        Class<?>[] forms = {NewChannel.class, NewServer.class};
        int[] entries = {R.id.new_channel, R.id.new_server};
        // The add button is tapped again on each pass because choosing an entry closes the dialog.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.btn_new).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(entries[i]).performClick();
            assertFalse(dialog.isShowing());
            // getNextStartedActivity takes the intent off the queue, so the second pass sees only
            // the second form.
            assertEquals(forms[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void searchListsMatchesAndPlaysTheTappedOne() {
        saveChannel("Sport One", "http://example.com/1.ts", "", "");
        saveChannel("News", "http://example.com/2.ts", "", "");
        saveChannel("sport two", "http://example.com/3.ts", "", "ua");
        MainActivity activity = main();
        ListView list = activity.findViewById(R.id.list_channel);
        EditText keyword = activity.findViewById(R.id.keyword);

        keyword.setText("SPORT");
        // The filter ignores case: "SPORT" matches "Sport One" and "sport two" but not "News".
        assertEquals(Arrays.asList("Sport One", "sport two"), texts(list, R.id.cat_name));
        // Position 1 of the filtered list is the third saved channel, whose URL and user agent go
        // to the player.
        click(list, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://example.com/3.ts", play.getStringExtra("url"));
        assertEquals("ua", play.getStringExtra("ua"));

        keyword.setText("");
        // Clearing the keyword shows all three channels again.
        assertEquals(3, list.getAdapter().getCount());
    }
}
