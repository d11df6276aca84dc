/*
 * Binds activity.wallpapers to rows of the home list. Each row shows a thumbnail loaded through
 * ImageLoader, a description and an install button, all sized from ScreenInfo. Every bind attaches
 * fresh click listeners, which open or apply that row's own wallpaper bean.
 */
package com.fendetra.element;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendetra.element.adapter.HomeWallViewHolder;
import com.fendetra.element.dao.WallpaperInfoBean;
import com.fendetra.element.util.ImageLoader;
import com.fendetra.element.util.ScreenInfo;
import com.fendetra.huanxiangmengjing.R;

class HomeWallAdapter extends BaseAdapter {
  final HomeWallActivity activity;
  private final LayoutInflater inflater;

  public HomeWallAdapter(HomeWallActivity activity) {
    this.activity = activity;
    inflater = LayoutInflater.from(activity);
  }

  @Override
  public int getCount() {
    return this.activity.wallpapers.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns null for every position, so callers read entries through activity.wallpapers rather
    // than through the adapter.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    HomeWallViewHolder viewHolder;
    // A recycled view is discarded and a new row inflated when the position is at or past the last
    // index; with 10 wallpapers, position 9 always gets fresh views.
    if (convertView == null || position >= activity.wallpapers.size() - 1) {
      convertView = inflater.inflate(R.layout.home_wall_list, parent, false);
      viewHolder = new HomeWallViewHolder();
      viewHolder.icon = (ImageView) convertView.findViewById(R.id.home_wallpaper_icon);
      viewHolder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.home_wallpaper_info);
      // The info block is one third of the screen height in integer math, for example 1920 / 3 =
      // 640 px.
      RelativeLayout.LayoutParams infoParam = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT, ScreenInfo.screenHeight / 3);
      viewHolder.infoLayout.setLayoutParams(infoParam);
      viewHolder.describe = (TextView) convertView.findViewById(R.id.home_wallpaper_describe);
      viewHolder.settingButton = (TextView) convertView.findViewById(R.id.home_wallpaper_setting);
      // The button width is two sevenths of the screen width, for example 1080 * 2 / 7 = 308 px;
      // its height is 28 dp converted to pixels.
      RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
          ScreenInfo.screenWidth * 2 / 7,
          ScreenInfo.dpToPx(activity, 28.0F));
      viewHolder.settingButton.setLayoutParams(param);
      viewHolder.settingButton.setText(R.string.install);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (HomeWallViewHolder) convertView.getTag();
    }

      // The icon background is reset to the placeholder on every bind, before the thumbnail check
      // decides what replaces it.
      viewHolder.icon.setBackgroundResource(R.drawable.plus_page_click);
    // The position is stored before showImage gets the holder, so the holder records the row it
    // currently shows.
    viewHolder.position = position;

    WallpaperInfoBean wallpaper = activity.wallpapers.get(position);
    // A non-null thumbnail only triggers a load; the load itself uses getImageUrl. Without a
    // thumbnail, the static thumbnail drawable is shown.
    if (wallpaper.getThumbnail() != null) {
      ImageLoader.getInstance().showImage(wallpaper.getImageUrl(), position,
          viewHolder);
    } else {
      viewHolder.icon.setBackgroundResource(R.drawable.thumbnail);
    }
    viewHolder.describe.setText(wallpaper.getDescription());
    viewHolder.icon.setOnClickListener(new WallpaperOpenClickListener(this, wallpaper));
    viewHolder.settingButton.setOnClickListener(new WallpaperSetClickListener(this, wallpaper));
    return convertView;
  }
}
