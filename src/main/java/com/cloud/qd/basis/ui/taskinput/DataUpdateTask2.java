/*
 * Runs a local data update for Activity_editGoods off the UI thread and reports it through the
 * activity's progress dialog. onPreExecute resets and shows the dialog. doInBackground loads the
 * SQL statement array from resources and hands it, the file name in params[0] and the task itself
 * to a DbFileLoader, then deletes through the loader and removes the file, returning the loader's
 * dbVersion. Status arrays given to setCount go through formatStatusMessage and publishProgress.
 * onPostExecute stores the formatted version in the global info, writes the config, sends two
 * refresh broadcasts and message 5 to the activity handler.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.os.AsyncTask;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.xml.FileHelper;
import com.cloud.app.basis.config.ConfigManager;
import com.cloud.app.basis.config.DbFileLoader;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.view.basis.util.DateUtil;
import com.cloud.view.basis.util.StringUtil;

import java.util.HashMap;

/**
 * 异步任务，执行本地数据更新
 *  
 */
public class DataUpdateTask2 extends AsyncTask<Object, Object, Object> {

	final Activity_editGoods activity;
	
	/**
	 * Running progress value shared by every onProgressUpdate call; it starts at 0 for each new
	 * task instance.
	 */
	int progress=0;
	public DataUpdateTask2(Activity_editGoods activity_editGoods) {
		this.activity=activity_editGoods;
	}

	 HashMap<String, String> resultMap;
	 /**
	  * Filled in doInBackground from R.array.sqlStatementSet and passed to DbFileLoader.
	  */
	 String[] stringArray ;
	/**
	 * Picks a template from a three-state flag: true gives the success string, false the failure
	 * string, and null the warning string. If updateMessage is not blank after trimming, it is
	 * substituted into the template with String.format. Otherwise the result is "", which setCount
	 * reads as "nothing to publish". Example: (false, "net") returns the failure template
	 * formatted with "net"; (true, "  ") returns "".
	 */
	private String formatStatusMessage(Boolean updateStatus, String updateMessage) {

		String message = "";
		
		if(updateStatus!= null)
		{
			if (updateStatus== true) 
			{
				message = activity.getResources().getString(R.string.dataupdate_succed);
			}

			if (updateStatus== false) 
			{
				message = activity.getResources().getString(R.string.dataupdate_fail);
			}
		}
		else 
		{
				message = activity.getResources().getString(R.string.dataupdate_warning);
		}

		if (StringUtil.toTrim(updateMessage).equals("") == false) 
		{
			message = String.format(message, updateMessage);
		} 
		else {
			message = "";
		}
		return message;
	}


	@Override
	protected Object doInBackground(Object... params) {// 执行update
		long starttime;
		publishProgress(0);// 进度条:0
		 stringArray = activity.getResources().getStringArray(R.array.sqlStatementSet);
		String fileName="";
			starttime = System.currentTimeMillis();

			// params[0] must be non-null: toString() on a missing argument throws before any
			// loading starts.
			fileName = params[0].toString();
			// 本地数据更新
			publishProgress(0);// 进度条:0
			stringArray = activity.getResources().getStringArray(R.array.sqlStatementSet); // 从资源获取SQL语句数组
			publishProgress(0);

			DbFileLoader p = new DbFileLoader(activity.app,
					fileName,this, stringArray, true);
			// Cleanup runs only after the loader constructor has finished, then the source file
			// itself is deleted.
			p.delete();
			FileHelper fh=new FileHelper();
			fh.deleteFile(fileName);
		
		// A null version makes onPostExecute skip all of its work, including the final handler
		// message.
		return p.dbVersion;// 返回数据版本

	}
	
	@Override
	protected void onPostExecute(Object result) { 
		super.onPostExecute(result);
		if (result != null) {
			DateUtil dateUtil=new DateUtil();
			String dbVersion=result.toString();
			// A non-blank 14-digit yyyyMMddHHmmss value is rewritten as yyyy-MM-dd HH:mm:ss. A
			// blank value is stored unchanged.
			dbVersion= StringUtil.toTrim(dbVersion).equals("") == false ? 
					dateUtil.fmtDate(dbVersion, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss") : dbVersion;
			
			String oldDbVersion=activity.app.getStaticGlobalInfo().getSystemUpdateDate();
				activity.app.getStaticGlobalInfo().setSystemUpdateDate(dbVersion);
			
			activity.app.getStaticGlobalInfo().setudateOwerID(activity.app.getStaticUserInfo().getEtypeId());
			
			activity.app.getStaticGlobalInfo().setIsForceUp(false);
			// Must follow the three setters above so the written config contains the new update
			// date, owner id and cleared force flag.
			new ConfigManager(activity.app).writeXml(0);// 写入xml配置文件

			activity.progressDialog.setMessage(activity.getResources().getString(R.string.dataupdate_bd_sussess));
			activity.progressDialog.setProgress(100);
			activity.progressDialog.setCancelable(true);
			Intent refresh = new Intent(BroadcastRegistrar.taskInputAction);
			activity.sendBroadcast(refresh);
			refresh = new Intent(BroadcastRegistrar.taskSearchAction);
			activity.sendBroadcast(refresh);
			
			activity.handler.sendEmptyMessage(5);
		}
	};

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Dismissing first lets the same dialog be shown again from a clean state with new title
		// and message.
		if (activity.progressDialog.isShowing()) {// 销毁进度条
			activity.progressDialog.dismiss();
		}
		activity.progressDialog.setTitle("正在更新");
		activity.progressDialog.setMessage("开始更新本地数据");
		resultMap = new HashMap<String, String>();
		activity.progressDialog.show();
		activity.progressDialog.setProgress(0);
	}

	@Override
	protected void onProgressUpdate(Object... values) {// 进度更新
		super.onProgressUpdate(values);
		// Each publish adds 3 and ignores the values passed. Reaching 100 or more snaps it back to
		// 95. Example: three publishes give 9; from 98 the next step gives 101, which becomes 95,
		// so the bar never shows 100 until onPostExecute sets it.
		progress=progress+3;
		progress= progress<100?progress:95;// 进度最多到95
		activity.progressDialog.setProgress(progress);
	}

	/**
	 * Expects Messages[3] as Boolean status, [2] as String detail and [0], [1], [4] as
	 * pass-through values. Other types throw ClassCastException. Progress is published only when
	 * the detail text is non-blank.
	 */
	public void setCount(Object[] Messages) {
		String message = formatStatusMessage((Boolean)Messages[3], (String)Messages[2]);
		if( message.equals("") == false ) {
			publishProgress(Messages[0], Messages[1],
					formatStatusMessage((Boolean)Messages[3],(String)Messages[2]),(Boolean)Messages[3],(String)Messages[2],(String)Messages[4]);
		}
	}
}
