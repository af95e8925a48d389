package com.cloud.qd.basis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.home.MainActivityGroup;
import com.cloud.qd.basis.ui.login.LoginActivity;
import com.cloud.qd.basis.ui.taskprogress.Activity_TaskProgress;

import server.Main;

/**
 * Shared test steps: starts a fresh ERP stand-in on a free port and walks the app (fresh in each
 * Robolectric test) from its launcher through the settings screen, the log-in and the first
 * download, as a user would. The device id and user are those of stubs/server/data.json
 * (demo01, user 张三, password 123). Usual use: {@code MainActivityGroup home = Fixture.home();}
 */
public class Fixture {
	public static Main server;
	public static final String DEVICE = "860000000000001";

	/** A fresh stand-in (data file state) on a free port; the one of the test before is stopped. */
	public static Main start() throws Exception {
		if (server != null)
			server.stop();
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		return server = Main.start(port);
	}

	/** The host text the settings screen takes. */
	public static String host() throws Exception {
		return "127.0.0.1:" + server.port();
	}

	/** The login screen the walk passed through; the settings screen returns to it. */
	public static Activity login;

	/** Launcher -> guide -> splash -> login (first start) -> its dialog opens the settings screen. */
	public static Activity settings() throws Exception {
		start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A spinner tells its listener of a selection once, on layout, as on a device.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		Activity guide = AppHost.launch();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		AppHost.idle(100);
		guide.findViewById(R.id.btn_stepToApp).performClick();
		Activity splash = AppHost.follow(guide);
		AppHost.idle(2100);
		login = AppHost.follow(splash);
		asked(login);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		return AppHost.follow(login);
	}

	/** Lets main-looper time pass (background tasks run) until the condition holds; fails after 20 s, showing the screen. */
	public static void until(Activity screen, Callable<Boolean> condition) throws Exception {
		for (int waited = 0; !condition.call(); waited += 50) {
			if (waited > 20000)
				throw new AssertionError("timed out waiting on " + AppHost.describe(screen));
			AppHost.idle(50);
		}
		AppHost.idle(100);
	}

	/** Waits for the screen's question: a dialog with an answer button (the busy dialog before it has none). */
	public static void asked(Activity screen) throws Exception {
		until(screen, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == android.view.View.VISIBLE);
	}

	/** Clicks a button of the dialog shown last. */
	public static void clickDialog(int which) throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		AppHost.idle(200);
	}

	/** On the settings screen: host, service dir "erp", refresh (lists the companies, loads the first one's branches and users). */
	public static void refresh(Activity settings, String host) throws Exception {
		((EditText) settings.findViewById(R.id.host)).setText(host);
		((EditText) settings.findViewById(R.id.serverDir)).setText("erp");
		Adapter users = spinner(settings, R.id.basicinfo_user).getAdapter();
		settings.findViewById(R.id.freshButton).performClick();
		until(settings, () -> loaded(settings, users));
	}

	/** The user list shows entries newer than the given adapter's. */
	static boolean loaded(Activity settings, Adapter before) {
		Adapter now = spinner(settings, R.id.basicinfo_user).getAdapter();
		return now != before && now != null && now.getCount() > 0;
	}

	public static Spinner spinner(Activity settings, int id) {
		return (Spinner) settings.findViewById(id);
	}

	/** Selects an entry of the company, branch or user spinner and waits for the lists it reloads. */
	public static void choose(Activity settings, int spinnerId, int position) throws Exception {
		Spinner spinner = spinner(settings, spinnerId);
		if (spinner.getSelectedItemPosition() == position)
			return;
		Adapter users = spinner(settings, R.id.basicinfo_user).getAdapter();
		spinner.setSelection(position);
		if (spinnerId != R.id.basicinfo_user)
			until(settings, () -> loaded(settings, users));
	}

	/** Saves the settings; back at the login screen, which receives the settings' result. */
	public static void save(Activity settings) throws Exception {
		settings.findViewById(R.id.host_action).performClick();
		until(settings, () -> settings.isFinishing());
		shadowOf(login).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
		AppHost.idle(100);
	}

	/** Logs in on the login screen with the password; the screen it opens next (null if none). */
	public static Activity logIn(String password) throws Exception {
		((EditText) login.findViewById(R.id.password_edit)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		ProgressDialog progress = ((LoginActivity) login).progressDialog;
		until(login, () -> shadowOf(login).peekNextStartedActivity() != null || !progress.isShowing());
		return AppHost.follow(login);
	}

	/** The home screen after set-up and log-in as 张三 of demo01, before any download. */
	public static MainActivityGroup loggedIn() throws Exception {
		Activity settings = settings();
		refresh(settings, host());
		save(settings);
		return (MainActivityGroup) logIn("123");
	}

	/**
	 * From home, the way home starts a download: its sync broadcast asks, OK opens the progress
	 * screen with start_sync; waits until the progress screen is idle again and returns it.
	 */
	public static Activity_TaskProgress download(MainActivityGroup home) throws Exception {
		home.sendBroadcast(new Intent(BroadcastRegistrar.syncAction));
		AppHost.idle(100);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		Activity_TaskProgress progress = (Activity_TaskProgress) AppHost.follow(home);
		until(progress, () -> progress.taskState == 0);
		return progress;
	}

	/** The home screen after the first download: the local tables hold the stand-in's data. */
	public static MainActivityGroup home() throws Exception {
		MainActivityGroup home = loggedIn();
		Activity_TaskProgress progress = download(home);
		progress.findViewById(R.id.header_left_button).performClick();
		AppHost.idle(100);
		return home;
	}
}
