/*
 * Uploads the current receipt off the UI thread and passes the server reply to UploadResultTask.
 * checkAndUpload builds the payload with SyncDbWriter, runs the activity's version check, then
 * reads the shared MessageInfo singleton; a refusal, a rejected version or a failed upload gives
 * false, and an empty payload gives true without sending. onUploadResult forwards MessageInfo's
 * tag and the mode only when a payload existed.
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

/** 
 * 上传任务,异步方式上传,不阻塞界面
 *
 */
class UploadTask extends AsyncTask<Object, Object, Boolean> {
	int mode; //0:当前单据
	String sendText ;
	final Activity_receiptDoc doc;

	UploadTask(final Activity_receiptDoc thisDoc){
		doc = thisDoc;
	}

	//这里执行的是耗时操作，之后可以直接在主线程中使用结果
    @Override
    protected Boolean doInBackground(Object... params) {
        return checkAndUpload(params);
    }
    
    //后台任务执行完后运行
    @Override
    protected void onPostExecute(Boolean result) {
        onUploadResult(result);			
    }
    
    //在被调用execute后立即在主线程中执行
    @Override
    protected void onPreExecute() {
    	Toast.makeText(doc.context, R.string.uploadprepareSend, Toast.LENGTH_SHORT).show();
    }
    
    @Override    
    protected void onCancelled() {    
        super.onCancelled();    
	}    
    
    //用调用publishProgress来触发
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}
	
	protected Boolean checkAndUpload(Object... params){
		Boolean flag = false;
		SyncDbWriter helper = new SyncDbWriter(doc.context);
		// params[0] must be an Integer: it is cast here, and 0 is the only mode that adds anything
		// to the payload.
		mode = (Integer)params[0];
		StringBuilder buf = new StringBuilder();
		if(params != null && params.length > 0 && params[0].toString().equals("0")){//当前单据上传
			// Only the record matching the open receipt's vchcode is serialized.
			buf.append(helper.getStringNeedUpDlyndxBasis(doc.context,null,doc.receipt.getVchcode()));
		}
		sendText = buf.toString();
		if(sendText != null && sendText.length() != 0){
			doc.checkWsVersion();		//检查版本号
		}else{
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Empty payload: after the pause the method returns true, and onUploadResult then
			// skips UploadResultTask because sendText is empty, so nothing is sent and no failure
			// toast appears.
			if(sendText == null || sendText.length() == 0){//没有需要上传的数据
				return true;
			}
		}
		
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		MessageInfo msgInfo = MessageInfo.getInstance();
		 //1不能过账		
        if(msgInfo.getMessageType() == 1){
        	flag = false;//返回消息不是验证通过
        }
        //2验证通过
        else{
            String serverVer = msgInfo.getTag() == null ? "" : msgInfo.getTag().toString();
            // When StringUtil.compareVersion returns true for the stored server version against
            // the tag, the message content is replaced with the unsupported-version text and
            // nothing is uploaded.
            if(StringUtil.compareVersion(doc.context.getStaticGlobalInfo().getServerVersion(),serverVer)){//版本不符合要求
            	msgInfo.setContent(doc.getResources().getString(R.string.not_support_version) + doc.context.getStaticGlobalInfo().getServerVersion() + "以上版本插件 , 请升级之后使用！!");
            	flag = false;
            }
            else{
                // A non-null tag that differs from the stored server version becomes the new
                // stored version and is saved through ConfigManager.writeXml(0).
                MessageInfo msg = MessageInfo.getInstance();
            	Object myTag = msg.getTag();
            	//取出服务器发送的版本信息
                if((!(myTag == null)) && (!(myTag.toString().equals(doc.context.getStaticGlobalInfo().getServerVersion()))))
                {
                	//写入新版本号
                    doc.context.getStaticGlobalInfo().setServerVersion(msg.getTag().toString());
                    ConfigManager cm = new ConfigManager(doc.context);
                    cm.writeXml(0);
                }
                WsClient myClient = new WsClient(doc.context);       
    			String netAddr = "";
				boolean needCompress = true;
    			String[][] values = (String[][]) new SettingsDao(doc.context).selectOperateSettingsEntity();//取配置表中的是否需要压缩的值
    			if(values != null)
    			{
    				// Row 0 of the operate settings holds the compression flag in column 0, where
    				// 1 means compress, and the network address in column 11; without settings,
    				// compression stays on.
    				needCompress = Integer.valueOf(values[0][0])==1 ? true: false;
    				//上传当前网络物理地址
    				netAddr = values[0][11];					
    			}
    			// 执行上传

				myClient.upload4AndroidEntity(needCompress, doc.context, new GuidZG().toString(), 0L,sendText.getBytes().length, sendText, netAddr);
    			// The upload call reports through the same singleton; message type 0 is success,
    			// anything else false.
    			msgInfo = MessageInfo.getInstance();
    			if(msgInfo.getMessageType() == 0)//upload4Android 返回 True
    				flag = true;
    			else 
    				flag = false; 				
            }
        }
        return flag;
	}
	
	protected void onUploadResult(Boolean result){
		super.onPostExecute(result);
		if(result){
			if(sendText != null && sendText.length() != 0){
				MessageInfo msgInfo = MessageInfo.getInstance();
				UploadResultTask globalTask = new UploadResultTask(doc);
        		// The tag read here is the upload reply; UploadResultTask expects it as params[0]
        		// and the Integer mode as params[1].
        		globalTask.execute(msgInfo.getTag(),mode);
			}
		}else{
			Toast.makeText(doc.context,R.string.noInternet , Toast.LENGTH_SHORT).show();
		}
    }
	
	
}
