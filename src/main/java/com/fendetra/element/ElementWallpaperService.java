package com.fendetra.element;

import android.service.wallpaper.WallpaperService;

/**
 * The live wallpaper the system's chooser offers: each engine runs ElementWallpaperRenderer on
 * the home screen.
 */
public class ElementWallpaperService extends WallpaperService {

  @Override
  public Engine onCreateEngine() {
    // A new engine for each call, so engines share no renderer or handler.
    return new ElementWallpaperEngine(this);
  }
}
