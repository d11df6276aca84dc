/*
 * Builds the wallpapers list once in onCreate: a row for this app, then each stored download
 * record with no type and state 4, wrapped as WallpaperInfoBean. A PackageReceiver is registered
 * in onCreate and unregistered in onDestroy, so package broadcasts reach HomeWallActionCallback
 * only while the screen exists. refreshWallpaper drops entries by package name and tells the
 * adapter to redraw.
 */
package com.fendetra.element;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.widget.ListView;

import com.fendetra.element.dao.WallpaperInfoBean;
import com.fendetra.element.model.ManageRecord;
import com.fendetra.element.receiver.PackageReceiver;
import com.fendetra.element.storage.ManageDatabase;
import com.fendetra.element.util.AppContext;
import com.fendetra.element.util.PathUtil;
import com.fendetra.element.util.ScreenInfo;
import com.fendetra.huanxiangmengjing.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The wallpapers screen: this app first, then the wallpapers downloaded through ManageService.
 */
public class HomeWallActivity extends Activity {
  /**
   * Row order as built in onCreate: this app's row first, then the stored records in the order
   * loadAll returns them.
   */
  List<WallpaperInfoBean> wallpapers = new ArrayList<WallpaperInfoBean>();
  private HomeWallAdapter adapter;
  private BroadcastReceiver packageReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.home_wall);
    AppContext.getInstance().addActivity(this);
    // IndexActivity sets the screen size; if either side is still 0 when this screen opens, it is
    // set here.
    if (ScreenInfo.screenWidth == 0 || ScreenInfo.screenHeight == 0) {
      ScreenInfo.initScreenSize(this);
    }

    // This app has no image, so its row shows the fixed thumbnail.
    wallpapers.add(new WallpaperInfoBean(null, getString(R.string.app_name), null, null,
        getPackageName(), null, null));
    ArrayList<ManageRecord> records = new ArrayList<ManageRecord>();
    // loadAll fills the list it is given rather than returning a new one.
    new ManageDatabase(this).loadAll(records);
    for (ManageRecord record : records) {
      // Downloaded wallpapers: no type, state 4.
      if (record.getType() == null && record.getState() == 4) {
        wallpapers.add(new WallpaperInfoBean(PathUtil.getAfterUnderscore(record.getPackId()),
            record.getName(), record.getImage(), record.getApk(), record.getPackName(),
            record.getVersion(), record.getVersionCode()));
      }
    }

    adapter = new HomeWallAdapter(this);
    ((ListView) findViewById(R.id.home_wall_list_view)).setAdapter(adapter);
    findViewById(R.id.home_wall_back).setOnClickListener(new HomeWallCloseClickListener(this));
    findViewById(R.id.home_wall_close).setOnClickListener(new HomeWallCloseClickListener(this));
    // The receiver is kept because register leaves unregistering to the caller, which onDestroy
    // does.
    packageReceiver = PackageReceiver.register(this, new HomeWallActionCallback(this));
  }

  @Override
  protected void onDestroy() {
    // Pairs with the register call in onCreate; a receiver still registered when the activity is
    // destroyed is reported by Android as leaked.
    unregisterReceiver(packageReceiver);
    super.onDestroy();
  }

  /**
   * Drops a removed package's wallpaper from the list.
   */
  void refreshWallpaper(String packageName) {
    // Iterator.remove lets rows be dropped during the walk; wallpapers.remove inside a for-each
    // would throw ConcurrentModificationException. Every matching row goes, so duplicates are all
    // removed.
    for (Iterator<WallpaperInfoBean> it = wallpapers.iterator(); it.hasNext();) {
      if (packageName.equals(it.next().getPackageName())) {
        it.remove();
      }
    }
    // Runs even when nothing matched, which only redraws the list.
    adapter.notifyDataSetChanged();
  }
}
