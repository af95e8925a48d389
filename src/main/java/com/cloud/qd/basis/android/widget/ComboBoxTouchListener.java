/*
 * Decides what lifting a finger on the combo box does. It splits the box into an input area on the
 * left and a drop-down button band on the right, whose width is the box's width field. The isInput
 * and isSelect flags pick the mode. A select-only box toggles the popup from the band and consumes
 * taps elsewhere. An editable select box opens a decimal keypad for taps on the left and toggles
 * the popup for taps on the right. Returning false lets the text view's own touch handling run
 * too.
 */
package com.cloud.qd.basis.android.widget;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 触屏监听
 *
 * @see ComboBox
 *
 */
class ComboBoxTouchListener implements View.OnTouchListener {
	final ComboBox comboBox;

	ComboBoxTouchListener(ComboBox comboBox) {
		this.comboBox = comboBox;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float x = event.getRawX();
			float y = event.getRawY();
			// Local view coordinates replace the raw screen ones because leftX is measured from
			// the box's own left edge.
			x = event.getX();
			y = event.getY();
			// 当组件不可输入的时候
			if (!this.comboBox.isInput) {
				// 当组件是可选模式的时候
				if (this.comboBox.isSelect) {
					// Start of the button band: a 400 px box with width 80 gives leftX 320, so a
					// tap at x 350 toggles the popup.
					float leftX = this.comboBox.getWidth() - this.comboBox.width;
					// 当点击的是下拉按钮区域时
					if (x > leftX) {
						// 只在控件宽度范围内响应
						if (x < this.comboBox.getWidth() && this.comboBox.popupWindow != null) {
							// 点击下拉选项的时候，先判断是否显示，是就设置成不显示,否则显示并设置显示区域大小
							if (this.comboBox.popupWindow.isShowing()) {
								this.comboBox.dismissPanel();
							} else {
								this.comboBox.popupWindow.showAsDropDown(this.comboBox);
								// 更新popupWindow
								this.comboBox.popupWindow.update();
								this.comboBox.requestFocus();
							}
						}
						return false;
					}
					// 点击输入区域时消费该事件
					else
					    return true;
				}
				// 其他情况不做任何事件
				else
					return false;
			}
			// 当组件是可输入模式的时候
			else {
				// 当组件是可选模式的时候
				if (this.comboBox.isSelect) {
					float leftX = this.comboBox.getWidth() - this.comboBox.width;
					// 当点击的是输入框时激活焦点
					if (x < leftX) {
						this.comboBox.requestFocus();
						InputMethodManager imm = (InputMethodManager) this.comboBox.getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						// Toggles the soft keyboard, so it shows when hidden, and the
						// number-with-decimal input type makes it a numeric keypad.
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						this.comboBox.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
						// 当内容大于零时将内容选中
						if (this.comboBox.getText().length() > 0) {
							// 将文字内容全部选中方便操作
							this.comboBox.setSelectAllOnFocus(true);
							this.comboBox.setCursorVisible(true);
						}
					}
					// 当点击的是选择框时
					else if (x > leftX) {
						// 只在控件宽度范围内响应
						if (x < this.comboBox.getWidth() && this.comboBox.popupWindow != null) {
							// 点击下拉选项的时候，先判断是否显示，是就设置成不显示,否则显示并设置显示区域大小
							if (this.comboBox.popupWindow.isShowing()) {
								this.comboBox.dismissPanel();
							} else {
								this.comboBox.popupWindow.showAsDropDown(this.comboBox);

								// 更新popupWindow
								this.comboBox.popupWindow.update();
								// 不会弹出键盘
								this.comboBox.requestFocusFromTouch();
								// TYPE_NULL keeps the keyboard from appearing while the popup is
								// open; a later tap on the input area sets the numeric type again.
								this.comboBox.setInputType(InputType.TYPE_NULL);
							}
						}
						return false;
					}
					// 恰好点在分界处时关闭下拉框
					else
						this.comboBox.dismissPanel();
					// Reached after the input-area branch and for a tap exactly on leftX, so both
					// of those cases consume the event.
					return true;
				}
				// 其他情况时将选择列表关闭
				else {
					// An editable box without select mode only closes any open panel, then falls
					// through to return false.
					this.comboBox.dismissPanel();
				}
			}
		}
		return false;
	}
}
