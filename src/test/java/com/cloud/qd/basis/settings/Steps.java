package com.cloud.qd.basis.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import com.cloud.app.basis.config.ConfigManager;
import com.cloud.app.basis.config.DbFileLoader;
import com.cloud.app.basis.config.StaticGlobalInfo;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.DbUpdater;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.ui.taskprogress.DownloadBaseDataTask;

import server.Main;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.R;

/**
 * A user's steps on the search panels and drop-down spinners, and, until the shared Fixture gives
 * the home screen after the download, the state it leaves: user 张三 of demo01 (userid 2, branch 2)
 * signed in, the app pointed at the stand-in, and the base data it builds loaded by the app's own
 * loader. Screens are then started with the Intents the home grids build.
 */
class Steps {
	static Main server;

	static MyApplication ready() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		EmployeeEntity e = new EmployeeEntity();
		e.setEtypeid("00001");
		e.setEfullname("张三");
		app.getStaticUserInfoInstance().InitData(e, "demo01", "demo01", "", "", "1111111111111111111", "2", "2", "总部");
		new DbUpdater(app).updateDB();
		if (server != null)
			server.stop();
		server = Main.start(0);
		Files.copy(app.getResources().openRawResource(R.raw.dc_ppc_config), new File(app.getFilesDir(), "DC.PPC.config.xml").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		new ConfigManager(app).init(0);
		StaticGlobalInfo g = app.getStaticGlobalInfoInstance();
		g.setCurrentCompanyDbName("demo01");
		g.setCurrentBranchId("2");
		g.setCurrentUserId("2");
		g.setServiceDir("erp");
		g.setWsAddress("127.0.0.1:" + server.port());
		g.setWsAddressRoot("http://127.0.0.1:" + server.port() + "/erp");
		Map<String, Object> ctx = new HashMap<>();
		ctx.put("DBName", "demo01");
		ctx.put("UserId", "2");
		ctx.put("ClientIMEI", "860000000000001");
		Map<String, Object> p = new HashMap<>();
		p.put("pActionContext", ctx);
		p.put("ReceiveTime", "");
		String[] name = (String[]) server.erp.call("GetUpDateFile", p, "");
		File file = File.createTempFile("base", ".txt");
		Files.write(file.toPath(), server.erp.file("/erp/phoneInfo/" + name[1]));
		new DbFileLoader(app, file.getPath(), new DownloadBaseDataTask(null) {
			@Override
			public void setCount(Object[] news) {
			}
		}, app.getResources().getStringArray(R.array.downloadItemName));
		return app;
	}

	/** Starts a screen as the home grid or the previous screen does. */
	static Activity start(Class<? extends Activity> screen) throws Exception {
		Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen));
		AppHost.idle(300);
		return a;
	}

	static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Touches a search field and taps the panel rows at the positions (a folder row opens its children). */
	static void pick(View field, int... positions) throws Exception {
		touch(field);
		AppHost.idle(200);
		GridView rows = (GridView) popup().getContentView().findViewById(R.id.gv_member);
		for (int p : positions) {
			rows.performItemClick(null, p, p);
			AppHost.idle(200);
		}
	}

	/** Opens a drop-down spinner and taps its option. */
	static void choose(View spinner, int option) throws Exception {
		touch(spinner);
		popup().getContentView().findViewWithTag(option).performClick();
		AppHost.idle(100);
	}
}
