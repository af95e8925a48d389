/*
 * Fetches and downloads an update data file in the background, then hands it on to
 * DataUpdateTask2. doInBackground asks WsClient for the update file, reads the reply from the
 * shared MessageInfo singleton, streams the file to local storage and returns an integer status
 * code. onPostExecute turns that code into a message on the activity's progressDialog, which
 * onPreExecute reset and showed. Only code 0 starts the next task, passing it downloadPath.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;
import android.os.Environment;

import com.cloud.qd.basis.android.log.Logger;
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

class DataUpdateTask extends AsyncTask<Object, Object, Object>
{
	final Activity_editGoods activity;

	DataUpdateTask(Activity_editGoods activity)
	{
		this.activity = activity;
	}

	/**
	 * Set in doInBackground and read in onPostExecute to pass the saved file to DataUpdateTask2;
	 * it stays null when nothing was downloaded.
	 */
	String			downloadPath;

	@Override
	protected Object doInBackground(Object... params)
	{
		WsClient wsClient = new WsClient(activity.app);
		// A blank last-update date is sent as the empty string; any other date is parsed and
		// re-formatted with the same pattern before it is sent.
		String updateDate = StringUtil.toTrim(activity.app.getStaticGlobalInfo().getSystemUpdateDate());
		if (!updateDate.equals(""))
		{
			DateUtil dateUtil = new DateUtil();
			updateDate = dateUtil.fmtDate(updateDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
		}
		// 先获取更新文件下载地址，然后进行下载
		wsClient
				.getUpDateFile(
						activity,
						activity.app.getStaticUserInfo().getActionContextEntity(),
						updateDate,
						"");
		// getUpDateFile leaves its answer in the MessageInfo singleton, so this read must come
		// after that call. A message type of 1 ends the task with -1, which falls to the default
		// failure message.
		MessageInfo messageInfo = MessageInfo.getInstance();
		int messageType = messageInfo.getMessageType();
		if (messageType == 1)
		{
			return -1;
		}
		String[] tag = (String[]) messageInfo.getTag();
		// 没有获取到更新信息
		if (tag == null)
		{
			return 4;
		}
		// tag[0] says whether an update exists and tag[1] holds the file address. "false" yields
		// 1, and any other value returns the raw message type.
		if (tag[0].equals("true"))
		{
			// 下载更新文件
			String downloadUrl = tag[1];
			// 非完整地址时拼接服务地址
			if (!tag[1].contains("http://") && !tag[1].contains("https://"))
			{
				// A bare file name is resolved under the phoneInfo folder of the configured
				// service address and directory, over plain http.
				downloadUrl = "http://" + activity.app.getStaticGlobalInfo().getWsAddress() + "/"
						+ activity.app.getStaticGlobalInfo().getServiceDir() + "/phoneInfo/" + tag[1];
			}
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			{

				return 3;
			}
			// The name carries only the current day, so a second download on the same day
			// overwrites the earlier file.
			downloadPath = activity.app.getStaticGlobalInfo().getImageCollectionDirectory()
					+ "fmcgupdata" + new DateUtil().getDate("yyyyMMdd") + ".txt";
			File outputFile = new File(downloadPath);
			System.out.println("-------------" + downloadUrl);
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream out = null;
			try
			{
				conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
				conn.setConnectTimeout(60000);
				is = conn.getInputStream();
				int total_loaded = conn.getContentLength();
				out = new FileOutputStream(outputFile);
				byte[] buf;
				int loaded = 0;
				int result;
				// The buffer is capped at 200 KB and that size is also used when the length is
				// unknown (zero or negative). A smaller known length gets an exact buffer, e.g.
				// 50,000 bytes for a 50,000-byte file.
				if (total_loaded >= 200 * 1024 || total_loaded <= 0)
				{
					buf = new byte[200 * 1024];
				}
				else
				{
					buf = new byte[total_loaded];
				}
				conn.connect();
				// A status of 400 or higher is reported as 5, the download-failure code, without
				// reading the body.
				if (conn.getResponseCode() >= 400)
				{
					result = 5;
				}
				else
				{
					// 下载更新文件
					while (true)
					{
						int bytes_read = 0;
						if (is != null)
						{
							bytes_read = is.read(buf);
						}
						else
						{
							result = 5;
							break;
						}
						if (bytes_read <= 0)
						{
							result = 0;
							break;
						}
						loaded += bytes_read;
						out.write(buf, 0, bytes_read);
						// Multiplying as a long keeps loaded*100 from overflowing; e.g. 150,000 of
						// 300,000 bytes gives 50. An unknown length always reports 0.
						int progress = total_loaded > 0 ? (int) (loaded * 100L / total_loaded) : 0;
						publishProgress("同步中", progress);
					}
				}

				// 关闭连接
				conn.disconnect();
				out.close();
				is.close();
				return result;

			}
			catch (MalformedURLException e)
			{
				Logger.e("------------", e);
				return 5;
			}
			catch (IOException e)
			{
				Logger.e("------------", e);
				return 5;
			}
			finally
			{
				if (out != null)
				{
					try
					{
						out.close();
					}
					catch (IOException e)
					{
						Logger.e("------------", e);
					}
				}
				if (is != null)
				{
					try
					{
						is.close();
					}
					catch (IOException e)
					{
						Logger.e("------------", e);
					}
				}
				if (conn != null)
				{
					conn.disconnect();
				}
			}

		}
		else if (tag[0].equals("false"))
		{
			return 1;
		}
		return messageType;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		switch ((Integer) result)
		{
			case 0:
				new DataUpdateTask2(activity).execute(downloadPath);
				break;
			// Each non-success branch leaves the dialog up with a final message and makes it
			// cancelable so the user can dismiss it.
			case 1:
			case 2:
				publishProgress("服务器无更新信息", 100);
				activity.progressDialog.setCancelable(true);

				break;
			case 3:
				publishProgress("没有SD卡", 100);
				activity.progressDialog.setCancelable(true);

				break;
			case 4:
			case 5:
				publishProgress("应用数据下载失败", 100);
				activity.progressDialog.setCancelable(true);

				break;
			// -2 asks for a plugin upgrade and names the server version only when MessageInfo
			// carries a non-empty tag.
			case -2:
				MessageInfo messageInfo = MessageInfo.getInstance();
				if (messageInfo.getTag() != null && messageInfo.getTag().toString().length() > 0)
				{
					publishProgress(
							"失败:" + "为了保证软件的正确运行，请在示例控制台升级"
									+ activity.app.getStaticGlobalInfo().getServerVersion() + "以上版本插件,"
									+ "请升级之后使用！!",
							100);
				}
				else
				{
					publishProgress("失败:" + "为了保证软件的正确运行，请在示例控制台升级插件！", 100);
				}
				activity.progressDialog.setCancelable(true);
				break;
			case -3:
				messageInfo = MessageInfo.getInstance();
				publishProgress(String.valueOf(messageInfo.getContentString(activity.app)), 100);
				activity.progressDialog.setCancelable(true);

				break;
			default:
				publishProgress("失败:" + MessageInfo.getInstance().getContentString(activity.app), 100);
				activity.progressDialog.setCancelable(true);

				break;
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// Dismisses the shared dialog if it is still showing, and resets progress to 0 before
		// showing it again.
		if (activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}
		activity.progressDialog.setProgress(0);
		activity.progressDialog.setTitle("提示:");
		activity.progressDialog.setMessage("开始同步更新数据....");
		activity.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... values)
	{
		super.onProgressUpdate(values);
		// Values arrive as (message, progress), the reverse of the order the other loaders in this
		// package use.
		activity.progressDialog.setMessage(values[0].toString());
		activity.progressDialog.setProgress((Integer) values[1]);
	}
}
