/*
 * Copies the description typed into descEdit onto the mediaList entry at the bundled "position"
 * and redraws the list through the adapter. Empty text leaves the entry as it is, and descEdit is
 * emptied either way.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

class SetFileDescListener implements DialogInterface.OnClickListener {
    private final Bundle args;
    final Activity_datainput activity;

    SetFileDescListener(Activity_datainput activity, Bundle args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String FileDesc = this.activity.descEdit.getText().toString();
        if (!TextUtils.isEmpty(FileDesc)) {
            // The position has to be an Integer put into args as a Serializable; without it the
            // unboxing fails.
            int position = ((Integer) this.args.getSerializable("position"))
                    .intValue();
            ((MediaDataEntity) this.activity.mediaList.get(position))
                    .setFileDesc(FileDesc);
            this.activity.mediaAdapter.setData(this.activity.mediaList);
        }
        this.activity.descEdit.setText("");
    }
}
