/*
 * TextView that sets end ellipsizing at construction; the ellipsis only shows where line limits
 * set elsewhere cut the text.
 */
package com.cloud.qd.basis.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 超出 maxLines 的文字以省略号结尾的 TextView
 */
public class EllipsizingTextView extends TextView {

	public EllipsizingTextView(Context context) {
		// Delegates so both constructors set the ellipsize mode.
		this(context, null);
	}

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
