/*
 * Prints an order. In the background it builds a JSON report description from the first
 * DlyndxEntity, writes it to fmcg/32.txt on external storage, and sends it Base64-encoded over a
 * socket to port 9998 on the host in the activity's pendingValue. On success it updates the bill
 * state and returns the success string; any exception returns a network-check message instead. The
 * returned string is shown as a toast after dialog 8620 is dismissed. Receipt and payment bills
 * (types 8 and 3) use the account-based layout from printJSRWX_paydoc.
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PrintOrderTask extends AsyncTask<DlyndxEntity, Object, Object> {
	/**
	 * 所属活动。
	 */
	final Activity_selectHangOrder activity;
	
	/**
	 * 构造函数。
	 * @param activity : 活动对象。
	 */
	PrintOrderTask(final Activity_selectHangOrder activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * 发送打印数据。
	 * @param entities : 单据实体列表。
	 * @return 发送打印数据结果信息。
	 */
	protected Object sendPrintData(final DlyndxEntity... entities) {
		// Only the first entity is printed and any others are ignored; execute must receive at
		// least one, or this indexing throws.
		DlyndxEntity de = entities[0];
		try {
			JSONObject js = printJS(de);

			// 保存数据到文件中
			File sdFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/fmcg/32.txt");
			// The file is recreated empty before each write, so it holds only the latest report.
			if (!sdFile.exists()) {
				sdFile.createNewFile();
			} else {
				sdFile.delete();
				sdFile.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(sdFile);
			// The finally block closes the stream even if the write fails, and the exception still
			// reaches the outer catch.
			try {
				fos.write(js.toString().getBytes());
				fos.flush();
			} finally {
				fos.close();
			}

			// 发送打印数据
			Socket s = new Socket();
			try {
				// The connect waits at most 5000 ms, so an unreachable printer host fails within
				// about five seconds and lands in the catch.
				s.connect(new InetSocketAddress(activity.pendingValue, 9998), 5000);
				OutputStream out = s.getOutputStream();
				// The socket carries Base64 text of the JSON bytes, while the file holds the raw
				// JSON.
				out.write(Base64Encoder.encodeBytes(js.toString().getBytes()).getBytes());
				out.flush();
				out.close();
			} finally {
				s.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "请检查网络状况";
		}
		
		// 更新单据状态。
		activity.updateBillState(de);
		return activity.getString(R.string.StrPrintStateSucess);
	}

	@Override
	protected Object doInBackground(final DlyndxEntity... params) {
		return sendPrintData(params);
	}

	@Override
	protected void onPostExecute(final Object result) {
		super.onPostExecute(result);
		activity.dismissMyDialog(8620);
		// sendPrintData returns a String on both paths, so the cast holds.
		DialogUtil.showToasShort(activity, (String) result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showMyDialog(8620, this);
	}

	/**
	 * 打印信息串。
	 * @param entity : 单据实体。
	 * @return 打印信息串。
	 * @throws JSONException 异常。
	 */
	public JSONObject printJS(final DlyndxEntity entity) throws JSONException {
		String billType = "手机";
		// Types 8 and 3 return the payment layout early. Other unlisted types keep only the prefix
		// as reportName.
		switch (entity.getVchType()) {
		case 2: // 采购到货单
			billType += "采购到货单";
			break;
		case 6: // 销售出库单
			billType += "销售出库单";
			break;
		case 7: // 销售退货单
			billType += "销售退货单";
			break;
		case 5: // 采购退货单
			billType += "采购退货单";
			break;
		case 11: // 同价调拨
			billType += "同价调拨";
			break;
		case 8: // 收款单
			return printJSRWX_paydoc(entity);

		case 3: // 付款单
			billType += "付款单";
			return printJSRWX_paydoc(entity);

		default:
			break;
		}
		JSONObject rpt = new JSONObject();
		rpt.put("reportName", billType);
		rpt.put("reportNumber", -1);
		rpt.put("printType", "rwx");
		rpt.put("detailDataUrl", "http://localhost");
		rpt.put("rowNoExpr", "");
		JSONArray ma = new JSONArray();

		// Entry 0 is always the branch: it uses property 0's caption but the current branch as its
		// value, not property 0's value.
		JSONObject ja = new JSONObject();
		ja.put("name", entity.getPropertyBigName(0));
		ja.put("dataField", "branchname");
		ja.put("value", activity.app.getStaticGlobalInfo().getCurrentBranch());
		ja.put("isFooter", false);
		ja.put("after", null);
		ja.put("hidden", false);
		ja.put("size", 0);
		ma.put(0, ja);
		// nextField is the next free index in masterFields. Properties with an empty caption are
		// skipped, so entries stay contiguous: properties 1 to 5 with one empty give entries 1 to
		// 4.
		int nextField = 1;
		int max = entity.getPropertyCount();
		for (int i = 1; i < max; i++) {
			if (!entity.getPropertyBigName(i).equals("")) {
				ja = new JSONObject();
				ja.put("name", entity.getPropertyBigName(i));
				ja.put("dataField", entity.getPropertyName(i));
				// Null property values become empty strings, so every field has a value.
				ja.put("value", entity.getProperty(i) == null ? "" : entity.getProperty(i).toString());
				ja.put("isFooter", false);
				ja.put("after", null);
				ja.put("hidden", false);
				ja.put("size", 0);
				ma.put(nextField, ja);
				nextField++;
			}
		}
		BtypeEntity btype = null;
		BtypeDao dao = new BtypeDao(activity.app);
		if (entity.getBtypeid() != null && !"".equals(entity.getBtypeid())) {
			btype = dao.getBtypeEntityForPrint(entity.getBtypeid());
		}
		// Same-price transfers (type 11) get neither the contact person nor the fields from
		// putBtypeContactInfo.
		if (entity.getVchType() != 11) {		
			ja = new JSONObject();
			ja.put("name", "联系人1");
			ja.put("dataField", "person1");
			ja.put("value", btype.getPerson1() == null ? "" : btype.getPerson1());
			ja.put("isFooter", false);
			ja.put("after", null);
			ja.put("hidden", false);
			ja.put("size", 0);
			ma.put(nextField, ja);
			nextField++;
		}
		if (entity.getVchType() != 11) {	
			activity.putBtypeContactInfo(nextField, btype, ma);
		}
		// Closes the master fields with the current user's login name.
		ja = new JSONObject();
		ja.put("name", "制单人");
		ja.put("dataField", "username");
		ja.put("value", activity.app.getStaticGlobalInfo().getCurrentUserLoignName());
		ja.put("isFooter", false);
		ja.put("after", null);
		ja.put("hidden", false);
		ja.put("size", 0);
		ma.put(nextField, ja);
		rpt.put("masterFields", ma);

		JSONArray dfs = new JSONArray();
		// detailNames and detailDataFields are parallel arrays of 18 entries. Index i pairs a
		// caption with the key used in each item row below, so the two arrays must change
		// together.
		String[] detailNames = { "商品编号", "商品名称", "规格", "型号", "单位", "数量", "单价", "折后单价", "金额", "折后金额", "备注", "状态",
				"折扣", "生产日期", "批号", "序列号", "条码", "赠品" };
		String[] detailDataFields = { "goodsCode", "goodsName", "specification", "pattern", "measureName",
				"goodsQuantity", "sellPrice", "sellAmount", "beforeTotal", "bargainAmount", "remark", "status",
				"discount", "datetima", "batchNum", "serials", "barcode", "isAsPresent" };
		// Every column gets the same width of 85, a centred header and right-aligned text with no
		// decimals.
		for (int i = 0; i < detailNames.length; i++) {
			ja = new JSONObject();
			ja.put("name", detailNames[i]);
			ja.put("caption", detailNames[i]);
			ja.put("dataField", detailDataFields[i]);
			ja.put("size", 0);
			ja.put("columnWidth", 85);
			ja.put("headerAlign", "center");
			ja.put("textAlign", "right");
			ja.put("decimalDigits", 0);
			ja.put("decimalScale", 0);
			ja.put("replaceText", "");
			ja.put("groupName", "");
			dfs.put(i, ja);
		}

		rpt.put("detailFields", dfs);

		ja = new JSONObject();

		JSONArray ddata = new JSONArray();

		Vector<BakDlyEntity> dets = entity.getDetails();

		PtypeDao pdao = new PtypeDao(activity.app);
		// This first pass attaches each line's unit and price list for this bill type before any
		// line is written.
		for (int i = 0; i < dets.size(); i++) {
			BakDlyEntity bde = dets.elementAt(i);
			bde.setVector(pdao.GetPtypeUnitAndPricesList("", bde.getPtypeId(),
					entity.getVchType()));
		}

		// This second pass writes one item per detail line, keyed by the data fields above; the
		// goods info comes from a fresh PtypeDao lookup for each line.
		for (int i = 0; i < dets.size(); i++) {
			BakDlyEntity bde = dets.elementAt(i);
			// 获取商品信息
			PtypeEntity ptype = new PtypeDao(activity.app).getPtypeEntityByPtypeid(bde.getPtypeId());
			JSONObject det = new JSONObject();
			det.put("goodsCode", ptype.getPusercode());
			det.put("goodsName", ptype.getPfullname());
			det.put("specification", ptype.getStandard());
			det.put("pattern", ptype.getType());
			det.put("measureName", bde.getUnit1());
			det.put("goodsQuantity", bde.getQty());
			det.put("sellPrice", bde.getPrice());
			det.put("sellAmount", bde.getDiscountPrice());
			det.put("beforeTotal", bde.getBeforeDiscountTotal());
			det.put("bargainAmount", bde.getTotal());
			det.put("remark", bde.getCommment());
			det.put("status", "");
			det.put("discount", bde.getDiscount());
			det.put("datetima", bde.getDatetime_produce());
			det.put("batchNum", bde.getBatchNum());
			det.put("serials", bde.getSerials_Str());
			det.put("barcode", bde.getBarcode());
			// Gift lines get the gift caption; all other lines get an empty string.
			det.put("isAsPresent", bde.getIsAsPresent() ? "赠品" : "");
			ddata.put(i, det);
		}
		ja.put("itemList", ddata);
		// itemCount comes from the entity's goods count, not from the number of items written.
		ja.put("itemCount", entity.getGoodsCount());

		rpt.put("detailData", ja);
		return rpt;
	}

	/**
	 * 填写打印参数。
	 * @param entity : 实体对象。
	 * @return 打印参数集合对象。
	 * @throws JSONException JSON异常。
	 */
	public JSONObject printJSRWX_paydoc(final DlyndxEntity entity) throws JSONException {
		// reportName is the prefix plus the receipt or payment name for types 8 and 3; any other
		// type keeps the bare prefix.
		String billType = "手机";
		switch (entity.getVchType()) {
		case 8: // 收款单
			billType += "收款单";
			break;
		case 3: // 付款单
			billType += "付款单";
			break;
		default:
			break;
		}
		JSONObject rpt = new JSONObject();

		rpt.put("reportName", billType);
		rpt.put("reportNumber", -1);
		rpt.put("printType", "rwx");
		rpt.put("detailDataUrl", "http://localhost");
		rpt.put("rowNoExpr", "");
		JSONArray ma = new JSONArray();

		JSONObject ja = new JSONObject();
		ja.put("name", entity.getPropertyBigName(0));
		ja.put("dataField", "branchname");
		ja.put("value", activity.app.getStaticGlobalInfo().getCurrentBranch());
		ja.put("isFooter", false);
		ja.put("after", null);
		ja.put("hidden", false);
		ja.put("size", 0);
		ma.put(0, ja);
		int nextField = 1;
		int max = entity.getPropertyCount();
		for (int i = 1; i < max; i++) {
			// Here the pay-receipt caption serves as both name and dataField. Empty captions are
			// skipped, so the entries stay contiguous.
			if (!entity.getPropertyPayReceipteName(i).equals("")) {
				ja = new JSONObject();
				ja.put("name", entity.getPropertyPayReceipteName(i));
				ja.put("dataField", entity.getPropertyPayReceipteName(i));
				ja.put("value", entity.getProperty(i) == null ? "" : entity
						.getProperty(i).toString());
				ja.put("isFooter", false);
				ja.put("after", null);
				ja.put("hidden", false);
				ja.put("size", 0);
				ma.put(nextField, ja);
				nextField++;
			}
		}
		// Unlike printJS, no contact or creator fields are added.
		rpt.put("masterFields", ma);
		JSONArray dfs = new JSONArray();
		// The four account columns reuse the goods data-field keys, so the item rows below must
		// fill goodsCode, goodsName, specification and pattern.
		String[] detailNames = { "科目编号", "科目名称", "金额", "备注" };
		String[] detailDataFields = { "goodsCode", "goodsName",
				"specification", "pattern" };
		for (int i = 0; i < detailNames.length; i++) {
			ja = new JSONObject();
			ja.put("name", detailNames[i]);
			ja.put("caption", detailNames[i]);
			ja.put("dataField", detailDataFields[i]);
			ja.put("size", 0);
			ja.put("columnWidth", 85);
			ja.put("headerAlign", "center");
			ja.put("textAlign", "right");
			ja.put("decimalDigits", 0);
			ja.put("decimalScale", 0);
			ja.put("replaceText", "");
			ja.put("groupName", "");
			dfs.put(i, ja);
		}
		rpt.put("detailFields", dfs);
		JSONArray ddata = new JSONArray();
		Vector<BakDlyEntity> dets = entity.getDetails();
		PtypeDao pdao = new PtypeDao(activity.app);
		// Same unit-and-price pass as in printJS.
		for (int i = 0; i < dets.size(); i++) {
			BakDlyEntity bde = dets.elementAt(i);
			bde.setVector(pdao.GetPtypeUnitAndPricesList("", bde.getPtypeId(),
					entity.getVchType()));
		}
		for (int i = 0; i < dets.size(); i++) {
			BakDlyEntity bde = dets.elementAt(i);
			// Each line looks up its account by atype id; the amount column is filled from
			// getDiscountPrice and the remark column from the comment.
			AtypeEntity atype = new AtypeDao(activity.app)
					.SearchAtypeEntityByid(bde.getAtypeId());
			JSONObject det = new JSONObject();
			det.put("goodsCode", atype.getAusercode());
			det.put("goodsName", atype.getAfullname());
			det.put("specification", bde.getDiscountPrice());
			det.put("pattern", bde.getCommment());

			ddata.put(i, det);
		}
		ja = new JSONObject();
		ja.put("itemList", ddata);
		ja.put("itemCount", entity.getGoodsCount());

		rpt.put("detailData", ja);
		return rpt;
	}
}
