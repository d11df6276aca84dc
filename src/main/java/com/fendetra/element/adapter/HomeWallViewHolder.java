package com.fendetra.element.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one wallpaper row's views; position is the row the views show now.
 */
public class HomeWallViewHolder {
  public ImageView icon;
  public RelativeLayout infoLayout;
  public TextView describe;
  public TextView settingButton;
  /**
   * Set on each bind, because a recycled row may show another position.
   */
  public int position;
}
