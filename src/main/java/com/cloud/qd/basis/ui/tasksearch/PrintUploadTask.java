/*
 * Builds a print document for a voucher as JSON and sends it over TCP from an AsyncTask.
 * onPreExecute shows dialog 8620, and doInBackground calls sendBill. sendBill builds the JSON with
 * printJS, saves it to a file in external storage, then sends it Base64-encoded to port 9998 at
 * the address held in draftActivity.draftId. onPostExecute closes the dialog and shows the
 * returned message as a toast. printJS builds goods vouchers itself and hands vchType 3 and 8 to
 * printJSRWX_paydoc, which builds the same report shape with account rows instead of product rows.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;
import android.os.Environment;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.xml.Base64Encoder;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.AtypeDao;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.AtypeEntity;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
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

/**
 * 打印线程 包含异步打印
 */
class PrintUploadTask extends AsyncTask<DlyndxEntity, Object, Object> {
	/**
	 * Activity that supplies the host address, app context, dialogs, contact fields and the
	 * bill-state update used by the task's steps.
	 */
	final Activity_selectDraft draftActivity;

	PrintUploadTask(Activity_selectDraft draft) {
		draftActivity = draft;
	}

	/**
	 * Builds the JSON, saves it, then sends it. Any exception from building, saving or sending
	 * returns the network-check message and skips updateBillState. Only a completed send marks the
	 * bill and returns submit_success. Both results are Strings, which the cast in onPostExecute
	 * relies on.
	 */
	protected Object sendBill(DlyndxEntity... bills) {
		// Precondition: at least one entity is passed; only the first is printed. This index is
		// read before the try, so an empty call is not turned into the network message.
		DlyndxEntity dlyndxEntity = bills[0];
		try {
			JSONObject printData = printJS(dlyndxEntity);
			// The same file name is reused for each print, so an existing copy is deleted and
			// recreated. createNewFile throws if the fmcg directory is missing, which also ends in
			// the catch and returns the network message.
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/fmcg/" + "32" + ".txt");
			if (!file.exists()) {
				file.createNewFile();
			} else {
				file.delete();
				file.createNewFile();
			}
			FileOutputStream outStream = new FileOutputStream(file);
			try {
				outStream.write(printData.toString().getBytes());
				outStream.flush();
			} finally {
				outStream.close();
			}
			// The copy on disk is written before connecting, so it exists even when the send
			// fails. connect waits at most 5 seconds (5 * 1000 ms), and draftId is used as the
			// host.
			Socket socket = new Socket();
			try {
			SocketAddress socketAddress = new InetSocketAddress(draftActivity.draftId, 9998);
			socket.connect(socketAddress, 5 * 1000);
			OutputStream stream = socket.getOutputStream();
			// The payload is the same JSON text as the file, Base64-encoded. getBytes uses the
			// platform default charset, which is UTF-8 on Android. Closing the socket in finally
			// also covers a failed connect.
			String ss = Base64Encoder.encodeBytes(printData.toString().getBytes());
			stream.write(ss.getBytes());
			stream.flush();
			stream.close();
			} finally {
				socket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "请检查网络状况";
		}
		// Reached only after the send finished without an exception.
		draftActivity.updateBillState(dlyndxEntity);// 更新单据状态
		return draftActivity.getString(R.string.submit_success);
	}

	@Override
	protected Object doInBackground(DlyndxEntity... params) {
		return sendBill(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Uses the same dialog id as onPreExecute, so the dialog shown before the task is the one
		// closed here.
		draftActivity.dismissMyDialog(8620);
		DialogUtils.showToasShort(draftActivity,(String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		draftActivity.showMyDialog(8620, this);
	}

	/**
	 * Builds the report JSON in four parts: header options, masterFields (branch, voucher
	 * properties, contacts, creator), detailFields describing the columns, and detailData with one
	 * object per line, keyed by those columns' dataField values. Example: vchType 6 yields
	 * reportName 手机销售出库单, while a type not listed keeps just 手机.
	 */
	public JSONObject printJS(DlyndxEntity dlyndxEntity) throws JSONException {
		JSONObject js = new JSONObject();
		String reportName="手机";
		// vchType 3 and 8 return the document from printJSRWX_paydoc right away, so nothing below
		// runs for them.
		switch (dlyndxEntity.getVchType()) {
		case 2:
			reportName = reportName + "采购到货单";
			break;
		case 3:
			reportName = reportName + "付款单";
			js=printJSRWX_paydoc(dlyndxEntity);
			return js;
		case 5:
			reportName = reportName + "采购退货单";
			break;
		case 6:
			reportName = reportName + "销售出库单";
			break;
		case 7:
			reportName = reportName + "销售退货单";
			break;
		case 8:
			js=printJSRWX_paydoc(dlyndxEntity);
			return js;
		case 11:
			reportName = reportName + "同价调拨";
			break;
		case 64:
			reportName = reportName + "销售换货单";
			break;

		default:
			break;
		}
		
		js.put("reportName", reportName);
		js.put("reportNumber", -1);
		js.put("printType", "rwx");
		js.put("detailDataUrl", "http://localhost");
		js.put("rowNoExpr", "");

		JSONArray masterFields = new JSONArray();

		// Slot 0 is always the branch entry; it is labelled by property 0 but takes its value from
		// the current branch, which is why the loop below starts at 1.
		JSONObject obj_branch = new JSONObject();
		obj_branch.put("name", dlyndxEntity.getPropertyBigName(0));
		obj_branch.put("dataField", "branchname");
		obj_branch.put("value",
				draftActivity.app.getStaticGlobalInfo().getCurrentBranch());
		obj_branch.put("isFooter", false);
		obj_branch.put("after", null);
		obj_branch.put("hidden", false);
		obj_branch.put("size", 0);
		masterFields.put(0, obj_branch);

		// n is the next free slot and advances only when an entry is added, so entries stay
		// contiguous. If properties 1 and 3 have names and 2 is empty, they land in slots 1 and 2.
		int n = 1;
		// These rules apply only to indices with a non-empty big name. 13, 15, 24, 29 and 33 are
		// dropped for type 11, and 38 appears only for types 64 and 11 under fixed labels. 28 is
		// relabelled for types 5, 6, 11 and 64, and 12 is relabelled for 64 and dropped for 11. 42
		// and 47 to 50 appear only for 64. Each continue skips before n advances.
		for (int i = 1; i < dlyndxEntity.getPropertyCount(); i++) {
			if (!dlyndxEntity.getPropertyBigName(i).equals("")) {
				JSONObject obj = new JSONObject();
				if (i == 13 || i == 15 || i == 24 || i == 29 || i == 33) {
					if (dlyndxEntity.getVchType() == 11) {
						continue;
					}
					obj.put("name", dlyndxEntity.getPropertyBigName(i));
				} else if (i == 38) {
					if (dlyndxEntity.getVchType() == 64) {
						obj.put("name", "换出仓库");
					} else if (dlyndxEntity.getVchType() == 11) {
						obj.put("name", "收货仓库");
					} else {
						continue;
					}
				} else if (i == 28) {
					if (dlyndxEntity.getVchType() == 5
							|| dlyndxEntity.getVchType() == 11
							|| dlyndxEntity.getVchType() == 6) {
						obj.put("name", "发货仓库");
					} else if (dlyndxEntity.getVchType() == 64) {
						obj.put("name", "换入仓库");
					} else {
						obj.put("name", dlyndxEntity.getPropertyBigName(i));
					}
				} else if (i == 12) {
					if (dlyndxEntity.getVchType() == 64) {
						obj.put("name", "换入金额");
					} else if (dlyndxEntity.getVchType() == 11) {
						continue;
					} else {
						obj.put("name", dlyndxEntity.getPropertyBigName(i));
					}

				} else if (i == 42 || i == 47 || i == 48 || i == 49 || i == 50) {
					if (dlyndxEntity.getVchType() == 64) {
						obj.put("name", dlyndxEntity.getPropertyBigName(i));
					} else {
						continue;
					}
				} else {
					obj.put("name", dlyndxEntity.getPropertyBigName(i));
				}
				obj.put("dataField", dlyndxEntity.getPropertyName(i));
				// A null property is printed as an empty string; any other value goes through
				// toString.
				obj.put(
						"value",
						dlyndxEntity.getProperty(i) == null ? "" : dlyndxEntity
								.getProperty(i).toString());
				obj.put("isFooter", false);
				obj.put("after", null);
				obj.put("hidden", false);
				obj.put("size", 0);
				masterFields.put(n, obj);
				n++;
			}
		}

		// 联系人信息
		BtypeDao btypeDao = new BtypeDao(draftActivity.app);
		BtypeEntity btypeEntity = null;
		// The contact entity is looked up only for a non-null, non-empty btypeid; otherwise
		// addContactFields receives null.
		if (dlyndxEntity.getBtypeid() != null
				&& !dlyndxEntity.getBtypeid().equals("")) {
			btypeEntity = btypeDao.getBtypeEntityForPrint(dlyndxEntity
					.getBtypeid());
		}

		if (dlyndxEntity.getVchType() != 11) {
			// n is passed by value; the creator entry below goes in the slot after the last field added.
			draftActivity.addContactFields(n, btypeEntity, masterFields);
		}

		JSONObject obj_createby = new JSONObject();
		String userName = draftActivity.app.getStaticGlobalInfo()
				.getCurrentUserLoignName();
		obj_createby.put("name", "制单人");
		obj_createby.put("dataField", "username");
		obj_createby.put("value", userName);
		obj_createby.put("isFooter", false);
		obj_createby.put("after", null);
		obj_createby.put("hidden", false);
		obj_createby.put("size", 0);

		// Type 11 skips the contact step, so for it the creator directly follows the property
		// entries.
		masterFields.put(masterFields.length(), obj_createby);

		js.put("masterFields", masterFields);

		JSONArray detailFields = new JSONArray();
		// strs_name and strs_dataField are parallel: column i pairs name i with dataField i, so
		// both arrays must keep the same length and order. Type 64 swaps in names only and keeps
		// 17 columns. Type 11 replaces both arrays with 12 columns, without the price, amount and
		// discount ones.
		String[] strs_name = { "商品编号", "商品名称", "规格", "型号", "单位", "数量", "单价",
				"折后单价", "金额", "折后金额", "备注", "状态", "折扣", "生产日期", "批号", "序列号",
				"条码" };
		String[] strs_dataField = { "goodsCode", "goodsName", "specification",
				"pattern", "measureName", "goodsQuantity", "sellPrice",
				"sellAmount", "beforeTotal", "bargainAmount", "remark",
				"status", "discount", "datetima", "batchNum", "serials",
				"barcode" };
		if (dlyndxEntity.getVchType() == 64) {
			String[] strs_name1 = { "换入商品编号", "换入商品名称", "规格", "型号", "单位",
					"数量", "单价", "折后单价", "金额", "折后金额", "备注", "状态", "折扣",
					"生产日期", "批号", "序列号", "条码" };
			strs_name = strs_name1;
		}
		if (dlyndxEntity.getVchType() == 11) {
			String[] strs_name2 = { "商品编号", "商品名称", "规格", "型号", "单位", "数量",
					"备注", "状态", "生产日期", "批号", "序列号", "条码" };
			strs_name = strs_name2;

			String[] strs_dataField1 = { "goodsCode", "goodsName",
					"specification", "pattern", "measureName", "goodsQuantity",
					"remark", "status", "datetima", "batchNum", "serials",
					"barcode" };
			strs_dataField = strs_dataField1;
		}
		// Every column gets the same layout: width 85, centred header, right-aligned text and no
		// decimals.
		for (int i = 0; i < strs_name.length; i++) {
			JSONObject obj = new JSONObject();
			obj.put("name", strs_name[i]);
			obj.put("caption", strs_name[i]);
			obj.put("dataField", strs_dataField[i]);
			obj.put("size", 0);
			obj.put("columnWidth", 85);

			obj.put("headerAlign", "center");
			obj.put("textAlign", "right");

			obj.put("decimalDigits", 0);
			obj.put("decimalScale", 0);
			obj.put("replaceText", "");
			obj.put("groupName", "");

			detailFields.put(i, obj);
		}

		js.put("detailFields", detailFields);

		JSONArray itemList = new JSONArray();
		Vector<BakDlyEntity> details = dlyndxEntity.getDetails();

		// Type 64 lists the in details first; the out details follow further down after a label
		// row.
		if (dlyndxEntity.getVchType() == 64) {
			details = dlyndxEntity.getInDetails();
		}

		PtypeDao dao = new PtypeDao(draftActivity.app);
		// Attaches the unit-and-price list for each line's product and the voucher type before the
		// next loop reads the line values.
		for (int i = 0; i < details.size(); i++) {
			BakDlyEntity mDBakDlyEntity = (BakDlyEntity) details.elementAt(i);
			mDBakDlyEntity
					.setVector(dao.GetPtypeUnitAndPricesList("", mDBakDlyEntity
							.getPtypeId(), dlyndxEntity.getVchType()));
		}

		for (int i = 0; i < details.size(); i++) {
			BakDlyEntity bakDlyEntity = (BakDlyEntity) details.elementAt(i);

	
			PtypeDao ptypeDao = new PtypeDao(draftActivity.app);
			// Code, name, standard and type come from the product record found by ptypeId. The
			// other columns come from the line itself, and status is 赠品 only for gift lines.
			PtypeEntity ptypeEntity = ptypeDao
					.getPtypeEntityByPtypeid(bakDlyEntity.getPtypeId());

			JSONObject obj = new JSONObject();
			obj.put("goodsCode", ptypeEntity.getPusercode());
			obj.put("goodsName", ptypeEntity.getPfullname());
			obj.put("specification", ptypeEntity.getStandard());
			obj.put("pattern", ptypeEntity.getType());
			obj.put("measureName", bakDlyEntity.getUnit1());
			obj.put("goodsQuantity", bakDlyEntity.getQty());
			obj.put("sellPrice", bakDlyEntity.getPrice());
			obj.put("sellAmount", bakDlyEntity.getDiscountPrice());
			obj.put("beforeTotal", bakDlyEntity.getBeforeDiscountTotal());
			obj.put("bargainAmount", bakDlyEntity.getTotal());
			obj.put("remark", bakDlyEntity.getCommment());
			obj.put("status", bakDlyEntity.getIsAsPresent() ? "赠品" : ""); // 买赠、赠品
			obj.put("discount", bakDlyEntity.getDiscount());
			obj.put("datetima", bakDlyEntity.getDatetime_produce());
			obj.put("batchNum", bakDlyEntity.getBatchNum());
			obj.put("serials", bakDlyEntity.getSerials_Str());
			obj.put("barcode", bakDlyEntity.getBarcode());
			itemList.put(i, obj);
		}

		// Layout example for type 64 with 3 in lines and 2 out lines: in lines at 0 to 2, the
		// label row at 3, out lines at 4 and 5. This holds because inDetails.size() + d + 1 equals
		// details.size() + 1 + d here.
		if (dlyndxEntity.getVchType() == 64) {
			int d = 0;
			JSONObject obj_fh = new JSONObject();
			obj_fh.put("goodsCode", "换出商品编号");
			obj_fh.put("goodsName", "换出商品名称");
			obj_fh.put("specification", "换出规格");
			obj_fh.put("pattern", "换出型号");
			obj_fh.put("measureName", "换出单位");
			obj_fh.put("goodsQuantity", "换出数量");
			obj_fh.put("sellPrice", "换出单价");
			obj_fh.put("sellAmount", "换出折后单价");
			obj_fh.put("beforeTotal", "换出金额");
			obj_fh.put("bargainAmount", "换出折后金额");
			obj_fh.put("remark", "换出备注");
			obj_fh.put("status", "换出状态"); // 买赠、赠品
			obj_fh.put("discount", "换出折扣");
			obj_fh.put("datetima", "换出生产日期");
			obj_fh.put("batchNum", "换出批号");
			obj_fh.put("serials", "换出序列号");
			obj_fh.put("barcode", "换出条码");
			itemList.put(details.size(), obj_fh);

			Vector<BakDlyEntity> bakDlyEntities = dlyndxEntity
					.getOutDetails();

			for (int j = 0; j < bakDlyEntities.size(); j++) {
				BakDlyEntity mDBakDlyEntity = (BakDlyEntity) bakDlyEntities
						.elementAt(j);
				// Out lines get their unit-and-price lists the same way, reusing the dao from
				// above.
				mDBakDlyEntity.setVector(dao.GetPtypeUnitAndPricesList("",
						mDBakDlyEntity.getPtypeId(), dlyndxEntity.getVchType()));
			}

			for (int i = 0; i < bakDlyEntities.size(); i++) {
				BakDlyEntity bakDlyEntity = (BakDlyEntity) bakDlyEntities
						.elementAt(i);
				PtypeDao ptypeDao = new PtypeDao(draftActivity.app);
				PtypeEntity ptypeEntity = ptypeDao
						.getPtypeEntityByPtypeid(bakDlyEntity.getPtypeId());
				JSONObject obj = new JSONObject();
				obj.put("goodsCode", ptypeEntity.getPusercode());
				obj.put("goodsName", ptypeEntity.getPfullname());
				obj.put("specification", ptypeEntity.getStandard());
				obj.put("pattern", ptypeEntity.getType());
				obj.put("measureName", bakDlyEntity.getUnit1());
				obj.put("goodsQuantity", bakDlyEntity.getQty());
				obj.put("sellPrice", bakDlyEntity.getPrice());
				obj.put("sellAmount", bakDlyEntity.getDiscountPrice());
				obj.put("beforeTotal", bakDlyEntity.getBeforeDiscountTotal());
				obj.put("bargainAmount", bakDlyEntity.getTotal());
				obj.put("remark", bakDlyEntity.getCommment());
				obj.put("status", bakDlyEntity.getIsAsPresent() ? "赠品" : ""); // 买赠、赠品
				obj.put("discount", bakDlyEntity.getDiscount());
				obj.put("datetima", bakDlyEntity.getDatetime_produce());
				obj.put("batchNum", bakDlyEntity.getBatchNum());
				obj.put("serials", bakDlyEntity.getSerials_Str());
				obj.put("barcode", bakDlyEntity.getBarcode());
				itemList.put(dlyndxEntity.getInDetails().size() + d + 1, obj);
				d++;
			}
		}

		JSONObject js_detailData = new JSONObject();
		js_detailData.put("itemList", itemList);
		// itemCount comes from the entity's goods count, not from itemList's length, so the type
		// 64 label row does not affect it.
		js_detailData.put("itemCount", dlyndxEntity.getGoodsCount());
		js.put("detailData", js_detailData);

		return js;
	}

	/**
	 * Builds the same report shape for vchType 3 and 8. masterFields holds the pay/receipt
	 * property names, a deposit flag, contacts and the creator. Four detail columns reuse the
	 * goods dataField keys for account rows.
	 */
	public JSONObject printJSRWX_paydoc(DlyndxEntity dlyndxEntity)
			throws JSONException {
		int n;
		JSONObject js = new JSONObject();
		String reportName = "手机";
		switch (dlyndxEntity.getVchType()) {
		case 3:
			reportName = reportName + "付款单";
			break;
		case 8:
			reportName = reportName + "收款单";
			break;
		default:
			break;
		}
		js.put("reportName", reportName);
		js.put("reportNumber", -1);
		js.put("printType", "rwx");
		js.put("detailDataUrl", "http://localhost");
		js.put("rowNoExpr", "");

		JSONArray masterFields = new JSONArray();

		JSONObject obj_branch = new JSONObject();
		obj_branch.put("name", dlyndxEntity.getPropertyBigName(0));
		obj_branch.put("dataField", "branchname");
		obj_branch.put("value",
				draftActivity.app.getStaticGlobalInfo().getCurrentBranch());
		obj_branch.put("isFooter", false);
		obj_branch.put("after", null);
		obj_branch.put("hidden", false);
		obj_branch.put("size", 0);
		masterFields.put(0, obj_branch);

		// Property entries follow the same contiguous-slot rule as printJS. Here one name serves
		// as both label and dataField, and indices 7, 11, 13, 15, 33 and 34 are always left out.
		n = 1;
		for (int i = 1; i < dlyndxEntity.getPropertyCount(); i++) {
			if (!dlyndxEntity.getPropertyPayReceipteName(i).equals("")) {
				JSONObject obj = new JSONObject();
				if (i == 7 || i == 11 || i == 13 || i == 15 || i == 33
						|| i == 34) {
					continue;
				} else {
					obj.put("name", dlyndxEntity.getPropertyPayReceipteName(i));
				}
				obj.put("dataField", dlyndxEntity.getPropertyPayReceipteName(i));
				obj.put(
						"value",
						dlyndxEntity.getProperty(i) == null ? "" : dlyndxEntity
								.getProperty(i).toString());
				obj.put("isFooter", false);
				obj.put("after", null);
				obj.put("hidden", false);
				obj.put("size", 0);
				masterFields.put(n, obj);
				n++;
			}
		}

		if (dlyndxEntity.getVchType() != 11) {
			JSONObject obj = new JSONObject();
			obj.put("name", "是否为订金单");
			obj.put("dataField", "isDeposit");
			// isDeposit 0 prints 否; any other value prints 是.
			obj.put("value", dlyndxEntity.getIsDeposit() == 0 ? "否" : "是");
			obj.put("isFooter", false);
			obj.put("after", null);
			obj.put("hidden", false);
			obj.put("size", 0);
			masterFields.put(n, obj);
			n++;
		}

		// 联系人信息
		BtypeDao btypeDao = new BtypeDao(draftActivity.app);
		BtypeEntity btypeEntity = null;
		if (dlyndxEntity.getBtypeid() == null
				|| dlyndxEntity.getBtypeid().equals("")) {

		} else {
			btypeEntity = btypeDao.getBtypeEntityForPrint(dlyndxEntity
					.getBtypeid());
		}

		if (dlyndxEntity.getVchType() != 11) {
			draftActivity.addContactFields(n, btypeEntity, masterFields);
		}

		JSONObject obj_createby = new JSONObject();
		String userName = draftActivity.app.getStaticGlobalInfo()
				.getCurrentUserLoignName();
		obj_createby.put("name", "制单人");
		obj_createby.put("dataField", "username");
		obj_createby.put("value", userName);
		obj_createby.put("isFooter", false);
		obj_createby.put("after", null);
		obj_createby.put("hidden", false);
		obj_createby.put("size", 0);

		// Appending at length() places the creator after the deposit and contact entries.
		masterFields.put(masterFields.length(), obj_createby);

		js.put("masterFields", masterFields);

		JSONArray detailFields = new JSONArray();

		// Account rows reuse the goods keys: goodsCode holds the account code, goodsName its name,
		// specification the amount from getDiscountPrice, and pattern the remark.
		String[] strs_name = { "科目编号", "科目名称", "金额", "备注" };

		String[] strs_dataField = { "goodsCode", "goodsName", "specification",
				"pattern" };
		for (int i = 0; i < strs_name.length; i++) {
			JSONObject obj = new JSONObject();
			obj.put("name", strs_name[i]);
			obj.put("caption", strs_name[i]);
			obj.put("dataField", strs_dataField[i]);
			obj.put("size", 0);
			obj.put("columnWidth", 85);
			obj.put("headerAlign", "center");
			obj.put("textAlign", "right");

			obj.put("decimalDigits", 0);
			obj.put("decimalScale", 0);
			obj.put("replaceText", "");
			obj.put("groupName", "");

			detailFields.put(i, obj);
		}

		js.put("detailFields", detailFields);

		JSONArray itemList = new JSONArray();

		Vector<BakDlyEntity> details = dlyndxEntity.getDetails();

		PtypeDao dao = new PtypeDao(draftActivity.app);
		// As in printJS, each line gets its unit-and-price list, though the rows below print only
		// account data, amount and comment.
		for (int i = 0; i < details.size(); i++) {
			BakDlyEntity mDBakDlyEntity = (BakDlyEntity) details.elementAt(i);
			mDBakDlyEntity
					.setVector(dao.GetPtypeUnitAndPricesList("", mDBakDlyEntity
							.getPtypeId(), dlyndxEntity.getVchType()));
		}

		for (int i = 0; i < details.size(); i++) {
			BakDlyEntity bakDlyEntity = (BakDlyEntity) details.elementAt(i);
			AtypeDao atypeDao = new AtypeDao(draftActivity.app);
			// Account code and name come from the account record found by the line's atypeId.
			AtypeEntity atypeEntity = atypeDao.SearchAtypeEntityByid(bakDlyEntity.getAtypeId());
			JSONObject obj = new JSONObject();
			obj.put("goodsCode", atypeEntity.getAusercode());
			obj.put("goodsName", atypeEntity.getAfullname());
			obj.put("specification", bakDlyEntity.getDiscountPrice());
			obj.put("pattern", bakDlyEntity.getCommment());
			itemList.put(i, obj);
		}

		JSONObject js_detailData = new JSONObject();
		js_detailData.put("itemList", itemList);
		js_detailData.put("itemCount", dlyndxEntity.getGoodsCount());
		js.put("detailData", js_detailData);
		return js;
	}
}
