/*
 * Applies a customer picked from a list dialog to the sell order: it stores the name, looks up the
 * btypeid for that name through BtypeDao, and shows the name in the company field.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

/**
 * @ClassName: CustomerPickListener  
 * @Description: 从客户里面进行选择的
 */
class CustomerPickListener implements DialogInterface.OnClickListener
{
	/**
	 * Must follow the same order as the dialog items, because which indexes it directly.
	 */
	private final String[] names;
	final Activity_sellOrderDetail activity;
	CustomerPickListener (Activity_sellOrderDetail activity, String[] names)
	{
		this.activity = activity;
		this.names=names;
	}
	@Override
	public void onClick(DialogInterface dlg, int which) {
		BtypeDao dao = new BtypeDao(activity.app);
		activity.orderEntity.setBfullname(names[which]);//名称信息
		BtypeEntity btypeEntity = dao.getLocation1(activity.app, activity.orderEntity.getBfullname());//根据名称获取代码
		activity.orderEntity
				.setBtypeid(btypeEntity.getBtypeid());//设置btypeid代码.
		activity.companyEdit.setText(names[which]);//为界面赋值操作。
	}
};
