/*
 * Package-change listener for the push screen: state 1 refreshes that package's item, and any
 * other state is ignored.
 */
package com.fendetra.element;

import com.fendetra.element.receiver.PackageListener;

class PushActionCallback implements PackageListener {
  final PushActivity activity;

  PushActionCallback(PushActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPackageChanged(int state, String packageName) {
    switch (state) {
    case 1:
      activity.refreshItem(packageName);
      break;
    default:
      break;
    }
  }
}
