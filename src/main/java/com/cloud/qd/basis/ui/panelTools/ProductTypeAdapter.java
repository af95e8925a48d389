/*
 * Backs a product GridView in which items can be check-marked. checkStates runs parallel to items
 * with one Boolean per item, and each method that changes the list keeps both the same length and
 * order. In multi mode every item toggles on its own and shows a red or black check bitmap. In
 * single mode, changeState clears the previous selection, which selectedPosition tracks, before it
 * toggles the new one. getView fills a ProductViewHolder with name, code, type/unit, spec and
 * stock texts, and tags codeText and fullNameText for ProductGlobalLayoutListener, which equalises
 * paired cell heights.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.view.basis.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ProductTypeAdapter extends BaseAdapter {
	private List<PtypeEntity> items = new ArrayList<PtypeEntity>();
	/**
	 * Both bitmaps are decoded only in multi mode. They stay null otherwise, which works because
	 * pickBitmap is only called on the multi branch of getView.
	 */
	private Bitmap checkedBitmap;
	private Bitmap uncheckedBitmap;
	/**
	 * Index i holds the check state of items.get(i); every new entry starts false.
	 */
	private Vector<Boolean> checkStates = new Vector<Boolean>();
	/**
	 * A value of -1 means nothing is selected. changeState sets it only in single mode, and clear
	 * and update reset it.
	 */
	private int selectedPosition = -1;
	private Context context;

	GridView gridView;
	private boolean multiSelect;

	/**
	 * False by default, so only setSelectSerial can switch a cell to showing its serial text.
	 */
	private boolean selectSerial;

	public ProductTypeAdapter(GridView gridView, MyApplication appConf,
			List<PtypeEntity> items, boolean multi) {
		this.context = appConf.getContext();

		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
		}
		this.multiSelect = multi;
		this.gridView = gridView;
		checkStates.clear();
		// Fills one false state per copied item, so the two lists start equal in length.
		appendStates(this.items);

		if (multi) {
			checkedBitmap = BitmapFactory.decodeResource(this.context
					.getResources(), R.drawable.order_ok_red);
			uncheckedBitmap = BitmapFactory.decodeResource(this.context
					.getResources(), R.drawable.order_ok_black);
		}
	}

	private Bitmap pickBitmap(boolean checked) {
		return checked ? checkedBitmap : uncheckedBitmap;
	}

	private void appendStates(List l) {
		if (l != null) {
			for (int ii = 0; ii < l.size(); ii++) {
				checkStates.add(Boolean.valueOf(false));
			}
		}
	}

	public void appendToList(List newItems) {
		if (newItems != null) {
			// Appends one state per new item to the end, matching the items appended just after
			// it.
			appendStates(newItems);
			items.addAll(newItems);
			notifyDataSetChanged();
		}
	}

	public void appendToTopList(List newItems) {
		if (newItems != null) {
			// All inserted states are false, so inserting each at index 0 gives the right order.
			for (int ii = 0; ii < newItems.size(); ii++) {
				checkStates.add(0, Boolean.valueOf(false));
			}
			// Keeps the selection on the same item: with 2 selected and 3 items prepended, it
			// becomes 5.
			if (selectedPosition != -1)
				selectedPosition += newItems.size();
			items.addAll(0, newItems);
			notifyDataSetChanged();
		}
	}

	/**
	 * In single mode the old entry is cleared before the toggle, so tapping the already-selected
	 * position clears it and toggles it back to true, and it stays selected. With 4 selected,
	 * tapping 2 sets 4 to false, 2 to true and selectedPosition to 2.
	 */
	public void changeState(int position) {
		if (multiSelect) {
			checkStates.setElementAt(Boolean.valueOf(!((Boolean) checkStates
					.elementAt(position)).booleanValue()), position);
		} else {
			if (this.selectedPosition != -1)
				checkStates.setElementAt(Boolean.valueOf(false),
						this.selectedPosition);
			checkStates.setElementAt(Boolean.valueOf(!((Boolean) checkStates
					.elementAt(position)).booleanValue()), position);
			selectedPosition = position;
		}
		notifyDataSetChanged();
	}

	public void clear() {
		checkStates.clear();
		selectedPosition = -1;
		items.clear();

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List getList() {
		return items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		if (convertView == null) {
			holder = new ProductViewHolder(this);
			convertView = View.inflate(context, R.layout.product_item, null);

			holder.fullNameText = (TextView) convertView
					.findViewById(R.id.product_item_fullname);
			holder.codeText = (TextView) convertView
					.findViewById(R.id.product_item_code);
			holder.checkImage = (ImageView) convertView
					.findViewById(R.id.product_item_checkimg);
			holder.typeText = (TextView) convertView
					.findViewById(R.id.product_item_tname);
			holder.standardText = (TextView) convertView
					.findViewById(R.id.product_item_standard);
			holder.stockText = (TextView) convertView
					.findViewById(R.id.product_item_stockcount);
			holder.serialText = (TextView) convertView
					.findViewById(R.id.product_item_serial);
			holder.changedText = (TextView) convertView
					.findViewById(R.id.product_item_changecount);

			holder.floatText = (TextView) convertView
					.findViewById(R.id.product_item_floatcount);

			holder.update();
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		PtypeEntity p = (PtypeEntity) items.get(position);
		if (multiSelect) {
			// Items with psonnum above zero never show a check mark, even in multi mode.
			if (p.getPsonnum() > 0) {
				holder.checkImage.setVisibility(View.INVISIBLE);
			} else {
				holder.checkImage.setVisibility(View.VISIBLE);
				holder.checkImage.setImageBitmap(pickBitmap(((Boolean) checkStates
						.elementAt(position)).booleanValue()));
			}
		} else {
			holder.checkImage.setVisibility(View.INVISIBLE);
		}

		holder.fullNameText.setText(StringUtil.toTrim(((PtypeEntity) items
				.get(position)).getPfullname()));
		holder.codeText.setText(StringUtil.toTrim((
				(PtypeEntity) items.get(position)).getPusercode()));
		// ProductGlobalLayoutListener reads these two tags: the position picks right cells, and
		// the view is the cell whose height it compares.
		holder.codeText.setTag(Integer.valueOf(position));
		holder.fullNameText.setTag(convertView);
		holder.serialText.setText(StringUtil.toTrim(items.get(position)
				.getSerialNum()));
		holder.floatText.setTag(Integer.valueOf(position));

		String stockType = ((PtypeEntity) items.get(position)).getType();
		String stockUnit = ((PtypeEntity) items.get(position)).getPunitname();
		// Joins type and unit: "A" and "B" give "A,B". If type is empty the unit alone is used,
		// which may be null. If only the unit is empty, the type is kept.
		if (stockType != null && !stockType.equals("")) {
			if (stockUnit != null && !stockUnit.equals("")) {
				stockType += "," + stockUnit;
			}
		} else {
			stockType = stockUnit;

		}
		int attrib = (items.get(position)).getPsonnum();
		holder.stockText.setTextColor(Color.RED);

		holder.floatText.setTextColor(Color.RED);
		// When psonnum is above zero or getAttribute returns 84, all three count texts are hidden.
		if (attrib > 0 || items.get(position).getAttribute() == 84) {
			holder.stockText.setVisibility(View.INVISIBLE);
			holder.changedText.setVisibility(View.INVISIBLE);

			holder.floatText.setVisibility(View.INVISIBLE);
		} else {
			double totalCount = items.get(position).getpStockcount();

			double changeCount = items.get(position).getQtyChangedInLocal();

			double floatCount = items.get(position).getFloatunit();

			// A null, empty or "ALLSTOCK_EMPTY" KfullnameDes uses the generic resource labels.
			// Otherwise that value prefixes each text. A total of 12 shows as "<label>:12.0"
			// because the value is a double.
			if (items.get(position).getKfullnameDes() == null
					|| ("").equals(items.get(position).getKfullnameDes())
					|| ("ALLSTOCK_EMPTY").equals(items.get(position)
							.getKfullnameDes())) {

				holder.stockText.setText(this.context.getText(R.string.product_stockog)
						+ ":" + totalCount);
				holder.changedText.setText(this.context.getText(R.string.product_stockog)
						+ "变动:" + changeCount);
				holder.floatText.setText(context.getText(R.string.product_floatstockog)
						+ ":" + floatCount);
			} else {
				holder.stockText.setText(items.get(position).getKfullnameDes()
						+ "总量:" + totalCount);
				holder.changedText.setText(items.get(position).getKfullnameDes()
						+ "变动数量:" + changeCount);
				holder.floatText.setText(items.get(position).getKfullnameDes()
						+ "浮动数量:" + floatCount);
			}
			// Visibility is set again on every bind because a recycled view may have been hidden
			// for an earlier item.
			holder.stockText.setVisibility(View.VISIBLE);
			holder.changedText.setVisibility(View.VISIBLE);

			holder.floatText.setVisibility(View.VISIBLE);
		}

		String standardStr = items.get(position).getStandard();
		if ((standardStr != null) && (!standardStr.equals(""))) {
			holder.standardText.setVisibility(View.VISIBLE);
			holder.standardText.setText("规格:" + standardStr);
		} else {
			// GONE rather than INVISIBLE, so an empty spec line takes no space.
			holder.standardText.setVisibility(View.GONE);
		}
		holder.standardText.setTag(Integer.valueOf(position));

		holder.typeText.setText(stockType);
		holder.typeText.setTag(Integer.valueOf(position));

		// This comes last, so in serial mode it overrides the check-image visibility set above.
		if (selectSerial) {
			holder.checkImage.setVisibility(View.INVISIBLE);
			holder.serialText.setVisibility(View.VISIBLE);
		} else {
			holder.serialText.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public boolean isSelectSerial() {
		return selectSerial;
	}

	public void setSelectSerial(boolean selectSerial) {
		this.selectSerial = selectSerial;
	}

	/**
	 * Drops all check states and the selection, then rebuilds one false state per new item.
	 */
	public void update(List items) {
		checkStates.clear();
		selectedPosition = -1;
		appendStates(items);
		this.items.clear();
		this.items.addAll(items);

		notifyDataSetChanged();
	}
}
