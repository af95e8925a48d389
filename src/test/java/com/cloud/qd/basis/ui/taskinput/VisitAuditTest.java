/*
 * Tests customer visits and document auditing against Fixture's server. fix sets the last GPS fix
 * and the geocoder's answer, and checkIn opens the visit screen, picks the first customer and
 * waits for the signed-in state. The visit screen then leads to a sale, to the media screen and to
 * its history. Media helpers answer the camera and recorder by writing files where the screen
 * expects them and relaying results, and waiting until the list grows. Uploads run from the
 * progress screen, whose taskState returning to 0 marks the end. search and audit drive the
 * waiting-for-check list: audit opens a bill by number, gives a verdict with a note, and waits for
 * the bill to close.
 */
package com.cloud.qd.basis.ui.taskinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.TreeSet;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONObject;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.QueryResult;
import com.cloud.qd.basis.ui.home.MainActivityGroup;
import com.cloud.qd.basis.ui.taskprogress.Activity_TaskProgress;

@RunWith(RobolectricTestRunner.class)
public class VisitAuditTest {

	/** The device's last fix and the address the geocoder knows for it. */
	static void fix(MyApplication app, double lng, double lat, String address) {
		// A GPS-provider fix is used, and the shadowed LocationManager returns it as the last
		// known location.
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLongitude(lng);
		l.setLatitude(lat);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		Address a = new Address(Locale.CHINA);
		a.setAddressLine(0, address);
		// The geocoder is read by reflection from the location client's private field, so that its
		// shadow answers reverse lookups with this address.
		Geocoder g = ReflectionHelpers.getField(app.gpsHelper.locationClient, "geocoder");
		shadowOf(g).setFromLocation(Arrays.asList(a));
	}

	/** From home, with the location stand-in at a position: check-in at the first customer, signed in. */
	static Activity_checkIn checkIn(MainActivityGroup home) throws Exception {
		// The coordinates and address given here are the ones the first test reads back from
		// MobileCheckIn.
		fix((MyApplication) home.getApplication(), 113.33, 23.13, "天河路1号");
		Activity_checkIn visit = (Activity_checkIn) Steps.open(home, "taskinput", 7);
		Steps.pick(visit.findViewById(R.id.checkin_act_cutomerEdit), 0);
		visit.findViewById(R.id.sign_button).performClick();
		// Signing in is asynchronous, so the test waits for the entity's state to become 1 before
		// returning.
		Fixture.until(visit, () -> visit.checkInEntity.getState() == 1);
		return visit;
	}

	@Test
	public void checksInStartsASaleAndChecksOut() throws Exception {
		MainActivityGroup home = Fixture.home();
		MyApplication app = (MyApplication) home.getApplication();
		Activity_checkIn visit = checkIn(home);
		QueryResult saved = app.getDbFactory().getDbcommon().querySql("SELECT BtypeID, CheckIn_Lng, CheckIn_Lat, AddressDesc, State FROM MobileCheckIn");
		// The first customer, the fix's coordinates as text, the geocoded address and state 1 are
		// stored together.
		assertEquals(Arrays.asList("00001", "113.33", "23.13", "天河路1号", "1"), Arrays.asList(saved.getData()[0]));

		visit.findViewById(R.id.taskinput_order_pickgoods_button).performClick();
		Activity sale = AppHost.follow(visit);
		assertTrue(sale instanceof Activity_sellDetail);
		// The sale is closed without saving; only the fact that it opened matters here.
		sale.finish();

		// A second press of the same sign button checks out and closes the visit.
		visit.findViewById(R.id.sign_button).performClick();
		Fixture.until(visit, () -> visit.isFinishing());
		saved = app.getDbFactory().getDbcommon().querySql("SELECT State, CheckOut_DateTime IS NOT NULL FROM MobileCheckIn");
		// Checking out sets state 2 and fills the checkout time.
		assertEquals(Arrays.asList("2", "1"), Arrays.asList(saved.getData()[0]));

		// upload from the progress screen: the stand-in keeps the check-in record
		Activity_TaskProgress progress = (Activity_TaskProgress) Steps.open(home, "taskother", 1);
		progress.findViewById(R.id.task_upload_upload_btn2).performClick();
		AppHost.idle(500);
		// The upload runs in the background, and taskState 0 marks its end.
		Fixture.until(progress, () -> progress.taskState == 0);
		assertEquals("1", app.getDbFactory().getDbcommon().querySql("SELECT IsUpload FROM MobileCheckIn").getData()[0][0]);
		// Each record's code and head are joined one per line, and the result doubles as the
		// assertion message.
		String kept = "";
		for (Object r : Fixture.server.erp.company("demo01").getJSONArray("records"))
			kept += ((JSONObject) r).getIntValue("code") + ((JSONObject) r).getString("head") + "\n";
		assertTrue(kept, kept.contains("96[") && kept.contains("00001") && kept.contains("天河路1号"));
	}

	/** Hands the camera's or recorder's answer back to the media screen; waits until it lists one more. */
	static void answer(Activity_datainput media, Intent data) throws Exception {
		// The count is taken before the result is delivered, so the wait below expects exactly one
		// new entry.
		int listed = media.mediaList.size();
		// The pending for-result intent is used as the request key, so the screen treats the data
		// as the answer to that request.
		shadowOf(media).receiveResult(shadowOf(media).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
		Fixture.until(media, () -> media.mediaAdapter.getCount() == listed + 1);
	}

	/** The camera writes the file it is given. */
	static void photo(Activity_datainput media) throws Exception {
		media.findViewById(R.id.task_input_take_pic).performClick();
		// The camera request carries the output Uri, and the screen reads the picture from that
		// path instead of from the result data.
		Uri shot = shadowOf(media).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A small 64 × 48 JPEG is written so the file is a readable image when the screen builds
		// its entry.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(shot.getPath()));
		// Null data is passed because the picture is already at the output path.
		answer(media, null);
	}

	/** Audio note: start, the recorder writes, stop. */
	static void voiceNote(Activity_datainput media) throws Exception {
		media.findViewById(R.id.task_input_start_audio).performClick();
		View record = ShadowDialog.getLatestDialog().findViewById(R.id.audio_record_start);
		record.performClick();
		// 2000 zero bytes stand for the recording, and that size is what the server records for
		// the voice note.
		Files.write(media.recordFile.toPath(), new byte[2000]);
		// The second click on the same button stops the recording and lets the screen add the
		// entry.
		record.performClick();
	}

	@Test
	public void mediaOfACheckInAreListedOpenedDeletedAndUploadAsAttachments() throws Exception {
		MainActivityGroup home = Fixture.home();
		MyApplication app = (MyApplication) home.getApplication();
		Activity_checkIn visit = checkIn(home);
		visit.findViewById(R.id.taskinput_order_datainput_button).performClick();
		Activity_datainput media = (Activity_datainput) AppHost.follow(visit);
		// AppHost.MediaScanner is registered under MediaStore.AUTHORITY, so the media screen's
		// MediaStore calls resolve in the test.
		Robolectric.setupContentProvider(AppHost.MediaScanner.class, MediaStore.AUTHORITY);

		photo(media);
		// video: the recorder answers the clip's Uri
		media.findViewById(R.id.task_input_take_video).performClick();
		File clip = new File(app.getCacheDir(), "clip.3gp");
		Files.write(clip.toPath(), new byte[3000]);
		answer(media, new Intent().setData(Uri.fromFile(clip)));
		voiceNote(media);
		Fixture.until(media, () -> media.mediaAdapter.getCount() == 3);
		// The file types follow the order added: photo, video, voice note.
		assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(media.mediaList.get(0).getFileType(), media.mediaList.get(1).getFileType(), media.mediaList.get(2).getFileType()));
		String shown = AppHost.describe(media);
		// Splitting on the not-uploaded label gives four pieces when the label appears three
		// times, once per entry, with text after the last one.
		assertTrue(shown, shown.split("上传状态：未上传").length == 4);

		// opened: the photo in its preview, the video in PlayMP4
		ListView list = (ListView) media.findViewById(R.id.task_input_media_list);
		list.getChildAt(0).findViewById(R.id.media_thumb).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ImagePreviewDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		list.getChildAt(1).findViewById(R.id.media_thumb).performClick();
		Intent play = shadowOf(media).getNextStartedActivity();
		assertEquals(PlayMP4.class.getName(), play.getComponent().getClassName());
		// PlayMP4 is given the video entry's own file path in its path extra.
		assertEquals(media.mediaList.get(1).getFilePath(), play.getStringExtra("path"));
		AppHost.start(play).finish();
		list.getChildAt(2).findViewById(R.id.media_thumb).performClick();
		assertEquals("audio/*", shadowOf(media).getNextStartedActivity().getType());

		// the photo deleted; the other two kept with the check-in
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		Fixture.clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, list.getAdapter().getCount());
		// Confirming closes the media screen; the kept entries stay with the check-in.
		media.findViewById(R.id.purchase_enter_sure_item).performClick();
		assertTrue(media.isFinishing());
		visit.findViewById(R.id.sign_button).performClick();
		Fixture.until(visit, () -> visit.isFinishing());

		// the check-in goes up, then its attachments from the progress screen's second page
		Activity_TaskProgress progress = (Activity_TaskProgress) Steps.open(home, "taskother", 1);
		progress.findViewById(R.id.task_upload_upload_btn2).performClick();
		AppHost.idle(500);
		Fixture.until(progress, () -> progress.taskState == 0);
		((ViewPager) progress.findViewById(R.id.viewpager)).setCurrentItem(1);
		progress.findViewById(R.id.task_upload_attachments_btn).performClick();
		AppHost.idle(500);
		Fixture.until(progress, () -> progress.taskState == 0);
		String checkIn = visit.checkInEntity.getCheckInID();
		TreeSet<String> held = new TreeSet<>();
		for (Object f : Fixture.server.erp.company("demo01").getJSONArray("checkInFiles"))
			held.add(((JSONObject) f).getString("checkInId") + " " + ((JSONObject) f).getString("name") + " " + ((JSONObject) f).getIntValue("size"));
		// After the photo was deleted, entry 0 is the video (3000 bytes) and the voice note is
		// recordFile (2000 bytes). The TreeSet makes the comparison independent of upload order.
		assertEquals(new TreeSet<>(Arrays.asList(checkIn + " " + media.mediaList.get(0).getFileName() + " 3000", checkIn + " " + media.recordFile.getName() + " 2000")), held);
		// No media row is left waiting for upload.
		assertEquals("0", app.getDbFactory().getDbcommon().querySql("SELECT count(*) FROM MediaInput WHERE IsUpload = 0").getData()[0][0]);
	}

	@Test
	public void twoVideosOfOneVisitKeepTheirOwnFiles() throws Exception {
		MainActivityGroup home = Fixture.home();
		MyApplication app = (MyApplication) home.getApplication();
		Activity_checkIn visit = checkIn(home);
		visit.findViewById(R.id.taskinput_order_datainput_button).performClick();
		Activity_datainput media = (Activity_datainput) AppHost.follow(visit);
		// two clips answered one after the other while the device clock stands still
		for (int size : new int[] { 3000, 1000 }) {
			media.findViewById(R.id.task_input_take_video).performClick();
			File clip = new File(app.getCacheDir(), "clip" + size + ".3gp");
			Files.write(clip.toPath(), new byte[size]);
			int listed = media.mediaList.size();
			// Each clip is answered through its own pending request.
			shadowOf(media).receiveResult(shadowOf(media).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
			// The loop waits until this clip is recorded before the next one is taken, so the two
			// answers cannot overlap.
			while (media.mediaList.size() == listed)
				Thread.sleep(10);
		}
		Fixture.until(media, () -> media.mediaAdapter.getCount() == 2);
		// Different lengths show that each entry points to its own file and the second clip did
		// not overwrite the first.
		assertEquals(Arrays.asList(3000L, 1000L), Arrays.asList(new File(media.mediaList.get(0).getFilePath()).length(), new File(media.mediaList.get(1).getFilePath()).length()));
	}

	@Test
	@org.robolectric.annotation.Config(shadows = AppHost.ArgsDialogs.class)
	public void visitHistoryListsOpensAndDeletesTheCustomersMedia() throws Exception {
		MainActivityGroup home = Fixture.home();
		fix((MyApplication) home.getApplication(), 113.33, 23.13, "天河路1号");
		Activity_checkIn visit = (Activity_checkIn) Steps.open(home, "taskinput", 7);
		// Opening the history before a customer is chosen shows a toast and starts no screen.
		visit.findViewById(R.id.btn_checkin_historyFile).performClick();
		assertEquals(visit.getString(R.string.checkIn_noBtype), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(visit).getNextStartedActivity());
		Steps.pick(visit.findViewById(R.id.checkin_act_cutomerEdit), 0);
		visit.findViewById(R.id.sign_button).performClick();
		Fixture.until(visit, () -> visit.checkInEntity.getState() == 1);

		// a photo and a voice note, kept with the check-in
		visit.findViewById(R.id.taskinput_order_datainput_button).performClick();
		Activity_datainput media = (Activity_datainput) AppHost.follow(visit);
		Robolectric.setupContentProvider(AppHost.MediaScanner.class, MediaStore.AUTHORITY);
		photo(media);
		voiceNote(media);
		Fixture.until(media, () -> media.mediaAdapter.getCount() == 2);
		media.findViewById(R.id.purchase_enter_sure_item).performClick();
		// long-pressed again and kept ("否"): both stay saved
		visit.findViewById(R.id.taskinput_order_datainput_button).performClick();
		Activity_datainput again = (Activity_datainput) AppHost.follow(visit);
		Fixture.until(again, () -> again.mediaAdapter.getCount() == 2);
		ListView list = (ListView) again.findViewById(R.id.task_input_media_list);
		// A null view is passed because only the position matters to the listener; the negative
		// button keeps the entry.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		Fixture.clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("2", Steps.query("SELECT count(*) FROM MediaInput"));
		again.finish();

		// the history lists the customer's two, opens the photo, deletes the voice note
		visit.findViewById(R.id.btn_checkin_historyFile).performClick();
		Activity_historyFile history = (Activity_historyFile) AppHost.follow(visit);
		Fixture.until(history, () -> history.adapter.getCount() == 2);
		// The history is filtered on the first customer's id.
		assertEquals("00001", history.searchEntity.getBtypeID());
		list = (ListView) history.findViewById(R.id.historyMedia_List);
		list.getChildAt(0).findViewById(R.id.thumb_iv).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ImagePreviewDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		// Row 1 is the voice note; after it is deleted only the photo, file type "1", remains.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		Fixture.clickDialog(DialogInterface.BUTTON_POSITIVE);
		Fixture.until(history, () -> history.adapter.getCount() == 1);
		assertEquals(Arrays.asList("1"), Arrays.asList(((MyApplication) home.getApplication()).getDbFactory().getDbcommon().querySql("SELECT FileType FROM MediaInput").getData()[0]));
		// then the photo, now the first row
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		Fixture.clickDialog(DialogInterface.BUTTON_POSITIVE);
		Fixture.until(history, () -> history.adapter.getCount() == 0);
		// Deleting both rows from the history removes them from MediaInput as well.
		assertEquals("0", ((MyApplication) home.getApplication()).getDbFactory().getDbcommon().querySql("SELECT count(*) FROM MediaInput").getData()[0][0]);
	}

	static Activity_WaitForCheck search(Activity_WaitForCheck list) throws Exception {
		list.findViewById(R.id.wfc_select_searchbill_btn).performClick();
		// The idle covers the server round trip; the same list is returned so calls can be
		// chained.
		AppHost.idle(1500);
		return list;
	}

	/** Opens the row holding the bill number (its goods line shows) and gives the pass/reject verdict with a note. */
	static void audit(Activity_WaitForCheck list, String number, String goods, int item, String note) throws Exception {
		// The row index is found by a linear scan of the loaded documents. If the number is
		// absent, get throws IndexOutOfBoundsException.
		int row = 0;
		while (!list.documents.get(row).getBillCode().equals(number))
			row++;
		((ListView) list.findViewById(R.id.wfc_listview)).performItemClick(null, row, row);
		AppHost.idle(500);
		Activity bill = AppHost.follow(list);
		// Waiting for the goods text ensures the bill's lines have loaded before its number is
		// checked.
		Fixture.until(bill, () -> AppHost.describe(bill).contains(goods));
		String shown = AppHost.describe(bill);
		assertTrue(shown, shown.contains(number));
		// The menu item chooses the verdict, passed or not passed, and opens a dialog for the
		// note.
		shadowOf(bill).clickMenuItem(item);
		AppHost.idle(200);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(ask).getView()).setText(note);
		Fixture.clickDialog(DialogInterface.BUTTON_POSITIVE);
		// A verdict sent closes the bill screen, which is the signal that the audit finished.
		Fixture.until(bill, () -> bill.isFinishing());
	}

	@Test
	public void auditsWaitingDocumentsAtTheServer() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity_WaitForCheck list = search((Activity_WaitForCheck) Steps.open(home, "taskinput", 8));
		String shown = AppHost.describe(list);
		assertTrue(shown, shown.contains("XS-20240110-002") && shown.contains("JH-20240111-001"));
		// The count before auditing is compared after each change, with two fewer expected.
		int waiting = list.documents.size();

		audit(list, "XS-20240110-002", "矿泉水", R.id.action_passed, "价格已核");
		audit(list, "JH-20240111-001", "橙汁", R.id.action_non_passed, "数量不对");
		assertEquals(waiting - 2, list.documents.size());
		// Each audited document must carry the status and note the test asserts for its verdict.
		for (JSONObject d : Fixture.server.erp.docs("demo01"))
			if (d.getString("number").equals("XS-20240110-002"))
				assertEquals(Arrays.asList(3, "价格已核"), Arrays.asList(d.getIntValue("status"), d.getString("auditDes")));
			else if (d.getString("number").equals("JH-20240111-001"))
				assertEquals(Arrays.asList(5, "数量不对"), Arrays.asList(d.getIntValue("status"), d.getString("auditDes")));
		search(list);
		// A fresh search from the server confirms both audited documents are no longer listed.
		assertEquals(waiting - 2, list.documents.size());

		// no network: the search says so
		Fixture.server.stop();
		search(list);
		assertEquals("网络连接错误！请检查网络设置", ShadowToast.getTextOfLatestToast());
	}
}
