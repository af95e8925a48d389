/*
 * Handles the buttons of the clear-system confirmation dialog. The neutral button only closes it.
 * The positive button wipes stored preferences, resets the system update date to an empty string
 * and starts a ClearDataTask with true, so the sync database is cleared as well.
 */
package com.cloud.qd.basis.ui.settings;

import android.content.DialogInterface;

/**
 * 系统清理确认监听事件，在用户选择清理系统后，对用户的选择进行响应。
 */
class ClearConfirmListener implements DialogInterface.OnClickListener {

    final ActivitySettings settings;

    ClearConfirmListener(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                settings.clearSharedPreferences();
                settings.app.getStaticGlobalInfoInstance()
                        .setSystemUpdateDate("");
                ClearDataTask clearTask = new ClearDataTask(settings);
                clearTask.execute(true);
                break;
            default:
                break;
        }
    }
}
