/*
 * Checks the user and server version, clears some local tables, asks the server for an update file
 * and downloads it to a dated .txt file in the image collection directory, all from an AsyncTask.
 * checkAndFetchUpdate runs in the background and reads the result of each step from the shared
 * MessageInfo instance; its integer result goes to showUpdateResult on the UI thread. For result
 * 0, the filePath field set during the download is passed to a new DownloadBaseDataTask, so the
 * field links the two phases. taskState is 1 while the task runs and goes back to 0 for every
 * other result.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.os.AsyncTask;
import android.os.Environment;

import com.cloud.qd.basis.android.log.Logger;
import com.cloud.app.basis.config.ConfigManager;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.net.WsClient;
import com.cloud.view.basis.util.DateUtil;
import com.cloud.view.basis.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *  系统更新执行任务（异步方式）
 */
class SystemUpdateTask extends AsyncTask {
	/**
	 * Written by the background download and read in showUpdateResult for result 0.
	 */
	String filePath;
	final Activity_TaskProgress owner;

	SystemUpdateTask(Activity_TaskProgress owner) {
		this.owner = owner;
	}

	// ///////////////////////////////////////////////异步任务执行方法核心代码

	/**
	 *升级处理下载文件
	 */
	protected Integer checkAndFetchUpdate(Object... params) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		owner.addProgressItem();
		owner.addLog(R.string.progress_log_load_9); // 连接服务主页
		// Stays 0 when the server's flag is neither "true" nor "false".
		int returnInt = 0; // 服务器返回其他状态时按成功处理
		WsClient wsClient = new WsClient(owner.app);// 和服务器建立通信
		if (!wsClient.checkUsers(owner.app, owner.app.getStaticUserInfo()
				.getActionContextEntity().getUserId(), owner.app
				.getStaticUserInfo().getActionContextEntity().getDbName(),
				owner.app.getStaticUserInfo().getActionContextEntity()
						.getClientIMEI())) {
			// The user id, database name and IMEI from the current context must pass the server's
			// check; otherwise the task returns -3 and the UI shows MessageInfo's content.
			return -3;// 系统错误或手机信息不合法的account;
		}
		MessageInfo msgInfo = MessageInfo.getInstance();
		// A successful check can still leave message type 1 in MessageInfo, which also gives -3.
		if (msgInfo.getMessageType() == 1) {
			return -3;
		}
		owner.addProgressItem();
		owner.addLog(R.string.progress_log_load_7);
		owner.hideButton(); // 隐藏按钮
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// ---------查询server的版本号是否可以更新------------------
		owner.checkServerStatus();
		msgInfo = MessageInfo.getInstance();
		if (msgInfo.getMessageType() == 1) {
			return -1;
		}
		// 服务器版本较低
		if (StringUtil.compareVersion(owner.app.getStaticGlobalInfo().getServerVersion(), msgInfo.getTag() == null ? "" : msgInfo.getTag().toString())) {
			// The same version rule as the attachment task: true from compareVersion stops the
			// task with -2 before any table is touched.
			return -2;
		}
		
		// 更新客户端版本
		msgInfo = MessageInfo.getInstance();
		if (msgInfo.getTag() != null && !msgInfo.getTag().toString().equals(owner.app.getStaticGlobalInfo().getServerVersion())) {
			owner.app.getStaticGlobalInfo().setServerVersion(msgInfo.getTag().toString());
			new ConfigManager(owner.app).writeXml(0); // 更新config
		}
		
		// 强制更新部分
		SyncDbWriter syncWriter = new SyncDbWriter(owner.app);
		// -------------删除数据
		if (owner.app.getStaticGlobalInfo().getIsForceUp()) { // ------
			// 清除表
			syncWriter.cleanTable();
		} // --------------强制更新部分（结束）
			// ------------删除业务伙伴表条件数据
		syncWriter.cleanForTableName("btype");
		// ------------删除库存数据
		syncWriter.cleanForTableName("Stock");
		// An empty value means no earlier update and is sent to the server as an empty string.
		String lastSyncDate = StringUtil.toTrim(owner.app.getStaticGlobalInfo().getSystemUpdateDate());// 读取上次更新的时间
		if (!lastSyncDate.equals("")) {
			new DateUtil();
			lastSyncDate = DateUtil.fmtDate(lastSyncDate,
					"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
		}
		new WsClient(owner.app).getUpDateFile(owner, owner.app.getStaticUserInfo()
				.getActionContextEntity(), lastSyncDate, "");
		msgInfo = MessageInfo.getInstance();
		if (msgInfo.getMessageType() == 1) {
			return -1;
		} else {
			// The tag must be a String[] or null here, since it is cast directly; element 0 is
			// "true" or "false" and element 1 is the file path.
			String[] messageTemp = (String[]) msgInfo.getTag();// 需要更新的文件路径
			try { Thread.sleep(1000); } catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			owner.addProgressItem();
			owner.addLog(R.string.progress_log_load_2);
			if (messageTemp == null) {
				// 更新失败！
				returnInt = 4;
			} else if (messageTemp[0].equals("true")) {
				String servletPath = messageTemp[1]; // 补丁文件下载servler路径
				// A relative path is resolved against the service address in the same way as the
				// attachment URLs.
				if (!messageTemp[1].contains("http://") && !messageTemp[1].contains("https://")) {
					servletPath = "http://"
							+ owner.app.getStaticGlobalInfo().getWsAddress()
							+ "/" + owner.app.getStaticGlobalInfo().getServiceDir()
							+ "/phoneInfo/" + messageTemp[1]; // 补丁文件下载servler路径
				}
				// A positive 3, unlike the negative codes, is shown with progress_log_load_5.
				if (!"mounted".equals(Environment.getExternalStorageState())) { // 查询SD卡是否存在
					// ------------查询SD卡是否存在-------------
					return 3;
				}
				// 下载文件的本地保存路径
				StringBuilder builder = new StringBuilder(String.valueOf(owner.app.getStaticGlobalInfo()
						.getImageCollectionDirectory())).append("fmcgupdata");
				new DateUtil();
				// Named by today's yyyyMMdd date, so a second run on the same day overwrites that
				// file through a non-appending FileOutputStream.
				filePath = builder.append(DateUtil.getDate("yyyyMMdd")).append(".txt").toString();
				File file = new File(filePath);
				System.out.println("-------------" + servletPath);
				HttpURLConnection con = null;
				InputStream in = null;
				FileOutputStream out = null;
				try {
					URL url = new URL(servletPath);
					con = (HttpURLConnection) url
							.openConnection(); // 打开连接
					con.setConnectTimeout(60000 );
					in = con.getInputStream();
					int fileSize = con.getContentLength(); // 根据响应获取文件大小
					out = new FileOutputStream(file);
					byte[] buffer;
					// A known size under 200 KB gets an exact-size buffer; an unknown size (-1) or
					// a larger file uses 204,800 bytes.
					if (fileSize < 200 * 1024 && fileSize > 0) {
						buffer = new byte[fileSize];
					} else {
						buffer = new byte[200 * 1024];
					}
					int length = 0, downLength = 0, downloadSize; // 定义变量
					
					// ------------开始下载-------------
					con.connect();
					int respInt = con.getResponseCode();
					// 如果服务器端正常响应。
					if (respInt < 400) { // --------------------正常响应部分代码
						while (true) {
							if (in == null) { // 请求服务出错
								returnInt = 5;
								break;
							}
							// read函数返回读入缓冲区的字节总数,也就是实际的读取字节个数
							length = in.read(buffer);
							if (length <= 0) { // 该文件下载完毕
								returnInt = 0;
								break;
							}
							downLength = downLength + length; // 累计下载的进度
							out.write(buffer, 0, length);
							// 更新下载进度状态
							downloadSize = downLength;
							if (fileSize > 0) {
								// The long cast keeps downloadSize*100 from overflowing int past
								// about 21 MB; 1,048,576 of 4,194,304 bytes publishes 25, which
								// reaches the owner's bar through onProgressUpdate.
								publishProgress((int) ((long) downloadSize * 100 / fileSize));
							}
						}
					} else { // 请求服务错误
						// HTTP 400 or above, a bad URL and an I/O error all map to 5.
						returnInt = 5;
					}
				} catch (MalformedURLException e) {
					Logger.e("------------", e);
					returnInt = 5;
				} catch (IOException e) {
					Logger.e("------------", e);
					returnInt = 5;
				} finally {
					// Each resource is closed in its own try, so one failure does not skip the
					// others.
					try {
						if (out != null) out.close();
					} catch (IOException e) {
						Logger.e("------------", e);
					}
					try {
						if (in != null) in.close();
					} catch (IOException e) {
						Logger.e("------------", e);
					}
					if (con != null) con.disconnect();
				}
				// ------------开始下载（结束）-------------
			} else if (messageTemp[0].equals("false")) {
				// The server has paused updates; shown with progress_log_load_4.
				returnInt = 1; // 服务器端暂停下载;
			}
		}
		return returnInt;
	}

	/**
	 * 界面显示：错误信息在系统提示框中显示
	 */
	protected void showUpdateResult(Integer result) {
		if (result != null) { // --------------------错误代码显示区域
			switch (Integer.valueOf(result)) {
			// Shows whatever text MessageInfo holds from the failed user or status check.
			case -3:
				MessageInfo.getInstance();
				String content = String.valueOf(MessageInfo.getInstance()
						.getContentString(owner.app));
				owner.action(content, 100);
				owner.taskState = 0; // 设置同步状态0
				break;
			case -2:
				MessageInfo msgInfo = MessageInfo.getInstance(); // 在异常中获取错误信息
				if (msgInfo.getTag() != null
						&& msgInfo.getTag().toString().length() > 0) {
					owner.action("失败:为了保证软件的正确运行，请在云帆控制台升级"
							+ owner.app.getStaticGlobalInfo().getServerVersion()
							+ "以上版本插件,请升级之后使用！!", 100);
				} else {
					owner.action("失败:为了保证软件的正确运行，请在云帆控制台升级插件！", 100);
				}
				owner.taskState = 0; // 设置同步状态0
				break;
			case 0:
				// 下载文件成功！
				owner.action(R.string.progress_log_load_3, 100);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// 下载成功后执行补丁更新
				owner.baseDataTask = new DownloadBaseDataTask(
						owner);
				owner.baseDataTask.execute(filePath);
				
				break;
			
			case 1:
			case 2:
				owner.action(R.string.progress_log_load_4, 100);
				owner.taskState = 0; // 设置同步状态0
				break;
			case 3:
				owner.action(R.string.progress_log_load_5, 100);
				owner.taskState = 0;// 设置同步状态0
				break;
			case 4:
			case 5:
				// 请求服务出错!
				owner.action(R.string.progress_log_load_6, 100);
				owner.taskState = 0; // 设置同步状态0
				break;
			// Reached by -1, from the status check or getUpDateFile, showing MessageInfo's text.
			default:
				msgInfo = MessageInfo.getInstance(); // 在异常中获取错误信息
				owner.action("失败:"
						+ msgInfo.getContentString(owner.app),100);
				owner.taskState = 0;// 设置同步状态0
			}
		} // --------------------错误代码显示区域（结束）
	}

	
	// ///////////////////////////////////////////////异步任务执行方法核心代码（结束）

	// 后台执行：下载系统更新文件（带进度更新）
	@Override
	protected Object doInBackground(Object... params) {
		return checkAndFetchUpdate((Object[]) params);
	}


	// 任务执行后的结果处理方法
	@Override
	protected void onPostExecute(Object result) {
		showUpdateResult((Integer) result);
	}

	
	// 任务执行前的准备方法
	@Override
	protected void onPreExecute() {
		// Set on the UI thread before doInBackground starts, marking the owner as busy with a
		// system update.
		owner.taskState = 1; // 设置同步状态-标识：系统更新
		// 更新日志
		owner.addProgressItem();
		owner.addLog(R.string.progress_log_load_1);
	}
	@Override    
    protected   void  onProgressUpdate(Object... values) {    
         super .onProgressUpdate(values);    
         // 更新进度条   
         int value = ((Integer) values[ 0 ]).intValue();
         // Receives the percentages published during the download.
         owner.updateProgress(value);
         
    }   
}
