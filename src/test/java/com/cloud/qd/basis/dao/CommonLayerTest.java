package com.cloud.qd.basis.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cloud.app.basis.config.DbFileLoader;
import com.cloud.app.basis.config.StaticGlobalInfo;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.entity.BranchInfoEntity;
import com.cloud.qd.basis.datainfo.entity.LoginUserEntity;
import com.cloud.qd.basis.datainfo.entity.ZtDbInfoEntity;
import com.cloud.qd.basis.ui.login.LoginResult;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on, through the app's own DAOs and config classes. */
@RunWith(RobolectricTestRunner.class)
public class CommonLayerTest {
	/**
	 * Robolectric creates the application anew for each test, and every DAO below is built on this
	 * instance and shares its database.
	 */
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	/**
	 * Stores a user the way login expects to find one: the password as the upper-case MD5 hex of
	 * the plain text. The etype id is "0000" plus the id, for example "00002" for id "2".
	 */
	private void addUser(String id, String name, String password, int deleted) {
		LoginUserEntity user = new LoginUserEntity();
		user.setUserid(id);
		user.setEtypeid("0000" + id);
		user.setEfullname(name);
		user.setPassword(NumberUtil.getMD5(password).toUpperCase());
		user.setMobilelimit("1111111111111111111");
		assertTrue(new LoginUserDao(app).insertZt(user));
		// The deleted flag is written by a separate update after the insert, and only when it is
		// non-zero, so passing 1 leaves a stored user marked as stopped.
		if (deleted != 0)
			app.getDbFactory().getDbcommon().execSql("update loginuser set deleted = ? where userid = ?", deleted + "", id);
	}

	@Test
	public void loginChecksTheUpperCaseMd5PasswordAndTheStoppedFlag() {
		ZtDbInfoEntity zt = new ZtDbInfoEntity();
		zt.setOrder(1);
		zt.setDbname("demo01");
		zt.setFullname("Demo company");
		new ZtDao(app).insertZt(zt);
		// Selects by the same 1 that was set as the order above; the login result reads the
		// selected company.
		new ZtDao(app).updateSelectedZt(1);
		BranchInfoEntity branch = new BranchInfoEntity();
		branch.setBranchId(7);
		branch.setBranchname("North");
		new BranchDao(app).insertBranch(branch);
		// Branch 7 is selected here, and a successful login reports it as the text "7".
		new BranchDao(app).updateSelectedBranch(7);
		addUser("2", "alice", "secret", 0);
		addUser("3", "bob", "secret", 1);
		LoginUserDao dao = new LoginUserDao(app);

		// With true, login hashes the given plain password before comparing; with false (below),
		// the caller already passes the stored hash.
		LoginResult ok = dao.login("alice", "secret", true);
		assertTrue(ok.isSuccess());
		assertEquals("Demo company", ok.getCompanyZt());
		assertEquals("7", ok.getBranchId());
		// a remembered login passes the stored hash itself
		assertTrue(dao.login("alice", NumberUtil.getMD5("secret").toUpperCase(), false).isSuccess());

		// The comparison is case-sensitive: "Secret" hashes differently from "secret".
		assertFalse(dao.login("alice", "Secret", true).isSuccess());
		// Bob's password is correct, but his deleted flag of 1 refuses the login.
		assertFalse(dao.login("bob", "secret", true).isSuccess());
		assertFalse(dao.login("carol", "secret", true).isSuccess());
	}

	@Test
	public void baseDataLineKeepsItsTrailingEmptyFields() throws Exception {
		File file = new File(app.getFilesDir(), "base.txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write("V1\n10-0\u00fa2\nid\u00faname\u00fanote\u00famemo\n1\u00faTea\u00fa\u00fa\n2\u00faRice\u00fabag\u00fa\n".getBytes("UTF-8"));
		out.close();
		String[][] rows = DbFileLoader.filetodb(file.getPath(), 3, 2);
		assertEquals(2, rows.length);
		// A split that drops trailing empty fields would give the Tea row two fields; the parser
		// keeps all four, so index 3 exists and holds "".
		assertEquals(4, rows[0].length);
		assertEquals("Tea", rows[0][1]);
		assertEquals("", rows[0][3]);
		assertEquals("bag", rows[1][2]);
	}

	@Test
	public void serverVersionGateKeepsTheConfiguredMinimum() {
		StaticGlobalInfo info = app.getStaticGlobalInfo();
		String minimum = app.staticConfigApi.getServerVersion();
		// The configured minimum comes from the static config API and is the starting point for
		// what setServerVersion may raise.
		assertEquals("1.0.0", minimum);
		// an older server version does not lower the minimum the app asks for
		info.setServerVersion("0.9.5");
		assertEquals("1.0.0", info.getServerVersion());
		// compareVersion(required, actual) is true only when required is newer. It compares the
		// dotted parts as numbers, so equal versions give false, and the middle 10 of 2.10.0 beats
		// the 1 of 2.1.0.
		assertTrue(StringUtil.compareVersion(info.getServerVersion(), "0.9.5"));
		// a newer one is kept, and a server of that version passes
		info.setServerVersion("2.1.0");
		assertEquals("2.1.0", info.getServerVersion());
		assertFalse(StringUtil.compareVersion(info.getServerVersion(), "2.1.0"));
		assertTrue(StringUtil.compareVersion(info.getServerVersion(), "2.0.9"));
		assertFalse(StringUtil.compareVersion(info.getServerVersion(), "2.10.0"));
	}

	@Test
	public void accountSearchFillsEachPlaceholderAndKeepsQuotesInside() {
		Database db = app.getDbFactory().getDbcommon();
		String insert = "insert into atype (atypeid, leveal, afullname, ausercode, anamepy, deleted) values (?,?,?,?,?,?)";
		db.execSql(insert, "A1", "2", "Cash", "1001", "xj", "0");
		db.execSql(insert, "A2", "2", "O'Neil bank", "1002", "o'neil", "0");
		// A3 is marked deleted, so it counts toward neither the counts nor the lookups below.
		db.execSql(insert, "A3", "2", "Old bank", "1003", "lh", "1");
		AtypeDao dao = new AtypeDao(app);
		// An empty search counts every account that is not deleted: A1 and A2, so 2.
		assertEquals(2, dao.GetAtypeCount(""));
		assertEquals(1, dao.GetAtypeCount("1001"));
		// The search text contains a single quote; a result is found instead of an SQL error.
		assertEquals("A2", dao.GetAtypeEntity("o'n").getAtypeid());
		// "lh" matches only the deleted A3, so the lookup finds nothing.
		assertNull(dao.GetAtypeEntity("lh"));
	}
}
