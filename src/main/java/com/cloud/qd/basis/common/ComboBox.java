/*
 * An editable text field that draws a drop-down arrow on its right edge and, when that edge is
 * tapped, shows a popup listing string options. Tapping an option copies its text into the field,
 * closes the popup and notifies the listener given to setOption. The popup is built once, the
 * first time the view gets a size, around a vertical container that setOption fills with one
 * inflated row per option. DismissListener clears the shared popupShown flag when the popup
 * closes, and FocusListener closes the popup when the field loses focus.
 */
package com.cloud.qd.basis.common;

import com.cloud.qd.basis.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cloud.view.basis.util.OptionSelectListener;

public class ComboBox extends EditText{

	private PopupWindow popup = null;
	private String[] options = null;
	/**
	 * Package-private so DismissListener can reset it; onTouchEvent reads it to decide whether an
	 * arrow tap opens or closes the popup.
	 */
	boolean popupShown = false;
	private LinearLayout container = null;
	/**
	 * Width in pixels of the touch zone at the right edge that toggles the popup; bitmaps 20 px
	 * wide or narrower get a doubled zone, e.g. 16 becomes 32.
	 */
	private int arrowWidth;
	OptionSelectListener optionListener;

	/**
	 * One listener is shared by every option row; it reads the clicked row's own text.
	 */
	View.OnClickListener itemClickListener = new ItemClickListener(this);
	
	/**
	 * No arrow drawable is set here and arrowWidth stays 0, so the touch zone in onTouchEvent has
	 * no width.
	 */
	public ComboBox(Context context) {
		super(context);
	}

	public ComboBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//使用自定义的箭头图片，可替换其他图片，并确保图片已经存在
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_down);
		
		BitmapDrawable d = new BitmapDrawable(bitmap);
		int intrinsicWidth = bitmap.getWidth();
		int intrinsicHeight =  bitmap.getHeight();
		arrowWidth = intrinsicWidth;
		if (arrowWidth <= 20) arrowWidth *= 2;
		// setCompoundDrawables uses the drawable's existing bounds, so they must be set before the
		// call for the arrow to have a size.
		d.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
		this.setCompoundDrawables(null, null, d, null);
		
	}

	/**
	 * Rows are appended to whatever the container already holds, and earlier rows are not removed.
	 * With null options, one blank row with no click listener is added instead.
	 */
	private void populateOptions() {
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (options != null) {
			for (int i = 0; i < options.length; i++) {
				View v = inflater.inflate(R.layout.combobox_layout, null);
				TextView txtTitle = (TextView) v.findViewById(R.id.combobox_option);
				txtTitle.setText(options[i]);
				txtTitle.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				txtTitle.setOnClickListener(itemClickListener);
				if (container == null) {
					container = new LinearLayout(getContext());
				}
				// -2 is LayoutParams.WRAP_CONTENT, so each row fills the width and wraps its
				// height.
				container.addView(v, LayoutParams.FILL_PARENT, -2);
			}
		}else{
			//没有选项，显示空白
			View v = inflater.inflate(R.layout.combobox_layout, null);
			TextView txtTitle = (TextView) v.findViewById(R.id.combobox_option);
			txtTitle.setText("");
			txtTitle.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			if (container == null) {
				container = new LinearLayout(getContext());
			}
			container.addView(v, LayoutParams.FILL_PARENT, -2);
		}
	}

	/**
	 * The popup takes the field's width w; h is not used. Only the first call builds anything, so
	 * later size changes leave the popup width as it was.
	 */
	private void createPopup(int w, int h) {
		if (popup == null) {
			ScrollView scroller = new ScrollView(this.getContext());
			popup = new PopupWindow(scroller, w, LayoutParams.WRAP_CONTENT);
			if (container == null) {
				container = new LinearLayout(this.getContext());
			}
			container.setOrientation(LinearLayout.VERTICAL);

			scroller.addView(container, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			 popup.setFocusable(true);
			 // Together with setOutsideTouchable, a background drawable lets a touch outside the
			 // popup dismiss it.
			 popup.setBackgroundDrawable( new BitmapDrawable() );
			 popup.setOutsideTouchable(true);
			 popup.setOnDismissListener(new DismissListener(this));
			this.setOnFocusChangeListener(new FocusListener(this));
		}
	}

	/**
	 * 隐藏popupwindow
	 */
	final void dismissPopup() {
		if (popup != null)popup.dismiss();
	}
	
	/**
	 * 获取当前文本在选项中的索引
	 * @param strs 选项
	 * @return 返回选项index，不存在时返回-1
	 */
	public int getSelectOptionIndex(String[] strs){
		String value=this.getText().toString();
		// Empty text returns -1 without scanning; otherwise the first exact match wins, e.g. text
		// "B" with {"A","B","B"} returns 1.
		if(strs!=null&&value.length()>0){
			for(int i=0;i<strs.length;i++){
				if(strs[i].equals(value)){
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Builds the popup before the superclass handles the size change.
		createPopup(w, h);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float x = event.getRawX();
			float y = event.getRawY();
			x = event.getX();
			y = event.getY();
			// Counts as an arrow tap when x falls within the last arrowWidth pixels. With width
			// 300 and arrowWidth 32, x=280 toggles the popup, while x=200 closes it and goes on to
			// normal EditText handling.
			if (x > (this.getWidth() - arrowWidth)) {
				if (x < this.getWidth() && popup != null) {
					if (popupShown) {
						// Dismissing triggers DismissListener, which sets popupShown back to
						// false.
						dismissPopup();
						return true;
					} else {
						popupShown = true;
						popup.showAsDropDown(this);
						popup.update();
						// Taking focus means a later loss of focus reaches FocusListener, which
						// closes the popup.
						this.requestFocus();
					}
				}
				// The arrow tap is consumed, so EditText's own touch handling does not run for it.
				return true;
			} else {
				dismissPopup();
			}
		}else if(event.getAction() == MotionEvent.ACTION_DOWN){}

		return super.onTouchEvent(event);
	}
	
	/**
	 * Replaces only the image; arrowWidth keeps the value computed in the constructor. The
	 * resource must decode to a BitmapDrawable, or the cast throws.
	 */
	public void setLinkImage(int resID){
		BitmapDrawable d = (BitmapDrawable) this.getResources().getDrawable(resID);
		Bitmap bitmap = d.getBitmap();
		d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		this.setCompoundDrawables(null, null, d, null);
	}
	
	/**
	 * 设置选项
	 * @param options 选项
	 * @param listener 选项选中监听
	 */
	public void setOption(String[] options,OptionSelectListener listener){
		this.options = options;
		this.optionListener=listener;
		populateOptions();
	}
	
	/**
	 * 选中option选项
	 * @param opIndex  选项索引
	 */
	public void setSelectOption(int opIndex){
		// Sets the text only and does not call the option listener; an index outside the array is
		// ignored.
		if (opIndex >= 0 && opIndex<options.length) {
			this.setText(options[opIndex]);
		}
	}
}
