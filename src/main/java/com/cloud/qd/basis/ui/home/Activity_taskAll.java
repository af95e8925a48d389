/*
 * Builds a home grid of document functions. setData creates twelve FunctionItem entries and sets
 * each entry's icon, label, doc_type and tip. Most entries take an enabled flag from a user
 * permission check, which also chooses the normal or "_deny" icon. Several get a
 * saved/pending-upload count tip from SyncDbWriter, and the list goes to a FunctionGridAdapter
 * with a TaskAllItemClickListener. setData runs in onCreate, on every onResume, and when the
 * taskInputAction broadcast registered in initView arrives, so the grid is rebuilt with fresh
 * counts each time.
 */
package com.cloud.qd.basis.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.datainfo.entity.MobileCheckInEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;

import java.util.ArrayList;

public class Activity_taskAll extends BaseActivity {
	private GridView gridView;
	/**
	 * Reused across setData calls; it is cleared and refilled each time rather than replaced.
	 */
	ArrayList<FunctionItem> functionList = new ArrayList<FunctionItem>();
	MobileCheckInEntity checkInEntity;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is handled: it calls exitProgram and is consumed. Every other
        // key goes to the default dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      	  exitProgram();
      	  return true;
        }
        return super.dispatchKeyEvent(event);
	}

	@Override
	public void OnBroadCastReceiver(Context context, Intent intent) {
		super.OnBroadCastReceiver(context, intent);
		// Only taskInputAction triggers a rebuild; the superclass sees every received broadcast
		// first.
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
		// Registers for the same action that OnBroadCastReceiver checks, so that broadcast
		// rebuilds this grid.
		BroadcastHelper.registBroad(BroadcastRegistrar.taskInputAction);
	}
	@Override
	public void setData() {
		//判断权限
		myApp.getStaticUserInfo().isHaveLimit(1);
		boolean isHaveLimit;
		FunctionItem item0 = new FunctionItem();
		FunctionItem item2 = new FunctionItem();
		FunctionItem item3 = new FunctionItem();
		FunctionItem item4 = new FunctionItem();
		FunctionItem item5 = new FunctionItem();
		FunctionItem item6 = new FunctionItem();
		FunctionItem item7 = new FunctionItem();
		FunctionItem item8 = new FunctionItem();
		FunctionItem item9 = new FunctionItem();
		FunctionItem item10 = new FunctionItem();
		FunctionItem item11 = new FunctionItem();
		FunctionItem item12 = new FunctionItem();
		// Permission pattern used for most entries: the result is stored on the item and picks the
		// icon. For example, isHaveLimit(2) false gives item0 haslimit false and ic_sellout_deny.
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(2);
		item0.setHaslimit(isHaveLimit );
		item0.setFunctionDrawableId(R.drawable.xml_home_sell);
		if (isHaveLimit)
			item0.setFunctionIconId(R.drawable.ic_sellout);
		else
			item0.setFunctionIconId(R.drawable.ic_sellout_deny);
		item0.setFunctionName(R.string.say_home_sellout);
		// doc_type is a separate code from the permission number: this sell-out entry checks
		// permission 2 but carries doc_type 1.
		item0.setDoc_type(1);
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(3);
		item2.setHaslimit(isHaveLimit );
		item2.setFunctionDrawableId(R.drawable.xml_home_transfer);
		if (isHaveLimit)
			item2.setFunctionIconId(R.drawable.ic_transfer);
		else
			item2.setFunctionIconId(R.drawable.ic_transfer_deny);
		
		item2.setFunctionName(R.string.say_home_transferout);
		item2.setDoc_type(5);
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(10);
		item3.setHaslimit(isHaveLimit);
		item3.setFunctionDrawableId(R.drawable.xml_home_monthreport);
		if (isHaveLimit)
			item3.setFunctionIconId(R.drawable.ic_monthreport);
		else
			item3.setFunctionIconId(R.drawable.ic_monthreport_deny);
		
		item3.setFunctionName(R.string.say_home_monthreport);
		item3.setDoc_type(7);
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(5);
		item4.setHaslimit(isHaveLimit);
		item4.setFunctionDrawableId(R.drawable.xml_home_returnout);
		if (isHaveLimit)
			item4.setFunctionIconId(R.drawable.ic_return);
		else
			item4.setFunctionIconId(R.drawable.ic_return_deny);
		
		item4.setFunctionName(R.string.say_home_return);
		item4.setDoc_type(3);
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(6);
		item5.setHaslimit(isHaveLimit);
		item5.setFunctionDrawableId(R.drawable.xml_home_transfer);
		if (isHaveLimit)
			item5.setFunctionIconId(R.drawable.ic_transfer_in);
		else
			item5.setFunctionIconId(R.drawable.ic_transfer_in_deny);
		item5.setFunctionName(R.string.say_home_transferin);
		item5.setDoc_type(4);
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(9);
		item6.setHaslimit(isHaveLimit);
		item6.setFunctionDrawableId(R.drawable.xml_home_purch);
		if (isHaveLimit)
			item6.setFunctionIconId(R.drawable.ic_purch);
		else
			item6.setFunctionIconId(R.drawable.ic_purch_deny);
		item6.setFunctionName(R.string.say_home_purch);
		item6.setDoc_type(6);
		item7.setFunctionDrawableId(R.drawable.xml_home_send);
		item7.setFunctionIconId(R.drawable.ic_send_deny);
		item7.setFunctionName(R.string.say_number);
		item7.setDoc_type(10);
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(8);
		item8.setHaslimit(isHaveLimit); 
		item8.setFunctionDrawableId(R.drawable.xml_home_huihuo);
		if(isHaveLimit)
			item8.setFunctionIconId(R.drawable.ic_return_goods);
		else
		    item8.setFunctionIconId(R.drawable.ic_return_goods_deny);
		
		item8.setFunctionName(R.string.say_return);
		item8.setDoc_type(11);
		isHaveLimit = myApp.getStaticUserInfo().isHaveLimit(13);
		item9.setHaslimit(isHaveLimit); 
		item9.setFunctionDrawableId(R.drawable.xml_home_huifu);
		if(isHaveLimit)
			item9.setFunctionIconId(R.drawable.ic_gather);
		else
		    item9.setFunctionIconId(R.drawable.ic_gather_deny);
		
		item9.setFunctionName(R.string.say_gather);
		item9.setDoc_type(12);
		// These three entries get no permission check, and their tip is set empty because no count
		// is attached to them.
		item10.setFunctionDrawableId(R.drawable.xml_home_editgoods);
		item10.setFunctionIconId(R.drawable.ic_goods_refresh);
		item10.setFunctionTip("");
		item10.setFunctionName(R.string.say_goods_refresh);
		item10.setDoc_type(17);
		item11.setFunctionDrawableId(R.drawable.xml_home_goodsinfo);
		item11.setFunctionIconId(R.drawable.ic_goodsinfo);
		item11.setFunctionTip("");
		item11.setFunctionName(R.string.say_goods_search);
		item11.setDoc_type(18);
		item12.setFunctionDrawableId(R.drawable.xml_home_reporttesk);
		item12.setFunctionIconId(R.drawable.ic_wdrwreport);
		item12.setFunctionTip("");
		item12.setFunctionName(R.string.say_wdrw_report);
		item12.setDoc_type(19);
		
		// Tips show saved/pending-upload counts per document type
		SyncDbWriter syncDbWriter=new SyncDbWriter(myApp);
		String funcTip = "";
		// Each tip reads "saved/pending": 5 saved and 2 pending gives "5/2". The count code also
		// differs from doc_type; item0 is counted with 2 but has doc_type 1.
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(2)) ;
		item0.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(2)));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(6)) ;
		item4.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(6)));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(7)) ;
		item5.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(7)));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(5)) ;
		item2.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(5)));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(3)) ;
		item3.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(3)));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(8)) ;
		item6.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(8)));
		funcTip = String.valueOf(syncDbWriter.getSaveDlyndxCount(0)) ;
		item7.setFunctionTip( funcTip+"/"+String.valueOf(syncDbWriter.getNeedUpDlyndxCount(0)));
		// Cleared first because setData reruns on every resume and broadcast; without this the
		// grid would grow by twelve entries each time.
		functionList.clear();
		// Add order sets grid positions: item0 is at position 0 and item12 at position 11.
		functionList.add(item0);
		functionList.add(item2);
		functionList.add(item3);
		functionList.add(item4);
		functionList.add(item5);
		functionList.add(item6);
		functionList.add(item7);
		functionList.add(item8);		
		functionList.add(item9);
		functionList.add(item10);
		functionList.add(item11);
		functionList.add(item12);
		
		// A new adapter and click listener are attached on each rebuild, so the grid always
		// reflects the current list.
		FunctionGridAdapter adapter = new FunctionGridAdapter(this, functionList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new TaskAllItemClickListener(this));		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyApplication myApplication = (MyApplication)getApplication();
		// When request code 1 returns and the global system update date is still empty, a forced
		// sync is broadcast.
		if (requestCode ==1 && myApplication.getStaticGlobalInfo().getSystemUpdateDate().equals(""))
    		sendBroadcast(new Intent(BroadcastRegistrar.forceSyncAction));
	}
	@Override
	public void onResume()
	{
		// setData runs before super.onResume; since onCreate also calls it, the first display
		// builds the grid twice.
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
