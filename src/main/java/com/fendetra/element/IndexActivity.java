package com.fendetra.element;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.fendetra.element.util.AppContext;
import com.fendetra.element.util.ScreenInfo;
import com.fendetra.huanxiangmengjing.R;

/**
 * The splash: checks the network off the main thread, then opens the main screen once the splash
 * has shown for at least minDisplayMs.
 */
public class IndexActivity extends Activity {
  SharedPreferences prefs;
  long startTime;
  /**
   * In milliseconds; the splash stays this long even when the check returns at once.
   */
  long minDisplayMs = 2000;
  Handler handler;
  Runnable startMainRunnable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.index);
    AppContext.getInstance().addActivity(this);
    // Set here, before any other screen opens, so later screens find the size set.
    ScreenInfo.initScreenSize(this);
    prefs = getSharedPreferences("setinfo", Context.MODE_PRIVATE);
    // Start of the minimum display time, taken before the check thread starts.
    startTime = System.currentTimeMillis();
    handler = new IndexMessageHandler(this);
    startMainRunnable = new StartMainRunnable(this);
    new Thread(new IndexCheckRunnable(this)).start();
  }

  /**
   * Any message but 0 (the offline notice) only opens the main screen.
   */
  void startMain() {
    handler.sendEmptyMessage(1);
  }

  void showGuidence() {
    startActivity(new Intent(this, SetWallpaperGuidence.class));
  }
}
