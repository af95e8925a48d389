package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Removes the entry at the bundled "position" (currentMedia) from mediaDao and the list, and
 * refreshes the adapter. A missing key gives -1, and then nothing changes.
 */
class RemovePositionDialogListener implements DialogInterface.OnClickListener {
    private final Bundle args;
    final Activity_datainput activity;

    RemovePositionDialogListener(Activity_datainput activity, Bundle args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int position = this.args.getInt("position", -1);
        if (position >= 0) {
            this.activity.mediaDao.deleteMediaData(this.activity.currentMedia);
            this.activity.mediaList.remove(position);
            this.activity.mediaAdapter.setData(this.activity.mediaList);
        }
    }
}
