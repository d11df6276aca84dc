/*
 * Skip button of the wallpaper guide: it stores 0 under the key setinfo in the private setinfo
 * preferences, then ends the guide and calls AppContext finishAll.
 */
package com.fendetra.element;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.fendetra.element.util.AppContext;

class GuidenceSkipClickListener implements View.OnClickListener{
    
    final SetWallpaperGuidence guidence;
    
    GuidenceSkipClickListener(SetWallpaperGuidence guidence){
        this.guidence = guidence;
    }
    
    @Override
    public void onClick(View v) {
        guidence.prefs = guidence.getSharedPreferences("setinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = guidence.prefs.edit();
        editor.putInt("setinfo", 0);
        // commit writes synchronously, so the value is stored before finishAll closes the
        // activities.
        editor.commit();
        guidence.finishGuidence();
        AppContext.getInstance().finishAll();
    }
}
