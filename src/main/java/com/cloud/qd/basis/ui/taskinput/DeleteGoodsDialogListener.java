/*
 * Removes the image at the stored position from the goods image list and refreshes the grid.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 删除确认（对话框 -3）：删除 args 中 "position" 指向的商品图片并刷新图片列表；没有位置时什么也不做。
 */
class DeleteGoodsDialogListener implements DialogInterface.OnClickListener {
	final Activity_editGoods activity;
	private final Bundle args;

	DeleteGoodsDialogListener(Activity_editGoods activity, Bundle args) {
		this.activity = activity;
		this.args = args;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A missing bundle or key gives -1, which fails the range check.
		int position = args == null ? -1 : args.getInt("position", -1);
		// A position past the end is ignored. For example, position 2 with two images removes
		// nothing.
		if (position >= 0 && position < activity.imageEntities.size()) {
			activity.imageEntities.remove(position);
			activity.imageGridAdapter.setData(activity.imageEntities);
		}
	}
}
