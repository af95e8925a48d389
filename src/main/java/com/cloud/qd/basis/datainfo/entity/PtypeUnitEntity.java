/*
 * Holds one unit of measure for a material: its name, conversion rate, base-unit flag, order
 * number and link key, plus attached price rows and barcodes. Eight fields are exchanged through
 * the index map shared by getProperty, setProperty and getPropertyAbsInfo; floatUnit1, the prices
 * and the barcodes move only through their accessors. Static helpers reorder a vector of units in
 * place, either by moving one order number to the front or by sorting with UnitRateComparator, and
 * compareTo orders units by numeric ordid.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

/**
 * 功能描述：单位资料的值对象
 */
public class PtypeUnitEntity extends AbsValueBean implements Serializable,
		Comparable<PtypeUnitEntity> {
	/** 基础物料ID */
	private String pTypeId;

	/** 当前的单位 */
	private String unit1;

	/** 单位浮动比率 */
	private String floatUnit1;

	/** 当前的单位换算比率 */
	private double uRate;

	/** 是否是基本单位 */
	private int isBase;

	/** 备注信息 */
	private String comment;

	/** 排序号 */
	private String ordid;

	/** 多种类型的物料价格 */
	private Vector<PtypeUnitPriceEntity> prices = new Vector<PtypeUnitPriceEntity>();
	/**
	 * Rebuilt from prices on every getStringPrice call, so its contents reflect the prices as of
	 * the last call only.
	 */
	private String[] stringPrice = new String[0];
	/**
	 * addBarCode appends without checking for duplicates.
	 */
	private Vector<String> barCode = new Vector<String>();
	/**
	 * 当前单位、基础物料关联的ID
	 * 
	 * 有时只根据ptypeID、unitID无法定位数据库里的第二级别主键，此时使用此字段 来关联
	 */
	private String keyid;

	private String modifiedOn;

	public void addBarCode(String value) {
		barCode.addElement(value);
	}

	/**
	 * Sorts larger order numbers first: with this ordid "3" and another "5" the result is 5 - 3 =
	 * 2, which places this unit after the other. If either ordid is null or not a whole number,
	 * parsing fails and the two count as equal.
	 */
	@Override
	public int compareTo(PtypeUnitEntity another) {

		int result = 0;

		try {
			int val1 = Integer.parseInt(ordid);
			int val2 = Integer.parseInt(another.getOrdid());

			result = val2 - val1;
		} catch (Exception e) {
		}

		return result;
	}

	// 将排序号等于 orderId 的单位移到最前面
	public static void orderByOrderID(Vector<PtypeUnitEntity> units,
			String orderId) {
		// 检查数据合法性
		if (orderId.equals("") || units == null || units.size() <= 0) {
			return;
		}

		// orderId must be non-null because equals is called on it first, and each ordid checked
		// must be non-null for trim. Only the first unit whose trimmed ordid equals orderId is
		// moved, and orderId itself is not trimmed: ordids ["2", "1 ", "3"] with orderId "1"
		// become ["1 ", "2", "3"], and the rest keep their order.
		PtypeUnitEntity minEtt = null;
		for (int i = 0; i < units.size(); i++) {
			if (units.get(i).getOrdid().trim().equals(orderId)) {
				minEtt = units.get(i);
				units.remove(i);
				break;
			}
		}

		if (minEtt != null) {
			units.insertElementAt(minEtt, 0);
		}
	}

	/**
	 * Sorts the given vector in place with UnitRateComparator, so the caller's vector is the one
	 * reordered.
	 */
	public static void orderByUnit(Vector<PtypeUnitEntity> units) {
		Collections.sort(units, new UnitRateComparator());
	}

	public Vector<String> getBarCode() {
		return barCode;
	}

	public String getComment() {
		return comment;
	}

	public String getFloatUnit1() {
		return floatUnit1;
	}

	public int getIsBase() {
		return isBase;
	}

	public String getKeyid() {
		return keyid;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public String getOrdid() {
		return ordid;
	}

	public String getPTypeId() {
		return pTypeId;
	}

	/**
	 * Recreates an empty vector if setDetails stored null, so callers get a non-null list, and it
	 * is the live one held here.
	 */
	public Vector<PtypeUnitPriceEntity> getPrices() {
		// 进去前先判断空。

		if (null == prices) {
			prices = new Vector<PtypeUnitPriceEntity>();
		}
		return prices;
	}

	/**
	 * 获取对应索引值，即属性值
	 * 
	 * @param index
	 *            索引
	 * @return 对应的属性值
	 */
	@Override
	public Object getProperty(int index) {

		Object value = null;

		switch (index) {
			case 0:
				value = pTypeId;
				break;
			case 1:
				value = unit1;
				break;
			case 2:
				value = uRate;
				break;
			case 3:
				value = isBase;
				break;
			case 4:
				value = comment;
				break;
			case 5:
				value = ordid;
				break;
			case 6:
				value = keyid;
				break;
			case 7:
				value = modifiedOn;
				break;
			default:
				break;
		}

		return value;
	}

	/**
	 * 获取字符串形式的属性信息
	 * 
	 * @param index
	 *            索引
	 * @param info
	 *            返回的属性信息
	 */
	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {

		switch (index) {
			case 0:
				info.name = "PTypeId";
				break;
			case 1:
				info.name = "Unit1";
				break;
			case 2:
				info.name = "URate";
				break;
			case 3:
				info.name = "IsBase";
				break;
			case 4:
				info.name = "Comment";
				break;
			case 5:
				info.name = "Ordid";
				break;
			case 6:
				info.name = "keyid";
				break;
			case 7:
				info.name = "ModifiedOn";
				break;
			default:
				break;
		}
	}

	/**
	 * 获取属性的数量
	 * 
	 * @return 属性的数量
	 */
	@Override
	public int getPropertyCount() {
		return 8;
	}

	/**
	 * Builds one "name:price" string per price row from getPRName and getPrice; a row named "零售"
	 * whose getPrice returns 12.5 gives "零售:12.5". Calling getPrice also writes its formatted
	 * value back into each row. An empty prices list gives an empty array.
	 */
	public String[] getStringPrice() {
		if (null == prices) {
			prices = new Vector<PtypeUnitPriceEntity>();

		}
		int count = prices.size();
		stringPrice = new String[count];
		for (int i = 0; i < count; i++) {
			stringPrice[i] = prices.elementAt(i).getPRName() + ":"
					+ prices.elementAt(i).getPrice();
		}
		return stringPrice;
	}

	/**
	 * 获取单位的换算汇率
	 * 
	 * @return 单位的换算汇率
	 */
	public double getURate() {
		return uRate;
	}

	/**
	 * 获取单位名称
	 * 
	 * @return 单位名称
	 */
	public String getUnit1() {
		return unit1;
	}

	public void setBarCode(Vector<String> barCode) {
		this.barCode = barCode;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Replaces the price rows with the given vector itself; null is accepted and later becomes an
	 * empty list in getPrices or getStringPrice.
	 */
	public void setDetails(Vector<PtypeUnitPriceEntity> units) {
		this.prices = units;
	}

	public void setFloatUnit1(String floatUnit1) {
		this.floatUnit1 = floatUnit1;
	}

	public void setIsBase(int isBase) {
		this.isBase = isBase;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public void setOrdid(String ordid) {
		this.ordid = ordid;
	}

	public void setPTypeId(String pTypeId) {
		this.pTypeId = pTypeId;
	}

	/**
	 * 根据属性的索引值来修改属性信息
	 * 
	 * @param index
	 *            属性索引值
	 * @param value
	 *            属性设置的值
	 */
	@Override
	public void setProperty(int index, Object value) {

		// uRate and isBase parse value + "", so null throws NumberFormatException; the other cases
		// cast to String. Unknown indexes are ignored.
		switch (index) {
			case 0:
				pTypeId = (String) value;
				break;
			case 1:
				unit1 = (String) value;
				break;
			case 2:
				uRate = Double.valueOf(value + "");
				break;
			case 3:
				isBase = Integer.valueOf(value + "");
				break;
			case 4:
				comment = (String) value;
				break;
			case 5:
				ordid = (String) value;
				break;
			case 6:
				keyid = (String) value;
				break;
			case 7:
				modifiedOn = (String) value;
				break;
			default:
				break;
		}

	}

	public void setURate(double rate) {
		this.uRate = rate;
	}

	public void setUnit1(String unit1) {
		this.unit1 = unit1;
	}
}
