/*
 * Groups a message, a numeric code and a finished flag with an activity.
 */
package com.cloud.qd.basis.ui.base;

class UploadState {
    final BaseActivity activity;
    String message;
    boolean finished;
    int code;

    UploadState(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }
}
