package com.fendetra.element;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fendetra.element.util.GameConfig;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.StandInServer;

/**
 * The start: launches IndexActivity as the launcher would, under Robolectric as the app's host,
 * with the stubs/ stand-in running, lets the splash open the main screen and prints what that
 * screen shows. Not one of the tests: run it with mvn -q test-compile exec:exec (README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

  public static void main(String[] args) {
    // runClasses runs start under RobolectricTestRunner, so the Android environment exists only
    // inside that method and not in main.
    Result result = JUnitCore.runClasses(Start.class);
    for (Failure failure : result.getFailures()) {
      System.out.println(failure.getTrace());
    }
    // The status is 0 only when JUnit recorded no failure; any failure, including an exception
    // thrown by start, gives 1.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() throws Exception {
    File files = Files.createTempDirectory("stand-in").toFile();
    StandInServer standIn = Host.standIn(files);
    Host.wifi();
    Host.mountStorage();
    Host.bindManageService();
    // The ad side's values, which end the banner poll.
    GameConfig.selectedIndex = 1;
    GameConfig.counter = 1;

    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(Host.app(), IndexActivity.class);
    IndexActivity index = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();
    Intent next = null;
    // The loop ends once a started intent names MainActivity, or after 100 rounds. Each round
    // advances the looper's clock by a tenth of minDisplayMs, so 100 rounds cover ten times the
    // splash's minimum display time.
    for (int i = 0; i < 100 && (next == null || !next.getComponent().getClassName()
        .equals(MainActivity.class.getName())); i++) {
      // idleFor only moves the looper's own clock, so this real sleep gives threads outside the
      // looper time to run between steps.
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(index.minDisplayMs / 10));
      // getNextStartedActivity takes the intent out of the shadow's queue, so each start is
      // printed once. Every start is kept in next, but only one naming MainActivity ends the loop.
      Intent started = shadowOf(index).getNextStartedActivity();
      if (started != null) {
        System.out.println("splash opened " + started.getComponent().getShortClassName());
        next = started;
      }
    }
    // The activity is built from the intent the splash sent, so any extras the splash added reach
    // it as they would on a device.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    // Time for the update check's own thread to hear from the stand-in.
    Thread.sleep(500);
    // This runs what the update check's thread posted to the main thread before the tree is
    // printed.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("main screen shows:");
    print(main.getWindow().getDecorView(), "  ");
    // Only the most recent dialog is looked at; earlier ones are not printed.
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("and a dialog:");
      print(dialog.getWindow().getDecorView(), "  ");
    }
    Host.stop(standIn);
  }

  /**
   * A view that is INVISIBLE or GONE is skipped together with all its children.
   */
  private static void print(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // An id's name is printed only when its top byte is 0x7f, the package byte of the app's own
    // resources. For example, 0x7f0a0012 >>> 24 is 0x7f. Framework ids and NO_ID (-1, which fails
    // the > 0 test) print no name.
    String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
        ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
    String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
    // For a list or grid, the adapter's item count is printed so that the rows show up even when
    // they are not laid out as children.
    String rows = view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null
        ? " (" + ((AdapterView<?>) view).getAdapter().getCount() + " rows)" : "";
    System.out.println(indent + view.getClass().getSimpleName() + id + text + rows);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), indent + "  ");
      }
    }
  }
}
