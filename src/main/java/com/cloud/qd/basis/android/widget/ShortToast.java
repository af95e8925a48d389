/*
 * Keeps one short-duration Toast for the whole process, made lazily from the application context,
 * so repeated messages reuse a single Toast object. Callers get it with getInstance, set text,
 * gravity or view, and then show it. Show cancels a visible copy first, and cancel also acts when
 * the Toast has no view.
 */
package com.cloud.qd.basis.android.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 用来显示queue方式的Toast,ShortToast instance =
 * ShortToast.getInstance(toastContext);然后调用instance.show()
 * 
 */
public class ShortToast {

	private Context context;
	private Toast toast;
	private static ShortToast instance;

	private ShortToast(Context context) {
		instance = this;
		// The application context is stored, not the caller's context. The empty text is replaced
		// later by setText.
		this.context = context.getApplicationContext();
		toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
	}

	/**
	 * Only the first caller's context is used; any later context is ignored.
	 */
	public static ShortToast getInstance(Context context) {
		if (instance == null) {
			synchronized (ShortToast.class) {
				if (instance == null) {
					new ShortToast(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 取消
	 */
	public void cancel() {
		// This cancels when the view is null and when it is shown. It skips the cancel only for a
		// view that exists but is hidden.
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
		// With a null view, show is called without a cancel.
		if (toast.getView() != null && toast.getView().isShown())
			toast.cancel();
		toast.show();
	}
	
	

}
