/*
 * Drives server browsing end to end against a Panel on a free local port, built from the panel.txt
 * description. Before each test, System.out is redirected into panelLog so the panel's printed
 * request lines can be checked. After each test, the panel is stopped and the console restored.
 * The categories and streams helpers save a server and tap through the main screen, then
 * categories, then streams. At each step they wait until the tapped screen has asked for the next
 * activity and then start that activity.
 */
package com.ralvilin.myiptvplayer;

import static com.ralvilin.myiptvplayer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.Arrays;

import panel.Panel;

/** Jobs 12 to 14 against the panel replacement of stubs/panel, on a free port of this machine. */
@RunWith(RobolectricTestRunner.class)
public class BrowseServerTest {
    private final ByteArrayOutputStream panelLog = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    private Panel panel;
    private String address;

    @Before
    public void startPanel() throws Exception {
        // The redirect comes before the panel starts, so its output from the first request on
        // lands in panelLog; autoflush keeps the log current while the test reads it.
        System.setOut(new PrintStream(panelLog, true));
        // Port 0 lets the system pick a free port, and start returns the bound port used to build
        // the address.
        panel = new Panel(0, Paths.get("stubs/panel/panel.txt"));
        address = "127.0.0.1:" + panel.start();
    }

    @After
    public void stopPanel() {
        // The panel is stopped before the console is restored, so any last output still goes to
        // panelLog.
        panel.stop();
        System.setOut(console);
    }

    private CategoryActivity categories() throws Exception {
        saveServer("http://" + address, "demo", "secret", "PanelUA");
        MainActivity main = main();
        click((ListView) main.findViewById(R.id.list_server), 0);
        // The next activity is only requested once the category load has answered, so the test
        // polls for it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, CategoryActivity.class);
    }

    private StreamActivity streams() throws Exception {
        CategoryActivity categories = categories();
        click((ListView) categories.findViewById(R.id.listcat), 0);
        waitUntil(() -> shadowOf(categories).peekNextStartedActivity() != null);
        return next(categories, StreamActivity.class);
    }

    @Test
    public void tapOnServerListsItsCategories() throws Exception {
        ListView list = categories().findViewById(R.id.listcat);
        assertEquals(Arrays.asList("News", "Sports"), texts(list, R.id.cat_name));
        // The title view holds the first letter of each category name, so "News" and "Sports" give
        // "N" and "S".
        assertEquals(Arrays.asList("N", "S"), texts(list, R.id.title));
    }

    @Test
    public void refusedLoginShowsHasNoCategory() throws Exception {
        // The address has no scheme and the password is wrong, so no categories come back: a toast
        // shows and no screen is started.
        saveServer(address, "demo", "wrong", "");
        MainActivity main = main();
        click((ListView) main.findViewById(R.id.list_server), 0);
        waitUntil(() -> "Has no Category".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void secureAddressKeepsItsSchemeAndAMalformedOneEndsTheLoad() throws Exception {
        int closedPort;
        // A socket on port 0 yields a free port, and try-with-resources closes it before use, so
        // an https load to that port is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        saveServer("https://127.0.0.1:" + closedPort, "demo", "secret", "");
        // A non-numeric port makes the second address malformed, and the test expects the load to
        // end without starting a screen.
        saveServer("localhost:80x", "demo", "secret", "");
        MainActivity main = main();
        ListView servers = main.findViewById(R.id.list_server);
        click(servers, 0);
        // categoryUrl is set as soon as the row is tapped, so it can be checked before the load
        // finishes; it keeps the https scheme.
        assertTrue(main.categoryUrl.startsWith("https://127.0.0.1:" + closedPort + "/player_api.php?"));
        // The load has ended once its dialog is no longer showing.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(servers, 1);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tapOnCategoryListsItsStreamsWithLogoOrBadge() throws Exception {
        ListView list = streams().findViewById(R.id.ChannelsListView);
        assertEquals(Arrays.asList("World News", "Local News"), texts(list, R.id.cat_name));
        View withLogo = row(list, 0);
        ImageView logo = withLogo.findViewById(R.id.img);
        // A row with a logo hides the letter badge; the image is filled in later, hence the wait.
        assertEquals(View.GONE, withLogo.findViewById(R.id.title).getVisibility());
        waitUntil(() -> logo.getDrawable() != null);
        View withBadge = row(list, 1);
        // A row without a logo hides the image and shows the first letter of "Local News".
        assertEquals(View.GONE, withBadge.findViewById(R.id.img).getVisibility());
        assertEquals("L", ((TextView) withBadge.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void tapOnStreamPlaysItFromThePanel() throws Exception {
        StreamActivity streams = streams();
        click((ListView) streams.findViewById(R.id.ChannelsListView), 0);
        Intent play = shadowOf(streams).peekNextStartedActivity();
        // The play URL is the server address followed by user, password and stream id 101, and
        // "ua" carries the server's user agent.
        assertEquals("http://" + address + "/demo/secret/101", play.getStringExtra("url"));
        assertEquals("PanelUA", play.getStringExtra("ua"));
        assertTrue(play.hasExtra("local"));

        PlayerActivity player = next(streams, PlayerActivity.class);
        waitUntil(player::isFinishing);
        // The panel log proves that the player itself requested the stream with the server's user
        // agent.
        assertTrue(panelLog.toString().contains("GET /demo/secret/101 User-Agent: PanelUA"));
    }
}
