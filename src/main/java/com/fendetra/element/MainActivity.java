/*
 * Sets up the main screen on top of ManageActivity. The banner starts hidden and becomes visible
 * only through showBanner. A MainCheckRunnable is posted on a MainMessageHandler. Four entries
 * open other screens through OpenScreenClickListener. A ManageListAdapter lists the download tasks
 * and registers the download and package receivers, which onDestroy releases. updateProgress,
 * removeItem and refreshItem pass the callbacks' events to that adapter.
 */
package com.fendetra.element;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.fendetra.element.app.ManageActivity;
import com.fendetra.element.util.AppContext;
import com.fendetra.element.util.InstallDialog;
import com.fendetra.element.util.UpdateChecker;
import com.fendetra.huanxiangmengjing.R;

/**
 * The main screen: the banner, the entries to the other screens, the update check, the install
 * dialog and the list of download tasks.
 */
public class MainActivity extends ManageActivity {
  View banner;
  Handler handler;
  Runnable checkRunnable;
  private ManageListAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    AppContext.getInstance().addActivity(this);

    banner = findViewById(R.id.main_banner);
    // The banner stays GONE, taking no space, until showBanner is called.
    banner.setVisibility(View.GONE);
    banner.setOnClickListener(new MainBannerHideListener(this));
    findViewById(R.id.main_banner_close).setOnClickListener(new MainBannerHideListener(this));
    // The banner shows once the ad side has set its GameConfig values.
    handler = new MainMessageHandler(this);
    checkRunnable = new MainCheckRunnable(this);
    // post queues the check on the main thread, so it runs after onCreate returns, not during it.
    handler.post(checkRunnable);

    findViewById(R.id.main_preview).setOnClickListener(
        new OpenScreenClickListener(this, WallPreview.class));
    findViewById(R.id.main_setting).setOnClickListener(
        new OpenScreenClickListener(this, SettingActivity.class));
    findViewById(R.id.main_wallpapers).setOnClickListener(
        new OpenScreenClickListener(this, HomeWallActivity.class));
    findViewById(R.id.main_push).setOnClickListener(
        new OpenScreenClickListener(this, PushActivity.class));

    // From this call on, the adapter has loaded the stored tasks and registered both receivers, so
    // the callbacks can fire.
    adapter = new ManageListAdapter(this, (ListView) findViewById(R.id.manage_list),
        new MainDownloadCallback(this), new MainActionCallback(this));

    new UpdateChecker(this).checkUpdate();
    // "inslook" defaults to true, so the install dialog shows unless the key was saved as false.
    if (getSharedPreferences("setinfo", Context.MODE_PRIVATE).getBoolean("inslook", true)) {
      InstallDialog.showInstallDialog(this);
    }
  }

  @Override
  protected void onDestroy() {
    // Must run once per adapter: a second unregisterReceiver of the same receiver throws
    // IllegalArgumentException.
    adapter.unregister();
    super.onDestroy();
  }

  void showBanner() {
    banner.setVisibility(View.VISIBLE);
  }

  void updateProgress(String packId, String text) {
    adapter.updateProgress(packId, text);
  }

  void removeItem(String packId) {
    adapter.removeItem(packId);
  }

  void refreshItem(String packageName) {
    adapter.refreshItem(packageName);
  }
}
