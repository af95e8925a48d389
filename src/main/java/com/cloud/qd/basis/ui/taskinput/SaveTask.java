/*
 * Uploads the current sell order on a background thread and reports the outcome. checkAndUpload
 * builds the upload text, then checks the reply type and version tag in the shared MessageInfo
 * singleton. It records a differing server version in the config, reads two operate settings and
 * calls WsClient. showResult then starts UploadResultTask2 on success or shows a save-failure
 * toast.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.app.basis.config.ConfigManager;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.net.WsClient;
import com.cloud.view.basis.util.StringUtil;

class SaveTask extends AsyncTask<Object,Object,Boolean>{
	/**
	 * Empty when nothing was queried; showResult starts UploadResultTask2 only when this is
	 * non-empty.
	 */
	String uploadContent;
	final Activity_sellDetail activity;
	int operateType;
	SaveTask(Activity_sellDetail activity) {
		super();
		this.activity = activity;
	}

	protected Boolean checkAndUpload(Object... params) {
		SyncDbWriter syncwriter = new SyncDbWriter (activity.app);
		// params[0] must be an Integer operate type. Only type 0 queries order data. Any other type
		// leaves uploadContent empty, and the task returns true without uploading.
		operateType=(Integer)params[0];
		StringBuilder temp = new StringBuilder();
		if(params != null && params.length>0 && params[0].toString().equals("0"))
		{
			temp.append(syncwriter.getStringNeedUpDlyndxBasis(activity.app,null,activity.order.getVchcode()));//查询数据
		}
		uploadContent = temp.toString();
		// Non-empty content triggers syncWsVersion, and MessageInfo is read below after a 500 ms
		// pause. Empty content returns true after a 500 ms pause without any upload.
		if(uploadContent!=null && uploadContent.length()!=0)
		{
			activity.syncWsVersion();
		}
		else
		{
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(uploadContent==null ||uploadContent.length()==0)
			{
				return true;
			}
		}
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	
		MessageInfo messageInfo = MessageInfo.getInstance();
		// A message type of 1 here fails the save before any upload; after the upload, type 0
		// alone counts as success.
		if(messageInfo.getMessageType()==1)
		{
			return false;
		}
		// When compareVersion returns true for the recorded server version against the tag, the
		// message content becomes an upgrade notice naming the recorded version, and the save
		// fails.
		if(StringUtil.compareVersion(activity.app.getStaticGlobalInfo().getServerVersion(),
				messageInfo.getTag()==null?"":messageInfo.getTag().toString()))
		{
			messageInfo.setContent(activity.getResources().getString(R.string.modelValueNo)
					+activity.app.getStaticGlobalInfo().getServerVersion()
					+"以上版本插件 , 请升级之后使用！!");
			return false;
		}
		MessageInfo messageInfoNew = MessageInfo.getInstance();
		// A tag that differs from the recorded version is stored as the new server version and
		// written out with writeXml(0).
		if(messageInfoNew.getTag() !=null&& !messageInfoNew.getTag().toString().equals(activity.app.getStaticGlobalInfo().getServerVersion()))
		{
			activity.app.getStaticGlobalInfo().setServerVersion(messageInfoNew.getTag().toString());
			ConfigManager configManager=new ConfigManager(activity.app);
			 configManager.writeXml(0);

		}
		WsClient wsClient=new WsClient(activity.app);
		Object settingEntity=new SettingsDao(activity.app).selectOperateSettingsEntity();
		boolean isStock = true;
		String sCostUp="";
		// Without an operate settings row, the upload uses isStock true and an empty sCostUp.
		// Otherwise column 0 equal to 1 sets isStock, and column 11 supplies sCostUp.
		if(null!=settingEntity){
			isStock = Integer.valueOf(((String[][])settingEntity)[0][0]).equals(1);
			sCostUp = ((String[][])settingEntity)[0][11];
		}
		wsClient.upload4AndroidEntity(isStock,
				activity.app,new GuidZG().toString(),0L,uploadContent.getBytes().length,uploadContent,sCostUp);
		if(MessageInfo.getInstance().getMessageType()==0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}	
	protected void showResult(Boolean result){
		super.onPostExecute(result);
		if(result)
		{
			if(uploadContent!=null && uploadContent.length()!=0)
			{
				MessageInfo messageInfo = MessageInfo.getInstance();
				// Runs on the UI thread, so the follow-up task can be started here; it receives
				// the reply tag and the operate type.
				new UploadResultTask2(activity).execute(messageInfo.getTag(),operateType);
			}
		}
		else{
			Toast.makeText(activity.app, R.string.messge_saveFault, Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected Boolean doInBackground(Object... params) {
		return checkAndUpload(params);
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);	
	}
	@Override
	protected void onPreExecute() {
		Toast.makeText(activity.app, R.string.messge_waitSave, Toast.LENGTH_SHORT).show();	
	}
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}	
}
