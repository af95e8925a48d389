/*
 * Background task that turns a stock check bill into a JSON print document, saves it as
 * fmcg/32.txt on external storage and sends it Base64-encoded over TCP to port 9998 of the host in
 * activity.defaultText. Dialog 8620 is shown before the work and dismissed afterwards, and the
 * returned string is shown as a toast. updateBillState runs only after both the save and the send
 * succeed, on the background thread.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;
import android.os.Environment;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.xml.Base64Encoder;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 * 	生成盘点单打印数据，保存到本地文件并通过网络发送
 */
class UploadStockCheckTask extends AsyncTask<StockCheckEntity, Object, Object> {
	
	final Activity_selectCheck activity;

	UploadStockCheckTask(Activity_selectCheck act) {
		activity = act;
	}

	/**
	 * Any exception, whether from building the JSON, writing the file or using the socket, returns
	 * the same network message and skips updateBillState. params must hold at least one entity.
	 */
	protected Object uploadCheck(StockCheckEntity... params) {
		StockCheckEntity entity = params[0];
		try {
			JSONObject object = printJS(entity);
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			File file = new File(path + "/fmcg/32.txt");
			// Any old file is replaced; if the fmcg folder does not exist, createNewFile throws
			// and the catch returns the error message.
			if (!file.exists()) {
				file.createNewFile();
			} else {
				file.delete();
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			try {
			fos.write(object.toString().getBytes());
			fos.flush();
			} finally {
				fos.close();
			}
			String bytes = object.toString();// 要发送的内容
			Socket client = new Socket();
			try {
			// The connection waits at most 5000 ms. The JSON text is converted with the platform
			// default charset and Base64-encoded before writing, and the finally block closes the
			// socket even after a failed write.
			client.connect(new InetSocketAddress(activity.defaultText,
					9998), 5000);
			OutputStream ps = client.getOutputStream();
			byte[] buff = bytes.getBytes();

			// 以Base64编码后发送
			byte[] buff2 = Base64Encoder.encodeBytes(buff).getBytes();
			ps.write(buff2);
			ps.flush();
			ps.close();
			} finally {
				client.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "请检查网络状况";
		}
		activity.updateBillState(entity);
		return activity.getString(R.string.success);
	}

	@Override
	protected Object doInBackground(StockCheckEntity... params) {
		return uploadCheck(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.dismissMyDialog(8620);
		// The cast holds because uploadCheck returns a String on each path.
		DialogUtils.showToasShort(activity, (String)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showMyDialog(8620, this);
	}
	public JSONObject printJS(StockCheckEntity entity) throws JSONException {
		JSONObject billData = new JSONObject();
		billData.put("reportName", "手机盘点单");
		billData.put("reportNumber", -1);
		billData.put("printType", "rwx");
		billData.put("detailDataUrl", "http://localhost");
		billData.put("rowNoExpr", "");
		JSONArray billHeads = new JSONArray();
		// 表头第一项为当前分店
		JSONObject branchObject = new JSONObject();
		branchObject.put("name", entity.getPropertyBigName(0));
		branchObject.put("dataField", "branchname");
		branchObject.put("value", activity.app.getStaticGlobalInfo()
				.getCurrentBranch());
		branchObject.put("isFooter", false);
		branchObject.put("after", null);
		branchObject.put("hidden", false);
		branchObject.put("size", 0);
		billHeads.put(0, branchObject);
		// The loop starts at 1 because slot 0 holds the branch, which is named after property 0.
		// index advances only for properties with a non-empty big name, so the array has no gaps.
		// Example: with four properties where property 2 is blank, entries land at 0 (branch), 1
		// (property 1), 2 (property 3) and 3 (username).
		int index = 1;
		for (int i = 1; i < entity.getPropertyCount(); i++) {
			if (!entity.getPropertyBigName(i).equals("")) {
				JSONObject object;
					object = new JSONObject();
					object.put("name", entity.getPropertyBigName(i));
					object.put("dataField", entity.getPropertyName(i));
					object.put("value", entity.getProperty(i) == null ? ""
							: entity.getProperty(i).toString());
					object.put("isFooter", false);
					object.put("after", null);
					object.put("hidden", false);
					object.put("size", 0);
					billHeads.put(index, object);
					index++;
				}
		}		
			// The creator's login name always closes the header list at the next free index.
			JSONObject object = new JSONObject();
			object.put("name", "制单人名称");
			object.put("dataField", "username");
			object.put("value", activity.app.getStaticGlobalInfo()
					.getCurrentUserLoignName());
			object.put("isFooter", false);
			object.put("after", null);
			object.put("hidden", false);
			object.put("size", 0);
			billHeads.put(index, object);
			
		billData.put("masterFields", billHeads);
		JSONArray billBodys = new JSONArray();// 表示表体
		// names and dataFields are parallel arrays of equal length, and each dataField is the key
		// that the row objects below use for that column.
		String[] names = new String[]{"商品编号","商品名称","规格","型号","单位","数量","备注","状态","生产日期","批号","条码"};
		String[] dataFields=new String[]{"goodsCode","goodsName","specification","pattern","measureName","goodsQuantity","remark","status","datetime","batchNum","barcode"};
		 for(int i = 0; i < names.length; i++){
			 JSONObject object2=new JSONObject();
			 object2.put("name", names[i]);
			 object2.put("caption", names[i]);//列的标题
			 object2.put("dataField", dataFields[i]);
			 object2.put("size", 0);
			 object2.put("columnWidth", 85);
			 object2.put("headerAlign", "center");//居中
			 object2.put("textAlign", "right");//右对齐
			 object2.put("decimalDigits", 0);//小数位
			 object2.put("decimalScale", 0);
			 object2.put("replaceText", "");
			 object2.put("groupName", "");
			 billBodys.put(i, object2);
		 }
		 billData.put("detailFields", billBodys);
		 
		 JSONArray vec_list = new JSONArray();

		Vector<BakPtypeStockEntity> details = entity.getDetails();
			PtypeDao dao = new PtypeDao(activity.app);
			// Each line first gets its unit and price list loaded with type 0. Each row then takes
			// the unit, quantity, remark, date, batch and barcode from the line, and code, name,
			// specification and type from the product looked up by ptypeid.
			for (int i = 0; i < details.size(); i++) {
				BakPtypeStockEntity dly = details.elementAt(i); 
				dly.setVector(dao.GetPtypeUnitAndPricesList("",
						dly.getPtypeId(), 0));
			} 
		 for (int i = 0; i < details.size(); i++) {
			JSONObject dlyInfo = new JSONObject();
			BakPtypeStockEntity dly = details.elementAt(i);
			PtypeEntity p = new PtypeDao(activity.app)
					.getPtypeEntityByPtypeid(dly.getPtypeId());
			 dlyInfo.put("goodsCode", p.getPusercode());
			 dlyInfo.put("goodsName", p.getPfullname());
			 dlyInfo.put("specification", p.getStandard());
			 dlyInfo.put("pattern", p.getType());
			 dlyInfo.put("measureName", dly.getUnit1());
			 dlyInfo.put("goodsQuantity", dly.getQty());
			 dlyInfo.put("remark", dly.getCommment());
			 dlyInfo.put("status", "");
			 dlyInfo.put("datetime", dly.getDatetime_produce());
			 dlyInfo.put("batchNum", dly.getBatchNum());
			 dlyInfo.put("barcode", dly.getBarcode());
			 vec_list.put(i, dlyInfo);
			}
		 	JSONObject rows = new JSONObject();
			rows.put("itemList", vec_list);
			 // itemCount comes from entity.getNumber(), not from the number of rows built.
			 rows.put("itemCount", entity.getNumber());
			billData.put("detailData", rows);
		return billData;
	}
}
