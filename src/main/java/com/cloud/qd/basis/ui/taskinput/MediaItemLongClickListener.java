/*
 * On a long press, stores the pressed media entry as the activity's currentMedia and, for an entry
 * not yet uploaded, opens dialog -3 with the list position in its bundle.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

class MediaItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final Activity_datainput	activity;

    MediaItemLongClickListener(Activity_datainput activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        boolean flag = false;

        MediaDataEntity temp = (MediaDataEntity) this.activity.mediaList.get(position);

        this.activity.currentMedia = (MediaDataEntity) this.activity.mediaList.get(position);

        // currentMedia keeps that entry. It is deleted from mediaDao only when dialog -3 is
        // confirmed.

        if (temp != null && temp.getIsUpload() == 0) {

            Bundle args = new Bundle();
            args.putSerializable("position", position);
            this.activity.showDialog(-3, args);
            flag = true;
        }

        // Returns true only when dialog -3 was shown. For null or uploaded entries the press is
        // left unconsumed, although currentMedia was still set.
        return flag;
    }

}
