/*
 * Key listener for a PlayMP4 dialog that closes the dialog and the player on Back.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PlayerKeyListener implements DialogInterface.OnKeyListener {
    final PlayMP4 activity;

    PlayerKeyListener(PlayMP4 activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back closes the dialog, then finishes the player activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            activity.finish();
        }
        // Returning false leaves the key event unconsumed, so the dialog's own key handling still
        // runs.
        return false;
    }
}
