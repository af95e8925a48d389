/*
 * Drives the login screen: on creation it binds the views, then either seeds configuration in the
 * background when the first config file is missing, or loads it and checks whether the stored
 * system version matches the configured one, and finally reads device identifiers. Shared state
 * lives in the application's global info object, which ConfigManager.init(0) fills and which the
 * company, user and password fields copy after creation, restart and return from settings.
 * Checkbox states and the typed password persist in a private shared-preferences file, tied to the
 * current user id so that a different user starts blank. Pressing login saves those preferences
 * and starts LoginTask with the entered values plus IMEI and IMSI.
 */
package com.cloud.qd.basis.ui.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.app.basis.config.ConfigFileNames;
import com.cloud.app.basis.config.ConfigManager;
import com.cloud.qd.basis.android.conf.ConfigApi;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.xml.FileHelper;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.settings.ActivitySettings;
import com.cloud.view.basis.util.StringUtil;

import java.io.File;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * String resource shown by the alert and progress dialogs, used only while dialogMessage is
	 * empty.
	 */
	private int messageResId;
	private final int DIALOG_ID_ALERT = 1; // 普通信息对话框ID
	private final int DIALOG_ID_PROGRESS = 2; // 进度条对话框ID
	private final int DIALOG_ID_KEEP = 3; // 保留原有设置信息ID
    /**
     * Takes precedence over messageResId in both onCreateDialog and onPrepareDialog, so callers
     * reset it to "" before showing a resource-based message.
     */
    String dialogMessage = ""; // 对话框消息字符串
    int dialogButtonId = -1; // 按钮id
    private String imei = "";
    private String imsi = "";
    
    public ProgressDialog progressDialog;
    Dialog dialog;
    TextView userNameView;
    TextView companyView;
    EditText passwordInput;
    CheckBox savePwdBox, rememberBox;
    
    private TextView versionView;
    private TextView forgotPasswordView; // 忘记密码
    private TextView helpView; // 帮助
    
    private SettingsDao initHelper;
    
    /**
     * Allocated in init with one slot each; buttonResIds[0] names a raw config resource, the kind
     * of id xmlToAndroid opens at each index.
     */
    int[] flags = null;
    int[] buttonResIds = null;
    
    /**
     * Fallback chain for the device id: telephony device id, then the Wi-Fi MAC if that is null,
     * then a hardware-derived number if the result is an empty string. A null IMSI becomes "". The
     * id is published to global info and sent with every login.
     */
    private void loadDeviceIds() {
    	TelephonyManager phone = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
    	imei = phone.getDeviceId();   //取出IMEI
		if (imei==null) {
			imei = getLocalMacAddress();
		}
		imsi = phone.getSubscriberId();  //取出IMSI
		if (imsi==null) {		
			imsi = "";
		}
		if (imei.equals("")) {
			imei = getPhoneDeviceNO();
		}
		application.getStaticGlobalInfoInstance().setTheIMEI(imei) ;
	}

	//获取应用的版本名称
	public static String getAppVersionName(Context context) {   
		// Returns "" when the version name is missing or the lookup throws; the exception is only
		// logged. A version of "1.2" is shown by init as "V1.2".
		String versionName = "";   
		try {     
			// ---get the package info---     
			PackageManager pm = context.getPackageManager();     
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);     
			versionName = pi.versionName;     
			if (versionName == null || versionName.length() <= 0) {      
				return "";     
			}   
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);   
		}  
		return versionName;
	}
	
	@Override
	public void exit(){
		finish();
	}
	
	// 判断相关资源是否存在
    public boolean fileIsExist(int fileIndex) {
		// Looks for the file whose name ConfigFileNames gives for this index, inside the directory
		// from ConfigApi.getFilepath().
		String filePathString = ConfigApi.getFilepath();
		String filenameString = ConfigFileNames.getFileName(fileIndex);
		File file = new File(filePathString + File.separator + filenameString);
		if (!file.exists()) {
			return false;
		}
		return true;
	}             
	
    //取出phoneMAC
	public String getLocalMacAddress() {
		// Never returns null: a null or empty MAC is replaced by a fixed placeholder text.
		WifiManager wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info.getMacAddress();
		if(mac == null || mac.equals("")){
			return "test on emulator!!";
		}else{
			return mac;
		}
	}
	
	//检测是否可以用其他的东西替代IMEI  如果取不出IMEI
	public String getPhoneDeviceNO(){
		// Builds "35" followed by 13 digits, each the length of one Build field modulo 10, so the
		// result always has 15 characters. For example, a BRAND of "google" (6 characters) adds
		// the digit 6, and a 12-character field adds 2.
		StringBuilder sb = new StringBuilder();
		sb.append("35");
		sb.append(Build.BOARD.length()%10);
		sb.append(Build.BRAND.length()%10);
		sb.append(Build.CPU_ABI.length()%10);
		sb.append(Build.DEVICE.length()%10);
		sb.append(Build.DISPLAY.length()%10);
		sb.append(Build.HOST.length()%10);
		sb.append(Build.ID.length()%10);
		sb.append(Build.MANUFACTURER.length()%10);
		sb.append(Build.MODEL.length()%10);
		sb.append(Build.PRODUCT.length()%10);
		sb.append(Build.TAGS.length()%10);
		sb.append(Build.TYPE.length()%10);
		sb.append(Build.USER.length()%10);				
		return sb.toString();
	}

	public void init() {
		Log.d("qida", application.getStaticGlobalInfo().toString());
		this.application = (MyApplication) this.getApplication();
		String versions = getAppVersionName(this);
		versionView.setText("V"+versions);
		
		flags = new int[1];
    	buttonResIds = new int[1];
    	buttonResIds[0] = R.raw.dc_ppc_config;

		savePwdBox.setOnClickListener(new SavePrefsListener(this));
		
		// Missing config file: shows the progress dialog and seeds configuration asynchronously in
		// LoginInitTask.
		if(!this.fileIsExist(0)){
    		dialogMessage = "";
		    messageResId = R.string.message_waiting;
    		showDialog(DIALOG_ID_PROGRESS);
    		LoginInitTask task = new LoginInitTask(this);
    		task.execute(application,true);
		}else{
			// Config file present: loads it into global info, then copies the non-blank company
			// and user name into the fields.
			ConfigManager config = new ConfigManager(application);
    		config.init(0);
    		if(!StringUtil.toTrim(application.getStaticGlobalInfo().getCurrentCompanyZt()).equals("")){
    			companyView.setText(application.getStaticGlobalInfo().getCurrentCompanyZt());
    		}
    		if(!StringUtil.toTrim(application.getStaticGlobalInfo().getCurrentUserLoignName()).equals("")){
				userNameView.setText(application.getStaticGlobalInfo().getCurrentUserLoignName());
			}
    		// When the stored system version differs from the configured one, the user is asked
    		// whether to keep old settings; otherwise the image directory is set up directly.
    		if(!StringUtil.toTrim(application.getStaticGlobalInfo().getSystemVersion()).equals(StringUtil.toTrim(application.staticConfigApi.getVersions()))){
    			showDialog(DIALOG_ID_KEEP);
    		}else{
    			setimagepath();
    		}
		}
		// Runs in both branches; in the first-run branch the task may still be running, so it
		// compares against whatever user id global info holds now.
		setPwd();
	}

    /**
     * 初始化UI
     */
    @Override
    public void initView() {
    	// Must run before init (via setData), because init and the listeners read these views.
    	initHelper = new SettingsDao(this.application);
    	
		View loginBtn = findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(this);
		View settingBtn = findViewById(R.id.settings_btn);
		settingBtn.setOnClickListener(this);

    	rememberBox = (CheckBox) findViewById(R.id.remember_checkbox);    	
    	savePwdBox = (CheckBox) findViewById(R.id.pwd_checkbox);    	
    	passwordInput = (EditText) findViewById(R.id.password_edit);    	
    	versionView = (TextView) findViewById(R.id.versions_view);
    	forgotPasswordView = (TextView) findViewById(R.id.tv_forgot_pwd);
    	helpView = (TextView) findViewById(R.id.tv_help);
    	companyView = (TextView) findViewById(R.id.company_edit);    	
    	userNameView = (TextView) findViewById(R.id.username_edit);    	
    	forgotPasswordView.setOnClickListener(new SavePwdCheckListener(this));
    	helpView.setOnClickListener(new AutoLoginCheckListener(this));
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Reloads config regardless of requestCode or resultCode, so any return from the
			// settings screen refreshes the fields and the saved password.
			ConfigManager config = new ConfigManager(application);
    		config.init(0);
    		if(!StringUtil.toTrim(application.getStaticGlobalInfo().getCurrentCompanyZt()).equals("")){
    			companyView.setText(application.getStaticGlobalInfo().getCurrentCompanyZt());
    		}
    		if(!StringUtil.toTrim(application.getStaticGlobalInfo().getCurrentUserLoignName()).equals("")){
				userNameView.setText(application.getStaticGlobalInfo().getCurrentUserLoignName());
			}
		setPwd();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// Preferences are saved before input validation, so the checkbox states persist even
			// when the login is rejected below.
			savePwd(savePwdBox.isChecked());
			saveLogin(rememberBox.isChecked());
        	
        	ConnectivityManager mConnManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);          
            mConnManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);           
            mConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            
			// A trimmed empty company or user name shows a toast and starts no task.
			if(StringUtil.toTrim(companyView.getText().toString()).equals("") || StringUtil.toTrim(userNameView.getText().toString()).equals("")){
				DialogUtils.showToasShort(this, R.string.message_login_input);
				break;
			}
			// The login task starts only while the auto-update flag is off.
			if(!application.getStaticGlobalInfo().isAutoToUpdate()){
				// Arguments in order: company, user name, password, language id, an empty string,
				// IMEI, IMSI.
				new LoginTask(LoginActivity.this).execute(companyView.getText().toString(), userNameView.getText().toString(), passwordInput.getText().toString(), application.getStaticGlobalInfo().getCurrentLanguageID(), "", imei ,imsi);
			}
			break;
		case R.id.settings_btn:
			Intent intent = new Intent(this, ActivitySettings.class);
			intent.putExtra("isFirstLogin", false);
			// Request code 0; the reply is handled by onActivityResult.
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView looks up views, and initView before setData,
		// which reads them.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_main);
		initView();
		setData();
		 //取电话的deviceid 即IMEI
        loadDeviceIds();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids not handled below return the base class's dialog unchanged.
		Dialog dlg = super.onCreateDialog(id);
		switch (id) {
		case DIALOG_ID_ALERT:
			if (!dialogMessage.equals("")) {
				dlg = DialogUtils.creatDialog(this,R.string.title_message,dialogMessage);
			} else {
				dlg = DialogUtils.creatDialog(this,R.string.title_message,messageResId);
			}

			DialogUtils.addDialogButton(dlg,dialogButtonId,R.string.btn_text_ok, dialogClickListener);
			break;
		case DIALOG_ID_PROGRESS:
			if (!dialogMessage.equals("")) {
				dlg = DialogUtils.creatProgressDialog(this,R.string.title_notice,dialogMessage);
			} else {
				dlg =	DialogUtils.creatProgressDialog(this,R.string.title_notice,messageResId);
			}
			break;
		case DIALOG_ID_KEEP:
			// The keep-settings prompt offers two buttons, both handled by DialogClickListener.
			dlg = DialogUtils.creatProgressDialog(this, R.string.title_notice,"是否保留原有设置信息");
			DialogUtils.addDialogButtons(dlg, new int[]{DialogInterface.BUTTON_POSITIVE,DialogInterface.BUTTON_NEUTRAL},
					new String[]{"保留","不保留"}, new DialogClickListener(this));
			break;
		}
		return dlg;
	}
	
	/**
	 * Handles the OK button of the alert dialog.
	 */
	private DialogInterface.OnClickListener dialogClickListener = new ExitDialogListener(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitProgram();
		}
		return false;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dlg) {
		switch (id) {
		case DIALOG_ID_ALERT:
			if (!dialogMessage.equals("")) {
				((AlertDialog) dlg).setMessage(dialogMessage);
			} else {
				((AlertDialog) dlg).setMessage(getResources().getString(messageResId));
			}
			DialogUtils.addDialogButton(dlg,dialogButtonId,R.string.btn_text_ok,dialogClickListener);
			break;
		case DIALOG_ID_PROGRESS:
			if (!dialogMessage.equals("")) {
				((ProgressDialog) dlg).setMessage(dialogMessage);
			} else {
				((ProgressDialog) dlg).setMessage(getResources().getString(messageResId));
			}
			break;
		case 8620: // 检测新版本对话框
			dlg.setTitle("正在检测新版本，请等待...");
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Same reload as in onActivityResult, so fields reflect any settings changed while the
		// activity was stopped.
		ConfigManager config = new ConfigManager(application);
		config.init(0);
		if(!StringUtil.toTrim(application.getStaticGlobalInfo().getCurrentCompanyZt()).equals("")){
			companyView.setText(application.getStaticGlobalInfo().getCurrentCompanyZt());
		}
		if(!StringUtil.toTrim(application.getStaticGlobalInfo().getCurrentUserLoignName()).equals("")){
			userNameView.setText(application.getStaticGlobalInfo().getCurrentUserLoignName());
		}
		setPwd();
	}
	
	/**
	 * Stores the typed password under the remember key when checked and removes it otherwise; the
	 * flag itself is always written. commit() writes synchronously.
	 */
	public void saveLogin(boolean checked){
		SharedPreferences preferences = application.getContext().getSharedPreferences("onesunsoft",MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if (checked) {
			editor.putString("remberLoginPwd", passwordInput.getText().toString());
		} else {
			editor.remove("remberLoginPwd");
		}
		editor.putBoolean("isRember", checked);
		editor.commit();
	}
	
	/**
	 * Also records the current user id; setPwd compares against it to decide whether the saved
	 * password belongs to this user.
	 */
	public void savePwd(boolean isSaved){
		SharedPreferences preferences = application.getContext().getSharedPreferences("onesunsoft",MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if (isSaved) {
			editor.putString("pwd", passwordInput.getText().toString());
		} else {
			editor.remove("pwd");
		}
		editor.putString("userId", application.getStaticGlobalInfo().getCurrentUserId());
		editor.putBoolean("isSavePwd", isSaved);
		editor.commit();
	}
	
	@Override
	public void setData() {
		this.init();
	}
	
	/**
	 * If no user id is stored, or it differs from the current user, clears the password field and
	 * the save box and calls savePwd(false), which drops the saved password and records the
	 * current id. Otherwise both boxes are restored and the saved password is filled in only when
	 * isSavePwd is true.
	 */
	public void setPwd(){
		SharedPreferences preferences = application.getContext().getSharedPreferences("onesunsoft",MODE_PRIVATE);
		boolean isSavePwd = preferences.getBoolean("isSavePwd",false);
		boolean isRember = preferences.getBoolean("isRember",false);
		String id = preferences.getString("userId","");
		if( id.equals("") || !id.equals(application.getStaticGlobalInfo().getCurrentUserId())){
			passwordInput.setText("");
			savePwdBox.setChecked(false);
			savePwd(false);
		}else{
			rememberBox.setChecked(isRember);
			savePwdBox.setChecked(isSavePwd);
			if(isSavePwd){
				String pwd = preferences.getString("pwd","");
				passwordInput.setText(pwd);
			}
		}
	}
	
	/**
	 * Chooses external storage when it is mounted and app-private storage otherwise. For example,
	 * with an image path of "img" and no SD card, the directory becomes the files dir plus
	 * "/img/", and "…/img/image" is created. The result is stored in global info and written back
	 * through writeXml(0).
	 */
	public void setimagepath()
    {//创建图片路径
    	String imageCollectionDirectory = application.getStaticGlobalInfo().getImageCollectionDirectory();
    	// A fixed sentinel update date is cleared before config is written back.
    	if (application.getStaticGlobalInfo().getSystemUpdateDate().equals("2007-12-18"))
    	{
    		application.getStaticGlobalInfo().setSystemUpdateDate("");
    	}
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))//判断sd卡是否存在
    	{
    		imageCollectionDirectory = Environment.getExternalStorageDirectory().getPath() + FileHelper.SEPARATOR + application.staticConfigApi.getImagepath() +FileHelper.SEPARATOR;
    	}else{
        	//本地处理流程
    		imageCollectionDirectory = this.getFilesDir().getPath() + FileHelper.SEPARATOR +  application.staticConfigApi.getImagepath() + FileHelper.SEPARATOR;
    	}
    	application.getStaticGlobalInfo().setImageCollectionDirectory(imageCollectionDirectory);
    	FileHelper fileHelper = new FileHelper();
    	fileHelper.creatDir(imageCollectionDirectory + "image");
    	ConfigManager config = new ConfigManager(application);
		config.writeXml(0);
    }
	
	/**
	 * Pairs fileindex[i] with raw resource flags[i], so flags needs at least as many entries as
	 * fileindex. The loop stops at the first failed write and returns {"false", failure message},
	 * leaving earlier files already written. Empty arrays return success.
	 */
	public String[] xmlToAndroid(int[] fileindex,int[] flags){
		String[] result = {"false","配置文件导入失败"};
		ConfigManager config = new ConfigManager(application);
		String mPath = this.getFilesDir().getPath();
		String configdir = mPath + FileHelper.SEPARATOR;
		boolean isSuccess = true;
		for(int i=0;i<fileindex.length;i++){
			isSuccess = config.writeConfig(configdir + ConfigFileNames.getFileName(fileindex[i]), application.getResources().openRawResource(flags[i]));
			if(!isSuccess){
				return result;
			}
		}
		result[0] = "true";
		result[1] = "配置文件导入成功";
		return result;
	}
	

}
