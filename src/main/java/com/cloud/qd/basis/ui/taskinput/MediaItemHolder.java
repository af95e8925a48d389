/*
 * Holds the four views of one history row, so HistoryFileAdapter looks them up only when the row
 * is first inflated; the holder is stored as the row's tag.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.widget.ImageView;
import android.widget.TextView;

class MediaItemHolder {
    TextView sizeView;
    TextView uploadStatusView;
    TextView descView;
    ImageView thumbView;
    final Activity_historyFile activity;

    MediaItemHolder(Activity_historyFile activity) {
        this.activity=activity;
    }
}
