/*
 * Opens the home wallpaper list from the push screen with an explicit intent; the push activity is
 * not finished, so it stays beneath the list.
 */
package com.fendetra.element;

import android.content.Intent;
import android.view.View;

class PushOpenHomeClickListener implements View.OnClickListener{
    final PushActivity activity;
    
    PushOpenHomeClickListener(PushActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomeWallActivity.class);
        activity.startActivity(intent);
    }
}
