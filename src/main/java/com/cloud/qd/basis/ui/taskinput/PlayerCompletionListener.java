/*
 * When PlayMP4's media playback completes, closes its loading dialog if one exists.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayMP4 activity;

    PlayerCompletionListener(PlayMP4 activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer player) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

    }
}
