/*
 * Main-thread handler that turns message codes from the new-company save tasks into UI steps. Code
 * -1 ends the flow through resultOK, 0 shows a failure toast, and 1 handles the outcome of the
 * create call. Codes 2 and 3 show the success or error text that SaveContactsTask2 puts in the
 * message bundle. Code 1 reads its result from the shared MessageInfo singleton, which must hold
 * the create call's outcome when that message arrives.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.Handler;
import android.os.Message;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

class ResultHandler extends Handler {
    final Activity_newCompany activity;

    ResultHandler(Activity_newCompany activity) {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case -1:
            activity.resultOK();
            break;
        case 0:
            MessageInfo msgInfo = MessageInfo.getInstance();
            // The toast text is the failure resource string, a line break, and then the
            // singleton's tag as text; a null tag adds nothing after the line break.
            msgInfo.setContent(activity.getResources().getString(R.string.task_input_create_fail_reason) + "\n"
                    + (msgInfo.getTag() == null ? "" : msgInfo.getTag().toString()));
            String strMsg = msgInfo.getContentString(activity.contextHolder);
            DialogUtils.showToasShort(activity, strMsg);
            break;

        case 1:
            msgInfo = MessageInfo.getInstance();
            // Message type 0 is taken as success; any other type is passed on as message 0, the
            // failure toast.
            if (msgInfo.getMessageType() == 0) {
                Object tag = msgInfo.getTag();
                // The activity's entity is replaced by the tag before any check. When the tag is
                // null or its id is empty, the handler stops here without a toast.
                activity.entity = ((BtypeEntity) tag);
                if (tag == null || activity.entity.getBtypeid() == null || activity.entity.getBtypeid().length() == 0) {
                    break;
                }
                // With a non-empty id, record id 10 is saved, a success toast is shown, and the
                // entity is inserted through a new BtypeDao.
                activity.saveRecordId(10);
                DialogUtils.showToasShort(activity, R.string.create_new_contact_success);
                BtypeDao bt = new BtypeDao(activity.contextHolder);
                boolean isInsert = bt.insertBtypeEntity(activity.entity);
                if (isInsert) {
                    DialogUtils.showToasShort(activity, R.string.task_input_save_local_contacts);
                    String person1 = activity.entity.getPerson1();
                    String person1Phone = activity.entity.getPerson1Phone();
                    String person2 = activity.entity.getPerson2();
                    String person2Phone = activity.entity.getPerson2Phone();

                    String btx = activity.entity.getBfullname();
                    String btxphone = activity.entity.getPhone();

                    // The contact prompt appears only when at least one name and phone pair is
                    // filled: company name and phone, contact one and phone, or contact two and
                    // phone. For example, a company name with no phone and no contacts goes
                    // straight to resultOK.
                    if (btx.length() > 0 && btxphone.length() > 0 ||
                            (person1.length() > 0 && person1Phone.length() > 0) ||
                            (person2.length() > 0 && person2Phone.length() > 0)
                    ) {
                        activity.showDialog();
                    } else {
                        activity.resultOK();
                    }
                } else {
                    // A failed local insert sets the failure text id and then takes the message 0
                    // path.
                    MessageInfo.getInstance().setContentId(R.string.task_input_local_contacts_fail);
                    activity.handler.sendEmptyMessage(0);
                }
            } else {
                activity.handler.sendEmptyMessage(0);
            }
            break;
        case 2:
            // The bundle keys "sucess" and "error" must match the spelling SaveContactsTask2 uses
            // when it builds these messages.
            String str = msg.getData().getString("sucess");
            DialogUtils.showToasShort(activity, str);
            break;
        case 3:
            str = msg.getData().getString("error");
            DialogUtils.showToasShort(activity, str);
            break;
        default:
        }
    }
}
