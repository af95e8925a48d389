/*
 * Holds a progress bar and a status text view, plus the ProgressAdapter that created it.
 */
package com.cloud.qd.basis.ui.base;

import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressViewHolder {
    final ProgressAdapter container;
    ProgressBar progressBar;
    TextView statusText;

    ProgressViewHolder(ProgressAdapter progressAdapter) {
        this.container = progressAdapter;
    }
}
