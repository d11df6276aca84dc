/*
 * Stops the preview renderer, increments the shared GameConfig.pictureIndex, then restarts the
 * renderer; engine is only set after surfaceCreated.
 */
package com.fendetra.element;

import android.view.View;

import com.fendetra.element.util.GameConfig;

class PreviewChangeClickListener implements View.OnClickListener {
  final WallPreview preview;

  PreviewChangeClickListener(WallPreview preview) {
    this.preview = preview;
  }

  @Override
  public void onClick(View v) {
    preview.engine.setRunning(false);
    GameConfig.pictureIndex++;
    preview.engine.setRunning(true);
  }
}
