/*
 * Opens dialog -2 for a tapped media entry that is not yet uploaded and puts the list position in
 * the dialog's bundle. Null entries, and entries whose isUpload is not 0, ignore the tap.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

class MediaItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_datainput	activity;

    MediaItemClickListener(Activity_datainput activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaDataEntity mediaDataEntity = (MediaDataEntity) this.activity.mediaList.get(position);

        if (mediaDataEntity != null && mediaDataEntity.getIsUpload() == 0) {
            Bundle bundle = new Bundle();
            // Activity.showDialog(int, Bundle) hands this bundle to the dialog's create and
            // prepare callbacks.
            bundle.putSerializable("position", position);
            this.activity.showDialog(-2, bundle);
        }
    }
}
