/*
 * Runs the WsClient table check for the activity's document on a background thread. Dialog 8620
 * stays visible from onPreExecute until the task finishes or is cancelled. On success, the
 * document's audit result is posted to the activity's handler.
 */
package com.cloud.qd.basis.ui.base;

import android.os.AsyncTask;

import com.cloud.qd.basis.net.WsClient;

class CheckTableTask extends AsyncTask<Object, Object, Object> {
    final BaseActivity activity;

    CheckTableTask(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // The audit result is read from document only after this call has returned.
        new WsClient(this.activity.app).checkTable(this.activity.app,
                this.activity.document);
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        this.activity.dismissMyDialog(8620);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.activity.dismissMyDialog(8620);
        // The audit result becomes the message's what code. A cancelled task dismisses the dialog
        // but posts no message.
        this.activity.handler.sendEmptyMessage(this.activity.document
                .getAuditResult());
    }

    @Override
    protected void onPreExecute() {
        this.activity.showMyDialog(8620, this);
    }
}
