/*
 * Polls GameConfig through the main handler. Once selectedIndex and counter are both positive, it
 * sends message 5 and removes checkRunnable. Otherwise it posts activity.checkRunnable again so
 * the check repeats.
 */
package com.fendetra.element;

import android.os.Message;

import com.fendetra.element.util.GameConfig;

class MainCheckRunnable implements Runnable {
    final MainActivity activity;

    MainCheckRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (GameConfig.selectedIndex > 0 && GameConfig.counter > 0) {
            Message msg = new Message();
            msg.what = 5;
            activity.handler.sendMessage(msg);
            activity.handler.removeCallbacks(activity.checkRunnable);
        } else {
            activity.handler.post(activity.checkRunnable);
        }
    }
}
