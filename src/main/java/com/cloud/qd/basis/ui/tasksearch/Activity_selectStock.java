/*
 * Stock query screen: the user picks a product and a warehouse through search edits, whose choices
 * arrive in onListener and are stored in searchCondition. A search then runs StockLoadTask page by
 * page, and the loaded rows gather in stockList. The chart button turns stockList into one or two
 * pie-chart entities, chosen by the chart-type spinner, and starts the report screen.
 * searchCondition, stockList, pageNo and loadedCount are package-private state that a new search
 * resets. onCreate must call initView before setData, because setData configures the views that
 * initView looks up.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.LongToast;
import com.cloud.qd.basis.common.MyConst;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.entity.GoodsStocksEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchStockEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.report.Report_BudgetPieChart;
import com.cloud.qd.basis.ui.report.report_entity.Entity_BudgetPitChart;
import com.cloud.qd.basis.ui.report.report_entity.Entity_HorizontalBar;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.achartengine.ActivityGroup_report;

public class Activity_selectStock extends BaseActivity implements View.OnClickListener{

	private MyEditText goodsNumberEdit, goodsNameEdit, stockEdit;
	private CheckBox filterCheckBox;
	/**
	 * Search filter filled by onListener and emptied by the clear icons; it stays in place across
	 * searches until it is cleared.
	 */
	SearchStockEntity searchCondition = new SearchStockEntity();
	private ImageView clearGoodsNumberIcon, clearGoodsNameIcon, clearStockIcon;
	private ScrollView resultScrollView;
	private Spinner chartTypeSpinner, orderSpinner;
	/**
	 * Rows of every page loaded so far, read in order by both chart builders; a new search empties
	 * it.
	 */
	Vector<GoodsStocksEntity> stockList = new Vector<GoodsStocksEntity>();
	LinearLayout resultContainer;
	TextView amountText;
	/**
	 * Paging state: a new search resets both to zero, and the load-more click treats
	 * stockList.size() equal to loadedCount as no more data, otherwise it increments pageNo.
	 */
	int pageNo = 0, loadedCount = 0;
	private TableRow limitRow;
	StockResultHandler stockResultHandler;

	@Override
	public void exit() {
		finish();
	}
	/**
	 * Builds a two-series bar chart from stockList: the quantity series and the amount series each
	 * get one Double per row in stockList order, while the x labels collect each product full name
	 * once. Example: rows A (qty 5, total 50) and B (qty 3, total 30) give quantity [5, 3], amount
	 * [50, 30] and labels [A, B]. Returns null when no label was collected, which happens when
	 * stockList is empty.
	 */
	public Entity_HorizontalBar getNameValueArrayById(Context context){
		Entity_HorizontalBar bar = new Entity_HorizontalBar();
		HashMap map_value = bar.getMap_value();
		Vector<String> vector_legend = bar.getVector_legend();
		List<String> xLabels = bar.getXLabels();
		for(int i = 0; i < 2; i++){
			String name;
			if(i == 0){
				name = "库存数量";
			}else{
				name = "库存金额";
			}
			vector_legend.addElement(name);
			bar.setVector_legend(vector_legend);
			int length = stockList.size();
			Double[] value = new Double[length];
			for(int j = 0; j < length; j++){
				GoodsStocksEntity entity = stockList.elementAt(j);
				String label = entity.getPfullname();
				if(i == 0){
					value[j] = entity.getQty();
				}else{
					value[j] = entity.getTotal();
				}
				if(!xLabels.contains(label)){
					xLabels.add(label);
				}
			}
			map_value.put(name, value);
		}
		bar.setBgColor(context.getResources().getColor(R.color.loginscreen1));
		bar.setTitle("库存查询");
		bar.setYTitle("数值");
		bar.setXTitle("");
		if(xLabels.size() == 0)
			return null;
		else
			return bar;
	}
	/**
	 * Returns a two-slot array where slot 0 holds the quantity pie and slot 1 the amount pie. Type
	 * 0 fills only slot 0, type 1 only slot 1 and type 2 both; any other type, or an empty
	 * stockList, leaves both slots null. Each value is stored as the string form of the number,
	 * made by concatenation.
	 */
	public Entity_BudgetPitChart[] getNameValueArrayById_BudgetPieChart(Context context, int type){
		Entity_BudgetPitChart[] bars = new Entity_BudgetPitChart[2];
		Entity_BudgetPitChart barQty = new Entity_BudgetPitChart();
		Entity_BudgetPitChart barTotal = new Entity_BudgetPitChart();
		
		//填充表格内容
		int stockSize = stockList.size();
		String labelName = "", value = "";
		GoodsStocksEntity entity = null;
		for(int i = 0; i < stockSize; i++){
			entity = stockList.elementAt(i);
			labelName = entity.getPfullname();
			switch(type){
			case 0:
				value = entity.getQty() + "";
				if(value == null || value.length() == 0){
					value = "0.0";
				}
				barQty.addValue(labelName, value);
				if(barQty.getNames() != null && barQty.getNames().length > 0){
					bars[0] = barQty;
				}
				break;
			case 1:
				value = entity.getTotal() + "";
				if(value == null || value.length() == 0){
					value = "0.0";
				}
				barTotal.addValue(labelName, value);
				if(barTotal.getNames() != null && barTotal.getNames().length > 0){
					bars[1] = barTotal;
				}
				break;
			case 2:
				value = entity.getQty() + "";
				if(value == null || value.length() == 0){
					value = "0.0";
				}
				barQty.addValue(labelName, value);
				
				value = entity.getTotal() + "";
				if(value == null || value.length() == 0){
					value = "0.0";
				}
				barTotal.addValue(labelName, value);
				if(barQty.getNames() != null && barQty.getNames().length > 0){
					bars[0] = barQty;
				}
				if(barTotal.getNames() != null && barTotal.getNames().length > 0){
					bars[1] = barTotal;
				}
				break;
			}
		}
		barQty.setBgColor(context.getResources().getColor(R.color.loginscreen1));
		barTotal.setBgColor(context.getResources().getColor(R.color.loginscreen1));
		return bars;
	}
	@Override
	public void initView() {
		findViewById(R.id.title_info_back).setOnClickListener(this);
		findViewById(R.id.stock_search).setOnClickListener(this);
		findViewById(R.id.stock_chart).setOnClickListener(this);
		clearGoodsNumberIcon = (ImageView)findViewById(R.id.clear_goodsnumber_icon);
		clearGoodsNumberIcon.setOnClickListener(this);
		clearGoodsNameIcon = (ImageView)findViewById(R.id.clear_goodsname_icon);
		clearGoodsNameIcon.setOnClickListener(this);
		clearStockIcon = (ImageView)findViewById(R.id.clear_stock_icon);
		clearStockIcon.setOnClickListener(this);
		
		chartTypeSpinner = (Spinner)findViewById(R.id.chart_type);
		orderSpinner = (Spinner)findViewById(R.id.order_type);
		
		limitRow = (TableRow)findViewById(R.id.limit_row);
		// The limit row is shown only when the user passes isHaveLimit(0); setData masks the
		// amount text on the same check.
		if(app.getStaticUserInfo().isHaveLimit(0)){
			limitRow.setVisibility(View.VISIBLE);
		}else{
			limitRow.setVisibility(View.GONE);
		}
		
		resultScrollView = (ScrollView)findViewById(R.id.result_scroll);
		filterCheckBox = (CheckBox)findViewById(R.id.filter_0_goods);
		
		goodsNumberEdit = (MyEditText)findViewById(R.id.goods_number_edit);
		goodsNumberEdit.setHint("不输入则显示全部");
		goodsNameEdit = (MyEditText)findViewById(R.id.goods_name_edit);
		goodsNameEdit.setHint("不输入则显示全部");
		stockEdit = (MyEditText)findViewById(R.id.stock_edit);
		stockEdit.setHint("不输入则显示全部");
		amountText = (TextView)findViewById(R.id.get_amount);
		resultContainer = (LinearLayout)findViewById(R.id.list_dialog);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_info_back:
			exit();
			break;
		case R.id.stock_search:
			// A new search scrolls back to the top, restarts at page 0 and drops earlier rows and
			// views, so pages from an older search never mix with the new one.
			resultScrollView.smoothScrollTo(0, 0);
			pageNo = 0;
			loadedCount = 0;
			resultContainer.removeAllViews();
			stockList.removeAllElements();
			searchStock();
			break;
		// Clears number and name together, because both edits and the ptypeid/pfullname pair
		// describe a single product choice made in onListener.
		case R.id.clear_goodsnumber_icon:
			goodsNumberEdit.setText("");
			goodsNameEdit.setText("");
			clearGoodsNumberIcon.setVisibility(View.GONE);
			clearGoodsNameIcon.setVisibility(View.GONE);
			searchCondition.setPtypeid("");
			searchCondition.setPfullname("");
			break;
		case R.id.clear_stock_icon:
			stockEdit.setText("");
			clearStockIcon.setVisibility(View.GONE);
			searchCondition.setKfullname("");
			searchCondition.setKtypeid("");
			break;
		// Same reset as the number icon: either icon clears the whole product selection.
		case R.id.clear_goodsname_icon:
			goodsNumberEdit.setText("");
			goodsNameEdit.setText("");
			clearGoodsNumberIcon.setVisibility(View.GONE);
			clearGoodsNameIcon.setVisibility(View.GONE);
			searchCondition.setPtypeid("");
			searchCondition.setPfullname("");
			break;
		// When stockList.size() equals loadedCount this only shows a toast; otherwise the
		// container's last child view is removed before the next page is requested.
		case R.id.list_get_more:
			if(stockList.size() == loadedCount){
				DialogUtils.showToasShort(this, R.string.noData);
				break;
			}
			if(resultContainer.getChildCount() > 0){
				resultContainer.removeViewAt(resultContainer.getChildCount() - 1);
			}
			pageNo++;
			searchStock();
			break;
			
		case R.id.stock_chart:
			// A chart needs at least one row; with an empty list only a toast is shown.
			if(stockList.size() == 0){
				DialogUtils.showToasShort(this, "没有数据！");
				return;
			}
			Entity_BudgetPitChart[] bars = getNameValueArrayById_BudgetPieChart(this, chartTypeSpinner.getSelectedItemPosition());
			Intent intent;
			// Spinner position 0 charts quantity and 1 charts amount; 2 sends both to
			// ActivityGroup_report as extras bar1 and bar2. A null slot is skipped. The array
			// always has two slots, so the length checks pass.
			switch(chartTypeSpinner.getSelectedItemPosition()){
			case 0:
				if(bars.length > 0 && bars[0] != null)
					startActivity(new Report_BudgetPieChart(bars[0]).execute(this));
				break;
			case 1:
				if(bars.length > 1 && bars[1] != null)
					startActivity(new Report_BudgetPieChart(bars[1]).execute(this));
				break;
			case 2:
				intent = new Intent(this, ActivityGroup_report.class);
				if(bars.length > 0 && bars[0] != null)
					intent.putExtra("bar1", bars[0]);
				if(bars.length > 1 && bars[1] != null)
					intent.putExtra("bar2", bars[1]);
				startActivity(intent);
				break;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_search);
		initView();
		setData();
	}

	@Override
	public void onListener(Object... objs) {
		super.onListener(objs);
		if(objs != null){
			// objs[0] is the view whose id picks the case and objs[1] is the chosen entity; a null
			// entity shows the set_error toast and changes nothing.
			if(objs.length >= 2 && objs[1] == null){
				LongToast toast = LongToast.getInstance(this);
				toast.setText(R.string.set_error);
				toast.show();
				return;
			}
			PtypeEntity ptypet;
			String goodName, goodNumber, goodId;
			switch(((View) objs[0]).getId()){
			case R.id.goods_number_edit:
			case R.id.goods_name_edit:
				// Either goods edit yields a PtypeEntity, which fills name, id and user code in
				// the condition and shows both clear icons.
				ptypet = (PtypeEntity) objs[1];
				goodName = ptypet.getPfullname();
				goodNumber = ptypet.getPusercode();
				goodId = ptypet.getPtypeid();
				ptypet.getStandard();
				goodsNumberEdit.setText(goodNumber);
				goodsNameEdit.setText(goodName);
				searchCondition.setPfullname(goodName);
				searchCondition.setPtypeid(goodId);
				searchCondition.setPusercode(goodNumber);
				clearGoodsNumberIcon.setVisibility(View.VISIBLE);
				clearGoodsNameIcon.setVisibility(View.VISIBLE);
				break;
			case R.id.stock_edit:
				// Only the warehouse id goes into searchCondition here; the full name is shown in
				// the edit only.
				StockEntity stock = (StockEntity) objs[1];
				stockEdit.setText(stock.getKfullname());
				goodName = stock.getKtypeid();
				searchCondition.setKtypeid(goodName);
				clearStockIcon.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	public void searchStock() {
		// A new task is created on each call, since an AsyncTask instance can be executed only
		// once.
		StockLoadTask task = new StockLoadTask(this);
		task.execute();
	}

	@Override
	public void setData() {
		// onListener casts the result to PtypeEntity for the two goods edits and to StockEntity
		// for the stock edit, so these search types and those casts must stay in step.
		goodsNumberEdit.addTouchListener(this, this);
		goodsNumberEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
		goodsNameEdit.addTouchListener(this, this);
		goodsNameEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME);
		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_STOCK);
		String[] chartTypes = getResources().getStringArray(R.array.chart_type);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_simple_text, chartTypes);
		chartTypeSpinner.setAdapter(adapter);
		
		String[] orders = getResources().getStringArray(R.array.order_type);
		ArrayAdapter<String> zeroAdapter = new ArrayAdapter<String>(this, R.layout.spinner_simple_text, orders);
		orderSpinner.setAdapter(zeroAdapter);
		orderSpinner.setSelection(0);
		orderSpinner.setOnItemSelectedListener(new ShowZeroStockListener(this));
		
		// Users who fail isHaveLimit(0) get *** as the amount text.
		if((app != null) && (!app.getStaticUserInfo().isHaveLimit(0))){
			amountText.setText("***");
		}
		stockResultHandler = new StockResultHandler(this);
	}
}
