/*
 * Drives the app from the launcher through the guide, splash and login screens under Robolectric.
 * Setup passes the first-start guide once and dismisses the dialog shown over login. It then
 * writes a company, branch and user through the DAOs, marks each one selected, fills the global
 * info and writes the config XML, so later launches reach a configured login. loginScreen
 * relaunches the app and follows splash to login, and logIn types a password, taps login and waits
 * for the next screen. The tests cover the right password, a wrong password or empty user, and
 * remembered login with the exit question on back.
 */
package com.cloud.qd.basis.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cloud.app.basis.config.ConfigManager;
import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.BranchDao;
import com.cloud.qd.basis.dao.LoginUserDao;
import com.cloud.qd.basis.dao.ZtDao;
import com.cloud.qd.basis.datainfo.entity.BranchInfoEntity;
import com.cloud.qd.basis.datainfo.entity.LoginUserEntity;
import com.cloud.qd.basis.datainfo.entity.ZtDbInfoEntity;
import com.cloud.qd.basis.ui.home.MainActivityGroup;
import com.cloud.view.basis.util.NumberUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, remembered login and leaving home, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	/** First start up to the login screen, then the state settings and a download leave. */
	@Before
	public void configuredUser() throws Exception {
		Activity guide = AppHost.launch();
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(4);
		AppHost.idle(300);
		guide.findViewById(R.id.btn_stepToApp).performClick();
		Activity splash = AppHost.follow(guide);
		// Splash moves on only after a delay; 2500 ms of idle time lets it start the login screen.
		AppHost.idle(2500);
		AppHost.follow(splash);
		AppHost.idle(1000);
		// The dialog shown on first reaching login would otherwise stay over the screen; StartTest
		// shows that its positive button leads to settings.
		ShadowDialog.getLatestDialog().dismiss();

		ZtDbInfoEntity zt = new ZtDbInfoEntity();
		zt.setOrder(1);
		zt.setDbname("demo01");
		zt.setFullname("Demo company");
		new ZtDao(app).insertZt(zt);
		new ZtDao(app).updateSelectedZt(1);
		BranchInfoEntity branch = new BranchInfoEntity();
		branch.setBranchId(1);
		branch.setBranchname("Head office");
		new BranchDao(app).insertBranch(branch);
		new BranchDao(app).updateSelectedBranch(1);
		LoginUserEntity user = new LoginUserEntity();
		user.setUserid("2");
		user.setEtypeid("00002");
		user.setEfullname("alice");
		// The stored password is the upper-case MD5 hex of "secret", so logging in with "secret"
		// matches and any other password gives the error toast.
		user.setPassword(NumberUtil.getMD5("secret").toUpperCase());
		user.setMobilelimit("1111111111111111111");
		new LoginUserDao(app).insertZt(user);
		// Selects the user by the same user id and etypeid set above; a mismatch would leave no
		// user selected.
		new LoginUserDao(app).updateSelectedUser("2", "00002");
		app.getStaticGlobalInfoInstance().setCurrentCompanyZt("Demo company");
		app.getStaticGlobalInfoInstance().setCurrentCompanyDbName("demo01");
		app.getStaticGlobalInfoInstance().setCurrentUserLoignName("alice");
		app.getStaticGlobalInfoInstance().setCurrentUserId("2");
		// Written last, after the global info above is filled in.
		new ConfigManager(app).writeXml(0);
	}

	private Activity loginScreen() throws Exception {
		// The guide was passed in setup, so launching now goes straight to splash.
		Activity splash = AppHost.follow(AppHost.launch());
		AppHost.idle(2500);
		Activity login = AppHost.follow(splash);
		AppHost.idle(500);
		assertEquals(LoginActivity.class, login.getClass());
		return login;
	}

	/**
	 * Returns whatever waitFor gives within 8 seconds, or null when no new screen opens, as after
	 * a rejected login.
	 */
	private Activity logIn(Activity login, String password) throws Exception {
		((EditText) login.findViewById(R.id.password_edit)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return AppHost.waitFor(login, 8000);
	}

	@Test
	public void rightPasswordOpensHomeWithUserCompanyAndThreeGrids() throws Exception {
		Activity login = loginScreen();
		assertEquals("Demo company", ((TextView) login.findViewById(R.id.company_edit)).getText().toString());
		Activity home = logIn(login, "secret");
		assertEquals(MainActivityGroup.class, home.getClass());
		assertEquals("alice", ((TextView) home.findViewById(R.id.main_user)).getText().toString());
		assertEquals("Demo company", ((TextView) home.findViewById(R.id.main_zt)).getText().toString());
		// The home flipper holds three menu grids, and the taskother button shows the one at index
		// 2.
		assertEquals(3, ((ViewFlipper) home.findViewById(R.id.viewflipper_mainmenuview)).getChildCount());
		home.findViewById(R.id.btn_mainmenu_taskother).performClick();
		assertEquals(2, ((ViewFlipper) home.findViewById(R.id.viewflipper_mainmenuview)).getDisplayedChild());
	}

	@Test
	public void wrongPasswordOrEmptyUserStaysOnLogin() throws Exception {
		Activity login = loginScreen();
		assertNull(logIn(login, "wrong"));
		assertEquals("用户名密码错误", ShadowToast.getTextOfLatestToast());
		((TextView) login.findViewById(R.id.username_edit)).setText("");
		assertNull(logIn(login, "secret"));
		assertEquals(login.getString(R.string.message_login_input), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void autoLoginGoesFromSplashStraightHomeAndBackAsksBeforeExit() throws Exception {
		Activity login = loginScreen();
		// The test relies on this tap to make the login remembered, since the next launch goes
		// from splash straight to home.
		login.findViewById(R.id.tv_help).performClick();
		logIn(login, "secret");

		Activity splash = AppHost.follow(AppHost.launch());
		AppHost.idle(2500);
		Activity home = AppHost.follow(splash);
		assertEquals(MainActivityGroup.class, home.getClass());

		// Back on home does not close it; it opens a dialog with the warn_exit text.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals(home.getString(R.string.warn_exit), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
		// button3 is the dialog's neutral button; pressing it closes the dialog and leaves home
		// running.
		ask.findViewById(android.R.id.button3).performClick();
		AppHost.idle(100);
		assertTrue(!ask.isShowing() && !home.isFinishing());
	}
}
