/*
 * Click handler that stops the remote-address option being chosen while the remote address field
 * is empty.
 */
package com.cloud.qd.basis.ui.settings;

import android.view.View;

import com.cloud.qd.basis.android.widget.dialog.LongToast;

class AddressEmptyCheckListener implements View.OnClickListener {

	final ActivityOperateSettings activity;
	
	AddressEmptyCheckListener(ActivityOperateSettings activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		String address=activity.remoteAddressEdit.getText().toString();
		// When the field is empty, it shows a toast and moves the radio selection back to the
		// local address. With any text present, it does nothing.
		if(address.length()<=0)
		{
			LongToast toast=LongToast.getInstance(activity);
			toast.setText("地址不能为空哦！");
			toast.show();
			activity.remoteAddressRadio.setChecked(false);
			activity.localAddressRadio.setChecked(true);
		}
	}
}
