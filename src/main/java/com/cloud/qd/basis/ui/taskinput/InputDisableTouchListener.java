package com.cloud.qd.basis.ui.taskinput;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class InputDisableTouchListener
		implements android.view.View.OnTouchListener
{

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Let the field handle the touch with the input type cleared so no soft keyboard opens
        int i = activity.barcodeEdit.getInputType();
        activity.barcodeEdit.setInputType(InputType.TYPE_NULL);
        activity.barcodeEdit.onTouchEvent(motionevent);
        activity.barcodeEdit.setInputType(i);
        // Returning true consumes the event, so the field does not handle it a second time.
        return true;
    }

    final Activity_barcodeList activity;

    InputDisableTouchListener(Activity_barcodeList activity_barcodelist)
    {
        super();
        activity = activity_barcodelist;
    }
}
