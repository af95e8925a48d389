/*
 * Once PlayMP4's media player is prepared, closes the activity's loading dialog if it exists.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayMP4 activity;

    PlayerPreparedListener(PlayMP4 activity) {
        this.activity = activity;
    }

    public void onPrepared(MediaPlayer mp) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

    }
}
