/*
 * Removes one image in delete mode: the entry at the bound position leaves the activity's list,
 * the grid is rebound still in mode 2, and the file behind it is deleted if it exists and is
 * writable.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

import com.cloud.qd.basis.datainfo.entity.PtypeImageEntity;

import java.io.File;

class ImageDeleteListener implements View.OnClickListener
{

	private final int position;
	final ImageGridAdapter	adapter;

	ImageDeleteListener(ImageGridAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		PtypeImageEntity image = adapter.activity.imageEntities.get(position);
		adapter.activity.imageEntities.remove(position);
		adapter.activity.imageGridAdapter.setData(adapter.activity.imageEntities, 2);
		File f_del = new File(image.getFilePath());
		if (f_del.exists() && f_del.canWrite())
		{
			f_del.delete();
		}
	}
}
