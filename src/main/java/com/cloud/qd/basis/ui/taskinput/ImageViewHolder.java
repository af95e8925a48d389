/*
 * Caches a grid row's thumbnail and delete-button views, stored as the row view's tag by
 * ImageGridAdapter.getView.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.widget.ImageView;

class ImageViewHolder
{
	ImageView	imageView;
	ImageView	deleteButton;
	final ImageGridAdapter	adapter;

	ImageViewHolder(ImageGridAdapter adapter)
	{
		this.adapter = adapter;
	}
}
