/*
 * Runs an Android report-search screen: the user fills filter inputs (free text, bill number,
 * customer, stock, employee, department and goods pickers, plus scope and grouping spinners),
 * starts a search task, and sees rows in a scrollable list, with a stacked bar chart and a
 * column-configuration dialog. onCreate calls initView to bind views, then setData to wire pickers
 * and spinners and load the report config, then setResultValue to obtain the inflater. The search
 * button's label doubles as panel state: "搜索" means the filter panel is open, "展开搜索项" means it is
 * collapsed. Column choices live in selectedIds, whose first entry is the first column; the
 * menu-key dialog is built by fillConfigGrid and read back by getConfig.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.HVListView;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.ReportConfigLoader;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DepartmentEntity;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.ReportResponseEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.report.Report_StackedBar;
import com.cloud.qd.basis.ui.report.report_entity.Entity_HorizontalBar;
import com.cloud.view.basis.util.GraphicUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class Activity_search_report extends BaseActivity implements
		View.OnClickListener {

	MyEditText searchText;
	MyEditText goodsInput; // 货品
	MyEditText customerInput; // 往来单位
	MyEditText stockInput; // 仓库
	MyEditText employeeInput; // 员工
	MyEditText departmentInput; // 部门
	MyEditText searchBill;// 单号
	Spinner scopeSpinner; // 统计范围下拉列表
	Spinner typeSpinner; // 统计方式下拉列表

	HVListView resultList;
	ReportAdapter resultAdapter;
	private ImageView clearCustomerButton;
	private ImageView clearStockButton;
	private ImageView clearEmployeeButton;
	private ImageView clearDepartmentButton;
	private ImageView clearGoodsButton;

	/**
	 * Loaded from a string-array resource in setData.
	 */
	private String sortNames[];
	private String groupNames[];

	ReportConfigLoader reportConfigLoader;

	/**
	 * Rebuilt by fillConfigGrid; each map holds an "id" and a "name" key, and the first-column
	 * chooser prunes it in place.
	 */
	ArrayList<Map<String, String>> visibleItems;
	/**
	 * Emptied whenever a new search starts from the search button.
	 */
	private Vector<Map<String, String>> resultRows = new Vector<Map<String, String>>();

	View searchPanel;
	Button searchButton;
	LinearLayout configContainer;
	LayoutInflater inflater;

	ReportResponseEntity reportData = null;
	/**
	 * Ordered column ids: index 0 is the first column, and fillConfigGrid reads it without a size
	 * check, so it must be non-empty before the config dialog opens.
	 */
	List<String> selectedIds = new ArrayList<String>();
	/**
	 * Passed to getNameValueArrayById when building the bar chart.
	 */
	List<String> selectedNames = new ArrayList<String>();
	double sumValue1 = 0;
	double sumValue2 = 0;
	double sumValue3 = 0;
	double sumValue4 = 0;
	double sumValue5 = 0;
	double sumValue6 = 0;
	/**
	 * Built by getConfig: column id maps to "2" for the first column, "1" for shown and "0" for
	 * hidden, plus an optional "reportconfigid" entry.
	 */
	Map<String, String> configParams = null;
	ImageView pendingImage = null;
	boolean expanded = true;
	/**
	 * Tag protocol read by getConfig: "" keeps the previous first column, an Integer is a position
	 * in visibleItems.
	 */
	TextView firstColumnView;
	/**
	 * Passed both to fillConfigGrid and to the chart builder, so both work on the same config.
	 */
	int configIndex;

	private int pageSize = 0;
	/**
	 * Reset to 0 each time a fresh search starts.
	 */
	private int pageIndex = 0;

	/**
	 * 生成配置界面
	 * 
	 * @param configId
	 *            传入配置信息的sort（固定每个结果一个配置id）
	 */
	private void fillConfigGrid(int configId) {
		// The menu-key handler checks the same condition, so this return only matters for other
		// callers; the container is then left as it was.
		if (reportData == null || reportData.getNameById() == null
				|| reportData.getNameById().size() == 0) {
			return;
		}
		Map<String, String> nameInfos = reportData.getNameById();
		// 显示项
		visibleItems = new ArrayList<Map<String, String>>();
		visibleItems.clear();

		// The names come from nameInfos by id, so an id missing from the map gives an item whose
		// name is null.
		List<String> showIds = ReportResponseEntity.getIdsVisible(configId);
		for (int i = 0; i < showIds.size(); i++) {
			Map<String, String> map = new LinkedHashMap<String, String>();
			String id = showIds.get(i);
			map.put("id", id);
			map.put("name", nameInfos.get(id));
			visibleItems.add(map);
		}
		configContainer.removeAllViews();
		LinearLayout.LayoutParams perLPWW1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1F);
		LinearLayout visibleLine = new LinearLayout(this);
		// Checkboxes are laid out six per row; for example 8 items give a row of 6 and a row of 2.
		for (int i = 0; i < visibleItems.size(); i++) {
			Map<String, String> perItem = visibleItems.get(i);

			// The layout created before the loop is never attached; on the first item its visible
			// child count is 0, and 0 % 6 == 0, so a real row is created and added to the
			// container.
			if ((visibleLine == null)
					|| (GraphicUtils.getChildCount_Visible(visibleLine) % 6 == 0)) {
				visibleLine = new LinearLayout(this);
				visibleLine.setLayoutParams(perLPWW1);
				visibleLine.setOrientation(LinearLayout.HORIZONTAL);
				configContainer.addView(visibleLine);
			}
			LinearLayout perMeasureVisible = (LinearLayout) inflater.inflate(
					R.layout.item_report_config, null);
			perMeasureVisible.setLayoutParams(perLPWW1);
			// 获取perMeasureVisible的子元素
			TextView titleView = (TextView) perMeasureVisible
					.findViewById(R.id.textview);
			CheckBox contentCheckBox = (CheckBox) perMeasureVisible
					.findViewById(R.id.checkbox);
			// 设置控件的id，便于在getConfig中通过findViewById查找
			contentCheckBox.setId(i);
			contentCheckBox.setTag(perItem.get("id"));
			titleView.setText(perItem.get("name"));
			// 在配置对话框中是否显示默认的勾选
			contentCheckBox.setChecked(selectedIds.contains(perItem.get("id")));
			// The first configured column's checkbox is disabled, so it cannot be unchecked in the
			// dialog.
			if (showIds.get(0).equals(perItem.get("id"))) {
				contentCheckBox.setEnabled(false);
			}
			visibleLine.addView(perMeasureVisible);
		}

		// 第一列显示设置行的布局
		LinearLayout perMeasureVisible = (LinearLayout) inflater.inflate(
				R.layout.layout_tablecell_child_textview_report, null);
		perMeasureVisible.setLayoutParams(perLPWW1);
		// 获取perMeasureVisible的子元素
		TextView titleView = (TextView) perMeasureVisible
				.findViewById(R.id.textview);
		titleView.setText("第一列显示：");
		titleView.setTextColor(Color.RED);
		firstColumnView = (TextView) perMeasureVisible
				.findViewById(R.id.mytextview);
		System.out.println("myTextView:" + firstColumnView);
		// Shows the name of the current first column; this needs selectedIds to hold at least one
		// id.
		firstColumnView.setText(nameInfos.get(selectedIds.get(0)));
		System.out.println("name.get(this.ids.get(0)):"
				+ nameInfos.get(selectedIds.get(0)));
		// An empty tag means no new pick yet, so saving without choosing keeps the previous first
		// column.
		firstColumnView.setTag("");
		firstColumnView.setOnClickListener(this);

		// When the last row holds 1 to 3 items, the first-column cell shares that row. The items
		// are moved into a nested layout padded with empty fillers to three slots, and the cell
		// takes the other half. Example: 8 items give 8 % 6 == 2, so the two checkboxes plus one
		// filler fill the left half and the label sits on the right.
		if (visibleItems.size() % 6 > 0 && visibleItems.size() % 6 < 4) {
			// 如果不等于0，就新建一行补齐
			LinearLayout newInvisibleLine = new LinearLayout(this);
			newInvisibleLine.setLayoutParams(perLPWW1);
			newInvisibleLine.setOrientation(LinearLayout.HORIZONTAL);
			int childSize = visibleLine.getChildCount();
			for (int i = 0; i < childSize; i++) {
				// Index 0 is taken each time because removing a child shifts the rest down;
				// childSize is captured before the loop for that reason.
				View view = visibleLine.getChildAt(0);
				visibleLine.removeView(view);
				newInvisibleLine.addView(view);
			}

			int size = newInvisibleLine.getChildCount();
			if (size == 1) {
				LinearLayout newInvisibleLine1 = new LinearLayout(this);
				newInvisibleLine1.setLayoutParams(perLPWW1);
				newInvisibleLine1.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout newInvisibleLine2 = new LinearLayout(this);
				newInvisibleLine2.setLayoutParams(perLPWW1);
				newInvisibleLine2.setOrientation(LinearLayout.HORIZONTAL);
				newInvisibleLine.addView(newInvisibleLine1);
				newInvisibleLine.addView(newInvisibleLine2);
			} else if (size == 2) {
				LinearLayout newInvisibleLine1 = new LinearLayout(this);
				newInvisibleLine1.setLayoutParams(perLPWW1);
				newInvisibleLine1.setOrientation(LinearLayout.HORIZONTAL);
				newInvisibleLine.addView(newInvisibleLine1);
			}
			visibleLine.addView(newInvisibleLine);
			visibleLine.addView(perMeasureVisible);
		} else {
			LinearLayout newInvisibleLine = new LinearLayout(this);
			newInvisibleLine.setLayoutParams(perLPWW1);
			newInvisibleLine.setOrientation(LinearLayout.HORIZONTAL);
			int splitSize = visibleLine.getChildCount();
			if (splitSize == 4) {
				visibleLine.addView(newInvisibleLine);
				LinearLayout newInvisibleLine1 = new LinearLayout(this);
				newInvisibleLine1.setLayoutParams(perLPWW1);
				newInvisibleLine1.setOrientation(LinearLayout.HORIZONTAL);
				visibleLine.addView(newInvisibleLine1);
			} else if (splitSize == 5) {
				visibleLine.addView(newInvisibleLine);
			}
			newInvisibleLine = new LinearLayout(this);
			newInvisibleLine.setLayoutParams(perLPWW1);
			newInvisibleLine.setOrientation(LinearLayout.HORIZONTAL);
			newInvisibleLine.addView(perMeasureVisible);
			configContainer.addView(newInvisibleLine);
		}
	}

	@Override
	public void exit() {
		finish();
	}

	/**
	 * Reads the dialog state left by the latest fillConfigGrid (firstColumnView, checkboxes in
	 * configContainer), rebuilds selectedIds and configParams, and installs a new adapter with the
	 * new column list; reportData must be non-null.
	 */
	public void getConfig(int configId) {
		System.out.println(this.selectedIds);
		configParams = new HashMap<String, String>();
		// 获得参数
		if (configId == 193) {
			configParams.put("reportconfigid", "193");
		} else if (configId == 196) {
			configParams.put("reportconfigid", "196");
		}

		// Saved before selectedIds is cleared, so an empty tag can restore the old first column.
		String lastSelectedid = "";// 原第一列的ID
		if (this.selectedIds.size() > 0) {
			lastSelectedid = this.selectedIds.get(0);
		}
		this.selectedIds.clear();
		System.out.println("myTextView:" + firstColumnView);
		System.out.println("myTextView.getTag():" + firstColumnView.getTag());
		if (!(firstColumnView.getTag() instanceof Integer)) {
			if (firstColumnView.getTag().toString().equals("")) {
				this.selectedIds.add(lastSelectedid);
				configParams.put(lastSelectedid, "2");
			}
		} else {
			// An Integer tag is a position in visibleItems as it stands after the chooser pruned
			// it.
			int pos = Integer.parseInt(firstColumnView.getTag().toString());
			this.selectedIds.add(this.visibleItems.get(pos).get("id"));
			configParams.put(this.visibleItems.get(pos).get("id"), "2");
		}

		for (int i = 0; configContainer.findViewById(i) instanceof CheckBox; i++) {
			CheckBox contentCheckBox = (CheckBox) configContainer
					.findViewById(i);
			String sortid = contentCheckBox.getTag().toString();
			if (contentCheckBox.isChecked()) {// 先处理选中的内容
				// The first-column id is skipped here so it is neither added twice nor marked
				// hidden; the result order is first column, then checked items in grid order.
				if (!sortid.equals(this.selectedIds.get(0))) {
					this.selectedIds.add(sortid.trim());
					configParams.put(sortid, "1");
				}
			} else if (!sortid.equals(this.selectedIds.get(0))) {// 未选中的标记为隐藏
				configParams.put(sortid, "0");
			}
		}

		resultAdapter = new ReportAdapter(this, reportData.getNameById(),
				reportData.getValueById(), selectedIds);
		resultList.setAdapter(resultAdapter);
	}

	/**
	 * Binds views and click handlers; it must run before setData, which configures the inputs
	 * bound here.
	 */
	@Override
	public void initView() {
		findViewById(R.id.return_imgbt).setOnClickListener(this);
		findViewById(R.id.shezhi).setOnClickListener(this);

		searchButton = (Button) findViewById(R.id.searchMenu);
		searchButton.setOnClickListener(this);

		searchText = (MyEditText) findViewById(R.id.searchInput);
		searchBill = (MyEditText) findViewById(R.id.billNumber);
		customerInput = (MyEditText) findViewById(R.id.customer_edittext);
		stockInput = (MyEditText) findViewById(R.id.stock_edittext);
		employeeInput = (MyEditText) findViewById(R.id.employee_edittext);
		departmentInput = (MyEditText) findViewById(R.id.department_edittext);
		goodsInput = (MyEditText) findViewById(R.id.goods_edittext);
		scopeSpinner = (Spinner) findViewById(R.id.spinnerScope);
		typeSpinner = (Spinner) findViewById(R.id.spinnerType);

		// 清空按钮
		clearCustomerButton = (ImageView) findViewById(R.id.clear_customer_button);
		clearStockButton = (ImageView) findViewById(R.id.clear_stock_button);
		clearEmployeeButton = (ImageView) findViewById(R.id.clear_employee_button);
		clearDepartmentButton = (ImageView) findViewById(R.id.clear_department_button);
		clearGoodsButton = (ImageView) findViewById(R.id.clear_goods_button);
		clearCustomerButton.setOnClickListener(this);
		clearStockButton.setOnClickListener(this);
		clearEmployeeButton.setOnClickListener(this);
		clearDepartmentButton.setOnClickListener(this);
		clearGoodsButton.setOnClickListener(this);

		searchPanel = (View) findViewById(R.id.searchPanel);
		resultList = (HVListView) findViewById(R.id.lv_result);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// With the panel collapsed, the return button reopens it instead of leaving the screen.
		case R.id.return_imgbt:// 退出
			if (searchButton.getText().equals("展开搜索项")) {

				searchPanel.setVisibility(View.VISIBLE);
				searchButton.setText("搜索");
			} else {
				exit();
			}
			break;
		// The chart needs loaded values; a null chart entity also ends with the "no data" toast
		// rather than opening the chart screen.
		case R.id.shezhi:// 柱状图
			if (reportData == null || reportData.getValueById() == null
					|| reportData.getValueById().size() == 0) {
				DialogUtils.showToasShort(Activity_search_report.this, "没有数据！");
				return;
			}
			Entity_HorizontalBar entity_HorizontalBar = reportData.getNameValueArrayById(
					Activity_search_report.this, configIndex, selectedNames);
			if (entity_HorizontalBar == null) {
				DialogUtils.showToasShort(Activity_search_report.this, "没有数据！");
				return;
			}
			// The Report_StackedBar result is what startActivity launches, so the chart opens as a
			// separate screen.
			startActivity(new Report_StackedBar(entity_HorizontalBar)
					.execute(Activity_search_report.this));

			break;
		case R.id.clear_customer_button:
			// The tag holds the picked id, and "" is the same value setData assigns when there is
			// no filter.
			customerInput.setTag("");
			customerInput.setText("");
			clearCustomerButton.setVisibility(View.GONE);
			break;

		case R.id.clear_stock_button:
			stockInput.setTag("");
			stockInput.setText("");
			clearStockButton.setVisibility(View.GONE);
			break;

		case R.id.clear_employee_button:
			employeeInput.setTag("");
			employeeInput.setText("");
			clearEmployeeButton.setVisibility(View.GONE);
			break;

		case R.id.clear_department_button:
			departmentInput.setTag("");
			departmentInput.setText("");
			clearDepartmentButton.setVisibility(View.GONE);
			break;

		case R.id.clear_goods_button:
			goodsInput.setTag("");
			goodsInput.setText("");
			clearGoodsButton.setVisibility(View.GONE);
			break;

		// Tapping the first-column label lists the config items by name and opens a chooser.
		case R.id.mytextview:
			int size = 0;
			for (int i = 0; i < visibleItems.size(); i++) {
				if (visibleItems.get(i).get("name") == null
						|| "null".equals(visibleItems.get(i).get("name"))
						|| visibleItems.get(i).get("name").equals("")) {
					// Entries whose name is null, "null" or empty are removed from visibleItems
					// itself. The i-- rechecks the same index after the shift, so dialog positions
					// match the list that getConfig later indexes.
					visibleItems.remove(i);
					i--;
				}
			}
			size = visibleItems.size();
			final String[] arrays = new String[size];
			for (int i = 0; i < arrays.length; i++) {
				arrays[i] = visibleItems.get(i).get("name");
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择");
			builder.setItems(arrays, new ItemChoiceListener(this, arrays));
			builder.setNegativeButton("取消", null);
			builder.create().show();
			break;
		// The search button also reveals the chart button.
		case R.id.searchMenu:
			// 显示柱状图按钮
			View v = findViewById(R.id.shezhi);
			v.setVisibility(View.VISIBLE);
			// The break inside this branch is needed: the label has just become "展开搜索项", and the
			// next check would otherwise reopen the panel at once.
			if (searchButton.getText().equals("搜索")) {
				pageIndex = 0;
				resultRows.removeAllElements();
				searchReceivePay();
				searchButton.setText("展开搜索项");
				searchPanel.setVisibility(View.GONE);
				break;
			}
			if (searchButton.getText().equals("展开搜索项")) {
				searchPanel.setVisibility(View.VISIBLE);
				searchButton.setText("搜索");
			}
			break;
		}
	}

	/**
	 * The call order matters: setData uses views bound in initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		initView();
		setData();
	}

	/**
	 * The menu key opens the column-config dialog; other keys except back go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (reportData != null && reportData.getNameById() != null
					&& reportData.getNameById().size() != 0) {
				// A fresh ScrollView is inflated each time and configContainer is rebound to it,
				// so getConfig searches the checkboxes of the dialog currently shown.
				ScrollView changeColumnScrollView = (ScrollView) inflater
						.inflate(R.layout.config_column_layout, null);
				configContainer = (LinearLayout) changeColumnScrollView
						.findViewById(R.id.config_content);
				fillConfigGrid(configIndex);
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("报表显示配置");
				dialog.setView(changeColumnScrollView);
				// SaveConfigListener gets this activity, and getConfig reads firstColumnView and
				// configContainer as set up just above.
				dialog.setPositiveButton("保存", new SaveConfigListener(this));
				dialog.setNegativeButton("取消", null);
				dialog.create().show();
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back mirrors the return button: with the panel collapsed it reopens it, otherwise it
			// leaves.
			if (searchButton.getText().equals("展开搜索项")) {

				searchPanel.setVisibility(View.VISIBLE);
				searchButton.setText("搜索");
			} else {
				exit();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Menu and back are reported as handled even when the menu guard shows no dialog.
		return true;
	}

	// 处理点击之后的信息
	@Override
	public void onListener(Object... params) {
		super.onListener(params);
		if (params == null) {
			return;
		}
		if (params.length >= 2) {
			int viewId = ((View) params[0]).getId();
			String id;
			String name = null;
			switch (viewId) {
			case R.id.customer_edittext: {// 客户信息
				BtypeEntity btypeEntity = (BtypeEntity) params[1];
				id = btypeEntity.getBtypeid();
				name = btypeEntity.getBfullname();
				// Each branch shows the full name as text, keeps the id in the tag as the filter
				// value, and reveals the matching clear button.
				customerInput.setText(name);
				customerInput.setTag(id);
				clearCustomerButton.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.stock_edittext: {// 仓库
				StockEntity stockBean = (StockEntity) params[1];
				id = stockBean.getKtypeid();
				name = stockBean.getKfullname();
				stockInput.setText(name);
				stockInput.setTag(id);
				clearStockButton.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.employee_edittext: {// 员工
				EmployeeEntity employeeBean = (EmployeeEntity) params[1];
				id = employeeBean.getEtypeid();
				name = employeeBean.getEfullname();
				employeeInput.setText(name);
				employeeInput.setTag(id);
				clearEmployeeButton.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.department_edittext: {// 部门
				DepartmentEntity departmentBean = (DepartmentEntity) params[1];
				id = departmentBean.getDtypeid();
				name = departmentBean.getDfullname();
				departmentInput.setText(name);
				departmentInput.setTag(id);
				clearDepartmentButton.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.goods_edittext: {// 货品
				PtypeEntity ptypeEntity = (PtypeEntity) params[1];
				id = ptypeEntity.getPtypeid();
				name = ptypeEntity.getPfullname();
				goodsInput.setText(name);
				goodsInput.setTag(id);
				clearGoodsButton.setVisibility(View.VISIBLE);
				break;
			}
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public void searchReceivePay() {
		// A new task object is created for each search and gets this activity.
		new SearchReportTask(this).execute();
	}

	/**
	 * Wires the picker inputs with their search types and an empty-id tag, fills both spinners,
	 * and loads the report config.
	 */
	@Override
	public void setData() {
		reportConfigLoader = new ReportConfigLoader(app);

		// 注册监听
		searchText.addTouchListener(this, this);
		searchBill.addTouchListener(this, this);
		customerInput.addTouchListener(this, this);
		customerInput.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		customerInput.setTag("");
		stockInput.addTouchListener(this, this);
		stockInput.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
		stockInput.setTag("");
		employeeInput.addTouchListener(this, this);
		employeeInput.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		employeeInput.setTag("");
		departmentInput.addTouchListener(this, this);
		departmentInput.setSearchType(SEARCH_TYPE.SEARCH_DEPARTMENT);
		departmentInput.setTag("");
		goodsInput.addTouchListener(this, this);
		goodsInput.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
		goodsInput.setTag("");

		// 统计方式
		int resourceId;
		// Grouping options depend on version type: 0 uses the typical set, 2 uses set 1, and any
		// other value uses set 2.
		if (app.getStaticGlobalInfo().getVersion_type() == 0) {
			resourceId = R.array.report_group_typical;
		} else if (app.getStaticGlobalInfo().getVersion_type() == 2) {
			resourceId = R.array.report_group_1;
		} else {
			resourceId = R.array.report_group_2;
		}
		ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, getResources().getStringArray(
						resourceId));
		typeSpinner.setAdapter(groupAdapter);
		typeSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this,
				typeSpinner));

		groupNames = getResources().getStringArray(R.array.report_group_names);

		// 统计范围
		String scopeFilterNames[] = getResources().getStringArray(
				R.array.report_range_scope_names);
		ArrayList<String> listScope = new ArrayList<String>();
		// Permission 14 adds the first scope name and permission 15 adds the second, always in
		// that order; with neither, the scope spinner is empty.
		if (app.getStaticUserInfo().isHaveLimit(14)) {
			// 增加统计范围
			listScope.add(scopeFilterNames[0]);
			if (app.getStaticUserInfo().isHaveLimit(15)) {
				listScope.add(scopeFilterNames[1]);
			}
		} else {
			if (app.getStaticUserInfo().isHaveLimit(15)) {
				listScope.add(scopeFilterNames[1]);
			}
		}
		// Copies the list into an array for the ArrayAdapter.
		String[] scopes = new String[listScope.size()];
		int i = 0;
		for (String scope : listScope) {
			scopes[i] = scope;
			i++;
		}
		ArrayAdapter<String> scopeAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, scopes);
		scopeSpinner.setAdapter(scopeAdapter);
		scopeSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this,
				scopeSpinner));

		sortNames = getResources().getStringArray(R.array.report_sort_names);

		// A static call fed with the loader's report config; its return value is not kept.
		ReportResponseEntity.getConfig_GoodsSell(reportConfigLoader
				.getReportConfig());
		// Provides the inflater that the menu-key dialog and fillConfigGrid use, so it must run
		// before the config dialog can open.
		setResultValue();
	}

	public void setResultValue() {
		inflater = getLayoutInflater();
	}
}
