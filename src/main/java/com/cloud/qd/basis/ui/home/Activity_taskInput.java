/*
 * Builds the task-input home grid the same way as the all-tasks screen, with a different set of
 * entries. setData builds the FunctionItem entries and applies permission flags and normal or
 * "_deny" icons. It attaches saved/pending counts from SyncDbWriter, choosing order-table,
 * document-table or stock-check counters per entry. It also sets the attendance entry's label from
 * the current check-in record and stores the sell-order saved count in shared preferences.
 * Rebuilds happen in onCreate, on every onResume and on the taskInputAction broadcast registered
 * in initView, each time clearing and refilling functionList before attaching a new
 * FunctionGridAdapter and TaskInputItemClickListener.
 */
package com.cloud.qd.basis.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.dao.MobileCheckInDao;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.datainfo.entity.MobileCheckInEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;

import java.util.ArrayList;

public class Activity_taskInput extends BaseActivity {
	
	private GridView gridView;
	/**
	 * Reused across setData calls; cleared and refilled on each rebuild.
	 */
	ArrayList<FunctionItem> functionList = new ArrayList<FunctionItem>();
	MobileCheckInEntity checkInEntity;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // The key-down of Back exits the program and is consumed; other keys get default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      	  exitProgram();
      	  return true;
        }
        return super.dispatchKeyEvent(event);
	}

	@Override
	public void OnBroadCastReceiver(Context context, Intent intent) {
		super.OnBroadCastReceiver(context, intent);
		// Rebuilds only on taskInputAction, after the superclass has handled the broadcast.
		if(intent.getAction().equals(BroadcastRegistrar.taskInputAction))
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
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	public void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		// Registers for the action OnBroadCastReceiver filters on, so that broadcast refreshes
		// this grid.
		BroadcastHelper.registBroad(BroadcastRegistrar.taskInputAction);
	}
	@Override
	public void setData() {
		FunctionItem item0 = new FunctionItem();
		FunctionItem item1 = new FunctionItem();
		FunctionItem item2 = new FunctionItem();
		FunctionItem item3 = new FunctionItem();
		FunctionItem item4 = new FunctionItem();
		FunctionItem item5 = new FunctionItem();
		FunctionItem item6 = new FunctionItem();
		FunctionItem item7 = new FunctionItem();
		FunctionItem item8 = new FunctionItem();
		FunctionItem item10 = new FunctionItem();
		FunctionItem item11 = new FunctionItem();
		FunctionItem item12 = new FunctionItem();
		FunctionItem item13 = new FunctionItem();
		FunctionItem item14 = new FunctionItem();
		FunctionItem item15 = new FunctionItem();
		FunctionItem item16 = new FunctionItem();
		
		// Attendance entry: no permission flag is set, and the label given here is overwritten
		// later from the current check-in record.
		item0.setFunctionDrawableId(R.drawable.xml_home_goodsinfo);
		item0.setFunctionIconId(R.drawable.ic_attendace);
		item0.setFunctionTip("");
		item0.setFunctionName(R.string.say_checkin_checkin);
		item0.setDoc_type(15);
		

		boolean isHaveLimit;
		
		// Permission pattern for most entries: isHaveLimit(1) true gives haslimit true and
		// ic_headquarters; false gives haslimit false and ic_headquarters_deny.
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(1);
		item1.setHaslimit(isHaveLimit );
		item1.setFunctionDrawableId(R.drawable.xml_home_input);
		if (isHaveLimit)
			item1.setFunctionIconId(R.drawable.ic_headquarters);
		else
			item1.setFunctionIconId(R.drawable.ic_headquarters_deny);
		item1.setFunctionName(R.string.say_home_headquarters);
		// doc_type differs from the permission number: this entry checks permission 1 but carries
		// doc_type 0.
		item1.setDoc_type(0);

		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(2);
		item2.setHaslimit(isHaveLimit );
		item2.setFunctionDrawableId(R.drawable.xml_home_sell);
		if (isHaveLimit)
			item2.setFunctionIconId(R.drawable.ic_sellout);
		else
			item2.setFunctionIconId(R.drawable.ic_sellout_deny);
		item2.setFunctionName(R.string.say_home_sellout);
		item2.setDoc_type(1);
	
		//判断权限
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(3);
		item3.setHaslimit(isHaveLimit );
		item3.setFunctionDrawableId(R.drawable.xml_home_transfer);
		if (isHaveLimit)
			item3.setFunctionIconId(R.drawable.ic_transfer);
		else
			item3.setFunctionIconId(R.drawable.ic_transfer_deny);
		
		item3.setFunctionName(R.string.say_home_transferout);
		item3.setDoc_type(5);
		
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(4);
		item4.setHaslimit(isHaveLimit);
		item4.setFunctionDrawableId(R.drawable.xml_home_sellorder);
		if (isHaveLimit)
			item4.setFunctionIconId(R.drawable.ic_sellorder);
		else
			item4.setFunctionIconId(R.drawable.ic_sellorder_deny);
		
		item4.setFunctionName(R.string.sellorder);
		item4.setDoc_type(2);
		
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(5);
		item5.setHaslimit(isHaveLimit);
		item5.setFunctionDrawableId(R.drawable.xml_home_returnout);
		if (isHaveLimit)
			item5.setFunctionIconId(R.drawable.ic_return);
		else
			item5.setFunctionIconId(R.drawable.ic_return_deny);
		
		item5.setFunctionName(R.string.say_home_return);
		item5.setDoc_type(3);
		
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(6);
		item6.setHaslimit(isHaveLimit);
		item6.setFunctionDrawableId(R.drawable.xml_home_transfer);
		if (isHaveLimit)
			item6.setFunctionIconId(R.drawable.ic_transfer_in);
		else
			item6.setFunctionIconId(R.drawable.ic_transfer_in_deny);
		
		item6.setFunctionName(R.string.say_home_transferin);
		item6.setDoc_type(4);

		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(9);
		item7.setHaslimit(isHaveLimit);
		item7.setFunctionDrawableId(R.drawable.xml_home_purch);
		if (isHaveLimit)
			item7.setFunctionIconId(R.drawable.ic_purch);
		else
			item7.setFunctionIconId(R.drawable.ic_purch_deny);
		
		item7.setFunctionName(R.string.say_home_purch);
		item7.setDoc_type(6);
		
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(10);
	    item8.setHaslimit(isHaveLimit); 
		item8.setFunctionDrawableId(R.drawable.xml_home_monthreport);
		if(isHaveLimit)
			item8.setFunctionIconId(R.drawable.ic_monthreport);
		else
			item8.setFunctionIconId(R.drawable.ic_monthreport_deny);
		item8.setFunctionName(R.string.say_home_monthreport);
		item8.setDoc_type(7);
		// The permission result is ignored here; this entry is always enabled
		myApp.getStaticUserInfo().isHaveLimit(10);
		item10.setHaslimit(true); 
		item10.setFunctionDrawableId(R.drawable.xml_home_huifu);
		item10.setFunctionIconId(R.drawable.ic_huifu);
		
		item10.setFunctionName(R.string.waitcheck);
		item10.setDoc_type(16);
		// The permission result is ignored here; this entry is always enabled
		myApp.getStaticUserInfo().isHaveLimit(17);
		item11.setHaslimit(true); 
		item11.setFunctionDrawableId(R.drawable.xml_home_transfer);
		item11.setFunctionIconId(R.drawable.ic_transfer_order);
		
		item11.setFunctionName(R.string.edit_company);
		item11.setDoc_type(21);
		
		// Permission 16 controls this entry while its doc_type is 24.
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(16);
		item12.setHaslimit(isHaveLimit);
		item12.setFunctionDrawableId(R.drawable.xml_home_monthreport);
		if (isHaveLimit)
			item12.setFunctionIconId(R.drawable.ic_reciver);
		else
			item12.setFunctionIconId(R.drawable.ic_reciver_deny);
		
		item12.setFunctionName(R.string.say_recive_list);
		item12.setDoc_type(24);
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(11);
		item13.setHaslimit(isHaveLimit);
		item13.setFunctionDrawableId(R.drawable.xml_home_reportgoods);
		if (isHaveLimit)
			item13.setFunctionIconId(R.drawable.ic_reportgoods);
		else
			item13.setFunctionIconId(R.drawable.ic_reportgoods_deny);
		
		item13.setFunctionName(R.string.say_reportgoods);
		item13.setDoc_type(22);
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(7);
		item14.setHaslimit(isHaveLimit);
		item14.setFunctionDrawableId(R.drawable.xml_home_pandian);
		if (isHaveLimit)
			item14.setFunctionIconId(R.drawable.ic_pandian);
		else
			item14.setFunctionIconId(R.drawable.ic_pandian_deny);
		
		item14.setFunctionName(R.string.say_home_stockcheck);
		item14.setDoc_type(26);
		
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(18);
		item15.setHaslimit(isHaveLimit);
		item15.setFunctionDrawableId(R.drawable.xml_home_returnout);
		if (isHaveLimit)
			item15.setFunctionIconId(R.drawable.ic_returnout);
		else
			item15.setFunctionIconId(R.drawable.ic_returnout_deny);
		
		item15.setFunctionName(R.string.say_more);
		item15.setDoc_type(9);
		
		
		// No permission check is made for this entry, and its tip is empty because no counts are
		// attached.
		item16.setFunctionDrawableId(R.drawable.xml_home_report);
		item16.setFunctionIconId(R.drawable.ic_report);
		item16.setFunctionName(R.string.say_report);
		item16.setFunctionTip("");
		item16.setDoc_type(8);
		
		// Queried on every rebuild, so the label follows the current state. A null result (no
		// current check-in) shows the check-in label; otherwise the check-out label is shown.
		checkInEntity = new MobileCheckInDao(myApp).getCurrentMobileCheckIn();
		if (checkInEntity == null) {
			item0.setFunctionName(R.string.say_checkin_checkin);
		}
		else {
			item0.setFunctionName(R.string.say_checkin_checkout);
		}
		// Tips show saved/pending-upload counts per document type
		SyncDbWriter syncDbWriter=new SyncDbWriter(myApp);
		String funcTip = "";
		// The headquarters and sell-order entries are counted with the order-table methods
		// (getSaveDlyNdxOrderCount and getNeedUpDlyNdxOrderCount), not the document-table ones the
		// other entries use.
		funcTip = String.valueOf(syncDbWriter.getSaveDlyNdxOrderCount(1)) ;
		item1.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyNdxOrderCount(1)));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(2)) ;
		item2.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(2)));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyNdxOrderCount(4)) ;
		Context myContext = myApp.getContext();		
		// Only the saved sell-order count (the part before "/") is stored under "text_show" in the
		// app's private preferences. commit() writes synchronously on each rebuild, and funcTip
		// still holds that value for the tip below.
		SharedPreferences preferences = myContext.getSharedPreferences("onesunsoft", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("text_show", funcTip);
		editor.commit();
		item4.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyNdxOrderCount(4)));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(6)) ;
		item5.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(6)));
		// The stock-check entry uses dedicated count methods instead of a document-type code.
		funcTip = String.valueOf(syncDbWriter.getSaveStockCheckCount()) ;
		item14.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpStockCheckCount()));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(7)) ;
		item6.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(7)));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(5)) ;
		item3.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(5)));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(3)) ;
		item8.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(3)));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(8)) ;
		item7.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(8)));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(11)) ;
		item13.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(11)));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(64)) ;
		// Counted with code 64 although this entry's doc_type is 9. For example, 3 saved and 1
		// pending shows "3/1".
		item15.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(64)));
		// Cleared first because setData runs again on every resume and broadcast. Grid positions
		// follow this order.
		functionList.clear();
		// Sell-out is at position 0; the attendance entry item0 ends up at position 7 and item15
		// at position 13, for fourteen grid entries.
		functionList.add(item2);
		functionList.add(item3);
		functionList.add(item4);
		functionList.add(item5);
		functionList.add(item6);
		functionList.add(item7);
		functionList.add(item8);
		functionList.add(item0);
		functionList.add(item10);
		functionList.add(item12);
		functionList.add(item1);
		functionList.add(item13);
		functionList.add(item14);
		functionList.add(item15);
		// A new adapter and click listener are attached on every rebuild so the grid shows the
		// refreshed list.
		FunctionGridAdapter adapter = new FunctionGridAdapter(this, functionList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new TaskInputItemClickListener(this));
		
	}
	@Override
	public void onResume()
	{
		// setData runs before super.onResume; with the call in onCreate, the first display builds
		// the grid twice.
		setData();
		super.onResume();

	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void exit() {
		// Finishes only this activity.
		finish();
	}
}
