/*
 * Places a phone call to the number currently shown in one company row, using the CallViewHolder
 * it was built with.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener {
    final CallViewHolder holder;

    CallClickListener(CallViewHolder callViewHolder) {
        holder = callViewHolder;
    }

    public void onClick(View v) {
        String url = holder.phoneText.getText().toString();
        // Empty text does nothing; otherwise an ACTION_CALL intent with a tel: URI is started from
        // the activity that owns the adapter.
        if (url != null && url.length() > 0) {
            holder.owner.activity.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + url)));
        }
    }
}
