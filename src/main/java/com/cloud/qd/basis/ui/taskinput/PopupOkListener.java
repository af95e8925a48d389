/*
 * OK button of the category popup: the chosen category's full name fills categoryEdit, and its
 * ptypeid becomes the goods' parent id.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.widget.Toast;

/**
 * 分类弹窗的确定：把勾选的分类作为商品的上级分类。未勾选时提示，弹窗保持打开。
 */
class PopupOkListener implements View.OnClickListener {
	final Activity_editGoods activity;

	PopupOkListener(Activity_editGoods activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.textCategory != null) {
			activity.dismissPopupWindow();
			activity.categoryEdit.setText(activity.textCategory.getPfullname());
			activity.goodsEntity.setParId(activity.textCategory.getPtypeid());
		} else {
			Toast.makeText(activity, "请选择分类", Toast.LENGTH_SHORT).show();
		}
		// The choice is cleared on both paths, so after the warning toast the user has to pick
		// again.
		activity.setTextCategory(null);
	}
}
