/*
 * Dialog with a custom layout that shows a title and message given at construction. The
 * constructor only stores the strings. onCreate inflates dialog_my and copies them into its
 * dialog_prompt and dialog_mes views.
 */
package com.cloud.qd.basis.common.dialog;

import com.cloud.qd.basis.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

public class MessageDialog extends Dialog {

	String title, message;

	TextView messageView;
	TextView titleView;

	public MessageDialog(Context context, int theme, String title,
			String message) {
		super(context, theme);
		this.title = title;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_my);
		Window window = getWindow();
		// Runs after setContentView, so the window spans the full width while its height follows
		// the content.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleView = (TextView) findViewById(R.id.dialog_prompt);
		messageView = (TextView) findViewById(R.id.dialog_mes);
		titleView.setText(this.title);
		messageView.setText(this.message);
	}
}
