/*
 * Handles the cancel button of the dialog built by InstallDialog by writing "inslook" as false
 * into the "setinfo" preferences, which the renderer also opens.
 */
package com.fendetra.element.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * 点击取消按钮，不再显示该对话框
 */
class InstallCancelClickListener implements View.OnClickListener {

    private final Context context;
    private final AlertDialog dialog;

    InstallCancelClickListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        SharedPreferences pref = context.getSharedPreferences("setinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("inslook", false);
        // commit writes synchronously, so the flag is stored before the dialog closes; its result
        // is not checked.
        editor.commit();
        dialog.dismiss();
    }


}
