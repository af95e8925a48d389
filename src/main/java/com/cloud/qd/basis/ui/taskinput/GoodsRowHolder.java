/*
 * Builds the editable fields of one goods detail row and routes picker results back into the
 * adapter's BakDlyEntity list. createView inflates a labelled cell for each configured column into
 * detailContainer and sets each value widget's id to its column number, which onListener then
 * switches on. Each handler reads the row index from the widget's tag, updates the widget and
 * calls parent.uiToEnity to copy its value into the entity. Widgets must be bound before
 * setButtonListener, setTextValue or the setters touch them; deleteButton, showPopButton and
 * actionLabel are never assigned in this class.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.qd.basis.android.widget.ComboBox;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.MySpinner;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitPriceEntity;
import com.cloud.view.basis.util.GraphicUtils;
import com.cloud.view.basis.util.OptionSelectListener;
import com.cloud.view.basis.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * 主列表商品列表ViewHolder
 */
@SuppressLint("ResourceAsColor")
class GoodsRowHolder implements OptionSelectListener {
	/**
	 * The owning adapter, which supplies the activity, column config, details list, vchType,
	 * editable flag and floatUnitName used throughout.
	 */
	final GoodsDetailAdapter parent;
	/**
	 * Widget fields start null, and createView assigns only those whose column appears in the
	 * config map, so code using one must check for null or know that its column exists.
	 */
	ImageView pickIcon;
	MyEditText produceTime;
	MyEditText batchNum;
	CheckBox giftCheck;
	ImageView expandIndicator;
	EditText comment;
	Button showPopButton;
	EditText qtyEdit;
	MyEditText serial;
	TextView rowLayout;
	MyEditText floatUnit;
	TextView floatUnitName;
	TextView beforeDiscountTotal;
	Button deleteButton;
	MySpinner barcodeSpinner;
	MySpinner unitSpinner;
	MyEditText goodsName;
	MyEditText goodsCode;
	ImageView indexText;
	MyEditText discount;
	MyEditText discountPrice;
	MyEditText total;
	TextView style;
	TextView actionLabel;
	TextView rowIndex;
	LinearLayout detailContainer;
	RelativeLayout unitLayout;
	ComboBox price;
	/**
	 * These watchers are kept so removeAllListener can detach the same instances setTextValue
	 * attached. Note that priceWatcher watches the comment field, not price.
	 */
	TextWatcher priceWatcher;
	TextWatcher qtyWatcher;
	TextWatcher comboWatcher;
	
	GoodsRowHolder(GoodsDetailAdapter f){
		this.parent = f;
		detailContainer = null;
	}
	
	/**
	 * Drops null and empty entries and keeps the rest in order. With more than three entries,
	 * index 3 is also written to the float unit name (floatUnitName must be bound), and the last
	 * entry is not scanned. For example, {"box","","pcs","kg"} sets the name "kg" and returns
	 * {"box","pcs"}.
	 */
	@SuppressLint("NewApi")
	private String[] filterNonEmpty(String[] arr){
		if(arr.length > 3){
			parent.floatUnitName = (arr[3] == null ? "" : arr[3].toString());
			floatUnitName.setText(parent.floatUnitName);
			// The array is sized for the worst case, then cut to the kept count i by
			// Arrays.copyOf.
			String[] a = new String[arr.length-1];
			//去除空串
			int i=0;
			for(int j=0; j<arr.length-1; j++){
				// The null check runs before equals, so a null entry is skipped instead of
				// throwing.
				if(arr[j] != null && !arr[j].equals("")){
					a[i++] = arr[j];
				}
			}
			return Arrays.copyOf(a, i);
		}else{
			String[] a = new String[arr.length];
			//去除空串
			int i=0;
			for(int j=0; j<arr.length; j++){
				if(arr[j] != null && !arr[j].equals("")){
					a[i++] = arr[j];
				}
			}
			return Arrays.copyOf(a, i);
		}
	}
	/**
	 * detailContainer must be assigned before this runs, because the constructor leaves it null. Columns
	 * are placed in the config map's key iteration order.
	 */
	public void createView(int rowIndex){
		// Weight 1 with MATCH_PARENT splits a row's width evenly among its cells. This one params
		// object is shared by every row and cell.
		LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		
		// This first layout is never added to the detailContainer; only layouts made by the row check
		// below are.
		LinearLayout view = new LinearLayout(parent.activity);
		// Keys are column numbers. A value of 0 makes the cell GONE, and any other value makes it
		// VISIBLE.
		HashMap<Integer,Integer> map = parent.goodsDetailConfig.getMap();
		Set<Integer> set = map.keySet();
		Iterator<Integer> it = set.iterator();
		while(it.hasNext()){
			int col  = it.next();
			int visibility = map.get(col).intValue();
			//每行最多放两个可见项
			if(view==null||GraphicUtils.getChildCount_Visible(view)%2==0){
				view = new LinearLayout(parent.activity);
				view.setLayoutParams(params);
				view.setOrientation(LinearLayout.HORIZONTAL);
				detailContainer.addView(view);
			}
			// Each case keeps its value widget in a field and sets that widget's id to the column
			// number, which onListener matches on. Columns with no case get no cell.
			switch(col){
			case 0:
				// Inflating with a null root drops the XML layout params, which is why each cell
				// calls setLayoutParams right after inflating.
				LinearLayout name = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_myeditext, null);
				name.setLayoutParams(params);
				TextView caption = (TextView) name.findViewById(R.id.textview_tablecellChild_key);
				caption.setText(R.string.number);
				goodsCode = (MyEditText) name.findViewById(R.id.myeditText_tablecellChild_value);
				name.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				goodsCode.setId(0);
				view.addView(name);
				break;
			case 1:
				LinearLayout code = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_myeditext, null);
				code.setLayoutParams(params);
				TextView codeCaption = (TextView) code.findViewById(R.id.textview_tablecellChild_key);
				goodsName = (MyEditText) code.findViewById(R.id.myeditText_tablecellChild_value);
				codeCaption.setText(R.string.fullname);
				goodsName.setId(1);
				code.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				view.addView(code);
				break;
			case 2:
				LinearLayout type = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_combox, null);
				type.setLayoutParams(params);
				price = (ComboBox) type.findViewById(R.id.comboBox_tablecellChild_value);
				TextView typeCaption = (TextView) type.findViewById(R.id.textview_tablecellChild_key);
				typeCaption.setText(R.string.price);
				type.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				price.setId(2);
				view.addView(type);
				break;
			case 3:
				LinearLayout qty = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_editext_count, null);
				qty.setLayoutParams(params);
				qtyEdit = (EditText) qty.findViewById(R.id.myeditText_tablecellChild_value_count);
				TextView qtyCaption = (TextView) qty.findViewById(R.id.textview_tablecellChild_key_count);
				qtyCaption.setText(R.string.count);
				qty.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				qtyEdit.setId(3);
				view.addView(qty);
				break;
			case 4:
				LinearLayout unit = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_spinner, null);
				unit.setLayoutParams(params);
				unitSpinner = (MySpinner) unit.findViewById(R.id.spinner_tablecellChild_value);
				TextView unitCaption = (TextView) unit.findViewById(R.id.textview_tablecellChild_key);
				unitCaption.setText(R.string.unit);
				unit.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				unitSpinner.setId(4);
				view.addView(unit);
				break;
			case 5:
				LinearLayout hint = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_textview, null);
				hint.setLayoutParams(params);
				style = (TextView) hint.findViewById(R.id.textview_tablecellChild_value);
				TextView hintCaption = (TextView) hint.findViewById(R.id.textview_tablecellChild_key);
				hintCaption.setText(R.string.goods_style);
				hint.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				style.setId(5);
				break;
			case 6:
				LinearLayout priceRow = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_editext, null);
				priceRow.setLayoutParams(params);
				comment = (EditText) priceRow.findViewById(R.id.editText_tablecellChild_value);
				TextView priceCaption = (TextView) priceRow.findViewById(R.id.textview_tablecellChild_key);
				priceCaption.setText(R.string.remark);
				priceRow.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				comment.setId(6);
				view.addView(priceRow);
				break;
			case 9:
				LinearLayout amt = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_myeditext_btn, null);
				amt.setLayoutParams(params);
				serial = (MyEditText) amt.findViewById(R.id.myeditText_tablecellChild_value);
				indexText = (ImageView) amt.findViewById(R.id.imgview_tablecellChild_deleted);
				rowLayout = (TextView) amt.findViewById(R.id.textview_tablecellChild_key);
				rowLayout.setText(R.string.serialNumID);
				rowLayout.setTextColor(Color.WHITE);
				rowLayout.setGravity(Gravity.CENTER);
				rowLayout.setBackgroundResource(R.drawable.bg_amount_text);
				amt.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				serial.setId(9);
				// The serial label gets id 1000, which onListener handles together with column 9.
				rowLayout.setId(1000);
				indexText.setBackgroundResource(R.drawable.ic_arrow_down);
				indexText.setVisibility(View.VISIBLE);
				break;
			case 7:
				LinearLayout discountRow = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_myeditext, null);
				discountRow.setLayoutParams(params);
				discount = (MyEditText) discountRow.findViewById(R.id.myeditText_tablecellChild_value);
				TextView dcCaption = (TextView) discountRow.findViewById(R.id.textview_tablecellChild_key);
				dcCaption.setText(R.string.goods_discount);
				discountRow.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				discount.setId(7);
				break;
			case 8:
				LinearLayout discPrice = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_myeditext, null);
				discPrice.setLayoutParams(params);
				discountPrice = (MyEditText) discPrice.findViewById(R.id.myeditText_tablecellChild_value);
				TextView dpCaption = (TextView) discPrice.findViewById(R.id.textview_tablecellChild_key);
				dpCaption.setText(R.string.discountprice);
				discPrice.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				discountPrice.setId(8);
				break;
			case 10:
				LinearLayout totalRow = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_myeditext, null);
				totalRow.setLayoutParams(params);
				total = (MyEditText) totalRow.findViewById(R.id.myeditText_tablecellChild_value);
				TextView totalCaption = (TextView) totalRow.findViewById(R.id.textview_tablecellChild_key);
				totalCaption.setText(R.string.discountmoney);
				totalRow.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				total.setId(10);
				break;
			case 12:
				LinearLayout barcode = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_spinner, null);
				barcode.setLayoutParams(params);
				barcodeSpinner = (MySpinner) barcode.findViewById(R.id.spinner_tablecellChild_value);
				TextView bcCaption = (TextView) barcode.findViewById(R.id.textview_tablecellChild_key);
				bcCaption.setText(R.string.goodsBarCode);
				barcode.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				barcodeSpinner.setId(12);
				break;
			case 13:
				LinearLayout isGift = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_checkbox, null);
				isGift.setLayoutParams(params);
				giftCheck = (CheckBox) isGift.findViewById(R.id.checkbox_tablecellChild_value);
				TextView igCaption = (TextView) isGift.findViewById(R.id.textview_tablecellChild_key);
				igCaption.setText(R.string.goods_present);
				isGift.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				giftCheck.setId(13);
				view.addView(isGift);
				break;
			case 15:
				LinearLayout remark = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_myeditext, null);
				remark.setLayoutParams(params);
				batchNum = (MyEditText) remark.findViewById(R.id.myeditText_tablecellChild_value);
				// Batch number cannot take focus, so it is not typed into; onListener case 15 sets
				// its text.
				batchNum.setFocusable(false);
				batchNum.setFocusableInTouchMode(false);
				TextView remarkCaption = (TextView) remark.findViewById(R.id.textview_tablecellChild_key);
				remarkCaption.setText(R.string.goods_batchNum);
				remark.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				batchNum.setId(15);
				break;
			case 16://货位
				LinearLayout location = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_myeditext_btn, null);
				location.setLayoutParams(params);
				produceTime = (MyEditText) location.findViewById(R.id.myeditText_tablecellChild_value);
				// The production date cannot take focus either; onListener case 16 sets its text.
				produceTime.setFocusable(false);
				produceTime.setFocusableInTouchMode(false);
				pickIcon = (ImageView)location.findViewById(R.id.imgview_tablecellChild_deleted);
				TextView locationCaption = (TextView) location.findViewById(R.id.textview_tablecellChild_key);
				locationCaption.setText(R.string.goods_producetime);
				location.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				// INVISIBLE keeps the icon's space. setButtonListener or onListener case 16 may
				// later show it.
				pickIcon.setVisibility(View.INVISIBLE);
				produceTime.setId(16);
				produceTime.inputType = InputType.TYPE_CLASS_DATETIME;
				break;
				
			case 18://可变单位
				LinearLayout floatUnitRow = (LinearLayout) parent.activity.getLayoutInflater().inflate(R.layout.layout_tablecell_child_myeditext_offloatunit, null);
				floatUnitRow.setLayoutParams(params);
				floatUnit =  (MyEditText) floatUnitRow.findViewById(R.id.myeditText_tablecellChild_value_floatunit2);
				TextView fuCaption = (TextView) floatUnitRow.findViewById(R.id.textview_tablecellChild_key_f);
				fuCaption.setText(R.string.floatunit);
				// floatUnitName is bound only here, and filterNonEmpty writes to it when a unit
				// list has more than three entries.
				floatUnitName = (TextView) floatUnitRow.findViewById(R.id.textview_tablecellChild_floatunit);
				floatUnitRow.setVisibility(visibility==0?View.GONE:View.VISIBLE);
				floatUnit.setId(18);
				break;
			}
		}
		// The unitLayout is added after every column row, so it is always the detailContainer's last child.
		unitLayout = (RelativeLayout) parent.activity.getLayoutInflater().inflate(R.layout.listview_item_forgoods, null);
		// unitLayout itself receives the toggle click listener in setButtonListener.
		expandIndicator = (ImageView) unitLayout.findViewById(R.id.listview_item_forgoods_drag);
		detailContainer.addView(unitLayout);
	}
	/**
	 * params[0] is the source widget: its id picks the column and its Integer tag is the row index
	 * in parent.details. params[1] is the chosen value, or an Integer position for columns 4 and
	 * 12. Numeric columns fall back to the entity's value when the input is blank. For example,
	 * clearing quantity on a row whose qty is 2.0 writes "2.0" back before uiToEnity copies it.
	 */
	@Override
	public void onListener(Object... params) {
		View view = (View) params[0];
		int tag = 0;
		switch(view.getId()){
		case 2:
			tag = (Integer)view.getTag();
			String combo = params[1].toString();
			BakDlyEntity d = (BakDlyEntity) parent.details.elementAt(tag);
			if(StringUtil.toTrim(combo).equals("")){
				double priceText = d.getPrice();
				price.setText(priceText+"");
			}
			parent.uiToEnity(this,price, tag);
			break;
		case 3:
			// The quantity watcher is detached before setText, so this programmatic change never
			// reaches qtyWatcher. It is not reattached within this method.
			qtyEdit.removeTextChangedListener(qtyWatcher);
			tag = (Integer)view.getTag();
			String qty = params[1].toString();
			d = (BakDlyEntity) parent.details.elementAt(tag);
			if(StringUtil.toTrim(qty).equals("")){
				double def = d.getQty();
				qtyEdit.setText(def+"");
			}else{
				qtyEdit.setText(qty);
			}
			parent.uiToEnity(this,qtyEdit, tag);
			break;
		case 4:
			// Here params[1] is the spinner position as an Integer, not text.
			setSpinnerUnitsSelect((Integer) params[1]);
			break;
		case 9:
		// Id 1000 belongs to the serial column's label, so it is handled the same way as the value
		// widget with id 9.
		case 1000:
			tag = (Integer)view.getTag();
			String amount = params[1].toString();
			d = (BakDlyEntity) parent.details.elementAt(tag);
			// Serial text is written exactly as given, with no fallback for blank input.
			serial.setText(amount);
			parent.uiToEnity(this,serial, tag);
			break;
		case 7:
			tag = (Integer)view.getTag();
			String discountText = params[1].toString();
			d = (BakDlyEntity) parent.details.elementAt(tag);
			if(StringUtil.toTrim(discountText).equals("")){
				double def = d.getDiscount();
				discount.setText(def+"");
			}else{
				discount.setText(discountText);
			}
			parent.uiToEnity(this,discount, tag);
			break;
		case 8:
			tag = (Integer)view.getTag();
			String discPrice = params[1].toString();
			d = (BakDlyEntity) parent.details.elementAt(tag);
			if(StringUtil.toTrim(discPrice).equals("")){
				double def = d.getDiscountPrice();
				discountPrice.setText(def+"");
			}else{
				discountPrice.setText(discPrice);
			}
			parent.uiToEnity(this,discountPrice, tag);
			break;
		case 10:
			tag = (Integer)view.getTag();
			String totalText = params[1].toString();
			d = (BakDlyEntity) parent.details.elementAt(tag);
			if(StringUtil.toTrim(totalText).equals("")){
				double def = d.getTotal();
				total.setText(def+"");
			}else{
				total.setText(totalText);
			}
			parent.uiToEnity(this,total, tag);
			break;
		case 12:
			setSpinnerBarcodeSelect((Integer) params[1]);
			break;
		case 15:
			tag = (Integer)view.getTag();
			String remark = params[1].toString();
			d = (BakDlyEntity) parent.details.elementAt(tag);
			batchNum.setText(remark);
			parent.uiToEnity(this,batchNum, tag);
			break;
		case 16://货位1
			tag = (Integer)view.getTag();
			String dpProvinceF0 = params[1].toString();
			d = (BakDlyEntity) parent.details.elementAt(tag);
			produceTime.setText(dpProvinceF0);
			// For vchType 2 and 7, setting a date makes the clear icon visible.
			if(parent.vchType == 2 || parent.vchType == 7){
				pickIcon.setVisibility(View.VISIBLE);
			}
			parent.uiToEnity(this,produceTime, tag);
			break;
		case 18://可变单位
			tag = (Integer)view.getTag();
			String floatUnits = params[1].toString();
			d = (BakDlyEntity) parent.details.elementAt(tag);
			if(StringUtil.toTrim(floatUnits).equals("")){
				double units = d.getfloatunit();
				floatUnit.setText(units+"");
			}else{
				floatUnit.setText(floatUnits);
			}
			parent.uiToEnity(this,floatUnit, tag);
			break;
		}
		
		
		
		// This runs for every id, including ids with no case, so the list redraws after any
		// result.
		parent.notifyDataSetChanged();
		
	}
	/**
	 * Detaches the watchers stored by setTextValue. price, comment and qtyEdit must already be
	 * bound.
	 */
	public void removeAllListener(){
		price.removeTextChangedListener(comboWatcher);
		comment.removeTextChangedListener(priceWatcher);
		qtyEdit.removeTextChangedListener(qtyWatcher);
	}
	/**
	 * Registers this holder as the spinner's OptionSelectListener. Id 12 sends its result through
	 * onListener to setSpinnerBarcodeSelect.
	 */
	public void setBarcode(String[] barcodes) {
		barcodeSpinner.setMyOption(barcodes,this);
		
	}
	/**
	 * deleteButton, showPopButton, giftCheck, actionLabel and unitLayout are used without null checks, so
	 * they must be bound first. pickIcon, rowLayout and indexText exist only when their columns
	 * were built.
	 */
	public void setButtonListener() {
		deleteButton.setOnClickListener(new DeleteGoodsListener(this));
		if(pickIcon!=null){
			// For vchType 2 and 7, no location hides the icon. With a location, it is VISIBLE
			// when editable, and GONE otherwise.
			if(parent.vchType == 2 || parent.vchType == 7){
				if(produceTime.getText().length() == 0){
					pickIcon.setVisibility(View.GONE);
				} else {
					pickIcon.setVisibility(parent.editable?View.VISIBLE:View.GONE);
				}
			}
			// The clear icon is given produceTime's tag, so its listener receives the same row
			// tag.
			pickIcon.setTag(produceTime.getTag());
			pickIcon.setOnClickListener(new ClearProduceDateClickListener(this));
		}
		showPopButton.setOnClickListener(new PrimaryFieldClickListener(this));
		giftCheck.setOnClickListener(new CheckBoxClickListener(this));
		if(rowLayout!=null){
			rowLayout.setOnClickListener(new SecondaryFieldClickListener(this));
		}
		if(indexText!=null){
			indexText.setOnClickListener(new SerialsClickListener(this));
		}
		
		
		actionLabel.setOnClickListener(new ItemButtonClickListener(this));
		
		unitLayout.setOnClickListener(new ToggleSelectionClickListener(this));
	}
	/**
	 * The spinner's tag, parsed as text, is the row index, and parseInt throws if that text is not
	 * a number. The entity's unit vector becomes its barcode vector before entry position is
	 * selected, and uiToEnity then syncs the spinner.
	 */
	public void setSpinnerBarcodeSelect(int position) {
		int rowIndex = Integer.parseInt(barcodeSpinner.getTag().toString());
		BakDlyEntity d = (BakDlyEntity) parent.details.elementAt(rowIndex);
		d.setVector_barcode(d.getVector());
		d.setBarcodeByIndex(position);
		parent.uiToEnity(this,barcodeSpinner, rowIndex);
	}
	/**
	 * A negative position only restores the price field from the entity. Otherwise the unit at
	 * position supplies the price from its first price entry, or 0 when it has no entries.
	 */
	public void setSpinnerUnitsSelect(int position) {
		BakDlyEntity d = new BakDlyEntity();
		int tag = Integer.parseInt(unitSpinner.getTag().toString());
		d = (BakDlyEntity) parent.details.elementAt(tag);
		if(position<0){
			price.setText(d.getPrice()+"");
		}else{
			Vector<PtypeUnitEntity> v = d.getVector();
			d.setVector_barcode(v);
			d.setBarcodeByIndex(position);
			// position must lie within v, or elementAt throws.
			Vector<PtypeUnitPriceEntity> vp = v.elementAt(position).getPrices();
			//这几种单据类型下，赠品选择单位时单价强制为零
			if(parent.vchType==6 || parent.vchType==7 ||parent.vchType == 64){
				if(d.getIsAsPresent()){
					d.setPrice(0);
				}else{
					d.setPrice(vp.size()>0?vp.elementAt(0).getPrice():0);
				}
			}else{
				d.setPrice(vp.size()>0?vp.elementAt(0).getPrice():0);
				// Other types also reset the discount from the first entry, or to 1 when there are
				// no entries; a first entry of 12.5 at 0.9 gives price 12.5 and discount 0.9.
				d.setDiscount(vp.size()>0?vp.elementAt(0).getDiscount():1);
			}
			
			parent.uiToEnity(this,unitSpinner, tag);
		}
		
	}
	/**
	 * Attaches a new RowTextWatcher to price, comment and qtyEdit and stores each one in a field.
	 * Calling this again without removeAllListener overwrites the fields, and the earlier watchers
	 * stay attached with no reference left here.
	 */
	public void setTextValue() {
		comboWatcher = new RowTextWatcher(this, price);
		price.addTextChangedListener(comboWatcher);
		priceWatcher = new RowTextWatcher(this, comment);
		comment.addTextChangedListener(priceWatcher);
		qtyWatcher = new RowTextWatcher(this, qtyEdit);
		qtyEdit.addTextChangedListener(qtyWatcher);
	}
	/**
	 * An empty array reaches the spinner as null. Otherwise filterNonEmpty removes blank entries
	 * and may also set the float unit name.
	 */
	@SuppressLint("NewApi")
	public void setUnits(String[] units) {
		String[] _units = units.length > 0 ? filterNonEmpty(units) : null;
		unitSpinner.setMyOption(_units,this);
		
	}
}
