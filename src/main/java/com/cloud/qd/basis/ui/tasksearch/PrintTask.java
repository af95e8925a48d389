/*
 * Builds a JSON print job from a voucher on a worker thread, saves it to a text file on external
 * storage, and sends it Base64-encoded over TCP to the host held in activity.pendingValue.
 * onPreExecute shows dialog 8620, then doInBackground calls uploadPrintData, which calls
 * PrintJSWXTL; types 3 and 8 are handed on to printJSWXTL_paydoc. On success the activity's bill
 * state is updated, and onPostExecute closes the dialog and toasts the returned text. All shared
 * state lives on the activity passed to the constructor.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;
import android.os.Environment;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.qd.basis.android.xml.Base64Encoder;
import com.cloud.qd.basis.dao.AtypeDao;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.AtypeEntity;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;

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

class PrintTask extends AsyncTask<DlyndxEntity, Object, Object> {
	
	final Activity_selectHangOrder activity;

	PrintTask(Activity_selectHangOrder activity){
		this.activity = activity;
	}

	/**
	 * Returns a job with header keys, masterFields (branch, labelled voucher properties, partner
	 * contact info, maker) and one detail table of 18 goods columns.
	 */
	public JSONObject PrintJSWXTL(DlyndxEntity od) throws JSONException {
		JSONObject data = new JSONObject();
		String reportName = "手机";
		
		
		//printKind:0代表入库单，1代表出库单
		int printKind = -1;
		
		// The voucher type picks the name suffix and printKind: type 6 gives printKind 1 and the
		// table name 出库, while type 11 or any unlisted type keeps -1 and an empty table name, and
		// an unlisted type also leaves the bare prefix.
		switch (od.getVchType()) {
		case 2:
			printKind = 0;
			reportName += "采购到货单";
			break;
		case 3:
			reportName += "付款单";
			// Types 3 and 8 return the pay-document layout, which builds its own reportName, so
			// the suffix appended here goes no further.
			return printJSWXTL_paydoc(od);
		case 5:
			printKind = 1;
			reportName += "采购退货单";
			break;
		case 7:
			printKind = 0;
			reportName += "销售退货单";
			break;
		 case 11:
			 reportName += "同价调拨";
			break;
		case 8:
			reportName += "收款单";
			return printJSWXTL_paydoc(od);
		case 6:
			printKind = 1;
			reportName += "销售出库单";
			break;

		}
		// These header keys and values are repeated unchanged in printJSWXTL_paydoc.
		data.put("reportName", reportName);
		data.put("reportNumber", -1);
		data.put("printType", "wxtl");
		data.put("site", "http://localhost/cpss/style1.fr3");
		data.put("rowNoExpr", "");
		data.put("cookie", "JSESSIONID=SESSION_ID_PLACEHOLDER");

		JSONArray arr_m_fields = new JSONArray();
		JSONObject obj = new JSONObject();
		// Index 0 always holds the current branch, labelled with property 0's big name, which is
		// why the loop starts at property 1.
		obj.put("name", od.getPropertyBigName(0));
		obj.put("dataField", "branchname");
		obj.put("value", activity.application.getStaticGlobalInfo().getCurrentBranch());
		obj.put("isFooter", false);
		obj.put("after", null);
		obj.put("hidden", false);
		obj.put("hasValue", true);
		obj.put("groupName", null);
		arr_m_fields.put(0, obj);
		int j = 1;
		// Properties with an empty big name are skipped and j advances only on kept ones, keeping
		// the array dense: with five properties and property 2 blank, entries 1 to 3 hold
		// properties 1, 3 and 4 and j ends at 4.
		for (int i = 1; i < od.getPropertyCount(); i++) {
			if (!od.getPropertyBigName(i).equals("")) {
				JSONObject masterField = new JSONObject();

				masterField.put("name", od.getPropertyBigName(i));
				masterField.put("dataField", od.getPropertyName(i));
				masterField.put("value", (od.getProperty(i) == null) ? "" : od
						.getProperty(i).toString());
				masterField.put("isFooter", false);
				masterField.put("after", null);
				masterField.put("hidden", false);
				masterField.put("hasValue", true);
				masterField.put("groupName", null);
				arr_m_fields.put(j, masterField);
				j++;
			}
		}

		BtypeDao btypeDao = new BtypeDao(activity.application);
		BtypeEntity btypeEntity = null;
		// The partner is looked up only for a non-null, non-empty btype id; otherwise null is
		// passed to putBtypeContactInfo.
		if (null != od.getBtypeid() && !"".equals(od.getBtypeid())) {
			btypeEntity = btypeDao.getBtypeEntityForPrint(od.getBtypeid());
		}
		if (od.getVchType() != 11) {
	    	activity.putBtypeContactInfo(j, btypeEntity, arr_m_fields);// 同价调拨不需打印联系人
		}

		// Appended at arr_m_fields.length() rather than j, so the maker lands after however many
		// entries putBtypeContactInfo added.
		JSONObject makerField = new JSONObject();
		makerField.put("name", "制单人");
		makerField.put("dataField", "username");
		makerField.put("value", activity.application.getStaticGlobalInfo().getCurrentUserLoignName());// 填充制单人信息
		makerField.put("isFooter", false);
		makerField.put("after", null);
		makerField.put("hidden", false);
		makerField.put("hasValue", true);
		makerField.put("groupName", null);
		arr_m_fields.put(arr_m_fields.length(), makerField);

		data.put("masterFields", arr_m_fields);

		JSONObject detailTable = new JSONObject();
		JSONArray arr_details = new JSONArray();
		JSONArray arr_d_fields = new JSONArray();
		// mheadernames and mcolunmnames are parallel 18-entry arrays; the loops index both by
		// mcolunmnames.length, so a shorter header array would throw
		// ArrayIndexOutOfBoundsException.
		String[] mheadernames = {"商品编号","商品名称","规格",
				"型号","单位","数量","单价","折后单价","金额","折后金额","备注","状态","折扣","生产日期","批号","序列号","条码","赠品" };
		
		String[] mcolunmnames = { "goodsCode", "goodsName", "specification",
				"pattern", "measureName", "goodsQuantity", "sellPrice","sellAmount",
				"beforeTotal", "bargainAmount","remark", "status","discount" ,"datetima","batchNum","serials","barcode","isAsPresent"};
		// Every column is declared as a plain string column with no sum, width or decimals; only
		// its display name and data field differ.
		for (int i = 0; i < mcolunmnames.length; i++) {
			JSONObject detailField = new JSONObject();
			detailField.put("name", mheadernames[i]);
			detailField.put("calcSum", false);
			detailField.put("columnType", "String");
			detailField.put("columnWidth", 0);
			detailField.put("dataField", mcolunmnames[i]);
			detailField.put("decimalDigits", 0);
			detailField.put("decimalScale", 0);
			detailField.put("displayThousandSeperator", false);
			detailField.put("fieldType", 5);
			detailField.put("hidden", false);
			detailField.put("footer", null);
			detailField.put("groupName", null);
			detailField.put("headerAlign", null);
			detailField.put("isDynamic", false);
			detailField.put("itemData", null);
			detailField.put("newName", null);
			detailField.put("replaceText", "");
			detailField.put("size", 0);
			detailField.put("textAlign", null);
			detailField.put("upperCaseKind", 0);
			detailField.put("after", null);
			arr_d_fields.put(i, detailField);
		}

		detailTable.put("fields", arr_d_fields);
		
		detailTable.put("name", printKind == 1 ? "出库" : printKind == 0 ? "入库" : "");

		JSONArray arr_headers = new JSONArray();

		// One header per column, in the same order, carrying the display name as a literal value
		// with a null dataField.
		for (int i = 0; i < mcolunmnames.length; i++) {
			JSONObject header = new JSONObject();
			header.put("name", mheadernames[i]);
			header.put("hasValue", true);
			header.put("isFooter", false);
			header.put("groupName", null);
			header.put("after", null);
			header.put("hidden", false);
			header.put("dataField", null);
			header.put("value", mheadernames[i]);
			arr_headers.put(i, header);
		}

		detailTable.put("headers", arr_headers);

		// itemList carries the column names, a size of 100 and type 1 for each, then the rows; all
		// four arrays need one entry per column.
		JSONObject itemList = new JSONObject();

		itemList.put("dataType", 1);

		JSONArray fields = new JSONArray();
		for (int i = 0; i < mcolunmnames.length; i++) {
			fields.put(i, mcolunmnames[i]);
		}
		itemList.put("fields", fields);

		JSONArray fieldSizes = new JSONArray();
		for (int i = 0; i < mcolunmnames.length; i++) {
			fieldSizes.put(i, 100);
		}
		itemList.put("fieldSizes", fieldSizes);

		JSONArray fieldTypes = new JSONArray();
		for (int i = 0; i < mcolunmnames.length; i++) {
			fieldTypes.put(i, 1);
		}
		itemList.put("fieldTypes", fieldTypes);

		// 商品信息
		Vector<BakDlyEntity> pdetail = od.getDetails();
		// 为了构造单位信息!!!
		PtypeDao ptypeDao = new PtypeDao(activity.application);

		// Each detail line gets its unit and price list for this voucher type before rows are
		// built, mutating the entities inside the voucher's own detail vector.
		for (int i = 0; i < pdetail.size(); i++) {
			BakDlyEntity bakDlyEntity = (BakDlyEntity) pdetail.elementAt(i);

			Vector<PtypeUnitEntity> vt = ptypeDao
					.GetPtypeUnitAndPricesList("", bakDlyEntity.getPtypeId(),
							od.getVchType());
			bakDlyEntity.setVector(vt);
		}

		JSONArray rows = new JSONArray();
		// A new PtypeDao looks up each row's product; exceptions from these lookups or from the
		// JSON puts leave this method and are caught in uploadPrintData.
		for (int i = 0; i < pdetail.size(); i++) {
			BakDlyEntity bakDlyEntity = (BakDlyEntity) pdetail.elementAt(i);
			PtypeEntity ptypeEntity = new PtypeDao(activity.application)
					.getPtypeEntityByPtypeid(bakDlyEntity.getPtypeId());
			JSONArray arr = new JSONArray();
			// Cells must follow mcolunmnames order: 0 to 3 come from the product, the rest from
			// the detail line, and 11 (status) is always blank.
			arr.put(0, ptypeEntity.getPusercode());
			arr.put(1, ptypeEntity.getPfullname());
			arr.put(2, ptypeEntity.getStandard());
			arr.put(3, ptypeEntity.getType());
			arr.put(4, bakDlyEntity.getUnit1());
			arr.put(5, bakDlyEntity.getQty());
			arr.put(6, bakDlyEntity.getPrice());
			arr.put(7, bakDlyEntity.getDiscountPrice());
			arr.put(8, bakDlyEntity.getBeforeDiscountTotal());
			arr.put(9, bakDlyEntity.getTotal());
			arr.put(10, bakDlyEntity.getCommment());
			arr.put(11, "");
			arr.put(12, bakDlyEntity.getDiscount());
			arr.put(13, bakDlyEntity.getDatetime_produce());
			arr.put(14, bakDlyEntity.getBatchNum());
			arr.put(15, bakDlyEntity.getSerials_Str());
			arr.put(16, bakDlyEntity.getBarcode());
			arr.put(17, bakDlyEntity.getIsAsPresent() ? "赠品" :"");
			rows.put(i, arr);

		}
		itemList.put("rows", rows);

		JSONObject details = new JSONObject();
		details.put("itemList", itemList);

		detailTable.put("details", details);

		arr_details.put(0, detailTable);

		data.put("details", arr_details);
		return data;
	}

	/**
	 * Uses only param[0] and returns the toast text, either the success string resource or a fixed
	 * network message, so the String cast in onPostExecute holds.
	 */
	protected Object uploadPrintData(DlyndxEntity... param) {
		DlyndxEntity printdata = param[0];
		try {

			JSONObject jsdata = PrintJSWXTL(printdata);
			
			// 写入sd卡中
			File f = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/fmcg/32.txt");
			// Deleting and recreating means the file holds only the latest job; createNewFile
			// throws if the fmcg directory does not exist.
			if (!f.exists()) {
				f.createNewFile();
			} else {
				f.delete();
				f.createNewFile();
			}
			// The file is written before the socket step, so it keeps this job even if sending
			// fails, and a failed file write means nothing is sent.
			FileOutputStream fos = new FileOutputStream(f);
			try {
				// getBytes() uses the platform default charset for the Chinese labels, both here
				// and in the socket payload.
				fos.write(jsdata.toString().getBytes());
				fos.flush();
			} finally {
				fos.close();
			}

			// 写入服务器
			// 创建对象
			Socket sk = new Socket();
			// Connects to port 9998 on activity.pendingValue with a 5000 ms timeout and writes
			// Base64 text; no reply is read, and finally closes the socket even when connect or
			// write fails.
			try {

			// 创建套接字地址<一定是服务器端的地址>
			SocketAddress address = new InetSocketAddress(activity.pendingValue,
					9998);

			// 客户端对象连接地址
			sk.connect(address, 5000);// 超时

			// 拿到输出流
			OutputStream os = sk.getOutputStream();

			// 向服务器端写入数据
			os.write(Base64Encoder.encodeBytes(jsdata.toString().getBytes())
					.getBytes());

			os.flush();

			os.close();
			} finally {
			// 关闭流
			sk.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether JSON, file or socket, returns this same message and skips
			// updateBillState, so the bill changes only after both writes succeed.
			return "请检查网络状况";
		}
		activity.updateBillState(printdata);
		return activity.getString(R.string.PrintSuccess);
	}

	/**
	 * Runs on a worker thread, keeping the file and network I/O off the UI thread.
	 */
	@Override
	protected Object doInBackground(DlyndxEntity... params) {
		// Only the first voucher is printed.
		return uploadPrintData(params);
	}

	/**
	 * Runs on the UI thread: closes the dialog opened in onPreExecute and toasts the text from
	 * uploadPrintData.
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.dismissMyDialog(8620);
		DialogUtil.showToasShort(activity, (String) result);
	}

	/**
	 * Opens dialog 8620 on the UI thread before the work starts, handing this task to the
	 * activity.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showMyDialog(8620, this);
	}

	/**
	 * Layout for types 3 and 8 (other types keep the bare prefix): the same header keys, master
	 * fields named by pay/receipt names with no contact or maker entries, and one four-column
	 * table of account code, account name, amount and comment.
	 */
	public JSONObject printJSWXTL_paydoc(DlyndxEntity od) throws JSONException {
		JSONObject data = new JSONObject();
		String reportName = "手机";
		switch (od.getVchType()) {
		case 3:
			reportName += "付款单";
			break;
		case 8:
			reportName += "收款单";
			break;
		default:
			break;
		}
		data.put("reportName", reportName);
		data.put("reportNumber", -1);
		data.put("printType", "wxtl");
		data.put("site", "http://localhost/cpss/style1.fr3");
		data.put("rowNoExpr", "");
		data.put("cookie", "JSESSIONID=SESSION_ID_PLACEHOLDER");

		JSONArray arr_m_fields = new JSONArray();
		JSONObject obj = new JSONObject();
		obj.put("name", od.getPropertyBigName(0));
		obj.put("dataField", "branchname");
		obj.put("value", activity.application.getStaticGlobalInfo().getCurrentBranch());
		obj.put("isFooter", false);
		obj.put("after", null);
		obj.put("hidden", false);
		obj.put("hasValue", true);
		obj.put("groupName", null);
		arr_m_fields.put(0, obj);
		int j = 1;
		// getPropertyPayReceipteName serves as both label and dataField; blank names are skipped
		// and j advances only on kept ones, as in the goods layout.
		for (int i = 1; i < od.getPropertyCount(); i++) {
			if (!od.getPropertyPayReceipteName(i).equals("")) {
				JSONObject masterField = new JSONObject();

				masterField.put("name", od.getPropertyPayReceipteName(i));
				masterField.put("dataField", od.getPropertyPayReceipteName(i));
				masterField.put("value", (od.getProperty(i) == null) ? "" : od
						.getProperty(i).toString());
				masterField.put("isFooter", false);
				masterField.put("after", null);
				masterField.put("hidden", false);
				masterField.put("hasValue", true);
				masterField.put("groupName", null);
				arr_m_fields.put(j, masterField);
				j++;
			}
		}
		data.put("masterFields", arr_m_fields);

		JSONObject detailTable = new JSONObject();
		JSONArray arr_details = new JSONArray();
		JSONArray arr_d_fields = new JSONArray();
		// Four headers over four column names, aligned by index, so header i labels column i.
		String[] mheadernames = {"科目编号","科目名称","金额", "备注", };
		String[] mcolunmnames = { "goodsCode", "goodsName", "specification",
				"pattern" };
		for (int i = 0; i < mcolunmnames.length; i++) {
			JSONObject detailField = new JSONObject();
			detailField.put("name", mheadernames[i]);
			detailField.put("calcSum", false);
			detailField.put("columnType", "String");
			detailField.put("columnWidth", 0);
			detailField.put("dataField", mcolunmnames[i]);
			detailField.put("decimalDigits", 0);
			detailField.put("decimalScale", 0);
			detailField.put("displayThousandSeperator", false);
			detailField.put("fieldType", 5);
			detailField.put("hidden", false);
			detailField.put("footer", null);
			detailField.put("groupName", null);
			detailField.put("headerAlign", null);
			detailField.put("isDynamic", false);
			detailField.put("itemData", null);
			detailField.put("newName", null);
			detailField.put("replaceText", "");
			detailField.put("size", 0);
			detailField.put("textAlign", null);
			detailField.put("upperCaseKind", 0);
			detailField.put("after", null);
			arr_d_fields.put(i, detailField);
		}

		detailTable.put("fields", arr_d_fields);

		detailTable.put("name", "出库");

		JSONArray arr_headers = new JSONArray();

		for (int i = 0; i < mcolunmnames.length; i++) {
			JSONObject header = new JSONObject();
			header.put("name", mheadernames[i]);
			header.put("hasValue", true);
			header.put("isFooter", false);
			header.put("groupName", null);
			header.put("after", null);
			header.put("hidden", false);
			header.put("dataField", null);
			header.put("value", mheadernames[i]);
			arr_headers.put(i, header);
		}

		detailTable.put("headers", arr_headers);

		JSONObject itemList = new JSONObject();

		itemList.put("dataType", 1);

		JSONArray fields = new JSONArray();
		for (int i = 0; i < mcolunmnames.length; i++) {
			fields.put(i, mcolunmnames[i]);
		}
		itemList.put("fields", fields);

		JSONArray fieldSizes = new JSONArray();
		for (int i = 0; i < mcolunmnames.length; i++) {
			fieldSizes.put(i, 100);
		}
		itemList.put("fieldSizes", fieldSizes);

		JSONArray fieldTypes = new JSONArray();
		for (int i = 0; i < mcolunmnames.length; i++) {
			fieldTypes.put(i, 1);
		}
		itemList.put("fieldTypes", fieldTypes);

		// 商品信息
		Vector<BakDlyEntity> pdetail = od.getDetails();
		// 为了构造单位信息!!!
		PtypeDao ptypeDao = new PtypeDao(activity.application);

		for (int i = 0; i < pdetail.size(); i++) {
			BakDlyEntity bakDlyEntity = (BakDlyEntity) pdetail.elementAt(i);

			Vector<PtypeUnitEntity> vt = ptypeDao
					.GetPtypeUnitAndPricesList("", bakDlyEntity.getPtypeId(),
							od.getVchType());
			bakDlyEntity.setVector(vt);
		}

		JSONArray rows = new JSONArray();
		// Each row looks up the account by the line's atype id with a new AtypeDao, and its amount
		// cell comes from getDiscountPrice.
		for (int i = 0; i < pdetail.size(); i++) {
			BakDlyEntity bakDlyEntity = (BakDlyEntity) pdetail.elementAt(i);
			AtypeEntity atypeEntity = new AtypeDao(activity.application)
					.SearchAtypeEntityByid(bakDlyEntity.getAtypeId());
			JSONArray arr = new JSONArray();
			arr.put(0, atypeEntity.getAusercode());
			arr.put(1, atypeEntity.getAfullname());
			arr.put(2, bakDlyEntity.getDiscountPrice());
			arr.put(3, bakDlyEntity.getCommment());
			rows.put(i, arr);

		}
		itemList.put("rows", rows);

		JSONObject details = new JSONObject();
		details.put("itemList", itemList);

		detailTable.put("details", details);

		arr_details.put(0, detailTable);

		data.put("details", arr_details);
		return data;
	}
	
}
