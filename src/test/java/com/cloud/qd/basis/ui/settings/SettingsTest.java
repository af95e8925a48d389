/*
 * Opens the settings screen through Fixture, refreshes it against the server held in
 * Fixture.server, and checks the company, branch and user spinners. Saving must write the server
 * and chosen names into DC.PPC.config.xml, fill the company, branch and user tables, and put the
 * chosen user on Fixture's login screen. Other tests log in with the server's password, show the
 * right message for an unreachable host and for a company the server no longer knows, and re-save
 * unchanged settings from a logged-in home. In that last case the downloaded partner count and
 * sync date must stay as they were.
 */
package com.cloud.qd.basis.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.BranchDao;
import com.cloud.qd.basis.dao.LoginUserDao;
import com.cloud.qd.basis.dao.ZtDao;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen against the stand-in, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	/**
	 * Joins the spinner adapter's items with commas and no spaces, so two companies give "A,B" and
	 * an empty adapter gives "".
	 */
	private static String items(Activity settings, int spinnerId) {
		Adapter a = Fixture.spinner(settings, spinnerId).getAdapter();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++)
			b.append(i == 0 ? "" : ",").append(a.getItem(i));
		return b.toString();
	}

	@Test
	public void refreshListsCompaniesBranchesUsersAndSaveWritesConfigAndTables() throws Exception {
		Activity settings = Fixture.settings();
		// an administrator (etypeid 1) at the head office: the screen leaves him out
		Fixture.server.erp.company("demo01").getJSONArray("users").add(JSON.parseObject(
				"{userid:'9',etypeid:'1',branchId:2,password:'',mobilelimit:'',deleted:0,devices:[]}"));
		// The refresh comes after the user is added on the server, so the answer includes him and
		// the screen has to filter him out.
		Fixture.refresh(settings, Fixture.host());
		assertEquals("演示商贸有限公司,测试分公司", items(settings, R.id.company));
		assertEquals("总部,东区分部", items(settings, R.id.branch));
		assertEquals("张三,李四", items(settings, R.id.basicinfo_user));
		// Choosing the second branch reloads the user spinner with only that branch's user.
		Fixture.choose(settings, R.id.branch, 1);
		assertEquals("王五", items(settings, R.id.basicinfo_user));

		Fixture.save(settings);
		String config = new String(Files.readAllBytes(new File(app.getFilesDir(), "DC.PPC.config.xml").toPath()), "UTF-8");
		assertTrue(config, config.contains("ServerName=\"" + Fixture.host() + "\" ServiceDir=\"erp\""));
		assertTrue(config, config.contains("UserName=\"王五\""));
		// The chosen branch has id 3 and its user has id 4; both are written next to the selected
		// company.
		assertTrue(config, config.contains("CompanyDbName=\"demo01\" CompanyZt=\"演示商贸有限公司\" UserId=\"4\" branchId=\"3\" branchName=\"东区分部\""));
		// Both companies and both branches are stored, but only the chosen user.
		assertEquals(2, new ZtDao(app).selectZt().size());
		assertEquals("demo01", new ZtDao(app).selectZtSeleted().getDbname());
		assertEquals(2, new BranchDao(app).selectBranch().size());
		assertEquals(3, new BranchDao(app).selectBranchSeleted().getBranchId());
		assertEquals(1, new LoginUserDao(app).selectUsers().size());
		assertEquals("王五", new LoginUserDao(app).selectUsers().get(0).getEfullname());
		// Saving also puts the chosen user's name into the user field on Fixture's login screen.
		assertEquals("王五", ((TextView) Fixture.login.findViewById(R.id.username_edit)).getText().toString());
	}

	@Test
	public void logInWithTheServersPasswordOpensHome() throws Exception {
		Activity settings = Fixture.settings();
		Fixture.refresh(settings, Fixture.host());
		Fixture.choose(settings, R.id.basicinfo_user, 1);
		Fixture.save(settings);
		// A wrong password keeps login open and returns null; "888" is the server's password for
		// the chosen user.
		assertNull(Fixture.logIn("123"));
		MainActivityGroup home = (MainActivityGroup) Fixture.logIn("888");
		assertEquals("李四", ((TextView) home.findViewById(R.id.main_user)).getText().toString());
		assertEquals("李四", app.getStaticUserInfo().getLoginName());
	}

	@Test
	public void noServerShowsTheNetworkMessageAndAnUnknownCompanyTheServersReason() throws Exception {
		Activity settings = Fixture.settings();
		int closed;
		// Opening a socket on port 0 takes a free port, and closing it at once leaves a port with
		// no listener, so the refresh cannot connect.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		((EditText) settings.findViewById(R.id.host)).setText("127.0.0.1:" + closed);
		((EditText) settings.findViewById(R.id.serverDir)).setText("erp");
		// Keeps the current toast text so the wait below ends only once a different text object is
		// the latest toast.
		String shown = ShadowToast.getTextOfLatestToast();
		settings.findViewById(R.id.freshButton).performClick();
		Fixture.until(settings, () -> ShadowToast.getTextOfLatestToast() != shown);
		assertEquals("网络连接错误！请检查网络设置", ShadowToast.getTextOfLatestToast());
		// A failed refresh leaves the company spinner empty.
		assertEquals(0, Fixture.spinner(settings, R.id.company).getAdapter().getCount());

		Fixture.refresh(settings, Fixture.host());
		// The company list is already loaded, and the dbname is changed on the server afterwards,
		// so choosing this company asks for a name the server no longer has.
		Fixture.server.erp.company("demo02").put("dbname", "demo02-closed");
		Fixture.spinner(settings, R.id.company).setSelection(1);
		Fixture.until(settings, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("demo02"));
		assertEquals("帐套[demo02]不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savingUnchangedSettingsAgainKeepsTheDownloadedData() throws Exception {
		// Fixture.home gives a logged-in home with downloaded data; the partner count and sync
		// date are recorded before re-saving.
		MainActivityGroup home = Fixture.home();
		String partners = Steps.query("select count(*) from btype");
		String synced = app.getStaticGlobalInfo().getSystemUpdateDate();
		Activity operate = Steps.open(home, "taskother", 0);
		operate.findViewById(R.id.linear_bottom2Activity).performClick();
		Activity login = AppHost.follow(operate);
		login.findViewById(R.id.settings_btn).performClick();
		Activity settings = AppHost.follow(login);
		AppHost.idle(300);
		// The wait ends when the screen closes or shows a warning; if it stays open, the assertion
		// message carries the screen's description.
		settings.findViewById(R.id.host_action).performClick();
		Fixture.until(settings, () -> settings.isFinishing() || AppHost.describe(settings).contains("一级警告"));
		assertTrue(AppHost.describe(settings), settings.isFinishing());
		assertEquals(partners, Steps.query("select count(*) from btype"));
		assertEquals(synced, app.getStaticGlobalInfo().getSystemUpdateDate());
	}
}
