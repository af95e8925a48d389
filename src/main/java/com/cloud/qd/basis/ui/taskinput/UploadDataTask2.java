/*
 * Uploads the current document of Activity_rejectgoods_input to the server, announced by a toast.
 * The background step builds the upload text, checks the server version reported through the
 * shared MessageInfo instance, and sends the text under a new GUID; a MessageInfo type of 0
 * afterwards counts as success. On success with non-empty text, a follow-up UploadDataTask is
 * started with the message tag and the mode flag. On failure a no-network toast is shown.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cloud.app.basis.config.ConfigManager;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.net.WsClient;
import com.cloud.view.basis.util.StringUtil;

/**
 *数据同步框
 */
class UploadDataTask2 extends AsyncTask{

	final Activity_rejectgoods_input activity;
	/**
	 * Mode taken from the first execute parameter and passed on to the follow-up task.
	 */
	int flag;
	String content;
	UploadDataTask2(Activity_rejectgoods_input activity){
		this.activity = activity;
	}
	
	protected Boolean uploadData(Object... params) {
		SyncDbWriter syncDbWriter = new SyncDbWriter(activity.application);
		flag = (Integer)params[0];
		StringBuilder builderReturn = new StringBuilder();
		// Only mode 0, the regular document, produces upload text; any other mode leaves it empty.
		if(params != null && params.length > 0 && params[0].toString().equals("0")){//常规单据		
			builderReturn.append(syncDbWriter.getStringNeedUpDlyndxBasis(activity.application, null, activity.dlyndxEntity.getVchcode()));
		}
		
		content = builderReturn.toString();
		// Empty text means there is nothing to send. The task returns true without contacting the
		// server, and onUploadResult then starts no follow-up.
		if(content == null || content.length() ==0){
			try {Thread.sleep(500);} catch (InterruptedException e){e.printStackTrace();}
			if(content == null || content.length() ==0){
				return true;
			}
		}else{
			activity.prepareUpload();
		}
		
		try {Thread.sleep(500);} catch (InterruptedException e){e.printStackTrace();}
		//获取检测服务端版本时，与MessageInfo互斥
		MessageInfo msg = MessageInfo.getInstance();
		if(msg.getMessageType() == 1){//检测服务端版本失败
			return false;
		}else{
			String clientVersion = msg.getTag() == null ? "" : msg.getTag().toString();
			// When compareVersion returns true for the stored server version and the tag's
			// version, an upgrade message is placed in MessageInfo and the upload stops.
			if(StringUtil.compareVersion(activity.application.getStaticGlobalInfo().getServerVersion(), clientVersion)){
				msg.setContent(activity.getResources().getString(R.string.checkversion_failed) + activity.application.getStaticGlobalInfo()
						.getServerVersion() + "以上版本插件 , 请升级之后使用！!");
				return false;
			}else{			
				msg = MessageInfo.getInstance();
				Object versionTag = msg.getTag();
				//判别是否与已记录的服务端版本一致
				if(null != versionTag 
						&& !versionTag.toString().equals(activity.application.getStaticGlobalInfo().getServerVersion())){
					activity.application.getStaticGlobalInfo().setServerVersion(msg.getTag().toString());
					ConfigManager configManager = new ConfigManager(activity.application);
					configManager.writeXml(0);
				}
				WsClient client = new WsClient(activity.application);
				
				boolean is2G3G = true;
				String sn = "";
				String[][] settingsEntity = (String[][]) new SettingsDao(activity.application).selectOperateSettingsEntity();
				if(null != settingsEntity){
					// The first settings row decides the network flag, with column 0 equal to 1
					// meaning true, and column 11 supplies the serial. With no settings, the
					// defaults of true and empty text are used.
					is2G3G= Integer.valueOf(settingsEntity[0][0]) == 1 ? true : false;
					sn = settingsEntity[0][11];
				}
				GuidZG guidZG = new GuidZG();
				client.upload4AndroidEntity(is2G3G,activity.application,guidZG.toString(), (long)0, content.getBytes().length, content,sn);
				return (MessageInfo.getInstance().getMessageType() == 0) ? true : false ;
			}
		}
	}
	
	protected void onUploadResult(Boolean result) {
		super.onPostExecute(result);
		if(result){
			if(content!=null && content.length()!=0){
				MessageInfo msg = MessageInfo.getInstance();
				UploadDataTask task =new UploadDataTask(activity);
				task.execute(msg.getTag(),flag);
			}
		}else{
			Toast.makeText(activity.application, R.string.noInternet, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return uploadData(params);
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	@Override
	protected void onPostExecute(Object result) {
		onUploadResult((Boolean)result);
	}
	@Override
	protected void onPreExecute() {
		Toast.makeText(activity.application, R.string.progress_log_upload_1, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}
	
	
}
