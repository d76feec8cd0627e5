/*
 * Tests the NewServer form through the screens the app shows. It covers saving from the add
 * dialog, rejecting invalid fields while keeping the form open, editing a server picked by a long
 * press, and deleting from the server tab. Deleting asks for confirmation, and the main screen
 * restarts itself after a confirmed delete. Results are read back through rows() or the helper's
 * server list.
 */
package com.ralvilin.myiptvplayer;

import static com.ralvilin.myiptvplayer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ServerFormTest {
    /**
     * Fills address, user and password, then taps save; the user agent field is left to the
     * caller.
     */
    private static void fill(NewServer form, String server, String user, String pwd) {
        ((EditText) form.findViewById(R.id.ed_server)).setText(server);
        ((EditText) form.findViewById(R.id.ed_user)).setText(user);
        ((EditText) form.findViewById(R.id.ed_pwd)).setText(pwd);
        form.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void savedServerIsListedBackOnTheMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.btn_new).performClick();
        // The add dialog's server entry asks for NewServer.
        ShadowDialog.getLatestDialog().findViewById(R.id.new_server).performClick();
        NewServer form = next(main.get(), NewServer.class);
        ((EditText) form.findViewById(R.id.ed_useragent)).setText("VLC");
        fill(form, "http://panel.example:8080", "demo", "secret");

        assertTrue(form.isFinishing());
        // The columns are id, address, user, password, user agent and api, and a saved form stores
        // api "2".
        assertEquals("1 http://panel.example:8080 demo secret VLC 2;", rows("servers"));
        main.pause().resume();
        assertEquals(Collections.singletonList("Server 1 | http://panel.example:8080"),
                texts(main.get().findViewById(R.id.list_server), R.id.sv_name));
    }

    @Test
    public void invalidFieldsShowTheirErrorAndKeepTheFormOpen() {
        NewServer form = Robolectric.buildActivity(NewServer.class).setup().get();
        // Each fill corrects the field that failed before, so the next field's error is the one
        // reached.
        fill(form, "not a url", "demo", "secret");
        assertEquals("Empty URL or Invalid URL", ((TextView) form.findViewById(R.id.ed_server)).getError().toString());
        // A user of one space is rejected, as is an empty password after it.
        fill(form, "http://panel.example", " ", "secret");
        assertNotNull(((TextView) form.findViewById(R.id.ed_user)).getError());
        fill(form, "http://panel.example", "demo", "");
        assertNotNull(((TextView) form.findViewById(R.id.ed_pwd)).getError());

        // No error closes the form or writes a row.
        assertFalse(form.isFinishing());
        assertEquals("", rows("servers"));
    }

    @Test
    public void longPressEditsThatServer() {
        saveServer("http://one.example", "demo", "secret", "");
        saveServer("http://two.example", "demo", "secret", "");
        MainActivity main = main();
        // A long press on row 1 opens the form on the second server, with its address filled in.
        longClick((ListView) main.findViewById(R.id.list_server), 1);
        NewServer form = next(main, NewServer.class);
        assertEquals("EDIT", ((TextView) form.findViewById(R.id.btn_save)).getText().toString());
        assertEquals("http://two.example", ((TextView) form.findViewById(R.id.ed_server)).getText().toString());

        fill(form, "http://three.example", "admin", "pass");
        assertTrue(form.isFinishing());
        // The edit rewrites row 2 in place and keeps its id and api; the empty user agent gives
        // the doubled spaces.
        assertEquals("1 http://one.example demo secret  2;2 http://three.example admin pass  2;", rows("servers"));
    }

    @Test
    public void deleteAsksAndRemovesOnlyOnYes() {
        saveServer("http://one.example", "demo", "secret", "");
        saveServer("http://two.example", "demo", "secret", "");
        MainActivity main = main();
        // Deleting is done from the server tab, so it is opened first.
        main.findViewById(R.id.btn_server).performClick();
        ListView list = main.findViewById(R.id.list_server);

        row(list, 0).findViewById(R.id.btn_delete).performClick();
        // The neutral button closes the question and both servers stay.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the work the dialog posted before the count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(2, database().getAllServers().size());

        row(list, 0).findViewById(R.id.btn_delete).performClick();
        // The positive button removes the first server, leaving only id 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2 http://two.example demo secret  2;", rows("servers"));
        assertTrue(main.isFinishing());
        // After a delete, the main screen finishes and starts again with its own intent.
        assertEquals(main.getIntent(), shadowOf(main).getNextStartedActivity());
    }
}
