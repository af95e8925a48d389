/*
 * Edit field that never opens a keyboard. init saves the input type declared in the layout into
 * the public inputType field and then sets TYPE_NULL, and touches go to an EditTextTouchListener
 * built with this view and the activity. Date fields start out showing today's date, and tags and
 * a search type are kept for callers.
 */
package com.cloud.qd.basis.android.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyEditText extends EditText {
    DatePickerDialog datePicker;
    public int inputType;
    private boolean showInputText = false;
    public Object[] tags;
    SEARCH_TYPE searchType;

    boolean touchAble = true;

    public MyEditText(Context context) {
        super(context);
        init(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Adds up each character's width rounded up, so widths 3.2 and 4.0 give 4 + 4 = 8. Null or
     * empty text gives 0.
     */
    public static int getStringWidth(Paint mPaint, String text) {
        if ((text == null) || (text.length() <= 0)) {
            return 0;
        }
        int j = text.length();
        float[] widths = new float[j];
        mPaint.getTextWidths(text, widths);
        int i = 0;
        for (int k = 0; k < j; k++) {
            i += (int) Math.ceil(widths[k]);
        }
        return i;
    }

    /**
     * The context argument is not used; the listener gets only this view and the activity.
     */
    public void addTouchListener(BaseActivity baseActivity, Context context) {
        setOnTouchListener(new EditTextTouchListener(this, baseActivity));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }

    public Object[] getMyTag() {
        return tags;
    }

    public SEARCH_TYPE getSearchType() {
        return searchType;
    }

    /**
     * Called from every constructor after super, so the layout's inputType attribute has already
     * been applied when getInputType reads it.
     */
    public void init(Context context) {
        setTextColor(Color.parseColor("#15c1f3"));
        setCursorVisible(false);
        setBackgroundResource(R.drawable.edittext_select);
        // The type from the layout is saved before it is cleared below. The field keeps the
        // original, while the view itself shows no keyboard.
        inputType = getInputType();
        switch (inputType) {
            // Date/time fields lose their background and start with today's date as yyyy-MM-dd.
            case InputType.TYPE_CLASS_DATETIME:
                setBackgroundDrawable(null);
                setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                break;
        }
        setInputType(InputType.TYPE_NULL);
    }

    public boolean isShowInputText() {
        return showInputText;
    }

    public void setMyTag(Object... tags) {
        this.tags = tags;
    }

    public void setSearchType(SEARCH_TYPE searchType) {
        this.searchType = searchType;
    }

    public void setShowInputText(boolean showInputText) {
        this.showInputText = showInputText;
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }
}
