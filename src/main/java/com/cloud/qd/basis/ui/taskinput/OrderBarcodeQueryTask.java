/*
 * Looks up goods by barcode for the order's stock location on a background thread while the
 * activity shows its dialog, then chooses the next step on the UI thread. A single match goes
 * straight to chooseOneGoods with the row index. Several matches send the barcode to
 * scanBarcodeAddGoods. No match, or a null result, shows a not-found toast.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.List;

// 按条形码查找商品，查找期间显示对话框。
class OrderBarcodeQueryTask extends AsyncTask<Object, Object, Object>{
	final Activity_sellOrderDetail activity;
	int index=0;
	private String barcode="";
	OrderBarcodeQueryTask(Activity_sellOrderDetail activity)
	{
		this.activity = activity;
	}
	//此方法运行在后台线程中，参数依次为条形码和索引值。
	@Override
	protected Object doInBackground(Object... params) {
		barcode = (String) params[0];
		// params[1] may be any object whose string form is an integer; the value is kept for
		// onPostExecute.
		index=Integer.valueOf(params[1]+""); 
		List<PtypeEntity> data = new PtypeDao(activity.app).GetPtypeEntityByBarcodeList(barcode, 0, 50, activity.orderEntity.getKtypeid(),activity.orderEntity.getKfullname());
		if(data==null)
		{
			return null;
		}
		return data;
	}	
	protected void onPostExecute(Object result){
		activity.dismissMyDialog(8620);//有对话框先取消对话框
		if(result != null){
			ArrayList<PtypeEntity> objects = (ArrayList<PtypeEntity>) result;
			int goodsInCount = objects.size();//找到指定货物的个数。
			if(goodsInCount>0)
			{
				if(goodsInCount == 1)
				{
					activity.chooseOneGoods(index,objects.get(0),barcode);
				}
				else
				{
					activity.scanBarcodeAddGoods(barcode);
				}
			}
			else
			{
				DialogUtils.showToastLong(activity, R.string.message_barcodeEmpty);		
			}
		}
		else{
			DialogUtils.showToastLong(activity, R.string.message_barcodeEmpty);			
		}
	}			
    protected void onPreExecute() {
		activity.showMyDialog(8620,this);
	}
}
