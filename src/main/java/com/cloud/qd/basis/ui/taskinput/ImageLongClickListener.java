/*
 * A long press puts the grid into delete mode; returning true consumes the press so the tap
 * listener does not also fire.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener
{

	final ImageGridAdapter	adapter;

	ImageLongClickListener(ImageGridAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v)
	{
		adapter.setData(adapter.activity.imageEntities, 2);
		return true;
	}
}
