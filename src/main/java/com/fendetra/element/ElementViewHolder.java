/*
 * Caches one element row's child views so getView can skip findViewById on recycled rows.
 */
package com.fendetra.element;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

class ElementViewHolder {
  ImageView icon;
  CheckBox checkBox;
  LinearLayout itemLayout;
}
