/*
 * Splash screen that decides where the app starts. onCreate runs checkFirstRun, which on the first
 * run tries to add a launcher shortcut and clears the "isFirstIn" flag, then posts message 1000 to
 * SplashHandler after 2000 ms. The handler calls back into isGoMainActivity: if a remembered
 * password lets both the login and the database update succeed, user data is loaded and
 * MainActivityGroup opens; otherwise LoginActivity opens.
 */
package com.cloud.qd.basis.ui.splash;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.dao.DbUpdater;
import com.cloud.qd.basis.dao.LoginUserDao;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.home.MainActivityGroup;
import com.cloud.qd.basis.ui.login.LoginActivity;
import com.cloud.qd.basis.ui.login.LoginResult;

public class SplashActivity extends BaseActivity {

	/**
	 * Created at construction, so it is bound to the thread that builds the activity and delivers
	 * the delayed start message back here.
	 */
	private Handler		handler	= new SplashHandler(this);
	boolean	firstRun	= false;

	final void gotoLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	final void gotoGuide() {
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

	final void gotoMain() {
		Intent intent = new Intent(this, MainActivityGroup.class);
		startActivity(intent);
		finish();
	}

	public boolean isGoMainActivity() {
		boolean isGo = false;
		SharedPreferences sp = app.getContext().getSharedPreferences(
				"onesunsoft", Context.MODE_PRIVATE);
		// Auto-login is tried only when "isRember" is set; updateDB runs only after a successful
		// login because && stops at the first false operand.
		if (sp.getBoolean("isRember", false)) {
			LoginUserDao dao = new LoginUserDao(app);
			DbUpdater updater = new DbUpdater(app);
			LoginResult result = dao.login(app.getStaticGlobalInfo()
					.getCurrentUserLoignName(), sp.getString("remberLoginPwd",
					""), true);
			if(result!=null&&result.isSuccess()&&updater.updateDB()){
				// The shared user info is filled from the login result before isGo turns true, so
				// the main screen opens with the session already set.
				app.getStaticUserInfoInstance().InitData(result.getUserInfo(),
						result.getCompanyZt(), result.getCompanyDbName(),
						result.getTicket(), result.getSyncServerAddress(),
						result.getMobilelimit(), 
						result.getUserid(),
						result.getBranchId(),
						result.getBranchName());
				isGo = true;	
			}
			
		}
		return isGo;
		
	}

	@Override
	public void initView() {

	}

	private void createShortcut () {  
	    Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
	    //快捷方式的标题  
	    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));  
	    //快捷方式的图标  
	    Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.ico);  
	    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);  
	    shortcut.putExtra("duplicate", false);  
	    //下面是设置快捷方式启动的应用程序  
	    Intent intent = new Intent();  
	    intent.setAction(Intent.ACTION_MAIN);  
	    intent.addCategory(Intent.CATEGORY_LAUNCHER);  
	    // The shortcut launches GuideActivity, which forwards to this splash screen once the guide
	    // has been shown.
	    ComponentName comp = new ComponentName(this.getPackageName(), GuideActivity.class.getName());  
	    intent.setComponent(comp);  
	    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);  
	    sendBroadcast(shortcut);  
	} 
	
	/**
	 * Looks for an existing shortcut by querying the launcher favorites provider for a row titled
	 * with the app label. If the label lookup throws, title stays null and is passed to the query
	 * as is. SDK levels below 8 use the older provider authority, and a null cursor counts as no
	 * shortcut.
	 */
	public static boolean hasShortcut(Context cx) {
        String title = null;
        try {
          final PackageManager pm = cx.getPackageManager();
          title = pm.getApplicationLabel(
          pm.getApplicationInfo(cx.getPackageName(),
          PackageManager.GET_META_DATA)).toString();
        } catch (Exception e) { }
        
        String authority = "com.android.launcher2.settings";
        if (Build.VERSION.SDK_INT < 8) {
            authority = "com.android.launcher.settings";
        }
        final Uri CONTENT_URI = Uri.parse("content://" + authority + "/favorites?notify=true");
        
        Cursor c = cx.getContentResolver().query(CONTENT_URI, null, "title=?", new String[] {title}, null);
        boolean has = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        return has;
    }

	private void checkFirstRun() {
		SharedPreferences sharedPreferences = getSharedPreferences("first_pref",
				Context.MODE_PRIVATE);
		// The key "isFirstIn" is separate from the guide's "isFirstInGuide" in the same file, so
		// the shortcut step and the guide are tracked independently.
		firstRun = sharedPreferences.getBoolean("isFirstIn", true);
		if (firstRun) {
            if(!hasShortcut(app)){
            	createShortcut();
            }
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("isFirstIn", false);
			editor.commit();
			
		}
		// Scheduled on every run, first or not; the 2000 ms delay is how long the splash waits
		// before routing.
		handler.sendEmptyMessageDelayed(1000, 2000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_splash);
		checkFirstRun();
	}

	@Override
	public void setData() {

	}

	@Override
	public void exit() {

	}
}
