/*
 * Holds a text view and a progress bar next to the owning progress activity, as plain
 * package-visible fields with no behavior.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 各线程进度对话框中需要控件View
 *
 */
class TaskProgressViews {

    final Activity_TaskProgress activity;

    TaskProgressViews(Activity_TaskProgress activity) {
        this.activity = activity;

    }

    TextView textView;
    ProgressBar progressBar;

}
