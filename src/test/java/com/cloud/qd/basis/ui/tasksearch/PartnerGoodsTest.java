/*
 * Tests partner and goods maintenance end to end through the home screen: searching, editing and
 * creating customers, and showing, editing and creating goods with images. Each test opens a grid
 * entry by document type, drives the screens, then checks three places: the test server's demo01
 * company data, the local btype or ptype tables through their DAOs, and the phone-book inserts
 * that Robolectric records. Goods changes reach ptype only after Fixture.download runs, so those
 * tests check the server first and the local table after the download. partner and goods return
 * null when nothing matches, which lets Fixture.until poll until a save arrives.
 */
package com.cloud.qd.basis.ui.tasksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.FileOutputStream;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.ui.home.FunctionItem;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

@RunWith(RobolectricTestRunner.class)
public class PartnerGoodsTest {

	/** Opens the entry of a home page's grid that has the doc type. */
	static Activity open(MainActivityGroup home, String page, int docType) throws Exception {
		// Switches the home page to the requested tab; any page name other than tasksearch selects
		// the task-input tab.
		home.findViewById(page.equals("tasksearch") ? R.id.btn_mainmenu_tasksearch : R.id.btn_mainmenu_taskinput).performClick();
		GridView grid = (GridView) home.getLocalActivityManager().getActivity(page).findViewById(R.id.gridview);
		// The loop has no end condition and stops only when it returns, so the doc type must be
		// present in that page's grid.
		for (int i = 0;; i++)
			if (((FunctionItem) grid.getAdapter().getItem(i)).getDoc_type() == docType)
				return Steps.open(home, page, i);
	}

	static JSONObject partner(String code) {
		// Linear scan of the server's partner array; the first entry whose code matches is
		// returned, and null means no such partner.
		for (Object o : Fixture.server.erp.company("demo01").getJSONArray("partners"))
			if (code.equals(((JSONObject) o).getString("code")))
				return (JSONObject) o;
		return null;
	}

	static void text(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static java.util.Vector<BtypeEntity> local(MainActivityGroup home, String code) {
		java.util.Vector<BtypeEntity> found = new java.util.Vector<BtypeEntity>();
		// Fills found from the local btype table by code; the results are read from the vector,
		// not from a return value.
		new BtypeDao((MyApplication) home.getApplication()).searchBtypeEntity(code, "", 0, 5, found, 0);
		return found;
	}

	/** The names and numbers the screen put in the phone book. */
	static java.util.List<String> book(Activity screen) {
		java.util.List<String> book = new java.util.ArrayList<String>();
		// Keeps only inserts into the contacts Data table and ignores the raw-contact rows.
		for (ShadowContentResolver.InsertStatement row : shadowOf(screen.getContentResolver()).getInsertStatements())
			if (row.getUri().equals(ContactsContract.Data.CONTENT_URI))
				book.add(row.getContentValues().getAsString(Phone.CONTENT_ITEM_TYPE.equals(row.getContentValues().getAsString(ContactsContract.Data.MIMETYPE)) ? Phone.NUMBER : "data2"));
		return book;
	}

	/** Searched by the code picked from the panel, then by a name; the edited phone and address reach the stand-in and btype. */
	@Test
	public void searchesAndEditsACustomer() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity search = open(home, "tasksearch", 22);
		ListView rows = (ListView) search.findViewById(R.id.code_listView);
		// Name search first: 好又多 must match one partner only.
		text(search, R.id.name_editText, "好又多");
		search.findViewById(R.id.search_btn).performClick();
		AppHost.idle(500);
		assertEquals(1, ((Activity_SearchCompany) search).dataList.size());
		assertTrue(AppHost.describe(search).contains("好又多批发部"));

		// Second search uses the code picked from the panel's first entry and must return only
		// 华联超市, the partner B01 that is edited below.
		Steps.pick(search.findViewById(R.id.code_editText), 0);
		search.findViewById(R.id.search_btn).performClick();
		AppHost.idle(500);
		assertEquals(1, ((Activity_SearchCompany) search).dataList.size());
		assertTrue(AppHost.describe(search).contains("华联超市"));
		// Taps the first result row; AppHost.follow then yields the edit screen it started.
		rows.performItemClick(null, 0, 0);
		Activity edit = AppHost.follow(search);
		text(edit, R.id.et3, "02099990000");
		text(edit, R.id.et10, "天河路99号");
		edit.findViewById(R.id.ok).performClick();
		Fixture.asked(edit);
		// Once the edit is saved, B01 on the server and the local btype row must both hold the new
		// phone and address.
		assertEquals("天河路99号", partner("B01").getString("address"));
		assertEquals("02099990000", partner("B01").getString("phone"));
		BtypeEntity row = local(home, "B01").get(0);
		assertEquals("天河路99号", row.getAddress());
		assertEquals("02099990000", row.getPhone());
		// contacts kept: the company goes to the phone book though it has no second contact
		Fixture.clickDialog(DialogInterface.BUTTON_POSITIVE);
		Fixture.until(edit, () -> edit.isFinishing());
		// Both the company name and its new phone number must have been inserted into the phone
		// book.
		assertTrue(book(edit).toString(), book(edit).containsAll(java.util.Arrays.asList("华联超市", "02099990000")));
	}

	/** A new customer with a category is saved at the stand-in and in btype, its contacts go to the phone book, a new sale can pick it. */
	@Test
	public void createsACustomer() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity search = open(home, "tasksearch", 22);
		search.findViewById(R.id.add_btn).performClick();
		Activity create = AppHost.follow(search);
		// Saving with no name must show the name-required toast and post nothing, so the server
		// still has its three seeded partners.
		create.findViewById(R.id.company_save).performClick();
		AppHost.idle(100);
		String message = ShadowToast.getTextOfLatestToast();
		assertTrue(message, message.contains(create.getString(R.string.string_validationisnotnull_name)));
		assertEquals(3, Fixture.server.erp.company("demo01").getJSONArray("partners").size());
		text(create, R.id.edit_name, "新客户");
		text(create, R.id.edit_phone, "02011112222");
		text(create, R.id.contact_one, "周经理");
		text(create, R.id.edit_email, "13900001111");
		create.findViewById(R.id.radio_btnOne).performClick(); // a customer
		// The screen is given a focused field as if the user had been typing in it.
		shadowOf(create).setCurrentFocus(create.findViewById(R.id.edit_email)); // the field typed in last
		create.findViewById(R.id.edit_select07_text).performClick();
		AppHost.idle(100);
		((EditText) Steps.popup().getContentView().findViewById(R.id.search_text)).setText("批发");
		GridView categories = (GridView) Steps.popup().getContentView().findViewById(R.id.category_gridview);
		// Builds the first category cell directly from the adapter to read its name and tick its
		// check image.
		android.view.View first = categories.getAdapter().getView(0, null, categories);
		String category = ((android.widget.TextView) first.findViewById(R.id.name_tv)).getText().toString();
		first.findViewById(R.id.checkimage).performClick();
		Steps.popup().getContentView().findViewById(R.id.tip_clear).performClick();
		create.findViewById(R.id.company_save).performClick();
		Fixture.asked(create);
		// The new partner is appended after the three seeded ones, so it sits at index 3.
		JSONObject saved = Fixture.server.erp.company("demo01").getJSONArray("partners").getJSONObject(3);
		assertEquals("新客户", saved.getString("name"));
		// radio_btnOne is expected to yield type 11, and the category found by 批发 (批发客户) to be
		// stored as category 2.
		assertEquals(11, saved.getIntValue("type"));
		assertEquals("批发客户", category);
		assertEquals(2, saved.getIntValue("category"));
		assertEquals(1, local(home, saved.getString("code")).size());
		Fixture.clickDialog(DialogInterface.BUTTON_POSITIVE);
		Fixture.until(create, () -> create.isFinishing());
		java.util.List<String> book = book(create);
		// The phone book gets the contact as 周经理(新客户) with the number typed into edit_email, plus
		// the company name with its phone.
		assertTrue(book.toString(), book.containsAll(java.util.Arrays.asList("周经理(新客户)", "13900001111", "新客户", "02011112222")));

		Activity sale = Steps.open(home, "taskinput", 3);
		// Index 2 of the sale's customer panel must now be the new customer.
		Steps.pick(sale.findViewById(R.id.customerEdit), 2);
		assertEquals("新客户", ((android.widget.TextView) sale.findViewById(R.id.customerEdit)).getText().toString());
	}

	/** The goods screen of the goods the search screen finds by name. */
	static Activity openGoods(Activity search, String name) throws Exception {
		text(search, R.id.name_editText, name);
		search.findViewById(R.id.search_btn).performClick();
		AppHost.idle(500);
		((ListView) search.findViewById(R.id.code_listView)).performItemClick(null, 0, 0);
		// Waits until the goods screen's start is queued; peek leaves the intent in place for
		// follow to take.
		Fixture.until(search, () -> shadowOf(search).peekNextStartedActivity() != null);
		return AppHost.follow(search);
	}

	/**
	 * Goods searched by name open with the stand-in's image, fetched into its grid; a tap opens the gallery, which shows it too.
	 * Saved with a new standard, the goods keeps its barcode and pinyin: scan and pinyin search find it after the next download.
	 */
	@Test
	public void showsGoodsImagesAndTheGallery() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity search = open(home, "taskinput", 24);
		Activity goods = openGoods(search, "矿泉水");
		// The goods screen receives its image paths as a serializable list; one path under
		// goodsimg/demo01/ is expected.
		java.util.ArrayList<?> images = (java.util.ArrayList<?>) goods.getIntent().getSerializableExtra("img_array");
		assertEquals(1, images.size());
		assertTrue(images.toString(), images.get(0).toString().contains("goodsimg/demo01/"));
		goods.findViewById(R.id.tabImage).performClick();
		GridView grid = (GridView) goods.findViewById(R.id.gridview_editgoods_goodsImage);
		ImageView image = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.image);
		// The image loads asynchronously, so the test polls until a bitmap drawable is set; the
		// shown bitmap must be 64 pixels wide.
		Fixture.until(goods, () -> image.getDrawable() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(64, shown.getWidth());

		image.performClick();
		Activity gallery = AppHost.follow(goods);
		Gallery photos = (Gallery) gallery.findViewById(R.id.gallery_photo);
		assertEquals(1, photos.getAdapter().getCount());
		// The gallery loads its single photo asynchronously too.
		Fixture.until(gallery, () -> ((ImageView) photos.getAdapter().getView(0, null, photos)).getDrawable() instanceof BitmapDrawable);

		text(goods, R.id.editText_editgoods_standard, "600ml");
		goods.findViewById(R.id.btn_save).performClick();
		Fixture.until(goods, () -> goods.isFinishing());
		JSONObject water = goods("矿泉水");
		// Joining the three values into one string lets a single assert show them all: the
		// standard must change while the pinyin and barcode stay.
		assertEquals("600ml kqs 6900000000011", water.getString("standard") + " " + water.getString("py") + " "
				+ water.getJSONArray("units").getJSONObject(0).getString("barcode"));
		// Until this download the local ptype table still holds the old goods data.
		Fixture.download(home).findViewById(R.id.header_left_button).performClick();
		PtypeDao dao = new PtypeDao((MyApplication) home.getApplication());
		assertEquals("600ml", dao.GetPtypeEntityByBarcodeList("6900000000011", "", "").get(0).getStandard());
		java.util.Vector<PtypeEntity> found = new java.util.Vector<PtypeEntity>();
		// Pinyin search by kqs must find 矿泉水 after the download.
		dao.searchPtypeEntity("", "kqs", 0, 5, found, 0);
		assertEquals("矿泉水", found.get(0).getPfullname());
	}

	/**
	 * New goods: refused without a name; the class panel lists the classes, a class its sub-classes; with a name, the sub-class
	 * 茶饮料 and a camera photo the stand-in holds them with the image in that class; the next download brings them into ptype,
	 * they open on the goods screen in their class and show under it in a sale's goods panel.
	 */
	@Test
	public void createsGoodsWithAPhoto() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity search = open(home, "taskinput", 24);
		search.findViewById(R.id.add_btn).performClick();
		Activity create = AppHost.follow(search);
		text(create, R.id.et_goods_code, "0399");
		// A code alone is refused: the name-required toast appears.
		create.findViewById(R.id.btn_save).performClick();
		AppHost.idle(100);
		String message = ShadowToast.getTextOfLatestToast();
		assertTrue(message, message.contains(create.getString(R.string.goods_name_null)));
		text(create, R.id.et_goods_name, "新茶饮");
		create.findViewById(R.id.et_goods_category).performClick();
		GridView classes = (GridView) Steps.popup().getContentView().findViewById(R.id.gv_category_list);
		String top = Steps.texts(classes);
		// The panel first shows only the top classes; sub-classes such as 茶饮料 appear after their
		// parent is tapped.
		assertTrue(top, top.contains("饮料") && top.contains("食品") && !top.contains("茶饮料"));
		classes.performItemClick(null, 0, 0); // 饮料
		assertTrue(Steps.texts(classes), Steps.texts(classes).contains("饮料/茶饮料"));
		// After drilling into 饮料 the first cell is 饮料/茶饮料; ticking it and pressing OK writes that
		// path into the category field.
		classes.getAdapter().getView(0, null, classes).findViewById(R.id.checkimage).performClick();
		Steps.popup().getContentView().findViewById(R.id.tv_action_ok).performClick();
		assertEquals("饮料/茶饮料", ((EditText) create.findViewById(R.id.et_goods_category)).getText().toString());
		create.findViewById(R.id.tabImage).performClick();
		// Registers a media-store provider before the photo button is pressed, so the screen has a
		// provider for the media-store authority.
		Robolectric.setupContentProvider(AppHost.MediaScanner.class, MediaStore.AUTHORITY);
		create.findViewById(R.id.btn_editgoods_takephoto).performClick();
		Intent camera = shadowOf(create).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// Writes a 40×30 red JPEG to the file the camera intent asked for, then returns RESULT_OK
		// as the camera would.
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(create).receiveResult(camera, Activity.RESULT_OK, new Intent());
		GridView grid = (GridView) create.findViewById(R.id.gridview_editgoods_goodsImage);
		// Adding the photo is asynchronous; the save waits until the image grid holds it.
		Fixture.until(create, () -> grid.getAdapter().getCount() == 1);
		create.findViewById(R.id.btn_save).performClick();
		Fixture.until(create, () -> goods("新茶饮") != null);
		JSONObject saved = goods("新茶饮");
		assertEquals("0399", saved.getString("code"));
		// The server must store the goods under parid 10000003, the value asserted for the chosen
		// class, with one image whose file is not empty.
		assertEquals("10000003", saved.getString("parid"));
		assertEquals(1, saved.getJSONArray("imgs").size());
		assertTrue(Fixture.server.erp.file("/erp/" + saved.getJSONArray("imgs").getString(0)).length > 0);
		Fixture.until(create, () -> create.isFinishing());

		Fixture.download(home).findViewById(R.id.header_left_button).performClick();
		java.util.Vector<PtypeEntity> found = new java.util.Vector<PtypeEntity>();
		// Local lookup by the code 0399; the id and parid must match what the server assigned.
		new PtypeDao((MyApplication) home.getApplication()).searchPtypeEntity("0399", "", 0, 5, found, 0);
		assertEquals(1, found.size());
		assertEquals("新茶饮", found.get(0).getPfullname());
		assertEquals(saved.getString("id"), found.get(0).getPtypeid());
		assertEquals("10000003", found.get(0).getParId());

		Activity goods = openGoods(search, "新茶饮");
		EditText category = (EditText) goods.findViewById(R.id.et_goods_category);
		// The goods screen shows only the leaf class name, not the 饮料/茶饮料 path, once it has
		// loaded.
		Fixture.until(goods, () -> category.getText().toString().equals("茶饮料"));
		Activity sale = Steps.open(home, "taskinput", 3);
		sale.findViewById(R.id.searchGoodsButton).performClick();
		AppHost.idle(300);
		// Drilling 饮料 then 茶饮料 in the sale's goods panel must list the new goods beside 绿茶.
		Steps.pick("饮料");
		Steps.pick("茶饮料");
		String shown = Steps.texts(Steps.popup().getContentView().findViewById(R.id.gv_member));
		assertTrue(shown, shown.contains("绿茶") && shown.contains("新茶饮"));
	}

	/** Goods outside any class open with an empty class. */
	@Test
	public void opensGoodsOutsideAnyClass() throws Exception {
		MainActivityGroup home = Fixture.home();
		((MyApplication) home.getApplication()).getDbFactory().getDbcommon().execSql("UPDATE ptype SET parid = ? WHERE pfullname = ?", "00000", "苏打饼干");
		Activity goods = openGoods(open(home, "taskinput", 24), "苏打饼干");
		// Joining name and class with | checks both at once; an empty class leaves nothing after
		// the bar.
		assertEquals("苏打饼干|", ((EditText) goods.findViewById(R.id.et_goods_name)).getText() + "|"
				+ ((EditText) goods.findViewById(R.id.et_goods_category)).getText());
	}

	static JSONObject goods(String name) {
		// First server goods with this name, or null; null lets Fixture.until poll until a save
		// reaches the server.
		for (Object o : Fixture.server.erp.company("demo01").getJSONArray("goods"))
			if (name.equals(((JSONObject) o).getString("name")))
				return (JSONObject) o;
		return null;
	}
}
