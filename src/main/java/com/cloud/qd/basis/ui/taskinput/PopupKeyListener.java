/*
 * Closes the popup when Menu or Back arrives while the popup is showing, and returns true so the
 * key is consumed. Any other key, or either key while the popup is hidden, returns false so normal
 * key handling goes on.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {
    final Activity_newCompany activity;

    PopupKeyListener(Activity_newCompany activity) {
        this.activity=activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flag = false;
        if ((keyCode == KeyEvent.KEYCODE_MENU) && (activity.popupWindow.isShowing())) {
            activity.popupWindow.dismiss();
            flag = true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && (activity.popupWindow.isShowing())) {
            activity.popupWindow.dismiss();
            flag = true;
        }
        return flag;
    }
}
