/*
 * Base for the tabbed ActivityGroup screens. onCreate resolves the home launcher activity,
 * registers a BroadcastRegistrar and stores the application; onDestroy cancels the toast and
 * unregisters. exitProgram(int) shows an exit or logout confirmation depending on the warning
 * type, each with its own listener. exitProgram(Context) uses the resolved home activity to leave
 * the app to the launcher. Certain hardware keys are consumed, and subclasses supply exit,
 * initView and setData.
 */
package com.cloud.qd.basis.ui.base;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.widget.LongToast;
import com.cloud.qd.basis.common.dialog.DialogUtils;

public abstract class BaseActivityGroup extends ActivityGroup {

	/**
	 * Warning types accepted by exitProgram(int): WARN_LOGOUT selects the logout prompt and
	 * WARN_EXIT selects the exit prompt.
	 */
	public static final int WARN_LOGOUT = 1;
	public static final int WARN_EXIT = 2;

	public Handler handler;
	// 以下处理退出对话框确认时的处理
	private DialogInterface.OnClickListener listeners = new GroupExitListener(this);

	private DialogInterface.OnClickListener listeners2 = new LoginRedirectListener(
			this);

	protected BroadcastRegistrar receiver;

	public MyApplication application;

	// 覆盖onBroadCastReceiver方法可以直接收到广播信息
	public void OnBroadCastReceiver(Context context, Intent intent) {
	};

	private ResolveInfo homeInfo;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before any content is set, which the window feature API requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 获取桌面Activity信息
		PackageManager pm = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		homeInfo = pm.resolveActivity(intent, 0);

		// 注册广播
		receiver = new BroadcastRegistrar(BaseActivityGroup.this, this);
		// The application is stored only after the receiver is built, so the BroadcastRegistrar
		// constructor cannot read this field.
		application = (MyApplication) getApplication();

	}

	@Override
	protected void onDestroy() {
		LongToast.getInstance(BaseActivityGroup.this).cancel();
		super.onDestroy();
		try {
			receiver.unregistBroad();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 重写按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Call, star, camera and search keys return true without further handling, so they do
		// nothing on these screens; every other key goes to the superclass.
		boolean processed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_CALL: // 拨号键
		case KeyEvent.KEYCODE_STAR: // 星号键
		case KeyEvent.KEYCODE_CAMERA: // 拍照键
		case KeyEvent.KEYCODE_SEARCH: // 搜索键
			processed = true; // 不做任何处理
			break;
		default:
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}

	/**
	 * 不经过退出警告的退出
	 */
	public void exitForError() {
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public abstract void exit();

	Dialog dialog_exit = null;

	/**
	 * If the dialog is showing, this only closes it. Otherwise warnType must be WARN_EXIT or
	 * WARN_LOGOUT, because another value leaves dialog_exit unassigned before it is configured and
	 * shown.
	 */
	public void exitProgram(int warnType) {
		if (null != dialog_exit && dialog_exit.isShowing()) {
			dialog_exit.dismiss();
		} else {
			if (warnType == WARN_EXIT) {
				dialog_exit = DialogUtils.creatDialog(this, R.string.app_name,
						R.string.warn_exit);

				// 将按钮添加到对话框,并添加监听器
				DialogUtils
						.addDialogButtons(dialog_exit, new int[] {
								DialogInterface.BUTTON_POSITIVE,
								DialogInterface.BUTTON_NEUTRAL }, new int[] {
								R.string.ok, R.string.cancel }, listeners);
			} else if (warnType == WARN_LOGOUT) {
				dialog_exit = DialogUtils.creatDialog(this, R.string.app_name,
						R.string.warn_logout);
				// 将按钮添加到对话框,并添加监听器
				DialogUtils
						.addDialogButtons(dialog_exit, new int[] {
								DialogInterface.BUTTON_POSITIVE,
								DialogInterface.BUTTON_NEUTRAL }, new int[] {
								R.string.ok, R.string.cancel }, listeners2);
			}
			dialog_exit.setCanceledOnTouchOutside(true);
			dialog_exit.setCancelable(true);
			dialog_exit.show();

		}
	}

	/**
	 * 退出到主界面
	 */
	public void exitProgram(Context nullContext) {
		// The argument is ignored; this starts the home activity resolved in onCreate.
		minActiticy();
	}

	private void minActiticy() {
		ActivityInfo ai = homeInfo.activityInfo;
		Intent startIntent = new Intent(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		startIntent.setComponent(new ComponentName(ai.packageName, ai.name));
		startActivity(startIntent);

	}

	/**
	 * 初始化组件
	 */
	public abstract void initView();

	/**
	 * 数据处理
	 */
	public abstract void setData();

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		LongToast.getInstance(BaseActivityGroup.this).cancel();
		super.onStop();
	}
}
