/*
 * Caches the three TextViews of one login-user cell. On its first call, update creates one
 * LoginUserPreDrawListener for this holder and registers it on userIdText through a
 * RowListenerAttacher.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public class LoginUserViewHolder {
	final LoginUserAdapter adapter;
	public TextView numberText;
	public TextView nameText;
	public TextView userIdText;
	private ViewTreeObserver.OnPreDrawListener preDrawListener;

	public LoginUserViewHolder(LoginUserAdapter adapter) {
		this.adapter = adapter;
	}

	public void update() {
		// This null check keeps repeat calls from adding another listener.
		if (preDrawListener == null) {
			preDrawListener = new LoginUserPreDrawListener(this);
			userIdText.addOnAttachStateChangeListener(new RowListenerAttacher(preDrawListener, null));
		}
	}
}
