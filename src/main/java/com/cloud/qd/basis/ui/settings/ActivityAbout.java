/*
 * Shows the About screen. onCreate inflates the layout, initView looks up the back button, version
 * text and two buttons, and setData attaches click handlers and shows "V" followed by the
 * installed version name. onClick sends the back button to finish and the service-phone button to
 * a direct call intent. The update button starts the update SDK check and a dialog when a network
 * is available, and otherwise shows a toast.
 */
package com.cloud.qd.basis.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.net.NetworkUtils;
import com.cloud.qd.basis.ui.base.BaseActivity;

/**
 * 关于界面
 */
public class ActivityAbout extends BaseActivity {
	
	private Button callButton;
	private Button updateButton;
	private TextView versionText;

	/**
	 * 获取应用版本名称，获取失败时返回空字符串
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// A null or empty version name becomes "", so the screen then shows just "V".
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	@Override
	public void exit() {
		finish();
	}

	@Override
	public void initView() {
		findViewById(R.id.headImageViewBack).setOnClickListener(this);
		versionText = (TextView) findViewById(R.id.TextViewversion);
		callButton = (Button)findViewById(R.id.ActivityAboutBtnServerTel);
		updateButton = (Button) findViewById(R.id.ActivityAboutBtnCheckUpdate);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.headImageViewBack:
			exit();
			break;
		case R.id.ActivityAboutBtnServerTel:
			if("4000000000" != null && !"4000000000".equals(""))
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"4000000000")));
			break;

		case R.id.ActivityAboutBtnCheckUpdate:
			// 联网检查是否有更新信息
			NetworkUtils util=new NetworkUtils();
			if (util.isNetworkAvailable(app)){
				BDAutoUpdateSDK.uiUpdateAction(this,new AboutUpdateCallback(this));
				showMyDialog(8620);
			}else{
				Toast.makeText(app, "没有可用网络", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// initView must run before setData, because setData uses the buttons and text view that
		// initView assigns; reversing them throws NullPointerException.
		initView();
		setData();
	}

	@Override
	public void setData() {
		callButton.setOnClickListener(this);
		versionText.setText("V"+getAppVersionName(this));
		updateButton.setOnClickListener(this);
	}
}
