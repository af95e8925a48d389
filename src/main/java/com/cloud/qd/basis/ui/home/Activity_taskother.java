/*
 * Builds the "other" grid page, one of the three pages MainActivityGroup hosts. setData fills
 * functionList with four FunctionItems, each carrying a doc type, shows them through
 * FunctionGridAdapter and routes taps to TaskOtherItemClickListener. setData runs in onCreate and
 * again on every onResume, so the grid and check-in entity are rebuilt each time the page comes
 * back.
 */
package com.cloud.qd.basis.ui.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.dao.MobileCheckInDao;
import com.cloud.qd.basis.datainfo.entity.MobileCheckInEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * Other-functions grid of the home screen: operate settings, task progress (sync), about and
 * help. Doc types follow TaskOtherItemClickListener.
 */
public class Activity_taskother extends BaseActivity {
	private GridView gridView;
	/**
	 * Package-visible so the item listener can reach the tapped item; list order is the grid
	 * order.
	 */
	ArrayList<FunctionItem> functionList = new ArrayList<FunctionItem>();
	/**
	 * Reloaded on every setData, so it reflects the check-in at the last resume.
	 */
	MobileCheckInEntity checkInEntity;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is taken on key down and sent to exitProgram; returning true stops the default
		// handling from finishing the page.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			exitProgram();
			return true;
		}
		return super.dispatchKeyEvent(event);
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
	}

	/**
	 * The tip is always empty; the call order decides each item's position in the grid.
	 */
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
		checkInEntity = new MobileCheckInDao(myApp).getCurrentMobileCheckIn();
		// setData runs on every resume, so without clearing, the four items would be appended
		// again each time.
		functionList.clear();
		// Doc types 17, 18, 19 and 27 are what the item listener receives for the four cells, in
		// that order.
		addItem(R.string.operateSettings, R.drawable.xml_home_editgoods, R.drawable.ic_goods_refresh, 17);
		addItem(R.string.task_progress_header_basedata_sync, R.drawable.xml_home_huifu, R.drawable.ic_huifu, 18);
		addItem(R.string.about, R.drawable.xml_home_goodsinfo, R.drawable.ic_goodsinfo, 19);
		addItem(R.string.helpword, R.drawable.xml_home_reporttesk, R.drawable.ic_wdrwreport, 27);
		FunctionGridAdapter adapter = new FunctionGridAdapter(this, functionList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new TaskOtherItemClickListener(this));
	}

	@Override
	public void onResume() {
		// The grid is rebuilt before the base class's onResume runs.
		setData();
		super.onResume();
	}

	@Override
	public void exit() {
		finish();
	}
}
