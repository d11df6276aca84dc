package com.fendetra.element;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.fendetra.element.app.ManageService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The host's part under Robolectric, for the start and the tests: a Wi-Fi network, mounted
 * storage, the bound ManageService, and time for the app's own threads.
 */
public class Host {

  /** The servers the app calls: the stand-in, serving folder, reached as this JVM's proxy. */
  public static StandInServer standIn(File folder) throws IOException {
    // Port 0 lets the system pick a free port, so runs don't collide on a fixed one.
    StandInServer standIn = new StandInServer(folder, 0);
    standIn.start();
    standIn.useAsProxy();
    return standIn;
  }

  public static void stop(StandInServer standIn) {
    standIn.stop();
    // Clears the proxy settings so later HTTP calls in this JVM don't go to the stopped server.
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  public static void wifi() {
    ConnectivityManager cm = (ConnectivityManager) app().getSystemService(
        Context.CONNECTIVITY_SERVICE);
    // A connected Wi-Fi network is what the app's network checks see as the active one.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
        NetworkInfo.State.CONNECTED));
  }

  public static void mountStorage() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
  }

  /**
   * Starts ManageService, lists it among the running services and hands its binder to whoever
   * binds it.
   */
  public static ManageService bindManageService() {
    // Created and started once, with no flags and start id 1.
    ManageService service = Robolectric.buildService(ManageService.class).create()
        .startCommand(0, 1).get();
    ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
    running.service = new ComponentName(app(), ManageService.class);
    // Listed as running so the app's running-service check finds it.
    shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
        .setServices(Collections.singletonList(running));
    // Any bind to this component gets this instance's binder, so the app and the caller share one
    // service.
    shadowOf(app()).setComponentNameAndServiceForBindService(running.service,
        service.onBind(null));
    return service;
  }

  /** Runs the main looper's due tasks until the condition holds, for at most ten seconds. */
  public static boolean await(BooleanSupplier condition) throws InterruptedException {
    // 1000 rounds of 10 ms sleeps give about ten seconds, plus the time the idles take.
    for (int i = 0; i < 1000; i++) {
      // Runs what background threads posted before the condition is checked.
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return true;
      }
      Thread.sleep(10);
    }
    return false;
  }

  static Application app() {
    return RuntimeEnvironment.getApplication();
  }
}
