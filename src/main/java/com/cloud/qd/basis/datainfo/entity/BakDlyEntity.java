/*
 * Holds one document line for an item: quantity, list price, discount, price after discount,
 * amount, warehouse, counterparty, serial codes, barcodes and the item's unit list. Price,
 * discount, discounted price and amount are kept consistent by the numeric setters and the
 * calculate methods, which recompute the others from whichever value was last entered. When the
 * inherited listenUpdate flag is on, most setters also put a "column=value," text into the
 * inherited changedFields under a field key, with string values quoted by sqlLiteral. Generic code
 * reads and writes 31 indexed properties through getProperty, setProperty and getPropertyAbsInfo.
 * The unit list given to setVector drives the unit name array, default unit choice and the barcode
 * list.
 */
package com.cloud.qd.basis.datainfo.entity;

import android.annotation.SuppressLint;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.StringUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * 
 * 类描述：订货单据 （Bakdly）<br>
 * 
 */

public class BakDlyEntity extends AbsValueBean implements Serializable
{

	private int vchcode;// 订货单号(单号)
	private String orderNum = "";// 业务单号
	private String ptypeId = "";// 货号ID
	private double qty = 1;// 数量
	private double floatunit = 0;// 浮动单位数量
	private String floatunitname = "";// 浮动单位名称
	private double discount = 1;// 折扣
	private double discountPrice = 0;// 折扣单价
	private double price = 0;// 单价
	private double total = 0;// 实收金额
	private double beforeDiscountTotal = 0;// 折扣前金额
	/**
	 * Numeric unit rate; it is tracked in changedFields, unlike the string rate uRate.
	 */
	private double unitRate = 0;
	private int unitId = -1;// ptypeorderid
	/**
	 * Position in unitVector of the unit whose ordid equals unitId; it is refreshed by
	 * setUnitIndex and getUnitIndex and keeps its old value when nothing matches.
	 */
	private int unitIndex;
	private String commment = "";// 备注
	private String ktypeid = ""; // 仓库ID
	private String atypeId = ""; // 往来单位ID
	private String ausercode = "";// 往来单位编码
	private String afullName = "";// 往来单位名称
	private int inOutFlag = 0; // 进出标识
	private int attribute = 0;
	private String barcode = "";// 当前选中的条码
	private String datetimeProduce = "";// 生产日期
	private int manageType = 85;// 商品管理方式
	/**
	 * Barcodes of the current unit; setBarcode only accepts codes from this list once it is
	 * non-empty.
	 */
	private Vector<String> barcodeVector = new Vector<String>();// 当前单位的条码集合
	private Vector<String> serials = new Vector<String>();// 多重码在本地
	private boolean isAsPresent;// 是否是赠品
	/**
	 * Set by each calculate_* method, so calculate() repeats whichever recomputation ran last.
	 */
	private int calcMode = 0;// 0,1-默认;2-输入总额；3-输入折后单价
	private int extraCount = 0;// 多重码选择数量
	private boolean extraFlag = false;// 多重码的选择标志
	private int priceTypeLength = 8;// 单价长度
	private int qtyTypeLength = 8;// 数量长度
	private String style = "";// 商品型号规格
	private String punitname = "";// 基本单位

	/**
	 * Units of this item; setVector replaces it, and unit lookups compare each entry's ordid text
	 * with unitId.
	 */
	private Vector<PtypeUnitEntity> unitVector = new Vector<PtypeUnitEntity>();

	/**
	 * Unit names in unitVector order, rebuilt by setVector.
	 */
	private String[] stringArrayUnits = new String[0];
	private String[] stringArrayBaseprice = new String[0];
	/**
	 * Scratch array that getBarcode_str refills on every call.
	 */
	private String[] barcodeArray;

	private String assistNum = "";// 往来单位助记符

	private String pfullname = "";// 货号名称
	private String pusercode = ""; // 货号编码
	private String uRate = "";// 当前单位换算率
	private String unit1 = "";// 当前单位
	private String batchNum;// 批号


	private String type = "";

	public String getAfullName()
	{
		return afullName;
	}

	public String getAssistNum()
	{
		return assistNum;
	}

	public int getAttribute() {
		return attribute;
	}



	public String getAtypeId()
	{
		return atypeId;
	}

	public String getAusercode()
	{
		return ausercode;
	}

	public String getBarcode()
	{
		return barcode;
	}

	/**
	 * Copies the current barcode list into a new array each call, so later list changes do not
	 * alter an array already returned.
	 */
	public String[] getBarcode_str()
	{
		barcodeArray = new String[barcodeVector.size()];
		barcodeVector.toArray(barcodeArray);
		return barcodeArray;
	}

	public String getBatchNum()
	{
		return batchNum;
	}

	public double getBeforeDiscountTotal()
	{
		return beforeDiscountTotal;
	}

	public String getCommment()
	{
		return commment;
	}

	public String getDatetime_produce()
	{
		return datetimeProduce;
	}

	/**
	 * The getters for discount, discount price and price return values formatted through
	 * NumberUtil.getDecimalFormat, while getProperty returns the raw fields.
	 */
	public double getDiscount()
	{
		return NumberUtil.getDecimalFormat(discount,2);
	}

	public double getDiscountPrice()
	{
		return NumberUtil.getDecimalFormat(discountPrice, priceTypeLength);
	}

	public String getFloatunitname()
	{
		return floatunitname;
	}

	public int getInOutFlag()
	{
		return inOutFlag;
	}

	public boolean getIsAsPresent()
	{
		return this.isAsPresent;
	}

	public String getKtypeid()
	{
		return ktypeid;
	}

	public int getManageType()
	{
		return manageType;
	}

	public String getOrderNum()
	{
		return orderNum;
	}

	public String getPfullname()
	{
		return pfullname;
	}

	public double getPrice()
	{
		return NumberUtil.getDecimalFormat(price, priceTypeLength);
	}

	/**
	 * An index past the end of unitVector yields a one-element array holding an empty string
	 * instead of throwing.
	 */
	public String[] getPriceListByUnit(int index)
	{
		String[] columns = new String[] {""};
		if(index < unitVector.size())
			return unitVector.elementAt(index).getStringPrice();
		else
			return columns;
	}

	/**
	 * Indexes 0 to 30 here, in getPropertyAbsInfo and in setProperty must stay aligned, and
	 * getPropertyCount must match their number; attribute, floatunitname and the unit arrays are
	 * not exposed.
	 */
	@Override
	public Object getProperty(int index)
	{
		switch (index)
		{
			case 0:
				return vchcode;
			case 1:
				return ptypeId;
			case 2:
				return qty;
			case 3:
				return ktypeid;
			case 4:
				return discount;
			case 5:
				return discountPrice;
			case 6:
				return price;
			case 7:
				return total;
			case 8:
				return unitRate;
			case 9:
				return unitId;
			case 10:
				return commment;
			case 11:
				return pfullname;
			case 12:
				return uRate;
			case 13:
				return unit1;
			case 14:
				return orderNum;
			case 15:
				return pusercode;
			case 16:
				return style;
			case 17:
				return type;
			case 18:
				return punitname;
			case 19:
				return atypeId;
			case 20:
				return assistNum;
			case 21:
				return ausercode;
			case 22:
				return afullName;
			case 23:
				return serials;
			case 24:
				return barcode;
			case 25:
				return isAsPresent;
			case 26:
				return batchNum;
			case 27:
				return datetimeProduce;
			case 28:
				return manageType;
			case 29:
				return inOutFlag;
			case 30:
				return floatunit;
			default:
		}
		return null;
	}

	/**
	 * Supplies the property name for each index; several names keep their own capitalisation, such
	 * as "Qty" and "datetime_produce", and must match the keys used elsewhere.
	 */
	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info)
	{
		switch (index)
		{
			case 0:
				info.name = "Vchcode";
				break;
			case 1:
				info.name = "PtypeId";
				break;
			case 2:
				info.name = "Qty";
				break;
			case 3:
				info.name = "ktypeid";
				break;
			case 4:
				info.name = "discount";
				break;
			case 5:
				info.name = "DiscountPrice";
				break;
			case 6:
				info.name = "price";
				break;
			case 7:
				info.name = "total";
				break;
			case 8:
				info.name = "UnitRate";
				break;
			case 9:
				info.name = "UnitId";
				break;
			case 10:
				info.name = "commment";
				break;
			case 11:
				info.name = "pfullname";
				break;
			case 12:
				info.name = "URate";
				break;
			case 13:
				info.name = "Unit1";
				break;
			case 14:
				info.name = "orderNum";
				break;
			case 15:
				info.name = "pusercode";
				break;
			case 16:
				info.name = "style";
				break;
			case 17:
				info.name = "Type";
				break;
			case 18:
				info.name = "punitname";
				break;
			case 19:
				info.name = "AtypeId";
				break;
			case 20:
				info.name = "assistNum";
				break;
			case 21:
				info.name = "Ausercode";
				break;
			case 22:
				info.name = "AfullName";
				break;
			case 23:
				info.name = "serials";
				break;
			case 24:
				info.name = "barcode";
				break;
			case 25:
				info.name = "isAsPresent";
				break;
			case 26:
				info.name = "batchNum";
				break;
			case 27:
				info.name = "datetime_produce";
				break;
			case 28:
				info.name = "manageType";
				break;
			case 29:
				info.name = "inOutFlag";
				break;
			case 30:
				info.name = "floatunit";
				break;
			default:
		}
	}

	/**
	 * Counts indexes 0 through 30; adding a property means raising this and extending all three
	 * switches.
	 */
	@Override
	public int getPropertyCount()
	{
		return 31;
	}

	public String getPtypeId()
	{
		return ptypeId;
	}

	public String getPunitname()
	{
		return punitname;
	}

	public String getPusercode()
	{
		return pusercode;
	}

	public double getQty()
	{
		return qty;
	}

	public Vector<String> getSerials()
	{
		return serials;
	}

	/**
	 * Joins serials with commas and no trailing comma, e.g. ["A","B","C"] gives "A,B,C" and an
	 * empty list gives "".
	 */
	public String getSerials_Str()
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < serials.size(); i++)
		{
			if ((i == 0 && serials.size() == 1) || i == serials.size() - 1)
			{
				buffer.append(serials.elementAt(i));
			}
			else
			{
				buffer.append(serials.elementAt(i) + ",");
			}
		}
		return buffer.toString();
	}

	public String[] getStringArray_baseprice()
	{
		return stringArrayBaseprice;
	}

	public String[] getStringArray_units()
	{
		return stringArrayUnits;
	}

	public String getStyle()
	{
		return style;
	}

	public double getTotal()
	{
		return total;
	}

	public String getType()
	{
		return type;
	}

	public String getURate()
	{
		return uRate;
	}

	public String getUnit1()
	{
		return unit1;
	}

	public int getUnitId()
	{
		return unitId;
	}

	/**
	 * Searches unitVector for unitId as text; if no unit matches, the previously stored unitIndex
	 * is returned unchanged.
	 */
	public int getUnitIndex()
	{
		int count = unitVector.size();
		for(int i=0; i<count; ++i)
		{
			if(unitVector.elementAt(i).getOrdid().equals(unitId+""))
			{
				unitIndex = i;
				break;
			}
		}
		return unitIndex;
	}

	public double getUnitRate()
	{
		return unitRate;
	}

	public int getVchcode()
	{
		return vchcode;
	}

	public Vector<PtypeUnitEntity> getVector()
	{
		return unitVector;
	}

	public Vector<String> getVector_barcode()
	{
		return barcodeVector;
	}

	public double getfloatunit()
	{
		return floatunit;
	}

	/**
	 * Rejects a discounted price over 10000000, a resulting amount (price times current qty) over
	 * 10000000, or a discounted price above the list price.
	 */
	public boolean isTotalValid_discountprice(double discountprice)
	{
		if (discountprice > 10000000)
		{
			return false;
		}
		else if (discountprice * qty > 10000000)
		{
			return false;
		}
		else if (discountprice > price)
		{
			// 否决输入
			return false;
		}
		return true;
	}

	/**
	 * Checks the amount the new price would give at the current quantity, e.g. price 5000 with qty
	 * 3000 gives 15000000 and is rejected.
	 */
	public boolean isTotalValid_price(double price)
	{
		if (price * qty > 10000000)
		{
			return false;
		}
		return true;
	}

	public boolean isTotalValid_qty(double qty)
	{
		if (qty * discountPrice > 10000000)
		{
			return false;
		}
		return true;
	}

	/**
	 * Derives the per-unit price total/qty and its ratio to the list price, and rejects an amount
	 * over 10000000 or either derived value below zero.
	 */
	public boolean isTotalValid_total(double total)
	{
		double dprice = NumberUtil.getDecimalFormat(total / qty, priceTypeLength);
		double dripce = NumberUtil.getDecimalFormat(dprice / price, 2);
		if (total > 10000000)
		{
			return false;
		}
		else if (dprice < 0)
		{
			return false;
		}
		else if (dripce < 0)
		{
			return false;
		}
		return true;
	}

	/**
	 * Uses >= so exactly 10000000 fails here, while the isTotalValid_* checks use > and accept it.
	 */
	public boolean isValid(double money)
	{
		if (money >= 10000000)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public void setAfullName(String afullname)
	{
		this.afullName = afullname;
	}

	public void setAssistNum(String assistnum)
	{
		this.assistNum = assistnum;
	}


	public void setAttribute(int attribute) {
		this.attribute = attribute;
	}


	/**
	 * Records a change when the old value is null or a non-null new value differs; a null argument
	 * replaces a non-null value without being recorded. The other tracked string setters follow
	 * the same rule.
	 */
	public void setAtypeId(String atypeid)
	{
		if (this.atypeId == null || (atypeid != null && !atypeid.equals(this.atypeId)))
		{
			if (listenUpdate)
				changedFields.put("AtypeId", "AtypeId=" + sqlLiteral(atypeid) + ",");

		}
		this.atypeId = atypeid;
	}

	public void setAusercode(String ausercode)
	{
		this.ausercode = ausercode;
	}

	/**
	 * With a non-empty barcode list, a code not in the list is ignored and the current barcode
	 * stays; with an empty list any code is taken.
	 */
	public void setBarcode(String code)
	{
		if (barcodeVector.size() != 0)
		{
			for (int i = 0; i < barcodeVector.size(); i++)
			{
				if (code.equals(barcodeVector.elementAt(i)))
				{
					this.barcode = code;
					break;
				}
			}
		}
		else
		{
			this.barcode = code;
		}
	}

	/**
	 * An index at or past the list size leaves the current barcode unchanged.
	 */
	public void setBarcodeByIndex(int index)
	{
		if (index < barcodeVector.size())
		{
			barcode = barcodeVector.elementAt(index);
		}
	}

	public void setBatchNum(String BatchNum)
	{
		if (batchNum == null || (BatchNum != null && !BatchNum.equals(this.batchNum)))
		{
			if (listenUpdate)
				changedFields.put("batchNum", "batchNum=" + sqlLiteral(BatchNum) + ",");
		}
		this.batchNum = BatchNum;
	}

	public void setBeforeDiscountTotal(double beforeDiscountTotal)
	{
		this.beforeDiscountTotal = beforeDiscountTotal;
	}

	public void setCommment(String Comment)
	{

		if (commment == null || (Comment != null && !Comment.equals(this.commment)))
		{
			if (listenUpdate)
				changedFields.put("commment", "commment=" + sqlLiteral(Comment) + ",");
		}
		this.commment = Comment;
	}

	public void setDatetime_produce(String datetime_produce)
	{
		if (datetimeProduce == null || (datetime_produce != null && !datetime_produce.equals(this.datetimeProduce)))
		{
			if (listenUpdate)
				changedFields.put("datetime_produce", "datetime_produce=" + sqlLiteral(datetime_produce) + ",");
		}
		this.datetimeProduce = datetime_produce;
	}

	/**
	 * With isToCleanData, the first unit is applied, or the unit fields are reset when there are
	 * no units; otherwise the first unit whose getIsBase() is 1 is applied. Each unit's ordid must
	 * parse as an integer.
	 */
	public void setDefaultUnit(boolean isToCleanData)
	{
		if (isToCleanData)
		{
			if (unitVector.size() > 0)
			{
				PtypeUnitEntity entity = unitVector.elementAt(0);
				setUnitId(Integer.parseInt(entity.getOrdid()));
				setUnit1(entity.getUnit1());
				setUnitRate(entity.getURate());
				if (entity.getPrices().size() > 0)
				{
					setPrice(((PtypeUnitPriceEntity) entity.getPrices().elementAt(0)).getPrice());
					setDiscount(((PtypeUnitPriceEntity) entity.getPrices().elementAt(0)).getDiscount());
				}

			}
			else
			{
				setUnitId(-1);
				setUnit1("");
				setUnitRate(0);
				setPrice(0);
			}
			return;
		}
		// If no unit is marked as base, nothing changes.
		for (int i = 0; i < unitVector.size(); i++)
		{
			PtypeUnitEntity entity = unitVector.elementAt(i);
			if (entity.getIsBase() == 1)
			{
				setUnitId(Integer.parseInt(entity.getOrdid()));
				setUnit1(entity.getUnit1());
				setUnitRate(entity.getURate());
				if (entity.getPrices().size() > 0)
				{
					setPrice(((PtypeUnitPriceEntity) entity.getPrices().elementAt(0)).getPrice());
					setDiscount(((PtypeUnitPriceEntity) entity.getPrices().elementAt(0)).getDiscount());
				}
				break;
			}
		}
	}

	/**
	 * Applies the first unit and its first price entry; with an empty unit list the current values
	 * stay.
	 */
	public void setDefaultViewUnit()
	{
		if (unitVector.size() > 0)
		{
			PtypeUnitEntity entity = unitVector.elementAt(0);
			setUnitId(Integer.parseInt(entity.getOrdid()));
			setUnit1(entity.getUnit1());
			setUnitRate(entity.getURate());
			if (entity.getPrices().size() > 0)
			{
				setPrice(((PtypeUnitPriceEntity) entity.getPrices().elementAt(0)).getPrice());
				setDiscount(((PtypeUnitPriceEntity) entity.getPrices().elementAt(0)).getDiscount());
			}

		}
	}

	/**
	 * Only discounts from 0 to 1 inclusive are applied; any other value leaves every field
	 * unchanged. With price 20, discount 0.8 and qty 3 the discounted price becomes 16 and the
	 * amount 48.
	 */
	public void setDiscount(double discount)
	{

		PtypeUnitPriceEntity ptypeUnitPriceEntity = new PtypeUnitPriceEntity();

		// 折扣只接受 0 到 1 之间的值
		boolean flag = (discount > 1) | (discount < 0);
		if (!flag)
		{
			if (this.discount != discount && listenUpdate)
			{
				// 数据监听
				changedFields.put("discount", "discount=" + discount + ",");
			}

			// Setting the discount before recomputing the prices matters because setDefaultUnit
			// calls setPrice first and this method then uses the new price.
			this.discount = NumberUtil.getDecimalFormat(discount, 2);
			ptypeUnitPriceEntity.setDiscount(discount);
			// The discounted price comes from the argument rather than the formatted field, then
			// is formatted on the next line before the amount is built from it.
			discountPrice = price * discount;

			this.discountPrice = NumberUtil.getDecimalFormat(discountPrice, priceTypeLength);
			this.total = NumberUtil.getDecimalFormat(discountPrice * qty, 2);
		}
	}

	/**
	 * Derives the discount as discountPrice/price and the amount from the current qty; with price
	 * 20, discounted price 15 and qty 2 this gives discount 0.75 and amount 30.
	 */
	public void setDiscountPrice(double discountPrice)
	{
		// 数据变化监听
		if (this.discountPrice != discountPrice && listenUpdate)
		{
			changedFields.put("DiscountPrice", "DiscountPrice=" + discountPrice + ",");
		}
		this.discountPrice = NumberUtil.getDecimalFormat(discountPrice, priceTypeLength);
		// A zero or negative list price cannot give a ratio, so the discount falls back to 1.
		if (price > 0)
		{
			this.discount = NumberUtil.getDecimalFormat(discountPrice / price, 2);
		}
		else
		{
			this.discount = 1;
		}
		this.total = NumberUtil.getDecimalFormat(this.discountPrice * this.qty, 2);
	}

	public void setFloatunitname(String floatunit)
	{
		this.floatunitname = floatunit;
	}

	public void setInOutFlag(int inOutFlag)
	{
		this.inOutFlag = inOutFlag;
	}

	public void setIsAsPresent(boolean isAsPresent)
	{
		this.isAsPresent = isAsPresent;
	}

	public void setKtypeid(String ktypeid)
	{
		if (this.ktypeid == null || (ktypeid != null && !ktypeid.equals(this.ktypeid)))
		{
			if (listenUpdate)
				changedFields.put("ktypeid", "ktypeid=" + sqlLiteral(ktypeid) + ",");

		}
		this.ktypeid = ktypeid;
	}

	public void setManageType(int manageType)
	{
		this.manageType = manageType;
	}

	public void setOrderNum(String orderNum)
	{
		this.orderNum = orderNum;
	}

	public void setPfullname(String pfullname)
	{
		this.pfullname = pfullname;
	}

	/**
	 * Keeps the current discount and rebuilds the discounted price and amount; with discount 0.9,
	 * price 10 and qty 4 they become 9 and 36.
	 */
	public void setPrice(double price)
	{
		// 数据变化监听
		if (this.price != price && listenUpdate)
		{
			changedFields.put("price", "price=" + price + ",");
		}

		this.price = NumberUtil.getDecimalFormat(price, priceTypeLength);
		// Must follow the price assignment, and the amount on the next line reads the field just
		// written.
		this.discountPrice = NumberUtil.getDecimalFormat(discount * price, priceTypeLength);
		this.total = NumberUtil.getDecimalFormat(discountPrice * this.qty, 2);
	}

	public void setPriceTypeLength(int i)
	{
		priceTypeLength = i;
	}

	/**
	 * Writes raw fields only: no change recording and no recomputation of price, discount or
	 * amount, except index 9, which also refreshes unitIndex.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
			case 0:
				// Values go through string concatenation before parsing, so either a number or its
				// text form is accepted.
				vchcode = Integer.valueOf(value + "");
				break;
			case 1:
				ptypeId = (String) value;
				break;
			case 2:
				qty = Double.valueOf(value + "");
				break;
			case 3:
				ktypeid = (String) value;
				break;
			case 4:
				discount = Double.valueOf(value + "");
				break;
			case 5:
				discountPrice = Double.valueOf(value + "");
				break;
			case 6:
				price = Double.valueOf(value + "");
				break;
			case 7:
				total = Double.valueOf(value + "");
				break;
			case 8:
				unitRate = Double.valueOf(value + "");
				break;
			case 9:
				unitId = Integer.valueOf(value + "");
				setUnitIndex(value + "");
				break;
			case 10:
				commment = (String) value;
				break;
			case 11:
				pfullname = (String) value;
				break;
			case 12:
				uRate = (String) value;
				break;
			case 13:
				unit1 = (String) value;
				break;
			case 14:
				orderNum = (String) value;
				break;
			case 15:
				pusercode = (String) value;
				break;
			case 16:
				style = (String) value;
				break;
			case 17:
				type = (String) value;
				break;
			case 18:
				punitname = (String) value;
				break;
			case 19:
				atypeId = (String) value;
				break;
			case 20:
				assistNum = (String) value;
				break;
			case 21:
				ausercode = (String) value;
				break;
			case 22:
				afullName = (String) value;
				break;
			case 23:
				// Index 23 replaces the serial list with the comma-split text.
				serials = StringUtil.split_div((String) value, ",");
				break;
			case 24:
				barcode = (String) value;
				break;
			case 25:
				// Only the value 1 means true; any other integer means false.
				this.isAsPresent = Integer.valueOf(value + "") == 1 ? true : false;
				break;
			case 26:
				batchNum = (String) value;
				break;
			case 27:
				datetimeProduce = (String) value;
				break;
			case 28:
				manageType = Integer.valueOf(value + "");
				break;
			case 29:
				inOutFlag = Integer.valueOf(value + "");
				break;
			case 30:
				floatunit = Double.valueOf(value + "");
				break;
			default:
		}
	}

	public void setPtypeId(String ptypeid)
	{
		if (this.ptypeId == null || (ptypeid != null && !ptypeid.equals(this.ptypeId)))
		{
			if (listenUpdate)
				changedFields.put("PtypeId", "PtypeId=" + sqlLiteral(ptypeid) + ",");
		}
		this.ptypeId = ptypeid;
	}

	public void setPunitname(String punitname)
	{
		this.punitname = punitname;
	}

	public void setPusercode(String pusercode)
	{
		this.pusercode = pusercode;
	}

	/**
	 * Only the amount is recomputed, from the existing discounted price; discount and list price
	 * stay.
	 */
	public void setQty(double qty)
	{
		// 数据变化监听
		if (this.qty != qty && listenUpdate)
		{
			changedFields.put("Qty", "Qty=" + qty + ",");
		}
		this.qty = NumberUtil.getDecimalFormat(qty, qtyTypeLength);
		this.total = NumberUtil.getDecimalFormat(discountPrice * this.qty, 2);

	}

	public void setQtyTypeLength(int i)
	{
		qtyTypeLength = i;
	}

	/**
	 * Clears first, so a null or empty argument leaves no serials; qty is not changed here.
	 */
	public void setSerials(String serials)
	{
		this.serials.clear();
		if (serials != null && serials.length() > 0)
		{
			Vector<String> vector = StringUtil.split_div(serials, ",");
			this.serials.addAll(vector);
		}
	}

	public void setStringArray_baseprice(String[] stringArrayBaseprice)
	{
		this.stringArrayBaseprice = stringArrayBaseprice;
	}

	public void setStringArray_units(String[] stringarrayUnits)
	{
		this.stringArrayUnits = stringarrayUnits;
	}

	public void setStyle(String style)
	{
		this.style = style;
	}

	/**
	 * Works backwards from the amount: with amount 45, qty 3 and price 20 the discounted price
	 * becomes 15 and the discount 0.75.
	 */
	public void setTotal(double total)
	{
		// 数据变化监听
		if (this.total != total && listenUpdate)
		{
			changedFields.put("total", "total=" + total + ",");
		}

		this.total = NumberUtil.getDecimalFormat(total, 2);
		// Divides by qty, so the quantity must be set before the amount is entered.
		this.discountPrice = NumberUtil.getDecimalFormat(total / qty, priceTypeLength);
		if (price > 0)
		{
			this.discount = NumberUtil.getDecimalFormat((total / qty) / price, 2);
		}
		else
		{
			this.discount = 1.0;
		}

	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setURate(String urate)
	{
		uRate = urate;
	}

	public void setUnit1(String unit1)
	{
		this.unit1 = unit1;
	}

	/**
	 * Also moves unitIndex to the matching unit, so unitId and unitIndex stay in step.
	 */
	public void setUnitId(int unitId)
	{
		// 数据变化监听
		if (this.unitId != unitId && listenUpdate)
		{
			changedFields.put("UnitId", "UnitId=" + unitId + ",");
		}
		this.unitId = unitId;
		setUnitIndex(unitId + "");
	}

	/**
	 * Compares text, so the argument must be the ordid exactly as the unit stores it; with no
	 * match unitIndex keeps its old value.
	 */
	public void setUnitIndex(String unitId)
	{
		int count = unitVector.size();
		for(int i=0; i<count; ++i)
		{
			if(unitVector.elementAt(i).getOrdid().equals(unitId))
			{
				unitIndex = i;
				break;
			}
		}
		
	}
	public void setUnitRate(double unitRate)
	{
		// 数据变化监听
		if (this.unitRate != unitRate && listenUpdate)
		{
			changedFields.put("UnitRate", "UnitRate=" + unitRate + ",");
		}
		this.unitRate = unitRate;
	}

	public void setVchcode(int vchcode)
	{
		this.vchcode = vchcode;
	}

	/**
	 * A null vector is stored but leaves stringArrayUnits as it was; the name of the fourth unit
	 * (index 3), if there is one, becomes the floating unit name, with null stored as "".
	 */
	@SuppressLint("NewApi")
	public void setVector(Vector<PtypeUnitEntity> vector)
	{
		this.unitVector = vector;
		if(vector != null)
		{
			Vector<String> unitnames = new Vector<String>();
			// Null names are kept in the name array; only the floating unit name maps null to "".
			for(int i=0; i<vector.size(); ++i)
			{
				PtypeUnitEntity entity = vector.elementAt(i);
				String name = entity.getUnit1();
				unitnames.addElement(name);
				// 第四个单位作为浮动单位
				if(i==3)
					if(name == null)
						setFloatunitname("");
					else
						setFloatunitname(name);
				
			}
			stringArrayUnits = new String[unitnames.size()];
			unitnames.toArray(stringArrayUnits);
		}
	}

	/**
	 * Replaces the serial list, records it as one comma-joined literal, and then sets qty to the
	 * serial count.
	 */
	public void setVector_Serials(Vector<String> vector)
	{
		serials.clear();
		if (vector != null)
		{
			this.serials.addAll(vector);
			// 数据变化监听
			if (listenUpdate)
			{
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < vector.size(); i++)
				{
					buffer.append(i > 0 ? "," : "").append(vector.elementAt(i));
				}
				changedFields.put("serials", "serials=" + sqlLiteral(buffer.toString()) + ",");
			}
		}
		// A null vector leaves the list empty, so qty becomes 0 and the amount 0.
		qty = serials.size();

		calculate_price();

	}

	/**
	 * Takes the barcode list of the unit whose ordid matches unitId; if none matches, the previous
	 * list stays, and the first barcode in it, or "", becomes current.
	 */
	public void setVector_barcode(Vector<PtypeUnitEntity> source)
	{
		for (int i = 0; i < source.size(); i++)
		{
			PtypeUnitEntity entity = source.elementAt(i);
			if (entity.getOrdid().equals(unitId + ""))
			{
				barcodeVector = entity.getBarCode();
				break;
			}
		}
		// The inner size test repeats the outer one, so this branch always takes element 0.
		if (barcodeVector.size() > 0)
		{
			barcode = barcodeVector.size() > 0 ? barcodeVector.elementAt(0) : "";
		}
		else
		{
			barcode = "";
		}
	}

	public void setfloatunit(double floatunit)
	{
		this.floatunit = NumberUtil.getDecimalFormat(floatunit, qtyTypeLength);
	}

	/**
	 * An empty or null serial is ignored; a new serial is inserted at the front and recorded,
	 * while an existing one is only moved to the front without recording.
	 */
	public void addSerial(String serial)
	{
		if (serial == null || serial.length() == 0)
		{
			return;
		}
		// After either branch qty equals the serial count, e.g. adding "S3" to ["S1","S2"] gives
		// ["S3","S1","S2"] and qty 3.
		if (null != serials && !serials.contains(serial))
		{
			serials.insertElementAt(serial, 0);
			if (listenUpdate)
			{
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < serials.size(); i++)
				{
					buffer.append(i > 0 ? "," : "").append(serials.elementAt(i));
				}
				changedFields.put("serials", "serials=" + sqlLiteral(buffer.toString()) + ",");
			}
		}
		else if (null != serials && serials.contains(serial))
		{
			// Removing and reinserting keeps the list free of duplicates while moving the scanned
			// serial to the front.
			serials.removeElement(serial);
			serials.insertElementAt(serial, 0);
		}
		qty = serials.size();
		calculate_price();
	}

	/**
	 * Modes 0 and 1 keep the discounted price, mode 2 keeps the amount, mode 3 keeps the
	 * discounted price and rederives the discount; any other mode does nothing.
	 */
	public void calculate()
	{
		switch (calcMode)
		{
			case 0:
			case 1:
				calculate_price();
				break;
			case 2:
				calculate_total();
				break;
			case 3:
				calculate_DiscountPrice();
				break;
		}
	}

	/**
	 * With discounted price 16, qty 2 and price 20 this gives amount 32, pre-discount amount 40
	 * and discount 0.8.
	 */
	public void calculate_DiscountPrice()
	{
		calcMode = 3;
		total = NumberUtil.getDecimalFormat(discountPrice * qty, 2);
		beforeDiscountTotal = NumberUtil.getDecimalFormat(price * qty, 2);
		// A zero list price gives discount 0 instead of dividing by zero.
		discount = NumberUtil.getDecimalFormat(total * (price != 0.0 ? 1.0 / beforeDiscountTotal : 0.0), 2);
	}

	/**
	 * Leaves the discount as it is and rebuilds both amounts from the current unit prices and
	 * quantity.
	 */
	public void calculate_price()
	{
		calcMode = 0;
		total = NumberUtil.getDecimalFormat(discountPrice * qty, 2);
		beforeDiscountTotal = NumberUtil.getDecimalFormat(price * qty, 2);
	}

	/**
	 * The discount here is the ratio of the two amounts, e.g. amount 30 against pre-discount 40
	 * gives 0.75.
	 */
	public void calculate_total()
	{
		calcMode = 2;
		discountPrice = NumberUtil.getDecimalFormat(total / qty, priceTypeLength);
		beforeDiscountTotal = NumberUtil.getDecimalFormat(price * qty, 2);
		if (price > 0)
		{
			discount = NumberUtil.getDecimalFormat(total / beforeDiscountTotal, 2);
		}
		else
		{
			discount = 1.0;
		}
	}

	/**
	 * Positions at or past the list size are ignored; otherwise qty becomes the remaining count
	 * and the amounts are rebuilt.
	 */
	public void deleteSerial(int position)
	{
		if (null != serials && serials.size() > position)
		{
			serials.removeElementAt(position);
			qty = serials.size();
			calculate_price();
		}
	}

	/**
	 * Wraps the text in single quotes and doubles any quote inside it, e.g. O'Neil becomes
	 * 'O''Neil'; a null argument becomes the quoted text null.
	 */
	private static String sqlLiteral(String value)
	{
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
}
