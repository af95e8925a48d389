/*
 * Binds the goods detail rows of a voucher to a ListView, with one BakDlyEntity per row held in
 * the details vector. The constructors copy the rows in. loadConfig then reads decimal lengths and
 * column visibility from SettingsDao and adjusts them for the voucher type. getView builds or
 * reuses a row, tags every control with its row index and fills it through entityToUI_firstLoad.
 * Edits come back through onListener, which finds the row by tag and hands the event to its
 * holder. uiToEnity parses the edited field into the entity, recalculates, refreshes the computed
 * columns and tells the activity to recompute its totals.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.Dialog;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.MyConst;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.GoodsDetailConfigEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.view.basis.util.GraphicUtils;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.OptionSelectListener;

import java.util.HashMap;
import java.util.Vector;

/**
 * Implements OptionSelectListener so the adapter can pass itself to the price control as the
 * callback for option picks (see setMyOption in entityToUI_firstLoad), and those picks then arrive
 * in onListener.
 */
public class GoodsDetailAdapter extends BaseAdapter implements OptionSelectListener {
	private Dialog dialog;
	BaseActivity activity;
	/**
	 * Both names refer to the same vector. The constructors and setViewData clear and refill it in
	 * place instead of reassigning it, so the alias keeps pointing at the current rows.
	 */
	Vector<BakDlyEntity> details = new Vector<BakDlyEntity>(), entities = details;
	/**
	 * 判断序列号是否重复时，需要用仓库ktypeid号进行比较，故必需获取仓库的KTYPEID
	 */
	private String ktypeid = "", ktypeid2 = "";
	/**
	 * The warehouse names are passed with the ids into the search tags of the code, name and
	 * serial controls. Their setters turn null into an empty string and redraw the list.
	 */
	private String kfullname = "", kfullname2 = "";
	ListView listView;
	boolean editable;
	String floatUnitName;
	/**
	 * Both are set to the voucher type in loadConfig, and the per-type branches below test
	 * vchType.
	 */
	int vchType, mode;
	OptionSelectListener listener;
	/**
	 * Both names are one map, keyed by row position. True collapses the row's optional controls,
	 * false expands them, and a missing key leaves the row's visibility as it was.
	 */
	HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>(), checkedPositions = checkedMap;
	private MyApplication app;
	private boolean hasLimit;
	/**
	 * Decimal places for price and quantity; they stay at 2 unless the server config has at least
	 * two rows.
	 */
	private int priceLength = 2, qtyLength = 2;// 单价、数量小数位

	public GoodsDetailAdapter(BaseActivity activity, DlyndxEntity entity,
			ListView listView, boolean editable, MyApplication app) {
		super();
		// The chained assignment compiles only because BaseActivity is an OptionSelectListener, so
		// the activity serves both as host and as listener.
		this.listener = this.activity = activity;
		// The vector comes from a field initialiser and is shared with the entities alias, so it
		// is emptied before the entity's rows are added.
		this.details.removeAllElements();
		this.details.addAll(entity.getDetails());
		this.listView = listView;
		this.editable = editable;
		this.app = app;
		// Runs after app is assigned. loadConfig must come after activity is set, since it reads
		// activity.application.
		hasLimit = this.app.getStaticUserInfo().isHaveLimit(0);
		loadConfig(entity);
	}

	/**
	 * @param activity
	 * @param entity
	 * @param listView
	 * @param editable
	 * @param app
	 * @param type  type= 1 ， inDetails, 其它, outDetails; 
	 */
	public GoodsDetailAdapter(BaseActivity activity, DlyndxEntity entity,
			ListView listView, boolean editable, MyApplication app,int type) {
		super();
		this.listener = this.activity = activity;
		this.details.removeAllElements();
		
		// A type of 1 loads the in-direction rows and any other value loads the out-direction
		// rows; a null vector from the entity would make addAll throw.
		Vector<BakDlyEntity> bakDlys = type==1?entity.getInDetails():entity.getOutDetails();
		
		this.details.addAll(bakDlys);
		this.listView = listView;
		this.editable = editable;
		this.app = app;
		hasLimit = this.app.getStaticUserInfo().isHaveLimit(0);
		loadConfig(entity);
	}
	/**
	 * As read here, column 1 holds each value: row 0 is quantity decimals, row 1 price decimals,
	 * row 4 price entry, row 5 price selection and row 7 the discount method.
	 */
	public String[][]serverConfig;
	/**
	 * Taken from one selectGoodsDetailConfig call made before the type-based edits below, which
	 * are applied to the object returned by a second call.
	 */
	public int[] configValues;
	/**
	 * 明细行配置信息。
	 */
	GoodsDetailConfigEntity goodsDetailConfig;
	/**
	 * Runs once per constructor, after details, activity and app are set. It fills serverConfig,
	 * the decimal lengths, goodsDetailConfig and vchType, which every later bind uses.
	 */
	private void loadConfig(DlyndxEntity entity) {
		SettingsDao dao = new SettingsDao(activity.application);
		serverConfig = dao.selectServerConfig();
		if (serverConfig != null && serverConfig.length >= 2) {
			// A null value falls back to 2, but a non-numeric value makes parseInt throw
			// NumberFormatException out of the constructor.
			String qtylen = (serverConfig[0][1]) == null ? "2" : serverConfig[0][1];//获取，没有配置使用 2 位。
			String pricelen = (serverConfig[1][1]) == null ? "2" : serverConfig[1][1];
			qtyLength = Integer.parseInt(qtylen);
			priceLength = Integer.parseInt(pricelen);
		}
		configValues = dao.selectGoodsDetailConfig().getConfig();
		goodsDetailConfig = dao.selectGoodsDetailConfig();
		mode = vchType = entity.getVchType();
		// Map entry 9 is set to 0 for every voucher type outside 2, 5, 6, 7, 11 and 64; per the
		// comment below, 0 hides the control. For example, type 6 keeps entry 9 and type 1 loses
		// it.
		if(vchType!=6&&vchType!=7&&vchType!=11&&vchType!=2&&vchType!=5&&vchType!=64){
			try {
				goodsDetailConfig.setMapValue(9, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Type 11 keeps entry 9 but hides entries 2, 7, 8, 10 and 13. Unlike the entry-9 calls,
		// these are not wrapped in try/catch, so an exception here ends the constructor.
		if (entity.getVchType() == 11) {
			// vchType 为 11 时隐藏以下明细控件。
			goodsDetailConfig.setMapValue(2, 0);
			goodsDetailConfig.setMapValue(7, 0);
			goodsDetailConfig.setMapValue(8, 0);
			goodsDetailConfig.setMapValue(10, 0);
			goodsDetailConfig.setMapValue(13, 0);
		}
		// Version type 0 forces entry 9 off whatever the voucher type.
		if (activity.application.getStaticGlobalInfo().getVersion_type() == 0) {
			try {
				goodsDetailConfig.setMapValue(9, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 检查明细，返回值第一项为第一条不合格的行号（没有则为 -1）；金额为 0 时第二项为 2。
	 */
	public int[] autoCheckGoods() {
		// Scans rows in order and stops at the first failing one, so result[0] is that row's
		// index; result[1] stays -1 unless the failure is a zero total. Example: row 0 with qty 1
		// and total 10 passes, while row 1 with qty 2, total 0 and no gift flag ends the scan with
		// {1, 2} and no toast.
		int[] result = {-1, -1};
		int position = 0;
		while (position < details.size()) {
			BakDlyEntity bdle = details.elementAt(position);
			double total = bdle.getTotal();
			String code = bdle.getPusercode();
			String name = bdle.getPfullname();
			double qty = bdle.getQty();
			// These getter results are discarded; only qty, code, name, total and the gift flag
			// feed the checks.
			bdle.getfloatunit();
			bdle.getFloatunitname();
			bdle.getVector();
			bdle.getPrice();
			boolean isasgift = bdle.getIsAsPresent();
			// Checks run in this order: quantity above zero, non-empty code, non-empty name, then
			// the total, and each failure shows its own toast.
			if (qty <= 0.0) {
				DialogUtils.showToasShort(activity,
						String.format(activity.getResources().getString(R.string.valueMorethan), activity.getResources().getString(R.string.count)));
				result[0] = position;
				break;
			}
			if (code == null || code.equals("")) {
				DialogUtils.showToasShort(activity,
						String.format(activity.getResources().getString(R.string.isnotnull), activity.getResources().getString(R.string.number)));
				result[0] = position;
				break;
			}
			if (name == null || name.equals("")) {
				DialogUtils.showToasShort(activity,
						String.format(activity.getResources().getString(R.string.isnotnull), activity.getResources().getString(R.string.fullname)));
				result[0] = position;
				break;
			}
			// A positive total passes, and a gift row passes whatever its total.
			if (!(total <= 0.0) || isasgift) {
				position++;
				continue;
			}
			// A zero total is reported through result[1] = 2 without a toast, leaving the caller
			// to decide. A negative total shows the money toast and leaves result[1] at -1.
			if (total == 0.0) {
				result[0] = position;
				result[1] = 2;
			} else {
				DialogUtils.showToasShort(activity,
						String.format(activity.getResources().getString(R.string.valueMorethan), activity.getResources().getString(R.string.money)));
				result[0] = position;
			}
			break;
		}
		return result;
	}

	@Override
	public int getCount() {
		// One list row per entry in details; getItem and getItemId use the same index.
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsRowHolder holder;
		// A null convertView means a new row: the layout is inflated, a holder is built and the
		// editable flag is pushed to each control once. Reused rows skip all of this and take the
		// holder from the view's tag.
		if (convertView == null) {
			holder = new GoodsRowHolder(this);
			convertView = activity.getLayoutInflater().inflate(
					R.layout.goods_add_detail_layout, null);
			holder.detailContainer = (LinearLayout) convertView
					.findViewById(R.id.goods_add_detail_detail_inut_container);
			holder.rowIndex = (TextView) convertView
					.findViewById(R.id.goods_add_detail_row_index);
			holder.beforeDiscountTotal = (TextView) convertView
					.findViewById(R.id.goods_add_detail_row_TextView_Money_before_discount);
			// INVISIBLE rather than GONE keeps the space of the hidden before-discount total and
			// its label, so type 11 rows keep the same layout positions.
			if (vchType == 11) {
				holder.beforeDiscountTotal.setVisibility(View.INVISIBLE);
				convertView.findViewById(R.id.goods_add_detail_row_TextView_Money_before_discount_prompt)
						.setVisibility(View.INVISIBLE);
			}
			holder.actionLabel = (TextView) convertView
					.findViewById(R.id.goods_add_detail_row_EditText_Remark);
			holder.showPopButton = (Button) convertView
					.findViewById(R.id.goods_add_detail_row_Button_Show_Pop);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.goods_add_detail_row_Button_Delete_Goods);
			// goodsCode, qtyEdit and the other controls touched next are not looked up in this
			// method, so createView has to run first.
			holder.createView(position);
			holder.goodsCode.setEnabled(editable);
			holder.goodsName.setEnabled(editable);
			holder.unitSpinner.setEnabled(editable);
			holder.price.setEnabled(editable);
			holder.comment.setEnabled(editable);
			holder.discount.setEnabled(editable);
			holder.discountPrice.setEnabled(editable);
			holder.total.setEnabled(editable);
			if (!editable) {
				holder.showPopButton.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
			}
			holder.actionLabel.setEnabled(editable);
			holder.qtyEdit.setEnabled(editable);
			holder.serial.setEnabled(editable);
			holder.floatUnitName.setEnabled(editable);
			// The unit layout is enabled even in read-only mode, unlike the controls around it.
			holder.unitLayout.setEnabled(true);
			holder.barcodeSpinner.setEnabled(editable);
			holder.giftCheck.setEnabled(editable);
			holder.batchNum.setEnabled(editable);
			holder.produceTime.setEnabled(editable);
			holder.floatUnit.setEnabled(editable);
			holder.rowLayout.setEnabled(editable);
			convertView.setTag(holder);
		} else {
			holder = (GoodsRowHolder) convertView.getTag();
		}
		/******************** 行号及编辑监听 *****************************/
		holder.rowIndex.setText((position + 1) + "");
		holder.rowIndex.setTag(position);
		holder.beforeDiscountTotal.setTag(position);
		holder.goodsCode.setTag(position);
		holder.goodsName.setTag(position);
		holder.qtyEdit.setTag(position);
		holder.discount.setTag(position);
		holder.unitSpinner.setTag(position);
		holder.price.setTag(position);
		holder.comment.setTag(position);
		holder.showPopButton.setTag(position);
		holder.deleteButton.setTag(position);
		holder.giftCheck.setTag(position);
		holder.batchNum.setTag(position);
		holder.produceTime.setTag(position);
		holder.floatUnit.setTag(position);
		holder.rowLayout.setTag(position);
		holder.serial.setTag(position);
		holder.unitLayout.setTag(position);
		holder.actionLabel.setTag(position);
		holder.discountPrice.setTag(position);// 折后单价，编辑监听
		holder.total.setTag(position);// 金额，编辑监听。
		// floatUnitName is the only control checked for null before tagging.
		if (holder.floatUnitName != null) {
			holder.floatUnitName.setTag(position);
		}
		holder.barcodeSpinner.setTag(position);
		holder.indexText.setTag(position);
		// Entity values are pushed into the controls on every bind, so typed text survives a
		// redraw only once uiToEnity has stored it in the entity.
		entityToUI_firstLoad(position, holder);
		/*********************** 设置文本框提示文字 ************************/
		holder.setTextValue();
		/*********************** 设置按钮监听 ******************************/
		holder.setButtonListener();
		return convertView;
	}

	/**
	 * Applies the price entry, price selection and discount rules from serverConfig to one row. It
	 * is called only for editable lists, at the end of entityToUI_firstLoad, so it overrides the
	 * gift-based enabling done there.
	 */
	public void priceLogic(GoodsRowHolder holder, BakDlyEntity entity) {
		/**
		 * 是否启用单价手工录入。
		 *<br> 0、不可录入；其它、可录入。
		 */
		String price_accounts = "1";
		// Each setting is read only when the config has enough rows; otherwise the defaults stand:
		// entry allowed, selection off, discount editable.
		if (serverConfig != null && serverConfig.length >= 5) {
			price_accounts = serverConfig[4][1];
		}
		/**
		 * 单价是否可选：1 可选；0 不可选。
		 */
		String price_accounts_rights = "0";
		if (serverConfig != null && serverConfig.length >= 6) {
			price_accounts_rights = serverConfig[5][1];
		}
		/**
		 * 为 0 时不能修改折扣、折后单价和金额。
		 */
		String discount_method = "1";
		if (serverConfig != null && serverConfig.length >= 8) {
			discount_method = serverConfig[7][1];
		}
		 
		 // Entry follows price_accounts, where "0" turns it off and anything else turns it on.
		 // Selection follows price_accounts_rights in both branches, and a value other than "1" or
		 // "0" leaves the selection state untouched.
		 if(price_accounts!=null&&price_accounts.equals("0")){
				holder.price.setIsInput(false);// 不录；
			 if(price_accounts_rights!=null&&price_accounts_rights.equals("1")){
				 holder.price.setIsSelect(true);
			 }else if(price_accounts_rights!=null&&price_accounts_rights.equals("0")){
				 holder.price.setIsSelect(false);
			 }
		 }else{
			 	//价格录入模式
				holder.price.setIsInput(true);
				//价格选择模式
				if(price_accounts_rights!=null&&price_accounts_rights.equals("1")){
					holder.price.setIsSelect(true);
				}else if(price_accounts_rights!=null&&price_accounts_rights.equals("0")){
					 holder.price.setIsSelect(false);
				}
		 }
		
		// Only "0" disables the discount, discounted price and total. Other values do not
		// re-enable them, so the states left by getView and the gift check remain.
		if(discount_method!=null&&discount_method.equals("0")){//不能修改折扣、折后单价和金额；
			 holder.discount.setEnabled(false);
			holder.discount.setTouchAble(false);
			 holder.discountPrice.setEnabled(false);
			holder.discountPrice.setTouchAble(false);
			 holder.total.setEnabled(false);
			holder.total.setTouchAble(false);
		 }
		
	}

	/**
	 * 首次加载时把明细信息显示到 UI。
	 * 
	 * @param position
	 */
	public void entityToUI_firstLoad(int position, GoodsRowHolder holder) {
		// Rows past the end of details are ignored and leave the holder as it was.
		if (position < details.size()) {
			BakDlyEntity bdle = details.elementAt(position);
			/** ----------------- 对明细行显示的数量类型、价格类型赋值 -------------------- */
				bdle.setPriceTypeLength(priceLength);
				bdle.setQtyTypeLength(qtyLength);
			/** ----------------- 对明细行商品信息字段赋值 ------------------- */
			String pk_id = bdle.getPtypeId();
			bdle.getBatchNum();
			bdle.getAttribute();
			// && binds tighter than ||, so this reads as (product id present and type not 2 or 7)
			// or (type 64 and inOutFlag not 1). Example: type 64 with flag 0 passes even with an
			// empty product id, while type 2 with an id fails.
			if (pk_id != null && pk_id.length() != 0 && vchType != 2 && vchType != 7
					|| vchType == 64 && bdle.getInOutFlag() != 1) {
				holder.batchNum.addTouchListener(activity, activity);/**监听类*/
				holder.batchNum.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_BATCHNUM);
				holder.batchNum.setMyTag(pk_id, ktypeid);
				// The production date gets no keyboard here (TYPE_NULL), so it is picked through
				// the search listener using the product and warehouse ids.
				holder.produceTime.inputType=InputType.TYPE_NULL;
				holder.produceTime.addTouchListener(activity, activity);/**监听类*/
				holder.produceTime.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_PRODUCETIME);
				holder.produceTime.setMyTag(pk_id, ktypeid);
			}
			String code = bdle.getPusercode();// 商品编号
			String name = bdle.getPfullname();// 商品名称
			double qty = bdle.getQty();// 数量
			String qtyStr = qty + "";
			double floatunit = bdle.getfloatunit();// 辅单位数量
			String floatunitStr = floatunit + "";
			String memo = bdle.getCommment() + "";// 备注
			String style = bdle.getStyle();// 商品style

			double discount = bdle.getDiscount();
			String discountStr = discount + "";

			String assiant_num = bdle.getAssistNum();

			Vector<String> serial_array = bdle.getSerials();
			String barcode_itemno_check = bdle.getBarcode();
			String batchnum_check = bdle.getBatchNum();

			boolean isasgift = bdle.getIsAsPresent();
			/***************** 生产日期 ************************************/
			String datetime_m = bdle.getDatetime_produce();
			/**** 管理类型 ****/
			int manageType=bdle.getManageType();
			/****************** 价格 ******************/
			entityToReadOnlyUi(position, holder);
			holder.removeAllListener();// 避免监听重复。

			/****************** 商品编码 ******************/
			holder.goodsCode.setText(code);
			holder.goodsCode.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
			holder.goodsCode.setMyTag(ktypeid, kfullname);
			holder.goodsCode.addTouchListener(activity, activity);/**监听类*/
			/****************** 商品名称 ******************/
			holder.goodsName.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME);
			holder.goodsName.addTouchListener(activity, activity);
			holder.goodsName.setMyTag(ktypeid, kfullname);
			holder.goodsName.setText(name);
			/****************** 折扣 ****************/
			holder.discount.addTouchListener(activity, activity);/**监听类*/
			holder.discount.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
			holder.discount.setText(discountStr);
			/****************** 折后单价 的输入监听 *****************************************/
			holder.discountPrice.addTouchListener(activity, activity);/**监听类*/
			holder.discountPrice.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
			/****************** 金额 的输入监听 **************************/
			holder.total.addTouchListener(activity, activity);/**监听类*/
			holder.total.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
			holder.serial.addTouchListener(activity, activity);
			holder.batchNum.setText(batchnum_check);
			/****************** 生产时间 ******************/
			holder.produceTime.setText(datetime_m);

			/****************** 序列号、批次号、生产日期的输入方式 **************/
			if (vchType != 2 && vchType != 7
					&& (vchType != 64 || bdle.getInOutFlag() != 1)) {
				holder.serial.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_SERIALNUM);
			}else{
				holder.produceTime.addTouchListener(activity, activity);/**监听类*/
				holder.produceTime.inputType=InputType.TYPE_CLASS_DATETIME;
				holder.batchNum.addTouchListener(activity, activity);
				holder.serial
				.setSearchType(MyConst.SEARCH_TYPE.ENGLIST_NUMBER_SERIALNUM);
				holder.batchNum
				.setSearchType(MyConst.SEARCH_TYPE.ENGLIST_NUMBER_BATCHNUM);
			}
			holder.serial.setMyTag(pk_id, ktypeid, kfullname);
			// Only the first serial is shown; an empty list shows an empty field.
			holder.serial.setText(serial_array.size() > 0 ? serial_array
					.elementAt(0) : "");
			holder.style.setText(style);

			/****************** 辅助数量 *********************/
			holder.actionLabel.setText(assiant_num);

			/****************** 辅单位的[数量输入] 监听 *****************************/
			holder.floatUnit.addTouchListener(activity, activity);/**监听类*/
			holder.floatUnit.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
			holder.floatUnit.setText(floatunitStr);
			/****************** 数量 **************/
			holder.qtyEdit.setText(qtyStr);
			/****************** 备注 *****/
			holder.comment.setText(memo);
			/****************** 是否赠品 的 状态显示 *****************/
			holder.giftCheck.setChecked(isasgift);
			// For types 6, 7 and 64, a gift row locks the price, discounted price, total and
			// discount, while a normal row follows the list's editable flag. Other types keep the
			// states set in getView.
			if (vchType == 6 || vchType == 7 || vchType == 64) {
				if (isasgift) {//如果是赠品；
					holder.price.setEnabled(false);
					holder.discountPrice.setEnabled(false);
					holder.total.setEnabled(false);
					holder.discount.setEnabled(false);
				} else {//不是赠品；
					holder.price.setEnabled(editable);
					holder.discountPrice.setEnabled(editable);
					holder.total.setEnabled(editable);
					holder.discount.setEnabled(editable);
				}
			}
			// Manage type 85 blocks touch on the batch number and production date.
			if(manageType==85)
			{
				holder.batchNum.setTouchAble(false);
				holder.produceTime.setTouchAble(false);
			}
			/****************** 单价 *********************************************************/
			holder.price.addTouchListener(activity, activity);/**监听类*/
			holder.price.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
			// In read-only mode the unit, price and barcode are written as plain text and the gift
			// box stops taking clicks.
			if (!editable) {// 不可编辑时，下面改变。
				holder.unitSpinner.setText(bdle.getUnit1());
				holder.price.setText(bdle.getPrice() + "");
				holder.barcodeSpinner.setText(barcode_itemno_check);
				holder.giftCheck.setClickable(false);
			}
			holder.setBarcode(bdle.getBarcode_str());
			holder.barcodeSpinner.setText(barcode_itemno_check);
			/********************** 价格部分——包括单位、单价 ***********************************/
			Vector<PtypeUnitEntity> vector2 = bdle.getVector();
			/******************** 单位的显示 - ************************/
			int apended = bdle.getStringArray_units().length;// 单位个数。
			holder.setUnits(bdle.getStringArray_units());
			// A row with a known unit (non-empty name and a unitId of 0 or more) selects unitIndex
			// in the spinner and offers that unit's price list, if the index is inside the unit
			// vector. Otherwise the base price list is offered when units exist, or an empty list
			// when none do.
			if (bdle.getUnit1() != null && !bdle.getUnit1().equals("")
					&& bdle.getUnitId() >= 0)
			{
				int position2 = bdle.getUnitIndex();
				holder.unitSpinner.setSelectItemPosition(position2);
				if (position2 < vector2.size()) {
					PtypeUnitEntity pe3= vector2.elementAt(position2);
					String[] strarray3 = pe3
							.getStringPrice();
					holder.price.setMyOption(strarray3, 
							this);

				}
			} else if (vector2.size() > 0) {
				holder.price.setMyOption(bdle.getStringArray_baseprice(),
						this);
			} else {
				// 没有单位，给个空数组进行填充。
				holder.price.setMyOption(new String[] {}, this);
			}
			// The price text is set after the options so it shows the entity's own price rather
			// than an option.
			holder.price.setText(bdle.getPrice() + "");
			/****************** 画三角 ************************************************/
			if (checkedMap.get(position) != null) {
				if (Boolean.valueOf(checkedMap.get(position).booleanValue())) {
					for (int i = 2; i < holder.detailContainer.getChildCount() - 1; i++) {
						holder.detailContainer.getChildAt(i).setVisibility(View.GONE);
					}
					holder.expandIndicator
							.setBackgroundResource(R.drawable.goods_detail_row_close);
				} else {
					for (int i = 2; i < holder.detailContainer.getChildCount() - 1; i++) {
						holder.detailContainer.getChildAt(i).setVisibility(View.VISIBLE);
					}
					holder.expandIndicator.setBackgroundResource(R.drawable.goods_detail_row_open);

				}
			}
			/***************** 价格规则设置 ************************************/
			if (editable) {
				priceLogic( holder, bdle);
			}
			}
	}
	/**
	 * 重新计算并显示当前行的金额、折前金额和折后单价。
	 * 
	 * @param position
	 */
	public void entityToReadOnlyUi(int position, GoodsRowHolder holder,Object...objects) {
		// Recalculates the entity with calculate() and writes the three computed amounts as raw
		// double text, so 12.5 shows as "12.5" with no decimal formatting. Extra arguments are not
		// used.
		if (position < details.size()) {
			BakDlyEntity bdle = details.elementAt(position);
			bdle.calculate();
			double totalDouble = bdle.getTotal();// 总金额。
			String total = totalDouble + "";
			double discount_price = bdle.getDiscountPrice();// 折后单价
			String discount_priceStr = discount_price + "";
			double discount_money = bdle.getBeforeDiscountTotal();// 折前总金额
			String discount_moneyStr = discount_money + "";
			holder.total.setText(total);// 总金额
			holder.beforeDiscountTotal.setText(discount_moneyStr);// 折前总金额
			holder.discountPrice.setText(discount_priceStr);// 折后单价
		}
	}
 
	public void reCountQty(BakDlyEntity entity){
		// Quantity is the serial count divided by the unit rate, rounded to two decimals. For
		// example, 6 serials with a rate of 12 give 0.5, and no serials give 0.
		double qty=entity.getSerials().size()/entity.getUnitRate();
		entity.setQty(  NumberUtil.getDecimalFormat(qty,2));
	}

	/**
	 * Turns the row into a gift with zero price and discounted price. Nothing is recalculated or
	 * redrawn here, so the amounts update on the next bind or uiToEnity pass.
	 */
	public void setGoodsIgnore(int position) {
		if (position < details.size()) {
			BakDlyEntity bdle = details.elementAt(position);
			bdle.setIsAsPresent(true);
			bdle.setPrice(0.00);
			bdle.setDiscountPrice(0.00);
		}
	}

	/**
	 * Same effect as setGoodsIgnore.
	 */
	public void checkOneGoodsLine(int position) { setGoodsIgnore(position); }

	public void setKfullname(String kfullname) {
		// Null becomes an empty string so the search tags never carry null. notifyDataSetChanged
		// makes getView run again and pass the new value into each row's tags.
		if (kfullname == null)
			kfullname = "";
		this.kfullname = kfullname;
		this.notifyDataSetChanged();//更新ui
	}

	public void setKfullname2(String kfullname2) {
		if (kfullname2 == null)
			kfullname2 = "";
		this.kfullname2 = kfullname2;
		this.notifyDataSetChanged();
	}

	/**
	 * Unlike the name setters, the id setters store null as given.
	 */
	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
		this.notifyDataSetChanged();
	}

	public void setKtypeid2(String ktypeid2) {
		this.ktypeid2 = ktypeid2;
		this.notifyDataSetChanged();
	}

	/**
	 * The argument must be a different vector from details, because the clear runs first and would
	 * leave nothing to copy.
	 */
	public void setViewData(Vector<BakDlyEntity> details) {
		this.details.removeAllElements();
		this.details.addAll(details);
		this.notifyDataSetChanged();
	}

	/**
	 * Opens a full-screen popup listing the serials of the row whose index is in the clicked
	 * view's tag.
	 */
	public void showSerials(View v) {
		View view_pop_abstract = activity.getLayoutInflater().inflate(
				R.layout.goods_serial_detail_layout, null);
		ListView serial_listView = (ListView) view_pop_abstract
				.findViewById(R.id.goods_serial_detail_layout_ListView_Detail_Serial);
		// The tag must hold an Integer row index, as set in getView; any other tag type makes the
		// cast throw.
		int vid = (Integer) v.getTag();
		BakDlyEntity bdle = (BakDlyEntity) details.elementAt(vid);
		serial_listView.setAdapter(new SerialListAdapter(this, bdle.getSerials(), bdle));
		// -1 for width and height is MATCH_PARENT, and true makes the popup focusable. The new
		// popup replaces any earlier one kept in serialPopup.
		serialPopup = new PopupWindow(view_pop_abstract, -1, -1, true);
		serialPopup.setFocusable(true);
		serialPopup.setTouchable(true);
		serialPopup.setOutsideTouchable(true);
		serialPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.color.popwindow_bg)); // 设置此属性，否则空白区域点击无反应。
		// Taps on the popup's background and on its close button go to listener objects built with
		// this adapter.
		view_pop_abstract.setOnClickListener(new DismissViewListener(this));
		serialPopup.setAnimationStyle(R.style.AnimationFade);
		serialPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
		view_pop_abstract.findViewById(R.id.serial_detail_close_but)
				.setOnClickListener(new CloseViewListener(this));
	}

	PopupWindow serialPopup;

	/**
	 * 把 ListView 中对应控件的信息存储到对应的实体 BakDlyEntity 之中，因为 ListView 会重用行视图。
	 * 
	 * @param holder
	 * @param v
	 * @param position
	 */
	public void uiToEnity(GoodsRowHolder holder, View v, int position,
			Object... objects) {
		// Copies one edited control back into the row's entity, chosen by the control's view id,
		// which here is a small field code (2 price, 3 quantity, 4 unit and so on) rather than a
		// layout id. Every case, even the empty ones, ends with the read-only refresh and the
		// activity callback after the switch.
		BakDlyEntity bdle = details.elementAt(position);
		switch (v.getId()) {
		// These ids make no change to the entity and only reach the shared refresh.
		case 0:
		case 1:// 商品编号、商品名称
			break;
		case 2:// 单价
			// A negative parse result is treated as bad input. Valid input must then pass isValid
			// and the entity's price overflow check; on any failure a toast shows and the stored
			// price stays.
			double price_input = GraphicUtils.isValidDoubleNumber(holder.price
					.getText().toString());
			if (price_input<0) {
				DialogUtils.showToastLong(activity,
						R.string.b_requestnumber_tip);

			} else {
				if (bdle.isValid(price_input)) {
					if (bdle.isTotalValid_price(price_input)) {
						bdle.setPrice(price_input);
					} else {
						DialogUtils.showToasShort(activity,
								R.string.overflow_double);

					}
				} else {
					DialogUtils.showToasShort(activity,
							R.string.b_requestnumber_tip);
				}
			}
			// calculate_price runs even when the input was rejected, so the derived amounts are
			// always rebuilt from the stored price.
			bdle.calculate_price();
			break;
		case 3:// 数量
			// Same checks as for price, using the quantity overflow test.
			double qty_input = GraphicUtils.isValidDoubleNumber(holder.qtyEdit
					.getText().toString());
			if (qty_input < 0) {
				DialogUtils.showToastLong(activity,
						R.string.b_requestnumber_tip);
			} else {
				if (bdle.isValid(qty_input)) {
					// 是否超过阈值
					if (bdle.isTotalValid_qty(qty_input)) {
						bdle.setQty(qty_input);
					} else {
						DialogUtils.showToasShort(activity,
								R.string.overflow_double);
					}
				} else {
					DialogUtils.showToasShort(activity,
							R.string.b_requestnumber_tip);
				}
			}
			bdle.calculate_price();
			break;
		case 4:// 单位
			// A negative spinner index means no selection: the unit stays and only the
			// recalculation and recount run.
			int position2 = holder.unitSpinner
					.getSelectItemPosition();// 当前下拉下标。
			if (position2 >= 0) {
				Vector<PtypeUnitEntity> ptypeUnitVector = bdle.getVector();
				// The spinner index is also the index into the unit vector, so the two lists must
				// line up. getOrdid must be numeric or parseInt throws.
				PtypeUnitEntity pe2 = ptypeUnitVector
						.elementAt(position2);// 获取当前下标对应的单位。
				double unitRate = pe2.getURate();
				bdle.setUnit1(pe2.getUnit1());// 改变当前的单位。
				bdle.setUnitId(Integer.parseInt(pe2.getOrdid()));
				bdle.setUnitRate(unitRate);
				bdle.setVector_barcode(ptypeUnitVector);
				bdle.setBarcodeByIndex(position2);
			}
			bdle.calculate_price();
			// Quantity is then rebuilt from the serial count and the new rate: 24 serials with a
			// rate of 12 give 2.0.
			reCountQty(bdle);
			break;
		case 6:// 备注
			bdle.setCommment(holder.comment.getText().toString());
			break;
		case 7:// 折扣
			// Discount has no isValid or overflow check. Any non-negative value is written back to
			// the field and stored, and a negative one restores the old value.
			double discount_input = GraphicUtils.isValidDoubleNumber(holder.discount
					.getText().toString());
			if (discount_input < 0) {
				holder.discount.setText((bdle.getDiscount() + ""));
				DialogUtils.showToastLong(activity,
						R.string.b_requestnumber_tip);
			} else {
				holder.discount.setText(discount_input + "");
				bdle.setDiscount(discount_input);
			}
			bdle.calculate_price();
			break;
		case 8:// 折后单价
			// Discounted price and total follow the price pattern but rewrite the field on every
			// outcome, showing the stored value whenever the input is refused. Each then calls its
			// own calculate method so the other amounts are derived from the edited one.
			double price_discount_input = GraphicUtils
					.isValidDoubleNumber(holder.discountPrice.getText().toString());
			if (price_discount_input < 0) {
				holder.discountPrice.setText((bdle.getDiscountPrice() + ""));
				DialogUtils.showToastLong(activity,
						R.string.b_requestnumber_tip);

			} else {
				if (bdle.isValid(price_discount_input)) {
					if (bdle.isTotalValid_discountprice(price_discount_input)) {
						holder.discountPrice.setText((price_discount_input + ""));
						bdle.setDiscountPrice(price_discount_input);
					} else {
						holder.discountPrice.setText((bdle.getDiscountPrice() + ""));
						DialogUtils.showToasShort(activity,
								R.string.overflow_double);

					}
				} else {
					holder.discountPrice.setText((bdle.getDiscountPrice() + ""));
					DialogUtils.showToasShort(activity,
							R.string.b_requestnumber_tip);
				}
			}
			bdle.calculate_DiscountPrice();
			break;
		case 9:// 添加序列号
			// Each entered serial is appended, and the quantity is then recounted from the serial
			// total.
			bdle.addSerial(holder.serial.getText().toString());
			bdle.calculate_price();
			reCountQty(bdle);
			break;
		case 10:// 金额
			double total_input = GraphicUtils.isValidDoubleNumber(holder.total
					.getText().toString());
			if (total_input < 0) {
				holder.total.setText((bdle.getTotal() + ""));
				DialogUtils.showToastLong(activity,
						R.string.b_requestnumber_tip);
			} else {
				if (bdle.isValid(total_input)) {
					if (bdle.isTotalValid_total(total_input)) {
						holder.total.setText((total_input + ""));
						bdle.setTotal(total_input);
					} else {
						holder.total.setText((bdle.getTotal() + ""));
						DialogUtils.showToasShort(activity,
								R.string.overflow_double);

					}
				} else {
					holder.total.setText((bdle.getTotal() + ""));
					DialogUtils.showToasShort(activity,
							R.string.b_requestnumber_tip);
				}
			}
			bdle.calculate_total();
			break;
		case 12:// 条码
			// The barcode index selects from the entity's barcode vector, which case 4 replaces
			// when the unit changes.
			int usepPosition = holder.barcodeSpinner
					.getSelectItemPosition();
			if (usepPosition >= 0) {
				String barcode = bdle.getVector_barcode().elementAt(usepPosition);
				bdle.setBarcode(barcode);
			}
			break;
		case 15:// 批次号
			bdle.setBatchNum(holder.batchNum.getText().toString());
			break;
		case 16:// 生产日期
			bdle.setDatetime_produce(holder.produceTime.getText().toString());
			break;
		case 18:// 辅单位数量
			// Float unit quantity is checked with isValid only; on success the adapter's
			// floatUnitName is stored as its unit name.
			double floatUnit = GraphicUtils.isValidDoubleNumber(holder.floatUnit
					.getText().toString());
			if (floatUnit < 0) {
				holder.floatUnit.setText(bdle.getfloatunit() + "");
				DialogUtils.showToastLong(activity,
						R.string.b_requestnumber_tip);
			} else {
				if (bdle.isValid(floatUnit)) {
					holder.floatUnit.setText(floatUnit + "");
					bdle.setfloatunit(floatUnit);
					bdle.setFloatunitname(floatUnitName);
				} else {
					holder.floatUnit.setText(bdle.getfloatunit() + "");
					DialogUtils.showToasShort(activity,
							R.string.b_requestnumber_tip);
				}
			}
			break;
		default:
			// Any other id just recalculates the entity.
			bdle.calculate();
			break;
		}
		// Runs for every id: refreshes the total, before-discount total and discounted price, then
		// lets the activity recompute the voucher from listView.
		entityToReadOnlyUi(position, holder, objects);
		activity.onListener(listView);//触发当前交易的计算结果。
	}

	@Override
	public void onListener(Object... objects) {
		// objects[0] must be the View that changed, with an Integer row index as its tag for the
		// ids handled below.
		View v = (View) objects[0];
		int vid;
		GoodsRowHolder holder;
		// Each handled id does the same thing. Calling getView with a null convertView inflates a
		// fresh row and holder, fills it from the entity and hands the event to that new holder,
		// not to the row on screen. The cast needs listView's adapter to produce GoodsRowHolder
		// tags. Id 1000 takes the same path as serials, and other ids are ignored.
		switch (v.getId()) {
		case 2:// 单价
			vid = (Integer) v.getTag();
			holder = (GoodsRowHolder) listView
					.getAdapter().getView(vid, null, null).getTag();
			holder.onListener(objects);
			break;
		case 3:// 数量
			vid = (Integer) v.getTag();
			holder = (GoodsRowHolder) listView
					.getAdapter().getView(vid, null, null).getTag();
			holder.onListener(objects);
			break;
		case 4:// 单位
			vid = (Integer) v.getTag();
			holder = (GoodsRowHolder) listView
					.getAdapter().getView(vid, null, null).getTag();
			holder.onListener(objects);
			break;
		case 7:// 折扣
			vid = (Integer) v.getTag();
			holder = (GoodsRowHolder) listView
					.getAdapter().getView(vid, null, null).getTag();
			holder.onListener(objects);
			break;
		case 8:// 折后单价
			vid = (Integer) v.getTag();
			holder = (GoodsRowHolder) listView
					.getAdapter().getView(vid, null, null).getTag();
			holder.onListener(objects);
			break;
		case 9:// 添加序列号
		case 1000:
			vid = (Integer) v.getTag();
			holder = (GoodsRowHolder) listView
					.getAdapter().getView(vid, null, null).getTag();
			holder.onListener(objects);
			break;
		case 10:// 金额
			vid = (Integer) v.getTag();
			holder = (GoodsRowHolder) listView
					.getAdapter().getView(vid, null, null).getTag();
			holder.onListener(objects);
			break;
		case 12:// 条码
			vid = (Integer) v.getTag();
			holder = (GoodsRowHolder) listView
					.getAdapter().getView(vid, null, null).getTag();
			holder.onListener(objects);
			break;
		case 15:// 批次号
			vid = (Integer) v.getTag();
			holder = (GoodsRowHolder) listView.getAdapter()
					.getView(vid, null, null).getTag();
			holder.onListener(objects);
			break;
		case 16:// 生产日期
			vid = (Integer) v.getTag();
			holder = (GoodsRowHolder) listView.getAdapter()
					.getView(vid, null, null).getTag();
			holder.onListener(objects);
			break;
		case 18:// 辅单位数量
			vid = (Integer) v.getTag();
			holder = (GoodsRowHolder) listView
					.getAdapter().getView(vid, null, null).getTag();
			holder.onListener(objects);
			break;
		default:
			break;
		}
	}

	/**
	 * 删除商品，弹出带确定和取消的对话框。
	 * 
	 * @param v
	 */
	public void deleteGoods(final View v) {
		// -1 and -2 are the positive and negative button slots of Android's DialogInterface, and
		// the confirm listener receives the clicked view. The dialog field is replaced on each
		// call.
		dialog = DialogUtils.creatDialog(activity, R.string.prompt, R.string.dialogmsg_deletegoods);
		DialogUtils.addDialogButton(dialog, -1, R.string.bname_sure,new ConfirmSelectListener(this,v));
		DialogUtils.addDialogButton(dialog, -2, R.string.bname_cancel, new DialogDismissListener(this));
		dialog.show();
	}
}
