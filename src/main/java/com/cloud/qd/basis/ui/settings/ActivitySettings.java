/*
 * Settings screen where the user picks a server address, a service directory, a company account
 * set, a branch and a login user, and then makes that choice the app's current global
 * configuration. The three spinners show companyList, branchList and userList, and every read uses
 * getSelectedItemPosition() as an index into the matching list, so each list must stay aligned
 * with its spinner's adapter. initList, initBranchList and initUserList refill the lists from the
 * database and then post a numbered message to the handler that setData creates. saveConfig checks
 * the adapters and hands off to setLocalValue, which compares the choice with the global state and
 * either shows a confirmation dialog or starts a ClearDataTask. applySettings writes the choice to
 * the database, the global info, the user info and the config file in a fixed order.
 */
package com.cloud.qd.basis.ui.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.common.ComboBox;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.app.basis.config.ConfigManager;
import com.cloud.qd.basis.dao.BranchDao;
import com.cloud.qd.basis.dao.LoginUserDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.dao.ZtDao;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.BranchInfoEntity;
import com.cloud.qd.basis.datainfo.entity.LoginUserEntity;
import com.cloud.qd.basis.datainfo.entity.ZtDbInfoEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.view.basis.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivitySettings extends BaseActivity implements View.OnClickListener
{
	/**
	 * Host text; setData fills its options from columns 15 and 16 of the first operate-settings
	 * row, and the text is always reset to the stored address.
	 */
	ComboBox wsAddressBox;

	ComboBox serviceDirBox;

	/**
	 * Each spinner's selected position is used directly as an index into companyList, branchList
	 * or userList.
	 */
	Spinner userSpinner, companySpinner, branchSpinner;

	String emptyText = "";

	/**
	 * Parallel arrays loaded from resources in setData: onListener takes an index found among the
	 * values and reads the name at the same index.
	 */
	private String[] serviceDirNames, serviceDirValues;

	/**
	 * Read from the "isFirstLogin" intent extra; when true, setData skips initList, so the lists
	 * keep their initial empty contents.
	 */
	private boolean firstLogin = false;

	List<ZtDbInfoEntity> companyList = new ArrayList<ZtDbInfoEntity>();

	List<BranchInfoEntity> branchList = new ArrayList<BranchInfoEntity>();

	List<LoginUserEntity> userList = new ArrayList<LoginUserEntity>();

	private String defaultText = "";

	String pendingServer = null;

	DialogInterface.OnClickListener dismissListener = new ConfirmDialogListener(this);

	/**
	 * Passed to both the confirm and cancel buttons of the data-clearing warning built in
	 * setLocalValue.
	 */
	private DialogInterface.OnClickListener confirmListener = new ClearConfirmListener(this);

	/**
	 * 写配置文件
	 * 
	 * @return
	 */
	private boolean writeConfigFile()
	{
		// Writes through ConfigManager with index 0, the same index that return_setData checks
		// with fileIsExist and reloads with init; the result is the write's success flag.
		return new ConfigManager(application).writeXml(0);
	}

	/**
	 * 应用当前配置选项，使其成为当前全局有效配置
	 * 
	 * @return 成功或失败描述消息。如果为null，表示保存成功
	 */
	final String applySettings()
	{
		// Each stage runs only if the one before it succeeded, so the returned message names the
		// first failing step and later steps are skipped; null means every step, including the
		// config file write, succeeded.
		String errorMessageContent = null;
		// The trimmed host is stored globally here and later reused as the user's sync server
		// address.
		String wsAddress = StringUtil.toTrim(wsAddressBox.getText().toString());
		application.getStaticGlobalInfoInstance().setWsAddress(wsAddress);
		String serviceDirinputValue = serviceDirBox.getText().toString();
		application.getStaticGlobalInfoInstance().setServiceDir(serviceDirinputValue);
		// The version type is the directory box's option index against serviceDirNames, or 2 when
		// that index is negative; a box matching serviceDirNames[1] gives 1.
		application.getStaticGlobalInfoInstance().setVersion_type(
				serviceDirBox.getSelectOptionIndex(serviceDirNames) < 0 ? 2 : serviceDirBox
						.getSelectOptionIndex(serviceDirNames));

		// 获取帐套信息
		int selectedPosition = companySpinner.getSelectedItemPosition();
		// Needs an entry at the selected position; saveConfig only calls setLocalValue after
		// finding the spinners' adapters non-empty, and that path reads the same positions.
		ZtDbInfoEntity zt = companyList.get(selectedPosition);

		// 未返回错误消息表示成功，以下全部成功则保存所有设置
		if (!saveZtList())
		{
			errorMessageContent = " 账套保存失败！";
		} // 设置当前帐套
		else if (!new ZtDao(application).updateSelectedZt(zt.getOrder()))
		{
			errorMessageContent = "设置当前账套失败！";
		} else
		{
			// 设置全局当前账套
			String ztName = zt.getFullname();
			application.getStaticGlobalInfoInstance().setCurrentCompanyZt(ztName);
			application.getStaticGlobalInfoInstance().setCurrentCompanyDbName(zt.getDbname());

			// 获取门店列表，设置应用并保存默认门店

			int branchindex = branchSpinner.getSelectedItemPosition();
			BranchInfoEntity branchEntity = branchList.get(branchindex);
			String branchname = branchEntity.getBranchname();
			int branchId = branchEntity.getBranchId();

			// 以下两句设置全局静态当前分支
			application.getStaticGlobalInfoInstance().setCurrentBranchId(branchEntity.getBranchId() + "");
			application.getStaticGlobalInfoInstance().setCurrentBranch(branchname);

			// Both calls run before either result is checked, so the selected branch is updated
			// even when saving the list failed; the list failure is the one reported.
			boolean firstSetBranchList = saveBranchList();
			boolean secondSetBranchName = new BranchDao(application).updateSelectedBranch(branchId);

			if (!firstSetBranchList)
			{
				errorMessageContent = " 分支机构保存失败！";
			} else if (!secondSetBranchName)
			{
				errorMessageContent = " 设置当前分支机构失败！";
			} else
			{
				// 获取用户信息列表，设置当前选定用户
				int userindex = userSpinner.getSelectedItemPosition();
				LoginUserEntity entity = userList.get(userindex);
				String userid = entity.getUserid();
				String etypeid = entity.getEtypeid();
				String userName = StringUtil.toTrim(entity.getEfullname());
				application.getStaticGlobalInfoInstance().setCurrentUserLoignName(userName);
				application.getStaticGlobalInfoInstance().setCurrentUserId(userid);

				// Same pattern as branches: the list save and the selected-user update both run,
				// and the list failure is reported first.
				boolean firstT = saveUserList();
				boolean secondT = new LoginUserDao(application).updateSelectedUser(userid, etypeid);

				if (!firstT)
				{
					errorMessageContent = " 用户保存失败！";
				} else if (!secondT)
				{
					errorMessageContent = " 设置当前用户失败！";
				} else
				{
					application.getStaticGlobalInfoInstance().setWsAddressRoot("http://"
							+ application.getStaticGlobalInfoInstance().getWsAddress() + "/"
							+ application.getStaticGlobalInfoInstance().getServiceDir());
					// 用户信息
					application.getStaticUserInfo().destructor();
					application.getStaticUserInfo().setEtypeId(etypeid);
					application.getStaticUserInfo().setUserid(userid);
					application.getStaticUserInfo().setTicket("1");
					application.getStaticUserInfo().setLoginName(userName);
					application.getStaticUserInfo().setCompanyDbName(zt.getDbname());
					application.getStaticUserInfo().setCompanyZt(ztName);
					application.getStaticUserInfo().setSyncServerAddress(wsAddress);

					// 以下两句设置全局静态当前分支
					application.getStaticGlobalInfoInstance().setCurrentBranchId(branchId + "");
					application.getStaticGlobalInfoInstance().setCurrentBranch(branchname);

					// 写配置文件
					if (!writeConfigFile())
					{
						errorMessageContent = " 配置文件保存失败！";
					}
				}

			}
		}
		return errorMessageContent;
	}

	/**
	 * Clears lists together with their spinners so positions stay aligned: level 1 clears company,
	 * branch and user; 5 clears branch and user; 3 clears user only; any other level does nothing.
	 * One empty adapter is shared by every cleared spinner.
	 */
	public void clearSettings(final int level)
	{
		String[] temp = new String[0];
		ArrayAdapter<String> emptyAdapter;
		emptyAdapter = new ArrayAdapter<String>(this, R.layout.combox_entry, temp);
		switch (level)
		{
			case 1:
			{
				companyList.clear();
				branchList.clear();
				userList.clear();
				companySpinner.setAdapter(emptyAdapter);
				branchSpinner.setAdapter(emptyAdapter);
				userSpinner.setAdapter(emptyAdapter);

				break;
			}
			case 5:
			{
				branchList.clear();
				userList.clear();
				branchSpinner.setAdapter(emptyAdapter);
				userSpinner.setAdapter(emptyAdapter);
				break;
			}
			case 3:
			{
				userList.clear();
				userSpinner.setAdapter(emptyAdapter);
				break;
			}
		}
	}

	public void clearSharedPreferences()
	{
		// Removes every entry from the named private preferences file; commit() writes
		// synchronously.
		SharedPreferences preferences = application.getContext().getSharedPreferences("onesunsoft", MODE_PRIVATE);
		SharedPreferences.Editor e = preferences.edit();
		e.clear();
		e.commit();
	}

	/**
	 * @see com.cloud.qd.basis.ui.base.BaseActivity#exit()
	 */
	@Override
	public void exit()
	{
		// Only finishes the activity; both callers run return_setData first.
		finish();
	}

	/**
	 * 从数据库读取门店信息，存入List并显示在界面.
	 */
	public void initBranchList()
	{
		// Replaces branchList with database rows, publishes the same list as the MessageInfo tag
		// and then posts message 6; the handler must already exist, which setData guarantees.
		BranchDao branchdao = new BranchDao(application);
		branchList = branchdao.selectBranch();
		MessageInfo.getInstance().setTag(branchList);
		handler.sendEmptyMessage(6);
	}

	/**
	 * 从数据库读取公司账套、用户信息和门店，分别存入list，并显示在界面.
	 */
	public void initList()
	{
		// Replaces all three lists from the database and posts message 0; unlike the single-list
		// loaders it sets no MessageInfo tag.
		ZtDao ztdao = new ZtDao(application);
		companyList = ztdao.selectZt();

		BranchDao branchdao = new BranchDao(application);
		branchList = branchdao.selectBranch();

		LoginUserDao userdao = new LoginUserDao(application);
		userList = userdao.selectUsers();
		handler.sendEmptyMessage(0);
	}

	/**
	 * 从数据库读取用户信息，存入List并显示在界面.
	 */
	public void initUserList()
	{
		// Replaces userList, publishes it as the MessageInfo tag and posts message 4.
		LoginUserDao userdao = new LoginUserDao(application);
		userList = userdao.selectUsers();
		MessageInfo.getInstance().setTag(userList);
		handler.sendEmptyMessage(4);
	}

	/**
	 * 组件初始化.
	 */
	@Override
	public void initView()
	{
		findViewById(R.id.resetBase).setOnClickListener(this);
		findViewById(R.id.basisinfo_return).setOnClickListener(this);
		findViewById(R.id.host_action).setOnClickListener(this);
		findViewById(R.id.freshButton).setOnClickListener(this);
		findViewById(R.id.branch_refresh).setOnClickListener(this);
		// Must be assigned before the global info is read below and before onCreate calls setData.
		application = (MyApplication) getApplication();

		findViewById(R.id.freshTombol).setOnClickListener(this);

		userSpinner = (Spinner) findViewById(R.id.basicinfo_user);
		companySpinner = (Spinner) findViewById(R.id.company);
		branchSpinner = (Spinner) findViewById(R.id.branch);

		wsAddressBox = (ComboBox) findViewById(R.id.host);
		serviceDirBox = (ComboBox) findViewById(R.id.serverDir);

		wsAddressBox.setText(application.getStaticGlobalInfoInstance().getWsAddress());
	}

	/**
	 * Compares by branch name rather than id, so two branches with equal names count as unchanged;
	 * requires a valid selected position.
	 */
	public boolean isBranchChanged()
	{
		// 判断门店是否有更改
		int position = branchSpinner.getSelectedItemPosition();
		BranchInfoEntity branchEntity = branchList.get(position);
		String userBranchName = branchEntity.getBranchname();
		String currentBranchName = application.getStaticGlobalInfoInstance().getCurrentBranch();
		if (!userBranchName.equals(currentBranchName))
			return true;
		else
			return false;
	}

	public boolean isLoginUserChanged()
	{
		// 判断用户是否有更改
		int position = userSpinner.getSelectedItemPosition();
		// A position at or past the end of the list counts as a change. The userid is compared
		// with the stored current user id.
		if (position < userList.size())
		{
			LoginUserEntity entity = userList.get(position);
			String userClickId = entity.getUserid();
			String currentUserId = application.getStaticGlobalInfoInstance().getCurrentUserId();
			if (!userClickId.equals(currentUserId))
				return true;
			else
				return false;
		} else
		{
			return true;
		}
	}

	/**
	 * Compares the selected account set's full name with the global current company account set;
	 * requires a valid selected position.
	 */
	public boolean isOpinionChanged()
	{
		// 判断账套是否有更改
		int position = companySpinner.getSelectedItemPosition();
		ZtDbInfoEntity entity = companyList.get(position);
		String userZtName = entity.getFullname();
		String currentZtName = application.getStaticGlobalInfoInstance().getCurrentCompanyZt();
		if (!userZtName.equals(currentZtName))
			return true;
		else
			return false;
	}

	/**
	 * Returning restores the config from file before finishing, as the back key does.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.basisinfo_return:
				return_setData();
				exit();
				break;
			case R.id.resetBase: // 系统重置按钮
			{
				// The reset button only shows a dialog with the wait layout, dismissable by
				// touching outside.
				Dialog resetDialog = new AlertDialog.Builder(this).create();
				resetDialog.setCanceledOnTouchOutside(true);
				resetDialog.show();
				resetDialog.getWindow().setContentView(R.layout.wait);
				break;
			}
			// 更新服务器地址.
			case R.id.host_action:
			{
				String wsAddressinputValue = wsAddressBox.getText().toString();
				String serviceDirinputValue = serviceDirBox.getText().toString();
				// Builds the root from the untrimmed box texts, unlike applySettings, then starts
				// BranchListTask only for a valid selected account set with a non-null dbname.
				application.getStaticGlobalInfoInstance().setWsAddressRoot(
						"http://" + wsAddressinputValue + "/" + serviceDirinputValue);
				

				// 调用同步服务器提供的查询帐套信息接口
				int selectedPosition = companySpinner.getSelectedItemPosition();
				if (selectedPosition >= 0 && selectedPosition < companyList.size())
				{
					ZtDbInfoEntity zt = companyList.get(selectedPosition);
					String dbName = zt.getDbname();
					if (dbName != null)
					{
						BranchListTask btask = new BranchListTask(this);
						btask.execute(dbName);
					}
				}

				break;
			}
			// 刷新按钮
			case R.id.freshButton:
			{
				// Message 1 is also posted by onListener when the chosen directory differs from
				// the stored one.
				handler.sendEmptyMessage(1);
				break;
			}
			case R.id.branch_refresh:
			{
				if (branchList != null && branchList.size() > 0)
				{
					int selectedPosition = branchSpinner.getSelectedItemPosition();
					if (selectedPosition >= 0 && selectedPosition < branchList.size())
					{
						BranchInfoEntity zt = branchList.get(selectedPosition);
						Message message = new Message();
						Bundle bun = new Bundle();
						// The dbname comes from the company spinner's tag, not from companyList;
						// toString() throws if that tag is null.
						bun.putString("dbname", companySpinner.getTag().toString());
						bun.putString("branchId", zt.getBranchId() + "");
						message.setData(bun);
						message.what = 3;
						handler.sendMessage(message);
					}
				} else
				{
					DialogUtils.showToasShort(this, R.string.empty_userList);
				}
				break;
			}
			case R.id.freshTombol:
			{
				// Posts message 5 carrying the selected account set's dbname, or shows a toast
				// when the list is empty.
				if (companyList != null && companyList.size() > 0)
				{
					int selectedPosition = companySpinner.getSelectedItemPosition();
					if (selectedPosition >= 0 && selectedPosition < companyList.size())
					{
						ZtDbInfoEntity zt = companyList.get(selectedPosition);

						Message message = new Message();
						Bundle bun = new Bundle();
						bun.putString("dbname", zt.getDbname());
						message.setData(bun);
						message.what = 5;
						handler.sendMessage(message);
					}
				} else
				{
					DialogUtils.showToasShort(this, R.string.empty_ztList);
				}
				break;
			}
			default:
			{

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initView must run first, because setData uses the views and the application field that
		// initView sets.
		this.setContentView(R.layout.selectordernam);
		initView();
		setData();
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Id 0 shows the saving text and any other id shows the generic text; both dialogs block
		// cancelling and are shown before being returned.
		Dialog dialog = null;
		if (id == 0)
		{
			dialog = DialogUtils.creatDialog(this, R.string.WARNING, "正在保存配置，请耐心等待......");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		} else
		{
			dialog = DialogUtils.creatDialog(this, R.string.WARNING, "操作中，请耐心等待......");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back behaves like the return button and consumes the event; other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return_setData();
			exit();
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * @see com.cloud.qd.basis.ui.base.BaseActivity#onListener(java.lang.Object...)
	 */
	@Override
	public void onListener(Object... objects)
	{
		// A second argument that is null means a failed save and shows a toast; otherwise the
		// first argument is treated as the source View.
		if (objects != null)
		{
			if (objects.length >= 2 && objects[1] == null)
			{
				LongToast toast = LongToast.getInstance(this);
				toast.setText(R.string.toast_error_save_data);
				toast.show();
			} else
			{
				View v = (View) objects[0];
				switch (v.getId())
				{

					case R.id.serverDir:
					{
						// The index found among the option values picks the display name at the
						// same index, so a value at index 2 shows serviceDirNames[2]; a reload is
						// posted only when a stored directory exists and differs.
						if (serviceDirBox.getSelectOptionIndex(serviceDirValues) >= 0)
						{
							String selectedValue = serviceDirNames[serviceDirBox
									.getSelectOptionIndex(serviceDirValues)];
							serviceDirBox.setText(selectedValue);
							String orginal = application.getStaticGlobalInfoInstance().getServiceDir();
							if (orginal != null && !orginal.equals(selectedValue))
							{
								handler.sendEmptyMessage(1);
							}
						}
						break;
					}
					default:
						break;
				}
			}
		}

	}

	public void return_setData()
	{
		// Reloads config file 0 only when it exists; otherwise nothing is restored.
		ConfigManager init = new ConfigManager(application);
		if (init.fileIsExist(0))
			init.init(0);
	}

	/**
	 * 将门店信息逐条存入数据库.
	 */
	public boolean saveBranchList()
	{
		// Clears the branch table, then inserts each entry and stops at the first failed insert,
		// so rows before it stay; an empty list leaves the table empty and returns true.
		boolean saved = true;
		// 保存门店至数据库
		BranchDao branchDao = new BranchDao(application);
		branchDao.clearAllBranchData();
		for (int i = 0; i < branchList.size(); i++)
		{
			saved = branchDao.insertBranch(branchList.get(i));
			if (!saved)
			{
				break;
			}
		}
		return saved;
	}

	/**
	 * 保存配置信息.
	 */
	public void saveConfig()
	{
		// Checks company, then branch, then user: a null adapter, an empty adapter or a blank
		// selected item shows a toast and stops, and setLocalValue runs only when all three pass.
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> ztArrayAdapter = (ArrayAdapter<String>) companySpinner.getAdapter();
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> branchArrayAdapter = (ArrayAdapter<String>) branchSpinner.getAdapter();
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> usersArrayAdapter = (ArrayAdapter<String>) userSpinner.getAdapter();

		if (ztArrayAdapter == null || ztArrayAdapter.getCount() <= 0)
		{
			DialogUtils.showToasShort(this, R.string.empty_ztList);
		} else if (StringUtil.toTrim(ztArrayAdapter.getItem(companySpinner.getSelectedItemPosition()))
				.equals(""))
		{
			DialogUtils.showToasShort(this, R.string.empty_ztList);
		} else
		{
			if (branchArrayAdapter == null || branchArrayAdapter.getCount() <= 0)
			{
				DialogUtils.showToastLong(this, R.string.empty_branchList);
			} else if (StringUtil.toTrim(branchArrayAdapter.getItem(branchSpinner.getSelectedItemPosition()))
					.equals(""))
			{
				DialogUtils.showToastLong(this, R.string.empty_branchList);
			} else if (usersArrayAdapter == null || usersArrayAdapter.getCount() <= 0)
			{
				DialogUtils.showToastLong(this, R.string.empty_userList);
			} else if (StringUtil.toTrim(usersArrayAdapter.getItem(userSpinner.getSelectedItemPosition()))
					.equals(""))
			{
				DialogUtils.showToastLong(this, R.string.empty_userList);
			} else
			{

				// 判断如果有变化的话，参数存入配置文件，并调用清除数据的方法，如果没有变化，直接存入配置文件。
				setLocalValue();
			}
		}
	}

	/**
	 * 将用户信息逐条存入数据库.
	 */
	public boolean saveUserList()
	{
		// Same clear-then-insert pattern as saveBranchList, stopping at the first failed insert.
		boolean saved = true;
		LoginUserDao userDao = new LoginUserDao(application);
		userDao.clearAllUserData();
		for (int i = 0; i < userList.size(); i++)
		{
			saved = userDao.insertZt(userList.get(i));
			if (!saved)
			{
				break;
			}
		}
		return saved;
	}

	/**
	 * 将公司账套信息逐条存入数据库.
	 */
	public boolean saveZtList()
	{
		// Inserts each account set without clearing first and stops at the first failure; an empty
		// list returns true.
		boolean saved = true;
		// 保存已选账套至数据库
		ZtDao ztDao = new ZtDao(application);
		for (int i = 0; i < companyList.size(); i++)
		{
			saved = ztDao.insertZt(companyList.get(i));
			if (!saved)
			{
				break;
			}
		}
		return saved;
	}

	/**
	 * @see com.cloud.qd.basis.ui.base.BaseActivity#setData()
	 */
	@Override
	public void setData()
	{
		SettingsDao settingDao = new SettingsDao(application);
		// 第一行的第16、17项为可选的服务器地址
		Object op_settings = settingDao.selectOperateSettingsEntity();
		if (null != op_settings)
		{
			String[][] loginCompanyId = (String[][]) op_settings;
			// Needs at least 17 columns in row 0; two non-empty entries give two options, and one
			// empty entry leaves the other alone. When both are empty, the second branch runs and
			// sets one empty option.
			if (loginCompanyId.length > 0 && loginCompanyId[0].length >= 17)
			{
				String freeZdz1 = "";
				String freeZdz2 = "";
				if (loginCompanyId[0][15] != null && !loginCompanyId[0][15].equals("")) {
					freeZdz1 = loginCompanyId[0][15];
				}
				if (loginCompanyId[0][16] != null && !loginCompanyId[0][16].equals("")) {
					freeZdz2 = loginCompanyId[0][16];
				}
				if(!freeZdz1.equals("") && !freeZdz2.equals("")){
					wsAddressBox.setOption(new String[] {loginCompanyId[0][15], loginCompanyId[0][16]},
							this);
				}else if(freeZdz1.equals("")){
					wsAddressBox.setOption(new String[] {freeZdz2}, this);
				}else if(freeZdz2.equals("")){
					wsAddressBox.setOption(new String[] {freeZdz1}, this);
				}
				wsAddressBox.setText(application.getStaticGlobalInfoInstance().getWsAddress());
			}
		}
		String orginal = application.getStaticGlobalInfoInstance().getServiceDir();
		serviceDirNames = getResources().getStringArray(R.array.connect_dir_arrays_names);
		serviceDirValues = getResources().getStringArray(R.array.connect_dir_arrays_values);
		// The options show the values array, and when the stored directory equals a name at index
		// i, option i is selected.
		serviceDirBox.setOption(serviceDirValues, this);
		serviceDirBox.setText(orginal);
		for (int i = 0; i < serviceDirNames.length; i++)
		{
			if (serviceDirNames[i].equals(orginal))
			{
				serviceDirBox.setSelectOption(i);
				serviceDirBox.setText(orginal);
				break;
			}
		}

		// The handler is created here, so any loader posting messages must run after this point,
		// as initList below does.
		handler = new SettingsHandler(this);

		companySpinner.setOnItemSelectedListener(new DbSpinnerListener(this));

		branchSpinner.setOnItemSelectedListener(new BranchSpinnerListener(this));

		firstLogin = getIntent().getBooleanExtra("isFirstLogin", false);

		if (firstLogin)
		{
			// 第一次登陆，直接进入配置界面，加载指定帐套和门店
			DialogUtils.showToasShort(this, R.string.complete_coopeartion);

		} else
		{
			initList();
		}
		// Restores the host text after the option setup and list loading above.
		wsAddressBox.setText(application.getStaticGlobalInfoInstance().getWsAddress());
	}

	/**
	 * 保存当前item选择值。
	 */
	public void setLocalValue()
	{

		// Collects a tag for each changed part: host and directory compared ignoring case, account
		// set by full name, branch by name, user by id. If only branch and user changed, the text
		// is "<门店>、<用户名>".
		String inputHost = StringUtil.toTrim(wsAddressBox.getText().toString());
		
		String serviceDirinputValue = serviceDirBox.getText().toString();
		
		int companyindex = companySpinner.getSelectedItemPosition();
		ZtDbInfoEntity zent = companyList.get(companyindex);
		String userInputZT = zent.getFullname();
		String currentZT = application.getStaticGlobalInfoInstance().getCurrentCompanyZt();
		
		int branchindex = branchSpinner.getSelectedItemPosition();
		BranchInfoEntity entity = branchList.get(branchindex);
		String userBranchName = entity.getBranchname();
		String userBranchId = entity.getBranchId() + "";
		String currentBranchName = application.getStaticGlobalInfoInstance().getCurrentBranch();
		
		int userindex = userSpinner.getSelectedItemPosition();
		LoginUserEntity uEntity = userList.get(userindex);
		String userid = uEntity.getUserid();
		String etypeid = uEntity.getEtypeid();
		String currentUserId = application.getStaticGlobalInfoInstance().getCurrentUserId();
		String currentCompanyHost = application.getStaticGlobalInfoInstance().getWsAddress();
		String currentServiceDir = application.getStaticGlobalInfoInstance().getServiceDir();
		String waringMessageContent = "";
	
		if (!inputHost.equalsIgnoreCase(currentCompanyHost))
		{
			waringMessageContent = waringMessageContent + "<服务器地址>、";
		}
		// The directory counts as changed if its version type (name index, or 2 when unmatched)
		// differs from the stored version type, or if its text differs.
		if((serviceDirBox.getSelectOptionIndex(serviceDirNames) < 0 ? 2 : serviceDirBox.getSelectOptionIndex(serviceDirNames)) != application.getStaticGlobalInfoInstance().getVersion_type() || !serviceDirinputValue.equalsIgnoreCase(currentServiceDir))
		{
			waringMessageContent = waringMessageContent + "<目录>、";
		}	
		if (!userInputZT.equals(currentZT))
		{
			waringMessageContent = waringMessageContent + "<账套>、";

		}
		if (!userBranchName.equals(currentBranchName))
		{
			waringMessageContent = waringMessageContent + "<门店>、";
		}
		if (!userid.equals(currentUserId))
		{
			waringMessageContent = waringMessageContent + "<用户名>";

		}

		String updatedate = application.getStaticGlobalInfoInstance().getSystemUpdateDate();
		// With changes and a non-empty update date, the user must confirm; with changes and an
		// empty date, ClearDataTask runs with true at once; with no changes it runs with false.
		if (waringMessageContent.length() > 0 && updatedate.length() > 0)
		{
			String waringMessageTitle = "一级警告：";
			waringMessageTitle = waringMessageTitle + waringMessageContent + " 配置改变，为保证原用户数据安全，程序即将清除原来所有本地数据，是否继续？？";
			Dialog waringDialog = DialogUtils.creatDialog(this, R.string.clear_data_warning, waringMessageTitle);
			DialogUtils.addDialogButtons(waringDialog, new int[] { DialogInterface.BUTTON_POSITIVE,
					DialogInterface.BUTTON_NEGATIVE }, new int[] { R.string.confirm, R.string.cancle },
					confirmListener);
			waringDialog.show();
		} else if (waringMessageContent.length() > 0)
		{
			ClearDataTask clearDataTask = new ClearDataTask(this);
			clearDataTask.execute(true);
		} else
		{
			ClearDataTask clearDataTask = new ClearDataTask(this);
			clearDataTask.execute(false);
		}
	}
}
