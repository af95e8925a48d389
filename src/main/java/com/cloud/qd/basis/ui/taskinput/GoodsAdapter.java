/*
 * Binds a Vector of stock-check goods entities to list rows on the check-table screen and writes
 * quantity edits back into those entities. getView inflates or reuses a row, keeps its
 * TaskInputHolder both in the view tag and in the activity's shared rowHolder field, and tags
 * every control with the row position. It then fills the row through entityToUI_firstLoad before
 * the holder attaches its listeners. Edits come back through onListener, which uses the position
 * tag to find the entity, checks the number and, for base quantities, rebuilds a multi-unit
 * breakdown. deleteGoods asks for confirmation through the two dialog listeners, and
 * autoCheckGoods checks every row.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.view.basis.util.GraphicUtils;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.StringUtil;

import java.util.Vector;

class GoodsAdapter extends BaseAdapter {
	/**
	 * Screen whose rowHolder, rowCheckedMap, stockCheck and lastBarcode fields this adapter reads
	 * and overwrites; it also inflates the rows.
	 */
	final Activity_checkTable checkTableActivity;
	/**
	 * Context for dialogs, toasts, resources, the settings database and the touch listeners added
	 * to the inputs.
	 */
	BaseActivity activity;
	/**
	 * Goods-detail settings array, loaded once in the constructor from SettingsDao.
	 */
	public int[] goodsConfig;

	/**
	 * The adapter's own list; getView positions, control tags and rowCheckedMap keys all index
	 * into it.
	 */
	Vector<BakPtypeStockEntity> entities = new Vector<BakPtypeStockEntity>();
	/**
	 * When false, rows are read-only: delete and scan buttons are hidden and the inputs are
	 * disabled.
	 */
	private boolean bAddOrDelete = true;

	/**
	 * 
	 * @param activity_checkTable 盘点单界面
	 * @param activity 上下文
	 * @param vec_basisPDA 数据list
	 * @param bAddOrDelete 是否允许增加和删除
	 */
	public GoodsAdapter(Activity_checkTable activity_checkTable, BaseActivity activity, Vector vec_basisPDA, boolean bAddOrDelete) {
		this.checkTableActivity = activity_checkTable;
		this.activity = activity;
		// Copies element references, so adding to or removing from the caller's vector later does
		// not change this list, though the entity objects are shared.
		this.entities.clear();
		this.entities.addAll(vec_basisPDA);
		this.bAddOrDelete = bAddOrDelete;
		SettingsDao dao=new SettingsDao(activity.dbHelper);
		goodsConfig=dao.selectGoodsDetailConfig().getConfig();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view gets a fresh holder, looks up its controls and applies the read-only flag
		// once; a recycled view reuses the holder kept in its tag.
		if (convertView == null) {
			// rowHolder is a single field on the activity, so after each call it points at the
			// holder of the row bound last.
			checkTableActivity.rowHolder = new TaskInputHolder(this);
			convertView = checkTableActivity.getLayoutInflater().inflate(R.layout.activity_gather_item_row, null);
			checkTableActivity.rowHolder.titleView = (TextView) convertView.findViewById(R.id.rowNumber);
			checkTableActivity.rowHolder.deleteButton = (Button) convertView.findViewById(R.id.deleteButton);
			checkTableActivity.rowHolder.container = (LinearLayout) convertView.findViewById(R.id.all_views);
			checkTableActivity.rowHolder.scanButton = (Button) convertView.findViewById(R.id.form_goods_scan_barcode);
			if (!bAddOrDelete) {
				checkTableActivity.rowHolder.deleteButton.setVisibility(View.GONE);
				checkTableActivity.rowHolder.scanButton.setVisibility(View.GONE);
			}
			convertView.setTag(checkTableActivity.rowHolder);

			// createView runs before the setEnabled calls below, which use the holder's input
			// controls.
			checkTableActivity.rowHolder.createView(position);
			checkTableActivity.rowHolder.amountInput.setEnabled(bAddOrDelete);
			checkTableActivity.rowHolder.commentInput.setEnabled(bAddOrDelete);
			checkTableActivity.rowHolder.priceInput.setEnabled(bAddOrDelete);
			checkTableActivity.rowHolder.codeInput.setEnabled(bAddOrDelete);
			checkTableActivity.rowHolder.countInput.setEnabled(bAddOrDelete);
			checkTableActivity.rowHolder.unitText.setEnabled(bAddOrDelete);
			checkTableActivity.rowHolder.unitSpinner.setEnabled(bAddOrDelete);
			checkTableActivity.rowHolder.barcodeSpinner.setEnabled(bAddOrDelete);
			checkTableActivity.rowHolder.lotInput.setEnabled(bAddOrDelete);
			checkTableActivity.rowHolder.dateInput.setEnabled(bAddOrDelete);
		} else {

			checkTableActivity.rowHolder = (TaskInputHolder) convertView.getTag();

		}
		// 为控件设置搜索类型
		checkTableActivity.rowHolder.amountInput.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
		checkTableActivity.rowHolder.amountInput.setMyTag(checkTableActivity.stockCheck.getKtypeid(), checkTableActivity.stockCheck.getKfullname());

		checkTableActivity.rowHolder.priceInput.setMyTag(checkTableActivity.stockCheck.getKtypeid(), checkTableActivity.stockCheck.getKfullname());
		checkTableActivity.rowHolder.priceInput.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME);

		checkTableActivity.rowHolder.lotInput.setSearchType(SEARCH_TYPE.SEARCH_GOODS_BATCHNUM);

		// Positions are set again on every bind because recycled views move between rows;
		// onListener reads this Integer tag back to find the entity.
		checkTableActivity.rowHolder.amountInput.setTag(position);
		checkTableActivity.rowHolder.priceInput.setTag(position);
		checkTableActivity.rowHolder.deleteButton.setTag(position);
		checkTableActivity.rowHolder.scanButton.setTag(position);
		checkTableActivity.rowHolder.codeInput.setTag(position);
		checkTableActivity.rowHolder.titleView.setTag(position);
		checkTableActivity.rowHolder.dateInput.setTag(position);
		checkTableActivity.rowHolder.toggleLayout.setTag(position);
		checkTableActivity.rowHolder.commentInput.setTag(position);
		checkTableActivity.rowHolder.unitSpinner.setTag(position);
		checkTableActivity.rowHolder.barcodeSpinner.setTag(position);
		checkTableActivity.rowHolder.lotInput.setTag(position);
		checkTableActivity.rowHolder.countInput.setTag(position);

		BakPtypeStockEntity entity = entities.elementAt(position);

		checkTableActivity.rowHolder.amountInput.setText(entity.getPusercode());

		checkTableActivity.rowHolder.priceInput.setText(entity.getpfullname());

		checkTableActivity.rowHolder.codeInput.setText(entity.getQty() + "");
		// Row title is the 1-based position, e.g. position 0 shows "1".
		checkTableActivity.rowHolder.titleView.setText((position + 1) + "");
		checkTableActivity.rowHolder.unitText.setText(entity.getStyle());
		checkTableActivity.rowHolder.countInput.setText(entity.getFloatunit() + "");

		// rowCheckedMap is keyed by position. True collapses the row by hiding every container
		// child except the first and last (with 5 children, indexes 1 to 3). False shows them
		// again. With no entry, a recycled view keeps whatever state it already had.
		if (checkTableActivity.rowCheckedMap.get(position) != null) {
			boolean isChecked = checkTableActivity.rowCheckedMap.get(position);
			if (isChecked) {
				for (int i = 1; i < checkTableActivity.rowHolder.container.getChildCount() - 1; i++) {
					checkTableActivity.rowHolder.container.getChildAt(i).setVisibility(View.GONE);

				}
				checkTableActivity.rowHolder.arrowImage.setBackgroundResource(R.drawable.ic_arrow_2);

			} else {

				for (int i = 1; i < checkTableActivity.rowHolder.container.getChildCount() - 1; i++) {
					checkTableActivity.rowHolder.container.getChildAt(i).setVisibility(View.VISIBLE);

				}
				checkTableActivity.rowHolder.arrowImage.setBackgroundResource(R.drawable.ic_arrow);

			}
		}
		// Sets the remaining fields and the search listeners; several values set above are set
		// again there.
		entityToUI_firstLoad(position, checkTableActivity.rowHolder);

		// Listeners are attached, and setTextValue runs, only after the row has been fully
		// populated.
		checkTableActivity.rowHolder.addListener();
		checkTableActivity.rowHolder.setTextValue();

		return convertView;
	}

	/**
	 * 首次点击加载为框框填充数据
	 * 
	 * @param index
	 * @param rowHolder
	 */
	public void entityToUI_firstLoad(int index, TaskInputHolder rowHolder) {
		// An index at or past the end leaves the row untouched; a negative index is not checked.
		if (index >= entities.size()) {
			return;
		}
		BakPtypeStockEntity entity = entities.elementAt(index);

		String pusercode = entity.getPusercode();// 商品编号
		String qty = entity.getQty() + "";// 数量(基本单位)
		String floatunit = entity.getFloatunit() + "";// 数量(辅助单位)
		String style = entity.getStyle();
		String lStorageID = checkTableActivity.stockCheck.getKtypeid();
		String kfullname = checkTableActivity.stockCheck.getKfullname();
		String barcode = entity.getBarcode();
		String commentStr = entity.getCommment() + "";
		String ptypeId = entity.getPtypeId();
		String lotStr = entity.getBatchNum();
		// The activity's lastBarcode becomes this row's floatunitname; onListener later writes
		// that value onto whichever entity is edited.
		checkTableActivity.lastBarcode = entity.getFloatunitname();
		String dateStr = entity.getDatetime_produce();

		// 有商品时才可搜索批号和生产日期
		if ((ptypeId != null) && (ptypeId.length() != 0)) {
			rowHolder.lotInput.addTouchListener(activity, activity);
			rowHolder.lotInput.setSearchType(SEARCH_TYPE.SEARCH_GOODS_BATCHNUM);
			rowHolder.lotInput.setMyTag(ptypeId, lStorageID);

			rowHolder.dateInput.inputType = InputType.TYPE_NULL;
			rowHolder.dateInput.addTouchListener(activity, activity);
			rowHolder.dateInput.setSearchType(SEARCH_TYPE.SEARCH_GOODS_PRODUCETIME);
			rowHolder.dateInput.setMyTag(ptypeId, lStorageID);
		}

		rowHolder.amountInput.setText(pusercode);
		rowHolder.amountInput.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
		rowHolder.amountInput.setMyTag(lStorageID, kfullname);
		rowHolder.amountInput.addTouchListener(activity, activity);
		rowHolder.priceInput.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME);
		rowHolder.priceInput.addTouchListener(activity, activity);
		rowHolder.priceInput.setMyTag(lStorageID, kfullname);
		rowHolder.codeInput.addTouchListener(activity, activity);
		rowHolder.codeInput.setSearchType(SEARCH_TYPE.NUMBER);

		rowHolder.unitText.setText(style);
		rowHolder.codeInput.addTouchListener(activity, activity);
		rowHolder.codeInput.setSearchType(SEARCH_TYPE.NUMBER);
		rowHolder.codeInput.setText(qty);
		rowHolder.countInput.setText(floatunit);
		rowHolder.lotInput.setText(lotStr);
		rowHolder.dateInput.setText(dateStr);
		// Read-only rows show the stored unit name and remark. Writing lastBarcode back leaves the
		// entity unchanged, since it was read from this same entity above.
		if (! bAddOrDelete) {
			rowHolder.unitSpinner.setText(entity.getUnit1() + "");
			rowHolder.lotInput.setText(lotStr + "");
			rowHolder.remarkView.setText(checkTableActivity.lastBarcode);
			entity.setFloatunitname(checkTableActivity.lastBarcode);
		}
		rowHolder.setBarcode(entity.getBarcode_str());
		rowHolder.barcodeSpinner.setText(barcode);

		rowHolder.commentInput.setText(commentStr);

		Vector<PtypeUnitEntity> vec = entity.getVector();

		rowHolder.setUnits(entity.getStringArray_units());
		// 赋值要在setUnits()之后
		if ((entity.getUnit1() != null) && (!entity.getUnit1().equals("")) && (entity.getUnitId() >= 0)) {

			// getUnitIndex is a position in the unit list just passed to setUnits. It is applied
			// only when a unit name is set and unitId is not negative.
			int mapCounter = entity.getUnitIndex();
			rowHolder.unitSpinner.setSelectItemPosition(mapCounter);
		} else {
			// 基本单位
			vec.size();
		}

		// Same collapse rule as in getView, keyed by index.
		if (checkTableActivity.rowCheckedMap.get(index) != null) {
			boolean isChecked = checkTableActivity.rowCheckedMap.get(index);
			if (isChecked) {

				for (int i = 1; i < rowHolder.container.getChildCount() - 1; i++) {
					rowHolder.container.getChildAt(i).setVisibility(View.GONE);

				}
				rowHolder.arrowImage.setBackgroundResource(R.drawable.ic_arrow_2);
			} else {

				for (int i = 1; i < rowHolder.container.getChildCount() - 1; i++) {
					rowHolder.container.getChildAt(i).setVisibility(View.VISIBLE);

				}
				rowHolder.arrowImage.setBackgroundResource(R.drawable.ic_arrow);
			}
		}

	}

	/**
	 * args[0] is the edited View and args[1] its new text, and the switch is on the view id. The
	 * row index comes from the view's Integer tag set in getView, so a missing or non-Integer tag
	 * throws here.
	 */
	public void onListener(Object... args) {
		View v = (View) args[0];
		switch (v.getId()) {
			case 3:// 数量
				MyEditText rateView = (MyEditText) v;
				int indexCodeInput = (Integer) v.getTag();
				String value = args[1].toString();
				BakPtypeStockEntity entityCodeInput = entities.elementAt(indexCodeInput);
				double inputValue = -1;
				// Blank input restores the stored quantity and returns before the breakdown and
				// refresh run.
				if (StringUtil.toTrim(value).equals("")) {
					inputValue = entityCodeInput.getQty();
					rateView.setText(inputValue + "");
					return;
				}
				rateView.setText(value + "");
				// A negative result counts as invalid. The entity then keeps its old qty, and the
				// breakdown below is rebuilt from that old value.
				inputValue = GraphicUtils.isValidDoubleNumber(value);
				if (inputValue < 0) {
					rateView.setText(entityCodeInput.getQty() + "");
					DialogUtils.showToastLong(activity, R.string.number_error);
				} else {
					rateView.setText(inputValue + "");
					entityCodeInput.setQty(inputValue);
				}

				// Reads the goods' units from the database on every quantity edit.
				PtypeDao pdao = new PtypeDao(checkTableActivity.dbHelper);
				Vector<PtypeUnitEntity> vec_unit = pdao.GetPtypeUnitList(entityCodeInput.getPtypeId());
				double dRate = entityCodeInput.getQty();
				double parsedRate = 0;
				String strtags = "";
				String strname = "";
				// Splits the base quantity over the units from last to first, taking the whole
				// count of the remaining quantity at each unit's rate. E.g. qty 25, last unit rate
				// 12 and first unit rate 1: 25/12 gives 2 (24 used), then 1/1 gives 1. The text is
				// 2 plus the last unit's name, then 1 plus the first unit's name. Counts below 1
				// add nothing.
				for (int i = vec_unit.size() - 1; i >= 0; i--) {
					PtypeUnitEntity unitEntity = vec_unit.elementAt(i);
					strname = vec_unit.elementAt(i).getUnit1();

					double notuOrIntUnit = (dRate - parsedRate) / vec_unit.elementAt(i).getURate();
					// 累加已分配的数量
					parsedRate = parsedRate + (int) notuOrIntUnit * vec_unit.elementAt(i).getURate();
					if ((int) notuOrIntUnit >= 1) {
						strtags = strtags + (int) notuOrIntUnit + (strname == null ? "" : strname);
					}

					// Quantities under 1 would otherwise give empty text, so the base unit's
					// fractional share is added, formatted to two decimals; e.g. qty 0.5 at rate 1
					// gives a share of 0.5.
					if ((dRate < 1) && (unitEntity.getIsBase() == 1)) {
						strtags = strtags + (NumberUtil.getDecimalFormat(notuOrIntUnit, 2) + (strname == null ? "" : strname));
					}
				}

				// notifyDataSetChanged then rebinds the rows from the updated entities, and the
				// activity's upDateData runs afterwards.
				entityCodeInput.setAssistNum(strtags);
				entityCodeInput.setFloatunitname(checkTableActivity.lastBarcode);
				notifyDataSetChanged();
				checkTableActivity.upDateData();
				break;
			case 18:// 辅助数量

				// Same blank and invalid-number handling as the quantity case, but the value is
				// stored as entered, with no unit breakdown and no list refresh.
				MyEditText rateView_floatunit = (MyEditText) v;
				final int indexBakPtypeStockEntity = (Integer) v.getTag();
				value = args[1].toString();
				BakPtypeStockEntity entity_floatunit = entities.elementAt(indexBakPtypeStockEntity);
				inputValue = -1;
				if (StringUtil.toTrim(value).equals("")) {
					// 输入为空
					inputValue = entity_floatunit.getFloatunit();
					rateView_floatunit.setText(inputValue + "");
					return;
				}
				rateView_floatunit.setText(value + "");
				inputValue = GraphicUtils.isValidDoubleNumber(value);
				if (inputValue < 0) {
					rateView_floatunit.setText(entity_floatunit.getFloatunit() + "");
					DialogUtils.showToastLong(activity, R.string.number_error);
				} else {
					rateView_floatunit.setText(inputValue + "");
					entity_floatunit.setFloatunit(inputValue);
					entity_floatunit.setFloatunitname(checkTableActivity.lastBarcode);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 当原始List变化时，更新视图的Adapter
	 */

	public void setViewData(Vector<BakPtypeStockEntity> data) {
		// Because the list is cleared first, data must be a different vector from entities, or the
		// list ends up empty.
		entities.clear();// 先清空
		entities.addAll(data);
		this.notifyDataSetChanged();
	}

	/**
	 * OK passes the row's delete button to the activity's onListener through DeleteClickListener,
	 * and Cancel only closes the dialog. Nothing is removed from entities in this method.
	 */
	public void deleteGoods(Button v) {
		Dialog dialog = DialogUtils.creatDialog(
				activity,
				R.string.exit_title,
				R.string.delete_msg);
		DialogUtils.addDialogButton(dialog,
				Dialog.BUTTON_POSITIVE,
				R.string.ok,
				new DeleteClickListener(this, v));
		DialogUtils.addDialogButton(dialog,
				Dialog.BUTTON_NEGATIVE,
				R.string.cancel,
				new CancelClickListener(this));
		dialog.show();
	}

	/**
	 * 校验商品数据
	 * 
	 * @param quantityEqualsZeroFlag 是否允许数量小于等于0
	 * @return 第一项为出错的行号，第二项为出错的字段，无错时为-1
	 */
	public int[] autoCheckGoods(boolean quantityEqualsZeroFlag) {
		// Both slots stay -1 when every row passes, including for an empty list.
		int[] result = { -1, -1 };
		// Stops at the first bad row and shows a toast. A missing code or name sets only the row
		// index, while a bad quantity also sets field 2. E.g. rows 0 and 1 are valid and row 2 has
		// qty 0 with the flag false: the result is {2, 2}.
		for (int i = 0; i < entities.size(); i++) {
			BakPtypeStockEntity bakPtypeStockEntity = entities.elementAt(i);
			String pusercode = bakPtypeStockEntity.getPusercode();// 商品编号
			String pfullname = bakPtypeStockEntity.getpfullname();
			double qty = bakPtypeStockEntity.getQty();// 数量(基本单位)
			if (pusercode == null || pusercode.equals("")) {
				DialogUtils.showToasShort(activity, String.format(activity.getResources().getString(R.string.required_needed),
						activity.getResources().getString(R.string.goods_number)));
				result[0] = i;
				break;
			}
			if (pfullname == null || pfullname.equals("")) {
				DialogUtils.showToasShort(activity, String.format(activity.getResources().getString(R.string.required_needed),
						activity.getResources().getString(R.string.goods_name)));
				result[0] = i;
				break;
			}
			// With the flag true, zero and negative quantities both pass.
			if (qty <= 0&&!quantityEqualsZeroFlag) {
				DialogUtils.showToasShort(
						activity,
						String.format(
								activity.getResources().getString(
										R.string.can_not_less_than_or_equal_with_zero),
								activity.getResources().getString(R.string.goods_count)));
				result[0] = i;
				result[1] = 2;
				break;
			}
		}
		return result;
	}

}
