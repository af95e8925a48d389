/*
 * Edit field with a drop-down arrow drawn at its right edge and a popup list built from an array
 * of option strings. setMyOption or setOption stores the array and rebuilds the option rows inside
 * optionContainer; the popup that holds that container in a ScrollView is created once, on the
 * first size change, at the field's width. Clicks, touches and focus changes go to listener
 * classes constructed with this instance. addTouchListener has to run before showPanel, since it
 * is the only place activity is set.
 */
package com.cloud.qd.basis.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.view.basis.util.OptionSelectListener;

public class ComboBox extends EditText {
    private BaseActivity activity;
    private Context context;
    private Object comboBoxTag;
    OptionSelectListener optionCallback;
    boolean isInput = true;
    boolean isSelect = true;
    private SEARCH_TYPE searchType;
    private int textColor = Color.parseColor("#15c1f3");
    PopupWindow popupWindow = null;
    private String[] options = null;
    private LinearLayout optionContainer = null;
    View.OnClickListener clickListener = new ComboBoxItemClickListener(this);
    int width;

    /**
     * This constructor sets no arrow icon and leaves width at 0; only the attribute constructor
     * does that work.
     */
    public ComboBox(Context context) {
        super(context);
    }

    public ComboBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.list_down);
        BitmapDrawable rightDrawable = new BitmapDrawable(pic);
        int rightimg_width = pic.getWidth();
        int rightimg_height = pic.getHeight();
        width = rightimg_width;
        // width is the arrow icon's width, multiplied by four when the icon is no wider than the
        // black_title_height dimension; for example a 20 px icon against a 48 px dimension gives
        // 80.
        if (width <= getResources().getDimension(R.dimen.black_title_height)) {
            width = 4 * width;
        }
        rightDrawable.setBounds(0, 0, rightimg_width, rightimg_height);
        setCompoundDrawables(null, null, rightDrawable, null);
    }

    /**
     * Clears the container and inflates one row per option, capped at ten, so 15 options give rows
     * 0 to 9 only. Each row's text view carries this field's tag and shares clickListener. With a
     * null array a single empty row is added instead, and the field's own text color is left
     * unchanged.
     */
    private void refreshOptionViews() {
        if (optionContainer != null) {
            optionContainer.removeAllViews();
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (options != null) {
            int count = options.length >= 10 ? 10 : options.length;
            View tv;
            TextView textView;
            for (int i = 0; i < count; i++) {
                tv = inflater.inflate(R.layout.list_item_option_layout, null);
                textView = (TextView) tv.findViewById(R.id.name_text_view);
                textView.setText(options[i]);
                textView.setTextColor(Color.BLACK);
                textView.setGravity(Gravity.CENTER);
                textView.setTag(getTag());
                textView.setOnClickListener(clickListener);
                if (optionContainer == null) {
                    optionContainer = new LinearLayout(getContext());
                }
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row fills the container's
                // width and takes its own height.
                optionContainer.addView(tv, -1, -2);
            }
            this.setTextColor(textColor);
        } else {
            View tv = inflater.inflate(R.layout.list_item_option_layout, null);
            TextView textView = (TextView) tv.findViewById(R.id.name_text_view);
            textView.setText("");
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(clickListener);
            if (optionContainer == null) {
                optionContainer = new LinearLayout(getContext());
            }
            optionContainer.addView(tv, -1, -2);
        }
    }

    private void initPopup(int w, int h) {
        // Only runs while popupWindow is null, so later size changes keep the first width. Its
        // focus listener replaces one set earlier by addTouchListener, because a view holds a
        // single OnFocusChangeListener; whichever of the two runs last is in effect.
        if (this.popupWindow == null) {
            ScrollView scroll = new ScrollView(this.getContext());
            this.popupWindow = new PopupWindow(scroll, w, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (optionContainer == null) {
                optionContainer = new LinearLayout(this.getContext());
            }
            optionContainer.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(optionContainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A non-focusable popup leaves focus with this field. Outside touches dismiss it,
            // which on older platform versions works only when a background drawable is set.
            this.popupWindow.setFocusable(false);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setOutsideTouchable(true);
            //点击其它区域  隐藏下拉列表
            setOnFocusChangeListener( new ComboBoxFocusLostListener(this));
        }
    }

    /**
     * 隐藏面板
     */
    final void dismissPanel() {
        // Does nothing when the popup was never created or is already hidden.
        if (this.popupWindow != null && this.popupWindow.isShowing())
            this.popupWindow.dismiss();
    }


    /**
     * Resets both flags to true and installs touch and focus listeners. If the popup already
     * exists, its focus listener is replaced by this one. The context argument is stored
     * separately from the view's own context.
     */
    public void addTouchListener(BaseActivity baseActivity, Context context) {
        this.activity = baseActivity;
        this.context = context;
        this.isInput = true;
        this.isSelect = true;
        this.setOnFocusChangeListener(new ComboBoxFocusHideListener(this));
        this.setOnTouchListener(new ComboBoxTouchListener(this));
    }

    public Object getComboBoxTag() {
        return this.comboBoxTag;
    }

    public String[] getOption() {
        return this.options;
    }

    public SEARCH_TYPE getSearchType() {
        return this.searchType;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        initPopup(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * ComboBox的对应的Tag（可以是对象数组）
     *
     * @param obj
     */
    public void setComboBoxTag(Object obj) {
        this.comboBoxTag = obj;
    }

    /***
     * 设置选项文字颜色
     *
     * @param color
     */
    public void setComboxTextColor(int color) {
        this.textColor = color;
    }

    /**
     * 设置是否允许输入
     *
     * @param isinput 是否允许输入
     */
    public void setIsInput(boolean isinput) {
        // The cursor is hidden and the input type set to numeric whatever value is passed, so only
        // the flag differs between true and false.
        this.isInput = isinput;
        setCursorVisible(false);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
        setCursorVisible(false);
        // No soft keyboard opens, so the field can only be chosen from.
        this.setInputType(InputType.TYPE_NULL);
    }

    /**
     * The resource must be a BitmapDrawable for the cast to succeed. Bounds are set to the bitmap
     * size because setCompoundDrawables draws with the bounds as they are.
     */
    public void setLinkImage(int resId) {
        BitmapDrawable tmpBmp = (BitmapDrawable) getResources().getDrawable(resId);
        Bitmap pic = tmpBmp.getBitmap();
        tmpBmp.setBounds(0, 0, pic.getWidth(), pic.getHeight());
        this.setCompoundDrawables(null, null, tmpBmp, null);
    }

    /**
     * Leaves any earlier optionCallback in place.
     */
    public void setMyOption(String[] option) {
        this.options = option;
        refreshOptionViews();
    }

    public void setMyOption(String[] option, OptionSelectListener callBack) {
        this.options = option;
        this.optionCallback = callBack;
        refreshOptionViews();
    }

    public void setOption(String... option) {
        this.options = option;
        refreshOptionViews();
    }

    public void setSearchType(SEARCH_TYPE searchType) {
        this.searchType = searchType;
    }

    /**
     * Hides the soft keyboard for this window, then switches to numeric input with
     * select-all-on-focus. activity must already be set by addTouchListener.
     */
    public void showPanel() {
        InputMethodManager imm = (InputMethodManager) this.activity
                .getSystemService(
                        BaseActivity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.setSelectAllOnFocus(true);
    }
}
