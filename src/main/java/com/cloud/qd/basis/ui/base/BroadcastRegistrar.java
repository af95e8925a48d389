/*
 * Defines broadcast action names and registers broadcast receivers on one context, passing each
 * received intent to the activity or activity group the registrar was built with. The static block
 * makes every name in the first ACTION_ group equal taskInputAction and every name in the second
 * group equal taskSearchAction. Each registBroad call creates its own RegistrarReceiver, registers
 * it for one action and keeps it in receivers. unregistBroad later unregisters the stored
 * receivers on that same context.
 */
package com.cloud.qd.basis.ui.base;

import android.content.Context;
import android.content.IntentFilter;

import java.util.Vector;

public class BroadcastRegistrar {
    public static String gotoSearchAction;
    public static String taskInputAction;
    public static String otherAction;
    public static String taskSearchAction;
    public static String forceSyncAction;
    public static String syncAction;
    // 单据、上传数量等变化的通知：前一组由单据范围列表接收，后一组由搜索界面接收
    public static String ACTION_REFRESH_DATA, ACTION_UPDATE_INFO, ACTION_UPLOAD_COUNT_CHANGED,
            ACTION_ORDER_CHANGED, ACTION_DATA_CHANGED;
    public static String ACTION_REFRESH_VIEW, ACTION_REFRESH_COUNT, ACTION_UPDATE_BUTTON,
            ACTION_SAVE_COUNT_CHANGED, ACTION_DRAFT_CHANGED, ACTION_LIST_CHANGED, ACTION_BILL_SAVED;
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
        // Chained assignment gives all five names one string. A broadcast sent with any of them
        // therefore reaches receivers registered under any other name in the group.
        ACTION_REFRESH_DATA = ACTION_UPDATE_INFO = ACTION_UPLOAD_COUNT_CHANGED = ACTION_ORDER_CHANGED
                = ACTION_DATA_CHANGED = taskInputAction;
        ACTION_REFRESH_VIEW = ACTION_REFRESH_COUNT = ACTION_UPDATE_BUTTON = ACTION_SAVE_COUNT_CHANGED
                = ACTION_DRAFT_CHANGED = ACTION_LIST_CHANGED = ACTION_BILL_SAVED = taskSearchAction;
    }

    /**
     * Each constructor sets only one owner, either activity or activityGroup, and leaves the other
     * null.
     */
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

    /**
     * Registering the same action twice adds two receivers, so the owner's handler then runs twice
     * for each such broadcast.
     */
    public void registBroad(String str) {
        RegistrarReceiver registrarReceiver = new RegistrarReceiver(this);
        IntentFilter intentFilter = new IntentFilter(str);
        this.context.registerReceiver(registrarReceiver, intentFilter);
        this.receivers.addElement(registrarReceiver);
    }

    public void unregistBroad() {
        for (int i = 0; i < this.receivers.size(); i++) {
            this.context.unregisterReceiver(this.receivers.elementAt(i));
        }
    }
}
