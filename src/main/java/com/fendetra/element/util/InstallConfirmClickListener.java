/*
 * Handles the confirm button of the dialog built by InstallDialog and keeps the same context and
 * dialog as the cancel handler; unlike cancel, it leaves the "inslook" preference untouched.
 */
package com.fendetra.element.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.fendetra.element.HomeWallActivity;

/**
 * @Description: 点击确认按钮，进入HomeWallActivity
 */

class InstallConfirmClickListener implements View.OnClickListener {

    private final Context context;
    private final AlertDialog dialog;

    InstallConfirmClickListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        WallpaperLauncher.startActivityOfClass(context, HomeWallActivity.class);
        dialog.dismiss();
    }


}
