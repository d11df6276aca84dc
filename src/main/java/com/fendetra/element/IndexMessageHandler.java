/*
 * Handles the index screen's messages. Message 0 shows a long toast. Every message then schedules
 * startMainRunnable, so the splash stays up for at least minDisplayMs after startTime.
 */
package com.fendetra.element;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fendetra.huanxiangmengjing.R;

class IndexMessageHandler extends Handler {
  final IndexActivity activity;

  IndexMessageHandler(IndexActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 0:
      Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.wallpaper_intent),
          Toast.LENGTH_LONG).show();
      break;
    default:
      break;
    }
    long costTimes = System.currentTimeMillis() - activity.startTime;
    // With minDisplayMs 2000 and 500 ms elapsed, the start is delayed by 1500 ms; after 2000 ms or
    // more it is posted at once.
    if (costTimes < activity.minDisplayMs) {
      activity.handler.postDelayed(activity.startMainRunnable, activity.minDisplayMs - costTimes);
    } else {
      activity.handler.post(activity.startMainRunnable);
    }
  }
}
