/*
 * Uses Robolectric to check how the splash screen routes the user. Offline, it shows the wallpaper
 * notice and opens the main screen only after its minimum display time. Online, it opens the guide
 * and then main. The guide tests check that skipping stores 0 under "setinfo", so later chooser
 * requests go straight to the live wallpaper chooser, while confirming opens the chooser but shows
 * the guide again next time.
 */
package com.fendetra.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fendetra.element.util.WallpaperLauncher;
import com.fendetra.huanxiangmengjing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

  /** The screen or action that activity opened last, or null. */
  static String started(Activity activity) {
    // Taking the next started intent removes it from the shadow's queue, so repeated calls report
    // successive starts.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    // Explicit intents report their class name, and implicit ones, such as the chooser, report
    // their action.
    return intent == null ? null
        : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
  }

  /** Lets the splash's thread and clock run until it opens a screen. */
  private static String awaitStarted(Activity activity) throws InterruptedException {
    // Gives up after 200 rounds, about 2 s of real time and 10 s of looper time.
    for (int i = 0; i < 200; i++) {
      // The real sleep gives the background thread time to post its work before the looper runs
      // it.
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      String started = started(activity);
      if (started != null) {
        return started;
      }
    }
    return null;
  }

  @Test
  public void offlineShowsTheNoticeAndOpensMainAfterTheMinimumTime() throws Exception {
    // A null active network makes the device look offline.
    shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);
    IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
    assertTrue(Host.await(() -> ShadowToast.getTextOfLatestToast() != null));
    assertEquals(index.getString(R.string.wallpaper_intent), ShadowToast.getTextOfLatestToast());

    // With minDisplayMs of 2000, nothing has opened at 1000 ms, and the next idle reaches 3000 ms,
    // which is past the minimum.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(index.minDisplayMs / 2));
    assertNull(started(index));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(index.minDisplayMs));
    assertEquals(MainActivity.class.getName(), started(index));
    assertTrue(index.isFinishing());
  }

  @Test
  public void onlineWithoutUserIdOpensTheGuideThenMain() throws Exception {
    Host.wifi();
    IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
    assertEquals(SetWallpaperGuidence.class.getName(), awaitStarted(index));
    assertEquals(MainActivity.class.getName(), awaitStarted(index));
    assertNull(ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void skippingTheGuideOpensTheChooserFromThenOn() {
    SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
    WallpaperLauncher.openWallpaperChooser(screen);
    assertEquals(SetWallpaperGuidence.class.getName(), started(screen));

    SetWallpaperGuidence guide = Robolectric.buildActivity(SetWallpaperGuidence.class).setup().get();
    guide.findViewById(R.id.guidence_skip).performClick();
    // The default of 1 means reading 0 shows that skipping wrote the flag.
    assertEquals(0, guide.getSharedPreferences("setinfo", 0).getInt("setinfo", 1));
    assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, started(guide));
    assertTrue(guide.isFinishing());
    assertTrue(screen.isFinishing());

    // With the flag now 0, the guide is bypassed.
    WallpaperLauncher.openWallpaperChooser(screen);
    assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, started(screen));
  }

  @Test
  public void confirmingTheGuideOpensTheChooserButKeepsTheGuide() {
    SetWallpaperGuidence guide = Robolectric.buildActivity(SetWallpaperGuidence.class).setup().get();
    guide.findViewById(R.id.guidence_confirm).performClick();
    assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, started(guide));
    assertTrue(guide.isFinishing());

    // Confirming wrote no flag, so the guide is opened again.
    WallpaperLauncher.openWallpaperChooser(guide);
    assertEquals(SetWallpaperGuidence.class.getName(), started(guide));
  }
}
