package com.cloud.qd.basis.ui.base;

import android.content.Context;
import android.content.IntentFilter;

import java.util.Vector;

/**
 * Registers one receiver per action and forwards broadcasts to whichever activity or group it was
 * built with. Each constructor sets only one of the two.
 */
public class BroadcastRegistrar {
    public static String gotoSearchAction;
    public static String taskInputAction;
    public static String otherAction;
    public static String taskSearchAction;
    public static String forceSyncAction;
    public static String syncAction;
    BaseActivity activity;
    BaseActivityGroup activityGroup;
    Context context;
    Vector<RegistrarReceiver> receivers;

    static {
        gotoSearchAction = "com.mbxd.qd.gotosearch";
        taskInputAction = "com.mbxd.qd.taskinput";
        otherAction = "com.mbxd.qd.other";
        taskSearchAction = "com.mbxd.qd.tasksearch";
        forceSyncAction = "com.mbxd.qd.forsesychrodata";
        syncAction = "com.mbxd.qd.sychrodata";
    }

    public BroadcastRegistrar(Context context2, BaseActivity baseActivity) {
        this.receivers = new Vector<>();
        this.context = context2;
        this.activity = baseActivity;
    }

    public BroadcastRegistrar(Context context2,
            BaseActivityGroup baseActivityGroup) {
        this.receivers = new Vector<>();
        this.context = context2;
        this.activityGroup = baseActivityGroup;
    }

    public void registBroad(String str) {
        RegistrarReceiver registrarReceiver = new RegistrarReceiver(this);
        IntentFilter intentFilter = new IntentFilter(str);
        // Receivers are kept in order so unregistBroad can release each one on the same context.
        this.context.registerReceiver(registrarReceiver, intentFilter);
        this.receivers.addElement(registrarReceiver);
    }

    public void unregistBroad() {
        // Must run before the context is destroyed, or Android reports the registered receivers as
        // leaked.
        for (int i = 0; i < this.receivers.size(); i++) {
            this.context.unregisterReceiver(this.receivers.elementAt(i));
        }
    }
}
