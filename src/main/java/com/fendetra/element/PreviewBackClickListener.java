/*
 * Back layout handler in the preview: it finishes the preview activity and nothing else.
 */
package com.fendetra.element;

import android.view.View;

class PreviewBackClickListener implements View.OnClickListener {
  final WallPreview preview;

  PreviewBackClickListener(WallPreview preview) {
    this.preview = preview;
  }

  @Override
  public void onClick(View v) {
    preview.finish();
  }
}
