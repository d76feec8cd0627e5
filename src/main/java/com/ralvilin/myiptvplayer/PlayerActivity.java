/*
 * Full-screen ExoPlayer screen for one stream URL handed in through the Intent, with a banner ad
 * and an interstitial ad. onCreate builds the player with a track selector whose factory takes the
 * static bandwidthMeter. It then picks a media source from the URL's detected type and closes at
 * once when no source fits. PlayerListener turns the integer codes passed to its a_ callback into
 * showing or hiding a loading spinner, or into leaving the screen. releasePlayer is the teardown
 * path, reached from both onBackPressed and onDestroy.
 */
package com.ralvilin.myiptvplayer;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.e.c_2;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.l.y;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class PlayerActivity extends AppCompatActivity {

  /**
   * Receives player callbacks; only a_ has a body, and every other override is empty.
   */
  final class PlayerListener extends com.google.android.exoplayer2.y.a_2 implements com.google.android.exoplayer2.b.e, com.google.android.exoplayer2.m.h {

    @Override
    public final void a_(int i) {
      // Codes 1 and 4 leave the screen, code 2 shows the spinner and code 3 hides it; any other
      // code is ignored.
      switch (i){
        case 1 :
          onBackPressed();
          break;
        case 2 :
          showLoading();
          break;
        case 3 :
          hideLoading();
          break;
        case 4 :
          onBackPressed();
          break;
      }
    }

    @Override
    public final void a(int i) {}

    @Override
    public final void a(com.google.android.exoplayer2.n format) {
    }

    @Override
    public final void a(Surface surface) {}

    @Override
    public final void a(int width, int height, int rotation, float ratio) {
    }

    @Override
    public final void b(com.google.android.exoplayer2.n format) {}

    @Override
    public final void c(com.google.android.exoplayer2.c.d counters) {
    }

    @Override
    public final void d(com.google.android.exoplayer2.c.d counters) {}

    @Override
    public final void a(int count, long time) {
    }

    @Override
    public final void a(int size, long duration, long elapsed) {}

    @Override
    public final void a(String name, long start, long duration) {}

    @Override
    public final void a(com.google.android.exoplayer2.c.d counters) {
    }

    @Override
    public final void b(com.google.android.exoplayer2.c.d counters) {
    }

    @Override
    public final void b(String name, long start, long duration) {
    }
  }

  FirebaseAnalytics analytics;
  private AdView adView;
  private af player;
  private PlayerListener playerListener;
  private PlayerView playerView;

  private ProgressBar loadingBar;
  private InterstitialAd interstitialAd;
  /**
   * Static, so one meter is shared by every PlayerActivity instance.
   */
  private static final com.google.android.exoplayer2.k.i bandwidthMeter = new com.google.android.exoplayer2.k.i();
  /**
   * Starts as true. releasePlayer stores the result of player.e() here before clearing the field,
   * and onCreate and the lifecycle methods pass it back to the player.
   */
  private boolean playWhenReady;
  public PlayerActivity() {
    playWhenReady = true;
  }

  private void releasePlayer() {
    // The null check makes the method idempotent: onBackPressed releases the player and clears the
    // field, so the later onDestroy call does nothing.
    if (player != null) {
      playWhenReady = player.e();
      player.b(playerListener);
      player.i();
      // Clearing the field makes the lifecycle methods skip the player, since they all check
      // player != null.
      player = null;
    }
  }
  private void hideLoading(){
    loadingBar.setVisibility(View.GONE);
  }
  private void showLoading(){
    loadingBar.setVisibility(View.VISIBLE);
  }
  @Override
  public void onBackPressed() {
    // The player is released first, before the spinner is hidden and the interstitial branch runs.
    releasePlayer();
    hideLoading();
    // Depending on interstitialAd.a, this either calls that object's c() or only logs that the
    // interstitial was not loaded; either way the screen then closes.
    if (interstitialAd.a.a()) {
      interstitialAd.a.c();
    } else {
      Log.d("TAG", "The interstitial wasn't loaded yet.");
    }
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_player);
    playerListener = new PlayerListener();
    playerView = findViewById(R.id.video_view);
    playerView.setUseController(false);
    loadingBar = findViewById(R.id.loading);
    // The interstitial is created before any path that can call onBackPressed, which reads it;
    // loadingBar is likewise found before that.
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

    interstitialAd.loadAd(new AdRequest.Builder().build());

    showLoading();
    // The Intent must carry extras with "url" and a non-null "ua"; a blank "ua" falls back to the
    // default string below.
    final String urlStream =getIntent().getExtras().getString("url");
    String ua = getIntent().getExtras().getString("ua");
    if (ua.trim().equals(""))
    {
      ua = "ExoPlayer/MyIPTVPlayer";
    }

    com.google.android.exoplayer2.j.a_2.a_3 trackSelectionFactory = new com.google.android.exoplayer2.j.a_2.a_3(bandwidthMeter);
    com.google.android.exoplayer2.j.c defaultTrackSelector = new com.google.android.exoplayer2.j.c(trackSelectionFactory);
    player = j_2.a(new g_2(this), defaultTrackSelector, new e_2());
    playerView.setPlayer(player);
    // Passes the saved playWhenReady flag to the player; the lifecycle methods make the same call
    // with false to hold playback.
    player.a(playWhenReady);
    Uri streamUri = Uri.parse(urlStream);

    // The ua string is the only argument of the factory that both media-source branches read from.
    com.google.android.exoplayer2.k.k dataSourceFactory = new com.google.android.exoplayer2.k.k(ua);
    com.google.android.exoplayer2.h.a_2 mediaSource = null;
    // The detected type picks the branch: types 2 and 3 each fill mediaSource from a factory built
    // on dataSourceFactory, while 0 and any other value leave it null.
    int type = y.a(streamUri);
    switch (type) {
      case 0 :
        break;
      case 2 :
        com.google.android.exoplayer2.h.c.j.a_2 hlsFactory = new com.google.android.exoplayer2.h.c.j.a_2(dataSourceFactory);
        hlsFactory.g = true;
        // Each factory gets a default component only when none is set, and its fields are then
        // passed straight to the source constructor.
        if (hlsFactory.c == null) {
          hlsFactory.c = new com.google.android.exoplayer2.h.c.a.d();
        }
        mediaSource =  new com.google.android.exoplayer2.h.c.j(streamUri, hlsFactory.a, hlsFactory.b, hlsFactory.d, hlsFactory.e, hlsFactory.c, hlsFactory.f_3, hlsFactory.h, (byte) 0);
        break;
      case 3 :
        com.google.android.exoplayer2.h.i.a_2 extractorFactory = new com.google.android.exoplayer2.h.i.a_2(dataSourceFactory);
        extractorFactory.g = true;
        if (extractorFactory.b == null) {
          extractorFactory.b = new c_2();
        }
        mediaSource = new com.google.android.exoplayer2.h.i(streamUri, extractorFactory.a, extractorFactory.b, extractorFactory.e, extractorFactory.c, extractorFactory.f, extractorFactory.d, (byte) 0);
        break;
      default :
        // For other types mediaSource stays null and the screen closes below.
        Toast.makeText(this,"Unsupported",Toast.LENGTH_SHORT).show();
    }

    // With no source the player is never given one and the screen closes; returning here skips the
    // ad and listener setup below.
    if (mediaSource == null) {
      onBackPressed();
      return;
    }
    player.a(mediaSource, true, false);
    // Registers the listener whose a_ drives the spinner and closing; releasePlayer passes the
    // same object to b.
    player.a(playerListener);

    // Analytics is fetched only when the Intent lacks "local". StreamActivity always sets that
    // extra, so for its launches analytics stays null.
    if (!getIntent().hasExtra("local")){
      analytics = FirebaseAnalytics.getInstance(this);
    }

    adView = this.findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder()
            .build();
    adView.loadAd(adRequest);
    final LinearLayout closeContainer = findViewById(R.id.close_container);

    // When the banner listener's a() runs, the close-button row is shown; until then the banner
    // cannot be dismissed.
    adView.setAdListener(new AdListener() {
      @Override
      public void a() {
        closeContainer.setVisibility(View.VISIBLE);
        super.a();
      }
    });
    final ImageView btnClose = findViewById(R.id.btn_close);
    final FrameLayout adsContainer = findViewById(R.id.ads_container);
    btnClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Hides the whole ad container, the banner and the close button together.
        adsContainer.setVisibility(View.GONE);

      }
    });
  }

  /**
   * On API 23 and below playback is held in onPause and goes on in onResume; above it, onStop and
   * onStart do it, so playback can continue while paused but visible. The player is freed at
   * destroy.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (y.a <= Build.VERSION_CODES.M && player != null) {
      player.a(false);
    }
  }
  @Override
  public void onPostCreate(Bundle savedInstanceState)
  {
    super.onPostCreate(savedInstanceState);
  }
  @Override
  public void onResume() {
    super.onResume();
    if (y.a <= Build.VERSION_CODES.M && player != null) {
      player.a(playWhenReady);
    }
  }
  @Override
  public void onStart() {
    super.onStart();
    if (y.a > Build.VERSION_CODES.M && player != null) {
      player.a(playWhenReady);
    }
  }
  @Override
  public void onStop() {
    super.onStop();
    if (y.a > Build.VERSION_CODES.M && player != null) {
      player.a(false);
    }
  }
  @Override
  public void onDestroy() {
    releasePlayer();
    super.onDestroy();
  }
}
