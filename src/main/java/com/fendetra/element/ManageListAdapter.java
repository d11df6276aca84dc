package com.fendetra.element;

import android.content.BroadcastReceiver;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetra.element.app.ManageActivity;
import com.fendetra.element.model.ManageRecord;
import com.fendetra.element.receiver.DownloadListener;
import com.fendetra.element.receiver.DownloadReceiver;
import com.fendetra.element.receiver.PackageListener;
import com.fendetra.element.receiver.PackageReceiver;
import com.fendetra.element.storage.ManageDatabase;
import com.fendetra.huanxiangmengjing.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The download tasks stored in _manage, one row each with its name and status text, for the main
 * and push screens. A tap on a row pauses or resumes its task through the bound service; the
 * screen's callbacks hear the service's and the system's broadcasts while the list lives.
 */
class ManageListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
  final ManageActivity activity;
  private final LayoutInflater inflater;
  private final ArrayList<ManageRecord> records = new ArrayList<ManageRecord>();
  /** Status texts by pack id, set by the download callbacks. */
  private final HashMap<String, String> texts = new HashMap<String, String>();
  private final BroadcastReceiver downloadReceiver;
  private final BroadcastReceiver packageReceiver;

  ManageListAdapter(ManageActivity activity, ListView list, DownloadListener downloadListener,
      PackageListener packageListener) {
    this.activity = activity;
    inflater = LayoutInflater.from(activity);
    // Read once; tasks that start later join through updateProgress.
    new ManageDatabase(activity).loadAll(records);
    list.setAdapter(this);
    list.setOnItemClickListener(this);
    downloadReceiver = DownloadReceiver.register(activity, downloadListener);
    packageReceiver = PackageReceiver.register(activity, packageListener);
  }

  void unregister() {
    activity.unregisterReceiver(downloadReceiver);
    activity.unregisterReceiver(packageReceiver);
  }

  /**
   * Returns -1 when the task is not in the list.
   */
  private int indexOf(String packId) {
    for (int i = 0; i < records.size(); i++) {
      if (records.get(i).getPackId().equals(packId)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * A task added since the list was read is read in: its row alone, so finished rows that left
   * the list stay out.
   */
  void updateProgress(String packId, String text) {
    // Reads the whole table but keeps only the matching row. If the pack id is stored nowhere, no
    // row is added, but its text is still kept.
    if (indexOf(packId) < 0) {
      ArrayList<ManageRecord> stored = new ArrayList<ManageRecord>();
      new ManageDatabase(activity).loadAll(stored);
      for (ManageRecord record : stored) {
        if (record.getPackId().equals(packId)) {
          records.add(record);
        }
      }
    }
    texts.put(packId, text);
    notifyDataSetChanged();
  }

  void removeItem(String packId) {
    int index = indexOf(packId);
    if (index >= 0) {
      records.remove(index);
    }
    // The text goes too, so a task that is added again starts from its stored state.
    texts.remove(packId);
    notifyDataSetChanged();
  }

  /**
   * Redraws the rows; the rows of an added package show it again.
   */
  void refreshItem(String packageName) {
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return records.size();
  }

  @Override
  public Object getItem(int position) {
    return records.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the position, so ids shift when a row above is removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Rows are recycled, so both texts are set below and none keeps another row's text.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.manage_item, parent, false);
    }
    ManageRecord record = records.get(position);
    ((TextView) convertView.findViewById(R.id.manage_name)).setText(record.getName());
    String text = texts.get(record.getPackId());
    if (text == null) {
      // Until the service reports, a paused or finished task says so.
      text = record.getState() == 1 ? activity.getString(R.string.load)
          : record.getState() == 4 ? activity.getString(R.string.uninstall) : "";
    }
    ((TextView) convertView.findViewById(R.id.manage_state)).setText(text);
    return convertView;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ManageRecord record = records.get(position);
    // manage is null until the service is bound.
    if (activity.manage == null) {
      return;
    }
    try {
      // Nothing in the list changes here; rows change only when the callbacks report back.
      activity.manage.addTask(record.getPackId(), record.getName(), record.getImage(),
          record.getApk(), record.getPackName(), record.getVersionCode(), record.getVersion(),
          record.getType(), 0);
    } catch (RemoteException e) {
      // If the call fails, the tap is lost and the row stays as it was.
      e.printStackTrace();
    }
  }
}
