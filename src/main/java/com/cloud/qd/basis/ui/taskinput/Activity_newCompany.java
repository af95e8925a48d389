/*
 * Form for creating a new business partner record, with a category picker shown in a popup and an
 * optional step that adds a contact to the phone's contacts. onCreate points db at the application
 * object before initView and setData run, because the category adapter, BtypeDao and the code
 * generator all need it. setData pre-fills the code from getPartnerCode and attaches text
 * watchers. Save checks required fields and lengths in a fixed order and starts SaveCompanyTask2
 * only when every check passes. Listener classes built with this activity work through its
 * package-visible fields and methods, such as serchSQL, setTextCategory, showDialog and resultOK.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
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

import java.util.ArrayList;

public class Activity_newCompany extends BaseActivity implements
		View.OnClickListener {
	private TextWatcher formTextWatcher;
	EditText codeEdit;
	EditText nameEdit;
	EditText phoneEdit;
	EditText contactOneEdit;
	EditText emailEdit;
	EditText contactTwoEdit;
	EditText contactPhoneEdit;
	EditText faxEdit;
	EditText postcodeEdit;
	EditText addressEdit;
	EditText remarkEdit;
	EditText categoryEdit;
	RadioButton typeRadioOne;
	RadioButton typeRadioTwo;
	/**分类列表与分类弹窗***********/
	BtypeDao categoryDao;
	/**
	 * Filled by serchSQL from categoryDao and handed to categoryPanel for the popup grid.
	 */
	ArrayList<BtypeCategory> categories;// 分类信息
	PopupWindow popupWindow;
	private View popupView;
	ImageButton clearSearchButton;
	TextView searchEdit;
	
	private TextView searchButton;
	private  TextView hintView;
	private  LinearLayout emptyLayout;
	/**确定分类号或类别**/
	 GridView categoryGrid;
	 private  TextView clearButton;
	 private  TextView tipView;
	 BtypeCategory selectedCategory;
	 CategoryAdapter categoryPanel;
	/**
	 * The record being built; setData gives it category id 1 until another category is chosen, and
	 * resultOK returns it to the caller.
	 */
	BtypeEntity entity = new BtypeEntity();
	/**
	 * Both are set to the same application object in onCreate before any view setup.
	 */
	MyApplication db, contextHolder;
	
	
	/**
	 * Scans every phone row in the contacts provider and returns true only when one row's number
	 * and display name both equal the arguments exactly. Rows with an empty number or name are
	 * skipped, and the cursor is closed on both the match and the no-match path.
	 */
	final boolean hasContact(String pName, String pNumber)
	{
		ContentResolver cr = Activity_newCompany.this.getContentResolver();
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;
		// A null cursor means the provider gave no result, so the method returns false.
		Cursor cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);
		if (cursor != null) 
		{
			while(cursor.moveToNext())
			{
				String number = cursor.getString(1);
	             if(TextUtils.isEmpty(number))
	             {
	            	 continue;
	             }
	            String name=cursor.getString(0);
	            if(TextUtils.isEmpty(name))
	            {
	            	continue;
	            }
	            //比较电话号码与联系人名字
	            if(pNumber.equals(number) && name.equals(pName))
	            {
	            	cursor.close();
	            	return true;
	            }
			}
			cursor.close();
		}
		return false;
	}

	/**
	 * 将指定号码和联系人添加到联系人列表
	 */
	public boolean saveContacts(String pName, String pNumber) 
	{
		try {
			ContentValues values = new ContentValues();
			//首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
			Uri rawContactUri = Activity_newCompany.this.getContentResolver().insert(RawContacts.CONTENT_URI, values);
			// The id from the empty raw-contact insert links the name row and the phone row below
			// to the same contact.
			long rawContactId = ContentUris.parseId(rawContactUri);
			values.clear();

			values.put(StructuredName.RAW_CONTACT_ID,rawContactId);
			//设置内容类型
			values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
			//设置联系人名字
			values.put(StructuredName.GIVEN_NAME, pName);
			//向联系人URI添加联系人名字
			Activity_newCompany.this.getContentResolver().insert(Data.CONTENT_URI, values);
			values.clear();
			//设置联系人号码
			values.put(Phone.RAW_CONTACT_ID, rawContactId);
			//设置内容类型
			values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			//设置联系人号码
			values.put(Phone.NUMBER, pNumber);
			//设置联系人号码类型:手机
			values.put(Phone.TYPE, Phone.TYPE_MOBILE);
			//向联系人号码URI添加联系人电话号码
			Activity_newCompany.this.getContentResolver().insert(Data.CONTENT_URI,values);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the three inserts is logged and reported as false.
			return false;
		}
		return true;
	}


	private void initPopup()
	{

		// Needs db, so initPopup may run only after onCreate has set it.
		categoryPanel = new CategoryAdapter(db, this);
		popupView = getLayoutInflater().inflate(R.layout.popup_category, null);
		categoryGrid = (GridView) popupView.findViewById(R.id.category_gridview);		
		hintView = (TextView) popupView.findViewById(R.id.tip_sougou);		
		emptyLayout = (LinearLayout) popupView.findViewById(R.id.tip_sou);		
		// The popup opens with the hint view hidden and the empty-state layout shown.
		hintView.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);		
		tipView = (TextView) popupView.findViewById(R.id.newcategorytip);
		//增加全部按钮
		clearButton = (TextView) popupView.findViewById(R.id.tip_clear);
		clearButton.setOnClickListener(new CategorySelectListener(this));
		tipView.setOnClickListener(new PopupDismissListener2(this));

		categoryGrid.setOnItemClickListener(new CategoryItemClickListener2(this));
		clearSearchButton =	(ImageButton) popupView.findViewById(R.id.search_clear);
		searchEdit = (EditText)popupView.findViewById(R.id.search_text);
		searchButton = (TextView)popupView.findViewById(R.id.tip_sougou);
		searchButton.setOnClickListener(new SubmitClickListener(this));	
		clearSearchButton.setOnClickListener(new ClearTextClickListener(this));
		
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		
		int w= LayoutParams.MATCH_PARENT;
		// The popup spans the full screen width, sized to its content in height, and takes focus
		// so its search field can receive typing.
		popupWindow = new PopupWindow(popupView,w, LayoutParams.WRAP_CONTENT ,true);

		popupWindow.setContentView(popupView);
		popupWindow.setOutsideTouchable(true);
		// A transparent background is set so that outside touches can dismiss the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		//设置弹出窗体可点击
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupView.setFocusableInTouchMode(true);
		// Key presses inside the popup view go to PopupKeyListener, which needs the view to be
		// focusable in touch mode.
		popupView.setOnKeyListener(new PopupKeyListener(this));
	}
	
	final void dismissPopup()
	{
		// The check covers calls made before initPopup has created the window.
		if(popupWindow!=null)
		{
			popupWindow.dismiss();
		}
	}
	
	/***获取供应商编码***/
	public String getPartnerCode()
	{
		// Builds "<record type 10>-<date as yyyyMMdd>-<index>", with the index padded to four
		// digits. For example, index 7 gives "0007", 42 gives "0042", 123 gives "0123", and 12345
		// stays "12345" with no trimming.
		String code="";
		code = MyConst.getRecordType(10)+"-";
		SettingsDao settingsDao = new SettingsDao(db);
		String date = DateUtil.getDate("yyyyMMdd");
		code += date+"-";
		// The last record index for record type 10 comes from the settings table.
		int index = settingsDao.selectLastRecordIndex(10);
		if(index<10)
			code+="000"+index;
		else if(index<100)
			code+="00"+index;
		else if(index<1000)
			code+="0"+index;
		else
			code+=index;
		return code;
	}
	
	@Override
	public void initView() {
		findViewById(R.id.company_save).setOnClickListener(this);
		findViewById(R.id.company_back).setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.edit_code);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		contactOneEdit = (EditText) findViewById(R.id.contact_one);
		emailEdit = (EditText) findViewById(R.id.edit_email);
		contactTwoEdit = (EditText) findViewById(R.id.contact_two);
		contactPhoneEdit = (EditText) findViewById(R.id.edit_contactPhone);
		faxEdit = (EditText) findViewById(R.id.edit_fax);
		postcodeEdit = (EditText) findViewById(R.id.edit_post);
		addressEdit = (EditText) findViewById(R.id.edit_address);
		remarkEdit = (EditText) findViewById(R.id.edit_remark);
		categoryEdit = (EditText) findViewById(R.id.edit_select07_text);
		// With the key listener removed the field can't be typed into, so a category can only be
		// picked through the popup that opens on click.
		categoryEdit.setKeyListener(null);
        //分类弹窗监听
		categoryEdit.setOnClickListener(new CategoryPopupOpener(this));
		
		typeRadioOne  = (RadioButton) findViewById(R.id.radio_btnOne);
		typeRadioTwo = (RadioButton) findViewById(R.id.radio_btnTwo);
		// The popup is built last, once all the form fields exist.
		initPopup();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.company_back:
				exit();
				break;
			case R.id.company_save:
            /**保存()+验证*/
				String str = codeEdit.getText().toString();
					// autoCheckIsnull returns a message for empty required fields (code and name);
					// an empty result means both are filled, and it is checked only after the
					// length limits below.
					str = ValidationUtils.autoCheckIsnull(Activity_newCompany.this,
							new int[] { R.id.edit_code,R.id.edit_name
									 },
							new int[] { R.string.string_validationisnotnull_code,R.string.string_validationisnotnull_name
									}  
									, R.string.string_validationisnotnull_basedata_information);
				// Each limit check focuses its field, shows a toast and leaves the switch with
				// break, so only the first failing field is reported and nothing is saved.
				if(codeEdit.getText().toString().length()>20){
					codeEdit.requestFocus();
					DialogUtils.showToasShort(Activity_newCompany.this, "往来单位编号最大输入长度是20!");
					break;
				}
				if(nameEdit.getText().toString().length()>20){
					nameEdit.requestFocus();
					DialogUtils.showToasShort(Activity_newCompany.this, "往来单位名称最大输入长度是20!");
					break;
				}
				if(contactOneEdit.getText().toString().length()>20){
					contactOneEdit.requestFocus();
					DialogUtils.showToasShort(Activity_newCompany.this, "联系人一最大输入长度是20!");
					break;
				}
				if(contactTwoEdit.getText().toString().length()>20){
					contactTwoEdit.requestFocus();
					DialogUtils.showToasShort(Activity_newCompany.this, "联系人二最大输入长度是20!");
					break;
				}
				if(faxEdit.getText().toString().length()>20){
					faxEdit.requestFocus();
					DialogUtils.showToasShort(Activity_newCompany.this, "传真最大输入长度是20!");
					break;
				}
				if(postcodeEdit.getText().toString().length()>20){
					postcodeEdit.requestFocus();
					DialogUtils.showToasShort(Activity_newCompany.this, "邮编最大输入长度是20!");
					break;
				}
				// Address allows 200 characters and remark 100; all the other checked fields allow
				// 20.
				if(addressEdit.getText().toString().length()>200){
					addressEdit.requestFocus();
					DialogUtils.showToasShort(Activity_newCompany.this, "地址最大输入长度是200!");
					break;
				}
				if(remarkEdit.getText().toString().length()>100){
					remarkEdit.requestFocus();
					DialogUtils.showToasShort(Activity_newCompany.this, "备注最大输入长度是100!");
					break;
				}
				if(remarkEdit.getText().toString().length()>100){
					DialogUtils.showToasShort(Activity_newCompany.this, "备注最大输入长度是100!");
					break;
				}
				// A non-blank message from the required-field check stops the save and is shown as
				// a toast.
				if (!StringUtil.toTrim(str).equals("")) {
					DialogUtils.showToasShort(this, str);
					break;
				}				
				
				// Reached only when every length check and the required-field check have passed.
				new SaveCompanyTask2(Activity_newCompany.this).execute();

				
		}
	}
	
	
	
	
	@Override
	public void exit() {
		finish();
	}
	
	public void resultOK()
	{
		// The saved record goes back to the caller under the key "BtypeEntity" with RESULT_OK, and
		// the form then closes.
		Intent intent = new Intent();
		intent.putExtra("BtypeEntity", entity);
		this.setResult(RESULT_OK,intent);
		exit();
	}
	
	public void serchSQL(String str,int dimension)
	{
		// Replaces categories with the result of the level lookup for str and refreshes the popup
		// grid from it; the dimension argument is not read.
		categories = categoryDao.getLevelCategory(str);
		
		categoryPanel.setData(categories);
	   
   }

	@Override
	public void setData() {
		categoryDao = new BtypeDao(db);
		// Category id 1 is the default until the user picks a category.
		entity.setBtypecategoryid(1);
		// The code field is pre-filled with a newly generated code before the watchers are
		// attached.
		codeEdit.setText(getPartnerCode());
		// One shared watcher is attached to the six short fields, and address and remark get their
		// own watchers.
		formTextWatcher = new FormTextWatcher(this);
		codeEdit.addTextChangedListener(formTextWatcher);
		nameEdit.addTextChangedListener(formTextWatcher);
		contactOneEdit.addTextChangedListener(formTextWatcher);
		contactTwoEdit.addTextChangedListener(formTextWatcher);
		faxEdit.addTextChangedListener(formTextWatcher);
		postcodeEdit.addTextChangedListener(formTextWatcher);
		categoryEdit.setText("分类");
		addressEdit.addTextChangedListener(new AddressTextWatcher(this));
		remarkEdit.addTextChangedListener(new RemarkTextWatcher2(this));
		// handler is inherited from BaseActivity; here it is set to a ResultHandler bound to this
		// form.
		handler = new ResultHandler(this);
	}

	public void setTextCategory(BtypeCategory c)
	{
		// Only stores the choice and does not change categoryEdit's text.
		selectedCategory = c;
	}
	
	public		void showDialog()
	{
		// The dialog can't be dismissed with Back, so the user must choose one of its two buttons:
		// the negative one runs ResultOkListener and the positive one runs
		// ContactSaveConfirmListener.
		Dialog dialog = DialogUtils.creatProgressDialog(this,R.string.string_attention,R.string.string_save_confirm);
		dialog.setCancelable(false);
		DialogUtils.addDialogButton(dialog, DialogInterface.BUTTON_NEGATIVE, R.string.string_neturl, new ResultOkListener(this));
		DialogUtils.addDialogButton(dialog, DialogInterface.BUTTON_POSITIVE, R.string.string_save_contacts, new ContactSaveConfirmListener(this));
		dialog.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// db must be set before initView, because initPopup builds CategoryAdapter from it and
		// setData builds BtypeDao and calls getPartnerCode with it.
		db = contextHolder = app;
		setContentView(R.layout.page_new_company);
		initView();
		setData();
	}

	
}
