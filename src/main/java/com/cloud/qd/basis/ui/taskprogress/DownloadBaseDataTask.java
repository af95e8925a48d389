/*
 * Downloads base data as an AsyncTask for the progress activity. onPreExecute sets taskState to 2
 * and creates the per-table result map. doInBackground builds a DbFileLoader for the given update
 * date and returns its dbVersion. onPostExecute stores that version as the last sync time, writes
 * the config, shows a summary and broadcasts refreshes. Progress reaches the UI through setCount,
 * which publishes an array that onProgressUpdate files into resultMap or otherCount while stepping
 * the bar.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.content.Intent;
import android.os.AsyncTask;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.log.Logger;
import com.cloud.qd.basis.android.xml.FileHelper;
import com.cloud.app.basis.config.ConfigManager;
import com.cloud.app.basis.config.DbFileLoader;
import com.cloud.app.basis.config.TableNames;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.view.basis.util.DateUtil;
import com.cloud.view.basis.util.StringUtil;

import java.util.HashMap;

/**
 * 下载基础数据
 *
 */
public class DownloadBaseDataTask extends AsyncTask<Object, Object, Object> {

    final Activity_TaskProgress activity;

    @SuppressWarnings("rawtypes")
    public DownloadBaseDataTask(Activity_TaskProgress activity) {
        super();
        this.activity = activity;
    }

    int progressValue;// 进度条的总进展值
    String[] itemNames; // 基础数据表明名称集合
    HashMap<String, String> resultMap; // 保存同步基础数据返回信息键值的文档对象
    /**
     * Neither this nor progressValue is reset here; an AsyncTask instance can execute only once,
     * so each download starts them at zero.
     */
    int otherCount; // 其他（包括无更新信息的基础数据表）的其他基础数据的条数；

    // 当单据操作界面的显示提示框，构建信息
    private String buildMessage(Boolean mType, String result) {
        // Picks a template by mType (true is success, false is failure, null is exception), then
        // formats it with result; a blank result returns "" instead, which setCount treats as
        // nothing to report.
        String retString = "";
        if (mType != null) {
            if (mType.booleanValue()) {
                retString = activity.getResources().getString(
                        R.string.taskProgress_success);
            }
            if (!mType.booleanValue()) {
                retString = activity.getResources().getString(
                        R.string.taskProgress_failed);
            }
        } else {
            retString = activity.getResources().getString(
                    R.string.taskProgress_exception);
        }
        if (!StringUtil.toTrim(result).equals(""))
            retString = String.format(retString, result);
        else {
            retString = "";

        }
        return retString;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected Object doInBackground(Object... params) {
        // The same array is read twice: itemNames keeps the order used for the summary in
        // onPostExecute, and tableNames is handed to the loader.
        itemNames = activity.getResources().getStringArray(
                R.array.downloadItemName);// 同步基础数据的终端名称
        long i_start = System.currentTimeMillis();
        String updateDate = params[0].toString();
        String[] tableNames = activity.getResources().getStringArray(
                R.array.downloadItemName);
        // The loader also receives this task, so it can report through setCount; delete() is then
        // called on it, the update date's file is removed, and the elapsed milliseconds are
        // logged.
        DbFileLoader mDbFileLoader = new DbFileLoader(activity.app, updateDate,
                this, tableNames);
        mDbFileLoader.delete();
        new FileHelper().deleteFile(updateDate);
        Logger.d((System.currentTimeMillis() - i_start) + "-------updatetime--------");
        // A null dbVersion makes onPostExecute skip every update and only clear taskState.
        return mDbFileLoader.dbVersion;
    }

    @Override
    protected void onPostExecute(Object reObj) {
        super.onPostExecute(reObj);

        if (reObj != null) {
            DateUtil dutil = new DateUtil();
            String _fileID = reObj.toString();
            // A non-blank version is converted from yyyyMMddHHmmss to yyyy-MM-dd HH:mm:ss before
            // it is shown and stored; a blank one passes through unchanged.
            if (!StringUtil.toTrim(_fileID).equals(""))
                _fileID = dutil.fmtDate(_fileID, "yyyyMMddHHmmss",
                        "yyyy-MM-dd HH:mm:ss");
            activity.lastSyncText.setText("最近一次下载基础数据是在:" + _fileID);
            String securityStr = activity.app.getStaticGlobalInfo()
                    .getSystemUpdateDate();
            // This read must come before setSystemUpdateDate below overwrites the value, so
            // default config is applied only when no update date was stored yet.
            if (securityStr == null || securityStr.length() == 0) {
                // 尚无基础数据更新时间时，设置默认配置
                activity.setDefaultConfig();
            }
            activity.app.getStaticGlobalInfo().setSystemUpdateDate(_fileID);
            activity.app.getStaticGlobalInfo().setudateOwerID(activity.app.getStaticUserInfo().getEtypeId());
            activity.app.getStaticGlobalInfo().setIsForceUp(false);
            // 写入系统配置文件
            ConfigManager mgr = new ConfigManager(activity.app);
            mgr.writeXml(0);

            StringBuilder sBuilder = new StringBuilder();
            if (resultMap != null && resultMap.size() != 0)// 集合不为空并且不为0
            {
                // Walks itemNames rather than the map, so lines follow the resource order and
                // names missing from resultMap are skipped; the 其他 line with otherCount always
                // closes the summary.
                for (int i = 0; i < itemNames.length; i++)// 已知所有基础数据的表名
                {
                    String msg = resultMap.get(itemNames[i]);
                    if (msg != null)// 值不为空才触发添加动作
                    {
                        sBuilder.append(itemNames[i]).append(":")
                                .append(msg + "\n");
                    }
                }// end for
                sBuilder.append("其他").append(":").append(otherCount + "");
                resultMap.clear();
                activity.opResultInfo(sBuilder.toString(),
                        100);
                sBuilder.setLength(0);
            } else {
                // 无基础数据更新
                activity.opResultInfo(R.string.taskProgress_no_more_baseData,
                        100);
            }

            activity.sendBroadcast(new Intent(BroadcastRegistrar.ACTION_REFRESH_DATA));
            activity.sendBroadcast(new Intent(BroadcastRegistrar.ACTION_REFRESH_VIEW));
            // 通知终端界面，更新基础数据的时间
            activity.handler
                    .sendEmptyMessage(-2);
        }
        activity.taskState = 0;
    }

    @Override
    protected void onPreExecute() {

        // resultMap is created here, before doInBackground runs, so onProgressUpdate always has a
        // map to fill.
        activity.taskState = 2;
        super.onPreExecute();
        resultMap = new HashMap<String, String>();
        activity.resetProgress();
        activity.showStatus(R.string.taskProgress_ready_download_base_data);

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        // values follow setCount's layout: [0] count, [1] passed through, [2] built message, [3]
        // type flag, [4] raw result text, [5] table name. For the listed tables the raw result
        // text becomes the key and the count the value; any other name adds its count, parsed as
        // an int, to otherCount, and a non-numeric count throws NumberFormatException.
        String proName = StringUtil.toTrim((String) values[5]);
        if (proName.equals(TableNames.ptypeTable)
                || proName.equals(TableNames.ptypeUnitTable)
                || proName.equals(TableNames.priceTypeTable)
                || proName.equals(TableNames.ptypePriceTable)
                || proName.equals(TableNames.ptypeBarCodeTable)
                || proName.equals(TableNames.employeeTable)
                || proName.equals(TableNames.departmentTable)
                || proName.equals(TableNames.btypeTable)
                || proName.equals(TableNames.stockTable)
                || proName.equals(TableNames.atypeTable)
                || proName.equals(TableNames.goodsStockTable)
                || proName.equals(TableNames.ptypeBPriceTable)
                || proName.equals(TableNames.goodsSerialTable)
                || proName.equals(TableNames.priceFollowTable)
                || proName.equals(TableNames.updateLimitTable)
                || proName.equals(TableNames.deletedTable)
                || proName.equals(TableNames.batchNumTable)
                || proName.equals(TableNames.serverConfigTable)
                || proName.equals(TableNames.xingYePayTable)) {
            resultMap.put(values[4].toString(), values[0].toString());
        } else {
            if (values[0] != null) {
                otherCount += Integer.parseInt(values[0].toString());
            }
        }

        // After 33 updates the bar reads 99; the 34th gives 102, which is pulled back to 95, and
        // it then alternates 98 and 95 until onPostExecute reports 100.
        progressValue += 3;
        if (progressValue >= 100) {
            progressValue = 95;
        }
        activity.updateProgress(progressValue);

    }

    public void setCount(Object[] news) {

        // The message is built once to test it and again to publish it; a report with a blank
        // result text is dropped, so it touches neither the map, otherCount nor the bar.
        if (!buildMessage((Boolean) news[3], (String) news[2]).equals("")) {
            publishProgress(news[0], news[1],
                    buildMessage((Boolean) news[3], (String) news[2]),
                    (Boolean) news[3], (String) news[2],
                    (String) news[4]);
        }
    }
}
