/*
 * Puts three buttons into a fixed disabled look, giving each its own background before disabling
 * all of them.
 */
package com.cloud.qd.basis.ui.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import com.cloud.qd.basis.R;

//修改状态，设置不可用状态
public class ButtonStateHelper {
	/**
	 * The index decides the button: 0 is used for w1, 1 for w2 and 2 for w3.
	 */
	Integer[] buttonBackgroundIds = new Integer[] {
			R.drawable.ic_btn_corner_highlight_blue,
			R.drawable.ic_btn_corner_gray,
			R.drawable.ic_btn_corner_highlight_orange
			};
	
	public void Btnsetenableno(Context context, Button w1,Button w2,Button w3) // 修改状态
	{

		Drawable d = context.getResources().getDrawable(
				buttonBackgroundIds[0]);
		Drawable d1 = context.getResources().getDrawable(
				buttonBackgroundIds[1]);
		Drawable d2 = context.getResources().getDrawable(
				buttonBackgroundIds[2]);
		w1.setBackgroundDrawable(d);// 设置背景
		w2.setBackgroundDrawable(d1);
		w3.setBackgroundDrawable(d2);
		w1.setEnabled(false);// 设置是否可用
		w2.setEnabled(false);
		w3.setEnabled(false);
	}
}
