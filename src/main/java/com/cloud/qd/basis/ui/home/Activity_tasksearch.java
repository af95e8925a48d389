/*
 * Builds the search grid page hosted by MainActivityGroup. setData fills functionList with nine
 * FunctionItems, each with a doc type, shows them through FunctionGridAdapter and routes taps to
 * TaskSearchItemClickListener. Unlike the other page, it is rebuilt only in onCreate and whenever
 * the taskSearchAction broadcast arrives, not on resume.
 */
package com.cloud.qd.basis.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;

import java.util.ArrayList;

/**
 * Search grid of the home screen: drafts, orders, stock, balances, held bills, stock counts,
 * partners, reports and history. Doc types follow TaskSearchItemClickListener.
 */
public class Activity_tasksearch extends BaseActivity {
	private GridView gridView;
	/**
	 * Package-visible so the item listener can look up the tapped item by grid position.
	 */
	ArrayList<FunctionItem> functionList = new ArrayList<FunctionItem>();

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is taken on key down and sent to exitProgram; returning true stops the default
		// finish.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			exitProgram();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void OnBroadCastReceiver(Context context, Intent intent) {
		// The base class handles the broadcast first; only taskSearchAction triggers a rebuild.
		super.OnBroadCastReceiver(context, intent);
		if (intent.getAction().equals(BroadcastRegistrar.taskSearchAction))
			setData();
	}

	@Override
	public void onClick(View clickView) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_function);
		initView();
		setData();
	}

	@Override
	public void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		// Registration happens in initView, before setData, so the rebuild broadcast is heard for
		// the page's whole life.
		BroadcastHelper.registBroad(BroadcastRegistrar.taskSearchAction);
	}

	private void addItem(int name, int drawable, int icon, int docType) {
		FunctionItem item = new FunctionItem();
		item.setFunctionName(name);
		item.setFunctionDrawableId(drawable);
		item.setFunctionIconId(icon);
		item.setFunctionTip("");
		item.setDoc_type(docType);
		functionList.add(item);
	}

	@Override
	public void setData() {
		// Clearing is needed because each taskSearchAction broadcast calls setData again and would
		// otherwise append nine more items.
		functionList.clear();
		// Doc types here are not in grid order: the first two cells send 10 and 9. Doc type 27
		// also appears on the help cell of Activity_taskother.
		addItem(R.string.draftSelect, R.drawable.xml_home_report, R.drawable.ic_report, 10);
		addItem(R.string.orderSelect, R.drawable.xml_home_sellorder, R.drawable.ic_sellorder, 9);
		addItem(R.string.query_stock_info, R.drawable.xml_home_pandian, R.drawable.ic_pandian, 11);
		addItem(R.string.recevePay, R.drawable.xml_home_monthreport, R.drawable.ic_reciver, 12);
		addItem(R.string.hangSelect, R.drawable.xml_home_sell, R.drawable.ic_sellout, 13);
		addItem(R.string.checktable, R.drawable.xml_home_pandian, R.drawable.ic_pandian, 27);
		addItem(R.string.companySelect, R.drawable.xml_home_goodsinfo, R.drawable.ic_goodsinfo, 22);
		addItem(R.string.report, R.drawable.xml_home_reportgoods, R.drawable.ic_reportgoods, 23);
		addItem(R.string.historyFile, R.drawable.xml_home_reporttesk, R.drawable.ic_wdrwreport, 25);
		FunctionGridAdapter adapter = new FunctionGridAdapter(this, functionList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new TaskSearchItemClickListener(this));
	}

	@Override
	public void exit() {
		finish();
	}
}
