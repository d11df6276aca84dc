/*
 * Shows the same download-task list as the main screen, without the banner or the checks. Two
 * buttons open the home screen and two close this one, each pair sharing one listener class. The
 * adapter's receivers live from onCreate to onDestroy. The three package-private methods pass the
 * callbacks' events to the adapter.
 */
package com.fendetra.element;

import android.os.Bundle;
import android.widget.ListView;

import com.fendetra.element.app.ManageActivity;
import com.fendetra.element.util.AppContext;
import com.fendetra.huanxiangmengjing.R;

/**
 * The push screen: the list of download tasks, with ways to the wallpapers screen and out.
 */
public class PushActivity extends ManageActivity {
  private ManageListAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.push);
    AppContext.getInstance().addActivity(this);
    findViewById(R.id.push_home).setOnClickListener(new PushOpenHomeClickListener(this));
    findViewById(R.id.push_open_home).setOnClickListener(new PushOpenHomeClickListener(this));
    findViewById(R.id.push_back).setOnClickListener(new PushDismissClickListener(this));
    findViewById(R.id.push_close).setOnClickListener(new PushDismissClickListener(this));
    // Constructing the adapter loads the tasks and registers both receivers, so events arrive only
    // after this line.
    adapter = new ManageListAdapter(this, (ListView) findViewById(R.id.manage_list),
        new PushDownloadCallback(this), new PushActionCallback(this));
  }

  @Override
  protected void onDestroy() {
    adapter.unregister();
    super.onDestroy();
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
