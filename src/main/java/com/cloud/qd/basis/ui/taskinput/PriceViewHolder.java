/*
 * Holds one price row's name label and editable price field, kept as the row view's tag by
 * PriceListAdapter.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.widget.EditText;
import android.widget.TextView;

class PriceViewHolder
{
	TextView	nameView;

	EditText	priceView;
	final PriceListAdapter	adapter;

	PriceViewHolder(PriceListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
