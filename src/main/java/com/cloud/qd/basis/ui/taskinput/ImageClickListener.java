/*
 * Opens the full image viewer for a tapped thumbnail, passing the activity's whole image list and
 * the tapped position; taps are ignored while the grid is in delete mode (mode 2).
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.view.View;

class ImageClickListener implements View.OnClickListener
{

	private final int position;
	final ImageGridAdapter	adapter;

	ImageClickListener(ImageGridAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v)
	{
		if (adapter.mode == 2)
		{
			return;
		}
		else
		{
			adapter.context.startActivity(new Intent(adapter.activity, Activity_GoodsImage.class).putExtra(
					"imagepath",
					adapter.activity.imageEntities).putExtra("position", position));
			return;
		}
	}
}
