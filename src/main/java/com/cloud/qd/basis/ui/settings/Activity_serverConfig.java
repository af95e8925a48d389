/*
 * Shows the server configuration rows read from SettingsDao in a list. onCreate runs initView,
 * which finds the ListView, and then setData, which wires the exit button and calls setConfig.
 * ServerConfigAdapter reads serverConfigRows directly on each call, so the list shows whatever
 * array this field holds at that time.
 */
package com.cloud.qd.basis.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.ui.base.BaseActivity;

public class Activity_serverConfig extends BaseActivity {
	
	private ListView listView;
	private ServerConfigAdapter adapter;
	/**
	 * Each row is read by the adapter as {key, value, display name}. It starts as an empty array
	 * so getCount returns 0 until the DAO result is assigned.
	 */
	String[][] serverConfigRows = new String[][]{};
	/**
	 * Rows whose key is in this list show their value as text. Every other key is shown as an
	 * on/off icon.
	 */
	final static String [] HIDDEN_KEYS = new String[]{"quantityDecimal","priceDecimal"};//以数值显示而非开关图标的key

	@Override
	public void exit() {
		finish();
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.lv);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.serverConfig_exit:
			exit();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_config);
		initView();
		setData();
	}

	public void setConfig() {
		// 将list数组添加到listview中
		adapter = new ServerConfigAdapter(this);
		listView.setAdapter(adapter);
		
		SettingsDao dao=new SettingsDao(app);
		// The adapter reads this field directly, so assigning it after setAdapter still feeds the
		// list.
		serverConfigRows=dao.selectServerConfig();
	}

	@Override
	public void setData() {
		findViewById(R.id.serverConfig_exit).setOnClickListener(this);
		setConfig();
	}
}
