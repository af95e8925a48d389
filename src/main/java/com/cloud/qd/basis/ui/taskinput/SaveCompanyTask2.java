/*
 * Creates a new company record under the activity's progress dialog 8620. In the background it
 * copies every form field onto the activity's entity and sends the entity with
 * WsClient.createNewCompany. On completion it posts message 1, so ResultHandler can read the
 * outcome. Cancelling only closes the dialog and posts no message.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.net.WsClient;

class SaveCompanyTask2 extends AsyncTask<Object, Object, Object> {
    final Activity_newCompany activity;

    SaveCompanyTask2(Activity_newCompany activity) {
        this.activity=activity;
    }

    @Override
    protected Object doInBackground(Object... aobj) {
        WsClient wsClient = new WsClient(activity.contextHolder);
        String code = activity.codeEdit.getText().toString();
        String name = activity.nameEdit.getText().toString();
        String phone = activity.phoneEdit.getText().toString();
        String contactOne = activity.contactOneEdit.getText().toString();
        String email = activity.emailEdit.getText().toString();
        String contactTwo = activity.contactTwoEdit.getText().toString();
        String contactPhone = activity.contactPhoneEdit.getText().toString();
        String fax = activity.faxEdit.getText().toString();
        String postcode = activity.postcodeEdit.getText().toString();
        String address = activity.addressEdit.getText().toString();
        String remark = activity.remarkEdit.getText().toString();

        // The id is set to "0" before the call. ResultHandler later needs a non-empty id on the
        // returned tag before it treats the create as done.
        activity.entity.setBtypeid("0");
        activity.entity.setBusercode(code);
        activity.entity.setBfullname(name);
        activity.entity.setPhone(phone);
        activity.entity.setPerson1(contactOne);
        // person1Phone takes the text of emailEdit and taxNumber takes faxEdit's. ResultHandler
        // and SaveContactsTask2 read person1Phone as the first contact's phone.
        activity.entity.setPerson1Phone(email);
        activity.entity.setPerson2(contactTwo);
        activity.entity.setPerson2Phone(contactPhone);
        activity.entity.setTaxNumber(fax);
        activity.entity.setPostcode(postcode);
        activity.entity.setAddress(address);
        activity.entity.setRemark(remark);

        activity.entity.setBcategoryname(activity.categoryEdit.getText().toString());
        // The partner type is 10 when typeRadioTwo is checked and 11 when typeRadioOne is; with
        // neither checked the entity keeps its previous value.
        if (activity.typeRadioTwo.isChecked()) {
            activity.entity.setPartnertypeid(10);
        } else if (activity.typeRadioOne.isChecked()) {
            activity.entity.setPartnertypeid(11);
        }
        // The call's return value is not used; ResultHandler reads the outcome from MessageInfo
        // when it handles message 1.
        wsClient.createNewCompany(activity.contextHolder, activity.entity);
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.dismissMyDialog(8620);
    }

    @Override
    protected void onPostExecute(Object result) {
        activity.dismissMyDialog(8620);
        // The progress dialog is closed before message 1 is queued, so ResultHandler's toasts and
        // dialogs appear without it.
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    protected void onPreExecute() {
        activity.showMyDialog(8620, this);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
    }
}
