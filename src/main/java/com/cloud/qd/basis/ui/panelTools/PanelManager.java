/*
 * Keeps one shared panel per application and shows it as a focusable popup at the bottom of the
 * calling activity. showPanel resets all per-show state and inflates either a keyboard layout or a
 * search layout. It then wires small listener classes that hold this manager and read or write its
 * package fields. A search goes through serchSQL, which fills the list field for the current type
 * and posts message 200 to the RefreshHandler. For a given list, upShow picks the adapter by
 * searchType. showPanel must run first, because serchSQL and upShow need searchType and gridView.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.MyConst;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.dao.AtypeDao;
import com.cloud.qd.basis.dao.BatchNumDao;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.dao.DepartmentDao;
import com.cloud.qd.basis.dao.EmployeeDao;
import com.cloud.qd.basis.dao.LoginUserDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.dao.StockCheckDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.taskinput.Activity_TaskInputDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_TaskInputOrderDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_rejectgoods_input;
import com.cloud.qd.basis.ui.taskinput.Activity_rejectgoods_sell;
import com.cloud.qd.basis.ui.taskinput.Activity_sellChangeDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_sellDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_sellOrderDetail;
import com.cloud.view.basis.util.OptionSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择面板：商品、往来单位、仓库、经手人、部门、账户、登录用户、批次/生产日期的搜索列表，以及数字/字母键盘。
 * 结果经 OptionSelectListener.onListener(目标控件, 选中数据) 返回调用者；多选商品经 resultListener.onListener(resultKey, resultValue)。
 */
public class PanelManager {
	/**
	 * There is a single instance, rebuilt whenever getInstance is called with a different
	 * application object, so its DAOs always belong to that application.
	 */
	private static PanelManager instance;
	private final MyApplication app;

	/**
	 * Both are set to the calling context in showPanel, so single results and multi-select results
	 * reach the same object.
	 */
	OptionSelectListener listener, resultListener;
	View targetView;
	SEARCH_TYPE searchType;
	/**
	 * There is one list per search type. serchSQL replaces only the list for the current type, so
	 * the other lists keep whatever they held from earlier searches.
	 */
	List ptypeList, stockList, employeeList, departmentList, btypeList, atypeList, userList, batchList;
	/**
	 * pageIndex is one more than the last page passed to serchSQL. Both values go back to 1 on
	 * every showPanel.
	 */
	int pageIndex = 1, level = 1;
	/**
	 * parentType is the four-letter text "null", not a null reference.
	 */
	String parentId = "", parentType = "null";
	Object[] searchArgs;
	/**
	 * For multi-select, resultKey is the target view and resultValue is the list that selectPtype
	 * toggles. Both are replaced on every show.
	 */
	Object resultKey, resultValue;
	boolean batchMode;
	PtypeDao ptypeDao;
	StockCheckDao stockDao;
	EmployeeDao employeeDao;
	DepartmentDao departmentDao;
	BtypeDao btypeDao;
	AtypeDao atypeDao;
	LoginUserDao loginUserDao;
	BatchNumDao batchNumDao;
	EditText searchEdit, inputEdit;
	View clearButton, panelView;
	int width, height;
	Context context;
	KeyboardView keyboardView;
	Keyboard keyboardNormal, keyboardShifted;
	boolean shifted, shiftEnabled;
	ProductTypeAdapter stateHandler;
	GridView gridView;
	PopupWindow popup;
	/**
	 * This is created when the field is initialized, so messages can be posted even before the
	 * first showPanel.
	 */
	final RefreshHandler handler = new RefreshHandler(this);

	private PanelManager(MyApplication app) {
		this.app = app;
		ptypeDao = new PtypeDao(app);
		stockDao = new StockCheckDao(app);
		employeeDao = new EmployeeDao(app);
		departmentDao = new DepartmentDao(app);
		btypeDao = new BtypeDao(app);
		atypeDao = new AtypeDao(app);
		loginUserDao = new LoginUserDao(app);
		batchNumDao = new BatchNumDao(app);
	}

	/**
	 * Comparing the application by reference means a new application object gets fresh DAOs, while
	 * repeated calls with the same one share state.
	 */
	public static PanelManager getInstance(MyApplication app) {
		if (instance == null || instance.app != app)
			instance = new PanelManager(app);
		return instance;
	}

	/**
	 * 显示面板；args：商品为(仓库ID, 仓库名)，序列号为(商品ID[, 仓库ID], 仓库名)，批次为(商品ID, 仓库ID)。
	 */
	public void showPanel(BaseActivity activity, Context context, SEARCH_TYPE searchType, View targetView, Object... args) {
		// A null type shows nothing and leaves any open popup as it was.
		if (searchType == null) return;
		// Any popup that is already showing is closed first, so only one panel is visible at a
		// time.
		dismissPanel();
		this.context = context;
		// The context must implement OptionSelectListener, or this cast throws ClassCastException.
		listener = resultListener = (OptionSelectListener) context;
		this.searchType = searchType;
		this.targetView = targetView;
		searchArgs = args;
		resultKey = targetView;
		// Each show starts with an empty selection list, so selections never carry over from the
		// previous panel.
		resultValue = new ArrayList<PtypeEntity>();
		pageIndex = level = 1;
		parentId = "";
		parentType = "null";
		// Only SEARCH_GOODS_BATCHNUM sets batchMode. Together with SEARCH_GOODS_PRODUCETIME it
		// also decides whether the date button is shown.
		batchMode = searchType == SEARCH_TYPE.SEARCH_GOODS_BATCHNUM;
		shifted = false;
		// Four types show a keyboard instead of a search list. Only the two English batch and
		// serial types allow shifting.
		boolean keyboard = searchType == SEARCH_TYPE.NUMBER || searchType == SEARCH_TYPE.NEGATIVE_NUMBER
				|| searchType == SEARCH_TYPE.ENGLIST_NUMBER_BATCHNUM || searchType == SEARCH_TYPE.ENGLIST_NUMBER_SERIALNUM;
		if (keyboard) {
			panelView = View.inflate(activity, R.layout.keypanel, null);
			inputEdit = (EditText) panelView.findViewById(R.id.info);
			keyboardView = (KeyboardView) panelView.findViewById(R.id.keyboard_view);
			shiftEnabled = searchType == SEARCH_TYPE.ENGLIST_NUMBER_BATCHNUM || searchType == SEARCH_TYPE.ENGLIST_NUMBER_SERIALNUM;
			// English types get the letter layout, NUMBER gets the digit layout, and
			// NEGATIVE_NUMBER falls through to the negative-number layout.
			keyboardNormal = new Keyboard(activity, shiftEnabled ? R.xml.english : searchType == SEARCH_TYPE.NUMBER ? R.xml.figure : R.xml.negativenumber);
			// Without shift, the shifted keyboard is the same object as the normal one, so a
			// switch to it changes nothing on screen.
			keyboardShifted = shiftEnabled ? new Keyboard(activity, R.xml.upperenglish) : keyboardNormal;
			keyboardView.setKeyboard(keyboardNormal);
			keyboardView.setPreviewEnabled(false);
			keyboardView.setOnKeyboardActionListener(new KeyboardKeyListener(this));
			panelView.findViewById(R.id.action).setOnClickListener(new InputConfirmClickListener(this));
		} else {
			panelView = View.inflate(activity, R.layout.panleselect, null);
			((TextView) panelView.findViewById(R.id.serchinfo)).setText(MyConst.getSearchTitle(searchType));
			searchEdit = (EditText) panelView.findViewById(R.id.serch);
			clearButton = panelView.findViewById(R.id.imgbtn_panleselect);
			gridView = (GridView) panelView.findViewById(R.id.gv_member);
			// Multi-select and barcode search hide the cancel button and show the confirm and
			// confirm-back buttons. All other searches do the reverse.
			boolean multi = searchType == SEARCH_TYPE.SEARCH_GOODS_MULTI || searchType == SEARCH_TYPE.SEARCH_GOODS_BARCODE;
			boolean date = batchMode || searchType == SEARCH_TYPE.SEARCH_GOODS_PRODUCETIME;
			clearButton.setOnClickListener(new ClearClickListener(this));
			// The watcher is attached before the barcode text is filled in below, so that setText
			// already reaches it.
			searchEdit.addTextChangedListener(new SearchTextWatcher(this));
			gridView.setOnItemClickListener(new SearchItemClickListener(this));
			panelView.findViewById(R.id.buttondate).setOnClickListener(new DateConfirmClickListener(this));
			panelView.findViewById(R.id.buttondate).setVisibility(date ? View.VISIBLE : View.GONE);
			panelView.findViewById(R.id.panel_back).setOnClickListener(new ParentBackClickListener(this));
			panelView.findViewById(R.id.panel_cancel).setOnClickListener(new CloseUnlessMultiClickListener(this));
			panelView.findViewById(R.id.panel_cancel).setVisibility(multi ? View.GONE : View.VISIBLE);
			panelView.findViewById(R.id.panel_sure).setOnClickListener(new ConfirmSelectClickListener(this));
			panelView.findViewById(R.id.panel_sure).setVisibility(multi ? View.VISIBLE : View.GONE);
			panelView.findViewById(R.id.panel_sureback).setOnClickListener(new MultiOrBarcodeClickListener(this));
			panelView.findViewById(R.id.panel_sureback).setVisibility(multi ? View.VISIBLE : View.GONE);
			// The clear button always starts hidden.
			clearButton.setVisibility(View.GONE);
			// 条码搜索：调用者把条码存在 Activity 的 tag 中
			if (searchType == SEARCH_TYPE.SEARCH_GOODS_BARCODE || searchType == SEARCH_TYPE.SEARCH_GOODS_SERIALNUM_BARCODE)
				searchEdit.setText(activity.getTag() == null ? "" : activity.getTag().toString());
			else
				serchSQL("", 0);
		}
		// The size listener is registered before the popup is created, so it sees the first layout
		// of the panel.
		panelView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this));
		// The popup spans the full width, wraps its height, and is focusable, so the search field
		// and keyboard can take input.
		popup = new PopupWindow(panelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Missing, short, or null arguments all become "". For example, with args (warehouse ID,
	 * warehouse name), arg(2) is "".
	 */
	private String arg(int i) {
		return searchArgs != null && searchArgs.length > i && searchArgs[i] != null ? searchArgs[i].toString() : "";
	}

	/**
	 * 按关键字搜索当前类型的数据，page 为页号（每页 500 行），然后刷新列表。
	 */
	public void serchSQL(String key, int page) {
		// If nothing has been shown yet, or a keyboard panel is open, gridView is null and the
		// search is skipped.
		if (searchType == null || gridView == null) return;
		// Pages are 0-based here. For example, page 2 gives start 1000 and sets pageIndex to 3.
		pageIndex = page + 1;
		int start = page * 500;
		switch (searchType) {
		case SEARCH_EMPLOYEE:
			employeeList = employeeDao.GetEmployeeEntityList(key, start, 500);
			break;
		case SEARCH_DEPARTMENT:
			departmentList = departmentDao.GetDepartmentEntityList(key, start, 500);
			break;
		case SEARCH_COMPANY: {
			// By default, business units of all three type codes are searched. The calling
			// activity or a tag of "10" or "11" on the target narrows the set. The activity check
			// runs first, so it wins over the tag.
			int[] typeIds = new int[]{10, 11, 12};
			Object tag = targetView == null ? null : targetView.getTag();
			if (listener instanceof Activity_rejectgoods_input || listener instanceof Activity_TaskInputOrderDetail
					|| listener instanceof Activity_TaskInputDetail || "10".equals(String.valueOf(tag)))
				typeIds = new int[]{10};
			else if (listener instanceof Activity_rejectgoods_sell || listener instanceof Activity_sellOrderDetail
					|| listener instanceof Activity_sellDetail || "11".equals(String.valueOf(tag)))
				typeIds = new int[]{11, 12};
			btypeList = btypeDao.GetBtypeEntityList(key, start, 500, typeIds);
			break;
		}
		case SEARCH_STOCK:
		case SEARCH_STOCK_TRANSFERS:
			// Both warehouse cases use the same query. The last argument is true only for
			// SEARCH_STOCK.
			stockList = stockDao.GetStockEntityList(key, start, 500, searchType == SEARCH_TYPE.SEARCH_STOCK);
			break;
		case SEARCH_GOODS_SINGLE_NUMBER:
		case SEARCH_GOODS_MULTI:
		case SEARCH_GOODS_SINGLE_NAME: {
			// The sales entry activities use the plain goods query. Every other caller uses the
			// ForService variant. Both take the warehouse ID and name from the args.
			boolean sales = listener instanceof Activity_sellOrderDetail || listener instanceof Activity_sellDetail
					|| listener instanceof Activity_sellChangeDetail || listener instanceof Activity_rejectgoods_sell;
			ptypeList = sales ? ptypeDao.GetPtypeEntityList(key, start, 500, arg(0), arg(1))
					: ptypeDao.GetPtypeEntityListforService(key, start, 500, arg(0), arg(1));
			break;
		}
		case SEARCH_GOODS_BARCODE:
			// This runs the barcode query with the same warehouse arguments as the goods search.
			ptypeList = ptypeDao.GetPtypeEntityByBarcodeList(key, start, 500, arg(0), arg(1));
			break;
		case SEARCH_GOODS_SERIALNUM:
		case SEARCH_GOODS_SERIALNUM_BARCODE:
			// (商品ID, 仓库ID, 仓库名) 或 (商品ID, 仓库名)
			ptypeList = ptypeDao.GetPtypeEntityListBySerial(key, start, 500, arg(0),
					searchArgs != null && searchArgs.length > 2 ? arg(1) : "", "");
			break;
		case SEARCH_ACCOUNT:
			atypeList = atypeDao.GetAtypeEntityList(key, start, 500);
			break;
		case SEARCH_LOGINUSER:
			userList = loginUserDao.GetUserList(key, start, 500);
			break;
		case SEARCH_GOODS_BATCHNUM:
			// Both batch queries take (goods ID, warehouse ID) from the args, packed into an
			// Object array.
			batchList = batchNumDao.GetBatchNumEntityList(key, start, 500, new Object[]{arg(0), arg(1)});
			break;
		case SEARCH_GOODS_PRODUCETIME:
			batchList = batchNumDao.GetBatchNumEntityList_producetime(key, start, 500, new Object[]{arg(0), arg(1)});
			break;
		default:
			break;
		}
		// The refresh is posted rather than run here. It happens even for types with no matching
		// case, and then no list was changed.
		sendMessage(200, null);
	}

	/**
	 * 用当前类型的适配器显示列表。
	 */
	public void upShow(List list) {
		if (gridView == null) return;
		// The field is cleared first, so that stateHandler is non-null only while a goods adapter
		// is on the grid.
		stateHandler = null;
		switch (searchType) {
		case SEARCH_EMPLOYEE:
			gridView.setAdapter(new EmployeeAdapter(gridView, context, list));
			break;
		case SEARCH_DEPARTMENT:
			gridView.setAdapter(new DepartmentAdapter(context, list));
			break;
		case SEARCH_COMPANY:
			gridView.setAdapter(new BtypeGridAdapter(gridView, context, list));
			break;
		case SEARCH_STOCK:
		case SEARCH_STOCK_TRANSFERS:
			gridView.setAdapter(new StockGridAdapter(gridView, context, list));
			break;
		case SEARCH_ACCOUNT:
			gridView.setAdapter(new AtypeGridAdapter(gridView, context, list));
			break;
		case SEARCH_LOGINUSER:
			gridView.setAdapter(new LoginUserAdapter(gridView, context, list));
			break;
		case SEARCH_GOODS_BATCHNUM:
		case SEARCH_GOODS_PRODUCETIME:
			gridView.setAdapter(new BatchNumAdapter(gridView, app, list));
			break;
		default:
			// Every goods search type lands here. Multi-select is on for SEARCH_GOODS_MULTI and
			// SEARCH_GOODS_BARCODE, and serial selection is on for the two serial types.
			stateHandler = new ProductTypeAdapter(gridView, app, list,
					searchType == SEARCH_TYPE.SEARCH_GOODS_MULTI || searchType == SEARCH_TYPE.SEARCH_GOODS_BARCODE);
			stateHandler.setSelectSerial(searchType == SEARCH_TYPE.SEARCH_GOODS_SERIALNUM
					|| searchType == SEARCH_TYPE.SEARCH_GOODS_SERIALNUM_BARCODE);
			gridView.setAdapter(stateHandler);
			break;
		}
	}

	/**
	 * 200 刷新列表；300 切换第 value 行的选中状态。
	 */
	public void sendMessage(int what, String value) {
		Message msg = handler.obtainMessage(what);
		// A null value leaves arg1 at 0. Text that is not a number throws NumberFormatException
		// before anything is sent. For example, value "3" sets arg1 to 3.
		if (value != null) msg.arg1 = Integer.parseInt(value);
		handler.sendMessage(msg);
	}

	/**
	 * 多选：选中的商品加入结果，再点一次则移除。
	 */
	@SuppressWarnings("unchecked")
	public void selectPtype(PtypeEntity ptype) {
		List<PtypeEntity> selected = (List<PtypeEntity>) resultValue;
		// remove returns false when the goods item is absent, so the first tap adds it and the
		// second removes it. Matching uses PtypeEntity.equals.
		if (!selected.remove(ptype)) selected.add(ptype);
	}

	public void serchLocationData(String key) {
		serchSQL(key, 0);
	}

	/**
	 * 扫描往来单位条码：编号/电话唯一命中时直接返回，否则打开往来单位面板并以条码搜索。
	 */
	public void serchSQLBtypeEntity(String barcode, int page, View view, BaseActivity activity, int position) {
		// If a business unit matches the barcode, the activity gets the result directly and no
		// panel opens.
		BtypeEntity btype = btypeDao.GetBtypenumber(barcode);
		if (btype != null) {
			activity.onListener(view, btype);
		} else {
			// When nothing matches, the company panel opens. Putting the barcode into its search
			// field then reaches the SearchTextWatcher added in showPanel.
			showPanel(activity, activity, SEARCH_TYPE.SEARCH_COMPANY, view);
			searchEdit.setText(barcode);
		}
	}

	public boolean isValidDate(String year, String month, String day) {
		try {
			Calendar c = Calendar.getInstance();
			// With lenient mode off, getTime throws for out-of-range fields. For example, month
			// "2" with day "30" returns false. Text that is not a number fails in parseInt and
			// also returns false.
			c.setLenient(false);
			c.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
			c.getTime();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isDateFormatValid(PanelManager panel, String date) {
		// This accepts eight digits, or year-month-day separated by "-" or ".", with one- or
		// two-digit month and day. It checks only the format, not whether the date exists.
		return date != null && date.trim().matches("\\d{8}|\\d{4}[-.]\\d{1,2}[-.]\\d{1,2}");
	}

	public static String parseBatchNumber(PanelManager panel, String batch) {
		// Null gives "", and anything else is trimmed.
		return batch == null ? "" : batch.trim();
	}

	public void dismissPanel() {
		// Calling this again, or before any show, does nothing harmful, because popup is null
		// after the first call.
		if (popup != null && popup.isShowing()) popup.dismiss();
		popup = null;
	}

	public void close() {
		// Closing the panel is the same as dismissing the current popup.
		dismissPanel();
	}
}
