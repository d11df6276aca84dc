package com.fendetra.element;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.fendetra.element.util.GameConfig;
import com.fendetra.huanxiangmengjing.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private StandInServer standIn;

  @Before
  public void host() throws Exception {
    standIn = Host.standIn(folder.getRoot());
    Host.mountStorage();
    // With both values at 1, the banner poll ends, so setup() and idle() can run the looper until
    // it is empty.
    GameConfig.selectedIndex = 1;
    GameConfig.counter = 1;
  }

  @After
  public void stop() {
    Host.stop(standIn);
  }

  private static void noInstallDialog() {
    // commit writes at once, so the activity created after it reads false.
    Host.app().getSharedPreferences("setinfo", 0).edit().putBoolean("inslook", false).commit();
  }

  @Test
  public void bannerShowsOnceTheAdSideIsReadyAndCloses() {
    GameConfig.selectedIndex = 0;
    GameConfig.counter = 0;
    noInstallDialog();
    // setup() would idle the looper, which the poll keeps busy: the screen is only resumed.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume()
        .get();
    // With both values at 0, twenty steps of the poll leave the banner gone.
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).runOneTask();
    }
    assertEquals(View.GONE, main.banner.getVisibility());
    // selectedIndex alone is not enough: the banner still stays gone until counter is 1 as well.
    GameConfig.selectedIndex = 1;
    shadowOf(Looper.getMainLooper()).runOneTask();
    assertEquals(View.GONE, main.banner.getVisibility());
    GameConfig.counter = 1;
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, main.banner.getVisibility());
    main.findViewById(R.id.main_banner_close).performClick();
    assertEquals(View.GONE, main.banner.getVisibility());

    main.findViewById(R.id.main_setting).performClick();
    assertEquals(SettingActivity.class.getName(), SplashTest.started(main));
  }

  @Test
  public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
    byte[] apk = new byte[50_000];
    new Random(2).nextBytes(apk);
    String name = "com.fendetra.huanxiangmengjing-2.apk";
    Files.write(new File(folder.getRoot(), name).toPath(), apk);
    noInstallDialog();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The check runs on its own thread, so the offer dialog is awaited rather than expected right
    // after setup.
    assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() != null));
    Dialog offer = ShadowDialog.getLatestDialog();
    assertTrue(offer.isShowing());
    // Confirming closes the offer, and the newest dialog then holds the download's progress view.
    offer.findViewById(R.id.del_dialog_confirm).performClick();
    assertFalse(offer.isShowing());
    assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.updateProgress));

    // When the download ends, a VIEW intent opens the file saved under
    // livewallpaper365/download/update, holding the same bytes as the served apk.
    assertTrue(Host.await(() -> shadowOf(main).peekNextStartedActivity() != null));
    Intent install = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    File file = new File(install.getData().getPath());
    assertEquals(new File(Environment.getExternalStorageDirectory(),
        "livewallpaper365/download/update/" + name), file);
    assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
  }

  @Test
  public void noNewerVersionShowsNothing() throws Exception {
    Files.write(new File(folder.getRoot(), "com.fendetra.huanxiangmengjing-1.apk").toPath(),
        new byte[10]);
    noInstallDialog();
    Robolectric.buildActivity(MainActivity.class).setup().get();
    // Time for the stand-in's answer, "0", to come back and be handled.
    Thread.sleep(1000);
    shadowOf(Looper.getMainLooper()).idle();
    // No dialog at all: the install dialog is turned off and the update check offered nothing.
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void installDialogOpensTheWallpapersOrStaysAwayOnceCancelled() {
    // Without noInstallDialog, the install dialog shows at setup, and confirming it opens
    // HomeWallActivity.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.ins_dialog_confirm).performClick();
    assertEquals(HomeWallActivity.class.getName(), SplashTest.started(main));

    // reset forgets earlier dialogs, so getLatestDialog only sees the next activity's.
    ShadowDialog.reset();
    Robolectric.buildActivity(MainActivity.class).setup().get();
    ShadowDialog.getLatestDialog().findViewById(R.id.ins_dialog_cancel).performClick();
    // The read defaults to true, so only a stored false passes: cancelling saved inslook.
    assertFalse(Host.app().getSharedPreferences("setinfo", 0).getBoolean("inslook", true));
    ShadowDialog.reset();
    Robolectric.buildActivity(MainActivity.class).setup().get();
    // With inslook false, a new main screen shows no dialog.
    assertNull(ShadowDialog.getLatestDialog());
  }
}
