/*
 * Keeps one long-duration Toast for the whole process, made lazily from the application context,
 * so repeated messages reuse a single Toast object. Callers get it with getInstance, set text,
 * gravity or view, and call show. Show cancels a visible copy before showing again.
 */
package com.cloud.qd.basis.android.widget.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 用来显示queue方式的Toast,LongToast instance =
 * LongToast.getInstance(this);然后调用instance.show()
 * 
 */
public class LongToast {

	private Toast toast;
	private static LongToast instance;

	private LongToast(Context context) {
		// The constructor puts itself in instance, and getInstance returns that field.
		instance = this;
		// Only the application context is kept, through the Toast. The empty text is replaced
		// later by setText.
		toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
	}

	/**
	 * Only the first caller's context is used; any later context is ignored.
	 */
	public static LongToast getInstance(Context context) {
		if (instance == null) {
			synchronized (LongToast.class) {
				if (instance == null) {
					new LongToast(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 取消
	 */
	public void cancel() {
		// Cancels when the view is null and when it is shown, so only a hidden view that exists is
		// left alone.
		if (toast.getView() == null || toast.getView().isShown()) {
			toast.cancel();
		}
	}

	/**
	 * 位置
	 * 
	 * @param gravity
	 *            position
	 * @param xOffset
	 * @param yOffset
	 */
	public void setGravity(int gravity, int xOffset, int yOffset) {
		if (toast != null)
			toast.setGravity(gravity, xOffset, yOffset);
	}

	/**
	 * 设置文本内容
	 * 
	 * @param resId
	 *            文本id
	 */
	public void setText(int resId) {
		toast.setText(resId);
	}

	/**
	 * 设置文本内容
	 * 
	 * @param s
	 *            文本内容
	 */
	public void setText(String s) {
		toast.setText(s);
	}

	/**
	 * 设置view
	 * 
	 * @param ll
	 */
	public void setView(LinearLayout ll) {
		if (toast != null)
			toast.setView(ll);
	}

	/**
	 * 显示
	 */
	public void show()
	{
		// With a null view, show runs without a cancel.
		if (toast.getView() != null && toast.getView().isShown())
			toast.cancel();
		toast.show();
	}
	
	

}
