/*
 * Copies the new company's contacts into the phone's address book in the background, under
 * progress dialog 8620. Up to three entries are tried in order: contact one and contact two, each
 * labelled with the company name in parentheses, then the company itself. Each is saved only when
 * its name and phone are both non-empty and hasContact finds no match. Every save attempt posts
 * message 2 or 3 with a text, and completion posts -1.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

class SaveContactsTask2 extends AsyncTask<Object, Object, Object> {
    final Activity_newCompany activity;

    SaveContactsTask2(Activity_newCompany activity) {
        this.activity=activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        String person1 = activity.entity.getPerson1();
        String person1Phone = activity.entity.getPerson1Phone();
        String person2 = activity.entity.getPerson2();
        String person2Phone = activity.entity.getPerson2Phone();

        String btx = activity.entity.getBfullname();
        String btxphone = activity.entity.getPhone();

        // Labels are built before any emptiness check, so an empty contact name still gives a
        // label such as "(Acme)". Such a label is only used inside the checks below, which skip
        // that contact.
        String person1Notes = person1 + "(" + btx + ")";
        String person2Notes = person2 + "(" + btx + ")";

        // A contact that hasContact already finds is skipped without posting any message.
        if (person1.length() > 0 && person1Phone.length() > 0) {
            if (!activity.hasContact(person1Notes, person1Phone)) {
                if (activity.saveContacts(person1Notes, person1Phone)) {
                    // Success messages use what = 2 with the text under the "sucess" key, matching
                    // ResultHandler's case 2. Failures use what = 3 with the "error" key.
                    Message m = new Message();
                    m.what = 2;
                    Bundle b = new Bundle();
                    b.putString("sucess", "联系人:" + person1Notes + "成功保存到手机通讯录！");
                    m.setData(b);
                    activity.handler.sendMessage(m);
                } else {
                    Message m = new Message();
                    m.what = 3;
                    Bundle b = new Bundle();
                    b.putString("error", "联系人:" + person1Notes + "保存到手机通讯录失败！");
                    m.setData(b);
                    activity.handler.sendMessage(m);
                }
            }
        }
        if (person2.length() > 0 && person2Phone.length() > 0) {
            if (!activity.hasContact(person2Notes, person2Phone)) {
                if (activity.saveContacts(person2Notes, person2Phone)) {
                    Message m = new Message();
                    m.what = 2;
                    Bundle b = new Bundle();
                    b.putString("sucess", "联系人:" + person2Notes + "成功保存到手机通讯录！");
                    m.setData(b);
                    activity.handler.sendMessage(m);
                } else {
                    Message m = new Message();
                    m.what = 3;
                    Bundle b = new Bundle();
                    b.putString("error", "联系人:" + person2Notes + "保存到手机通讯录失败！");
                    m.setData(b);
                    activity.handler.sendMessage(m);
                }
            }
        }
        // The company's own entry uses its full name as it is, without a suffix.
        if (btx.length() > 0 && btxphone.length() > 0) {
            if (!activity.hasContact(btx, btxphone)) {
                if (activity.saveContacts(btx, btxphone)) {
                    Message m = new Message();
                    m.what = 2;
                    Bundle b = new Bundle();
                    b.putString("sucess", "往来单位:" + btx + "成功保存到手机通讯录！");
                    m.setData(b);
                    activity.handler.sendMessage(m);
                } else {
                    Message m = new Message();
                    m.what = 3;
                    Bundle b = new Bundle();
                    b.putString("error", "往来单位:" + btx + "保存到手机通讯录失败！");
                    m.setData(b);
                    activity.handler.sendMessage(m);
                }
            }
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Cancelling only closes the dialog; no -1 is posted, so resultOK is not reached from this
        // path.
        activity.dismissMyDialog(8620);
    }

    @Override
    protected void onPostExecute(Object result) {
        activity.dismissMyDialog(8620);
        // Any 2 or 3 messages were queued during doInBackground, so their toasts are handled
        // before -1. ResultHandler then calls resultOK even if some saves failed.
        activity.handler.sendEmptyMessage(-1);
    }

    @Override
    protected void onPreExecute() {
        activity.showMyDialog(8620, this);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
    }
}
