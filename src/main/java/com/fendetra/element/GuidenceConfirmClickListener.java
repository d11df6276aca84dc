/*
 * Confirm button of the wallpaper guide: it ends the guide screen, then asks AppContext to finish
 * all the activities it tracks.
 */
package com.fendetra.element;

import android.view.View;

import com.fendetra.element.util.AppContext;

class GuidenceConfirmClickListener implements View.OnClickListener{
    
    final SetWallpaperGuidence guidence;
    
    GuidenceConfirmClickListener(SetWallpaperGuidence guidence){
        this.guidence = guidence;
    }
    
    @Override
    public void onClick(View v) {
        guidence.finishGuidence();
        AppContext.getInstance().finishAll();
    }
}
