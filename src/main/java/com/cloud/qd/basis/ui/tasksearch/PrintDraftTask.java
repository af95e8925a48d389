/*
 * Background task that turns a draft bill into the print-service JSON, saves a copy on external
 * storage and sends it Base64-encoded over a TCP socket. doInBackground hands the first entity to
 * sendPrintData, which calls PrintJSWXTL. That method routes receipt and payment types to
 * printJSWXTL_paydoc; for other types it builds the master fields and one or two detail tables,
 * using the activity's addContactFields and fillPrintJson. The outer Activity_selectDraft supplies
 * the application, the host address, the UI helpers and the bill-state update made after a
 * successful send. onPreExecute and onPostExecute show and dismiss progress dialog 8620 on the UI
 * thread, and the toast shows whatever message sendPrintData returned.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;
import android.os.Environment;

import com.cloud.qd.basis.android.xml.Base64Encoder;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.AtypeDao;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.AtypeEntity;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;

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
 * 网络打印任务
 */
class PrintDraftTask extends
		AsyncTask<DlyndxEntity, Object, Object> {
	/**
	 * 依赖的外部类
	 */
	final Activity_selectDraft draft;

	/**
	 * Keeps the activity whose application, fields and helper methods the steps of this task read.
	 */
	PrintDraftTask(Activity_selectDraft d) {
		draft = d;

	}

	/**
	 * 方法说明：生成网络打印所需的json数据<br> 输入参数：@param entity<br> 异常 @throws
	 * JSONException
	 **/
	public JSONObject PrintJSWXTL(DlyndxEntity entity)
      throws JSONException {
		// 整个json包，全局性的信息
		JSONObject jsonObject = new JSONObject();
		// reportName starts with the phone prefix and has the bill name appended per type; an
		// unknown type keeps the bare prefix and the default flag.
		String reportName = "手机";
		// inOutFlag is only passed on to fillPrintJson: 1 for types 6 and 5, 0 for 7 and 2, and -1
		// for 11, 64 and unknown types, until the exchange branch below sets 0 for its in-details.
		int inOutFlag = -1;
		switch (entity.getVchType()) {
		// 销售出库单
		case 6:
			reportName = reportName + "销售出库单";
			inOutFlag = 1;
			break;
		// 同价调拨
		case 11:
			reportName = reportName + "同价调拨";
			break;
		// 销售退货单
		case 7:
			reportName = reportName + "销售退货单";
			inOutFlag = 0;
			break;
		// 采购到货单
		case 2:
			reportName = reportName + "采购到货单";
			inOutFlag = 0;
			break;
		// 采购退货单
		case 5:
			reportName = reportName + "采购退货单";
			inOutFlag = 1;
			break;
		// 收款单
		case 8:
			reportName = reportName + "收款单";
			// Receipts and payments take their labels from a different source and use a fixed
			// four-column detail table, so the whole JSON comes from printJSWXTL_paydoc and
			// nothing below runs for them.
			return printJSWXTL_paydoc(entity);
		// 付款单
		case 3:
			reportName = reportName + "付款单";
			return printJSWXTL_paydoc(entity);
		// 销售换货单
		case 64:
			reportName = reportName + "销售换货单";
			break;
		default:
			break;
		}
		// These header keys are written the same way in printJSWXTL_paydoc, so keep the two in
		// step when changing one.
		jsonObject.put("reportName", reportName);
		jsonObject.put("reportNumber", -1);
		jsonObject.put("printType", "wxtl");
		jsonObject.put("site", "http://localhost/cpss/style1.fr3");
		jsonObject.put("rowNoExpr", "");
		jsonObject.put("cookie",
				"JSESSIONID=SESSION_ID_PLACEHOLDER");

		JSONArray masterFieldsArray = new JSONArray();
		// 分支机构
		JSONObject jsonObject_1 = new JSONObject();
		// Slot 0 holds the branch: the label comes from property 0, but the value is the current
		// branch from global info, not the entity's own property 0 value.
		jsonObject_1.put("name", entity.getPropertyBigName(0));
		jsonObject_1.put("dataField", "branchname");
		jsonObject_1.put("value", draft.application.getStaticGlobalInfo()
				.getCurrentBranch());// 分支机构
		jsonObject_1.put("isFooter", false);
		// With org.json, putting a null value removes the key, so after and groupName do not
		// appear in the serialized object.
		jsonObject_1.put("after", null);
		jsonObject_1.put("hidden", false);
		jsonObject_1.put("hasValue", true);
		jsonObject_1.put("groupName", null);

		masterFieldsArray.put(0, jsonObject_1);

		// fieldsCount is both the next free index in masterFieldsArray and the start index later
		// handed to addContactFields.
		int fieldsCount = 1;// 字段数 做个计数，方便加入制单人json也放在最后
		// 动态生成 单据主表中除去单据明细字段外的名字/值对 (从索引1开始，索引0为分支机构)
		for (int x = 1; x < entity.getPropertyCount(); x++) {
			// 只为 名字(显示的名字)不为空的值对拼装json,忽略浮动框的值(名字为空)
			if (!entity.getPropertyBigName(x).equals("")) {// 字段名
				// A property whose case below ends in continue never reaches the array and does
				// not advance fieldsCount.
				JSONObject jsonItem = new JSONObject();
				// 部分字段按单据类型特殊处理
				switch (x) {
				// Property 12 is relabelled 换入金额 for exchanges and dropped for same-price
				// transfers; for any other type it falls through into default and keeps its own
				// label.
				case 12:
					// 换货单显示为换入金额
					if (entity.getVchType() == 64) {
						jsonItem.put("name", "换入金额");
						break;
					}
					if (entity.getVchType() == 11) {
						continue;
					}
				// For transfers (type 11) property 15 is dropped here; in every other case the
				// item takes the entity's display label.
				default:
					if(entity.getVchType() == 11
							&& (x==24 || x ==15 || x == 13 || x == 29 || x == 33)){
						continue;
					}
					String propertyBigName = entity.getPropertyBigName(x);
					jsonItem.put("name", propertyBigName);
					break;
				// Property 28 is the warehouse: labelled 发货仓库 for types 5, 11 and 6, 换入仓库 for 64,
				// and its own label for all other types.
				case 28:
					// 采购退货、同价调拨、销售出库单显示为发货仓库
					if(entity.getVchType() == 5
							||entity.getVchType() == 11
							||entity.getVchType() == 6){
						propertyBigName = "发货仓库";
						jsonItem.put("name", propertyBigName);
						break;
					}
					// 换货单显示为换入仓库
					if (entity.getVchType() == 64) {
						propertyBigName = "换入仓库";
						jsonItem.put("name", propertyBigName);
						break;
					}
					propertyBigName = entity.getPropertyBigName(x);
					jsonItem.put("name", propertyBigName);
					break;
				// Properties 42 and 47 to 50 print only on exchange bills (type 64); for any other
				// type continue skips them.
				case 42:
				case 47:
				case 48:
				case 49:
				case 50:
					// 只有换货单打印这些字段
					if (entity.getVchType() == 64) {
						propertyBigName = entity.getPropertyBigName(x);
						jsonItem.put("name", propertyBigName);
						break;
					}
					continue;
				// Properties 13, 24, 29 and 33 are left off transfer bills and keep their own
				// label otherwise.
				case 24:
				case 29:
				case 33:
				case 13:
					if (entity.getVchType() == 11) {
						continue;
					}
					String propertyBigName1 = entity.getPropertyBigName(x);
					jsonItem.put("name", propertyBigName1);
					break;
				// Property 38 prints only for exchanges, as 换出仓库, and transfers, as 收货仓库; any
				// other type skips it.
				case 38:
					if (entity.getVchType() == 64) {
						String propertyBigName2 = "换出仓库";
						jsonItem.put("name", propertyBigName2);
						break;
					}
					if (entity.getVchType() == 11) {
						String propertyBigName3 = "收货仓库";
						jsonItem.put("name", propertyBigName3);
						break;
					}
					continue;

				}
				// Every item that survives the switch uses the entity's property name as dataField
				// and its value as text, with a null value printed as an empty string.
				jsonItem.put("dataField", entity.getPropertyName(x));
				jsonItem.put("value", entity.getProperty(x) == null ? ""
						: entity.getProperty(x).toString());
				jsonItem.put("isFooter", false);
				jsonItem.put("after", null);
				jsonItem.put("hidden", false);
				jsonItem.put("hasValue", true);
				jsonItem.put("groupName", null);
				// Items are packed densely: with property 1 labelled, 2 blank and 3 labelled, they
				// land at indexes 1 and 2, leaving no gap.
				masterFieldsArray.put(fieldsCount, jsonItem);
				fieldsCount++;
			}
		}

		// 再次单独加入往来单位相关的值对，fieldsCount:行的序号
		BtypeDao btypeDao = new BtypeDao(draft.application);
		// bb stays null when the counterpart id is null or empty, and addContactFields is then
		// called with null.
		BtypeEntity bb = null;
		if (entity.getBtypeid() != null && !"".equals(entity.getBtypeid())) {
			bb = btypeDao.getBtypeEntityForPrint(entity.getBtypeid());
		}

		// Transfers get no counterpart fields; for the other types addContactFields is given
		// fieldsCount as its start index.
		if (entity.getVchType() != 11) {
			draft.addContactFields(fieldsCount, bb, masterFieldsArray);
		}
		// 制单人
		JSONObject jsonObject_2 = new JSONObject();
		jsonObject_2.put("name", "制单人");
		jsonObject_2.put("dataField", "username");
		jsonObject_2.put("value", draft.application.getStaticGlobalInfo() //$NON-NLS-1$
				.getCurrentUserLoignName());// 制单人
		jsonObject_2.put("isFooter", false);
		jsonObject_2.put("after", null);
		jsonObject_2.put("hidden", false);
		jsonObject_2.put("hasValue", true);
		jsonObject_2.put("groupName", null);
		// The creator entry goes in the slot after the last field added.
		masterFieldsArray.put(masterFieldsArray.length(), jsonObject_2);

		jsonObject.put("masterFields", masterFieldsArray);

		// 打印明细 格式：details:[{fields:[{},
		// {}],name:'',headers:[{{1},{2}}],details:[[1,2]]}]
		JSONObject detailsFirst = new JSONObject();// 包含fields、name headers、datas

		// Holds one detail table, or two for exchanges, with in-goods at index 0 and out-goods at
		// index 1.
		JSONArray detailsArray = new JSONArray();// 明细字段的总数组

		// Each of the 17 titles sits at the same index as its dataField key in the array below, so
		// the two arrays are edited together.
		String[] stringBlueToothTitles = { "商品编号", "商品名称", "规格", "型号", "单位", "数量",
				"单价", "折后单价", "金额", "折后金额", "备注", "状态", "折扣", "生产日期", "批号", "序列号",
				"条码" };

		String[] stringBlueTooth = { "goodsCode", "goodsName", "specification",
				"pattern", "measureName", "goodsQuantity", "sellPrice",
				"sellAmount", "beforeTotal", "bargainAmount", "remark",
				"status", "discount", "datetima", "batchNum", "serials",
				"barcode" };

		// 如果是换货，就使用新的字段
		Vector<BakDlyEntity> dlyEntityList = entity.getDetails();
		// Exchanges keep the same keys, prefix every title with 换入, print the in-details instead
		// of the normal details, and pass flag 0.
		if (entity.getVchType() == 64) {
			stringBlueToothTitles = new String[] { "换入商品编号", "换入商品名称",
					"换入规格", "换入型号", "换入单位", "换入数量", "换入单价", "换入折后单价",
					"换入金额", "换入折后金额", "换入备注", "换入状态", "换入折扣", "换入生产日期",
					"换入批号", "换入序列号", "换入条码" };

			stringBlueTooth = new String[] { "goodsCode", "goodsName",
					"specification", "pattern", "measureName",
					"goodsQuantity", "sellPrice", "sellAmount", "beforeTotal",
					"bargainAmount", "remark", "status", "discount",
					"datetima", "batchNum", "serials", "barcode" };
			dlyEntityList = entity.getInDetails();// 获取换入的明细表
			inOutFlag = 0;
		}
		// 同价调拨 去掉价格、金额相关字段
		if (entity.getVchType() == 11) {
			// Transfers drop the price, amount and discount columns, leaving 12 paired columns
			// over the normal details.
			stringBlueToothTitles = new String[] { "商品编号", "商品名称", "规格",
					"型号", "单位", "数量", "备注", "状态", "生产日期", "批号", "序列号",
					"条码" };

			stringBlueTooth = new String[] { "goodsCode", "goodsName",
					"specification", "pattern", "measureName",
					"goodsQuantity", "remark", "status", "datetima",
					"batchNum", "serials", "barcode" };

		}

		// 遍历明细，为detailsFirst赋值
		JSONObject jsonObject_4 = draft.fillPrintJson(jsonObject,
				stringBlueToothTitles, stringBlueTooth, detailsFirst, entity,
				dlyEntityList, inOutFlag);

		// fillPrintJson gets the top-level object, both column arrays, the empty detailsFirst, the
		// bill, the chosen detail list and the flag; its return becomes the first detail table.
		detailsArray.put(0, jsonObject_4);

		// 如果是换货，制造两张明细打印
		if (entity.getVchType() == 64) {
			// 换出明细
			String[] stringBlueToothTitles_out = { "换出商品编号", "换出商品名称",
					"换出规格", "换出型号", "换出单位", "换出数量", "换出单价", "换出折后单价",
					"换出金额", "换出折后金额", "换出备注", "换出状态", "换出折扣", "换出生产日期",
					"换出批号", "换出序列号", "换出条码" };
			// Out-goods keys carry a 2 suffix, setting them apart from the in-goods keys, and this
			// table is built from the out-details with flag 1.
			String[] stringBlueTooth_out = { "goodsCode2", "goodsName2",
					"specification2", "pattern2", "measureName2",
					"goodsQuantity2", "sellPrice2", "sellAmount2",
					"beforeTotal2", "bargainAmount2", "remark2", "status2",
					"discount2", "datetima2", "batchNum2", "serials2",
					"barcode2" };
			// A fresh object is created so the second fillPrintJson call does not start from the
			// one handed to the first call.
			detailsFirst = new JSONObject();// 包含fields、name headers、datas
			// 从outDetails中取出换出明细
			dlyEntityList = entity.getOutDetails();
			// 遍历明细，为detailsFirst赋值
			jsonObject_4 = draft.fillPrintJson(jsonObject,
					stringBlueToothTitles_out, stringBlueTooth_out,
					detailsFirst, entity, dlyEntityList, 1);
			detailsArray.put(1, jsonObject_4);
		}
		// details is attached last, after fillPrintJson has been given the top-level object for
		// each table.
		jsonObject.put("details", detailsArray);
		return jsonObject;

	}


	/**
	 * 发送打印信息
	 *
	 * @param entitys
	 *            DlyndxEntity
	 * @return Object
	 */

	protected Object sendPrintData(DlyndxEntity... entitys) {
		// mSocket starts null so the catch block can tell whether a socket was created before
		// trying to close it.
		Socket mSocket = null;
		// Only the first entity is printed; any further arguments are ignored.
		DlyndxEntity orderDN = entitys[0];
		try {

			// Building the JSON inside the try means a JSONException also ends in the
			// network-check message.
			JSONObject jsonObject2 = PrintJSWXTL(orderDN);

			// 如果文件存在就删除，然后创建
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/fmcg/32.txt");
			// An existing file is deleted and recreated, so the file holds only the latest print
			// JSON; createNewFile throws if the fmcg directory is missing, which also lands in the
			// catch.
			if (!file.exists()) {
				file.createNewFile();
			} else {
				file.delete();
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			try {
				// getBytes uses the platform default charset, which is UTF-8 on Android.
				fos.write(jsonObject2.toString().getBytes());
				fos.flush();
			} finally {
				fos.close();
			}

			// 创建一个Socket对象,并制定服务端的ip及端口号
			mSocket = new Socket();
			// The host is read from draft.draftId, the port is fixed at 9998, and connect waits at
			// most 5000 ms before throwing.
			SocketAddress socketAddress = new InetSocketAddress(draft.draftId,
					9998);
			mSocket.connect(socketAddress, 5000);
			OutputStream mDataOutputStream = mSocket.getOutputStream();
			// The socket carries the Base64 text of the JSON bytes, not the raw JSON written to
			// the file.
			String msg = Base64Encoder.encodeBytes(jsonObject2.toString()
					.getBytes());
			mDataOutputStream.write(msg.getBytes());
			mDataOutputStream.flush();
			// Closing a socket's output stream also closes the socket, so the following close has
			// nothing left to release.
			mDataOutputStream.close();
			mSocket.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (mSocket != null) {
				try {
					mSocket.close();
				} catch (Exception closeError) {
					closeError.printStackTrace();
				}
			}
			// Any exception returns this message and skips updateBillState, so a failed send
			// leaves the bill state as it was.
			return ("请检查网络状况");
		}
		// 更新单据的修改状态
		// 在这里需要把整个实体类传进去
		draft.updateBillState(orderDN);
		// 提示打印完毕
		return draft.getString(R.string.connectprintok);
	}

	@Override
	protected Object doInBackground(DlyndxEntity... params) {
		// Runs on the worker thread; the returned String becomes the argument of onPostExecute.
		return sendPrintData(params);
	}

	/**
	 * 数据传送完毕，移除蒙版，弹出提示框
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// 打印的对话框
		draft.dismissMyDialog(8620);
		// Both returns in sendPrintData are Strings, so this cast holds.
		DialogUtils.showToasShort(draft,
																						(String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The task passes itself with dialog id 8620, the same id that onPostExecute dismisses.
		draft.showMyDialog(8620, this);
	}

	/* 付款单、收款单打印信息的通用方法 */
		public JSONObject printJSWXTL_paydoc(DlyndxEntity entity)
				throws JSONException {
			// 整个json包，全局性的信息
			JSONObject jsonObject = new JSONObject();
			// Builds the receipt and payment print JSON: the same header keys as PrintJSWXTL,
			// labels from getPropertyPayReceipteName, a deposit flag, counterpart and creator
			// fields, then one fixed four-column detail table.
			String reportName = "手机";
			// Types other than 3 and 8 keep the bare prefix as the report name.
			switch (entity.getVchType()) {
			// 付款单
			case 3:
				reportName = reportName + "付款单";
				break;
			// 收款单
			case 8:
				reportName = reportName + "收款单";
				break;
			default:
				break;
			}
			jsonObject.put("reportName", reportName);
			jsonObject.put("reportNumber", -1);
			jsonObject.put("printType", "wxtl");
			jsonObject.put("site", "http://localhost/cpss/style1.fr3");
			jsonObject.put("rowNoExpr", "");
			jsonObject.put("cookie",
					"JSESSIONID=SESSION_ID_PLACEHOLDER");

			JSONArray masterFieldsArray = new JSONArray();
			// 分支机构
			JSONObject jsonObject_1 = new JSONObject();
			jsonObject_1.put("name", entity.getPropertyBigName(0));
			jsonObject_1.put("dataField", "branchname");
			jsonObject_1.put("value", draft.application.getStaticGlobalInfo()
					.getCurrentBranch());// 分支机构
			jsonObject_1.put("isFooter", false);
			jsonObject_1.put("after", null);
			jsonObject_1.put("hidden", false);
			jsonObject_1.put("hasValue", true);
			jsonObject_1.put("groupName", null);

			masterFieldsArray.put(0, jsonObject_1);
			
			int fieldsCount = 1;// 字段数 做个计数，方便加入制单人json也放在最后
			// 动态生成 单据主表中除去单据明细字段外的名字/值对 (从索引1开始，索引0为分支机构)
			for (int x = 1; x < entity.getPropertyCount(); x++) {
				// 只为 名字(显示的名字)不为空的值对拼装json,忽略浮动框的值(名字为空)
				if (!entity.getPropertyPayReceipteName(x).equals("")) {// 字段名
					// The pay or receipt label serves as both the display name and the dataField
					// key, whereas PrintJSWXTL uses getPropertyName for the key.
					JSONObject jsonItem = new JSONObject();
					jsonItem.put("name", entity.getPropertyPayReceipteName(x));
					jsonItem.put("dataField", entity.getPropertyPayReceipteName(x));// 字段值对应的Key
					jsonItem.put("value", entity.getProperty(x) == null ? "" : entity
							.getProperty(x).toString());// 字段值对应的Value
					jsonItem.put("isFooter", false);
					jsonItem.put("after", null);
					jsonItem.put("hidden", false);
					jsonItem.put("hasValue", true);
					jsonItem.put("groupName", null);
					// As in PrintJSWXTL, blank-labelled properties leave no gap in the array.
					masterFieldsArray.put(fieldsCount, jsonItem);
					fieldsCount++;
				}
			}

			// 如果不是同价调拨,加入是否为订金单字段
			if (entity.getVchType() != 11) {// 不是同价调拨的单
				// 单独加入是否为订金单
				JSONObject jsonItem = new JSONObject();
				// The deposit item follows the property items and advances fieldsCount, so the
				// index handed to addContactFields comes after it.
				jsonItem.put("name", "是否为订金单");// 字段名
				jsonItem.put("dataField", "isDeposit");// 字段值对应的Key
				int value = entity.getIsDeposit();
				// 0 prints 否; any other value, such as 1 or -1, prints 是.
				String bk = value == 0 ? "否" : "是";
				jsonItem.put("value", bk);// 字段值对应的Value
				jsonItem.put("isFooter", false);
				jsonItem.put("after", null);
				jsonItem.put("hidden", false);
				jsonItem.put("size", 0);
				masterFieldsArray.put(fieldsCount, jsonItem);
				fieldsCount++;
			}

			

			BtypeDao btypeDao = new BtypeDao(draft.application);
			BtypeEntity bb = null;
			if (entity.getBtypeid() != null && !"".equals(entity.getBtypeid())) {
				bb = btypeDao.getBtypeEntityForPrint(entity.getBtypeid());
			}

			if (entity.getVchType() != 11) {
				draft.addContactFields(fieldsCount, bb, masterFieldsArray);
			}
			// 制单人
			JSONObject jsonObject_2 = new JSONObject();
			jsonObject_2.put("name", "制单人");
			jsonObject_2.put("dataField", "username");
			jsonObject_2.put("value", draft.application.getStaticGlobalInfo() //$NON-NLS-1$
					.getCurrentUserLoignName());// 制单人
			jsonObject_2.put("isFooter", false);
			jsonObject_2.put("after", null);
			jsonObject_2.put("hidden", false);
			jsonObject_2.put("hasValue", true);
			jsonObject_2.put("groupName", null);
			// length() places the creator after whatever entries addContactFields appended.
			masterFieldsArray.put(masterFieldsArray.length(), jsonObject_2);

			jsonObject.put("masterFields", masterFieldsArray);

			// 打印明细 格式：details:[{fields:[{},
			// {}],name:'',headers:[{{1},{2}}],details:[[1,2]]}]
			JSONObject detailsFirst = new JSONObject();// 包含fields、name headers、datas

			JSONArray detailsArray = new JSONArray();// 明细字段的总数组

			// 填充fields字段
			JSONArray fieldsArrayDetails = new JSONArray();

			// The titles are account code, account name, amount and remark, but their keys reuse
			// goods column names; the row cells below fill the same positions 0 to 3.
			String[] stringBlueToothTitles = { "科目编号", "科目名称", "金额", "备注" };

			String[] stringBlueTooth = { "goodsCode", "goodsName",
					"specification", "pattern" };

			// The fields and headers loops index both arrays with the same x, so the two must stay
			// the same length.
			for (int x = 0; x < stringBlueToothTitles.length; x++) {
				JSONObject jsonItem_1 = new JSONObject();
				jsonItem_1.put("name", stringBlueToothTitles[x]);
				// 下面几项是不需要改变的信息
				jsonItem_1.put("calcSum", false);
				jsonItem_1.put("columnType", "String");
				jsonItem_1.put("columnWidth", 0);
				jsonItem_1.put("dataField", stringBlueTooth[x]);
				jsonItem_1.put("decimalDigits", 0);
				jsonItem_1.put("decimalScale", 0);
				jsonItem_1.put("displayThousandSeperator", false);
				jsonItem_1.put("fieldType", 5);
				jsonItem_1.put("hidden", false);
				jsonItem_1.put("footer", null);
				jsonItem_1.put("groupName", null);
				jsonItem_1.put("headerAlign", null);
				jsonItem_1.put("isDynamic", false);
				jsonItem_1.put("itemData", null);
				jsonItem_1.put("newName", null);
				jsonItem_1.put("replaceText", "");
				jsonItem_1.put("size", 0);
				jsonItem_1.put("textAlign", null);
				jsonItem_1.put("upperCaseKind", 0);
				jsonItem_1.put("after", null);
				fieldsArrayDetails.put(x, jsonItem_1);
			}
			detailsFirst.put("fields", fieldsArrayDetails);
			detailsFirst.put("name", "");
			// 填充headers字段
			JSONArray headersArray = new JSONArray();
			for (int x = 0; x < stringBlueTooth.length; x++) {
				JSONObject jsonItem_2 = new JSONObject();
				jsonItem_2.put("name", stringBlueToothTitles[x]);
				// 下面几项是不需要改变的信息
				jsonItem_2.put("hasValue", true);
				jsonItem_2.put("isFooter", false);
				jsonItem_2.put("groupName", null);
				jsonItem_2.put("after", null);
				jsonItem_2.put("hidden", false);
				jsonItem_2.put("dataField", null);
				// Each header's value repeats its title, so the header row shows the column names.
				jsonItem_2.put("value", stringBlueToothTitles[x]);
				headersArray.put(x, jsonItem_2);
			}
			detailsFirst.put("headers", headersArray);

			// 明细数据
			JSONObject jsonIMap = new JSONObject();
			JSONObject jsonItemList = new JSONObject();
			JSONArray jsonItemFields = new JSONArray();
			// dataType, the per-column sizes of 100 and the per-column types of 1 are fixed for
			// this table regardless of the bill.
			int dataType = 1;
			jsonItemList.put("dataType", dataType);

			// 关于fields域
			for (int x = 0; x < stringBlueTooth.length; x++) {
				jsonItemFields.put(x, stringBlueTooth[x]);
			}
			jsonItemList.put("fields", jsonItemFields);

			// fieldSizes
			JSONArray jsonItemSizes = new JSONArray();
			for (int x = 0; x < stringBlueTooth.length; x++) {
				jsonItemSizes.put(x, 100);
			}
			jsonItemList.put("fieldSizes", jsonItemSizes);
			// fieldTypes
			JSONArray jsonItemTypes = new JSONArray();
			for (int x = 0; x < stringBlueTooth.length; x++) {
				jsonItemTypes.put(x, 1);
			}
			jsonItemList.put("fieldTypes", jsonItemTypes);
			// rows 明细数据数组
			Vector<BakDlyEntity> dlys_second = entity.getDetails();// 获取明细信息
			// Before the rows are built, each detail gets its unit and price list from PtypeDao,
			// looked up by goods id and bill type with an empty first argument.
			PtypeDao ptypeDao = new PtypeDao(draft.application);
			for (int j = 0; j < dlys_second.size(); j++) {
				BakDlyEntity dly = dlys_second.elementAt(j);
				dly.setVector(ptypeDao
						.GetPtypeUnitAndPricesList("", dly
								.getPtypeId(), entity.getVchType()));
			}

			JSONArray rows = new JSONArray();
			for (int j = 0; j < dlys_second.size(); j++) {
				BakDlyEntity dly = dlys_second.elementAt(j);
				// 从数据库内查找对应的科目相关数据
				AtypeEntity atypeEntity = new AtypeDao(draft.application)
						.SearchAtypeEntityByid(dly.getAtypeId());
				{
					// Cells follow column order: account code and full name from the AtypeDao
					// lookup, then the detail's discount price as the amount and its comment as
					// the remark.
					JSONArray eachRows = new JSONArray();
					// 填充列表
					eachRows.put(0, atypeEntity.getAusercode());// 科目编号
					eachRows.put(1, atypeEntity.getAfullname());// 科目名称
					eachRows.put(2, dly.getDiscountPrice());// 金额
					eachRows.put(3, dly.getCommment());// 备注
					// Rows keep the order of entity.getDetails(); an empty details vector gives an
					// empty rows array.
					rows.put(j, eachRows);
				}

			}
			jsonItemList.put("rows", rows);
			jsonIMap.put("itemList", jsonItemList);
			detailsFirst.put("details", jsonIMap);
			// Receipts and payments always produce exactly one detail table, at index 0.
			detailsArray.put(0, detailsFirst);
			jsonObject.put("details", detailsArray);
			return jsonObject;
		}


}
