package com.fendetra.element;

import android.content.Intent;
import android.view.View;

/**
 * Opens the home wallpaper screen, same as PushOpenHomeClickListener.
 */
class PushOpenHomeClickListener2 implements View.OnClickListener{
    final PushActivity activity;
    
    PushOpenHomeClickListener2(PushActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomeWallActivity.class);
        activity.startActivity(intent);
    }
}
