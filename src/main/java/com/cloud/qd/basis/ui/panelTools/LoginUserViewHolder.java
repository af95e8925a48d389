package com.cloud.qd.basis.ui.panelTools;

import android.widget.TextView;

public class LoginUserViewHolder {
	final LoginUserAdapter adapter;
	public TextView numberText;
	public TextView nameText;
	public TextView userIdText;

	public LoginUserViewHolder(LoginUserAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Call only after userIdText is set; the listener fires before every draw.
	 */
	public void update() {
		userIdText.getViewTreeObserver().addOnPreDrawListener(
				new LoginUserPreDrawListener(this));
	}
}
