/*
 * Package-change listener for the main screen: state 1 refreshes the list item for the named
 * package, and any other state is ignored.
 */
package com.fendetra.element;

import com.fendetra.element.receiver.PackageListener;

class MainActionCallback implements PackageListener {
    final MainActivity activity;
    
    MainActionCallback(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPackageChanged(int state, String packageName) {
        switch(state){
            case 1:
                activity.refreshItem(packageName);
                break;
            default:
                break;
        }
    }
}
