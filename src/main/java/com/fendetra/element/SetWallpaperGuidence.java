/*
 * Shows the guide with two buttons, confirm and skip, each handled by its own listener.
 * finishGuidence opens the system's live-wallpaper chooser and ends this screen.
 */
package com.fendetra.element;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fendetra.element.util.AppContext;
import com.fendetra.huanxiangmengjing.R;

/**
 * Tells how to pick this wallpaper in the system's live-wallpaper chooser.
 */
public class SetWallpaperGuidence extends Activity {
  SharedPreferences prefs;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.guidence);
    AppContext.getInstance().addActivity(this);
    prefs = getSharedPreferences("setinfo", Context.MODE_PRIVATE);
    findViewById(R.id.guidence_confirm).setOnClickListener(new GuidenceConfirmClickListener(this));
    findViewById(R.id.guidence_skip).setOnClickListener(new GuidenceSkipClickListener(this));
  }

  /**
   * Opens the system's live-wallpaper chooser and closes the guide.
   */
  void finishGuidence() {
    Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
    // Starts the chooser in a task of its own rather than on top of this screen's task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    // finish comes after startActivity, so Back from the chooser does not return to the guide.
    finish();
  }
}
