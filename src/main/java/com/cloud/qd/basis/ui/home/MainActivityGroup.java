/*
 * Main screen as an ActivityGroup: three page activities are started through the
 * LocalActivityManager and their decor views stacked in a ViewFlipper. The bottom tab buttons and
 * the gotoSearch and other broadcasts switch pages through showPage, while the two sync broadcasts
 * become handler messages 101 and 102. Those numbers are also the dialog ids in onCreateDialog,
 * and page index 0 to 2 must match both the tab array and the order of the addPage calls.
 */
package com.cloud.qd.basis.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.ui.base.BaseActivityGroup;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;

/**
 * 主界面：录入、查询、其他三个功能表格放在一个ViewFlipper中，由底部三个按钮切换。
 */
public class MainActivityGroup extends BaseActivityGroup implements
		View.OnClickListener {

	private ViewFlipper viewFlipper;
	private TextView userText;
	private TextView ztText;
	/**
	 * Index i is the button for flipper child i, so this order must match the addPage order.
	 */
	private Button[] tabButtons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitygroup_mainmenu);
		// The handler is assigned before initView registers the broadcasts whose delivery uses it.
		handler = new MainHandler(this);
		application.setMainactivity(this);
		initView();
		setData();
	}

	@Override
	public void initView() {
		viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper_mainmenuview);
		userText = (TextView) findViewById(R.id.main_user);
		ztText = (TextView) findViewById(R.id.main_zt);
		tabButtons = new Button[] {
				(Button) findViewById(R.id.btn_mainmenu_taskinput),
				(Button) findViewById(R.id.btn_mainmenu_tasksearch),
				(Button) findViewById(R.id.btn_mainmenu_taskother) };
		for (Button button : tabButtons)
			button.setOnClickListener(this);
		// Four actions are registered: two change the page, two post sync messages.
		receiver.registBroad(BroadcastRegistrar.gotoSearchAction);
		receiver.registBroad(BroadcastRegistrar.otherAction);
		receiver.registBroad(BroadcastRegistrar.syncAction);
		receiver.registBroad(BroadcastRegistrar.forceSyncAction);
	}

	@Override
	public void setData() {
		userText.setText(application.getStaticUserInfo().getLoginName());
		ztText.setText(application.getStaticUserInfo().getCompanyZt());
		// Call order fixes the child indexes: input 0, search 1, other 2; onClick and the
		// broadcasts depend on this.
		addPage("taskinput", Activity_taskInput.class);
		addPage("tasksearch", Activity_tasksearch.class);
		addPage("taskother", Activity_taskother.class);
		// The input page is shown first, with only its tab selected.
		showPage(0);
	}

	private void addPage(String id, Class<?> activityClass) {
		// Each page runs as an embedded activity under its id; only its window's decor view is
		// placed in the flipper.
		View page = getLocalActivityManager().startActivity(id,
				new Intent(this, activityClass)).getDecorView();
		viewFlipper.addView(page);
	}

	/**
	 * Also keeps the tab highlight in step. Example: showPage(1) shows the search grid and leaves
	 * only the middle button selected.
	 */
	void showPage(int index) {
		viewFlipper.setDisplayedChild(index);
		for (int i = 0; i < tabButtons.length; i++)
			tabButtons[i].setSelected(i == index);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mainmenu_taskinput:
			showPage(0);
			break;
		case R.id.btn_mainmenu_tasksearch:
			showPage(1);
			break;
		case R.id.btn_mainmenu_taskother:
			showPage(2);
			break;
		}
	}

	@Override
	public void OnBroadCastReceiver(Context context, Intent intent) {
		String action = intent.getAction();
		// Comparing constant to action stays false for a null action instead of throwing.
		if (BroadcastRegistrar.gotoSearchAction.equals(action))
			showPage(1);
		else if (BroadcastRegistrar.otherAction.equals(action))
			showPage(2);
		else if (BroadcastRegistrar.syncAction.equals(action))
			handler.sendEmptyMessage(101);
		else if (BroadcastRegistrar.forceSyncAction.equals(action))
			handler.sendEmptyMessage(102);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 101:// 未同步，询问是否同步
			// This dialog is cancelable, so it can also be closed without pressing either button.
			return new AlertDialog.Builder(this).setTitle(R.string.app_name)
					.setMessage(R.string.Message_syncache)
					.setPositiveButton(R.string.ok, new StartSyncClickListener(this))
					.setNeutralButton(R.string.cancel, new DismissClickListener(this))
					.create();
		case 102:// 必须同步，否则退出
			// setCancelable(false) leaves only the two buttons to close it; cancel is wired to
			// ExitClickListener instead of a plain dismiss.
			return new AlertDialog.Builder(this).setTitle(R.string.app_name)
					.setMessage(R.string.Message_syncache).setCancelable(false)
					.setPositiveButton(R.string.ok, new StartSyncDialogListener(this))
					.setNeutralButton(R.string.cancel, new ExitClickListener(this))
					.create();
		}
		// Any other id goes to the base class; Android caches each created dialog per id and
		// reuses it on later showDialog calls.
		return super.onCreateDialog(id);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back is taken on key down and routed to exitProgram with WARN_EXIT, rather than
			// letting the group finish directly.
			exitProgram(WARN_EXIT);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void exit() {
		finish();
	}
}
