/*
 * Click handler for the delete confirmation. It removes the draft at a fixed list position through
 * DlyndxDao and reloads the list when the delete succeeds. It then broadcasts to the input and
 * search screens and closes the dialog.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.DialogInterface;
import android.content.Intent;

import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;

/**
 * 确认删除本单的监听
 *
 */
class DeleteDraftListener implements DialogInterface.OnClickListener {

    /**
     * 包含外部类的对象
     */
    final Activity_selectDraft draft;

    /**
     * 草稿在列表中的位置
     */
    private final int position;

    /**
     * 构造函数，初始化数据
     *
     * @param pos            int 草稿在列表中的位置
     * @param OuterInstance  Activity_selectDraft 包含外层的上下文对象
     */
    DeleteDraftListener(Activity_selectDraft OuterInstance, int pos) {
        this.draft = OuterInstance;
        position = pos;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        DlyndxDao mDlyndxDao = new DlyndxDao(draft.application);
        // position must still index draft.draftEntities when the button is pressed, because it was
        // fixed when the listener was built.
        DlyndxEntity mm = (DlyndxEntity) draft.draftEntities.elementAt(position);
        // 删除草稿，删除成功更新列表
        if (mDlyndxDao.deleteDlyndx(draft.application, mm)) {
            draft.searchDraft();
        }
        // 通知其他界面更新
        draft.sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
        // Both broadcasts are sent whether or not the delete succeeded, and the dialog is
        // dismissed only after them.
        draft.sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
        dialog.dismiss();
    }
}
