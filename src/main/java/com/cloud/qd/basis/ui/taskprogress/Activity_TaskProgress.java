/*
 * Hosts a two-page screen, with the data page at index 0 and the files page at index 1, from which
 * the user starts background jobs (base data sync, order upload, attachment upload, product image
 * download) and follows their log. The log is a SparseArray of TaskProgressItem keyed by
 * currentIndex: addProgressItem opens a new row, the action/addMessage/updateProgress family edits
 * the current row, and each of those then sends message -1 to the handler. Every start action in
 * onClick runs only when taskState is 0, and exit also reads taskState. initView must run before
 * setData, because setData paints the counts that initView loads, creates the handler and may
 * start a sync at once.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.qd.basis.dao.AtypeDao;
import com.cloud.qd.basis.dao.MediaInputDao;
import com.cloud.qd.basis.dao.MobileCheckInDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;
import com.cloud.qd.basis.net.WsClient;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.taskinput.ViewPagerAdapter;
import com.cloud.view.basis.util.NumberUtil;

import java.util.ArrayList;

/**
 * The activity itself is the TextWatcher for cacheDaysEdit only; fileCacheDaysEdit gets its own
 * CacheDaysWatcher in initView.
 */
public class Activity_TaskProgress extends BaseActivity implements TextWatcher {
    ViewPager viewPager;
    private Button tabButton1;
    private Button tabButton2;

    private TextView headerText;
    TextView lastSyncText;

    private Button downloadButton1, downloadButton2;

    private Button syncBaseButton;

    private Button uploadAttachmentsButton, imageDownloadButton;
    /**
     * Nothing in this class assigns taskState beyond this initializer. exit and the onClick guards
     * read it, and exit treats any value other than 1 to 4 as idle.
     */
    public int taskState = 0; // 0 空闲状态, 1 基础数据同步状态, 2 数据上传状态, 3 附件上传状态, 4 基础数据下载-商品图片

    private TextView summaryText1, summaryText2;
    private SpannableString summary;

    EditText cacheDaysEdit;
    RadioButton radioCacheEnabled, radioCacheDisabled;
    EditText fileCacheDaysEdit;

    ListView listView, listView2;
    /**
     * Log rows keyed 0, 1, 2… by currentIndex. At first both list views share this array and its
     * adapter; a tab click gives only one list a fresh array and adapter.
     */
    SparseArray<TaskProgressItem> items;
    TaskProgressAdapter adapter;

    /**
     * Read once in initView and turned into the two summary texts by setTextViewData.
     */
    int allSaveCount = 0;
    int needUpCount = 0;
    int fileCount = 0;
    int fileNeedUploadCount = 0;

    Handler handler;
    private UploadOrderDataTask orderTask;

    PtypeImageDownloadTask downloadTask;
    DownloadBaseDataTask baseDataTask;
    private SystemUpdateTask systemUpdateTask;
    private UploadAttachmentsTask attachmentsTask;
    /**
     * -1 means no row yet. addProgressItem increments before storing, so the first row gets key 0.
     */
    private int currentIndex = -1;

    /**
     * 修改Tab颜色
     */
    void highlightTab(int position) {
        // Both tabs are reset to gray first, so exactly one is dark for position 0 or 1, and any
        // other position leaves both gray.
        tabButton1.setBackgroundColor(getResources().getColor(R.color.title_bg_gray));
        tabButton2.setBackgroundColor(getResources().getColor(R.color.title_bg_gray));

        switch (position) {
            case 0:
                tabButton1.setBackgroundColor(getResources().getColor(R.color.title_bg_gray_darked));
                break;
            case 1:
                tabButton2.setBackgroundColor(getResources().getColor(R.color.title_bg_gray_darked));
                break;
        }
    }

    final void action(int strResId, int progress) {
        // Resolves the string resource and delegates to action(String, int).
        action(getResources().getString(strResId), progress);
    }

    /**
     * 添加一条任务进度信息
     */
    final void addMessage(String msg) {
        // Expects a row at currentIndex, so resetProgress or addProgressItem must have run first.
        // It changes only the title and hides the progress bar, and leaves the stored progress as
        // it was.
        TaskProgressItem item = items.get(currentIndex);
        item.title = msg;
        item.visible = false;

        // Scrolls whichever list sits on the visible page to its last row. smoothScrollToPosition
        // needs API 8, so older devices jump with setSelection.
        if (viewPager.getCurrentItem() == 0) {
            if (android.os.Build.VERSION.SDK_INT >= 8) listView.smoothScrollToPosition(listView.getCount() - 1);
            else listView.setSelection(listView.getCount() - 1);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 8) listView2.smoothScrollToPosition(listView2.getCount() - 1);
            else listView2.setSelection(listView2.getCount() - 1);
        }

        // Message -1 goes to the handler built in setData, so none of the progress methods may run
        // before setData.
        handler.sendEmptyMessage(-1);
    }

    /**
     * Unlike addMessage, this does not scroll and keeps the progress bar visible.
     */
    final void action(String msg, int progress) {
        // Same precondition as addMessage: a row must already exist at currentIndex.
        TaskProgressItem item = items.get(currentIndex);
        item.title = msg;
        item.progress = progress;
        item.visible = true;
        handler.sendEmptyMessage(-1);
    }

    private void startSystemUpdate() {
        systemUpdateTask = new SystemUpdateTask(Activity_TaskProgress.this);
        systemUpdateTask.execute("");
    }

    final void addLog(int msgResId) {
        addMessage(getResources().getString(msgResId));
    }

    /**
     * 隐藏同步按钮（后台线程调用）
     */
    final void hideButton() {
        // View changes must run on the UI thread, so the change is posted there rather than made
        // on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncBaseButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 新起一行进度，进度从0开始
     */
    final void resetProgress() {
        // Opens a new row whose progress starts from a fresh TaskProgressItem.
        addProgressItem();
    }

    final void showStatus(int msgResId) {
        // Reuses the current row's progress so that only the text changes. This needs a row at
        // currentIndex.
        showStatus(msgResId, items.get(currentIndex).progress);
    }

    final void showStatus(int msgResId, int progress) {
        action(msgResId, progress);
    }

    final void showStatusText(String msg, int progress) {
        action(msg, progress);
    }

    /**
     * The opResultInfo overloads differ in how they show the row. With a progress value they go
     * through action, which shows the bar. With text alone they go through addMessage, which hides
     * the bar and scrolls to the end.
     */
    final void opResultInfo(String msg, int progress) {
        action(msg, progress);
    }

    final void opResultInfo(int msgResId, int progress) {
        action(msgResId, progress);
    }

    final void opResultInfo(String msg) {
        addMessage(msg);
    }

    final void checkServerStatus() {
        WsClient client = new WsClient(app);
        // Passes this activity and the current company database name. Any handling of the reply
        // happens inside WsClient.
        client.GetWSVersion(Activity_TaskProgress.this, app.getStaticGlobalInfo().getCurrentCompanyDbName());
    }

    final void updateProgress(int progress) {
        TaskProgressItem item = items.get(currentIndex);
        // The null check lets this run before any row exists; the list still scrolls and the
        // handler still gets message -1.
        if (item != null) {
            item.progress = progress;
            item.visible = true;
        }

        if (viewPager.getCurrentItem() == 0) {
            if (android.os.Build.VERSION.SDK_INT >= 8) listView.smoothScrollToPosition(listView.getCount() - 1);
            else listView.setSelection(listView.getCount() - 1);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 8) listView2.smoothScrollToPosition(listView2.getCount() - 1);
            else listView2.setSelection(listView2.getCount() - 1);
        }
        handler.sendEmptyMessage(-1);
    }

    final void addProgressItem() {
        // Pre-increment. After a tab click resets currentIndex to -1 and swaps in a new array,
        // keys start again at 0.
        currentIndex++;
        TaskProgressItem item = new TaskProgressItem(this);
        items.put(currentIndex, item);
    }

    RadioButton radioFileEnabled;
    RadioButton radioFileDisabled;

    // 上传成功的单据清除方式
    CheckBox clearAllCheckBox, clearByDaysCheckBox;
    EditText clearDaysEdit;
    // 附件上传后的本地保留方式
    CheckBox keepLatestCheck, keepByDateCheck, deleteAfterUploadCheck, manualDeleteCheck;
    EditText keepCountEdit;

    /**
     * Cache days editor
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Clamps the typed value to the range 1 to 10 and saves it under "cache_days". For
        // example, typing 15 shows a toast, rewrites the field to "10" and saves 10, and typing 0
        // becomes 1. An empty field saves nothing.
        int cacheDays = 0;
        try {
            if (!TextUtils.isEmpty(s)) {
                // Integer.valueOf throws for non-digits or for values beyond int range, such as
                // 99999999999. The catch below then falls back to 7.
                cacheDays = Integer.valueOf(s.toString());
                if (cacheDays > 10) {
                    cacheDays = 10;
                    // setText calls this watcher again with "10". That pass is in range and saves
                    // 10, so a clamped value is saved twice.
                    cacheDaysEdit.setText(String.valueOf(10));
                    DialogUtil.showToastLong(this, getString(R.string.task_progress_cache_days_max, 10));
                } else if (cacheDays < 1) {
                    cacheDays = 1;
                    cacheDaysEdit.setText(String.valueOf(1));
                    DialogUtil.showToastLong(this,
                            getString(R.string.task_progress_cache_days_min, 1));
                }
                // Keeps the cursor at the end after the text may have been rewritten.
                cacheDaysEdit.setSelection(cacheDaysEdit.getText().length());
                NumberUtil.saveCacheDays(cacheDays, "cache_days");
            }

        } catch (Exception e) {
            // Uses the same default of 7 that setData uses when nothing is stored.
            cacheDays = 7;
            cacheDaysEdit.setText(String.valueOf(cacheDays));
            NumberUtil.saveCacheDays(cacheDays, "cache_days");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void exit() {

        // States 1 to 3 only show a toast and keep the screen open. State 4 asks for confirmation
        // with dialog -3 from onCreateDialog.
        if (taskState == 1) {
            DialogUtil.showToasShort(Activity_TaskProgress.this, "正在同步数据，请稍后...");
        } else if (taskState == 2) {
            DialogUtil.showToasShort(Activity_TaskProgress.this, "正在上传数据，请稍后...");
        } else if (taskState == 3) {
            DialogUtil.showToasShort(Activity_TaskProgress.this, "附件正在上传,请稍后...");
        } else if (taskState == 4) {
            showDialog(-3);
        } else {
            finish();
        }

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_task_progress);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        tabButton1 = (Button) findViewById(R.id.tab_btn1);
        tabButton1.setOnClickListener(this);
        tabButton1.setText(R.string.task_progress_menu_basedata);
        // The tab buttons and their layout are hidden, but they stay wired to onClick.
        tabButton1.setVisibility(View.GONE);

        tabButton2 = (Button) findViewById(R.id.tab_btn2);
        tabButton2.setOnClickListener(this);
        tabButton2.setText(R.string.task_progress_menu_upload);
        tabButton2.setVisibility(View.GONE);

        findViewById(R.id.tablayout).setVisibility(View.GONE);

        highlightTab(0);

        headerText = (TextView) findViewById(R.id.header_main_text);
        headerText.setText(R.string.task_progress_header_basedata_sync);

        LayoutInflater inflater = getLayoutInflater();

        View fileView = inflater.inflate(R.layout.activity_task_progress_innerview_files, null);
        View dataView = inflater.inflate(R.layout.activity_task_progress_innerview_basedata, null);

        // This order fixes the page indexes: 0 is the data page and 1 is the file page.
        // highlightTab and the getCurrentItem checks in addMessage and updateProgress depend on
        // it.
        ArrayList<View> views = new ArrayList<View>();
        views.add(dataView);
        views.add(fileView);
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(views);

        viewPager.setAdapter(pagerAdapter);
        TaskProgressPageListener pageListener = new TaskProgressPageListener(this);
        viewPager.setOnPageChangeListener(pageListener);

        findViewById(R.id.header_left_button).setOnClickListener(this);

        findViewById(R.id.header_right_button).setVisibility(View.INVISIBLE);

        lastSyncText = (TextView) dataView.findViewById(R.id.basedata_last_sync_text);

        syncBaseButton = (Button) dataView.findViewById(R.id.basedata_sync_button);
        syncBaseButton.setOnClickListener(this);

        uploadAttachmentsButton = (Button) fileView.findViewById(R.id.task_upload_attachments_btn);
        uploadAttachmentsButton.setOnClickListener(this);

        imageDownloadButton = (Button) fileView.findViewById(R.id.task_download_attachments_btn);
        imageDownloadButton.setOnClickListener(this);


        summaryText1 = (TextView) dataView.findViewById(R.id.basedata_stat_string);
        summaryText2 = (TextView) fileView.findViewById(R.id.task_upload_attachments_stat_string);

        dataView.findViewById(R.id.basedata_goto_login_button).setOnClickListener(this);

        cacheDaysEdit = (EditText) dataView.findViewById(R.id.basedata_cache_days_edit);
        radioCacheEnabled = (RadioButton) dataView.findViewById(R.id.basedata_cache_enabled_radio);
        radioCacheDisabled = (RadioButton) dataView.findViewById(R.id.basedata_cache_disabled_radio);

        fileCacheDaysEdit = (EditText) fileView.findViewById(R.id.product_file_cache_days_edit);
        radioFileEnabled = (RadioButton) fileView.findViewById(R.id.product_file_cache_enabled_radio);
        radioFileDisabled = (RadioButton) fileView.findViewById(R.id.product_file_cache_disabled_radio);

        clearAllCheckBox = (CheckBox) dataView.findViewById(R.id.basedata_clear_all_check);
        clearByDaysCheckBox = (CheckBox) dataView.findViewById(R.id.basedata_clear_by_days_check);
        clearDaysEdit = (EditText) dataView.findViewById(R.id.basedata_clear_days_edit);
        keepLatestCheck = (CheckBox) fileView.findViewById(R.id.file_keep_latest_check);
        keepByDateCheck = (CheckBox) fileView.findViewById(R.id.file_keep_by_date_check);
        keepCountEdit = (EditText) fileView.findViewById(R.id.file_keep_count_edit);
        deleteAfterUploadCheck = (CheckBox) fileView.findViewById(R.id.file_delete_after_upload_check);
        manualDeleteCheck = (CheckBox) fileView.findViewById(R.id.file_manual_delete_check);

        cacheDaysEdit.addTextChangedListener(this);
        fileCacheDaysEdit.addTextChangedListener(new CacheDaysWatcher(this));

        downloadButton1 = (Button) dataView.findViewById(R.id.task_upload_upload_btn1);
        downloadButton1.setOnClickListener(this);

        downloadButton2 = (Button) dataView.findViewById(R.id.task_upload_upload_btn2);
        downloadButton2.setOnClickListener(this);

        radioCacheEnabled.setOnClickListener(this);
        radioCacheDisabled.setOnClickListener(this);

        radioFileEnabled.setOnClickListener(this);
        radioFileDisabled.setOnClickListener(this);

        // listview 1
        listView = (ListView) dataView.findViewById(R.id.basedata_sync_log_list);
        // One array and one adapter serve both list views, so a row added while either page is
        // visible appears in both lists until a tab click splits them.
        items = new SparseArray<TaskProgressItem>();
        adapter = new TaskProgressAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setSelected(true);
        // listview 2
        listView2 = (ListView) fileView.findViewById(R.id.task_upload_upload_list);
        listView2.setAdapter(adapter);
        listView2.setSelected(true);

        lastSyncText.setText("最近一次下载基础数据是在:" + app.getStaticGlobalInfo().getSystemUpdateDate());

        // These counts must be loaded before setData calls setTextViewData.
        SyncDbWriter db = new SyncDbWriter(app);
        allSaveCount = db.getAllSaveCount();
        needUpCount = db.getNeedUpCount();

        MediaInputDao mediaInputDao = new MediaInputDao(app);
        fileCount = mediaInputDao.getFileUploadCount(0);
        fileNeedUploadCount = mediaInputDao.getFileNeedUploadCount(0);
    }

    /**
     * OnClickListener
     */
    @Override
    public void onClick(View v) {
        // Each action that starts a job is guarded by taskState and runs only when it is 0. In the
        // other states each branch either shows a toast or does nothing.
        switch (v.getId()) {
            case R.id.header_left_button:
                exit();
                break;

            case R.id.basedata_goto_login_button:
                if (taskState == 2) DialogUtil.showToasShort(Activity_TaskProgress.this, "数据正在上传请稍后...");
                else if (taskState == 0) {
                    // Finishes before broadcasting gotoSearchAction. In state 4 this button does
                    // nothing.
                    finish();
                    sendBroadcast(new Intent(BroadcastRegistrar.gotoSearchAction));
                } else if (taskState == 1) {
                    DialogUtil.showToasShort(Activity_TaskProgress.this, "正在同步数据，请稍后...");
                } else if (taskState == 3) {
                    DialogUtil.showToasShort(Activity_TaskProgress.this, "附件正在上传,请稍后...");
                }

                break;
            case R.id.task_download_attachments_btn:// 商品附件下载

                // Like the other actions, this one starts only in the idle state.
                if (taskState == 0) {
                    // In any state other than 0, this click is ignored without a toast.
                    downloadTask = new PtypeImageDownloadTask(Activity_TaskProgress.this);
                    downloadTask.execute();
                }

                break;
            case R.id.tab_btn1:
                if (taskState == 0) {
                    // Only listView gets the new adapter; listView2 stays bound to the previous
                    // array. In states 1, 2 and 4 this click does nothing.
                    currentIndex = -1;
                    items = new SparseArray<TaskProgressItem>(); // 清除掉上一次的内容
                    adapter = new TaskProgressAdapter(this, items);
                    listView.setAdapter(adapter);
                    v.setBackgroundResource(R.drawable.border_left_selected);
                    viewPager.setCurrentItem(0, true);
                    highlightTab(0);
                } else if (taskState == 3) {
                    DialogUtil.showToasShort(Activity_TaskProgress.this, "附件正在上传,请稍后...");
                }

                break;
            case R.id.tab_btn2:
                if (taskState == 2) DialogUtil.showToasShort(Activity_TaskProgress.this, "数据正在上传请稍后...");
                else if (taskState == 0) {
                    // Mirror of tab_btn1 for page 1: only listView2 is rebound. In states 3 and 4
                    // the click does nothing.
                    currentIndex = -1;
                    items = new SparseArray<TaskProgressItem>();
                    adapter = new TaskProgressAdapter(this, items);
                    listView2.setAdapter(adapter);
                    v.setBackgroundResource(R.drawable.border_left_selected);
                    viewPager.setCurrentItem(1, true);
                    highlightTab(1);
                } else if (taskState == 1) {
                    DialogUtil.showToasShort(Activity_TaskProgress.this, "正在同步数据，请稍后...");
                }

                break;
            case R.id.basedata_sync_button:
                if (taskState == 2) DialogUtil.showToasShort(Activity_TaskProgress.this, "数据正在上传请稍后...");
                else if (taskState == 0) {
                    startSystemUpdate();
                } else if (taskState == 1) {
                    DialogUtil.showToasShort(Activity_TaskProgress.this, "正在同步数据，请稍后...");
                } else if (taskState == 3) {
                    DialogUtil.showToasShort(Activity_TaskProgress.this, "附件正在上传,请稍后...");
                }
                break;
            case R.id.basedata_cache_enabled_radio:
                // The paired radio buttons are toggled by hand, and the matching days editor is
                // enabled or disabled. No value is saved here.
                radioCacheEnabled.setChecked(true);
                radioCacheDisabled.setChecked(false);
                cacheDaysEdit.setEnabled(true);
                break;
            case R.id.basedata_cache_disabled_radio:
                radioCacheEnabled.setChecked(false);
                cacheDaysEdit.setEnabled(false);
                radioCacheDisabled.setChecked(true);
                break;
            case R.id.product_file_cache_enabled_radio:
                radioFileEnabled.setChecked(true);
                radioFileDisabled.setChecked(false);
                fileCacheDaysEdit.setEnabled(true);
                break;
            case R.id.product_file_cache_disabled_radio:
                radioFileDisabled.setChecked(true);
                radioFileEnabled.setChecked(false);
                fileCacheDaysEdit.setEnabled(false);
                break;
            case R.id.task_upload_upload_btn2:

                if (taskState == 1) DialogUtil.showToasShort(Activity_TaskProgress.this, "正在同步数据，请稍后...");
                else if (taskState == 0) {
                    // The two upload buttons differ only in the argument passed to the task: btn2
                    // passes 1 and btn1 passes 0.
                    orderTask = new UploadOrderDataTask(this);
                    orderTask.execute(1);
                } else if (taskState == 2)
                    DialogUtil.showToasShort(Activity_TaskProgress.this, "数据正在上传请稍后...");
                else if (taskState == 3) {
                    DialogUtil.showToasShort(Activity_TaskProgress.this, "附件正在上传,请稍后...");
                }

                break;
            case R.id.task_upload_upload_btn1:// 上传
                if (taskState == 1) DialogUtil.showToasShort(Activity_TaskProgress.this, "正在同步数据，请稍后...");
                else if (taskState == 0) {
                    orderTask = new UploadOrderDataTask(this);
                    orderTask.execute(0);
                } else if (taskState == 2)
                    DialogUtil.showToasShort(Activity_TaskProgress.this, "数据正在上传请稍后...");
                else if (taskState == 3) {
                    DialogUtil.showToasShort(Activity_TaskProgress.this, "附件正在上传,请稍后...");
                }
                break;
            // 附件
            case R.id.task_upload_attachments_btn:

                if (taskState == 1) DialogUtil.showToasShort(Activity_TaskProgress.this, "正在同步数据，请稍后...");
                else if (taskState == 0) {
                    MediaInputDao dao = new MediaInputDao(app);
                    ArrayList<MediaDataEntity> list = dao.getAllNeedUploadMediaDataList();

                    // A null or empty list shows the "no attachments need upload" toast, and no
                    // task is started.
                    if (list == null || list.size() == 0) {
                        DialogUtil.showToasShort(Activity_TaskProgress.this, R.string.task_progress_tips_no_attachments_need_upload);
                    } else {
                        MediaDataEntity entity = list.get(0);

                        MobileCheckInDao mobileCheckInDao = new MobileCheckInDao(app);
                        // Only the first entity's check-in upload state is checked, but the whole
                        // list goes to the task.
                        boolean isUploadSuccess = mobileCheckInDao.isUploadCheckData(entity);    //判断巡店数据是否已上传成功
                        if (isUploadSuccess) {
                            attachmentsTask = new UploadAttachmentsTask(Activity_TaskProgress.this);
                            attachmentsTask.execute(list);
                        } else {
                            DialogUtil.showToasShort(Activity_TaskProgress.this, "请先提交巡店数据再上传附件！");
                        }
                    }
                } else if (taskState == 2)
                    DialogUtil.showToasShort(Activity_TaskProgress.this, "数据正在上传,请稍后...");
                else if (taskState == 3) {
                    DialogUtil.showToasShort(Activity_TaskProgress.this, "附件正在上传,请稍后...");
                }


                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before initView and setData, so it precedes the NumberUtil cache-day reads in
        // setData.
        NumberUtil.createSave(this);
        initView();
        setData();
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle arg) {
        Dialog dialog = null;
        switch (id) {
            // -3 is the stop confirmation that exit shows in state 4. "是" goes to
            // StopClickListener, and the null listener on "否" just dismisses the dialog.
            case -3:

                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle(R.string.dialog_title_tip)
                        .setMessage("正在下载商品图片附件，您真的要停止吗？  ")
                        .setPositiveButton("是", new StopClickListener(this)).setNegativeButton("否", null);
                dialog = b.create();

                break;
            default:
                dialog = super.onCreateDialog(id, arg);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Only tasks still RUNNING are cancelled, and cancel(true) may interrupt their
            // background threads.
            if (baseDataTask != null && baseDataTask.getStatus() == AsyncTask.Status.RUNNING) baseDataTask.cancel(true);
            if (orderTask != null && orderTask.getStatus() == AsyncTask.Status.RUNNING) orderTask.cancel(true);
            if (systemUpdateTask != null && systemUpdateTask.getStatus() == AsyncTask.Status.RUNNING)
                systemUpdateTask.cancel(true);
            if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                // The image download task is also given setStop(true) before it is cancelled.
                downloadTask.setStop(true);
                downloadTask.cancel(true);
            }
        } catch (Exception e) {
            // Any failure here is printed and swallowed, and super.onDestroy has already run.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so all key-down events are consumed; Back goes through exit
        // instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) exit();
        return true;
    }

    /**
     * TextWatcher
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void setData() {
        setTextViewData();

        boolean autoStartSync = getIntent().getBooleanExtra("start_sync", false);

        // The handler is created before the optional auto-start, so progress calls made by the
        // started task have a target.
        handler = new TaskProgressHandler(this);

        // 根据 start_sync 参数自动开始同步基础数据
        if (autoStartSync) {
            startSystemUpdate();
        }

        int cachedays = NumberUtil.getCacheDays(7, "cache_days");
        // setText fires afterTextChanged, which clamps the stored value to 1 to 10 and saves it
        // back. For example, a stored 12 is shown and saved as 10.
        cacheDaysEdit.setText(String.valueOf(cachedays));

        int cachedays1 = NumberUtil.getCacheDays(7, "cache_days_file");
        // The file cache editor goes through CacheDaysWatcher instead, using the "cache_days_file"
        // key with the same default of 7.
        fileCacheDaysEdit.setText(String.valueOf(cachedays1));
    }

    public void setDefaultConfig() {
        // Inserts a settings row that carries the atype entity found for "1001" and the current
        // web service address.
        SettingsDao settingsDao = new SettingsDao(app);
        AtypeDao atypeDao = new AtypeDao(app);

        settingsDao.insertOperateSettingsEntity(0, null, null, atypeDao.SearchAtypeEntity("1001"), null, null, null,
                0, 0, this.app.getStaticGlobalInfoInstance().getWsAddress(), "", 0, 0);
    }

    public void setTextViewData() {
        summary = new SpannableString("本地保存了" + allSaveCount + "张单据，其中" + needUpCount + "张单据需要上传");
        // The span offsets count characters. "本地保存了" is 5 characters, so the first number starts
        // at index 5. "张单据，其中" adds 6 more. With allSaveCount = 12 and needUpCount = 3, the spans
        // cover 5 to 7 and 13 to 14.
        summary.setSpan(new RelativeSizeSpan(2.0f), 5, String.valueOf(allSaveCount).length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        summary.setSpan(new RelativeSizeSpan(2.0f), String.valueOf(allSaveCount).length() + 5 + 6, String.valueOf(allSaveCount).length() + 5 + 6 + String.valueOf(needUpCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        summaryText1.setText(summary);

        summary = new SpannableString("本地保存了" + fileCount + "个多媒体文件，其中" + fileNeedUploadCount + "个需要上传");
        // Same layout, but "个多媒体文件，其中" is 9 characters. With fileCount = 4 and fileNeedUploadCount
        // = 2, the spans cover 5 to 6 and 15 to 16.
        summary.setSpan(new RelativeSizeSpan(2.0f), 5, String.valueOf(fileCount).length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        summary.setSpan(new RelativeSizeSpan(2.0f), String.valueOf(fileCount).length() + 5 + 9, String.valueOf(fileCount).length() + 5 + 9 + String.valueOf(fileNeedUploadCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        summaryText2.setText(summary);
    }

}
