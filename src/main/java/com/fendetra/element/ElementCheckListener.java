/*
 * Keeps activity.selectedElements in step with one row's checkbox: checking adds the position only
 * when isSelected says it is absent, and unchecking removes it.
 */
package com.fendetra.element;

import android.widget.CompoundButton;

class ElementCheckListener implements CompoundButton.OnCheckedChangeListener {
  final ElementAdapter adapter;
  private final int position;

  ElementCheckListener(ElementAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      if (!adapter.activity.isSelected(position)) {
        adapter.activity.selectedElements.add(position);
      }
    } else {
      // Boxing selects remove(Object), so the position value is removed rather than an element at
      // that index.
      adapter.activity.selectedElements.remove(Integer.valueOf(position));
    }
  }
}
