/*
 * Holds one document header ("单据表头") with its line lists, totals and display texts, and exposes
 * each header value through numbered properties 0 to 51 for the AbsValueBean framework.
 * getProperty, setProperty, getPropertyAbsInfo and getPropertyName share that numbering, so a new
 * field means extending all four switches and getPropertyCount. Tracked setters record a
 * name=value, fragment into the inherited changedFields whenever listenUpdate is on and the value
 * changes, while setProperty writes fields directly without recording. calculate and
 * setFinalDiscount sum the BakDlyEntity lines of a selected list into total or total2 and the
 * goods counts. getTotalAfterDiscount and properties 43 and 47 derive amounts from those totals
 * and changeTotal, and the description getters rebuild their cached text from status codes on
 * every call.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.view.basis.util.NumberUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * 单据表头
 *
 */
public class DlyndxEntity extends AbsValueBean implements Serializable {
	/**
	 * getProperty case 48 indexes this array directly with changestyle, so only the codes 0 and 1
	 * have a name here.
	 */
	public static final String[] changeStyleNames = { "正常换货", "坏损换货" };
	private int vchcode;
	private int vchType;
	private String date;
	private String number = "";
	private String etypeid = "";
	private String deptId = "";
	private String btypeid = "";
	private String gatheringDate;
	private String ktypeid = "";
	private String summary = "";
	private String comment = "";
	/**
	 * Header-wide discount, starting at 1; setFinalDiscount copies it onto every line of the
	 * chosen list before summing.
	 */
	private double discount = 1;
	/**
	 * Sum of line totals written by calculate or setFinalDiscount for flag 0 or 1; the sum for
	 * flag 2 goes to total2 instead.
	 */
	private double total;
	/**
	 * Subtracted from the summed total to give totalAfterDiscount, and also subtracted in the
	 * amounts of properties 43 and 47.
	 */
	private double changeTotal;
	private String atypeid = "";
	private double paymentTotal;
	private String feeBtypeId = "";
	private double feeTotal;
	private String feeatypeid = "";
	private double feePayTotal;
	private String modifiedOn = "";
	/**
	 * getIsUploadDes turns 0, 1 and 2 into text, while getStateForForm treats 1, 3 and 4 as state
	 * 2.
	 */
	private int uploadStatus;
	private int vchcodeInServer;
	private String errorCode;
	private String bfullname;
	private String bname;
	private String efullname;
	private String dfullname;
	private String kfullname = "";
	private String afullname;
	private String feebfullname;
	private String feeafullname;
	/**
	 * Cache that getIsUploadDes overwrites on each call, so text stored through setIsUploadDes or
	 * setProperty 32 lasts only until the next read of property 32.
	 */
	private String uploadDes;
	/**
	 * Its getter recomputes it as total minus changeTotal, so a value stored through the setter or
	 * setProperty 33 lasts only until that getter runs.
	 */
	private double totalAfterDiscount;
	private double goodsCount;
	/**
	 * The list summed when the flag is 0; getDetails replaces it with an empty list if it was set
	 * to null.
	 */
	private Vector<BakDlyEntity> details = new Vector<>();
	private int isHang;
	private String userid;
	private String ktypeid2 = "";
	private String kfullname2 = "";
	private int isDeposit;
	private int isprint;
	private String isprintDes = "";
	private double total2;
	private double goodsCount2;
	/**
	 * Only stored: filled by its setter or setProperty 43, while getProperty 43 computes its own
	 * amount instead of reading it.
	 */
	private double totalAfterChange;
	/**
	 * inDetails and outDetails are the lists that flags 1 and 2 select in calculate and
	 * setFinalDiscount.
	 */
	private Vector<BakDlyEntity> inDetails = new Vector<>();
	private Vector<BakDlyEntity> outDetails = new Vector<>();
	/**
	 * getProperty 34 passes this value to calculate, so it decides which list a goods-count read
	 * sums.
	 */
	private int inOutFlag = 0;// 0合计明细，1合计入库明细，2合计出库明细
	/**
	 * Cache refreshed by getVchTypeDes only for known vchType codes; other codes leave the
	 * previous text, which starts as "".
	 */
	private String vchTypeDes = "";
	private String guid = "";
	private int changestyle;
	private double changeAmount;
	private String changestylename = "";
	private double changeinqunity = 0;
	private double changeoutqunity = 0;
	/**
	 * Exposed as property 51 named "floatunit"; its setter does not record changes.
	 */
	private double floatUnit;

	/**
	 * Picks a line list from the optional first argument (absent or null means 0, otherwise it
	 * must be an Integer), calls calculate on each line and sums their totals and quantities. Flag
	 * 2 writes total2 and goodsCount2, any other flag writes total and goodsCount; because the
	 * totals go through setTotal and setTotal2, a changed sum also enters changedFields while
	 * listening. Example: flag 0, lines with totals 100 and 50 and changeTotal 10 give total 150
	 * and totalAfterDiscount 140 before NumberUtil formatting.
	 */
	public void calculate(Object... obj) {
		double m_total = 0;
		double m_qty = 0;
		int m_inOutFlag = 0;
		if (obj.length > 0) {
			if (obj[0] != null)
				m_inOutFlag = (Integer) obj[0];
		}
		// Any flag other than 1 or 2 falls back to details.
		Vector<BakDlyEntity> specifiedDetails = this.details;
		if (m_inOutFlag == 1) {// 入库信息
			specifiedDetails = inDetails;
		} else if (m_inOutFlag == 2) {// 出库信息
			specifiedDetails = outDetails;
		}
		// A null list, possible after setInDetails(null) or setOutDetails(null), leaves both sums
		// at zero, and those zeros still overwrite the stored totals below.
		if (specifiedDetails != null) {
			for (int i = 0; i < specifiedDetails.size(); i++) {
				BakDlyEntity bak = specifiedDetails.elementAt(i);
				// Each line recalculates before its total and quantity are read, so the header
				// sums follow the lines' own current values.
				bak.calculate();
				m_total += bak.getTotal();
				m_qty = m_qty + bak.getQty();
			}
		}
		if (m_inOutFlag == 2) {
			setTotal2(NumberUtil.getDecimalFormat(m_total));
			goodsCount2 = NumberUtil.getDecimalFormat(m_qty);
		} else {
			setTotal(NumberUtil.getDecimalFormat(m_total));
			goodsCount = NumberUtil.getDecimalFormat(m_qty);
		}
		// Flag 1 updates total but keeps the old totalAfterDiscount; flags 0 and 2 set it to this
		// sum minus changeTotal, so for flag 2 it is based on the out-list sum rather than on
		// total.
		if (m_inOutFlag != 1) {// 计算优惠后金额
			setTotalAfterDiscount(NumberUtil.getDecimalFormat((m_total - changeTotal)));
		}
	}

	public String getAfullname() {
		return afullname;
	}

	public String getAtypeid() {
		return atypeid;
	}

	public String getBfullname() {
		return bfullname;
	}

	public String getBname() {
		return bname;
	}

	public String getBtypeid() {
		return btypeid;
	}

	public double getChangeAmount() {
		return changeAmount;
	}

	public double getChangeTotal() {
		return changeTotal;
	}

	public double getChangeinqunity() {
		return changeinqunity;
	}

	public double getChangeoutqunity() {
		return changeoutqunity;
	}

	public int getChangestyle() {
		return changestyle;
	}

	public String getChangestylename() {
		return changestylename;
	}

	public String getComment() {
		return comment;
	}

	public String getDate() {
		return date;
	}

	public String getDeptID() {
		return deptId;
	}

	/**
	 * Never returns null: a list cleared through setDetails(null) is replaced by a new empty one,
	 * which later calculate calls then sum.
	 */
	public Vector<BakDlyEntity> getDetails() {
		if (details == null) {
			details = new Vector<BakDlyEntity>();
		}
		return details;
	}

	public String getDfullname() {
		return dfullname;
	}

	public double getDiscount() {
		return discount;
	}

	public String getEfullname() {
		return efullname;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getEtypeid() {
		return etypeid;
	}

	public String getFeeBtypeID() {
		return feeBtypeId;
	}

	public double getFeePayTotal() {
		return feePayTotal;
	}

	public double getFeeTotal() {
		return feeTotal;
	}

	public String getFeeafullname() {
		return feeafullname;
	}

	public String getFeeatypeid() {
		return feeatypeid;
	}

	public String getFeebfullname() {
		return feebfullname;
	}

	public double getFloatunit() {
		return floatUnit;
	}

	public String getGUID() {
		return guid;
	}

	public String getGatheringDate() {
		return gatheringDate;
	}

	public double getGoodsCount() {
		return goodsCount;
	}

	public double getGoodsCount2() {
		return goodsCount2;
	}

	/**
	 * Same lazy replacement as getDetails, for the list selected by flag 1.
	 */
	public Vector<BakDlyEntity> getInDetails() {
		if (inDetails == null) {
			inDetails = new Vector<BakDlyEntity>();
		}
		return inDetails;
	}

	public int getIn_out_flag() {
		return inOutFlag;
	}

	public int getIsDeposit() {
		return isDeposit;
	}

	public int getIsHang() {
		return isHang;
	}

	public int getIsUpload() {
		return uploadStatus;
	}

	/**
	 * Rebuilds uploadDes from uploadStatus on every call, overwriting text set elsewhere; codes
	 * other than 1 and 2, including 3 and 4, read as "未上传". A non-empty errorCode adds "/" and the
	 * text from ErrorCodeInfo, e.g. status 2 with a code gives "上传失败/" followed by that code's
	 * description; null or "" adds nothing.
	 */
	public String getIsUploadDes() {
		switch (uploadStatus) {
		case 0:
			uploadDes = "未上传";
			break;
		case 1:
			uploadDes = "上传成功";
			break;
		case 2:
			uploadDes = "上传失败";
			break;
		default:
			uploadDes = "未上传";
			break;
		}
		if (errorCode != null && errorCode.length() > 0) {
			uploadDes += "/" + ErrorCodeInfo.getErrorCodeDesc(errorCode);
		}
		return uploadDes;
	}

	public int getIsprint() {
		return isprint;
	}

	/**
	 * Same rebuild pattern: isprint 1 gives "已经打印" and every other value "未打印".
	 */
	public String getIsprintDes() {
		switch (isprint) {
		case 0:
			isprintDes = "未打印";
			break;
		case 1:
			isprintDes = "已经打印";
			break;
		default:
			isprintDes = "未打印";
			break;
		}
		return isprintDes;
	}

	public String getKfullname() {
		return kfullname;
	}

	public String getKfullname2() {
		return kfullname2;
	}

	public String getKtypeid() {
		return ktypeid;
	}

	public String getKtypeid2() {
		return ktypeid2;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	/**
	 * Tabs and newlines are stripped on every read, which also covers values written raw through
	 * setProperty case 3.
	 */
	public String getNumber() {
		return number.replaceAll("[\t\n]", "");
	}

	/**
	 * Same lazy replacement as getDetails, for the list selected by flag 2.
	 */
	public Vector<BakDlyEntity> getOutDetails() {
		if (outDetails == null) {
			outDetails = new Vector<BakDlyEntity>();
		}
		return outDetails;
	}

	/**
	 * Maps ids 0 to 51 to fields and returns null for any other id; ints and doubles come back
	 * boxed. Ids 32, 33 and 41 refresh their cached value before returning it, and id 34 reruns
	 * calculate, so a plain read can change totals and add entries to changedFields.
	 */
	@Override
	public Object getProperty(int propertyID) {
		Object result = null;
		switch (propertyID) {
		case 0:
			result = vchcode;
			break;
		case 1:
			result = vchType;
			break;
		case 2:
			result = date;
			break;
		case 3:
			result = number;
			break;
		case 4:
			result = etypeid;
			break;
		case 5:
			result = deptId;
			break;
		case 6:
			result = btypeid;
			break;
		case 7:
			result = gatheringDate;
			break;
		case 8:
			result = ktypeid;
			break;
		case 9:
			result = summary;
			break;
		case 10:
			result = comment;
			break;
		case 11:
			result = discount;
			break;
		case 12:
			result = total;
			break;
		case 13:
			result = changeTotal;
			break;
		case 14:
			result = atypeid;
			break;
		case 15:
			result = paymentTotal;
			break;
		case 16:
			result = feeBtypeId;
			break;
		case 17:
			result = feeTotal;
			break;
		case 18:
			result = feeatypeid;
			break;
		case 19:
			result = feePayTotal;
			break;
		case 20:
			result = modifiedOn;
			break;
		case 21:
			result = uploadStatus;
			break;
		case 22:
			result = vchcodeInServer;
			break;
		case 23:
			result = errorCode;
			break;
		case 24:
			result = bfullname;
			break;
		case 25:
			result = bname;
			break;
		case 26:
			result = efullname;
			break;
		case 27:
			result = dfullname;
			break;
		case 28:
			result = kfullname;
			break;
		case 29:
			result = afullname;
			break;
		case 30:
			result = feebfullname;
			break;
		case 31:
			result = feeafullname;
			break;
		case 32:
			// Called only for its side effect of refreshing uploadDes.
			this.getIsUploadDes();
			result = uploadDes;
			break;
		case 33:
			this.getTotalAfterDiscount();
			result = totalAfterDiscount;
			break;
		case 34:
			// With inOutFlag 0 or 1 goodsCount is the fresh sum; with 2 the recount lands in
			// goodsCount2 and goodsCount is returned as it was.
			calculate(inOutFlag);
			result = goodsCount;
			break;
		case 35:
			result = isHang;
			break;
		case 36:
			result = userid;
			break;
		case 37:
			result = ktypeid2;
			break;
		case 38:
			result = kfullname2;
			break;
		case 39:
			result = isDeposit;
			break;
		case 40:
			result = isprint;
			break;
		case 41:
			this.getIsprintDes();
			result = isprintDes;
			break;
		case 42:
			result = total2;
			break;
		case 43:
			// Example: vchType 64 with total2 300, total 200 and changeTotal 20 gives 80; another
			// type with total 200 and changeTotal 20 gives 180. Both branches pass 2 as the second
			// argument of NumberUtil.getDecimalFormat.
			if (this.vchType == 64) {// 销售换货单
				result = NumberUtil.getDecimalFormat((total2 - total - changeTotal), 2);
			} else {// 其余单据只有total没有total2
				result = NumberUtil.getDecimalFormat((total - changeTotal), 2);
			}
			break;
		case 44:
			this.getVchTypeDes();
			result = vchTypeDes;
			break;
		case 45:
			result = goodsCount2;
			break;
		case 46:
			result = changestyle;
			break;
		case 47:
			// Applies the exchange formula whatever the vchType, e.g. total2 300, total 200 and
			// changeTotal 20 give 80; the stored changeAmount field is not read here.
			result = NumberUtil.getDecimalFormat((total2 - total - changeTotal), 2);
			break;
		case 48:
			// The name comes from changeStyleNames, not from the changestylename field.
			result = changeStyleNames[changestyle];
			break;
		case 49:
			result = changeinqunity;
			break;

		case 50:
			result = changeoutqunity;
			break;
		case 51:
			result = floatUnit;
			break;
		}
		return result;
	}

	@Override
	public void getPropertyAbsInfo(int propertyID, AbsPropertyInfo absInfo) {
		switch (propertyID) {
		case 0:
			absInfo.name = "Vchcode";
			break;
		case 1:
			absInfo.name = "VchType";
			break;
		case 2:
			absInfo.name = "Date";
			break;
		case 3:
			absInfo.name = "Number";
			break;
		case 4:
			absInfo.name = "etypeid";
			break;
		case 5:
			absInfo.name = "DeptID";
			break;
		case 6:
			absInfo.name = "btypeid";
			break;
		case 7:
			absInfo.name = "GatheringDate";
			break;
		case 8:
			absInfo.name = "ktypeid";
			break;
		case 9:
			absInfo.name = "summary";
			break;
		case 10:
			absInfo.name = "Comment";
			break;
		case 11:
			absInfo.name = "Discount";
			break;
		case 12:
			absInfo.name = "Total";
			break;
		case 13:
			absInfo.name = "ChangeTotal";
			break;
		case 14:
			absInfo.name = "atypeid";
			break;
		case 15:
			absInfo.name = "aTotal";
			break;
		case 16:
			absInfo.name = "FeeBtypeID";
			break;
		case 17:
			absInfo.name = "FeeTotal";
			break;
		case 18:
			absInfo.name = "Feeatypeid";
			break;
		case 19:
			absInfo.name = "FeePayTotal";
			break;
		case 20:
			absInfo.name = "ModifiedOn";
			break;
		case 21:
			absInfo.name = "IsUpload";
			break;
		case 22:
			absInfo.name = "VchcodeInServer";
			break;
		case 23:
			absInfo.name = "ErrorCode";
			break;
		case 24:
			absInfo.name = "bfullname";
			break;
		case 25:
			absInfo.name = "bname";
			break;
		case 26:
			absInfo.name = "efullname";
			break;
		case 27:
			absInfo.name = "dfullname";
			break;
		case 28:
			absInfo.name = "kfullname";
			break;
		case 29:
			absInfo.name = "afullname";
			break;
		case 30:
			absInfo.name = "feebfullname";
			break;
		case 31:
			absInfo.name = "feeafullname";
			break;
		case 32:
			absInfo.name = "isUploadDes";
			break;
		case 33:
			absInfo.name = "totalAfterDiscount";
			break;
		case 34:
			absInfo.name = "goodsCount";
			break;
		case 35:
			absInfo.name = "IsHang";
			break;
		case 36:
			absInfo.name = "userid";
			break;
		case 37:
			absInfo.name = "ktypeid2";
			break;
		case 38:
			absInfo.name = "kfullname2";
			break;
		case 39:
			absInfo.name = "isDeposit";
			break;
		case 40:
			absInfo.name = "isprint";
			break;
		case 41:
			absInfo.name = "isprintDes";
			break;
		case 42:
			absInfo.name = "Total2";
			break;
		case 43:
			absInfo.name = "TotalAfterChange";
			break;
		case 44:
			absInfo.name = "vchTypeDes";
			break;
		case 45:
			absInfo.name = "goodsCount2";
			break;
		case 46:
			absInfo.name = "changestyle";
			break;
		case 47:
			absInfo.name = "ChangeAmount";
			break;
		case 48:
			absInfo.name = "changestylename";
			break;
		case 49:
			absInfo.name = "Changeinqunity";
			break;
		case 50:
			absInfo.name = "Changeoutqunity";
			break;
		case 51:
			absInfo.name = "floatunit";
			break;
		}
	}

	/**
	 * Chinese captions for a subset of ids; every other id returns "".
	 */
	public String getPropertyBigName(int propertyID) {
		String name = "";
		switch (propertyID) {
		case 0:
			name = "分支机构";
			break;
		case 2:
			name = "制单日期";
			break;
		case 3:
			name = "单据编号";
			break;
		case 9:
			name = "摘要";
			break;
		case 10:
			name = "附加说明";
			break;
		case 12:
			name = "金额合计";
			break;
		case 13:
			name = "优惠";
			break;
		case 15:
			name = "收付款金额";
			break;
		case 24:
			name = "往来单位";
			break;
		case 26:
			name = "经手人";
			break;
		case 27:
			name = "部门";
			break;
		case 28:
			name = "收货仓库";
			break;
		case 29:
			name = "收付款账户";
			break;
		case 33:
			name = "优惠后金额";
			break;
		case 38:
			name = "发货仓库";
			break;
		case 42:
			name = "换出金额";
			break;
		case 47:
			name = "换货差额";
			break;
		case 48:
			name = "换货类型";
			break;
		case 49:
			name = "换入数量";
			break;
		case 50:
			name = "换出数量";
			break;
		}
		return name;
	}

	@Override
	public int getPropertyCount() {
		return 52;
	}

	/**
	 * Repeats the names in getPropertyAbsInfo; editing one switch without the other lets the two
	 * lookups disagree.
	 */
	public String getPropertyName(int propertyID) {
		String name = "";
		switch (propertyID) {
		case 0:
			name = "Vchcode";
			break;
		case 1:
			name = "VchType";
			break;
		case 2:
			name = "Date";
			break;
		case 3:
			name = "Number";
			break;
		case 4:
			name = "etypeid";
			break;
		case 5:
			name = "DeptID";
			break;
		case 6:
			name = "btypeid";
			break;
		case 7:
			name = "GatheringDate";
			break;
		case 8:
			name = "ktypeid";
			break;
		case 9:
			name = "summary";
			break;
		case 10:
			name = "Comment";
			break;
		case 11:
			name = "Discount";
			break;
		case 12:
			name = "Total";
			break;
		case 13:
			name = "ChangeTotal";
			break;
		case 14:
			name = "atypeid";
			break;
		case 15:
			name = "aTotal";
			break;
		case 16:
			name = "FeeBtypeID";
			break;
		case 17:
			name = "FeeTotal";
			break;
		case 18:
			name = "Feeatypeid";
			break;
		case 19:
			name = "FeePayTotal";
			break;
		case 20:
			name = "ModifiedOn";
			break;
		case 21:
			name = "IsUpload";
			break;
		case 22:
			name = "VchcodeInServer";
			break;
		case 23:
			name = "ErrorCode";
			break;
		case 24:
			name = "bfullname";
			break;
		case 25:
			name = "bname";
			break;
		case 26:
			name = "efullname";
			break;
		case 27:
			name = "dfullname";
			break;
		case 28:
			name = "kfullname";
			break;
		case 29:
			name = "afullname";
			break;
		case 30:
			name = "feebfullname";
			break;
		case 31:
			name = "feeafullname";
			break;
		case 32:
			name = "isUploadDes";
			break;
		case 33:
			name = "totalAfterDiscount";
			break;
		case 34:
			name = "goodsCount";
			break;
		case 35:
			name = "IsHang";
			break;
		case 36:
			name = "userid";
			break;
		case 37:
			name = "ktypeid2";
			break;
		case 38:
			name = "kfullname2";
			break;
		case 39:
			name = "isDeposit";
			break;
		case 40:
			name = "isprint";
			break;
		case 41:
			name = "isprintDes";
			break;
		case 42:
			name = "Total2";
			break;
		case 43:
			name = "TotalAfterChange";
			break;
		case 44:
			name = "vchTypeDes";
			break;
		case 45:
			name = "goodsCount2";
			break;
		case 46:
			name = "changestyle";
			break;
		case 47:
			name = "ChangeAmount";
			break;
		case 48:
			name = "changestylename";
			break;
		case 49:
			name = "Changeinqunity";
			break;
		case 50:
			name = "Changeoutqunity";
			break;
		case 51:
			name = "floatunit";
			break;
		}
		return name;
	}

	/**
	 * A smaller caption set, ids 0, 2, 3, 9, 12, 24, 26 and 27, with the same texts that
	 * getPropertyBigName gives them.
	 */
	public String getPropertyPayReceipteName(int propertyID) {
		String name = "";
		switch (propertyID) {
		case 0:
			name = "分支机构";
			break;
		case 2:
			name = "制单日期";
			break;
		case 3:
			name = "单据编号";
			break;
		case 9:
			name = "摘要";
			break;
		case 12:
			name = "金额合计";
			break;
		case 24:
			name = "往来单位";
			break;
		case 26:
			name = "经手人";
			break;
		case 27:
			name = "部门";
			break;
		}
		return name;
	}

	/**
	 * A wider caption set that adds ids 7, 11, 14, 20 and 34, and uses different texts from
	 * getPropertyBigName for the shared ids 13, 15 and 29.
	 */
	public String getPropertySamePrice(int propertyID) {
		String name = "";
		switch (propertyID) {
		case 0:
			name = "分支机构";
			break;
		case 2:
			name = "制单日期";
			break;
		case 3:
			name = "单据编号";
			break;
		case 7:
			name = "收款日期";
			break;
		case 9:
			name = "摘要";
			break;
		case 10:
			name = "附加说明";
			break;
		case 11:
			name = "整单折扣";
			break;
		case 12:
			name = "金额合计";
			break;
		case 13:
			name = "优惠金额";
			break;
		case 14:
			name = "付款单位";
			break;
		case 15:
			name = "付款或收款金额";
			break;
		case 20:
			name = "最后修改时间";
			break;
		case 24:
			name = "往来单位";
			break;
		case 26:
			name = "经手人";
			break;
		case 27:
			name = "部门";
			break;
		case 28:
			name = "收货仓库";
			break;
		case 29:
			name = "付款或收款账户";
			break;
		case 33:
			name = "优惠后金额";
			break;
		case 34:
			name = "商品数量";
			break;
		case 38:
			name = "发货仓库";
			break;
		}
		return name;
	}

	/**
	 * Upload statuses 1, 3 and 4 give 2, anything else gives 1, e.g. 0 or 2 both give 1.
	 */
	public int getStateForForm() {
		int state = 1;
		if (uploadStatus == 1 || uploadStatus == 3 || uploadStatus == 4) {
			state = 2;
		}
		return state;
	}

	public String getSummary() {
		return summary;
	}

	public double getTotal() {
		return total;
	}

	public double getTotal2() {
		return total2;
	}

	public double getTotalAfterChange() {
		return totalAfterChange;
	}

	/**
	 * Recomputes on each call and stores the result, discarding what setTotalAfterDiscount or
	 * setProperty 33 had put there; e.g. total 150 and changeTotal 10 give 140 before formatting.
	 */
	public double getTotalAfterDiscount() {
		totalAfterDiscount = total - changeTotal;
		totalAfterDiscount = NumberUtil.getDecimalFormat(totalAfterDiscount);
		return totalAfterDiscount;
	}

	public String getUserid() {
		return userid;
	}

	public int getVchType() {
		return vchType;
	}

	/**
	 * Only codes 2, 3, 5, 6, 7, 8, 11 and 64 set a description; any other code returns the last
	 * cached vchTypeDes.
	 */
	public String getVchTypeDes() {
		switch (vchType) {
		case 2:
			vchTypeDes = "进货单";
			break;
		case 5:
			vchTypeDes = "进货退货单";
			break;
		case 6:
			vchTypeDes = "销售单";
			break;
		case 7:
			vchTypeDes = "销售退货单";
			break;
		case 3:
			vchTypeDes = "付款单";
			break;
		case 8:
			vchTypeDes = "收款单";
			break;
		case 11:
			vchTypeDes = "同价调拨单";
			break;
		case 64:
			vchTypeDes = "销售换货单";
			break;
		}
		return vchTypeDes;
	}

	public int getVchcode() {
		return vchcode;
	}

	public int getVchcodeInServer() {
		return vchcodeInServer;
	}

	/**
	 * Returns paymentTotal, the field behind property 15 and setATotal.
	 */
	public double getaTotal() {
		return paymentTotal;
	}

	/**
	 * Doubles are compared with !=, so only an exact change records; the key and fragment use the
	 * name aTotal, matching property 15.
	 */
	public void setATotal(double aTotal) {
		if (this.paymentTotal != aTotal && listenUpdate)
			changedFields.put("aTotal",
					new StringBuilder("aTotal=").append(aTotal).append(",").toString());
		this.paymentTotal = aTotal;
	}

	public void setAfullname(String afullname) {
		this.afullname = afullname;
	}

	/**
	 * Doubles every single quote so the value can sit between the single quotes the string setters
	 * put around it, e.g. it's becomes it''s; null passes through as null.
	 */
	private static String quoteText(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Records when the current value is null or a non-null new value differs; a null new value
	 * records "atypeid=NULL," instead of a quoted string. Recording needs listenUpdate, but the
	 * field is assigned either way.
	 */
	public void setAtypeid(String atypeid) {
		if ((this.atypeid == null || atypeid != null && !atypeid.equals(this.atypeid)) && listenUpdate)
			changedFields.put("atypeid", atypeid == null ? "atypeid=NULL," :
					new StringBuilder("atypeid='").append(quoteText(atypeid)).append("',").toString());
		this.atypeid = atypeid;
	}

	public void setBfullname(String bfullname) {
		this.bfullname = bfullname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	/**
	 * Same recording condition as setAtypeid, but it always writes the quoted form.
	 */
	public void setBtypeid(String btypeid) {
		if ((this.btypeid == null || btypeid != null && !btypeid.equals(this.btypeid)) && listenUpdate)
			changedFields.put("btypeid",
					new StringBuilder("btypeid='").append(quoteText(btypeid)).append("',").toString());
		this.btypeid = btypeid;
	}

	public void setChangeAmount(double changeAmount) {
		this.changeAmount = changeAmount;
	}

	/**
	 * The double is appended in Java's default text form, e.g. 12.5 records "ChangeTotal=12.5,".
	 */
	public void setChangeTotal(double changeTotal) {
		if (this.changeTotal != changeTotal && listenUpdate)
			changedFields.put("ChangeTotal",
					new StringBuilder("ChangeTotal=").append(changeTotal).append(",").toString());
		this.changeTotal = changeTotal;
	}

	public void setChangeinqunity(double changeinqunity) {
		if (this.changeinqunity != changeinqunity && listenUpdate)
			changedFields.put("Changeinqunity",
					new StringBuilder("Changeinqunity=").append(changeinqunity).append(",")
							.toString());
		this.changeinqunity = changeinqunity;
	}

	public void setChangeoutqunity(double changeoutqunity) {
		if (this.changeoutqunity != changeoutqunity && listenUpdate)
			changedFields.put("Changeoutqunity",
					new StringBuilder("Changeoutqunity=").append(changeoutqunity).append(",")
							.toString());
		this.changeoutqunity = changeoutqunity;
	}

	/**
	 * Records the code only; the display name for property 48 comes from changeStyleNames, and
	 * changestylename is never recorded.
	 */
	public void setChangestyle(int changestyle) {
		if (this.changestyle != changestyle && listenUpdate)
			changedFields.put("changestyle",
					new StringBuilder("changestyle=").append(changestyle).append(",").toString());
		this.changestyle = changestyle;
	}

	public void setChangestylename(String changestylename) {

		this.changestylename = changestylename;
	}

	/**
	 * Same recording condition as setAtypeid, with the quoted form for the new text.
	 */
	public void setComment(String comment) {
		if ((this.comment == null || comment != null && !comment.equals(this.comment)) && listenUpdate)
			changedFields.put("Comment",
					new StringBuilder("Comment='").append(quoteText(comment)).append("',").toString());
		this.comment = comment;
	}

	/**
	 * Unlike setAtypeid, a null new value is never recorded, and a null current value records any
	 * non-null new value because equals(null) is false.
	 */
	public void setDate(String date) {
		if (date != null && !date.equals(this.date) && listenUpdate)
			changedFields.put("Date",
					new StringBuilder("Date='").append(quoteText(date)).append("',").toString());
		this.date = date;
	}

	public void setDeptID(String deptID) {
		if (deptID != null && !deptID.equals(this.deptId) && listenUpdate)
			changedFields.put("DeptID",
					new StringBuilder("DeptID='").append(quoteText(deptID)).append("',").toString());
		this.deptId = deptID;
	}

	/**
	 * Replaces the list reference outright, so the caller's vector becomes the one calculate sums
	 * and later edits to it show up here.
	 */
	public void setDetails(Vector<BakDlyEntity> details) {
		this.details = details;
	}

	public void setDfullname(String dfullname) {
		this.dfullname = dfullname;
	}

	/**
	 * Records the change; the value reaches the lines only when setFinalDiscount runs.
	 */
	public void setDiscount(double discount) {
		if (this.discount != discount && listenUpdate)
			changedFields.put("Discount",
					new StringBuilder("Discount=").append(discount).append(",").toString());
		this.discount = discount;
	}

	public void setEfullname(String efullname) {
		this.efullname = efullname;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setEtypeid(String etypeid) {
		if (etypeid != null && !etypeid.equals(this.etypeid) && listenUpdate)
			changedFields.put("etypeid",
					new StringBuilder("etypeid='").append(quoteText(etypeid)).append("',").toString());
		this.etypeid = etypeid;
	}

	/**
	 * Records "FeeBtypeID=NULL," for a null new value and the quoted value otherwise, under the
	 * same condition as setAtypeid.
	 */
	public void setFeeBtypeID(String feeBtypeID) {
		if ((this.feeBtypeId == null || feeBtypeID != null && !feeBtypeID.equals(this.feeBtypeId))
				&& listenUpdate) {
			if (feeBtypeID == null) {
				changedFields.put("FeeBtypeID", "FeeBtypeID=NULL,");
			} else {
				changedFields.put("FeeBtypeID",
						new StringBuilder("FeeBtypeID='").append(quoteText(feeBtypeID)).append("',")
								.toString());
			}
		}
		this.feeBtypeId = feeBtypeID;
	}

	public void setFeePayTotal(double feePayTotal) {
		if (this.feePayTotal != feePayTotal && listenUpdate)
			changedFields.put("FeePayTotal",
					new StringBuilder("FeePayTotal=").append(feePayTotal).append(",").toString());
		this.feePayTotal = feePayTotal;
	}

	public void setFeeTotal(double feeTotal) {
		if (this.feeTotal != feeTotal && listenUpdate)
			changedFields.put("FeeTotal",
					new StringBuilder("FeeTotal=").append(feeTotal).append(",").toString());
		this.feeTotal = feeTotal;
	}

	public void setFeeafullname(String feeafullname) {
		this.feeafullname = feeafullname;
	}

	/**
	 * Same null and quoting handling as setFeeBtypeID, under the key Feeatypeid.
	 */
	public void setFeeatypeid(String feeatypeid) {
		if ((this.feeatypeid == null || feeatypeid != null && !feeatypeid.equals(this.feeatypeid))
				&& listenUpdate) {
			if (feeatypeid == null) {
				changedFields.put("Feeatypeid", "Feeatypeid=NULL,");
			} else {
				changedFields.put("Feeatypeid",
						new StringBuilder("Feeatypeid='").append(quoteText(feeatypeid)).append("',")
								.toString());
			}
		}
		this.feeatypeid = feeatypeid;
	}

	public void setFeebfullname(String feebfullname) {
		this.feebfullname = feebfullname;
	}

	/**
	 * Works like calculate, but first pushes the header discount onto every line of the chosen
	 * list, so the totals summed here already reflect it; e.g. discount 0.9 is copied to each line
	 * before that line recalculates. Flag choice, the total fields written and the
	 * totalAfterDiscount rule match calculate.
	 */
	public void setFinalDiscount(Object... obj) {
		double m_total = 0;
		double m_qty = 0;
		int m_inOutFlag = 0;
		if (obj.length > 0) {
			if (obj[0] != null)
				m_inOutFlag = (Integer) obj[0];
		}
		Vector<BakDlyEntity> specifiedDetails = this.details;
		if (m_inOutFlag == 1) {// 入库信息
			specifiedDetails = inDetails;
		} else if (m_inOutFlag == 2) {// 出库信息
			specifiedDetails = outDetails;
		}
		for (int i = 0; i < specifiedDetails.size(); i++) {
			BakDlyEntity bak = specifiedDetails.elementAt(i);
			// setDiscount must come before calculate on each line, so that the line recalculates
			// with the new discount before getTotal is read.
			bak.setDiscount(discount);
			bak.calculate();
			m_total += bak.getTotal();
			m_qty = m_qty + bak.getQty();
		}
		if (m_inOutFlag == 2) {
			setTotal2(NumberUtil.getDecimalFormat(m_total));
			goodsCount2 = NumberUtil.getDecimalFormat(m_qty);
		} else {
			setTotal(NumberUtil.getDecimalFormat(m_total));
			goodsCount = NumberUtil.getDecimalFormat(m_qty);
		}
		if (m_inOutFlag != 1) {// 计算优惠后金额
			setTotalAfterDiscount(NumberUtil.getDecimalFormat((m_total - changeTotal)));
		}
	}

	public void setFloatunit(double floatUnit) {

		this.floatUnit = floatUnit;
	}

	/**
	 * Compares with this.guid.equals, so the current guid must be non-null, and it starts as "";
	 * the recorded fragment has a leading space.
	 */
	public void setGUID(String guid) {
		if (!this.guid.equals(guid) && listenUpdate) {
			changedFields.put("GUID",
					new StringBuilder(" GUID='").append(quoteText(guid)).append("',").toString());
		}
		this.guid = guid;
	}

	public void setGatheringDate(String gatheringDate) {
		// Compares in the other direction, this.gatheringDate.equals, only after the null check on
		// the current value, so a null current value always records.
		if ((this.gatheringDate == null || gatheringDate != null && !this.gatheringDate.equals(gatheringDate))
				&& listenUpdate)
			changedFields.put("GatheringDate",
					new StringBuilder("GatheringDate='").append(quoteText(gatheringDate)).append("',")
							.toString());
		this.gatheringDate = gatheringDate;
	}

	public void setGoodsCount(double goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setGoodsCount2(double goodsCount2) {
		this.goodsCount2 = goodsCount2;
	}

	public void setInDetails(Vector<BakDlyEntity> inDetails) {
		this.inDetails = inDetails;
	}

	/**
	 * Only stored; it takes effect when getProperty 34 passes it to calculate.
	 */
	public void setIn_out_flag(int inOutFlag) {
		this.inOutFlag = inOutFlag;
	}

	/**
	 * Records on every call while listening, even when the value is unchanged, with a
	 * leading-space fragment.
	 */
	public void setIsDeposit(int isDeposit) {
		if (listenUpdate)
			changedFields.put("isDeposit",
					new StringBuilder(" isDeposit=").append(isDeposit).append(",").toString());
		this.isDeposit = isDeposit;
	}

	public void setIsHang(int isHang) {
		if (this.isHang != isHang && listenUpdate)
			changedFields.put("IsHang",
					new StringBuilder("IsHang=").append(isHang).append(",").toString());
		this.isHang = isHang;
	}

	public void setIsUpload(int isUpload) {
		// Change is detected by int comparison; the fragment starts with a space.
		if (this.uploadStatus != isUpload && listenUpdate) {
			changedFields.put("IsUpload",
					new StringBuilder(" IsUpload=").append(isUpload).append(",").toString());
		}
		this.uploadStatus = isUpload;
	}

	public void setIsUploadDes(String isUploadDes) {
		this.uploadDes = isUploadDes;
	}

	public void setIsprint(int isprint) {
		this.isprint = isprint;
	}

	public void setIsprintDes(String isprintDes) {
		this.isprintDes = isprintDes;
	}

	public void setKfullname(String kfullname) {
		this.kfullname = kfullname;
	}

	public void setKfullname2(String kfullname2) {
		this.kfullname2 = kfullname2;
	}

	/**
	 * Same recording rules as setDate: a null new value is never recorded.
	 */
	public void setKtypeid(String ktypeid) {
		if (ktypeid != null && !ktypeid.equals(this.ktypeid) && listenUpdate)
			changedFields.put("ktypeid",
					new StringBuilder("ktypeid='").append(quoteText(ktypeid)).append("',").toString());
		this.ktypeid = ktypeid;
	}

	public void setKtypeid2(String ktypeid2) {
		// Same recording condition as setBtypeid, with the quoted form.
		if ((this.ktypeid2 == null || ktypeid2 != null && !ktypeid2.equals(this.ktypeid2)) && listenUpdate)
			changedFields.put("ktypeid2",
					new StringBuilder("ktypeid2='").append(quoteText(ktypeid2)).append("',").toString());
		this.ktypeid2 = ktypeid2;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	/**
	 * Tabs and newlines are removed from both sides of the comparison and from the stored and
	 * recorded value, so "A\t1" and "A1" count as the same number.
	 */
	public void setNumber(String number) {
		if (number != null && !number.equals(this.number.replaceAll("[\t\n]", "")) && listenUpdate)
			changedFields.put("Number", new StringBuilder("Number='")
					.append(quoteText(number.replaceAll("[\t\n]", ""))).append("',").toString());
		this.number = number.replaceAll("[\t\n]", "");
	}

	public void setOutDetails(Vector<BakDlyEntity> outDetails) {
		this.outDetails = outDetails;
	}

	/**
	 * Writes fields directly, with no change recording and no tab stripping, unlike the tracked
	 * setters. Numbers are parsed from property + "", so a Double or the String "12.5" both work,
	 * while null becomes "null" and fails with NumberFormatException. String ids need a String or
	 * null, otherwise the cast throws ClassCastException.
	 */
	@Override
	public void setProperty(int propertyID, Object property) {
		switch (propertyID) {
		case 0:
			vchcode = Integer.valueOf(property + "");
			break;
		case 1:
			vchType = Integer.valueOf(property + "");
			break;
		case 2:
			date = (String) property;
			break;
		case 3:
			number = (String) property;
			break;
		case 4:
			etypeid = (String) property;
			break;
		case 5:
			deptId = (String) property;
			break;
		case 6:
			btypeid = (String) property;
			break;
		case 7:
			gatheringDate = (String) property;
			break;
		case 8:
			ktypeid = (String) property;
			break;
		case 9:
			summary = (String) property;
			break;
		case 10:
			comment = (String) property;
			break;
		case 11:
			discount = Double.valueOf(property + "");
			break;
		case 12:
			total = Double.valueOf(property + "");
			break;
		case 13:
			changeTotal = Double.valueOf(property + "");
			break;
		case 14:
			atypeid = (String) property;
			break;
		case 15:
			paymentTotal = Double.valueOf(property + "");
			break;
		case 16:
			feeBtypeId = (String) property;
			break;
		case 17:
			feeTotal = Double.valueOf(property + "");
			break;
		case 18:
			feeatypeid = (String) property;
			break;
		case 19:
			feePayTotal = Double.valueOf(property + "");
			break;
		case 20:
			modifiedOn = (String) property;
			break;
		case 21:
			uploadStatus = Integer.valueOf(property + "");
			break;
		case 22:
			vchcodeInServer = Integer.valueOf(property + "");
			break;
		case 23:
			errorCode = (String) property;
			break;
		case 24:
			bfullname = (String) property;
			break;
		case 25:
			bname = (String) property;
			break;
		case 26:
			efullname = (String) property;
			break;
		case 27:
			dfullname = (String) property;
			break;
		case 28:
			kfullname = (String) property;
			break;
		case 29:
			afullname = (String) property;
			break;
		case 30:
			feebfullname = (String) property;
			break;
		case 31:
			feeafullname = (String) property;
			break;
		case 32:
			uploadDes = (String) property;
			break;
		case 33:
			totalAfterDiscount = Double.valueOf(property + "");
			break;
		case 34:
			goodsCount = Double.valueOf(property + "");
			break;
		case 35:
			isHang = Integer.valueOf(property + "");
			break;
		case 36:
			userid = (String) property;
			break;
		case 37:
			ktypeid2 = (String) property;
			break;
		case 38:
			kfullname2 = (String) property;
			break;
		case 39:
			isDeposit = Integer.valueOf(property + "");
			break;
		case 40:
			isprint = Integer.valueOf(property + "");
			break;
		case 41:
			isprintDes = (String) property;
			break;
		case 42:
			total2 = Double.valueOf(property + "");
			break;
		case 43:
			// Stores totalAfterChange, which getProperty 43 does not read back.
			totalAfterChange = Double.valueOf(property + "");
			break;
		case 44:
			vchTypeDes = (String) property;
			break;
		case 45:
			goodsCount2 = Double.valueOf(property + "");
			break;
		case 46:
			changestyle = Integer.valueOf(property + "");
			break;
		case 47:
			changeAmount = Double.valueOf(property + "");
			break;
		case 48:
			changestylename = (String) property;
			break;
		case 49:
			changeinqunity = Double.valueOf(property + "");
			break;
		case 50:
			changeoutqunity = Double.valueOf(property + "");
			break;
		case 51:
			floatUnit = Double.valueOf(property + "");
			break;
		}
	}

	/**
	 * Same recording rules as setDate.
	 */
	public void setSummary(String summary) {
		if (summary != null && !summary.equals(this.summary) && listenUpdate)
			changedFields.put("summary",
					new StringBuilder("summary='").append(quoteText(summary)).append("',").toString());
		this.summary = summary;
	}

	/**
	 * calculate and setFinalDiscount call this, so a recalculated sum that differs adds a "Total="
	 * entry to changedFields.
	 */
	public void setTotal(double total) {
		if (this.total != total && listenUpdate)
			changedFields.put("Total",
					new StringBuilder("Total=").append(total).append(",").toString());
		this.total = total;
	}

	/**
	 * Written by calculate and setFinalDiscount for flag 2, with the same recording as setTotal.
	 */
	public void setTotal2(double total2) {
		if (this.total2 != total2 && listenUpdate)
			changedFields.put("Total2",
					new StringBuilder("Total2=").append(total2).append(",").toString());
		this.total2 = total2;
	}

	public void setTotalAfterChange(double totalAfterChange) {
		this.totalAfterChange = totalAfterChange;
	}

	/**
	 * Formats the value but does not record it in changedFields.
	 */
	public void setTotalAfterDiscount(double totalAfterDiscount) {
		this.totalAfterDiscount = NumberUtil.getDecimalFormat(totalAfterDiscount);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Besides being recorded, the code picks the branch property 43 takes and the text
	 * getVchTypeDes returns, e.g. 64 gives "销售换货单".
	 */
	public void setVchType(int vchType) {
		if (this.vchType != vchType && listenUpdate)
			changedFields.put("VchType",
					new StringBuilder("VchType=").append(vchType).append(",").toString());
		this.vchType = vchType;
	}

	public void setVchTypeDes(String vchTypeDes) {
		this.vchTypeDes = vchTypeDes;
	}

	public void setVchcode(int vchcode) {
		// Recorded as an int fragment when the value changes.
		if (this.vchcode != vchcode && listenUpdate) {
			changedFields.put("Vchcode",
					new StringBuilder("Vchcode=").append(vchcode).append(",").toString());
		}
		this.vchcode = vchcode;
	}

	public void setVchcodeInServer(int vchcodeInServer) {
		// Recorded as an int fragment when the value changes, like setVchcode.
		if (this.vchcodeInServer != vchcodeInServer && listenUpdate)
			changedFields.put("VchcodeInServer",
					new StringBuilder("VchcodeInServer=").append(vchcodeInServer).append(",")
							.toString());
		this.vchcodeInServer = vchcodeInServer;
	}
}
