package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

//获取选中的货位信息
class LocationSelectListener implements DialogInterface.OnClickListener {
	final Activity_TaskInputDetail _d;
	private final String[] _fullname;
	LocationSelectListener(Activity_TaskInputDetail d,String[] fullname){
		this._d = d;
		this._fullname = fullname;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		BtypeDao bdao = new BtypeDao(_d.app);
		_d.entity.setBfullname(_fullname[which]);
		// The lookup reads the name stored just above, so setBfullname must run first; the found
		// record supplies the matching btype id.
		BtypeEntity T = bdao.getLocation1(_d.app,_d.entity.getBfullname());
		_d.entity.setBtypeid(T.getBtypeid());
		_d.companyEdit.setText(_fullname[which]);
	}
	
}
