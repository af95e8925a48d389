/*
 * Base dialog that drops the title bar and consumes the call, star, camera and search keys while
 * it is shown. Every other key goes on to Dialog's own handling.
 */
package com.cloud.qd.basis.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

public class BaseDialog  extends Dialog{

	public BaseDialog(Context context) {
		super(context);
	}
	
	public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView; InputDialog calls super.onCreate first and sets its
		// layout after, which keeps this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	// Swallows these hardware keys while the dialog is shown.
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
          case KeyEvent.KEYCODE_CALL:
              return true;
          case KeyEvent.KEYCODE_STAR:
              return true;
          case KeyEvent.KEYCODE_CAMERA:
        	  return true;
          case KeyEvent.KEYCODE_SEARCH:
        	  return true;
        }           
        // Other keys, including back, get the default Dialog behaviour.
        return super.onKeyDown(keyCode, event);
    }
}
