/*
 * Set button in the preview: it calls WallpaperLauncher.openWallpaperChooser with the preview
 * activity as context.
 */
package com.fendetra.element;

import android.view.View;

import com.fendetra.element.util.WallpaperLauncher;

class PreviewSetClickListener implements View.OnClickListener {
  final WallPreview preview;

  PreviewSetClickListener(WallPreview preview) {
    this.preview = preview;
  }

  @Override
  public void onClick(View v) {
    WallpaperLauncher.openWallpaperChooser(preview);
  }
}
