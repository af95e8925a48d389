/*
 * Shared base for the app's screens. onCreate stores the application under several field names,
 * resolves the home launcher activity, registers a BroadcastRegistrar, reads an optional
 * DocumentEntity extra and creates the message handler. It provides exit confirmation, an audit
 * menu for document screens, record-number generation and a device-date check. The upload flow
 * runs in steps: showUpload, showUploadOrder or showUploadStock stores the entity and asks for
 * confirmation, and the confirm listener starts UploadTask2. showUploadDialog builds a popup whose
 * list is backed by uploadStates; appendStatus opens a new page, and UpdateStatus or
 * showAlertDialog writes to that page and signals the handler.
 */
package com.cloud.qd.basis.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.widget.LongToast;
import com.cloud.qd.basis.common.MyConst;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.DocumentEntity;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.view.basis.util.DateUtil;
import com.cloud.view.basis.util.OptionSelectListener;
import com.cloud.qd.basis.net.WsClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public abstract class BaseActivity extends Activity implements
		View.OnClickListener, View.OnLongClickListener, OptionSelectListener {

	public MyApplication application;
	// 同一个 MyApplication，helper 类按这些名字取用
	public MyApplication app, dataHelper, context, dbHelper, myApp;
	public Handler handler;

	public int dataState = 0;// 数据初始化状态，-1为失败

	// 标记是否来自单据
	public boolean hasDocument = false;// 如果hasDocument==true,则启用document对象
	/**
	 * onCreate replaces this with the intent extra, so it is null whenever the extra is absent;
	 * hasDocument records which case applied.
	 */
	public DocumentEntity document = new DocumentEntity();// 单据对象

	/**
	 * -1 means no progress page exists yet. appendStatus increments before storing, so the first page
	 * is 0.
	 */
	private int pageIndex = -1;// 进度List的当前位置

	/**
	 * Keyed by pageIndex and shown through stateAdapter. showUploadDialog recreates it each time
	 * it builds a new popup.
	 */
	SparseArray<UploadState> uploadStates;
	ProgressAdapter stateAdapter;
	PopupWindow popupWindow;
	/**
	 * Both flags are reset (to false and true) each time showUploadDialog builds a popup.
	 */
	boolean uploadStarted = false;
	boolean clickEnabled = true;

	ListView stateListView;

	Activity uploadActivity;// 上传Activity

	// 以下处理退出对话框确认时的处理
	private DialogInterface.OnClickListener exitListener = new ExitConfirmListener(
			this);

	/**
	 * onCreate assigns the same BroadcastRegistrar instance to both fields.
	 */
	protected BroadcastRegistrar receiver, BroadcastHelper;

	// 以下用于上传
	public android.os.AsyncTask uploadTask;
	/**
	 * The upload fields below are set together by showUpload, showUploadOrder and showUploadStock
	 * before the confirmation dialog appears.
	 */
	AbsValueBean uploadParam;
	public Dialog uploadDialog;
	Activity activity;
	int uploadType;
	View uploadSource;
	// 上传进度窗口关闭的结果：1 完成或无任务，-1 已取消
	int dismissResult;
	boolean uploadSucceeded;
	boolean uploadFinished;
	/**
	 * Resolves the string resource and writes it to the current page as an unfinished status.
	 */
	void addStatus(int messageRes) {
		UpdateStatus(getResources().getString(messageRes));
	}

	void showResultDialog(int messageRes, int code) {
		showAlertDialog(getResources().getString(messageRes), code);
	}

	void UpdateStatus(String message) {
		// Requires showUploadDialog to have created uploadStates and appendStatus to have run, because
		// uploadStates.get returns null for an index with no page.
		UploadState state = uploadStates.get(pageIndex);
		state.message = message;
		state.finished = false;
		// smoothScrollToPosition needs API level 8 (FROYO), so older devices jump with
		// setSelection instead. Both target the last row, getCount() - 1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			stateListView.smoothScrollToPosition(stateListView.getCount() - 1);
		} else {
			stateListView.setSelection(stateListView.getCount() - 1);
		}
		// The same what = -1 signal is sent by showAlertDialog, so the handler reacts to both
		// kinds of update in the same way.
		handler.sendEmptyMessage(-1);
	}

	/**
	 * Unlike UpdateStatus, this marks the current page finished and records the result code. It
	 * has the same precondition that a page exists at pageIndex.
	 */
	void showAlertDialog(String message, int code) {
		UploadState state = uploadStates.get(pageIndex);
		state.message = message;
		state.code = code;
		state.finished = true;
		handler.sendEmptyMessage(-1);
	}

	/**
	 * Needs homeInfo from onCreate. It starts the resolved home component with ACTION_MAIN and the
	 * LAUNCHER category.
	 */
	private void restartLaunchActivity() {
		ActivityInfo ai = homeInfo.activityInfo;
		Intent startIntent = new Intent(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		startIntent.setComponent(new ComponentName(ai.packageName, ai.name));
		startActivity(startIntent);

	}

	// 检查服务器版本
	void checkServerVersion() {
		// Passes this activity to WsClient together with the current company database name.
		new WsClient(application).GetWSVersion(BaseActivity.this, application
				.getStaticGlobalInfo().getCurrentCompanyDbName());
	}

	// 覆盖onBroadCastReceiver方法可以直接收到广播信息
	public void OnBroadCastReceiver(Context context, Intent intent) {
	};

	/**
	 * Advances pageIndex before storing, so after showUploadDialog reset it to -1 the first page
	 * is 0, then 1, and so on.
	 */
	void appendStatus() {
		pageIndex += 1;
		UploadState uploadState = new UploadState(BaseActivity.this);
		uploadStates.put(pageIndex, uploadState);
	}

	/**
	 * resetUploadDialog, setWaitDialog and both finishStatus overloads only forward to
	 * appendStatus, addStatus, showResultDialog and showAlertDialog.
	 */
	void resetUploadDialog() {
		appendStatus();
	}

	void setWaitDialog(int messageRes) {
		addStatus(messageRes);
	}

	void finishStatus(int messageRes, int code) {
		showResultDialog(messageRes, code);
	}

	void finishStatus(String message, int code) {
		showAlertDialog(message, code);
	}

	private ResolveInfo homeInfo;

	@Override
	public void onClick(View v) {

	}

	/**
	 * 完成activity布局对象的创建时.
	 */
	protected void installLayoutFactory() {
		LayoutInflater inflater = getLayoutInflater();
		inflater.setFactory(new InflaterFactory(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All six fields point to the single MyApplication instance.
		application = app = dataHelper = context = dbHelper = myApp = (MyApplication) getApplication();
		// Window features must be requested before content is set, so subclasses should call
		// setContentView only after super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 获取桌面Activity信息
		PackageManager pm = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		homeInfo = pm.resolveActivity(intent, 0);

		// 注册广播
		receiver = BroadcastHelper = new BroadcastRegistrar(BaseActivity.this, this);

		// When the extra is absent, document becomes null and hasDocument stays false, so the
		// audit menu is not offered.
		document = (DocumentEntity) getIntent().getSerializableExtra(
				"DocumentEntity");
		if (document != null) {
			hasDocument = true;
		}
		// The handler is created last, so status updates cannot be signaled before onCreate
		// finishes.
		this.handler = new MessageHandler(this);
	}

	/**
	 * Id -2 asks for an audit description in an EditText, whose text reaches AuditDesListener. Id
	 * -3 is a wait dialog that cannot be cancelled or closed by touching outside. Any other id
	 * gets a non-cancelable progress dialog with a cancel button and a dismiss listener tied to
	 * this activity.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == -2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.audit_des));
			final EditText des = new EditText(this);
			builder.setView(des);
			builder.setPositiveButton("确定", new AuditDesListener(this, des));
			builder.setNegativeButton("取消", null);
			dialog = builder.create();
		} else if (id == -3) {
			dialog = DialogUtils.creatDialog(this, R.string.app_name,
					"操作中，请耐心等待......");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		} else {
			dialog = DialogUtils.creatProgressDialog(this, R.string.wait,
					"");
			dialog.setCancelable(false);
			DialogUtils.addDialogButton(dialog, -2, R.string.cancel,
					new CancelDialogListener(this));
			dialog.setOnDismissListener(new TaskDismissListener(this));
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The audit pass and fail menu is inflated only for screens opened with a DocumentEntity.
		if (!hasDocument) {
			return super.onCreateOptionsMenu(menu);
		} else {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.document_audit_menu, menu);
			this.installLayoutFactory();
			return super.onCreateOptionsMenu(menu);
		}
	}

	@Override
	protected void onDestroy() {
		LongToast.getInstance(BaseActivity.this).cancel();
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
		// Exceptions from unregistering are swallowed so that destruction still completes.
		try {
			receiver.unregistBroad();
		} catch (Exception e) {

		}
	}

	// 重写按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onListener(Object... params) {
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 处理item选择
		switch (item.getItemId()) {
		// Result 1 means passed and 2 means not passed. Both open dialog -2 to collect a
		// description before anything else happens.
		case R.id.action_passed:
			// 审核通过
			document.setAuditResult(1);
			showDialog(-2);
			break;
		case R.id.action_non_passed:
			// 审核不通过
			document.setAuditResult(2);
			showDialog(-2);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		LongToast.getInstance(BaseActivity.this).cancel();
		super.onStop();
	}

	/**
	 * 初始化组件
	 */
	public abstract void initView();

	/**
	 * 数据处理
	 */
	public abstract void setData();

	/**
	 * 不经过退出警告的退出
	 */
	public void exitNoWarn() {
		// Finishes the activity and then ends the whole process, so no other activity of the app
		// survives.
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * 退出程序，需要重写
	 */
	public abstract void exit();

	Dialog exitDialog = null;

	/**
	 * 退出程序，需要警告
	 */
	public void exitProgram() {
		// Calling this while the dialog is showing closes it; otherwise a new dialog is built each
		// time rather than reused.
		if (null != exitDialog && exitDialog.isShowing()) {
			exitDialog.dismiss();
		} else {
			exitDialog = DialogUtils.creatDialog(this, R.string.app_name,
					R.string.warn_exit);
			// 将按钮添加到对话框,并添加监听器
			DialogUtils.addDialogButtons(exitDialog, new int[] {
					DialogInterface.BUTTON_POSITIVE,
					DialogInterface.BUTTON_NEUTRAL, }, new int[] { R.string.ok,
					R.string.cancel, }, exitListener);
			exitDialog.setCanceledOnTouchOutside(true);
			exitDialog.setCancelable(true);
			exitDialog.show();
		}
	}

	/**
	 * 退出到主界面
	 */
	public void exitProgram(Context context) {
		// The context argument is ignored; this only brings up the home launcher.
		restartLaunchActivity();
	}

	/**
	 * Returns false and shows a toast only when dataState is -1; every other state allows the
	 * action.
	 */
	public boolean getIsAction() {
		boolean result = true;
		if (this.dataState == -1) {
			DialogUtils.showToasShort(this, "数据加载异常请重新进入该页面！");
			result = false;
		}
		return result;
	}

	/**
	 * Builds "<record type>-<yyyyMMdd>-<index>" with the index padded to three digits: 7 gives
	 * "007", 42 gives "042" and 123 stays "123". An index of 1000 or more keeps all its digits.
	 * This only reads the last index; saveRecordId must be called separately to store the new one.
	 */
	public String getRecordId(int formcode) {
		String recordId = MyConst.getRecordType(formcode) + "-";
		recordId += DateUtil.getDate("yyyyMMdd") + "-";
		SettingsDao dao = new SettingsDao(application);
		int index = dao.selectLastRecordIndex(formcode);
		if (index < 10) {
			recordId += "00" + index;
		} else if (index < 100) {
			recordId += "0" + index;
		} else {
			recordId += index;
		}
		return recordId;
	}

	/**
	 * 保存最新编号
	 */
	public void saveRecordId(int formcode) {
		// 存储最新编号
		SettingsDao dao = new SettingsDao(application);
		dao.updateLastRecordIndex(formcode);
	}

	/**
	 * Activity之间传递的值
	 */
	private Object tag;

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * 检测时间偏差
	 */
	public boolean checkDateTime() {
		// Parsing and then formatting puts the server value into yyyy-MM-dd form before the string
		// comparison with the device date. The method returns true only when the dates differ and
		// the settings prompt is shown. It returns false when they match or when parsing throws.
		String serverDate = application.getStaticGlobalInfo()
				.getSystemUpdateDate();
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// 取出服务器时间
			String date1 = sdf.format(sdf.parse(serverDate));
			String date2 = DateUtil.getDate("yyyy-MM-dd");
			if (date1 == null || date1.equals(date2)) {
				return false;
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.warn));
				TextView tv = new TextView(this);
				tv.setText("当前设备时间:" + date2 + "与服务器时间:" + date1
						+ "不一致,，是否立刻去修改？？");
				builder.setView(tv);
				builder.setPositiveButton("确定", new DateSettingsListener(
						this));
				builder.setNegativeButton("取消", null);
				builder.create().show();
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 执行单据检查任务
	 */
	public void check_Doc() {
		// Starts an asynchronous CheckTableTask bound to this activity.
		CheckTableTask checkTableTask = new CheckTableTask(this);
		checkTableTask.execute();
	}

	/**
	 * 关闭显示dialog
	 * 
	 * @param dialogId
	 */
	public void dismissMyDialog(int dialogId) {
		// dismissDialog throws for an id that was never shown; that exception is swallowed, so
		// this is safe to call at any time. removeDialog then drops the dialog, so the next show
		// rebuilds it.
		try {
			dismissDialog(dialogId);
			super.removeDialog(dialogId);
		} catch (Exception e) {
		}

	}

	/**
	 * 显示dialog
	 * 
	 * @param dialogId
	 */
	public void showMyDialog(int dialogId) {
		try {

			showDialog(dialogId);
		} catch (Exception e) {
		}

	}

	/**
	 * 显示dialog
	 * 
	 * @param dialogId
	 */
	public void showMyDialog(int dialogId, android.os.AsyncTask asyncTask) {
		// The task is stored even when dialogId is 0; in that case nothing is shown.
		this.uploadTask = asyncTask;
		if (dialogId != 0) {
			try {
				showDialog(dialogId);
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Stores the upload target and asks for confirmation. OK dismisses the dialog and runs
	 * UploadTask2 with position and entity; cancel only dismisses. showUploadOrder and
	 * showUploadStock follow the same steps with their own entity and listener types.
	 */
	public void showUpload(View view,int position,DlyndxEntity entity,Activity activity) {
		this.activity = activity;
		this.uploadType = position;
		this.uploadSource = view;
		this.uploadParam = entity;
		uploadDialog = DialogUtils.creatDialog(this, R.string.app_name,
				R.string.ask_upload);
		DialogUtils.addDialogButton(uploadDialog,
				DialogInterface.BUTTON_POSITIVE, R.string.ok,
				new DocUploadClickListener(this,view,position,entity));
		DialogUtils.addDialogButton(uploadDialog,
				DialogInterface.BUTTON_NEGATIVE, R.string.cancel,
				new DocDismissListener(this));
		uploadDialog.show();
	}

	public void showUploadOrder(View view,int position,DlyNdxOrderEntity entity,Activity activity) {
		this.activity = activity;
		this.uploadType = position;
		this.uploadSource = view;
		this.uploadParam = entity;
		uploadDialog = DialogUtils.creatDialog(this, R.string.app_name,
				R.string.ask_upload);
		DialogUtils.addDialogButton(uploadDialog,
				DialogInterface.BUTTON_POSITIVE, R.string.ok,
				new OrderUploadClickListener(this,view,position,entity));
		DialogUtils.addDialogButton(uploadDialog,
				DialogInterface.BUTTON_NEGATIVE, R.string.cancel,
				new OrderDismissListener(this));
		uploadDialog.show();
	}
	public void showUploadStock(View view,int position,StockCheckEntity entity,Activity activity) {
		this.activity = activity;
		this.uploadType = position;
		this.uploadSource = view;
		this.uploadParam = entity;
		uploadDialog = DialogUtils.creatDialog(this, R.string.app_name,
				R.string.ask_upload);
		DialogUtils.addDialogButton(uploadDialog,
				DialogInterface.BUTTON_POSITIVE, R.string.ok,
				new StockUploadClickListener(this,view,position,entity));
		DialogUtils.addDialogButton(uploadDialog,
				DialogInterface.BUTTON_NEGATIVE, R.string.cancel,
				new DismissDialogListener(this));
		uploadDialog.show();
	}
	/**
	 * 显示上传进度窗口
	 * @param view
	 */
	@SuppressWarnings("deprecation")
	public void showUploadDialog(View view) {
		// Builds the popup only when none is showing. uploadStates and pageIndex reset each time, so
		// every popup starts with an empty progress list.
		if (popupWindow == null || !popupWindow.isShowing()) {
			clickEnabled = true;
			uploadStarted = false;
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View parent = mLayoutInflater.inflate(R.layout.popup_upload,null);
			stateListView = (ListView) parent.findViewById(R.id.progress_List)	;
			// Resetting pageIndex to -1 together with the new uploadStates lets the next
			// appendStatus create page 0.
			pageIndex = -1;
			uploadStates = new SparseArray<>();
			stateAdapter = new ProgressAdapter(this, uploadStates);
			stateListView.setAdapter(stateAdapter);
			stateListView.setSelected(true);
			// The last argument makes the popup focusable, and setOutsideTouchable(false) keeps
			// outside touches from dismissing it.
			popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setAnimationStyle(R.style.PopupAnimation);
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			View btnUpload = parent.findViewById(R.id.btn_upload);
			// Both buttons receive the anchor view that was used to place the popup.
			btnUpload.setOnClickListener(new UploadClickListener(this,view));
			View btnSync = parent.findViewById(R.id.btn_synchronize);
			btnSync.setOnClickListener(new SyncClickListener(this,view));
		}
	}


}
