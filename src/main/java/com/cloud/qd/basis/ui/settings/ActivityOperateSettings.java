/*
 * Android settings screen that edits defaults for new orders, namely stored picks for employee,
 * stock, account, company, second company and notifier, plus four order-behaviour flags and the
 * server address, and saves them through SettingsDao. onCreate runs initView, which binds views
 * and listeners, and then setData, which attaches searches to the pick fields and reloads the
 * saved row. Search picks return through onListener, which replaces the matching entity field. The
 * save click writes the chosen address to the global info and ConfigManager, then passes the flags
 * and entity fields to the DAO. A scanned or typed serial number is checked by SerialConfirmTask,
 * and showConfirmResult displays a result in a full-screen popup.
 */
package com.cloud.qd.basis.ui.settings;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.app.basis.config.ConfigManager;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.AtypeEntity;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.ConfirmResultEntity;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.datainfo.entity.LoginUserEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.login.LoginActivity;
import com.cloud.view.basis.util.ViewUtil;
import com.cloud.qd.basis.util.zxing.CaptureActivity;

/**
 * Implements BaseActivity's exit/initView/setData/onListener contract; onClick also serves as the
 * click listener for every view registered with this.
 */
public class ActivityOperateSettings extends BaseActivity {

	/**
	 * Each clear icon is shown once its field holds a pick, and clicking it nulls the matching
	 * entity, empties the text and hides the icon.
	 */
	private ImageView employeeClearIcon;// 经手人清除图标
	private ImageView stockClearIcon;// 默认仓库清除图标
	private ImageView accountClearIcon;// 默认账户清除图标
	private ImageView companyClearIcon;// 默认单位清除图标
	private ImageView secondCompanyClearIcon;// 第二单位清除图标
	private ImageView loginUserClearIcon;// 默认通知人清除图标
	private ImageView branchIcon;// 默认机构清除图标

	/**
	 * Set by showConfirmResult each time it runs, replacing any earlier popup reference; it is
	 * package-visible.
	 */
	PopupWindow confirmPopup;

	private TextView labelR;// 允许修改单价文字
	private TextView labelS;// 允许修改单位文字
	private TextView labelT;// 严格控制序列号文字
	private TextView labelU;//优惠促销
	private TextView labelV;//第一条记录自动汇总

	/**
	 * Search fields whose picks arrive in onListener, keyed by the field's view id.
	 */
	private MyEditText branchEdit;// 默认机构
	private MyEditText employeeEdit;// 经手人
	private MyEditText stockEdit;// 默认仓库
	private MyEditText accountEdit;// 默认账户
	private MyEditText companyEdit;// 默认单位
	private MyEditText secondCompanyEdit;// 第二单位
	private MyEditText loginUserEdit;// 默认通知人

	EditText serialNumberEdit;// 序列号

	// 开单默认设置-----begin
	private CheckBox firstCheckBox;// 允许修改单价复选框
	private CheckBox secondCheckBox;// 允许修改单位复选框
	private CheckBox thirdCheckBox;// 严格控制序列号复选框

	private CheckBox fourthCheckBox;//优惠促销
	private CheckBox fifthCheckBox;// 第一条记录自动汇总

	// 开单默认设置-----end

	//网络地址设置---begin
    RadioButton localAddressRadio;//局域网地址单选框
    RadioButton remoteAddressRadio;//远程地址单选框
	private EditText localAddressEdit;// 局域网地址
    EditText remoteAddressEdit;// 远程地址
    //网络地址设置---end


	private EmployeeEntity employeeEntity = new EmployeeEntity();// 经手人实体
	/**
	 * These entity fields start non-null so setData can fill them by setter; clear icons set them
	 * to null and onListener replaces them, and the save passes whatever they hold, null included,
	 * to the DAO.
	 */
	private StockEntity stockEntity = new StockEntity();// 默认仓库实体
	private AtypeEntity accountEntity = new AtypeEntity();// 默认账户实体
	private BtypeEntity companyEntity = new BtypeEntity();// 默认单位实体
	private BtypeEntity secondCompanyEntity = new BtypeEntity();// 第二单位实体
	private LoginUserEntity loginUserEntity = new LoginUserEntity();// 默认通知人实体

	/**
	 * Closes only this screen; the safe-exit branch in onClick also finishes the main activity.
	 */
	@Override
	public void exit() {
		finish();// 关闭当前窗口
	}

	/**
	 * Only binds views and registers listeners; search types and saved values are applied later by
	 * setData, so the two must run in this order.
	 */
	@Override
	public void initView() {

		findViewById(R.id.linear_saveActivity).setOnClickListener(this);
		findViewById(R.id.linear_bottom1Activity).setOnClickListener(this);
		findViewById(R.id.linear_bottom2Activity).setOnClickListener(this);

		employeeClearIcon = (ImageView) findViewById(R.id.img_employeeDelete);
		employeeClearIcon.setOnClickListener(this);// 经手人
		branchIcon = (ImageView) findViewById(R.id.img_branchDelete);
		branchIcon.setOnClickListener(this);
		branchEdit = (MyEditText) findViewById(R.id.edt_branch);

		localAddressRadio = (RadioButton) findViewById(R.id.localAddressId);
		remoteAddressRadio = (RadioButton) findViewById(R.id.remoteAddressId);
		localAddressEdit = (EditText) findViewById(R.id.localAddressEditId);
		remoteAddressEdit = (EditText) findViewById(R.id.remoteAddressEditId);

		labelR = (TextView) findViewById(R.id.lbRActivity);
		labelS = (TextView) findViewById(R.id.lbSActivity);
		labelT = (TextView) findViewById(R.id.lbTActivity);
		labelU = (TextView) findViewById(R.id.lbUActivity);
		labelV = (TextView) findViewById(R.id.lbVActivity);

	    labelT.setOnClickListener(this);//严格控制序列号  text
		labelR.setOnClickListener(this);//允许修改单价 text
		labelS.setOnClickListener(this);//允许修改单位 text
		labelU.setOnClickListener(this);//优惠促销
		labelV.setOnClickListener(this);//第一条记录自动汇总

		companyClearIcon = (ImageView) findViewById(R.id.img_companyDelete);
		companyClearIcon.setOnClickListener(this);// 默认单位

		accountClearIcon = (ImageView) findViewById(R.id.img_accountDelete);
		accountClearIcon.setOnClickListener(this);// 默认账户

		stockClearIcon = (ImageView) findViewById(R.id.img_stockDelete);
		stockClearIcon.setOnClickListener(this);// 默认仓库

		secondCompanyClearIcon = (ImageView) findViewById(R.id.img_secondCompanyDelete);
		secondCompanyClearIcon.setOnClickListener(this);// 第二单位

		loginUserClearIcon = (ImageView) findViewById(R.id.img_loginUserDelete);// 默认通知人
		loginUserClearIcon.setOnClickListener(this);

		employeeEdit = (MyEditText) findViewById(R.id.edt_employee);// 经手人
		stockEdit = (MyEditText) findViewById(R.id.edt_stock);// 默认仓库
		accountEdit = (MyEditText) findViewById(R.id.edt_account);// 默认账户

		serialNumberEdit = (EditText) findViewById(R.id.edt_serialNumber);// 序列号

		// 开单默认设置
		firstCheckBox = (CheckBox) findViewById(R.id.checkboxRActivity);// 允许修改单价
		secondCheckBox = (CheckBox) findViewById(R.id.checkboxSActivity);// 允许修改单位
		thirdCheckBox = (CheckBox) findViewById(R.id.checkboxTActivity);// 严格控制序列号

		fifthCheckBox = (CheckBox) findViewById(R.id.checkboxVActivity);//第一条记录自动汇总
		fourthCheckBox = (CheckBox) findViewById(R.id.checkboxUActivity);//优惠促销
		fourthCheckBox.setOnClickListener(this);//优惠促销
		fifthCheckBox.setOnClickListener(this);//第一条记录自动汇总

		companyEdit = (MyEditText) findViewById(R.id.edt_company);// 默认单位
		secondCompanyEdit = (MyEditText) findViewById(R.id.edt_second_company);// 第二单位
		loginUserEdit = (MyEditText) findViewById(R.id.edt_loginUser);// 默认通知人

		findViewById(R.id.linear_bottom3Activity).setOnClickListener(this);
		findViewById(R.id.linear_saveSerialNumber).setOnClickListener(this);
		findViewById(R.id.img_viewBarcode).setOnClickListener(this);
		findViewById(R.id.linear_setGoodsDetailActivity).setOnClickListener(
				this);
		findViewById(R.id.linear_setServerConfigActivity).setOnClickListener(
				this);

		// Assigned here after every view is bound; the handler class is built with this activity.
		handler = new OperateSettingsHandler(this);
	}

	/**
	 * Handles the scanner started with request code 0 from the barcode icon; resultCode is not
	 * checked, so only a missing intent skips the result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 0:
			if (requestCode >= 0 && intent != null) {
				try {
					String barcode = intent.getStringExtra("barcode");
					// An empty scan is refused with a toast and leaves the serial field unchanged.
					if (barcode.equals("")) {
                        //序列号不正确
                        DialogUtil.showToastLong(this, R.string.error_serialNumber);
                        return;
                    }
					serialNumberEdit.setText(barcode);

				} catch (Exception e) {
					//序列号不正确
					DialogUtil.showToastLong(this, R.string.error_serialNumber);
					return;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.linear_saveActivity: // 退出
			exit();
			break;
		case R.id.linear_bottom1Activity: // 保存设置
		{
			// Both addresses are read first because the DAO stores both, whichever radio is
			// chosen.
			String leproAddress = remoteAddressEdit.getText().toString();
			String localAddress = localAddressEdit.getText().toString();
			//判断服务器地址是否为空返回
			if (remoteAddressRadio.isChecked() && leproAddress.length() <= 0) {
				// Returning here means nothing is saved, neither the address nor the order
				// defaults.
				DialogUtil.showToasShort(ActivityOperateSettings.this, "IP2地址不能为空");
				return;
			}
            //地址分两种
			if (remoteAddressRadio.isChecked()) {
				// With neither radio checked the stored address keeps its old value, but the root
				// below is still rebuilt from it.
				application.getStaticGlobalInfo().setWsAddress(leproAddress);
			} else if (localAddressRadio.isChecked()) {
				application.getStaticGlobalInfo().setWsAddress(localAddress);
			}

			// The root is the scheme prefix, the chosen address, a slash and the service directory
			// joined in that order, so it must be rebuilt after every address change.
			application.getStaticGlobalInfoInstance().setWsAddressRoot("http://" + application.getStaticGlobalInfoInstance().getWsAddress() + "/" + application.getStaticGlobalInfoInstance().getServiceDir());

			// Writes the configuration before the DAO insert, so the address stays saved even if
			// the insert then fails.
			ConfigManager configManager = new ConfigManager(application);
			configManager.writeXml(0);


			// 开单默认设置
			boolean isAllowModifyPrice = firstCheckBox.isChecked();// 允许修改单价
			// Each checkbox state is passed to the DAO as 1 when checked and 0 when not; setData
			// reads the same 1 back as checked.
			boolean isAllowModifyUnit = secondCheckBox.isChecked();// 允许修改单位
			boolean isSerialNumber = thirdCheckBox.isChecked();// 严格控制序列号

			boolean storageSaleNeedCheck = fourthCheckBox.isChecked();//优惠促销
			boolean storageAutoSum = fifthCheckBox.isChecked();// 第一条记录自动汇总

			SettingsDao settingsDao = new SettingsDao(application);
			// The argument order must match the DAO method's parameters; local and remote
			// addresses are stored whatever the radio state.
			boolean isInsertOperateSettings = settingsDao
					.insertOperateSettingsEntity(isAllowModifyPrice ? 1 : 0,
							employeeEntity, stockEntity, accountEntity,
							companyEntity, secondCompanyEntity, loginUserEntity,
							isAllowModifyUnit ? 1 : 0, isSerialNumber ? 1 : 0,
							localAddress,
							leproAddress,
							storageSaleNeedCheck ? 1 : 0,
							storageAutoSum ? 1 : 0);

			// On a failed insert the screen stays open and no message is shown.
			if (isInsertOperateSettings) {
				//设置保存成功
				DialogUtil.showToasShort(ActivityOperateSettings.this,R.string.saveSettings_success);
				exit();
			}
		}
            break;
		case R.id.linear_bottom2Activity: // 安全退出
			// Opens the login screen, then finishes both this screen and the main activity held by
			// the application.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			// 关闭首页窗口
			application.getMainactivity().finish();
			break;
		case R.id.lbRActivity: //允许修改单价
			// Tapping the label flips its checkbox, so the text works as part of the checkbox.
			if (firstCheckBox.isChecked()) {
				firstCheckBox.setChecked(false);
			} else {
				firstCheckBox.setChecked(true);
			}
			break;
		case R.id.lbSActivity: //允许修改单位
			if (secondCheckBox.isChecked()) {
				secondCheckBox.setChecked(false);
			} else {
				secondCheckBox.setChecked(true);
			}
			break;
		case R.id.lbTActivity: //严格控制序列号
			if (thirdCheckBox.isChecked()) {
				thirdCheckBox.setChecked(false);
			} else {
				thirdCheckBox.setChecked(true);
			}
			break;

        case R.id.lbUActivity://优惠促销
        	// Turning promotion on through its label also clears auto-sum, so clicks never leave
        	// both on.
        	if (fourthCheckBox.isChecked()) {
        		fourthCheckBox.setChecked(false);
        	}
        	else
        	{
        		fourthCheckBox.setChecked(true);
        		fifthCheckBox.setChecked(false);
        	}
        	break;
        case R.id.checkboxUActivity://优惠促销
        	// The box has already toggled itself when this runs, so only the newly checked case
        	// needs work: clearing auto-sum.
        	if (!fourthCheckBox.isChecked()) {
        		fourthCheckBox.setChecked(false);
        	}
        	else
        	{
        		fourthCheckBox.setChecked(true);
        		fifthCheckBox.setChecked(false);
        	}
        	break;
        case R.id.lbVActivity://第一条记录自动汇总
        	// Mirror of the promotion label: turning auto-sum on clears promotion.
        	if (fifthCheckBox.isChecked()) {
        		fifthCheckBox.setChecked(false);
        	}
        	else
        	{
        		fifthCheckBox.setChecked(true);
        		fourthCheckBox.setChecked(false);
        	}
        	break;
        case R.id.checkboxVActivity://第一条记录自动汇总
        	// As with the promotion box, the click has already toggled the state; a newly checked
        	// auto-sum clears promotion.
        	if (fifthCheckBox.isChecked()) {
        		fourthCheckBox.setChecked(false);
        	}
        	break;
        case R.id.linear_bottom3Activity://打印设置
			Intent intent3 = new Intent(this,
					ActivityPrintSettings.class);
			startActivity(intent3);
			break;
		case R.id.img_viewBarcode: // 扫描序列号
			// 扫描
			Intent intent4 = new Intent(this, CaptureActivity.class);
			// Request code 0 is the value onActivityResult checks for.
			startActivityForResult(intent4, 0);
			break;
		case R.id.linear_saveSerialNumber: // 校验序列号
		{
			String srialNumber = serialNumberEdit.getText().toString();
			// Empty input is stopped here with a toast, before the confirm task starts.
			if (srialNumber == null || srialNumber.length() == 0) {
				// 请输入序列号！
				DialogUtil.showToasShort(this, "请输入序列号");
				return;
			}
			// The task gets this activity; serial verification runs inside it.
			SerialConfirmTask serialConfirmTask = new SerialConfirmTask(this);
			serialConfirmTask.execute();
		}
		break;
		case R.id.linear_setGoodsDetailActivity:// 商品明细显示设置
			Intent intent2 = new Intent(this, Activity_goodsDetailConfig.class);
			startActivity(intent2);
			break;

		case R.id.linear_setServerConfigActivity:// 服务器配置
			Intent intent5 = new Intent(this, Activity_serverConfig.class);
			startActivity(intent5);
			break;

		case R.id.img_stockDelete:// 默认仓库删除按钮
			// A null entity here is what the save then sends to the DAO, so clearing a field also
			// clears it in storage.
			stockEntity = null;// 清除当前的默认仓库实体
			stockEdit.setText("");
			stockClearIcon.setVisibility(View.GONE);
			break;
		case R.id.img_companyDelete:// 默认单位删除按钮
			companyEntity = null;// 清除当前的默认单位实体
			companyEdit.setText("");
			companyClearIcon.setVisibility(View.GONE);
			break;
		case R.id.img_accountDelete:// 默认账户删除按钮
			accountEntity = null;// 清除当前的默认账户实体
			accountEdit.setText("");
			accountClearIcon.setVisibility(View.GONE);
			break;
		case R.id.img_employeeDelete:// 经手人删除按钮
			employeeEntity = null;// 清除当前的经手人实体
			employeeEdit.setText("");
			employeeClearIcon.setVisibility(View.GONE);
			break;
		case R.id.img_secondCompanyDelete:// 二单位删除按钮
			secondCompanyEntity = null;// 清除当前的第二单位实体
			secondCompanyEdit.setText("");
			secondCompanyClearIcon.setVisibility(View.GONE);
			break;
		case R.id.img_loginUserDelete:// 通知人删除按钮
			// 清除当前的默认通知人
			loginUserEntity = null;
			loginUserEdit.setText("");
			loginUserClearIcon.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * initView must run before setData, because setData uses the views it binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operatesettings);
		initView();// 初始化UI
		setData();// 设置默认数据
	}

	/**
	 * Callback from the search fields: objects[0] is the field's view and objects[1] the picked
	 * entity.
	 */
	@Override
	public void onListener(Object... objects) {

		if (objects == null) {
			return;// 如果为空就啥也不做
		}
		// A null pick is treated as a service failure and changes nothing; a one-element array
		// passes this check.
		if (objects.length >= 2 && objects[1] == null) {
			LongToast toast = LongToast.getInstance(this);
			toast.setText(R.string.po_service_error);
			toast.show();
			return;
		}

		// Picks from the branch field match no case here, so they change nothing.
		switch (((View) objects[0]).getId()) {
		case R.id.edt_company:// 默认单位
			// The new pick replaces the entity, its full name fills the field and the clear icon
			// is shown.
			companyEntity = (BtypeEntity) objects[1];// 单位实体

			String company = companyEntity.getBfullname();
			companyEdit.setText(company);

			companyClearIcon.setVisibility(View.VISIBLE);
			break;
		case R.id.edt_employee:// 经手人
			// Sets the employee and its name; unlike the other picks, this case does not change
			// the clear icon.
			employeeEntity = (EmployeeEntity) objects[1];// 经手人实体
			String employee = employeeEntity.getEfullname();
			employeeEdit.setText(employee);
			break;
		case R.id.edt_second_company:// 第二单位
			secondCompanyEntity = (BtypeEntity) objects[1];// 二单位实体
			secondCompanyEdit.setText(secondCompanyEntity.getBfullname());
			secondCompanyClearIcon.setVisibility(View.VISIBLE);
			break;
		case R.id.edt_stock:// 默认仓库
			stockEntity = (StockEntity) objects[1];// 仓库实体
			stockEdit.setText(stockEntity.getKfullname());
			stockClearIcon.setVisibility(View.VISIBLE);
			break;
		case R.id.edt_account:
			// A local variable of the same name hides the field, so the pick is only copied to
			// this.accountEntity after it passes the id check; an account whose id equals the
			// literal is refused and the previous one kept.
			AtypeEntity accountEntity = (AtypeEntity) objects[1];// 账户实体
			if (accountEntity != null
					&& accountEntity.getAtypeid().equals("231")) {
				DialogUtil.showToasShort(ActivityOperateSettings.this,
						"默认账户不能是优惠科目!");
				return;
			}
			this.accountEntity = accountEntity;
			accountEdit.setText(this.accountEntity.getAfullname());
			accountClearIcon.setVisibility(View.VISIBLE);
			break;
		case R.id.edt_loginUser:// 默认通知人
			LoginUserEntity loginUserEntity = (LoginUserEntity) objects[1];// 通知人实体
			// If either check throws, the stack trace is printed and the pick below is still
			// applied.
			try{
				if (loginUserEntity == null) {
					//没有找到其他用户！
					DialogUtil.showToasShort(ActivityOperateSettings.this,"没有找到其他用户！");
					return;
				}
				// The current user cannot be the notifier; the earlier notifier and its text stay.
				if (loginUserEntity != null && loginUserEntity.getUserid().equals(
						application.getStaticGlobalInfo().getCurrentUserId())) {
					//通知人不能是自己哦！
					DialogUtil.showToasShort(ActivityOperateSettings.this,"通知人不能是自己哦！");
					return;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Only a pick that passed both checks, or one whose checks threw, reaches this
			// assignment.
			this.loginUserEntity = loginUserEntity;
			loginUserEdit.setText(loginUserEntity.getEfullname());
			loginUserClearIcon.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Runs after initView: wires each search field, then fills views and entity fields from the
	 * saved row, then picks the address radio.
	 */
	@Override
	public void setData() {

		// 机构
		branchEdit.addTouchListener(this, this);
		branchEdit.setSearchType(SEARCH_TYPE.SEARCH_BRANCH);

		// 经手人
		employeeEdit.addTouchListener(this, this);
		employeeEdit.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);

		// 默认仓库
		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK);

		// 默认账户
		accountEdit.addTouchListener(this, this);
		accountEdit.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);

		// 默认通知人
		loginUserEdit.addTouchListener(this, this);
		loginUserEdit.setSearchType(SEARCH_TYPE.SEARCH_LOGINUSER);

		// 单位1
		companyEdit.addTouchListener(this, this);
		companyEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);// 单位
		// The two company fields share one search type, so the tag, 10 or 11, is what sets them
		// apart here.
		companyEdit.setTag(10);

		// 单位2
		secondCompanyEdit.addTouchListener(this, this);
		secondCompanyEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);// 单位
		secondCompanyEdit.setTag(11);

		SettingsDao settingsDao = new SettingsDao(application);
		// Only the first row is used; by index, column 0 is the price flag, 1–8 are id/name pairs
		// for stock, account, company and second company, 9 and 10 are the unit and serial flags,
		// 11–14 are id/name pairs for notifier and employee, 15 and 16 are addresses, and 17 and
		// 18 are the promotion and auto-sum flags.
		String[][] op = (String[][]) settingsDao.selectOperateSettingsEntity();
		if (op != null && op.length > 0) {
			// 默认设置
			int isAllowModifyPrices = Integer.valueOf(op[0][0]);// 是否允许修改单价
			firstCheckBox.setChecked(isAllowModifyPrices == 1);
			// Each pair is applied only when its name column is non-empty, so fields without a
			// saved value keep their blank entities and hidden icons.
			if (op[0][4] != null && !op[0][4].equals("")) {// 账户
				accountEdit.setText(op[0][4]);
				accountClearIcon.setVisibility(View.VISIBLE);
				accountEntity.setAtypeid(op[0][3]);
				accountEntity.setAfullname(op[0][4]);
			}

			if (op[0][2] != null && !op[0][2].equals("")) {// 仓库
				stockEdit.setText(op[0][2]);
				stockClearIcon.setVisibility(View.VISIBLE);
				stockEntity.setKfullname(op[0][2]);
				stockEntity.setKtypeid(op[0][1]);
			}
			if (op[0][6] != null && !op[0][6].equals("")) {// 单位
				companyEdit.setText(op[0][6]);
				companyClearIcon.setVisibility(View.VISIBLE);
				companyEntity.setBfullname(op[0][6]);
				companyEntity.setBtypeid(op[0][5]);
			}
			if (op[0][8] != null && !op[0][8].equals("")) {// 二单位
				secondCompanyEdit.setText(op[0][8]);
				secondCompanyClearIcon.setVisibility(View.VISIBLE);
				secondCompanyEntity.setBfullname(op[0][8]);
				secondCompanyEntity.setBtypeid(op[0][7]);
			}
			// 开单默认设置
			if (op[0][9] != null && !op[0][9].equals("")) {
				int isAllowModifyUnits = Integer.valueOf(op[0][9]);// 是否允许修改单位
				secondCheckBox.setChecked(isAllowModifyUnits == 1);

			}
			if (op[0][10] != null && !op[0][10].equals("")) {// 是否严格控制序列号
				int isSerialNumber = Integer.valueOf(op[0][10]);
				thirdCheckBox.setChecked(isSerialNumber == 1);
			}
			if (op[0][12] != null && !op[0][12].equals("")) {// 默认通知人
				loginUserEdit.setText(op[0][12]);
				loginUserClearIcon.setVisibility(View.VISIBLE);
				loginUserEntity.setUserid(op[0][11]);
				loginUserEntity.setEfullname(op[0][12]);
			}
			// The employee entry is gated on the id column, 13, but shows the name column, 14.
			if (op[0][13] != null && !op[0][13].equals("")) {// 经手人
				employeeEdit.setText(op[0][14]);
				employeeEntity.setEtypeid(op[0][13]);
				employeeEntity.setEfullname(op[0][14]);
			}

			// Address columns are read only for rows with at least 17 columns.
			if (op[0].length >= 17) {
				if (op[0][15] != null && !op[0][15].equals("")) {// 局域网地址
					localAddressEdit.setText(op[0][15]);
				}
				if (op[0][16] != null && !op[0][16].equals("")) {// 远程地址
					remoteAddressEdit.setText(op[0][16]);
				}
			}

			// A stored "1" checks the box; both flags can be loaded as on, since only clicks keep
			// them apart.
			if (op[0][17] != null && !op[0][17].equals("")) {// 优惠促销
				int checkWeb = Integer.valueOf(op[0][17]);
				fourthCheckBox.setChecked(checkWeb == 1);
			}
			if (op[0][18] != null && !op[0][18].equals("")) {// 第一条记录自动汇总
				int checkMobile = Integer.valueOf(op[0][18]);
				fifthCheckBox.setChecked(checkMobile == 1);
			}
		}

		// The radio is chosen by matching the current address against the loaded texts. Example:
		// local "A", remote "B", current "B" selects remote.
		String wsAddressConstant = application.getStaticGlobalInfo().getWsAddress();// 服务器地址

		if (wsAddressConstant != null
				&& wsAddressConstant.equals(localAddressEdit.getText()
						.toString())) {// 局域网地址
			// When the current address is the local one, the local field's input type becomes
			// TYPE_NULL, which turns off keyboard input.
			localAddressRadio.setChecked(true);
			localAddressEdit.setInputType(InputType.TYPE_NULL);
		} else if (wsAddressConstant != null
				&& wsAddressConstant.equals(remoteAddressEdit.getText()
						.toString())) {// 互联网地址
			remoteAddressRadio.setChecked(true);
		} else {
			// With no match and an empty local field, the current address is put into the local
			// field and selected; with no match and a non-empty local field, neither radio is
			// checked here.
			if (localAddressEdit.getText().toString().length() == 0) {
				localAddressEdit.setText(wsAddressConstant);
				localAddressRadio.setChecked(true);
			}
		}

		// Attached after the radio state is set, so the checks above do not run through it.
		remoteAddressRadio.setOnClickListener(new AddressEmptyCheckListener(this));
	}

	/**
	 * 显示确认结果
	 */
	public void showConfirmResult(View parentView,
			ConfirmResultEntity confirmResultEntity) {
		// 设置布局文件
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent, so the popup alone lays it out at full width and height.
		final View alterPopDialog = inflater.inflate(
				R.layout.operate_confirm_result, null);

		// The last argument makes the popup focusable, so it takes key and touch input while
		// shown.
		confirmPopup = new PopupWindow(alterPopDialog,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		confirmPopup.setFocusable(true);
		confirmPopup.setTouchable(true);
		confirmPopup.setOutsideTouchable(true);
		// A background drawable is set together with outside touch; PopupWindow needs a background
		// for outside touches to be handled on older Android versions.
		confirmPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_listview_pressed));

		List<View> views = ViewUtil.getAllChildViews(alterPopDialog);

		// Passes every descendant view and the result entity to ViewUtil, which fills the popup
		// with the result.
		ViewUtil.initUi_Data2UI(views, confirmResultEntity, false);

		// A tap anywhere on the popup's root view goes to a listener built with this activity.
		alterPopDialog.setOnClickListener(new OperateDismissClickListener(this));

		confirmPopup.setAnimationStyle(R.style.PopupAnimation);
		// Shown centred over parentView with no offset, using the popup animation style.
		confirmPopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);

		// The dismiss button gets a separate listener, wired after the popup is already showing.
		alterPopDialog.findViewById(R.id.dismissButtonId).setOnClickListener(
				new OperateDismissCancelListener(this));
	}
}
