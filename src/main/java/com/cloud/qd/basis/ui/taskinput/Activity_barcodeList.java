/*
 * Barcode entry screen that collects products from scanned or typed barcodes. setData starts a
 * TaskQueueThread, registers a receiver for the scan broadcast action, wires up the mode radios,
 * buttons, text watcher and list adapter, and installs BarcodeHandler as the handler. Barcodes
 * returned by an activity started with request code 0 are also passed to that handler. exit and
 * onDestroy both stop the thread and null the field, so it is stopped once whichever runs first,
 * and onDestroy also unregisters the receiver.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Vector;

public class Activity_barcodeList extends BaseActivity {
	private RadioButton manualRadio;
	private RadioButton scanRadio;
	EditText barcodeEdit;
	private Button clearButton;
	private Button submitButton;
	private ListView listView;
	LinearLayout emptyLayout;
	/**
	 * index is a second name for barcodeAdapter; both refer to the adapter created in setData.
	 */
	PtypeListAdapter barcodeAdapter, index;
	
	/**
	 * unitList is the same list object as entities, not a copy, so changes through either name
	 * show in both; numList and checkedList alias checkedStates and barcodes in the same way.
	 */
	ArrayList<PtypeEntity> entities = new ArrayList<PtypeEntity>(), unitList = entities;
	ArrayList<Boolean> checkedStates = new ArrayList<Boolean>(), numList = checkedStates;
	Vector<BarcodeLookupTask> rows = new Vector<BarcodeLookupTask>();
	ArrayList<String> barcodes = new ArrayList<String>(), checkedList = barcodes;
	int scanType = 0;
	
	private BroadcastReceiver scanReceiver;
	

	private TaskQueueThread scanThread;
	TextWatcher textWatcher = new BarcodeTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_activity_barcode_list);

		initView();
		setData();
	}

	@Override
	public void initView() {
		scanType = this.getIntent().getIntExtra("scanType", 0);
		
		manualRadio = (RadioButton) findViewById(R.id.barcode_list_select_mode_manual);
		scanRadio = (RadioButton) findViewById(R.id.barcode_list_select_mode_scan);
		
		// Scan type 2 hides the scan radio and leaves manual entry only; without the extra,
		// scanType is 0.
		if(scanType == 2){
			scanRadio.setVisibility(RadioButton.GONE);
		}
		
		
		clearButton = (Button) findViewById(R.id.barcode_list_clear_btn);
		submitButton = (Button) findViewById(R.id.barcode_list_submit_btn);
		barcodeEdit = (EditText) findViewById(R.id.scan_edit);
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is hidden before and after barcodeEdit takes focus, so the edit can
		// receive input without the keyboard showing.
		imm.hideSoftInputFromWindow(barcodeEdit.getWindowToken(), 0);
		
		barcodeEdit.requestFocus();
		
		listView = (ListView) findViewById(R.id.barcodes);
		
		InputMethodManager imm_ = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm_.hideSoftInputFromWindow(barcodeEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		InputMethodManager imm1 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm1.hideSoftInputFromWindow(barcodeEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		// Overlay with centered placeholder text, laid over the whole content view by
		// addContentView rather than defined in the layout file.
		this.emptyLayout = new LinearLayout(this);
		emptyLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		emptyLayout.setOrientation(LinearLayout.HORIZONTAL);
		emptyLayout.setGravity(Gravity.CENTER);
		TextView view = new TextView(this);
		view.setTextSize(20);
		view.setText("等待您录入数据...");
		view.setTextColor(Color.BLACK);
		emptyLayout.addView(view);
		this.addContentView(emptyLayout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setData() {
		scanThread = new TaskQueueThread(this);
		// The queue thread starts before the receiver is registered and is stopped in exit or
		// onDestroy.
		scanThread.start();

		scanReceiver = new BarcodeReceiver(this);
		registerReceiver(scanReceiver, new IntentFilter("com.cloud.qd.basis.ui.taskinput.scan"));
		clearButton.setOnClickListener(new ScanClickListener(this));
		submitButton.setOnClickListener(new SerialScanClickListener(this));
		manualRadio
				.setOnCheckedChangeListener(new ModeBarcodeCheckListener(this));
		scanRadio.setOnCheckedChangeListener(new ModeSerialCheckListener(this));
		barcodeEdit.setOnTouchListener(new InputDisableTouchListener(this));
		findViewById(R.id.barcode_list_back_btn).setOnClickListener(
				new ExitClickListener(this));
		findViewById(R.id.barcode_list_confirm_btn).setOnClickListener(
				new ConfirmClickListener(this));
		findViewById(R.id.barcode_list_inquire_btn).setOnClickListener(
				new SearchClickListener(this));
		// The adapter is built over the entities list itself, which unitList also names.
		index = barcodeAdapter = new PtypeListAdapter(this, entities);
		listView.setAdapter(barcodeAdapter);
		barcodeEdit.addTextChangedListener(textWatcher);

		handler = new BarcodeHandler(this);
	}

	/**
	 * Left-pads a number with zeros to three digits: 5 gives "005" and 42 gives "042", while 123
	 * or 1234 stay as they are.
	 */
	public String stringFormatByNumber(int number) {
		String ret = "" + number;
		int length = ret.length();
		switch (length) {
		case 1:
			ret = "00" + ret;
			break;
		case 2:
			ret = "0" + ret;
			break;
		}
		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回
			// Back is consumed and routed through exit, so the queue thread is stopped before the
			// screen finishes.
			exit();
			return true;
		default:
			break;
		}
		// Only back is handled here; every other key goes to the base class.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void exit() {
		if (scanThread != null) {
			scanThread.setStop();
			// Nulling the field keeps onDestroy from stopping the thread a second time.
			scanThread = null;
		}
		this.finish();
	}

	@Override
	public void onListener(Object... params) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 carries a scanner result. An empty barcode shows an error toast, and any
		// other value is wrapped as a one-element "barcode" string array and sent to the handler.
		if (requestCode == 0) {
			if (data != null) {
				String barcode = data.getStringExtra("barcode");
				if (barcode.equals("")) {
					DialogUtils.showToastLong(this, R.string.comm_message_scan_error);
				} else {
					Message msg = new Message();
					Bundle data1 = new Bundle();
					data1.putStringArray("barcode", new String[] { barcode });
					msg.setData(data1);
					handler.sendMessage(msg);
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (scanThread != null) {
			scanThread.setStop();
			scanThread = null;
		}
		if (scanReceiver != null) {
			// The receiver is released only here, after the queue thread is stopped, and the field
			// is nulled once it is gone.
			unregisterReceiver(scanReceiver);
			scanReceiver = null;
		}
	}
}
