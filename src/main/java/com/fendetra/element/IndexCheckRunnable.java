/*
 * Start-up check for the index screen. When NetworkUtil reports a nonzero type, it calls
 * startMain, first calling showGuidence if the stored userid is missing or "0". When the type is
 * 0, it sends message 0 to the activity handler instead.
 */
package com.fendetra.element;

import android.os.Message;

import com.fendetra.element.network.NetworkUtil;

class IndexCheckRunnable implements Runnable {
  final IndexActivity activity;

  IndexCheckRunnable(IndexActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (NetworkUtil.getNetworkType(activity) != 0) {
      String userId = activity.prefs.getString("userid", "0");
      if (userId.equals("0")) {
        activity.showGuidence();
      }
      activity.startMain();
    } else {
      Message msg = new Message();
      msg.what = 0;
      activity.handler.sendMessage(msg);
    }
  }
}
