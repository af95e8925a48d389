/*
 * Holds one order line (product, quantity, warehouse, prices, discount, amount, unit and barcode
 * data) and keeps its money fields consistent with each other. Setters for quantity, price,
 * discount, discounted price and total each recompute the dependent figures, rounding prices to
 * priceTypeLength places and amounts to 2 places, while calculate() re-derives them according to
 * calcMode, which the last calculate_* call records. When the inherited listenUpdate flag is on,
 * tracked setters put a SQL assignment fragment per changed column into the inherited
 * changedFields. Indexed access to 23 fields serves generic property code, and the unit list
 * drives unit selection, unitIndex and the barcode list.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.view.basis.util.NumberUtil;

import java.io.Serializable;
import java.util.Vector;

public class BakDlyOrderEntity extends AbsValueBean implements Serializable {

	private int vchcode;
	private String ptypeId;
	/**
	 * Starts at 1 so the total / qty divisions in calculate_total and setTotal have a non-zero
	 * divisor on a fresh entity.
	 */
	private double qty = 1;
	private String ktypeid;
	/**
	 * A value of 1 means no discount: setPrice multiplies price by discount, so by default
	 * discountPrice equals price.
	 */
	private double discount = 1; // 折扣
	private double discountPrice = 1;// 折扣价
	private double price;// 售价
	private double total;// 金额
	private double unitRate;// 换算率
	/**
	 * -1 marks "no unit"; setDefaultUnit(true) resets to it when the unit list is empty.
	 */
	private int unitId = -1;
	private String commment = "";
	private String pfullname;
	private String uRate;
	private String unit1;
	private String orderNum;
	private String pusercode;
	private String style = "";

	/**
	 * Unit names rebuilt by setVector, in the same order as unitEntities.
	 */
	private String[] units = new String[0];
	private double beforeDiscountTotal;
	/**
	 * Rebuilt from barcodes on every getBarcode_str call.
	 */
	private String[] barcodeStrings = null;

	/**
	 * 0 and 1 select calculate_price, 2 selects calculate_total, 3 selects
	 * calculate_DiscountPrice; each of those methods stores its own mode here.
	 */
	private int calcMode = 0;

	private String assistNum = "";
	private String barcode = "";
	private String batchNum;
	private String datetimeProduce = "";
	// 所属管理类型
	private int manageType = 85;
	private double floatunit;
	private String floatunitname = "";
	/**
	 * Re-runs whichever derivation was last used; any mode other than 0 to 3 leaves every field
	 * unchanged.
	 */
	public void calculate() {
		switch (calcMode) {
		case 0:
		case 1: {
			calculate_price();
			break;
		}

		case 2: {
			calculate_total();
			break;
		}
		case 3: {
			calculate_DiscountPrice();
			break;
		}
		}

	}

	public BakDlyOrderEntity() {
	}



	/**
	 * Keeps discountPrice and price fixed and derives the discount rate from the two totals: price
	 * 10, discountPrice 8, qty 3 gives total 24, beforeDiscountTotal 30, discount 0.8.
	 */
	public void calculate_DiscountPrice() {

		calcMode = 3;
		this.total = NumberUtil.getDecimalFormat(discountPrice * qty, 2);
		beforeDiscountTotal = NumberUtil.getDecimalFormat(price * qty, 2);
		this.discount = NumberUtil.getDecimalFormat(
				(price != 0 ? 1 / beforeDiscountTotal : 0) * total, 2);
	}

	/**
	 * Keeps discount unchanged and only refreshes both totals from the current unit prices and
	 * qty.
	 */
	public void calculate_price() {

		calcMode = 0;
		total = NumberUtil.getDecimalFormat(discountPrice * qty, 2);
		beforeDiscountTotal = NumberUtil.getDecimalFormat(price * qty, 2);

	}

	/**
	 * Keeps total fixed and works backwards: total 24, qty 3, price 10 gives discountPrice 8,
	 * beforeDiscountTotal 30, discount 0.8. Both branches of the vchcode test use priceTypeLength.
	 */
	public void calculate_total() {

		calcMode = 2;

		discountPrice = NumberUtil.getDecimalFormat(total / qty,
				vchcode == 0 ? priceTypeLength : priceTypeLength);

		beforeDiscountTotal = NumberUtil.getDecimalFormat(price * qty, 2);

		// With no positive list price a ratio has no meaning, so the line counts as undiscounted.
		if (price > 0) {
			discount = NumberUtil.getDecimalFormat(total / beforeDiscountTotal,
					2);
		} else {
			discount = 1.0;
		}

	}

	public String getAssistNum() {
		return assistNum;
	}

	public String getBarcode() {
		return barcode;
	}

	/**
	 * Copies the current barcode vector into a fresh array each call, so later vector changes show
	 * on the next call; an empty vector gives an empty array.
	 */
	public String[] getBarcode_str() {
		barcodeStrings = new String[barcodes.size()];
		barcodes.toArray(barcodeStrings);
		return barcodeStrings;
	}

	public String getBatchNum() {
		return batchNum;
	}

	public double getBeforeDiscountTotal() {
		return beforeDiscountTotal;
	}

	public String getCommment() {
		return commment;
	}

	public String getDatetime_produce() {
		return datetimeProduce;
	}

	/**
	 * Price-type getters round on read using priceTypeLength, while getTotal returns the stored
	 * value as is.
	 */
	public double getDiscount() {
		return NumberUtil.getDecimalFormat(discount, 2);
	}

	public double getDiscountPrice() {
		return NumberUtil.getDecimalFormat(discountPrice, priceTypeLength);
	}
	public double getFloatunit() {
		return floatunit;
	}
	public String getFloatunitname() {
		return floatunitname;
	}
	public String getKtypeid() {
		return ktypeid;
	}

	public int getManageType() {
		return manageType;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getPfullname() {
		return pfullname;
	}

	public double getPrice() {
		return NumberUtil.getDecimalFormat(price, priceTypeLength);
	}

	/**
	 * Index order here must match getPropertyAbsInfo and setProperty; numeric fields come back
	 * boxed and any index outside 0 to 22 returns null.
	 */
	@Override
	public Object getProperty(int propIndex) {
		Object value = null;
		switch (propIndex) {
		case 0: {
			value = vchcode;
			break;
		}
		case 1: {
			value = ptypeId;
			break;
		}
		case 2: {
			value = qty;
			break;
		}
		case 3: {
			value = ktypeid;
			break;
		}
		case 4: {
			value = discount;
			break;
		}
		case 5: {
			value = discountPrice;
			break;
		}
		case 6: {
			value = price;
			break;
		}
		case 7: {
			value = total;
			break;
		}
		case 8: {
			value = unitRate;
			break;
		}
		case 9: {
			value = unitId;
			break;
		}
		case 10: {
			value = commment;
			break;
		}

		case 11: {
			value = pfullname;
			break;
		}
		case 12: {
			value = uRate;
			break;
		}
		case 13: {
			value = unit1;
			break;

		}
		case 14: {
			value = orderNum;
			break;
		}
		case 15: {
			value = pusercode;
			break;
		}
		case 16: {
			value = style;
			break;
		}
		case 17: {
			value = assistNum;
			break;
		}
		case 18: {
			value = barcode;
			break;
		}
		case 19: {
			value = batchNum;
			break;
		}
		case 20: {
			value = datetimeProduce;
			break;
		}
		case 21: {
			value = manageType;
			break;
		}
		case 22: {
			value = floatunit;
			break;
		}
		}
		return value;
	}
	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo propertyInfo) {
		switch (index) {
		case 0: {
			propertyInfo.name = "Vchcode";
			break;
		}
		case 1: {
			propertyInfo.name = "PtypeId";
			break;
		}
		case 2: {
			propertyInfo.name = "Qty";
			break;
		}
		case 3: {
			propertyInfo.name = "ktypeid";
			break;
		}
		case 4: {
			propertyInfo.name = "discount";
			break;
		}
		case 5: {
			propertyInfo.name = "DiscountPrice";
			break;
		}
		case 6: {
			propertyInfo.name = "price";
			break;
		}
		case 7: {
			propertyInfo.name = "total";
			break;
		}
		case 8: {
			propertyInfo.name = "UnitRate";
			break;
		}
		case 9: {
			propertyInfo.name = "UnitId";
			break;
		}

		case 10: {
			propertyInfo.name = "commment";
			break;
		}
		case 11: {
			propertyInfo.name = "pfullname";
			break;
		}
		case 12: {
			propertyInfo.name = "URate";
			break;
		}
		case 13: {
			propertyInfo.name = "Unit1";
			break;
		}
		case 14: {
			propertyInfo.name = "orderNum";
			break;
		}
		case 15: {
			propertyInfo.name = "pusercode";
			break;
		}
		case 16: {
			propertyInfo.name = "style";
			break;
		}
		case 17: {
			propertyInfo.name = "assistNum";
			break;
		}
		case 18: {
			propertyInfo.name = "barcode";
			break;
		}
		case 19: {
			propertyInfo.name = "batchNum";
			break;
		}
		case 20: {
			propertyInfo.name = "datetime_produce";
			break;
		}
		case 21: {
			propertyInfo.name = "manageType";
			break;
		}
		case 22: {
			propertyInfo.name = "floatunit";
			break;
		}
		}

	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in the three indexed switch methods.
		return 23;
	}

	public String getPtypeId() {
		return ptypeId;
	}

	public String getPusercode() {
		return pusercode;
	}

	public double getQty() {
		return qty;
	}

	private String[] basePrices = new String[0];

	public String[] getStringArray_baseprice() {
		return basePrices;
	}

	public String[] getStringArray_units() {
		return units;
	}

	public String getStyle() {
		return style;
	}

	public double getTotal() {
		return total;
	}

	public String getURate() {
		return uRate;
	}

	public String getUnit1() {
		return unit1;
	}

	/**
	 * Last matched position in unitEntities; it keeps its previous value (initially 0) when no
	 * unit matches.
	 */
	private int unitIndex;

	public int getUnitId() {
		return unitId;
	}

	/**
	 * Compares each unit's ordid string with unitId in decimal text, so unitId 2 matches "2";
	 * without a match the previous unitIndex is returned.
	 */
	public int getUnitIndex() {
		int size = unitEntities.size();
		for (int i = 0; i < size; i++) {
			if (unitEntities.elementAt(i).getOrdid().equals(unitId + "")) {
				unitIndex = i;
				break;
			}
		}
		return unitIndex;
	}

	public double getUnitRate() {
		return unitRate;
	}

	public int getVchcode() {
		return vchcode;
	}

	private Vector<PtypeUnitEntity> unitEntities = new Vector<PtypeUnitEntity>();

	public Vector<PtypeUnitEntity> getVector() {
		return unitEntities;
	}

	private Vector<String> barcodes = new Vector<String>();

	public Vector<String> getVector_barcode() {
		return barcodes;

	}

	/**
	 * Rejects a discounted price above 1E07, a resulting amount above 1E07, or a value above the
	 * list price: with qty 2 and price 10, 8 passes and 12 fails.
	 */
	public boolean isTotalValid_discountprice(double value) {
		return !(value > 1E07 || qty * value > 1E07 || value > price);
	}

	public boolean isTotalValid_price(double value) {
		return !(qty * value > 1E07);
	}

	public boolean isTotalValid_qty(double value) {
		return !(discountPrice * value > 1E07);
	}

	/**
	 * Checks a proposed total by deriving the unit price and discount it would produce: value 24,
	 * qty 3, price 10 gives 8 and 0.8 and passes, while -6 gives -2 and fails.
	 */
	public boolean isTotalValid_total(double value) {
		double valuePrice = NumberUtil.getDecimalFormat(value / qty,
				priceTypeLength);
		double valueDiscount = NumberUtil.getDecimalFormat(valuePrice / price, 2);
		return !(value > 1E07 || valuePrice < 0 || valueDiscount < 0);
	}

	/**
	 * The 1E07 bound itself is rejected here, while the isTotalValid_* checks accept exactly 1E07.
	 */
	public boolean isValid(double value) {

		return !(value >= 1E07);
	}

	public void setAssistNum(String assistNum) {

		this.assistNum = assistNum;
	}

	/**
	 * With no known barcodes any code is accepted; otherwise only a code present in the list is
	 * taken and an unknown one leaves barcode unchanged.
	 */
	public void setBarcode(String code) {
		if (barcodes.size() != 0) {
			for (int i = 0; i < barcodes.size(); i++) {
				if (code.equals(barcodes.elementAt(i))) {
					barcode = code;
					break;
				}
			}
		} else {
			barcode = code;
		}
	}

	/**
	 * Indexes at or beyond the list size are ignored.
	 */
	public void setBarcodeByIndex(int index) {
		if (index < barcodes.size()) {
			barcode = barcodes.elementAt(index);
		}
	}

	/**
	 * A change is recorded when the old value is null or the new one differs; setting null over a
	 * non-null value updates the field without recording it.
	 */
	public void setBatchNum(String batchNum) {
		if (this.batchNum == null
				|| (batchNum != null && !batchNum.equals(this.batchNum))) {
			if (listenUpdate) {
				changedFields.put("batchNum", "batchNum='" + sqlText(batchNum) + "',");
			}
		}
		this.batchNum = batchNum;
	}

	/**
	 * Doubles each single quote so the value fits inside a quoted SQL literal, e.g. O'Neil becomes
	 * O''Neil; String.valueOf turns null into the text "null".
	 */
	private static String sqlText(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	public void setBeforeDiscountTotal(double beforeDiscountTotal) {
		this.beforeDiscountTotal = beforeDiscountTotal;
	}

	public void setCommment(String commment) {
		if (this.commment == null
				|| (commment != null && !commment.equals(this.commment))) {
			if (listenUpdate) {
				changedFields.put("commment", "commment='" + sqlText(commment) + "',");
			}
		}
		this.commment = commment;

	}

	/**
	 * The unbraced if governs only the changedFields.put statement.
	 */
	public void setDatetime_produce(String datetimeProduce) {
		if (this.datetimeProduce == null
				|| (datetimeProduce != null && !datetimeProduce
						.equals(this.datetimeProduce))) {
			if (listenUpdate)

				changedFields
						.put("datetime_produce", "datetime_produce='"
								+ sqlText(datetimeProduce) + "',");
		}
		this.datetimeProduce = datetimeProduce;
	}

	/**
	 * With getFirst the first unit is applied, or all unit fields reset when the list is empty;
	 * otherwise the first unit with isBase 1 is applied, and nothing changes if there is none.
	 * Integer.valueOf throws NumberFormatException for a non-numeric ordid.
	 */
	public void setDefaultUnit(boolean getFirst) {

		if (getFirst) {
			if (this.unitEntities.size() > 0) {
				PtypeUnitEntity Entity = this.unitEntities.elementAt(0);
				this.setUnitId(Integer.valueOf(Entity.getOrdid()));
				this.setUnit1(Entity.getUnit1());
				this.setUnitRate(Entity.getURate());
				if (Entity.getPrices().size() > 0) {
					// Only the first price entry is used; going through setPrice also recomputes
					// discountPrice and total.
					this.setPrice(((PtypeUnitPriceEntity) Entity.getPrices()
							.elementAt(0)).getPrice());
				}
			} else {
				this.setUnitId(-1);
				this.setUnit1("");
				this.setUnitRate(0.0);
				this.setPrice(0.0);
			}
		} else {
			for (int i = 0; i < this.unitEntities.size(); i++) {
				PtypeUnitEntity Entity = this.unitEntities.elementAt(i);
				if (Entity.getIsBase() == 1) {
					this.setUnitId(Integer.valueOf(Entity.getOrdid()));
					this.setUnit1(Entity.getUnit1());
					this.setUnitRate(Entity.getURate());
					if (Entity.getPrices().size() > 0) {
						this.setPrice(((PtypeUnitPriceEntity) Entity
								.getPrices().elementAt(0)).getPrice());
					}
					break;
				}
			}
		}
	}

	/**
	 * Same as setDefaultUnit(true) except that an empty unit list leaves the current unit fields
	 * as they are.
	 */
	public void setDefaultViewUnit() {

		if (this.unitEntities.size() > 0) {
			PtypeUnitEntity Entity = this.unitEntities.elementAt(0);
			this.setUnitId(Integer.valueOf(Entity.getOrdid()));
			this.setUnit1(Entity.getUnit1());
			this.setUnitRate(Entity.getURate());
			if (Entity.getPrices().size() > 0) {
				this.setPrice(((PtypeUnitPriceEntity) Entity.getPrices()
						.elementAt(0)).getPrice());
			}
		}
	}

	/**
	 * Keeps the discount and re-derives the rest: price 10, discount 0.85, qty 2 gives
	 * discountPrice 8.5 and total 17. The argument as passed, not the rounded field, feeds
	 * discountPrice.
	 */
	public void setDiscount(double discount) {
		if (this.discount != discount) {
			if (listenUpdate) {
				changedFields.put("discount", "discount=" + discount + ",");
			}
		}

		this.discount = NumberUtil.getDecimalFormat(discount, 2);
		this.discountPrice = NumberUtil.getDecimalFormat(price * discount,
				priceTypeLength);
		this.total = NumberUtil.getDecimalFormat(discountPrice * qty, 2);
	}

	/**
	 * Derives the rate from the argument and the total from the rounded field: price 10, argument
	 * 7.5, qty 4 gives discount 0.75 and total 30.
	 */
	public void setDiscountPrice(double discountPrice) {

		if (this.discountPrice != discountPrice) {
			if (listenUpdate) {
				changedFields.put("DiscountPrice", "DiscountPrice="
						+ discountPrice + ",");
			}
		}

		this.discountPrice = NumberUtil.getDecimalFormat(discountPrice,
				priceTypeLength);
		if (price > 0) {
			this.discount = NumberUtil.getDecimalFormat(discountPrice / price,
					2);
		} else {
			this.discount = 1.0;
		}
		this.total = NumberUtil.getDecimalFormat(this.discountPrice * qty, 2);
	}
	/**
	 * Rounded like quantities, using qtyTypeLength.
	 */
	public void setFloatunit(double floatunit) {
		this.floatunit = NumberUtil.getDecimalFormat(floatunit,qtyTypeLength);
	}
	public void setFloatunitname(String floatunitname) {
		this.floatunitname = floatunitname;
	}

	public void setKtypeid(String ktypeid) {
		if (this.ktypeid == null
				|| (ktypeid != null && !ktypeid.equals(this.ktypeid))) {
			if (listenUpdate) {
				changedFields.put("ktypeid", "ktypeid='" + sqlText(ktypeid) + "',");
			}
		}
		this.ktypeid = ktypeid;

	}

	public void setManageType(int manageType) {
		this.manageType = manageType;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setPfullname(String pfullname) {
		this.pfullname = pfullname;
	}

	/**
	 * Keeps the discount rate fixed: discount 0.8, price 12.5, qty 2 gives discountPrice 10 and
	 * total 20. beforeDiscountTotal is not refreshed here.
	 */
	public void setPrice(double price) {
		if (this.price != price) {
			if (!listenUpdate) {

			} else {
				changedFields.put("price", "price=" + price + ",");
			}
		}
		this.price = NumberUtil.getDecimalFormat(price, priceTypeLength);
		this.discountPrice = NumberUtil.getDecimalFormat(discount * price,
				priceTypeLength);
		this.total = NumberUtil.getDecimalFormat(discountPrice * qty, 2);

	}

	/**
	 * Decimal places for prices; setters round when they run and getters on read, so a new length
	 * applies to later calls only.
	 */
	private int priceTypeLength = 8;

	public void setPriceTypeLength(int priceTypeLength) {
		this.priceTypeLength = priceTypeLength;
	}

	/**
	 * Assigns raw values with no recalculation, rounding or change tracking. Numeric cases parse
	 * the value's text, so a Number or numeric String works, while null fails in parsing.
	 */
	@Override
	public void setProperty(int propIndex, Object value) {
		switch (propIndex) {
		case 0: {
			vchcode = Integer.valueOf("" + value).intValue();
			break;
		}
		case 1: {
			ptypeId = (String) value;
			break;
		}
		case 2: {
			qty = Double.valueOf("" + value).doubleValue();
			break;
		}
		case 3: {
			ktypeid = (String) value;
			break;
		}
		case 4: {
			discount = Double.valueOf("" + value).doubleValue();
			break;
		}
		case 5: {
			discountPrice = Double.valueOf("" + value).doubleValue();
			break;
		}
		case 6: {
			price = Double.valueOf("" + value).doubleValue();
			break;
		}
		case 7: {
			total = Double.valueOf("" + value).doubleValue();
			break;
		}
		case 8: {
			unitRate = Double.valueOf("" + value).doubleValue();
			break;
		}
		case 9: {
			unitId = Integer.valueOf("" + value).intValue();
			// Keeps unitIndex aligned with the new unitId.
			setUnitIndex("" + value);
			break;
		}
		case 10: {
			commment = (String) value;
			break;
		}

		case 11: {
			pfullname = (String) value;
			break;
		}
		case 12: {
			uRate = (String) value;
			break;
		}
		case 13: {
			unit1 = (String) value;
			break;

		}
		case 14: {
			orderNum = (String) value;
			break;
		}
		case 15: {
			pusercode = (String) value;
			break;
		}
		case 16: {
			style = (String) value;
			break;
		}
		case 17: {
			assistNum = (String) value;
			break;
		}
		case 18: {
			barcode = (String) value;
			break;
		}
		case 19: {
			batchNum = (String) value;
			break;
		}
		case 20: {
			datetimeProduce = (String) value;
			break;
		}
		case 21: {
			manageType = Integer.valueOf("" + value).intValue();
			break;
		}
		case 22: {
			floatunit = Double.valueOf("" + value).doubleValue();
			break;
			
		}
		}
	}

	public void setPtypeId(String ptypeId) {
		if (this.ptypeId == null
				|| (ptypeId != null && !ptypeId.equals(this.ptypeId))) {
			if (listenUpdate) {
				changedFields.put("PtypeId", "PtypeId='" + sqlText(ptypeId) + "',");
			}
		}
		this.ptypeId = ptypeId;

	}

	public void setPusercode(String pusercode) {
		this.pusercode = pusercode;
	}

	/**
	 * Keeps discountPrice fixed: discountPrice 8 and qty 2.5 give total 20; beforeDiscountTotal is
	 * not refreshed.
	 */
	public void setQty(double qty) {
		if (this.qty != qty) {
			if (!listenUpdate) {

			} else {
				changedFields.put("Qty", "Qty=" + qty + ",");
			}
		}
		this.qty = NumberUtil.getDecimalFormat(qty, qtyTypeLength);
		this.total = NumberUtil.getDecimalFormat(discountPrice * this.qty, 2);
	}

	/**
	 * Decimal places for quantities and floatunit.
	 */
	private int qtyTypeLength = 8;

	public void setQtyTypeLength(int qtyTypeLength) {
		this.qtyTypeLength = qtyTypeLength;
	}

	public void setStringArray_baseprice(String[] basePrices) {
		this.basePrices = basePrices;
	}

	public void setStringArray_units(String[] units) {
		this.units = units;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * Divides the argument, not the rounded total: total 17, qty 2, price 10 gives discountPrice
	 * 8.5 and discount 0.85.
	 */
	public void setTotal(double total) {
		if (this.total != total) {
			if (listenUpdate) {
				changedFields.put("total", "total=" + total + ",");
			}
		}
		this.total = NumberUtil.getDecimalFormat(total, 2);
		this.discountPrice = NumberUtil.getDecimalFormat(total / qty,
				priceTypeLength);
		if (price > 0) {
			this.discount = NumberUtil.getDecimalFormat(total / qty / price, 2);
		} else {
			this.discount = 1.0;
		}

	}

	public void setURate(String URate) {
		uRate = URate;
	}

	public void setUnit1(String unit) {
		unit1 = unit;
	}

	/**
	 * Records the change, stores the id, then refreshes unitIndex from the unit list.
	 */
	public void setUnitId(int ordid) {
		if (!(unitId == ordid)) {
			if (!listenUpdate) {

			} else {
				changedFields.put("UnitId", "UnitId=" + ordid + ",");
			}
		}
		this.unitId = ordid;
		setUnitIndex(unitId + "");
	}

	/**
	 * Matches by ordid string; without a match unitIndex keeps its earlier value.
	 */
	public void setUnitIndex(String ordid) {
		int size = unitEntities.size();
		for (int i = 0; i < size; i++) {
			if (unitEntities.elementAt(i).getOrdid().equals(ordid)) {
				unitIndex = i;
				break;
			}
		}

	}

	/**
	 * Stored without rounding, unlike qty and price.
	 */
	public void setUnitRate(double unitRate) {
		if (this.unitRate != unitRate) {
			if (!listenUpdate) {

			} else {
				changedFields.put("UnitRate", "UnitRate=" + unitRate + ",");
			}

		}

		this.unitRate = unitRate;
	}

	public void setVchcode(int vchcode) {
		this.vchcode = vchcode;
	}

	/**
	 * Stores the given vector itself and rebuilds the units name array from it; with fewer than
	 * four entries floatunitname keeps its previous value, and a null vector leaves units
	 * unchanged.
	 */
	public void setVector(Vector<PtypeUnitEntity> vcUnit) {

		this.unitEntities = vcUnit;
		if (vcUnit != null) {
			Vector vcTemp = new Vector();
			for (int i = 0; i < vcUnit.size(); i++) {
				PtypeUnitEntity entity = vcUnit.elementAt(i);
				String unit1 = entity.getUnit1();
				vcTemp.addElement(unit1);
				// the fourth unit's name is used as the floating unit name
				if (i == 3) {
					if (unit1 == null) {
						setFloatunitname("");
					} else {
						setFloatunitname(unit1);
					}
					
				}
			}
			units = new String[vcTemp.size()];
			vcTemp.toArray(units);
		}
	}

	/**
	 * Looks up the entry whose ordid matches the current unitId, so the unit must be chosen first;
	 * without a match the previous barcode list stays. The first barcode becomes the current one,
	 * or "" if the list is empty.
	 */
	public void setVector_barcode(Vector<PtypeUnitEntity> vcUnit) {
		for (int i = 0; i < vcUnit.size(); i++) {
			PtypeUnitEntity entity = vcUnit.elementAt(i);
			if (entity.getOrdid().equals(unitId + "")) {
				barcodes = entity.getBarCode();
				break;
			}
		}
		if (barcodes.size() > 0) {
			barcode = barcodes.size() > 0 ? barcodes.elementAt(0) : "";
		} else {
			barcode = "";
		}

	}

}
