/*
 * Edits one trading-partner record that arrives as the "BtypeEntity" intent extra and hands it
 * back to the caller on success. onCreate binds the form in initView, which also builds the
 * category popup, and then setData fills the form from the entity and attaches the input watchers;
 * this order matters because setData needs the bound views. The OK button checks that code and
 * name are filled and that several fields stay within length limits, then starts SaveCompanyTask.
 * The popup searches categories through BtypeDao and records the chosen one. Helper methods look
 * up and insert device contacts, and showDialog asks whether to save one.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.MyConst;
import com.cloud.qd.basis.common.ValidationUtils;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.BtypeCategory;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.panelTools.CategoryAdapter;
import com.cloud.view.basis.util.DateUtil;
import com.cloud.view.basis.util.StringUtil;
import com.cloud.view.basis.util.ViewUtil;

import java.util.ArrayList;

public class Activity_editCompany extends BaseActivity implements
OnClickListener {

	private TextView addCategoryText, hintText, manageText, searchHintText;

	/**
	 * Created in setData, so it is null until onCreate has finished; serchSQL depends on it.
	 */
	BtypeDao categoryDao;
	/**
	 * Set only through setTextCategory, when a category is picked in the popup.
	 */
	BtypeCategory selectedCategory;
	private TextWatcher textWatcher;

	GridView categoryGrid;

	/**
	 * Created in initPopupWindow; serchSQL pushes each search result into it.
	 */
	CategoryAdapter categoryPanel;
	private LinearLayout emptyLayout;
	/**
	 * Bound in initView to et1..et11 and et13; categoryInput cannot be typed into.
	 */
	EditText code, name, abbreviation, contactName, contactTitle, contactPhone,
	telephone, fax, postcode, address, remark, categoryInput;
	ImageButton clearButton;
	/**
	 * Holds the latest result of serchSQL.
	 */
	ArrayList<BtypeCategory> categories;
	
	/**
	 * setData replaces this placeholder with the intent extra, and resultOK returns that object.
	 */
	BtypeEntity entity = new BtypeEntity();

	private View popupView;

	PopupWindow popupWindow;
	private RadioButton rb_client, rb_supplier;
	
	TextView searchEdit;

	/**
	 * Scans every phone row in the contacts provider and returns true only when both name and
	 * number exactly equal the arguments. Rows with an empty number or name are skipped, and a
	 * null cursor gives false. The strings must match exactly, so "138 0000" does not match
	 * "1380000".
	 */
	@SuppressWarnings("deprecation")
	final boolean hasContact(String name, String number) {
		boolean hasContact = false;
		String[] projection = { PhoneLookup.DISPLAY_NAME, Phone.NUMBER };
		Cursor pCur = getContentResolver().query(Phone.CONTENT_URI,
				projection, null, null, null);
		if (pCur != null) {
			while (pCur.moveToNext()) {
				String phoneNumber = pCur.getString(1);
				if (TextUtils.isEmpty(phoneNumber)) {
					continue;
				}
				String name2 = pCur.getString(0);
				if (TextUtils.isEmpty(name2)) {
					continue;
				}
				if (name.equals(name2) && number.equals(phoneNumber)) {
					hasContact = true;
					break;
				}
			}
			pCur.close();
		}
		return hasContact;
	}

	/**
	 * Builds the category popup and wires its grid, search box, clear button and text listeners.
	 * It must run before anything shows or dismisses the popup.
	 */
	private void initPopupWindow() {
		categoryPanel = new CategoryAdapter(context, this);

		LayoutInflater layoutInflater = getLayoutInflater();
		popupView = layoutInflater.inflate(R.layout.panel_all, null);
		categoryGrid = (GridView) popupView.findViewById(R.id.category);

		hintText = (TextView) popupView.findViewById(R.id.hint_txt);
		emptyLayout = (LinearLayout) popupView.findViewById(R.id.empty_layout);
		// The popup opens showing the empty-state layout with the hint hidden.
		hintText.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
		addCategoryText = (TextView) popupView
				.findViewById(R.id.add_category_txt);
		manageText = (TextView) popupView.findViewById(R.id.manage_txt);
		manageText.setOnClickListener(new CategoryConfirmListener(this));
		addCategoryText.setOnClickListener(new PopupDismissListener(this));
		categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));

		clearButton = (ImageButton) popupView.findViewById(R.id.clear);

		searchEdit = (EditText) popupView.findViewById(R.id.et_search);
		searchHintText = (TextView) popupView.findViewById(R.id.hint_txt);
		searchHintText.setOnClickListener(new CompanySaveListener(this));
		clearButton.setOnClickListener(new ClearCompanySearchListener(this));

		searchEdit.addTextChangedListener(new CompanySearchWatcher(this));

		popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setContentView(popupView);
		// The transparent background is set together with setOutsideTouchable so that touches
		// outside the popup reach it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// Lets the popup view take focus in touch mode, so its key listener receives key events.
		popupView.setFocusableInTouchMode(true);
		popupView.setOnKeyListener(new CompanyPopupKeyListener(this));
	}

	/**
	 * The null check lets this be called before initPopupWindow has run.
	 */
	final void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void exit() {
		finish();
	}
	
	/**
	 * Builds "<record type>-<yyyyMMdd>-<index>", with the index zero-padded to at least four
	 * digits. For example, index 7 gives "...-0007", 42 gives "...-0042", and 12345 stays
	 * "...-12345" without being cut.
	 */
	public String getPartnerCode() {
		String partnerCode = "";
		// record type used for partner codes
		int mark = 10;
		String code = String.valueOf(MyConst.getRecordType(mark)) + "-";
		SettingsDao settingsDao = new SettingsDao(context);
		code += DateUtil.getDate("yyyyMMdd") + "-";
		// The index comes from the settings store for the same mark that was used for the prefix.
		int indexId = settingsDao.selectLastRecordIndex(mark);
		if (indexId < 10)
			partnerCode = code + "000" + indexId;
		else if (indexId < 100)
			partnerCode = code + "00" + indexId;
		else if (indexId < 1000)
			partnerCode = code + "0" + indexId;
		else {
			partnerCode = code + indexId;
		}
		return partnerCode;
	}

	@Override
	public void initView() {
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		code = (EditText) findViewById(R.id.et1);
		name = (EditText) findViewById(R.id.et2);
		abbreviation = (EditText) findViewById(R.id.et3);
		contactName = (EditText) findViewById(R.id.et4);
		contactTitle = (EditText) findViewById(R.id.et5);
		contactPhone = (EditText) findViewById(R.id.et6);
		telephone = (EditText) findViewById(R.id.et7);
		fax = (EditText) findViewById(R.id.et8);
		postcode = (EditText) findViewById(R.id.et9);
		address = (EditText) findViewById(R.id.et10);
		remark = (EditText) findViewById(R.id.et11);

		categoryInput = (EditText) findViewById(R.id.et13);
		// With no key listener the field ignores typing; a click opens the category chooser
		// instead.
		categoryInput.setKeyListener(null);
		categoryInput.setOnClickListener(new CategoryShowListener(this));

		rb_client = (RadioButton) findViewById(R.id.rb_client);
		rb_supplier = (RadioButton) findViewById(R.id.rb_supplier);

		// Runs last, after the activity's own views are bound.
		initPopupWindow();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ok:
			String str = code.getText().toString();

			// The missing-field message is computed here but shown only after every length check
			// passes. For example, an empty code together with a 25-character name shows the
			// name-length toast first.
			String error = ValidationUtils.autoCheckIsnull(this, new int[] {
					R.id.et1, R.id.et2 }, new int[] { R.string.label_code, R.string.label_name },
					R.string.Lack_of_data);
			// The checks run in order, and the first failure focuses its field and returns. Most
			// caps are 20, the address cap is 200 and the remark cap is 100. Abbreviation, contact
			// title and telephone have no length check.
			if (code.getText().toString().length() > 20) {
				code.requestFocus();
				DialogUtils
						.showToasShort(Activity_editCompany.this, "往来单位编号最大输入长度是20!");
				return;
			}
			if (name.getText().toString().length() > 20) {
				name.requestFocus();
				DialogUtils
						.showToasShort(Activity_editCompany.this, "往来单位名称最大输入长度是20!");
				return;
			}
			if (contactName.getText().toString().length() > 20) {
				contactName.requestFocus();
				DialogUtils.showToasShort(Activity_editCompany.this,
						"联系人一最大输入长度是20!");
				return;
			}
			if (contactPhone.getText().toString().length() > 20) {
				contactPhone.requestFocus();
				DialogUtils.showToasShort(Activity_editCompany.this,
						"联系人二最大输入长度是20!");
				return;
			}
			if (fax.getText().toString().length() > 20) {
				fax.requestFocus();
				DialogUtils.showToasShort(Activity_editCompany.this, "传真最大输入长度是20!");
				return;
			}
			if (postcode.getText().toString().length() > 20) {
				postcode.requestFocus();
				DialogUtils.showToasShort(Activity_editCompany.this,
						"邮编最大输入长度是20!");
				return;
			}
			if (address.getText().toString().length() > 200) {
				address.requestFocus();
				DialogUtils.showToasShort(Activity_editCompany.this,
						"地址最大输入长度是200!");
				return;
			}
			if (remark.getText().toString().length() > 100) {
				remark.requestFocus();
				DialogUtils
						.showToasShort(Activity_editCompany.this, "备注最大输入长度是100!");
				return;
			}
			// A non-blank result means a required field (code or name) is empty.
			if (!StringUtil.toTrim(error).equals("")) {
				DialogUtils.showToasShort(Activity_editCompany.this, error);
				return;
			}

			// The save runs in SaveCompanyTask, so onClick returns without waiting for it.
			new SaveCompanyTask(this).execute();
			break;
		case R.id.back:
			this.exit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView calls findViewById, and initView must run before
		// setData.
		setContentView(R.layout.activity_editcompany);
		this.initView();
		this.setData();
	}

	/**
	 * Returns the entity under the same "BtypeEntity" key it was received with, and then finishes.
	 */
	public void resultOK() {
		Intent mIntent = new Intent();
		mIntent.putExtra("BtypeEntity", entity);
		setResult(Activity.RESULT_OK, mIntent);
		exit();
	}

	/*
	 * @param names
	 * 
	 * @param tels 儲存聯絡人的方法
	 */
	@SuppressWarnings("deprecation")
	public boolean saveContacts(String names, String tels) {
		
		// True only when all three inserts complete without throwing. Rows inserted before a
		// failure are left in place.
		boolean isSave;
		
		try {
			// Inserting empty values into RawContacts yields a new raw contact id; the name row
			// and phone row are then attached to that id.
			ContentValues values = new ContentValues();
			// 首先向RawContacts.CONTENT_URI執行一個空值插入，
			// 目的是獲取系統返回的rawContactId
			@SuppressWarnings("deprecation")
			Uri rawContactUri = getContentResolver().insert(
			RawContacts.CONTENT_URI, values);
			long rawContactId = ContentUris.parseId(rawContactUri);
			values.clear();
			
			// 往data表入姓名資料
			values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
			values.put(ContactsContract.Data.MIMETYPE,
					"vnd.android.cursor.item/name");
			values.put("data2", names);
			getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			values.clear();
			// 往data表入電話資料
			values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
			values.put(ContactsContract.Data.MIMETYPE,
					"vnd.android.cursor.item/phone_v2");
			values.put(Phone.NUMBER, tels);
			// The number is stored with the mobile phone type.
			values.put(Phone.TYPE, Phone.TYPE_MOBILE);
			getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			
			isSave = true;
		} catch (Exception e) {
			isSave = false;
			e.printStackTrace();
		}
		
		return isSave;
	}

	/**
	 * Replaces the cached list with the categories matching the search word and refreshes the
	 * panel.
	 */
	public void serchSQL(String serchWrod, int i) {
		categories = categoryDao.getLevelCategory(serchWrod);
		categoryPanel.setData(categories);
	}

	@Override
	public void setData() {
		categoryDao = new BtypeDao(context);
		// The caller must supply this extra, because the lines below read from it.
		entity = (BtypeEntity)getIntent().getSerializableExtra("BtypeEntity");

		ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(this), entity, true);

		// An isClient value of 10 checks the supplier button; any other value checks the client
		// button.
		if (entity.getIsClient() != 10) {
			rb_client.setChecked(true);
		} else {
			rb_supplier.setChecked(true);
		}
		// Six fields share one watcher, while address and remark each get their own watcher.
		textWatcher = new InputTextWatcher(this);
		code.addTextChangedListener(textWatcher);
		name.addTextChangedListener(textWatcher);
		contactName.addTextChangedListener(textWatcher);
		contactPhone.addTextChangedListener(textWatcher);
		fax.addTextChangedListener(textWatcher);
		postcode.addTextChangedListener(textWatcher);
		address.addTextChangedListener(new AddressTextWatcher(this));
		remark.addTextChangedListener(new RemarkTextWatcher(this));

		// Set here so the handler already exists by the time OK can start SaveCompanyTask.
		handler = new CompanyMessageHandler(this);
	}

	/**
	 * Records the selection only; categoryInput's text is not changed here.
	 */
	public void setTextCategory(BtypeCategory category) {
		selectedCategory = category;
	}

	/**
	 * The dialog cannot be cancelled, so the user has to choose. Cancel goes to
	 * CompanyConfirmListener and OK goes to CompanySaveContactsListener.
	 */
	public void showDialog() {
		Dialog dialog;
		dialog = DialogUtils.creatDialog(this, R.string.Tip_is_save,
				R.string.Tip_is_save_toast);
		dialog.setCancelable(false);
		DialogUtils.addDialogButton(dialog, Dialog.BUTTON_NEGATIVE,
				R.string.label_Cancel, new CompanyConfirmListener(this));
		DialogUtils.addDialogButton(dialog, Dialog.BUTTON_POSITIVE,
				R.string.label_OK, new CompanySaveContactsListener(this));
		dialog.show();
	}
	
}
