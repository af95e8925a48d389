/*
 * Downloads the product attachment images that the local database lists as needing download,
 * saving them under acmeapp/ptypeimg on external storage from a background AsyncTask. onPreExecute
 * sets the owner's taskState to 4, doInBackground runs downloadPtypeImages, and onPostExecute
 * hands its integer result to showDownloadResult, which shows any error and sets taskState back to
 * 0. downloadPtypeImages checks the server version through the owner, loads pending rows from
 * PtypeImageDao, then fetches each file over HTTP, saving byte counts and success flags through
 * the DAO and writing log lines to the owner. The volatile stopped flag, set by setStop from
 * another thread, is checked before each file and between reads.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.os.AsyncTask;
import android.os.Environment;

import com.cloud.qd.basis.android.log.Logger;
import com.cloud.app.basis.config.ConfigManager;
import com.cloud.qd.basis.dao.PtypeImageDao;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.PtypeImageEntity;
import com.cloud.view.basis.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 *  产品附件数据下载及本地数据更新
 */
class PtypeImageDownloadTask extends AsyncTask {
	/**
	 * Activity that receives every log, progress and taskState call made by this task.
	 */
	final Activity_TaskProgress owner;
	/**
	 * 需要下载的附件集合
	 */
	ArrayList<PtypeImageEntity> entities = new ArrayList<PtypeImageEntity>();
	/**
	 * 是否停止下载
	 */
	private volatile boolean stopped = false;

	PtypeImageDownloadTask(Activity_TaskProgress owner) {
		this.owner = owner;
	}

	/**
	 * Setting true makes the loop return -4 before the next file, or end the current file with
	 * code 6 at its next read.
	 */
	public void setStop(boolean b) {
		stopped = b;
	}
	
	
	// ///////////////////////////////////////////////异步任务执行方法核心代码
	/**
	 * 后台执行：下载附件图片
	 * @param params
	 * @return 0:下载完成 负数:错误代码
	 */
	protected Integer downloadPtypeImages(Object... params) {
		try {Thread.sleep(200);} catch (InterruptedException e) {e.printStackTrace();}
		
		owner.addLog(R.string.progress_log_load_7);
		owner.hideButton(); // 隐藏按钮
		try {Thread.sleep(500);} catch (InterruptedException e) {e.printStackTrace();} // 线程暂停，隐藏按钮
		// ---------查询server的版本号是否可以下载附件------------------
		owner.checkServerStatus();
		// checkServerStatus reports through the shared MessageInfo instance, so its result is read
		// from there; message type 1 ends the task with -1, which showDownloadResult handles in
		// its default branch.
		MessageInfo msgInfo = MessageInfo.getInstance();
		// 查询出错
		if (msgInfo.getMessageType() == 1) {
			return -1;
		} 
		// 服务器版本较低
		if (StringUtil.compareVersion(owner.app.getStaticGlobalInfo().getServerVersion(), msgInfo.getTag() == null ? "" : msgInfo.getTag().toString())) {
			// The tag carries the server's version, replaced by an empty string when null; when
			// StringUtil.compareVersion returns true for the stored version against it, the task
			// stops with -2.
			return -2;
		}
		
		// 更新客户端版本
		msgInfo = MessageInfo.getInstance();
		// A non-null tag that differs from the stored version replaces it and the config file is
		// rewritten, so later checks compare against the new value.
		if (msgInfo.getTag() != null && !msgInfo.getTag().toString().equals(owner.app.getStaticGlobalInfo().getServerVersion())) {
			owner.app.getStaticGlobalInfo().setServerVersion(msgInfo.getTag().toString());
			new ConfigManager(owner.app).writeXml(0); // 更新config
		}
		// ---------查询server的版本号是否可以下载附件（成功）------------------
		
		// ------------查询本地数据库中产品数据集合-------------
		owner.addProgressItem();
		owner.addLog(R.string.progress_log_load_8);
		PtypeImageDao dao = new PtypeImageDao(owner.app);
		// Only rows the DAO marks as needing download are loaded; an empty list ends the task with
		// 0 before external storage is checked.
		entities = dao.selectPtypeImageEntityList_needDownload();
		int cnt = entities.size();
		// 判断集合中成员的状态
		if (cnt == 0) {
			owner.addLog(R.string.progress_log_download_5);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {e.printStackTrace();}
			return 0;
		}
		// ------------查询本地数据库中产品数据集合（成功）-------------

		// ------------查询SD卡是否存在-------------
		if (!"mounted".equals(Environment.getExternalStorageState())) {
			// -3 is reached only when there is at least one pending row and the storage state is
			// not "mounted".
			return -3;
		}
		owner.addProgressItem();
		owner.addLog(R.string.progress_log_download_6);
		// ------------查询SD卡是否存在(成功)-------------

		// ------------遍历产品数据集合-------------
		for (int i = 0; i < cnt; i++) {
			/** 同步数据更新线程状态控制 **/
			if (stopped) {
				return -4;
			}
			PtypeImageEntity ptypeImageEntity = entities.get(i);
			// Rows whose flag is already non-zero are skipped, but their index still counts in the
			// "file N" numbering.
			if (ptypeImageEntity.getIsDownload() != 0) {
				continue; // 只下载未下载的附件，执行循环下一个
			}
			// Text reused by the failure branches; i is zero-based, so the first entry reads as
			// file 1.
			String mess = new StringBuilder("").append("正在下载第")
					.append(i + 1).append("个附件").toString();
			owner.addProgressItem();
			try { Thread.sleep(100); } catch (InterruptedException e1) {  e1.printStackTrace();}
			String errStr = ""; // 错误原因
			RandomAccessFile raf = null;
			HttpURLConnection con = null;
			InputStream in = null;
			// A code still at -1 when the switch runs goes to its default branch.
			int returnCode = -1;
			PtypeImageEntity ptie = entities.get(i);
			String ttDirect = ptie.getFilePathInServer(); // 源位置：图片产品在服务器上的路径
			// 目标位置：SD卡上的产品图片目录
			File sdcard = new File(new StringBuilder(Environment.getExternalStorageDirectory().toString()).append("/acmeapp/ptypeimg/").toString());
			if (!sdcard.exists()) {sdcard.mkdirs();} // 不存在，就创建文件夹
			File file = new File(sdcard, ptie.getFileName()); // 目标文件名
			// ---文件写操作
			try {
				// Rejects file names that resolve outside the image directory; for example
				// "../x.jpg" fails this test and ends up as code 4 through the IOException
				// handler.
				if (!file.getCanonicalPath().startsWith(sdcard.getCanonicalPath() + File.separator)) {
					throw new IOException("Invalid file name: " + ptie.getFileName());
				}
				if (!file.exists()) {file.createNewFile(); } // file文件是否存在
				String servletPath = ttDirect; // 目标服务地址
				if (!ttDirect.contains("http://") && !ttDirect.contains("https://")) {
					servletPath = "http://" + owner.app.getStaticGlobalInfo().getWsAddress() + "/"
							+ owner.app.getStaticGlobalInfo().getServiceDir() + "/phoneInfo/" + ttDirect; // 目标服务地址
				}
				URL url = new URL(servletPath);
				con = (HttpURLConnection) url.openConnection(); // 打开连接
				 con.setConnectTimeout(60000 );
				in = con.getInputStream();
				// Content length is -1 when the server does not send it, which selects the 100 KB
				// buffer and keeps the reported percent at 0.
				int fileSize = con.getContentLength(); // 根据响应获取文件大小								
				raf = new RandomAccessFile(file, "rw"); // 创建本地文件读写对象
				raf.seek(0); // 服务器返回整个文件，因此从文件开头写入
				byte[] buffer;
				// A known size under 200 KB gets an exact-size buffer, for example 50,000 bytes
				// for a 50,000-byte file; anything else uses 102,400 bytes.
				if (fileSize < 200 * 1024 && fileSize > 0) {
					buffer = new byte[fileSize];
				} else {
					buffer = new byte[100 * 1024];
				}
				int length = 0, downLength = 0, downloadSize; // 定义变量
				
				/** 开始下载 **/
				owner.addProgressItem();
				try { con.connect();
				} catch (Exception ee) {
					errStr = " 连接服务器错误：" + ee.toString();
				}
				// 如果服务器端正常响应。
				if (con.getResponseCode() < 400) { // --------------------正常响应部分代码
					// 数据下载部分开始
					while (true) {
						if (in == null) {
							// 请求服务出错
							returnCode = 2;
							break;
						}
						/** 同步数据更新线程状态控制 **/
						if (stopped) {
							returnCode = 6;
							errStr = " 数据下载未完成： 下载被主动停止";
							break;
						}
						// read函数返回读入缓冲区的字节总数,也就是实际的读取字节个数
						length = in.read(buffer);
						// read returns -1 at end of stream, which is treated as a finished file.
						if (length <= 0) { // 该文件下载完毕
							returnCode = 0;
							break;
						}
						downLength = downLength + length; // 累计下载的进度
						// Only length bytes are written, because a read can fill just part of the
						// buffer.
						raf.write(buffer, 0, length);
						// 更新下载进度状态
						downloadSize = downLength;
						// 保存最新下载进度
						dao.updateDownSize(ptie, downloadSize);
						
						// 更新下载进度条
						int percent = fileSize > 0 ? (int) (downloadSize * 1.0 / fileSize * 100.0) : 0;
						// Percent comes from the running byte total, for example 51,200 of 204,800
						// bytes gives 25.
						owner.action("当前下载进度: " + percent + "%", percent);
					}
				} else {
					// Any HTTP status of 400 or above fails this file with code 1, and the status
					// goes into the message.
					returnCode = 1;
					errStr = " 请求服务器错误：" + con.getResponseCode();
				}
				// The finally block below closes these again, which also covers exception paths
				// that skip this point.
				con.disconnect();
				raf.close();
				in.close();
			} catch (MalformedURLException e) {
				returnCode = 3;
				errStr = e.toString();
			} catch (IOException e) {
				// Only I/O failures are logged; the other handlers just record a code and the
				// exception text.
				Logger.e("------------", e);
				returnCode = 4;
				errStr = e.toString();
			} catch (Exception e) {
				returnCode = 5;
				errStr = e.toString();
			} finally {
				if (in != null) { try { in.close(); } catch (IOException ignored) {} }
				if (raf != null) { try { raf.close(); } catch (IOException ignored) {} }
				if (con != null) { con.disconnect(); }
			}

            // Converts the per-file code into log lines; codes 1 to 6 share one message that
            // includes errStr.
            switch (returnCode){
                case 0:
                    owner.action("当前下载进度:100%",100);
                    String temp = "第" + (i + 1)+"个附件下载成功！"; // 更新日志
                    // Success is saved through the DAO with flag 1; the failure branches only
                    // reset the in-memory flag and make no DAO call.
                    ptie.setIsDownload(1);
                    //更新日志
                    owner.addProgressItem();
                    owner.addMessage(temp);
                    //更新本地表
                    owner.addProgressItem();
                    temp = new StringBuffer("更新").append("第").append(i + 1).append("个附件的本地数据信息...").toString();
                    owner.addMessage(temp);
                    dao.updatePtypeImageEntity(ptie,1);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    owner.action(new StringBuilder(mess).toString(),100);
                    temp = new StringBuffer("第").append(i + 1)
                            .append("个附件下载失败").append(",原因：")
                            .append(errStr).toString();
                    //修改图片表（下载失败）
                    ptie.setIsDownload(0);
                    owner.addProgressItem();
                    owner.addMessage(temp);
                    break;
                default:
                    owner.action(new StringBuilder(mess).toString(),100);
                	temp = new StringBuffer("第").append(i + 1)
                            .append("个附件下载失败").append("!").toString();
                    //修改图片表（下载失败）
                    ptie.setIsDownload(0);
                    owner.addProgressItem();
                    owner.addMessage(temp);
                    break;
            }
            // End 更新数据库信息
			try {
				// Runs after every entry, including failed ones.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} // 暂停等待，以刷新界面
		} // End 遍历产品数据集合
		// 更新日志
		String overStr = this.owner.getResources().getString(
				R.string.progress_log_download_7);
        owner.addProgressItem();
		owner.addMessage(overStr); // 更新日志
		// Returns 0 even when some files failed; per-file failures appear only in the log
		// messages.
		return 0; // 下载工作完毕，返回结果
	}

	/**
	 * 产品图片下载操作返回结果显示方法：错误信息在系统提示框中显示
	 */
	protected void showDownloadResult(Integer result) {
		// A null result skips the messages, but taskState is still reset below.
		if (result != null) { // --------------------错误代码显示区域
			switch (Integer.valueOf(result)) {
			case -4:
				owner.action("数据下载终止",100);
				break;
			case -3:
				// SD卡不存在
				owner.action("SD卡不存在！",100);
				break;
			case -2:
				MessageInfo msgInfo = MessageInfo.getInstance(); // 在异常中获取错误信息
				if (msgInfo.getTag() != null
						&& msgInfo.getTag().toString().length() > 0) {
					owner.action(owner.getResources().getString(R.string.checkversion_failed)
							+ owner.app.getStaticGlobalInfo().getServerVersion()
							+ "以上版本插件,请升级之后使用！!",100);
				} else {
					owner.action("失败:为了保证软件的正确运行，请在云帆控制台升级插件！",100);
				}
				break;
			case 0:
				break;
			default:
				msgInfo = MessageInfo.getInstance(); // 在异常中获取错误信息
				// Covers -1, the failed server status check, using the message text stored in
				// MessageInfo.
				owner.action("数据下载失败:" + msgInfo.getContentString(owner.app),100);
			}
		} // --------------------错误代码显示区域（结束）
		// Runs for every result, so the owner leaves state 4 whichever way the task ended.
		owner.taskState = 0; // 设置同步状态0
	}
	
	// ///////////////////////////////////////////////异步任务执行方法核心代码（结束）

	
	@Override // 后台执行：下载产品附件图片（带进度更新）
	protected Object doInBackground(Object... params) {
		// Runs on the background thread; the owner calls it makes must be safe to call from there.
		return downloadPtypeImages((Object[]) params);
	}

	@Override // 任务执行后的结果处理方法
	protected void onPostExecute(Object result) {
		showDownloadResult((Integer) result);
	}
	
	@Override // 任务执行前的准备方法
	protected void onPreExecute() {

		// Set on the UI thread before doInBackground starts, marking the owner as busy with
		// attachment download.
		owner.taskState = 4; // 设置同步状态-标识：产品附件同步
		// //更新日志
		owner.addProgressItem();
		owner.addLog(R.string.progress_log_load_1); 
	}
	@Override    
    protected   void  onProgressUpdate(Object... values) {    
         super .onProgressUpdate(values);    
         // 更新进度条   
         int value = ((Integer) values[ 0 ]).intValue();
         owner.updateProgress(value);
         
    }    
}
