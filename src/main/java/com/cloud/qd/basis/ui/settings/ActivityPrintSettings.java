/*
 * Lets the user configure printing: a print mode, a printer address and manager choice, and the
 * ticket settings. The mode, address and manager position go into the "onesunsoft" shared
 * preferences under printway, printip and printmanager. Ticket count, barcode flag, printer type,
 * font size, backline and a list of printer entries go into a PrintConfigEntity saved through
 * SettingsDao. onCreate runs initView, which ends by reading the preferences in setSpinnerPrint,
 * and then setData, which loads the config. Spinner changes arrive in onListener and update
 * printWay, which onClick reads to choose how to save; mode 1 can only be saved after a connection
 * test whose IP still matches the input field.
 */
package com.cloud.qd.basis.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.widget.MySpinner;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.PrintConfigEntity;
import com.cloud.qd.basis.datainfo.entity.PrintSettingEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;

import java.net.Socket;
import java.util.Vector;

/**
 * 打印机配置界面
 *
 */
public class ActivityPrintSettings extends BaseActivity {

	/**
	 * Handles every registered click by view id, including saving, connection testing, adding a
	 * printer entry and font size hint toggling.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_back_image:
				exit();
				break;
			case R.id.ok_btn:
			// Modes 0 and 2 store only the mode and then fall through to validating and saving the
			// ticket config below; mode 1 stores the address and manager and leaves without
			// touching the config.
			if(printWay==0){
				Context ctx = contextHolder.getContext();
				SharedPreferences preferences = ctx
						.getSharedPreferences(
								"onesunsoft",
								ctx.MODE_PRIVATE);
				Editor editor = preferences.edit();
				editor.putInt("printway", 0);
				editor.commit();
			}else if (printWay == 2) {
				Context ctx = contextHolder.getContext();
				SharedPreferences preferences = ctx
						.getSharedPreferences(
								"onesunsoft",
								ctx.MODE_PRIVATE);
				Editor editor = preferences.edit();
				editor.putInt("printway", 2);
				editor.commit();
			}else if (printWay == 1 && connectState == 0 && ipEdit.getText().toString().equals(testedIp)) {
				Context ctx = contextHolder.getContext();
				SharedPreferences preferences = ctx
						.getSharedPreferences(
								"onesunsoft",
								ctx.MODE_PRIVATE);
				Editor editor = preferences.edit();
				editor.putInt("printway", 1);
				editor.putString("printip", ipEdit.getText().toString());
				editor.putInt("printmanager", managerSpinner.getSelectItemPosition());
				editor.commit();
				DialogUtil.showToasShort(ActivityPrintSettings.this, R.string.save_success);
				exit();
				break;
			}else if(printWay == 1){
				DialogUtil.showToasShort(this, "没有设置后台连接");
				return;
			}
			String quantityStr = ticketCountEdit.getText().toString();
			if (TextUtils.isEmpty(quantityStr)) {
				DialogUtil.showToastLong(this,
						"请输入小票打印张数！");
				return;
			}

			// Only 1 to 3 tickets are accepted; for input "5" the field is reset to "3", a hint is
			// shown and nothing is saved, so the user must press OK again.
			int quantity = Integer.valueOf(quantityStr);
			if (quantity > 3) {
				ticketCountEdit.setText(String.valueOf(3));
				DialogUtil.showToastLong(this,
						getString(R.string.print_ticket_count_hint_too_many,
								3));
				return;
			}
			if (quantity < 1) {
				ticketCountEdit.setText(String.valueOf(1));
				DialogUtil.showToastLong(this,
						getString(R.string.print_ticket_count_hint,
								1));
				return;
			}
			boolean barcodeChecked = barcodeCheck.isChecked();
			config.setPrint_num(quantity);
			config.setIsprintbarcode(barcodeChecked ? 1 : 0);

			// A checked yellow-ticket radio stores printer type 0 and anything else stores 1; font
			// size follows the same pattern with the normal size as 0.
			boolean printerTypeChecked = printerTypeRadio.isChecked();
			config.setPrinterType(printerTypeChecked ? 0 : 1);
			boolean fontSizeChecked = fontSizeRadio.isChecked();
			config.setFontsize(fontSizeChecked ? 0 : 1);
			int backlinePosition = backlineSpinner.getSelectItemPosition();
			// Spinner positions 0 to 5 are stored as backline 1 to 6, for example position 2
			// becomes 3; setData subtracts 1 when restoring.
			config.setBackline(backlinePosition + 1);
			boolean updateResult = new SettingsDao(contextHolder)
					.insertPrintSettingsEntity(config);
			// If the insert reports failure the screen stays open with no message.
			if (updateResult) {
				DialogUtil.showToasShort(this, R.string.save_success);
				exit();
			}

			break;
			case R.id.connectBtn:
				// connectState becomes 1 and testedIp takes the current text before any result is
				// known, so a previous pass no longer counts; the test task runs only when ipCheck
				// returns 0, otherwise a status message is shown.
				new Thread(new SocketServerTask(this)).start();
				connectState = 1;
				testedIp = ipEdit.getText().toString();
				if(ipCheck(ipEdit.getText().toString())!=0){
					ipStatusText.setText("请输入正确的ip地址");
				}else{
					new ConnectTestTask(this).execute(0);
				}
				break;
			case R.id.confirmBtn:
				// Same save as the mode 1 branch of OK, but a failed or stale test gets a
				// connect-failure toast.
				if (connectState == 0 && ipEdit.getText().toString().equals(testedIp)) {
					Context ctx = contextHolder.getContext();
					SharedPreferences preferences = ctx
							.getSharedPreferences(
									"onesunsoft",
									ctx.MODE_PRIVATE);
					Editor editor = preferences.edit();
					editor.putInt("printway", 1);
					editor.putString("printip", ipEdit.getText().toString());
					editor.putInt("printmanager", managerSpinner.getSelectItemPosition());
					editor.commit();
					DialogUtil.showToasShort(ActivityPrintSettings.this, R.string.save_success);
					exit();
				}else {
					DialogUtil.showToasShort(ActivityPrintSettings.this, R.string.ipconnect_fail);
				}
				break;
			case R.id.id_add_image:
				// The new blank entry goes into the same vector held by config, so it is saved
				// with the next OK.
				PrintSettingEntity printSettingEntity = new PrintSettingEntity();
				entities.addElement(printSettingEntity);
				entityAdapter.setData(entities);
				config.setVector(entities);
				break;
			case R.id.fontSize:
				// The font size hint is visible only while the large font option is selected.
				fontSizeHint.setVisibility(View.GONE);
				break;
			case R.id.fontSizeLarge:
				fontSizeHint.setVisibility(View.VISIBLE);
				break;
		}
	}


	@Override
	public void onListener(Object... args) {
		super.onListener(args);
		View child = (View) args[0];
		int position = (Integer) args[1];
		switch (child.getId()) {
			case R.id.printTypeSpinner:
				// Modes 0 and 2 show the network layout and the add button; mode 1 shows the local
				// layout with the IP input instead.
				if (position == 0) {
					printWay = 0;
					networkLayout.setVisibility(View.VISIBLE);
					printButton.setVisibility(View.VISIBLE);
					localLayout.setVisibility(View.GONE);
				} else if (position == 1) {
					printWay = 1;
					networkLayout.setVisibility(View.GONE);
					printButton.setVisibility(View.GONE);
					localLayout.setVisibility(View.VISIBLE);
				}else if (position == 2) {
					printWay = 2;
					networkLayout.setVisibility(View.VISIBLE);
					printButton.setVisibility(View.VISIBLE);
					localLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.managerSpinner:
				break;
			// Backline changes need no action here because the position is read when OK is
			// pressed.
			case R.id.line:
				switch (position) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					default:
						break;
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// contextHolder must be set before initView, because setSpinnerPrint reads preferences
		// through it.
		contextHolder = app;
		setContentView(R.layout.activity_print_settings);
		initView();
		setData();

	}

	String printAddress;

	public static int ipCheck(String text) {
		if (text != null && !text.isEmpty()) {
			// for ip v4
			String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\."
					+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
					+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
					+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
			if (text.matches(regex)) {
				return 0;
			} else {
				return 1;
			}
		} else {
			return 2;
		}
	}


	@Override
	public void initView() {
		findViewById(R.id.id_back_image).setOnClickListener(this);
		findViewById(R.id.ok_btn).setOnClickListener(this);
		findViewById(R.id.id_add_image).setOnClickListener(this);
		barcodeCheck = (CheckBox) findViewById(R.id.barcode);
		entityList = (ListView) findViewById(R.id.list_item);
		ticketCountEdit = (EditText) findViewById(R.id.ticketCount);
		printerTypeRadio = (RadioButton) findViewById(R.id.yellow_ticket_radio);
		printerTypeRadioAlt = (RadioButton) findViewById(R.id.white_ticket_radio);

		fontSizeRadio = (RadioButton) findViewById(R.id.fontSize);
		fontSizeRadio.setOnClickListener(this);
		fontSizeRadioLarge = (RadioButton) findViewById(R.id.fontSizeLarge);
		fontSizeRadioLarge.setOnClickListener(this);

		printWaySpinner = (MySpinner) findViewById(R.id.printTypeSpinner);
		// The third print mode is offered only when Build.HOST equals "newland", so position 2
		// cannot be picked on other devices.
		if("newland".equals(Build.HOST)){
			printWaySpinner.setMyOption(new String[] { getString(R.string.local_printer),
					getString(R.string.cloud_printer),getString(R.string.other_printer_funkey)}, this);
		}else{
			printWaySpinner.setMyOption(new String[] { getString(R.string.local_printer),
					getString(R.string.cloud_printer)}, this);
		}
		// The id is set after setMyOption so that onListener can identify which spinner reported a
		// selection.
		printWaySpinner.setId(R.id.printTypeSpinner);
		backlineSpinner = (MySpinner) findViewById(R.id.line);
		backlineSpinner.setMyOption(new String[]{getString(R.string.selectprintnumline1),getString(R.string.selectprintnumline2),getString(R.string.selectprintnumline3),
				getString(R.string.selectprintnumline4),getString(R.string.selectprintnumline5),getString(R.string.selectprintnumline6)},this);
		backlineSpinner.setId(R.id.line);
		printButton = (Button) findViewById(R.id.id_add_image);
		localLayout = (LinearLayout) findViewById(R.id.local_layout);
		networkLayout = (LinearLayout) findViewById(R.id.network_layout);
		connectButton = (Button) findViewById(R.id.connectBtn);
		confirmButton = (Button) findViewById(R.id.confirmBtn);
		connectButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		ipEdit = (EditText) findViewById(R.id.ipInput);
		ipStatusText = (TextView) findViewById(R.id.ipStatus);
		managerSpinner = (MySpinner) findViewById(R.id.managerSpinner);
		// The selected position, not the label text, is stored as printmanager.
		managerSpinner.setMyOption(new String[] { "万象天龙打印管理器", "任我行打印管理器"}, this);
		managerSpinner.setId(R.id.managerSpinner);

		fontSizeHint = (TextView) findViewById(R.id.fontSizeHint);
		setSpinnerPrint();
	}

	@Override
	public void setData() {
		// entities is taken from the loaded config, so the adapter, the config and add actions all
		// work on one vector.
		config = new SettingsDao(contextHolder)
				.selectPrintSettingsEntity();
		entities = config.getVector();
		entityAdapter = new PrintSettingAdapter(this, entities);
		entityList.setAdapter(entityAdapter);
		entityList.setOnItemLongClickListener(new GoodsLongClickListener(this));
		ticketCountEdit.setText(config.getPrint_num() + "");
		barcodeCheck.setChecked((config.getIsprintbarcode() == 1) ? true : false);
		if (config.getPrinterType() == 0) {
			printerTypeRadio.setChecked(true);
			printerTypeRadioAlt.setChecked(false);
		} else {
			printerTypeRadio.setChecked(false);
			printerTypeRadioAlt.setChecked(true);
		}

		if (config.getFontsize() == 0) {
			fontSizeRadio.setChecked(true);
			fontSizeRadioLarge.setChecked(false);
		} else {
			fontSizeRadio.setChecked(false);
			fontSizeRadioLarge.setChecked(true);
		}
		int backline  = config.getBackline();
		// Reverses the +1 applied on save, turning stored backline 1 to 6 back into positions 0 to
		// 5.
		backlineSpinner.setSelectItemPosition(backline-1);
		// The watcher is attached after the count is filled in, so the initial setText does not
		// trigger it.
		ticketCountEdit.addTextChangedListener(new QuantityTextWatcher(this));
	}

	public void setSpinnerPrint() {
		Context ctx = contextHolder.getContext();
		SharedPreferences preferences = ctx
				.getSharedPreferences(
						"onesunsoft",
						ctx.MODE_PRIVATE);
		// Defaults when nothing is stored are mode 0, an empty IP and manager position 0.
		int print = preferences.getInt("printway",0);
		String ip = preferences.getString("printip", "");
		int managerId = preferences.getInt("printmanager", 0);
		managerSpinner.setSelectItemPosition(managerId);
		ipEdit.setText(ip);
		// Visibility and printWay are set directly below rather than relying on onListener, using
		// the same mapping as onListener.
		printWaySpinner.setSelectItemPosition(print);
		if (print == 0) {
			printWay = 0;
			networkLayout.setVisibility(View.VISIBLE);
			printButton.setVisibility(View.VISIBLE);
			localLayout.setVisibility(View.GONE);
		} else if (print == 1) {
			printWay = 1;
			networkLayout.setVisibility(View.GONE);
			printButton.setVisibility(View.GONE);
			localLayout.setVisibility(View.VISIBLE);
		}else if (print == 2) {
			printWay = 2;
			networkLayout.setVisibility(View.VISIBLE);
			printButton.setVisibility(View.VISIBLE);
			localLayout.setVisibility(View.GONE);
		}
	}

	public Dialog dialog;
	/**
	 * Current print mode 0, 1 or 2, set by setSpinnerPrint and onListener and read by onClick to
	 * pick the save path.
	 */
	private int printWay;

	/**
	 * Asks for confirmation before removing the entry at position; the OK button hands that
	 * position to DeleteItemDialogListener and Cancel uses DismissDialogListener.
	 */
	public void toDeleteGoods(int position) {
		dialog = DialogUtil.creatDialog(this, R.string.prompt,
				R.string.delete_printer_sure_title);
		DialogUtil.addDialogButton(dialog, -1, R.string.dialog_ok_button,
				new DeleteItemDialogListener(this, position));

		DialogUtil.addDialogButton(dialog, -2,
				R.string.dialog_cancel_button, new DismissDialogListener(this));
		dialog.show();
	}

	@Override
	public void exit() {
		this.finish();
	}

	private Button printButton;
	private ListView entityList;
	EditText ticketCountEdit;
	private CheckBox barcodeCheck;
	private RadioButton printerTypeRadio;
	private RadioButton printerTypeRadioAlt;
	private RadioButton fontSizeRadio;
	private RadioButton fontSizeRadioLarge;
	private LinearLayout networkLayout;

	/**
	 * 打印配置实体类
	 */
	private PrintConfigEntity config = new PrintConfigEntity();

	/**
	 * Shared with config and entityAdapter, so changes to it show in the list and are saved with
	 * the config.
	 */
	Vector<PrintSettingEntity> entities = new Vector<PrintSettingEntity>();

	PrintSettingAdapter entityAdapter;

	private LinearLayout localLayout;
	private MySpinner printWaySpinner;
	private MySpinner backlineSpinner;
	TextView ipStatusText;

	private Button connectButton;
	private Button confirmButton;

	EditText ipEdit;
	MySpinner managerSpinner;

	MyApplication contextHolder;
	Socket socket;
	// 0 after a successful connection test
	int connectState=1;
	// address that the latest connection test was started for
	private String testedIp;
	Handler handler = new Handler();
	private TextView fontSizeHint;
}
