/*
 * Background task that prints one stock-check bill on a network printer. PrintJSWXTL turns the
 * bill into a JSON print document with header master fields, an 11-column layout and one row per
 * detail line. sendPrintJob writes that JSON to a file on external storage, then sends it
 * Base64-encoded over a socket to activity.defaultText on port 9998, and marks the bill printed
 * through updateBillState on success. Progress dialog 8620 is shown before the work and dismissed
 * after it, and the returned message is shown as a toast.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;
import android.os.Environment;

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

class PrintStockCheckTask extends AsyncTask<StockCheckEntity, Object, Object> {
	final Activity_selectCheck activity;
	PrintStockCheckTask(Activity_selectCheck activity){
		this.activity = activity;
	}
	/**
	 * masterFields gets the branch name first, then each bill property with a non-empty display
	 * name, then the current user's login name last.
	 */
	public JSONObject PrintJSWXTL(StockCheckEntity stockS) throws JSONException {
		JSONObject root = new JSONObject();
		root.put("reportName", "手机盘点单");
		root.put("reportNumber", -1);
		root.put("printType", "wxtl");
		root.put("site", "http://localhost/cpss/style1.fr3");
		root.put("rowNoExpr", "");
		root.put("cookie", "JSESSIONID=SESSION_ID_PLACEHOLDER");

		JSONArray masterFields = new JSONArray();
		JSONObject printnumber = new JSONObject();
		printnumber.put("name", stockS.getPropertyBigName(0));
		printnumber.put("dataField", "branchname");
		printnumber.put("value", this.activity.app.getStaticGlobalInfo()
				.getCurrentBranch());
		printnumber.put("isFooter", false);
		printnumber.put("after", null);
		printnumber.put("hidden", false);
		printnumber.put("hasValue", true);
		printnumber.put("groupName", null);
		masterFields.put(0, printnumber);
		// m is the next free slot in masterFields and advances only when a property is added, so
		// skipped properties leave no gaps; e.g. with properties 1 to 4 where only 2 has an empty
		// display name, entries land at 1, 2 and 3 and the user name at 4.
		int m = 1;
		// Property 0 is skipped here because its display name was already used above for the
		// branch entry, which holds the current branch as its value instead of the property.
		for(int i = 1; i< stockS.getPropertyCount(); i++){
			if(!stockS.getPropertyBigName(i).equals("")){
				JSONObject purchaseDate = new JSONObject();
				purchaseDate.put("name",stockS.getPropertyBigName(i));
				purchaseDate.put("dataField",stockS.getPropertyName(i));
				purchaseDate.put("value", stockS.getProperty(i)==null?"":stockS.getProperty(i).toString());
				purchaseDate.put("isFooter", false);
				purchaseDate.put("after",null);
				purchaseDate.put("hidden", false);
				purchaseDate.put("hasValue", true);
				purchaseDate.put("groupName", null);
				masterFields.put(m, purchaseDate);
				m++;
			}
		}
		JSONObject memberName = new JSONObject();
		memberName.put("name", "制单人名称");
		memberName.put("dataField", "username");
		memberName.put("value", this.activity.app.getStaticGlobalInfo()
				.getCurrentUserLoignName());
		memberName.put("isFooter", false);
		memberName.put("after", null);
		memberName.put("hidden", false);
		memberName.put("hasValue", true);
		memberName.put("groupName", null);
		masterFields.put(m, memberName);

		root.put("masterFields", masterFields);

		JSONObject paper = new JSONObject();
		JSONArray details = new JSONArray();
		JSONArray fields = new JSONArray();
		// names and dataFields are parallel arrays: index j pairs a display title with its data
		// key, and the row arrays built below must use the same order.
		String[] names = new String[] { "商品编号", "商品名称", "规格", "型号", "单位", "数量",
				"备注", "状态", "生产日期", "批号", "条码" };
		String[] dataFields = new String[] { "goodsCode", "goodsName","specification","pattern","measureName",
				"goodsQuantity", "remark","status", "datetime", "batchNum", "barcode" };
		// Each column is described as an unsummed string column; the header entries below repeat
		// each title as both name and value.
		for (int j = 0; j < names.length; ++j) {
			JSONObject body1 = new JSONObject();
			body1.put("name", names[j]);
			body1.put("calcSum", false);
			body1.put("columnType", "String");
			body1.put("columnWidth", 0);
			body1.put("dataField", dataFields[j]);
			body1.put("decimalDigits", 0);
			body1.put("decimalScale", 0);
			body1.put("displayThousandSeperator", false);
			body1.put("fieldType", 5);
			body1.put("hidden", false);
			body1.put("footer", null);
			body1.put("groupName", null);
			body1.put("headerAlign", null);
			body1.put("isDynamic", false);
			body1.put("itemData", null);
			body1.put("newName", null);
			body1.put("replaceText", "");
			body1.put("size", 0);
			body1.put("textAlign", null);
			body1.put("upperCaseKind", 0);
			body1.put("after", null);
			fields.put(j, body1);
		}
		paper.put("fields", fields);
		paper.put("name", "出库");

		JSONArray headers = new JSONArray();
		for (int k = 0; k < dataFields.length; ++k) {
			JSONObject body2 = new JSONObject();
			body2.put("name", names[k]);
			body2.put("hasValue", true);
			body2.put("isFooter", false);
			body2.put("groupName", null);
			body2.put("after", null);
			body2.put("hidden", false);
			body2.put("dataField", null);
			body2.put("value", names[k]);
			headers.put(k, body2);
		}
		paper.put("headers", headers);
		JSONObject body3 = new JSONObject();
		JSONObject itemList = new JSONObject();
		JSONArray fields1 = new JSONArray();
		itemList.put("dataType", 1);
		// itemList lists the data keys in order, with a size of 100 and a type of 1 for each
		// column.
		for (int l = 0; l < dataFields.length; ++l) {
			fields1.put(l, dataFields[l]);
		}

		itemList.put("fields", fields1);
		JSONArray fieldSizes = new JSONArray();
		for (int n = 0; n < dataFields.length; ++n) {
			fieldSizes.put(n, 100);
		}
		itemList.put("fieldSizes", fieldSizes);
		JSONArray fieldTypes = new JSONArray();
		for (int o = 0; o < dataFields.length; ++o) {
			fieldTypes.put(o, 1);
		}
		itemList.put("fieldTypes", fieldTypes);

		// Each detail line gets its unit and price list from the dao before the rows are built.
		Vector<BakPtypeStockEntity> vectorDetails = stockS.getDetails();
		PtypeDao dao = new PtypeDao(this.activity.app);
		for (int i = 0; i < vectorDetails.size(); i++) {
			BakPtypeStockEntity bakPtypeStockEntity = vectorDetails
					.elementAt(i);
			bakPtypeStockEntity.setVector(dao
					.GetPtypeUnitAndPricesList("",
							bakPtypeStockEntity.getPtypeId(), 0));
		}
		
		JSONArray rows = new JSONArray();
		for (int i2=0; i2< vectorDetails.size(); i2++) {
			BakPtypeStockEntity bakPptypestockentity = vectorDetails
					.elementAt(i2);
			// Code, name, specification and model come from the goods record looked up by ptypeId;
			// the other columns come from the detail line, and the status column is always empty.
			PtypeEntity ptypeEntity = new PtypeDao(
					this.activity.app)
					.getPtypeEntityByPtypeid(bakPptypestockentity
							.getPtypeId());
			// Row positions 0 to 10 must follow the order of dataFields, e.g. position 5 is
			// goodsQuantity.
			JSONArray rows1 = new JSONArray();
			rows1.put(0, ptypeEntity.getPusercode());
			rows1.put(1, ptypeEntity.getPfullname());
			rows1.put(2, ptypeEntity.getStandard());
			rows1.put(3, ptypeEntity.getType());
			rows1.put(4, bakPptypestockentity.getUnit1());
			rows1.put(5, bakPptypestockentity.getQty());
			rows1.put(6, bakPptypestockentity.getCommment());
			rows1.put(7, "");
			rows1.put(8, bakPptypestockentity.getDatetime_produce());
			rows1.put(9, bakPptypestockentity.getBatchNum());
			rows1.put(10, bakPptypestockentity.getBarcode());
			rows.put(i2, rows1);
		}
		itemList.put("rows", rows);

		body3.put("itemList", itemList);

		paper.put("details", body3);
		details.put(0, paper);
		root.put("details", details);
		return root;
	}

	/**
	 * Only objects[0] is used. Any exception while building the JSON, writing the file or using
	 * the socket returns a network-check message and skips updateBillState.
	 */
	protected Object sendPrintJob(StockCheckEntity... objects) {
		StockCheckEntity stockCheckEntity = objects[0];
		try {
			JSONObject jo = PrintJSWXTL(stockCheckEntity);
			// write; path: sdcard/fmcg/32.txt
			File f = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/fmcg/32.txt");
			// An existing file is deleted and recreated, so each print overwrites the file from
			// empty.
			if (!f.exists()) {
				f.createNewFile();
			} else {
				f.delete();
				f.createNewFile();
			}
			FileOutputStream o = new FileOutputStream(f);
			try {
				o.write(jo.toString().getBytes());
				o.flush();
			} finally {
				o.close();
			}

			// connect gives up after 5000 ms, and the socket is closed in finally even when
			// connect or write throws.
			Socket socket = new Socket();
			try {
				// defaultText holds the printer address; PrintDeleteClickListener sets it from the
				// printip preference before calling gotoPrintBack.
				socket.connect(new InetSocketAddress(activity.defaultText, 9998), 5000);
				OutputStream out = socket.getOutputStream();
				out.write(Base64Encoder.encodeBytes(jo.toString().getBytes())
						.getBytes());
				out.flush();
				out.close();
			} finally {
				socket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "请检查网络状况";
		}
		// Reached only after both the file write and the socket send finished without an
		// exception.
		activity.updateBillState(stockCheckEntity);
		return activity.getString(R.string.connectprintok);
	}

	@Override
	protected Object doInBackground(StockCheckEntity... params) {
		// Only the first bill is printed.
		return sendPrintJob(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The result is always a String from sendPrintJob, so the cast holds.
		activity.dismissMyDialog(8620);
		DialogUtils.showToasShort(activity, (String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Unlike the search tasks, which pass only the dialog id, this task also passes itself
		// along with the id.
		activity.showMyDialog(8620, this);
	}
}
