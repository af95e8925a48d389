/*
 * Screen that lists documents waiting to be checked, with filters for bill number, customer, bill
 * type and remark. The search button starts a new DocQueryTask on each click, and
 * DocumentListAdapter shows the shared documents list. Item clicks and long clicks go to their own
 * listeners, and gotoView routes a detail object to the matching detail screen. A receiver
 * registered in setData listens for an action named after this class and is unregistered in both
 * exit and onDestroy.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.dialog.CancelCallback;
import com.cloud.qd.basis.android.widget.dialog.ConfirmCallback;
import com.cloud.qd.basis.android.widget.dialog.InputDialog;
import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.DocumentEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchDocListEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Activity_WaitForCheck extends BaseActivity  implements
		View.OnClickListener {
	
	/**
	 * Bill type id for each position. From index 8 on, the id differs from the position: index 8
	 * holds 64, index 9 holds 8 and index 10 holds 11.
	 */
	static final int[] billTypeIds = new int[] {
		0, 1, 2, 3, 4, 5, 6, 7, 64, 8, 11};
	
	private Spinner typeSpinner;
	
	private ListView docListView;
	MyEditText billNoEdit;
	MyEditText customerEdit;
	EditText remarkEdit;
	EditText searchEdit;
	DocumentListAdapter docAdapter;
	InputDialog selectDialog;
	/**
	 * One list object is handed to the adapter in setData and handed again in onResume.
	 */
	List<DocumentEntity> documents = new ArrayList<DocumentEntity>();
	SearchDocListEntity searchParams = new SearchDocListEntity();
	
	/**
	 * Built once and reused by every dialog that ShowDialog creates.
	 */
	private ConfirmCallback dialogOkListener = new WaitForCheckConfirmListener(this);
	
	private CancelCallback dialogCancelListener = new WaitForCheckCancelListener(this);

	private BroadcastReceiver refreshReceiver = new DocumentRemoveReceiver(this);


	/**
	 * Input dialog that starts with empty text. Confirm and cancel go to WaitForCheckConfirmListener and
	 * WaitForCheckCancelListener.
	 */
	public void ShowDialog() {
		selectDialog = new InputDialog(this, dialogOkListener, dialogCancelListener);
		String title = this.getResources().getString(
				R.string.message_input_serveraddress);
		selectDialog.setViewText(title, "");
		selectDialog.setButtonText(R.string.comm_dialog_btn_confirm,
				R.string.comm_dialog_btn_cancel);
		selectDialog.show();
	}

	@Override
	public void exit() {
		// Reached from the synchronous confirm button; the receiver is released here as well as in
		// onDestroy.
		this.unregisterReceiver(refreshReceiver);
		this.finish();
	}

	/**
	 * Opens the detail screen for a document. The screen is chosen from document.getBillTypeId(),
	 * not from obj; obj only supplies the entity extra. Types 1 and 4 expect a DlyNdxOrderEntity,
	 * and the other handled types expect a DlyndxEntity, so a mismatched obj throws
	 * ClassCastException. Every handled type passes stateForm 3 and the document, while ids
	 * without a case, such as 0 or 64, open nothing. A null obj only shows a short toast.
	 */
	public void gotoView(Object obj) {
		if(obj == null)
		{
			DialogUtils.showToasShort(this, "单据详细为空!!");
			
		}else{
			switch (document.getBillTypeId()) {
			case 1:
			{
				DlyNdxOrderEntity dnte = (DlyNdxOrderEntity) obj;
				Intent intent = new Intent(this, Activity_TaskInputOrderDetail.class);
				intent.putExtra("DlyNdxOrderEntity", dnte);
				intent.putExtra("stateForm", 3);
				intent.putExtra("DocumentEntity", document);
				this.startActivity(intent);
				break;
			}
			case 2:
			{
				DlyndxEntity dnte = (DlyndxEntity) obj;
				Intent intent = new Intent(this, Activity_TaskInputDetail.class);
				intent.putExtra("DlyndxEntity", dnte);
				intent.putExtra("stateForm", 3);
				intent.putExtra("DocumentEntity", document);
				this.startActivity(intent);
				break;
			}
			case 3:
			{
				DlyndxEntity dnte = (DlyndxEntity) obj;
				Intent intent = new Intent(this,Activity_payDoc.class);
				intent.putExtra("DlyndxEntity", dnte);
				intent.putExtra("stateForm", 3);
				intent.putExtra("DocumentEntity", document);
				this.startActivity(intent);
			}
				// This break sits outside the case block but still ends case 3; cases 8 and 11 are
				// laid out the same way.
				break;
			case 4:
			{
				DlyNdxOrderEntity dnte = (DlyNdxOrderEntity) obj;
				Intent intent = new Intent(this,Activity_sellOrderDetail.class);
				intent.putExtra("DlyNdxOrderEntity", dnte);
				intent.putExtra("stateForm", 3);
				intent.putExtra("DocumentEntity", document);
				this.startActivity(intent);
				break;
			}
			case 5:
			{
				DlyndxEntity dnte = (DlyndxEntity) obj;
				Intent intent = new Intent(this,Activity_rejectgoods_input.class);
				intent.putExtra("DlyndxEntity", dnte);
				intent.putExtra("stateForm", 3);
				intent.putExtra("DocumentEntity", document);
				this.startActivity(intent);
				break;
			}
			case 6:
			{
				DlyndxEntity dnte = (DlyndxEntity) obj;
				Intent intent = new Intent(this,Activity_sellDetail.class);
				intent.putExtra("DlyndxEntity", dnte);
				intent.putExtra("stateForm", 3);
				intent.putExtra("DocumentEntity", document);
				this.startActivity(intent);
				break;
			}
			case 7:
			{
				DlyndxEntity dnte = (DlyndxEntity) obj;
				Intent intent = new Intent(this,Activity_rejectgoods_sell.class);
				intent.putExtra("DlyndxEntity", dnte);
				intent.putExtra("stateForm", 3);
				intent.putExtra("DocumentEntity", document);
				this.startActivity(intent);
				break;
			}
			case 8:
			{
				DlyndxEntity dnte = (DlyndxEntity) obj;
				Intent intent = new Intent(this, Activity_receiptDoc.class);
				intent.putExtra("DlyndxEntity", dnte);
				intent.putExtra("DocumentEntity", document);
				intent.putExtra("stateForm", 3);
				this.startActivity(intent);
			}
				break;
			case 11:
			{
				DlyndxEntity dnte=(DlyndxEntity) obj;
				Intent intent=new Intent(this,Activity_samePrice.class);
				intent.putExtra("DlyndxEntity", dnte);
				intent.putExtra("stateForm", 3);
				intent.putExtra("DocumentEntity", document);
				this.startActivity(intent);
			}
				break;
			default:
				break;
			}
		}
		
	}	
	
	
	@Override
	public void initView() {
		findViewById(R.id.wfc_select_synchronousconfirm_btn).setOnClickListener(this);
		findViewById(R.id.wfc_select_searchbill_btn).setOnClickListener(this);
		docListView = (ListView) findViewById(R.id.wfc_listview);
		billNoEdit = (MyEditText) findViewById(R.id.wfc_billno_edit);
		customerEdit = (MyEditText) findViewById(R.id.wfc_customer_edit);
		typeSpinner = (Spinner) findViewById(R.id.wfc_billtype_spinner);
		remarkEdit = (EditText) findViewById(R.id.wfc_remark_edit);
		searchEdit = (EditText) findViewById(R.id.wfc_search_edit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm only leaves the screen through exit, which unregisters the receiver and
		// finishes.
		case R.id.wfc_select_synchronousconfirm_btn:
			exit();
			break;
		case R.id.wfc_select_searchbill_btn:
			new DocQueryTask(this).execute();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_wait_for_check);
		initView();
		setData();
	}

	@Override
	public void setData() {
		billNoEdit.addTouchListener(this, this);
		customerEdit.addTouchListener(this, this);
		// Spinner entries come from R.array.bill_type, and position 0 is selected before the
		// selection listener is attached.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_spanner_item, getResources().getStringArray(R.array.bill_type));//adapter和spinner联系Adapter负责准备视图
		typeSpinner.setAdapter(adapter);
		typeSpinner.setSelection(0);
		typeSpinner.setOnItemSelectedListener(new DocTypeSelectedListener(this));

		docAdapter = new DocumentListAdapter(this, documents);
		docListView.setAdapter(docAdapter);
		docListView.setOnItemLongClickListener(new DocumentLongClickListener(this));
		
		handler = new WaitForCheckHandler(this);
		
		docListView.setOnItemClickListener(new DocumentItemClickListener(this));
		
		// Any broadcast with this action, which is named after the class, reaches DocumentRemoveReceiver.
		this.registerReceiver(refreshReceiver, new IntentFilter("com.cloud.qd.basis.ui.taskinput.Activity_WaitForCheck"));
	}
	
	@Override
	public void onListener(Object... params) {
		// Shows a network-failure toast only when at least two params arrive and the second is
		// null: (task, null) shows it, while (task) or (task, result) does not.
		if(params!=null && params.length>=2 && params[1] == null){
			LongToast toast = LongToast.getInstance(Activity_WaitForCheck.this);
			toast.setText(R.string.message_network_failed);
			toast.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// exit may already have unregistered the receiver, and unregistering it a second time
		// throws IllegalArgumentException, so the exception is swallowed.
		try{
			this.unregisterReceiver(refreshReceiver);
		}catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hands the documents list to the adapter again each time the screen returns to the front.
		if(docAdapter!=null)docAdapter.setData(documents);
	}
}
