/*
 * Saves the company being edited in three steps. onPreExecute shows dialog 8620, and
 * doInBackground copies the form fields into activity.entity and passes it to
 * WsClient.createNewCompany. onPostExecute then closes the dialog and posts message 1, so
 * CompanyMessageHandler reads the outcome.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.net.WsClient;

class SaveCompanyTask extends AsyncTask<Object, Object, Object> {
	final Activity_editCompany activity;
	SaveCompanyTask (Activity_editCompany activity){
		super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		WsClient ws = new WsClient(activity.context);

		// The views are read on the background thread, and the setters below are paired by
		// position: for example, the abbreviation text is stored as the phone and contactPhone as
		// person2.
		String buserCode = activity.code.getText().toString();
		String buserFullname = activity.name.getText().toString();
		String buserTel = activity.abbreviation.getText().toString();
		String person1 = activity.contactName.getText().toString();
		String phone1 = activity.contactTitle.getText().toString();
		String person2 = activity.contactPhone.getText().toString();
		String phone2 = activity.telephone.getText().toString();
		String faxNumber = activity.fax.getText().toString();
		String postcode = activity.postcode.getText().toString();
		String address = activity.address.getText().toString();
		String remark = activity.remark.getText().toString();
   		
		activity.entity.setBusercode(buserCode);
		activity.entity.setBfullname(buserFullname);
		activity.entity.setPhone(buserTel);
		activity.entity.setPerson1(person1);	
		activity.entity.setPerson1Phone(phone1);	
		activity.entity.setPerson2(person2);	
		activity.entity.setPerson2Phone(phone2);				
		activity.entity.setTaxNumber(faxNumber);
		activity.entity.setPostcode(postcode);
		activity.entity.setAddress(address);
		activity.entity.setRemark(remark);
		activity.entity.setBcategoryname(activity.categoryInput.getText().toString());
		
		ws.createNewCompany(activity.context, activity.entity);

		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

		// Cancelling closes dialog 8620 but posts no message, so the handler never sees a result.
		activity.dismissMyDialog(8620);
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.dismissMyDialog(8620);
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
