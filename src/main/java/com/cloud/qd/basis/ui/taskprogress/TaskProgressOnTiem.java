/*
 * Builds the pending business documents for one dataType and sends them to the server outside any
 * screen. The class is an Activity that is only constructed with new, with the application as its
 * base context so that getResources works. GetDoUploadResult starts UploadTask2 with argument 0.
 * GetTaskDatadoInBackground builds the text and checks the server version through the shared
 * MessageInfo. It then uploads through WsClient and reports success when MessageInfo's type is 0.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.app.Activity;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.app.basis.config.ConfigManager;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.net.WsClient;
import com.cloud.view.basis.util.StringUtil;

public class TaskProgressOnTiem extends Activity  {
	int stateCode=0;
	int count=0;

	private int mode;

	String resultText;
	public MyApplication app, context;
	int allSaveCount, needUpCount;
	
	
	private SyncDbWriter syncDb ;
	
	private int offset=0;
	private int dataType;
	private  int limit=0;
	/**
	 * 校验服务器版本信息
	 */
	private void checkServerVersion() {
		WsClient client = new WsClient(app);
		client.GetWSVersion(app, app.getStaticGlobalInfo().getCurrentCompanyDbName());
	}
	
	
	/**
	 * 构造器
	 *
	 */

	public TaskProgressOnTiem(int dataType,SyncDbWriter syncDb,MyApplication app) {
		this.app=app;
		this.context=app;
		attachBaseContext(app); // 作为辅助对象使用：资源与广播经由 app
		this.syncDb=syncDb;

		this.dataType = dataType;
	}

	


	
	final void onProgress(int mode,int totalCount){
	}
	
	
	final void onMessage(String msg){
	}
	
	/**
	 * 上传业务单据
	 */
	public void GetDoUploadResult(){
		UploadTask2 task = new UploadTask2(TaskProgressOnTiem.this);
		task.execute(0);
	}
	
	
	/**
	 * 获取需上传的单据数据并上传到服务器
	 */
	public Boolean GetTaskDatadoInBackground(Object... params) {
		// Only the argument "0" builds the upload text. Any other mode leaves it empty, which
		// returns true.
		this.mode=(Integer) params[0];
		StringBuilder resultBuilder = new StringBuilder();
		if (params != null && params.length > 0) {
			if (params[0].toString().equals("0"))
				resultBuilder.append(syncDb.getStringNeedUpDlyndxBasis(app,null,dataType));
		}
		
		resultText = resultBuilder.toString();

		// 数据上传
		if (resultText == null || resultText.length() == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if (resultText == null || resultText.length() == 0) {
				return true;
			}
		} else {
			// The version check is made only when there is text to send.
			checkServerVersion();
		}

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		MessageInfo msg = MessageInfo.getInstance();
		
		// Message type 1 fails at once. When compareVersion returns true, the content is replaced
		// with an upgrade notice and the method fails.
		if (msg.getMessageType() == 1)
			return false;
		else if (StringUtil.compareVersion(app.getStaticGlobalInfo().getServerVersion(),
				msg.getTag() == null ? "" : msg.getTag().toString())) {
			
			msg.setContent(getResources().getString(R.string.WsService_11_str) + app.getStaticGlobalInfo().getServerVersion()
					+ "以上版本插件 , 请升级之后使用！!");
			
			return false;
		}

		// 服务器版本号
		MessageInfo info = MessageInfo.getInstance();

		// A reported version that differs from the stored one is saved and written to the config.
		if (!(info.getTag() == null
				|| info.getTag().toString().equals(app.getStaticGlobalInfo().getServerVersion()))) {
			app.getStaticGlobalInfo().setServerVersion(info.getTag().toString());
			new ConfigManager(app).writeXml(0);
		}

		

		
			
			// 上传到服务器
			WsClient client = new WsClient(app);
			SettingsDao dao = new SettingsDao(app);
			Object settings = dao.selectOperateSettingsEntity();
			String dbName = "";
			boolean resultCode = true;
			if (settings != null) {
				String[][] items = (String[][]) settings;
				// Column 0 equal to 1 sets resultCode, and column 11 gives dbName. Without
				// settings, the defaults are true and "".
				resultCode = Integer.valueOf(items[0][0]) == 1;
				dbName = items[0][11];
			}
			client.upload4AndroidEntity(resultCode, app, new GuidZG().toString(), (long)0,
					resultText.getBytes().length, resultText,
					dbName);
			
		
			// The upload counts as successful only when MessageInfo's type is 0 afterwards.
			if (MessageInfo.getInstance().getMessageType() == 0 ) {
	     		return true;
			} else {
				return false;
			}
	
        

		
	}


}
