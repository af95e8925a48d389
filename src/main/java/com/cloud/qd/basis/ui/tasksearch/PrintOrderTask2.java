/*
 * Turns an order into a JSON print-job description and sends it to a network print service from a
 * background thread. PrintJSWXTL builds master fields (branch, each named order property, contact
 * items, user login), then fixed column definitions and one detail row per line item.
 * sendOrderToPrinter writes that JSON to a file on external storage and sends it Base64-encoded
 * over a socket to the host held in activity.keyword. The task shows progress dialog 8620 before
 * starting and dismisses it afterwards, and the returned string is shown as a toast.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;
import android.os.Environment;

import com.cloud.qd.basis.android.xml.Base64Encoder;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PrintOrderTask2 extends AsyncTask<DlyNdxOrderEntity, Object, Object> {
	
	final Activity_selectOrder activity;
	
	PrintOrderTask2(Activity_selectOrder orderActivity){
		super();
		this.activity = orderActivity;
	}

	/**
	 * vchType 1 and 4 each append their own report-name suffix and set idty to 0 or 1. Any other
	 * type keeps only the prefix and idty 0, so its detail section is named 入库. For example,
	 * vchType 4 gives idty 1 and the section name 出库.
	 */
	public JSONObject PrintJSWXTL(DlyNdxOrderEntity doe)	throws JSONException {
		String name = "手机";
		JSONObject data = new JSONObject();
		int idty = 0;
		switch (doe.getVchType()) {
		case 1:
			name += "采购订单";
			idty = 0;
			break;
		case 4:
			name += "销售订单";
			idty = 1;
			break;
		}
		data.put("reportName", name);
		data.put("reportNumber", -1);
		data.put("printType", "wxtl");
		data.put("site", "http://localhost/cpss/style1.fr3");
		data.put("rowNoExpr", "");
		data
				.put("cookie", "JSESSIONID=YOUR_SESSION_ID");
		JSONArray MasterFields = new JSONArray();
		JSONObject field1 = new JSONObject();
		// The first master field is always the current branch at index 0. It is labelled with
		// property 0's big name but does not use property 0's value.
		field1.put("name", doe.getPropertyBigName(0));
		field1.put("dataField", "branchname");

		field1.put("value", this.activity.appContext.getStaticGlobalInfo().getCurrentBranch());
		field1.put("isFooter", false);
		field1.put("after", null);
		field1.put("hidden", false);
		field1.put("hasValue", true);
		field1.put("groupName", null);
		MasterFields.put(0, field1);
		int index = 1;
		// Properties from index 1 whose big name is empty are skipped, so index counts only the
		// fields actually added. Null values become empty strings. For example, 5 properties with
		// one blank name among 1 to 4 leave index at 4.
		for (int i = 1; i < doe.getPropertyCount(); i++) {
			if (!doe.getPropertyBigName(i).equals("")) {
				JSONObject field = new JSONObject();
				field.put("name", doe.getPropertyBigName(i));
				field.put("dataField", doe.getPropertyName(i));

				field.put("value", (doe.getProperty(i) == null ? ""
						: doe.getProperty(i).toString()));
				field.put("isFooter", false);
				field.put("after", null);
				field.put("hidden", false);
				field.put("hasValue", true);
				field.put("groupName", null);
				MasterFields.put(index, field);
				index++;
			}
		}
		BtypeDao bd = new BtypeDao(this.activity.appContext);
		BtypeEntity be = null;
		// be stays null when the order has no btypeid and is still passed on. vchType 11 skips the
		// contact items entirely.
		if (doe.getBtypeid() != null && !doe.getBtypeid().equals("")) {
			be = bd.getBtypeEntityForPrint(doe.getBtypeid());
		}
		if (doe.getVchType() != 11)
			this.activity.fillContactItems(index, be, MasterFields);

		JSONObject field = new JSONObject();
		field.put("name", "制单人");
		field.put("dataField", "username");
		field.put("value", this.activity.appContext.getStaticGlobalInfo().getCurrentUserLoignName());

		field.put("isFooter", false);
		field.put("after", null);
		field.put("hidden", false);
		field.put("hasValue", true);
		field.put("groupName", null);
		// Appending at length() places the user field after whatever fillContactItems added,
		// regardless of where index stopped.
		MasterFields.put(MasterFields.length(), field);

		data.put("masterFields", MasterFields);
		JSONObject object = new JSONObject();
		JSONArray array = new JSONArray();
		JSONArray mfields = new JSONArray();
		// sss and sstring are parallel arrays: entry i of each names the same column, so both must
		// keep the same length and order. The detail rows below fill positions 0 to 14 in this
		// same order.
		String[] sss = { "商品编号", "商品名称", "规格", "型号", "单位", "数量", "单价", "折后单价",
				"折后金额", "备注", "状态", "折扣", "生产日期", "批号", "条码" };
		String[] sstring = { "goodsCode", "goodsName", "specification",
				"pattern", "measureName", "goodsQuantity", "sellPrice",
				"sellAmount", "bargainAmount", "remark", "status", "discount",
				"datetime", "batchNum", "barcode" };
		for (int i = 0; i < sss.length; i++) {
			field = new JSONObject();
			field.put("name", sss[i]);
			field.put("calcSum", false);
			field.put("columnType", "String");
			field.put("columnWidth", 0);
			field.put("dataField", sstring[i]);
			field.put("decimalDigits", 0);
			field.put("decimalScale", 0);
			field.put("displayThousandSeperator", false);
			field.put("fieldType", 5);
			field.put("hidden", false);
			field.put("footer", null);
			field.put("groupName", null);
			field.put("headerAlign", null);
			field.put("isDynamic", false);
			field.put("itemData", null);
			field.put("newName", null);
			field.put("replaceText", "");
			field.put("size", 0);
			field.put("textAlign", null);
			field.put("upperCaseKind", 0);
			field.put("after", null);
			mfields.put(i, field);
		}
		object.put("fields", mfields);
		object.put("name", idty == 1 ? "出库" : "入库");
		// Each header reuses the display name as both its name and its value, with no data field.
		JSONArray hfields = new JSONArray();
		for (int i = 0; i < sstring.length; i++) {
			field = new JSONObject();
			field.put("name", sss[i]);
			field.put("hasValue", true);
			field.put("isFooter", false);
			field.put("groupName", null);
			field.put("after", null);
			field.put("hidden", false);
			field.put("dataField", null);
			field.put("value", sss[i]);
			hfields.put(i, field);
		}
		object.put("headers", hfields);
		JSONObject aField = new JSONObject();

		JSONObject alist = new JSONObject();
		JSONArray array1 = new JSONArray();
		// fields, fieldSizes and fieldTypes each get one entry per column, with every size set to
		// 100 and every type set to 1.
		alist.put("dataType", 1);
		for (int i = 0; i < sstring.length; i++) {
			array1.put(i, sstring[i]);
		}
		alist.put("fields", array1);
		array1 = new JSONArray();
		for (int i = 0; i < sstring.length; i++) {
			array1.put(i, 100);
		}
		alist.put("fieldSizes", array1);
		array1 = new JSONArray();
		for (int i = 0; i < sstring.length; i++) {
			array1.put(i, 1);
		}
		alist.put("fieldTypes", array1);
		// 循环
		Vector<BakDlyOrderEntity> vecbak = doe.getDetails();
		PtypeDao ptd = new PtypeDao(this.activity.appContext);
		// Every detail gets its unit and price list before any detail row is built.
		for (int i = 0; i < vecbak.size(); i++) {
			BakDlyOrderEntity bak = vecbak.elementAt(i);
			bak.setVector(ptd.GetPtypeUnitAndPricesList("", bak.getPtypeId(),
					doe.getVchType()));
		}
		JSONArray array2 = new JSONArray();
		for (int i = 0; i < vecbak.size(); i++) {
			BakDlyOrderEntity bak = vecbak.elementAt(i);
			// A new PtypeDao per line looks up the product's code, name, standard and type. Any
			// exception thrown while building reaches the catch in sendOrderToPrinter.
			PtypeEntity ptype = new PtypeDao(this.activity.appContext)
					.getPtypeEntityByPtypeid(bak.getPtypeId());
			JSONArray array3 = new JSONArray();
			array3.put(0, ptype.getPusercode());
			array3.put(1, ptype.getPfullname());
			array3.put(2, ptype.getStandard());
			array3.put(3, ptype.getType());
			array3.put(4, bak.getStringArray_units().length > 0 ? bak
					.getStringArray_units()[0] : "");// 单位
			array3.put(4, bak.getUnit1());
			array3.put(5, bak.getQty());
			array3.put(6, bak.getPrice());
			array3.put(7, bak.getDiscountPrice());
			array3.put(8, bak.getTotal());
			array3.put(9, bak.getCommment());
			array3.put(10, "");
			array3.put(11, bak.getDiscount());
			array3.put(12, bak.getDatetime_produce());
			array3.put(13, bak.getBatchNum());
			array3.put(14, bak.getBarcode());
			array2.put(i, array3);
		}
		alist.put("rows", array2);
		aField.put("itemList", alist);
		object.put("details", aField);
		array.put(0, object);
		data.put("details", array);
		return data;
	}

	/**
	 * Only params[0] is used. Any exception while building, writing the file or sending returns
	 * the fixed error text and skips updateBillState. Success returns the toast58 string.
	 */
	protected Object sendOrderToPrinter(DlyNdxOrderEntity... params) {

		DlyNdxOrderEntity dlyNdxEntity = params[0];
		try {
			JSONObject JObjForPrint = PrintJSWXTL(dlyNdxEntity);
			File f = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/fmcg/" + "32.txt");
			// An existing file is deleted and recreated, so after each print the file holds only
			// the latest JSON.
			if (!f.exists()) {
				f.createNewFile();
			} else {
				f.delete();
				f.createNewFile();
			}
			FileOutputStream out = new FileOutputStream(f);
			try {
				out.write(JObjForPrint.toString().getBytes());
				out.flush();
			} finally {
				out.close();
			}
			Socket socket = new Socket();
			try {
			// connect waits at most 5000 ms on port 9998. The payload is the JSON text's
			// default-charset bytes, Base64-encoded, then written as bytes.
			SocketAddress socketAddress = new InetSocketAddress(
					this.activity.keyword, 9998);
			socket.connect(socketAddress, 5000);
			OutputStream netStream = socket.getOutputStream();
			String content = Base64Encoder.encodeBytes(JObjForPrint.toString()
					.getBytes());
			netStream.write(content.getBytes());
			netStream.flush();
			netStream.close();
			} finally {
				socket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "请检查网络状况";
		}
		// Reached only when building, writing and sending all finished without an exception.
		this.activity.updateBillState(dlyNdxEntity);

		return this.activity.getString(R.string.toast58);

	}

	@Override
	protected Object doInBackground(DlyNdxOrderEntity... params) {
		// Only params[0] is printed.
		return this.sendOrderToPrinter(params);
	}

	@Override
	protected void onPostExecute(Object obj) {

		super.onPostExecute(obj);
		// Uses the same id 8620 that onPreExecute showed, closing the progress dialog before the
		// result toast. obj is always one of the two strings sendOrderToPrinter returns.
		this.activity.dismissMyDialog(8620);
		String msg = (String) obj;
		DialogUtils.showToasShort(this.activity, msg);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.showMyDialog(
				8620, this);
	}

}
