/*
 * Runs the task-progress screen under Robolectric against the fixture server. Each test starts
 * from a logged-in or downloaded home screen, saves local sales, check-ins or media rows through
 * the app's DAOs, taps the screen's buttons, and waits until taskState is back at 0. Results are
 * checked three ways: raw SQL on qd.db, the screen's log rows, and the company JSON and documents
 * the fixture server holds. Some tests edit that server JSON between the local save and the upload
 * so that the server refuses part of it.
 */
package com.cloud.qd.basis.ui.taskprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.MediaInputDao;
import com.cloud.qd.basis.dao.MobileCheckInDao;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.ErrorCodeInfo;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;
import com.cloud.qd.basis.datainfo.entity.MobileCheckInEntity;
import com.cloud.qd.basis.ui.home.MainActivityGroup;
import com.cloud.view.basis.util.DateUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The progress screen's download and uploads (documents, check-in attachments), from home, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskProgressTest {
	/**
	 * The running application; the helpers read its database path, global info and DAO factory.
	 */
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	/**
	 * Returns the first column of the first row of a one-value query on qd.db, opened read-only
	 * through its own handle. The query must yield a row, because getInt on an empty cursor throws
	 * instead of returning 0.
	 */
	private int count(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("qd.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, null)) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			// Closed in finally so the handle is released even when the query or getInt throws.
			db.close();
		}
	}

	/**
	 * Length of one array in a company's server JSON; a missing key makes getJSONArray return null
	 * and fail here.
	 */
	private int size(JSONObject company, String key) {
		return company.getJSONArray(key).size();
	}

	/** Taps the first entry of home's input grid; the screen it opens, or null. */
	private static Object tapInputGrid(MainActivityGroup home) throws Exception {
		// Home hosts its tabs as embedded activities, so the input tab is looked up by its id in
		// the LocalActivityManager.
		GridView grid = (GridView) home.getLocalActivityManager().getActivity("taskinput").findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		AppHost.idle(200);
		// getNextStartedActivity pops the oldest queued intent, so a null result only means
		// "nothing opened" if the caller cleared the queue first.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void downloadFillsTheLocalTablesAndHomeOpensItsScreens() throws Exception {
		MainActivityGroup home = Fixture.loggedIn();
		// Drops intents queued during login, so the tap below is judged on its own.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		assertEquals(null, tapInputGrid(home));
		// Before any download the tap opens no screen and shows a dialog instead; dismissing it
		// keeps it from being the latest dialog later.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.dismiss();

		Activity_TaskProgress progress = Fixture.download(home);
		JSONObject demo01 = Fixture.server.erp.company("demo01");
		// Unit, barcode and price rows are kept per unit, so units are summed over all goods: 4
		// goods with 2 units each and 3 price types give 8 unit rows, 8 barcodes and 24 prices.
		int units = 0;
		for (Object g : demo01.getJSONArray("goods"))
			units += ((JSONObject) g).getJSONArray("units").size();
		// ptype holds both goods and goods classes, so its count is the sum of the two arrays.
		assertEquals(size(demo01, "goods") + size(demo01, "goodsClasses"), count("select count(*) from ptype"));
		assertEquals(units, count("select count(*) from xw_PtypeUnit"));
		assertEquals(units * size(demo01, "priceTypes"), count("select count(*) from xw_P_PtypePrice"));
		assertEquals(units, count("select count(*) from xw_PtypeBarCode"));
		assertEquals(size(demo01, "partners"), count("select count(*) from btype"));
		assertEquals(size(demo01, "warehouses"), count("select count(*) from Stock"));
		assertEquals(size(demo01, "stock"), count("select count(*) from GoodsStocks"));
		// count() returns any first column, so here it reads one stock row's Qty rather than a row
		// count.
		assertEquals(480, count("select Qty from GoodsStocks where PTypeId='0000100001' and KtypeId='00001'"));
		assertEquals(size(demo01, "employees"), count("select count(*) from employee"));
		assertEquals(size(demo01, "departments"), count("select count(*) from Department"));
		assertTrue(count("select count(*) from atype") > 0);
		assertEquals(1, count("select count(*) from loginuser where efullname='张三'"));
		String shown = ((android.widget.TextView) progress.findViewById(R.id.basedata_last_sync_text)).getText().toString();
		// The label must end with a colon and a yyyy-MM-dd HH:mm:ss stamp. The text after the
		// first colon is taken as the stamp, which works only if the label's prefix has no colon
		// of its own.
		assertTrue(shown, shown.matches(".*:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(shown.substring(shown.indexOf(':') + 1), app.getStaticGlobalInfo().getSystemUpdateDate());

		// After the download the same tap opens a screen.
		assertNotNull(tapInputGrid(home));
	}

	@Test
	public void anUnknownDeviceIsRefusedWithTheServersMessageAndNothingIsDownloaded() throws Exception {
		MainActivityGroup home = Fixture.loggedIn();
		// Clearing the first user's device list makes the server refuse this phone.
		Fixture.server.erp.company("demo01").getJSONArray("users").getJSONObject(0).getJSONArray("devices").clear();
		Activity_TaskProgress progress = Fixture.download(home);
		String shown = AppHost.describe(progress);
		assertTrue(shown, shown.contains("该手机[" + Fixture.DEVICE + "]未注册给用户[2]使用"));
		// The refusal leaves every table empty and the update date unset.
		assertEquals(0, count("select count(*) from ptype"));
		assertEquals("", app.getStaticGlobalInfo().getSystemUpdateDate());
	}

	/** A sale to the customer of goods 0000100001, saved as the sale screen saves it. */
	private void saveSale(String number, String btypeid, double qty) {
		// Builds a sale (vchType 6) with one line of qty units at price 2, so both totals are
		// qty*2; for example 3 units give 6. The date is the yyyy-MM-dd part of the system update
		// date, so the download must have run first.
		DlyndxEntity sale = new DlyndxEntity();
		sale.setVchType(6);
		sale.setNumber(number);
		sale.setDate(app.getStaticGlobalInfo().getSystemUpdateDate().substring(0, 10));
		sale.setBtypeid(btypeid);
		sale.setEtypeid("00001");
		sale.setDeptID("00001");
		sale.setKtypeid("00001");
		sale.setDiscount(1);
		// A fresh GUID per document; a later test compares it with the guid the server stored.
		sale.setGUID(new GuidZG().toString());
		BakDlyEntity water = new BakDlyEntity();
		water.setPtypeId("0000100001");
		water.setPfullname("矿泉水");
		water.setQty(qty);
		water.setPrice(2);
		water.setDiscountPrice(2);
		water.setDiscount(1);
		water.setTotal(qty * 2);
		water.setUnitId(1);
		water.setUnitRate(1);
		water.setKtypeid("00001");
		sale.getDetails().add(water);
		sale.setTotal(qty * 2);
		assertTrue(new DlyndxDao(app).insertDlyndx(sale, false));
	}

	/** IsUpload/ErrorCode of the local document. */
	private String uploadState(String number) {
		// The first matching row only, so an unknown number throws. The two columns are joined by
		// a slash, as the tests compare them: 1/ after acceptance, 2/-133 after a refusal, 0/null
		// before any upload.
		String[] row = app.getDbFactory().getDbcommon().querySql("select IsUpload, ErrorCode from Dlyndx where Number = ?", number).getData()[0];
		return row[0] + "/" + row[1];
	}

	/** The progress screen's log rows. */
	private static String log(Activity_TaskProgress progress) {
		// One line per title, taken in index order from the screen's items.
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < progress.items.size(); i++)
			b.append(progress.items.valueAt(i).title).append('\n');
		return b.toString();
	}

	/** Home's other grid, entry 1 opens the progress screen; its upload button; waits for the log line. */
	private Activity_TaskProgress upload(MainActivityGroup home, String last) throws Exception {
		// Entry 1 of the other-tasks grid is the progress screen.
		Activity_TaskProgress progress = (Activity_TaskProgress) Steps.open(home, "taskother", 1);
		progress.findViewById(R.id.task_upload_upload_btn1).performClick();
		// Waits for both the idle state and the expected last log line, so the helper does not
		// return while the upload is still logging.
		Fixture.until(progress, () -> progress.taskState == 0 && log(progress).contains(last));
		return progress;
	}

	@Test
	public void savedSalesGoUpFromTheProgressScreenAndEachShowsTheServersAnswer() throws Exception {
		MainActivityGroup home = Fixture.home();
		// Both sales are saved before the server loses partner 00002, so the second sale fails
		// only at the server.
		saveSale("XS-0001", "00001", 3);
		saveSale("XS-0002", "00002", 5);
		Fixture.server.erp.company("demo01").getJSONArray("partners").remove(1); // 00002 dropped at the server since the download
		// Waits for the old-document cleanup line, which the upload logs after its summary.
		Activity_TaskProgress progress = upload(home, "清除10日以前上传成功的单据数据");
		String log = log(progress);
		assertTrue(log, log.contains("单据：XS-0002上传到服务器后，存草稿失败，过账失败！错误信息：" + ErrorCodeInfo.getErrorCodeDesc("-133")));
		// Two were sent: one accepted as a draft, one failed.
		assertTrue(log, log.contains("总共上传2条数据，其中：上传成功1条，草稿单据1张，过账单据0张，待审核0张，失败1张"));
		assertEquals("1/", uploadState("XS-0001"));
		assertEquals("2/-133", uploadState("XS-0002"));
		// The refused sale still counts as needing upload.
		assertEquals("本地保存了2张单据，其中1张单据需要上传", ((TextView) progress.findViewById(R.id.basedata_stat_string)).getText().toString());
		JSONObject up = null;
		// The refused sale must not appear among the server's documents.
		for (JSONObject d : Fixture.server.erp.docs("demo01")) {
			assertTrue(!"XS-0002".equals(d.getString("number")));
			if ("XS-0001".equals(d.getString("number")))
				up = d;
		}
		assertEquals(0, up.getIntValue("status")); // a draft, waiting for audit
		assertEquals(app.getDbFactory().getDbcommon().querySql("select GUID from Dlyndx where Number = ?", "XS-0001").getData()[0][0], up.getString("guid"));
		// 3 units at price 2.
		assertEquals(6, up.getDoubleValue("total"), 0);
		assertEquals(3, up.getJSONArray("details").getJSONObject(0).getDoubleValue("qty"), 0);
	}

	@Test
	public void aServerOlderThanTheConfiguredVersionRefusesTheUpload() throws Exception {
		MainActivityGroup home = Fixture.home();
		// The version stored by the download is the configured minimum that the server is checked
		// against.
		assertEquals("2.0.0", app.getStaticGlobalInfo().getServerVersion());
		saveSale("XS-0001", "00001", 3);
		// The server's document count before the upload, to prove that nothing new arrives.
		int held = Fixture.server.erp.docs("demo01").size();
		Fixture.server.erp.data.put("serverVersion", "1.9.9");
		Activity_TaskProgress progress = upload(home, "以上版本插件");
		// The log ends with the too-old message that names 2.0.0.
		assertTrue(log(progress).endsWith(app.getString(R.string.taskProgress_plugin_ver_toolow_need_upgrade) + "2.0.0以上版本插件 , 请升级之后使用！!\n"));
		// The sale keeps IsUpload 0 and no error code.
		assertEquals("0/null", uploadState("XS-0001"));
		assertEquals(held, Fixture.server.erp.docs("demo01").size());
		// The lower server version is not stored over the saved one.
		assertEquals("2.0.0", app.getStaticGlobalInfo().getServerVersion());
	}

	/** A check-in at 华联超市 (00001) by the logged-in user, saved on the phone. */
	private MobileCheckInEntity checkIn() {
		// A check-in with its own GUID at partner 00001; its insert is asserted so the attachment
		// tests start from a saved visit.
		MobileCheckInEntity visit = new MobileCheckInEntity();
		visit.setCheckInID(new GuidZG().toString());
		visit.setBtypeID("00001");
		visit.setOperaterID(app.getStaticUserInfo().getUserid());
		assertTrue(new MobileCheckInDao(app).insertMobileCheckIn(visit));
		return visit;
	}

	/** A file of the check-in in the media folder, listed as the check-in's media screen lists it. */
	private MediaDataEntity media(MobileCheckInEntity visit, String name, int type, int size) throws Exception {
		// Writes a zero-filled file of exactly size bytes under the external storage temp folder,
		// creating the folders first, so the upload has a real file whose size the server can
		// report.
		File file = new File(Environment.getExternalStorageDirectory() + "/onesunsoft/temp/", name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[size]);
		MediaDataEntity m = new MediaDataEntity();
		m.setCheckInID(visit.getCheckInID());
		m.setFileUid(new GuidZG());
		m.setBtypeID(visit.getBtypeID());
		// The operator is the global info's current user id, while checkIn used the user info's
		// userid.
		m.setOperaterID(app.getStaticGlobalInfo().getCurrentUserId());
		m.setFileName(name);
		m.setFileType(type);
		m.setFilePath(file.getAbsolutePath());
		m.setFileSize(size);
		m.setCreatedOn(DateUtil.getDate("yyyy-MM-dd HH:mm:ss"));
		return m;
	}

	@Test
	public void attachmentsOfAnUploadedCheckInGoUpFromTheAttachmentsPage() throws Exception {
		MainActivityGroup home = Fixture.home();
		MobileCheckInEntity visit = checkIn();
		// Two media rows, types 1 and 3, for one check-in, inserted in a single call.
		assertTrue(new MediaInputDao(app).insertMediaData(new ArrayList<>(Arrays.asList(media(visit, "tmp_bmp_1.jpg", 1, 1500), media(visit, "tmp_audio_2.amr", 3, 700)))));

		Activity_TaskProgress progress = (Activity_TaskProgress) Steps.open(home, "taskother", 1);
		((ViewPager) progress.findViewById(R.id.viewpager)).setCurrentItem(1);
		// The attachments page counts both files as waiting.
		assertEquals("本地保存了2个多媒体文件，其中2个需要上传", ((TextView) progress.findViewById(R.id.task_upload_attachments_stat_string)).getText().toString());
		// the check-in itself must be up first
		progress.findViewById(R.id.task_upload_attachments_btn).performClick();
		// The attachments button is refused while the check-in itself is still local.
		assertEquals("请先提交巡店数据再上传附件！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Fixture.server.erp.company("demo01").getJSONArray("checkInFiles").size());

		// Button 2 sends the check-in. The idle pause lets the task start before the wait for
		// taskState 0.
		progress.findViewById(R.id.task_upload_upload_btn2).performClick();
		AppHost.idle(500);
		Fixture.until(progress, () -> progress.taskState == 0);
		progress.findViewById(R.id.task_upload_attachments_btn).performClick();
		AppHost.idle(500);
		Fixture.until(progress, () -> progress.taskState == 0);
		// Each held file becomes "checkInId btypeid name size"; a sorted set makes the check
		// independent of upload order.
		TreeSet<String> held = new TreeSet<>();
		for (Object f : Fixture.server.erp.company("demo01").getJSONArray("checkInFiles"))
			held.add(((JSONObject) f).getString("checkInId") + " " + ((JSONObject) f).getString("btypeid") + " " + ((JSONObject) f).getString("name") + " " + ((JSONObject) f).getIntValue("size"));
		assertEquals(new TreeSet<>(Arrays.asList(visit.getCheckInID() + " 00001 tmp_audio_2.amr 700", visit.getCheckInID() + " 00001 tmp_bmp_1.jpg 1500")), held);
		assertTrue(log(progress), log(progress).contains(app.getString(R.string.taskProgress_upload_success)));
		// Every media row is marked uploaded.
		assertEquals(0, count("select count(*) from MediaInput where IsUpload = 0"));
	}

	@Test
	public void anAttachmentWhoseFileIsGoneStaysToBeUploaded() throws Exception {
		MainActivityGroup home = Fixture.home();
		MobileCheckInEntity visit = checkIn();
		MediaDataEntity gone = media(visit, "tmp_audio_2.amr", 3, 700);
		assertTrue(new MediaInputDao(app).insertMediaData(new ArrayList<>(Arrays.asList(media(visit, "tmp_bmp_1.jpg", 1, 1500), gone))));
		// The row stays in MediaInput while its file no longer exists.
		assertTrue(new File(gone.getFilePath()).delete());

		Activity_TaskProgress progress = (Activity_TaskProgress) Steps.open(home, "taskother", 1);
		((ViewPager) progress.findViewById(R.id.viewpager)).setCurrentItem(1);
		progress.findViewById(R.id.task_upload_upload_btn2).performClick();
		AppHost.idle(500);
		Fixture.until(progress, () -> progress.taskState == 0);
		progress.findViewById(R.id.task_upload_attachments_btn).performClick();
		AppHost.idle(500);
		Fixture.until(progress, () -> progress.taskState == 0);
		assertTrue(log(progress), log(progress).contains("附件上传失败！"));
		// Only the file still on disk reaches the server.
		assertEquals(1, Fixture.server.erp.company("demo01").getJSONArray("checkInFiles").size());
		// The missing file's row keeps IsUpload 0, so a later upload tries it again.
		assertEquals(1, count("select count(*) from MediaInput where IsUpload = 0 and FileName = 'tmp_audio_2.amr'"));
	}
}
