/*
 * Shows a centered install prompt that an outside tap cannot close. It uses a custom layout in
 * place of the usual AlertDialog content and wires the confirm and cancel buttons to two listeners
 * that share this dialog.
 */
package com.fendetra.element.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;

import com.fendetra.huanxiangmengjing.R;

public class InstallDialog {


    public static void showInstallDialog(Context context) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        Window win = dialog.getWindow();
        // setContentView has to follow show, because showing installs the default content. The
        // buttons exist only in the custom layout, so they are looked up after it is set.
        dialog.show();
        //设置布局
        win.setContentView(R.layout.instial_dialog);
        //设置显示位置
        win.setGravity(Gravity.CENTER);
        Button confirmBtn = (Button) win.findViewById(R.id.ins_dialog_confirm);
        Button cancelBtn = (Button) win.findViewById(R.id.ins_dialog_cancel);
        confirmBtn.setOnClickListener(new InstallConfirmClickListener(context, dialog));
        cancelBtn.setOnClickListener(new InstallCancelClickListener(context, dialog));

    }
}
