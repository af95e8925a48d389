/*
 * Holds one product stock line and exposes it two ways: typed getters and setters, and the
 * index-based getProperty, setProperty and getPropertyAbsInfo trio from AbsValueBean, whose
 * indices 0 to 17 stay aligned with each other and with getPropertyCount. Some setters (production
 * date, discount, price, unit id, unit rate) also put a key and a "name=value," text fragment into
 * the inherited changedFields while the inherited listenUpdate flag is on. Unit data comes in
 * through setVector, which fills the unit-name array; setUnitId then finds that unit's position,
 * and setVector_barcode loads that unit's barcodes, so they are called in that order. Price,
 * discount and quantity combine into amount and total.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.view.basis.util.NumberUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * 商品库存信息实体类
 * */
public class BakPtypeStockEntity extends AbsValueBean implements Serializable {	
	
	 private int vchcode;
	 private String ptypeId = "";
	 private double qty;
	 private String pfullname = "";
	 private String pusercode = "";
	 private String style;
	 private String assistNum = "";
	 private String type="";
	 private String punitname; //商品库存单位
	 private String batchNum = "";//批号
	 private String datetime_produce;//生产日期
	 private String commment = "";
	 private int unitId = -1;
	 private String unit1 = "";
	 private int unitIndex;
	 /**
	  * Unit entities for this product. setVector keeps stringArrayUnits in step with this list,
	  * and the unit-index lookups search it by ordid.
	  */
	 private Vector<PtypeUnitEntity> vector = new Vector<PtypeUnitEntity>();
	 private String[] stringArrayUnits = new String[0];
	 private String[] stringArrayBaseprice = new String[0];
	 private double unitRate;
	 private String barcode = "";//真实条码
	 private String[] barcodeStr;
	 /**
	  * Barcodes of the current unit, loaded by setVector_barcode. While it is non-empty it limits
	  * which values setBarcode accepts.
	  */
	 private Vector<String> vectorBarcode = new Vector<String>();
	 private String uRate = "";
	 private double price = 0;
	 /**
	  * Precision argument passed to NumberUtil.getDecimalFormat for price and amount.
	  */
	 private int priceTypeLength = 8;
	 private double discount = 1; //商品折扣
	 /**
	  * amount is price times discount and total is amount times qty. Only setPrice and setDiscount
	  * recompute them.
	  */
	 private double amount = 0;  //折后单价
	 private double total = 0;//商品总额
	 private double floatunit;//浮动价辅助列
	 private String floatunitname = "";
	 private int qtyTypeLength = 8;

	public String getAssistNum() {
		return assistNum;
	}
	public String getBarcode() {
		return barcode;
	}
	/**
	 * Builds a new array from vectorBarcode on every call and keeps it in barcodeStr.
	 */
	public String[] getBarcode_str() {
		barcodeStr = new String[vectorBarcode.size()];
		this.vectorBarcode.toArray(barcodeStr);
		return barcodeStr;
	}
    public String getBatchNum() {
		return batchNum;
	}
	public String getCommment() {
		return commment;
	}
	public String getDatetime_produce() {
		return datetime_produce;
	}
	/**
	 * The stored discount is formatted again when read, with 2 digits. floatunit and price below
	 * are also formatted when read, price with priceTypeLength.
	 */
	public double getDiscount() {
		return  NumberUtil.getDecimalFormat(discount,2);
	}
	public double getFloatunit() {
		return NumberUtil.getDecimalFormat(floatunit);
	}
	public String getFloatunitname() {
		return floatunitname;
	}
	public double getPrice() {
		return NumberUtil.getDecimalFormat(price,priceTypeLength);
	}
	@Override
	public Object getProperty(int index) {
		Object property = null;
		switch(index){
			case 0: 
				property = vchcode;
				break;
			case 1:
				property = ptypeId;
				break;
			case 2:
				property = qty;
				break;
			case 3:
				property = pfullname;
				break;
			case 4:
				property = pusercode;
				break;
			case 5:
				style=getStyle();
				property = style;
				break;
			case 6:
				property = assistNum;
				break;
			case 7:
				property = type;
				break;
			case 8:
				property = punitname;
				break;
			case 9:
				property = batchNum;
				break;
			case 10:
				property = datetime_produce;
				break;
			case 11:
				property = commment;
				break;
			case 12:
				property = barcode;
				break;
			case 13:
				property = unitRate;
				break;
			case 14:
				property = unitId;
				break;
			case 15:
				property = unit1;
				break;
			case 16:
				property = uRate;
				break;
			case 17:
				property = floatunit;
				break;
			default:
				break;
		}
		return property;
	}
	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		// These names are the property keys, and their capitalization differs from case to case
		// ("Vchcode", "pfullname"). An unknown index leaves info unchanged.
		switch(index){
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
				info.name = "pfullname";
				break;
			case 4:
				info.name = "pusercode";
				break;
			case 5:
				info.name = "style";
				break;
			case 6:
				info.name = "assistNum";
				break;
			case 7:
				info.name = "Type";
				break;
			case 8:
				info.name = "punitname";
				break;
			case 9:
				info.name = "BatchNum";
				break;
			case 10:
				info.name = "datetime_produce";
				break;
			case 11:
				info.name = "commment";
				break;
			case 12:
				info.name = "barcode";
				break;
			case 13:
				info.name = "UnitRate";
				break;
			case 14:
				info.name = "UnitId";
				break;
			case 15:
				info.name = "Unit1";
				break;
			case 16:
				info.name = "URate";
				break;
			case 17:
				info.name = "floatunit";
				break;
		}
		
	}
	@Override
	public int getPropertyCount() {
		// Equals the number of cases handled by getProperty, getPropertyAbsInfo and setProperty.
		return 18;
	}
	public String getPtypeId() {
		return ptypeId;
	}
	public String getPunitname() {
		return punitname;
	}
	public String getPusercode() {
		return pusercode;
	}
	public double getQty() {
		return qty;
	}
	public String[] getStringArray_baseprice() {
		return stringArrayBaseprice;
	}
	public String[] getStringArray_units() {
		return stringArrayUnits;
	}
	public  String getStyle() {
		return this.style;
	}
	public String getType() {
		return type;
	}
	public String getURate() {
		return uRate;
	}
	public String getUnit1() {
		return unit1;
	}
	public int getUnitId() {
		return unitId;
	}
	public int getUnitIndex() {
		// Linear search for the unit whose ordid equals unitId as text, so unitId 2 matches ordid
		// "2". If nothing matches, the previously cached unitIndex (initially 0) is returned.
		int i=0;
		int l = vector.size();
		for(;i<l;i++){
			PtypeUnitEntity vo = (PtypeUnitEntity) vector.elementAt(i);
			if(vo.getOrdid().equals(""+unitId)){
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
	public Vector<PtypeUnitEntity> getVector() {
		return vector;
	}
	public Vector<String> getVector_barcode() {
		return vectorBarcode;
	}
	public String getpfullname() {
		return pfullname;
	}
	public void setAssistNum(String assistNum) {
		this.assistNum = assistNum;
	}
	public void setBarcode(String barcode) {
		// With a non-empty barcode list, only a value already in the list is stored and any other
		// value is silently ignored. With an empty list, any value is stored.
		if(vectorBarcode.size()!=0){
			for(int i=0;i<vectorBarcode.size();i++){
				if(barcode.equals(vectorBarcode.elementAt(i))){
					this.barcode = barcode;
					break;
				}
			}
		}else
			this.barcode = barcode;
	}
	public void setBarcodeByIndex(int index){
		// An index at or past the list size is ignored and the current barcode kept.
		if(index<vectorBarcode.size())
		this.barcode = vectorBarcode.elementAt(index);
	}
	public void setBatchNum(String batchNum) {
		this.batchNum = batchNum;
	}
	public void setCommment(String commment) {
		this.commment = commment;
	}
	public void setDatetime_produce(String datetimeProduce) {
		// A change is recorded when the old value was null, or when the new value is non-null and
		// different. The fragment wraps the value in single quotes, as in datetime_produce='x',.
		// Clearing a date to null records nothing, though the field is still overwritten.
		if((datetime_produce==null||datetimeProduce!=null&&!datetimeProduce.equals(datetime_produce))&&listenUpdate)
			changedFields.put("datetime_produce", "datetime_produce='"+datetimeProduce+"',");
		datetime_produce = datetimeProduce;
	}
	public void setDefaultViewUnit(){//设置默认的显示单位
		// With an empty unit list nothing changes. Otherwise the unit at position 0 supplies the
		// id (its ordid is parsed as an int, so non-numeric text throws NumberFormatException),
		// the name and the rate. Its first price entry then supplies price and discount; both
		// setters recompute amount and total.
		if(vector.size()>0){
			PtypeUnitEntity vo = vector.elementAt(0);//默认取第一个
			setUnitId(Integer.valueOf(vo.getOrdid()));
			setUnit1(vo.getUnit1());
			setUnitRate(vo.getURate());
			if(vo.getPrices().size()>0){//默认显示第一个价格
				setPrice(((PtypeUnitPriceEntity) vo.getPrices().elementAt(0)).getPrice());
				setDiscount(((PtypeUnitPriceEntity) vo.getPrices().elementAt(0)).getDiscount());
			}
		}
	}
	public void setDiscount(double discount) {
		// A negative discount is rejected without any change. The change check compares the raw
		// argument with the stored, already formatted value.
		if(discount<0)
			return;
		if(this.discount!=discount&&listenUpdate)
			changedFields.put("discount", "discount="+discount+",");
		this.discount = NumberUtil.getDecimalFormat(discount,2);
		// Uses the raw argument. For example, price 10, discount 0.85 and qty 3 give amount 8.5
		// and total 25.5 before formatting.
		this.amount = NumberUtil.getDecimalFormat(price*discount,priceTypeLength);
		this.total = NumberUtil.getDecimalFormat(this.amount*qty,2);
	}
	public void setFloatunit(double floatunit) {
		this.floatunit = floatunit;
	}
	public void setFloatunitname(String floatunitname) {
		this.floatunitname = floatunitname;
	}
	public void setPrice(double price) {
		if(this.price!=price&&listenUpdate)
			changedFields.put("price", "price="+price+",");
		this.price = NumberUtil.getDecimalFormat(price,priceTypeLength);
		// Uses the current discount, so with the default discount of 1, amount equals price.
		this.amount = NumberUtil.getDecimalFormat(this.discount*price,priceTypeLength);
		this.total = NumberUtil.getDecimalFormat(this.amount*qty,2);
	}
	public void setPriceTypeLength(int priceTypeLength) {
		// Only affects later formatting. Price and amount already stored are not reformatted.
		this.priceTypeLength = priceTypeLength;
	}
	@Override
	public void setProperty(int index, Object value) {
		// Writes fields directly, so unlike the typed setters it records nothing in changedFields
		// and recomputes neither unitIndex nor amount. Indices 0, 2, 13, 14 and 17 parse ""+value,
		// so a Number or numeric String works, while null becomes "null" and throws
		// NumberFormatException. The other indices cast to String and throw ClassCastException for
		// other types.
		switch(index){
			case 0: 
				vchcode = Integer.valueOf(""+value);
				break;
			case 1:
				ptypeId = (String)value;
				break;
			case 2:
				qty = Double.valueOf(""+value);
				break;
			case 3:
				pfullname = (String)value;
				break;
			case 4:
				pusercode = (String)value;
				break;
			case 5:
				style= (String)value;
				break;
			case 6:
				assistNum = (String)value;
				break;
			case 7:
				type = (String)value;
				break;
			case 8:
				punitname = (String)value;
				break;
			case 9:
				batchNum = (String)value;
				break;
			case 10:
				datetime_produce = (String)value;
				break;
			case 11:
				commment = (String)value;
				break;
			case 12:
				barcode = (String)value;
				break;
			case 13:
				unitRate = Double.valueOf(""+value);
				break;
			case 14:
				unitId = Integer.valueOf(""+value);
				break;
			case 15:
				unit1 = (String)value;
				break;
			case 16:
				uRate = (String)value;
				break;
			case 17:
				floatunit = Double.valueOf(""+value);
				break;
		}
	}
	
	public void setPtypeId(String ptypeId) {
		this.ptypeId = ptypeId;
	}
	public void setPunitname(String punitname) {
		this.punitname = punitname;
	}
	public void setPusercode(String pusercode) {
		this.pusercode = pusercode;
	}
	public void setQty(double qty) {
		// Does not recompute total, so the quantity is set before price or discount for total to
		// reflect it.
		this.qty = qty;
	}
	public void setQtyTypeLength(int qtyTypeLength) {
		this.qtyTypeLength = qtyTypeLength;
	}
	public void setStringArray_baseprice(String[] stringArrayBaseprice) {
	    this.stringArrayBaseprice =  stringArrayBaseprice;
     
	}
	public void setStringArray_units(String[] stringArrayUnits) {
		this.stringArrayUnits = stringArrayUnits;
	}
	public  void setStyle(String style) {
		this.style = style;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setURate(String uRate) {
		this.uRate = uRate;
	}
	public void setUnit1(String unit1) {
		this.unit1 = unit1;
	}
	public void setUnitId(int unitId) {
		// Records the change, then refreshes unitIndex from the unit list, so the list is set
		// first.
		if(this.unitId!=unitId&&listenUpdate)
			changedFields.put("UnitId", "UnitId="+unitId+",");
		this.unitId = unitId;
		setUnitIndex(""+unitId);
	}
	/**
	 * If no unit's ordid matches, unitIndex keeps its previous value.
	 */
	public void setUnitIndex(String unitId) {
		int i=0;
		int l = vector.size();
		for(;i<l;i++){
			PtypeUnitEntity vo = (PtypeUnitEntity) vector.elementAt(i);
			if(vo.getOrdid().equals(unitId)){
				unitIndex = i;
				break;
			}
		}
	}

	public void setUnitRate(double unitRate) {
		if(this.unitRate!=unitRate&&listenUpdate)
			changedFields.put("UnitRate", "UnitRate="+unitRate+",");
		this.unitRate = unitRate;
	}
	public void setVchcode(int vchcode) {
		this.vchcode = vchcode;
	}
	
	public void setVector(Vector<PtypeUnitEntity> vector) {
		this.vector = vector;
		// A null list is stored, but stringArrayUnits keeps its old contents.
		if(vector!=null){
			String unitname = null;
			int i=0,l=vector.size();
			Vector<String> units = new Vector<String>();
			for(;i<l;i++){
				PtypeUnitEntity vo = (PtypeUnitEntity) vector.elementAt(i);
				unitname = vo.getUnit1();
				units.addElement(unitname);
				// Only the unit at position 3 sets floatunitname, and a null name becomes "". With
				// fewer than four units, floatunitname is left as it was.
				if(i==3){//设置浮动价格默认的单位名称,默认为第四个
					if(unitname ==null){
						setFloatunitname("");
					}
					else
						setFloatunitname(unitname);
				}
			}
			this.stringArrayUnits = new String[units.size()];
			units.toArray(stringArrayUnits);
		}
	}
	public void setVector_barcode(Vector<PtypeUnitEntity> units) {
		//取当前单位的条码列表
		String id = null;
		// Matches against the current unitId, so it runs after setUnitId. If no unit matches,
		// vectorBarcode keeps its previous list.
		for(int i=0;i<units.size();i++){
			PtypeUnitEntity vo = (PtypeUnitEntity) units.elementAt(i);
			id = vo.getOrdid();
			if(id.equals(""+unitId)){
				vectorBarcode = vo.getBarCode();
				break;
			}
		}
		// Replaces any earlier chosen barcode with the first entry of the list, or with "" when
		// the list is empty.
		if(vectorBarcode.size()>0){//设置默认条码
			barcode = (vectorBarcode.size()>0?vectorBarcode.elementAt(0):"");
		}
		else
			barcode = "";//条码置空
		
	}
	public void setpfullname(String pfullname) {
		this.pfullname = pfullname;
	}

}
