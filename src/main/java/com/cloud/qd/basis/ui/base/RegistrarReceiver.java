/*
 * Passes each broadcast it receives to the owner of the BroadcastRegistrar that created it.
 */
package com.cloud.qd.basis.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RegistrarReceiver extends BroadcastReceiver {
    final BroadcastRegistrar registrar;

    RegistrarReceiver(BroadcastRegistrar broadcastRegistrar) {
        this.registrar = broadcastRegistrar;
    }

    public void onReceive(Context context, Intent intent) {
        // The group is checked first. If the registrar has neither a group nor an activity, the
        // intent is silently dropped.
        if (this.registrar.activityGroup != null) {
            this.registrar.activityGroup.OnBroadCastReceiver(context, intent);
        } else if (this.registrar.activity != null) {
            this.registrar.activity.OnBroadCastReceiver(context, intent);
        }

    }
}
