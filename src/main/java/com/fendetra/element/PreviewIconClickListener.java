/*
 * Back icon handler in the preview: it finishes the activity, the same as the back layout does.
 */
package com.fendetra.element;

import android.view.View;

class PreviewIconClickListener implements View.OnClickListener {
  final WallPreview preview;

  PreviewIconClickListener(WallPreview preview) {
    this.preview = preview;
  }

  @Override
  public void onClick(View v) {
    preview.finish();
  }
}
