/*
 * Lets a tap anywhere on a row's layout flip that row's checkbox; the resulting checked-change
 * callback then updates the selection.
 */
package com.fendetra.element;

import android.view.View;

class ElementRowClickListener implements View.OnClickListener {
  final ElementAdapter adapter;
  private final ElementViewHolder holder;

  ElementRowClickListener(ElementAdapter adapter, ElementViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    if (holder.checkBox.isChecked()) {
      holder.checkBox.setChecked(false);
    } else {
      holder.checkBox.setChecked(true);
    }
  }
}
