/*
 * Lists the unit prices of activity.unitEntity, one row per price showing its name and value.
 * activity.unitEntity must be set before rows are counted; PriceLoadTask assigns a non-null entity
 * before it calls initUIValue.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.qd.basis.datainfo.entity.PtypeUnitPriceEntity;

import java.util.Vector;

/**
 * 单位价格列表展示相关代码
 */
class PriceListAdapter extends BaseAdapter
{
	final Activity_editGoods	activity;
	private LayoutInflater inflater;

	public PriceListAdapter(Activity_editGoods activity)
	{
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount()
	{
		return activity.unitEntity.getPrices().size();
	}

	@Override
	public Object getItem(int position)
	{
		// Item and id are both just the position, because rows read the price vector directly.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PriceViewHolder priceViewHolder;
		if (convertView == null)
		{
			priceViewHolder = new PriceViewHolder(this);
			convertView = inflater.inflate(R.layout.unitprice_item, parent, false);
			priceViewHolder.nameView = (TextView) convertView.findViewById(R.id.pr_name);
			priceViewHolder.priceView = (EditText) convertView.findViewById(R.id.pr_price);
			convertView.setTag(priceViewHolder);
		}
		else
		{
			priceViewHolder = (PriceViewHolder) convertView.getTag();
		}
		// The vector is read fresh on every bind, so changes to activity.unitEntity show up the
		// next time a row is bound.
		Vector<PtypeUnitPriceEntity> prices = activity.unitEntity.getPrices();
		String name = prices.elementAt(position).getPRName();
		// Appending an empty string turns the price into text whatever its numeric type. Rebinding
		// replaces any text typed into the EditText with the stored price.
		String price = prices.elementAt(position).getPrice() + "";
		priceViewHolder.nameView.setText(name);
		priceViewHolder.priceView.setText(price);
		return convertView;
	}
}
