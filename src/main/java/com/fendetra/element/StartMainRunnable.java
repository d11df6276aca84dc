/*
 * Opens MainActivity and finishes the index activity, so pressing back on the main screen does not
 * return to the index screen.
 */
package com.fendetra.element;

import android.content.Intent;

class StartMainRunnable implements Runnable {
  final IndexActivity activity;

  StartMainRunnable(IndexActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
