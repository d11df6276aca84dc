/*
 * Main-screen handler: message 5, which MainCheckRunnable sends once its GameConfig check passes,
 * shows the banner; other messages reach only the base Handler.
 */
package com.fendetra.element;

import android.os.Handler;
import android.os.Message;

class MainMessageHandler extends Handler {
    final MainActivity activity;

    MainMessageHandler(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 5:
                activity.showBanner();
                break;
            default:
                break;
        }
    }
}
