/*
 * Drop-down selector built on a non-editable EditText: tapping it toggles a PopupWindow holding a
 * scrollable vertical list of up to ten option rows. setMyOption or setOption stores the options,
 * rebuilds the rows and shows the first option. The popup is created once, on the first size
 * change while the view is enabled. It shares the container LinearLayout with buildItems, so
 * either one may create it first. A tapped row goes to SpinnerItemClickListener, which updates the
 * text, selectedPosition and selectListener.
 */
package com.cloud.qd.basis.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cloud.view.basis.util.OptionSelectListener;

/**
 * 选择控件
 */
public class MySpinner extends EditText {

    public MySpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MySpinner(Context context) {
        super(context);
    }

    /**
     * 下拉框内容控件
     */
    private LinearLayout container = null;
    /**
     * 字体颜色
     */
    private int comboTextColor = Color.parseColor("#15c1f3");
    /**
     * 是否可以使用
     */
    private boolean enabled = true;

    /**
     * Shared by every option row; it reads each row's tag to learn the chosen index.
     */
    View.OnClickListener itemClickListener = new SpinnerItemClickListener(this);

    /**
     * 下拉框窗口
     */
    private PopupWindow popup = null;

    /**
     * 选项
     */
    private String[] options = null;

    /**
     * Index of the last option chosen by a tap or by setSelectItemPosition; buildItems leaves it
     * unchanged.
     */
    int selectedPosition = 0;

    /**
     * May stay null; the click listener checks it before calling.
     */
    OptionSelectListener selectListener;

    /**
     * Only this constructor adds the right-hand marker icon and the border and turns off the
     * cursor and keyboard input; the other two constructors leave a plain EditText look.
     */
    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.marker);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bit);
        bitmapDrawable.setBounds(0, 0, bit.getWidth(), bit.getHeight());
        this.setCompoundDrawables(null, null, bitmapDrawable, null);

        this.setBackgroundResource(R.drawable.border_edittext);
        this.setCursorVisible(false);
        this.setInputType(EditorInfo.TYPE_NULL);
    }

    /**
     * 初始化数据
     */
    private void buildItems() {
        if (container != null) {
            container.removeAllViews();
        }

        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (options != null) {
            // Only the first ten options get rows, so 15 options give 10 rows, though
            // setSelectItemPosition can still show a later option's text.
            int count = options.length >= 10 ? 10 : options.length;
            for (int i = 0; i < count; i++) {
                View view = inflater.inflate(R.layout.simple_option_item, null);
                TextView textView = (TextView) view
                        .findViewById(R.id.textViewItem);
                textView.setText(options[i]);
                textView.setTextColor(Color.BLACK);
                // Rows of these two specific boxes use the combo text color instead of black.
                if (this.getId() == R.id.shipperComBoBox
                        || this.getId() == R.id.deleveryCustComBoBox) {
                    textView.setTextColor(comboTextColor);
                }

                textView.setGravity(Gravity.CENTER);
                // The row's index, which SpinnerItemClickListener parses back to set
                // selectedPosition.
                textView.setTag(i);
                textView.setOnClickListener(itemClickListener);

                // 将下拉项加入到下拉框容器中
                if (container == null) {
                    container = new LinearLayout(this.getContext());
                }
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            setTextColor(comboTextColor);
            // Shows the first option but leaves selectedPosition as it was; an empty array shows
            // empty text and builds no rows.
            setText(options.length > 0 ? options[0] : "");
        } else {
            // With no options, a single blank row is added without a tag, so tapping it clears the
            // text without changing selectedPosition or calling the listener.
            View view = inflater.inflate(R.layout.simple_option_item, null);
            TextView textView = (TextView) view
                    .findViewById(R.id.textViewItem);
            textView.setText("");
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(itemClickListener);

            // 将下拉项加入到下拉框容器中
            if (container == null) {
                container = new LinearLayout(this.getContext());
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * 初始化下拉框窗口
     *
     */
    private void setupPopup(int width, int height) {
        // Built only once, so later size changes keep the first width; the height argument is not
        // used because the window wraps its content.
        if (popup == null) {
            ScrollView scrollView = new ScrollView(this.getContext());

            popup = new PopupWindow(scrollView, width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 将容器加入到滚动控件中(选项过多时以滚动的形式显示)
            if (container == null) {
                container = new LinearLayout(this.getContext());
            }
            container.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(container, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // A focusable window with a background drawable takes key input and can be closed by a
            // tap outside it.
            popup.setFocusable(true);
            // 允许点击外部区域
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new PaintDrawable());
            // The focus listener is attached only once the popup exists.
            this.setOnFocusChangeListener(new SpinnerFocusListener(this));
        }
    }

    final void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public String[] getOption() {
        return options;
    }

    public int getSelectItemPosition() {
        return selectedPosition;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth,
                                 int oldHeight) {
        // While disabled, the popup is not set up and the superclass is not told of the new size.
        if (enabled) {
            setupPopup(width, height);
            super.onSizeChanged(width, height, oldWidth, oldHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        // Each finger lift toggles the popup; nothing happens until onSizeChanged has created it.
        if (event.getAction() == MotionEvent.ACTION_UP && popup != null) {
            if (popup.isShowing()) {
                dismissPopup();
            } else {
                popup.showAsDropDown(this);
                // 更新popupWindow
                popup.update();
                // 不会拉起键盘
                this.requestFocus();
            }
        }
        // The event still goes through EditText's own handling after the toggle.
        return super.onTouchEvent(event);
    }

    public void setComboxTextColor(int color) {
        comboTextColor = color;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    public void setMyOption(String[] myOption) {
        options = myOption;
        buildItems();
    }

    public void setMyOption(String[] myOption,
                            OptionSelectListener onSelectListener) {
        options = myOption;
        selectListener = onSelectListener;
        buildItems();
    }

    public void setOption(String... option) {
        options = option;
        buildItems();
    }

    public void setSelectItemPosition(int position) {
        selectedPosition = position;
        // Only a position inside the options array changes the shown text; any other value is
        // stored as it is.
        if (options != null && position < options.length) {
            setText(options[position]);
        }
    }

}
