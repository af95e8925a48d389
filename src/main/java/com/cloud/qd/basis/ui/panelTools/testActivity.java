/*
 * Test screen that loads R.layout.test and wires its two MyEditText fields. The first field gets a
 * MultiPanelClickListener and the second a NamePanelClickListener, each built with this activity.
 * The BaseActivity hooks initView, exit and setData do nothing here.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.content.Context;
import android.os.Bundle;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.ui.base.BaseActivity;

public class testActivity extends BaseActivity {
	MyEditText firstEdit;
	MyEditText secondEdit;
	Context context;
	BaseActivity activity;
	@Override
	public void initView() {

	}

	@Override
	public void exit() {

	}

	@Override
	public void setData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		firstEdit = (MyEditText) findViewById(R.id.first_edit);
		secondEdit= (MyEditText) findViewById(R.id.second_edit);
		activity = this;
		this.context = this;
		// Called with the application before the click listeners are set; its return value is not
		// kept.
		PanelManager.getInstance((MyApplication) getApplication());
		firstEdit.setOnClickListener(new MultiPanelClickListener(this));
		secondEdit.setOnClickListener(new NamePanelClickListener(this));

	}

}
