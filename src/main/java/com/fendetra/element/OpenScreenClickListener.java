package com.fendetra.element;

import android.content.Context;
import android.view.View;

import com.fendetra.element.util.WallpaperLauncher;

/**
 * Opens one screen of this app from the main screen's entries.
 */
class OpenScreenClickListener implements View.OnClickListener {
  private final Context context;
  private final Class screen;

  /**
   * screen is the activity class to open; each entry gets its own listener.
   */
  OpenScreenClickListener(Context context, Class screen) {
    this.context = context;
    this.screen = screen;
  }

  @Override
  public void onClick(View v) {
    WallpaperLauncher.startActivityOfClass(context, screen);
  }
}
