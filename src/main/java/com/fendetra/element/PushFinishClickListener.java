package com.fendetra.element;

import android.view.View;

/**
 * Closes the push screen on click.
 */
class PushFinishClickListener implements View.OnClickListener{
    final PushActivity activity;
    
    PushFinishClickListener(PushActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
