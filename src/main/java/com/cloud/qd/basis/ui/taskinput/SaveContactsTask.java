/*
 * Saves up to three contacts from activity.entity through the activity's saveContacts: person1
 * with phone1, person2 with phone2, and the company's full name with its phone. Each pair is tried
 * only when both parts are non-empty and hasContact finds no match. Every attempt posts message 2
 * with a "sucess" string or message 3 with an "error" string for CompanyMessageHandler to toast.
 * onPostExecute then posts -1, so the handler calls resultOK.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

class SaveContactsTask extends AsyncTask<Object, Object, Object> {
	final Activity_editCompany activity;
	SaveContactsTask(Activity_editCompany activity){
		super();
		this.activity = activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		String person1 = activity.entity.getPerson1();
		String phone1 = activity.entity.getPerson1Phone();
		String person2 = activity.entity.getPerson2();
		String phone2 = activity.entity.getPerson2Phone();
		String fullname= activity.entity.getBfullname();
		String fulltel = activity.entity.getPhone();
		Message msg;
		Bundle bundle;
		
		if (person1.length() > 0 && phone1.length() > 0) {
			// A person is stored under the person's name followed by the company in brackets:
			// person "P" at company "C" becomes "P(C)".
			String namePlus = person1 + "(" + fullname + ")";
			// A contact that already exists is skipped without posting any message.
			if(!activity.hasContact(namePlus, phone1)){
				if(activity.saveContacts(namePlus, phone1)) {
					// Results are sent as messages because doInBackground runs off the UI thread;
					// the toasts are shown by the handler.
					msg = new Message();
					msg.what = 2;
					bundle = new Bundle();
					bundle.putString("sucess", "联系人:" + namePlus + "成功保存到手机通讯录！");
					msg.setData(bundle);
					activity.handler.sendMessage(msg);
				}else{
					msg = new Message();
					msg.what = 3;
					bundle = new Bundle();
					bundle.putString("error", "联系人:" + namePlus + "保存到手机通讯录失败！");
					msg.setData(bundle);
					activity.handler.sendMessage(msg);
				}
			}
		}
		if (person2.length() > 0 && phone2.length() > 0) {
			String namePlus = person2 + "(" + fullname + ")";
			if(!activity.hasContact(namePlus, phone2)){
				if(activity.saveContacts(namePlus, phone2)) {
					msg = new Message();
					msg.what = 2;
					bundle = new Bundle();
					bundle.putString("sucess", "联系人:" + namePlus + "成功保存到手机通讯录！");
					msg.setData(bundle);
					activity.handler.sendMessage(msg);
				}else{
					msg = new Message();
					msg.what = 3;
					bundle = new Bundle();
					bundle.putString("error", "联系人:" + namePlus + "保存到手机通讯录失败！");
					msg.setData(bundle);
					activity.handler.sendMessage(msg);
				}
			}
		}
			// The company entry uses the bare full name, with no bracketed suffix.
			if (fullname.length() > 0 && fulltel.length() > 0) {
				if(!activity.hasContact(fullname, fulltel)){
					if(activity.saveContacts(fullname, fulltel)) {
						msg = new Message();
						msg.what = 2;
						bundle = new Bundle();
						bundle.putString("sucess", "往来单位:" + fullname + "成功保存到手机通讯录！");
						msg.setData(bundle);
						activity.handler.sendMessage(msg);
					}else{
						msg = new Message();
						msg.what = 3;
						bundle = new Bundle();
						bundle.putString("error", "往来单位:" + fullname + "保存到手机通讯录失败！");
						msg.setData(bundle);
						activity.handler.sendMessage(msg);
					}
				}
			}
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
