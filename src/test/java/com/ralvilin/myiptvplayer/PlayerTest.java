/*
 * Tests PlayerActivity against a local HttpServer. The server records the User-Agent of each
 * requested path and holds a stream's response until the test counts down the latches.
 * answerReleased lets the headers go out and bodyReleased lets the body go out, so the test can
 * check the player's loading state and its end at each stage. Other tests cover the fallback user
 * agent, which stream types are requested, a trip to the background and back, the close row, and
 * playing from a passed channel list.
 */
package com.ralvilin.myiptvplayer;

import static com.ralvilin.myiptvplayer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /** User agent of each path asked; a stream's answer and body are held back until the test releases them. */
    private final Map<String, String> asked = new ConcurrentHashMap<>();
    /**
     * Released once by a test, or by stopStreams, so held requests go on.
     */
    private final CountDownLatch answerReleased = new CountDownLatch(1);
    /**
     * Holds the body after the 200 headers; once released, 1000 zero bytes are written and the
     * exchange closes, which ends the stream.
     */
    private final CountDownLatch bodyReleased = new CountDownLatch(1);
    private HttpServer streams;
    private String base;

    @Before
    public void startStreams() throws Exception {
        // Binds to loopback on a free port; a backlog of 0 leaves the system default.
        streams = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool keeps one held request from blocking the others.
        streams.setExecutor(Executors.newCachedThreadPool());
        streams.createContext("/", exchange -> {
            asked.put(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("User-Agent"));
            // Only the path "/missing" is answered with 404 at once.
            boolean known = !exchange.getRequestURI().getPath().equals("/missing");
            try {
                // If the latch is not released within 10 seconds, await returns false and the
                // request gets a 404 instead.
                if (known && answerReleased.await(10, TimeUnit.SECONDS)) {
                    exchange.sendResponseHeaders(200, 0);
                    bodyReleased.await(10, TimeUnit.SECONDS);
                    exchange.getResponseBody().write(new byte[1000]);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag before the exchange is closed.
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        streams.start();
        base = "http://127.0.0.1:" + streams.getAddress().getPort();
    }

    @After
    public void stopStreams() {
        // Releasing both latches first lets any handler still waiting return, so stop(0) does not
        // leave threads blocked.
        answerReleased.countDown();
        bodyReleased.countDown();
        streams.stop(0);
    }

    /**
     * Starts the player directly with the url and ua extras that the screens pass to it.
     */
    private static ActivityController<PlayerActivity> player(String url, String userAgent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("url", url).putExtra("ua", userAgent);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    private static PlayerActivity play(String url, String userAgent) {
        return player(url, userAgent).get();
    }

    @Test
    public void tapOnChannelPlaysItWithItsUserAgentUntilTheEnd() throws Exception {
        saveChannel("Live", base + "/live.ts", "", "MyAgent");
        MainActivity main = main();
        click((ListView) main.findViewById(R.id.list_channel), 0);
        PlayerActivity player = next(main, PlayerActivity.class);
        View loading = player.findViewById(R.id.loading);
        waitUntil(() -> asked.containsKey("/live.ts"));
        // While the headers are held, the loading view stays visible.
        assertEquals(View.VISIBLE, loading.getVisibility());
        answerReleased.countDown();
        waitUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals("MyAgent", asked.get("/live.ts"));
        // With the body still held, playback has not ended, so the screen stays open.
        assertFalse(player.isFinishing());
        bodyReleased.countDown();
        // Writing the body and closing the exchange ends the stream, and the player then finishes.
        waitUntil(player::isFinishing);
    }

    @Test
    public void blankUserAgentFallsBackAndAFailedStreamCloses() throws Exception {
        // A user agent of one space is treated as missing, so the fallback agent is sent; the 404
        // then closes the player.
        PlayerActivity player = play(base + "/missing", " ");
        waitUntil(player::isFinishing);
        assertEquals("ExoPlayer/MyIPTVPlayer", asked.get("/missing"));
    }

    @Test
    public void hlsIsAskedAndDashOrSmoothStreamingCloses() throws Exception {
        PlayerActivity hls = play(base + "/live.m3u8", "");
        // An m3u8 URL is requested and keeps the player open while its answer is held.
        waitUntil(() -> asked.containsKey("/live.m3u8"));
        assertFalse(hls.isFinishing());

        PlayerActivity smooth = play(base + "/live.ism", "");
        // An .ism URL shows "Unsupported" and closes without any request reaching the server.
        assertEquals("Unsupported", ShadowToast.getTextOfLatestToast());
        waitUntil(smooth::isFinishing);
        assertFalse(asked.containsKey("/live.ism"));

        // An .mpd URL is already finishing when setup returns, also without a request.
        assertTrue(play(base + "/live.mpd", "").isFinishing());
        assertFalse(asked.containsKey("/live.mpd"));
    }

    @Test
    public void playbackGoesOnWhenTheScreenIsLeftAndShownAgain() throws Exception {
        ActivityController<PlayerActivity> player = player(base + "/live.ts", "");
        waitUntil(() -> asked.containsKey("/live.ts"));
        // The screen goes to the background and back while the headers are held; playback must
        // still reach the loaded state afterwards.
        player.pause().stop().restart().start().resume();
        answerReleased.countDown();
        waitUntil(() -> player.get().findViewById(R.id.loading).getVisibility() == View.GONE);
        player.pause().stop().destroy();
    }

    @Test
    public void adRowShowsOnReportCloseHidesItAndBackCloses() throws Exception {
        PlayerActivity player = play(base + "/live.ts", "");
        // The close row shows on its own once the stream is running; its button hides the whole
        // ads container.
        waitUntil(() -> player.findViewById(R.id.close_container).getVisibility() == View.VISIBLE);
        player.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.ads_container).getVisibility());

        // Back finishes the player and hides the loading view.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(View.GONE, player.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void passedChannelListPlaysTheTappedChannel() {
        // first has no user agent and both keep channelId 0.
        Channel2 first = new Channel2();
        first.name = "First";
        first.streamUrl = base + "/first.ts";
        first.logoUrl = "";
        Channel2 second = new Channel2();
        second.name = "Second";
        second.streamUrl = base + "/second.ts";
        second.logoUrl = "";
        second.userAgent = "Agent";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("chlist", new ArrayList<>(Arrays.asList(first, second)));
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_channel);
        assertEquals(Arrays.asList("First", "Second"), texts(list, R.id.cat_name));

        click(list, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(base + "/second.ts", play.getStringExtra("url"));
        assertEquals("Agent", play.getStringExtra("ua"));
        // The player intent also carries ch_type "ch" and server_id "0".
        assertEquals("ch", play.getStringExtra("ch_type"));
        assertEquals("0", play.getStringExtra("server_id"));
    }
}
