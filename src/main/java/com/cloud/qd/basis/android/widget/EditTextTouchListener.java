/*
 * When a finger lifts over a touch-enabled edit text, hides the soft keyboard and opens a chooser
 * picked by the edit text's own inputType field. Number type opens a search panel without tags,
 * datetime type opens a date picker, and any other type opens a search panel with the field's
 * tags. The chosen value comes back through the panel or through DatePickerListener.
 */
package com.cloud.qd.basis.android.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.panelTools.PanelManager;

import java.util.Calendar;
import java.util.Date;

class EditTextTouchListener implements View.OnTouchListener {
	final MyEditText editText;
	private final BaseActivity activity;


	EditTextTouchListener(MyEditText editText, BaseActivity activity) {
		this.editText = editText;
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (this.editText.touchAble) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP) {
				// TYPE_NULL stops the field from raising its own keyboard, since its value comes
				// from the panel or the dialog.
				this.editText.setInputType(InputType.TYPE_NULL);
				// 当点击输入框时将键盘隐藏
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);

				// 选择类型处理
				switch (this.editText.inputType) {
					case InputType.TYPE_CLASS_NUMBER:
						// 显示搜索框
					    PanelManager.getInstance(
								(MyApplication) activity.getApplication()).showPanel(activity, activity,
								this.editText.searchType, this.editText);
						break;
					case InputType.TYPE_CLASS_DATETIME:
						// A new dialog is built only when none exists or the last one is closed,
						// so repeated taps do not stack dialogs.
						if (this.editText.datePicker == null || !this.editText.datePicker.isShowing()) {
							Calendar c = Calendar.getInstance();
							c.setTime(new Date());
							int mYear = c.get(Calendar.YEAR);
							// Calendar.MONTH is zero-based, the same as DatePickerDialog expects,
							// so today's date is preselected without adjustment.
							int mMonth = c.get(Calendar.MONTH);
							int mDay = c.get(Calendar.DAY_OF_MONTH);
							this.editText.datePicker = new DatePickerDialog(activity,
									new DatePickerListener(this,activity), mYear, mMonth, mDay);

							this.editText.datePicker.show();
						}
						break;
					default:
						// 显示搜索框
						PanelManager.getInstance(
								(MyApplication) activity.getApplication()).showPanel(activity, activity,
								this.editText.searchType, this.editText, this.editText.tags);
						break;
				}

			}
		}
		// Always false, so the edit text's normal touch handling still runs after this.
		return false;
	}
}
