/*
 * Looks up companies with their receivable and payable balances and can chart them. The search
 * button and the list footer both run BtypeSearchTask with the two company fields. A new search
 * resets pageIndex to 0 and clears btypeEntities; a footer tap advances pageIndex by one.
 * btypeEntities is shared with the list adapter, and the chart button turns it into two bar series
 * for the stacked bar report.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.report.Report_StackedBar;
import com.cloud.qd.basis.ui.report.report_entity.Entity_HorizontalBar;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class Activity_selectReceivePay extends BaseActivity implements View.OnClickListener{
	
	private Spinner typeSpinner;
	private MyEditText companyCodeEdit;
	private MyEditText companyNameEdit;
	private ImageView firstClearIcon;
	private ImageView secondClearIcon;
	ListView resultListView;
	
	BtypeAdapter resultAdapter;
	View footerView;
	/**
	 * Backing list for resultAdapter and the source of the chart. The search button clears it, and
	 * the footer does not.
	 */
	Vector<BtypeEntity> btypeEntities = new Vector<BtypeEntity>();
	/**
	 * Compared with btypeEntities.size() when the footer is tapped; equal counts mean nothing more
	 * to load.
	 */
	int loadedCount = 0;
	int pageIndex = 0;
	
	int selectedIndex = 0;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_receive_pay);
		initView();
		setData();
	}
	

	@Override
	public void initView() {
		// back button
		findViewById(R.id.btn_receivepay_return).setOnClickListener(this);
		// search button
		findViewById(R.id.btn_receivepay_search).setOnClickListener(this);
		findViewById(R.id.chartButton).setOnClickListener(this);

		firstClearIcon = (ImageView)findViewById(R.id.firstClearIcon);
		secondClearIcon = (ImageView)findViewById(R.id.secondClearIcon);
		firstClearIcon.setOnClickListener(this);
		secondClearIcon.setOnClickListener(this);
		
		companyCodeEdit =(MyEditText) findViewById(R.id.companyCodeEdit);
		companyCodeEdit.setHint("不输入则显示全部");
		companyNameEdit = (MyEditText)findViewById(R.id.companyNameEdit);
		companyNameEdit.setHint("不输入则显示全部");
		resultListView = (ListView)findViewById(R.id.resultListView);
		typeSpinner=(Spinner)findViewById(R.id.typeSpinner);
	}
	
	@Override
	public void onClick(View v) {
		Entity_HorizontalBar temp = null;
		switch (v.getId()) {
		case R.id.btn_receivepay_return:
			exit();
			break;
		case R.id.chartButton:
			
			// An empty list and an empty label set both end in the same toast, so no empty chart
			// is ever started.
			if(btypeEntities.size() == 0){
				DialogUtils.showToasShort(this, "没有数据！");
				break;
			}
			temp = getNameValueArrayById(this);
			if(temp == null){
				DialogUtils.showToasShort(this, "没有数据！");
				break;
			}
			// Report_StackedBar builds an Intent from the series, and startActivity launches it.
			startActivity(new Report_StackedBar(temp).execute(this));
			break;
		case R.id.btn_receivepay_search:
			// A new search starts again at page 0 on an empty list, so old results are not mixed
			// in.
			pageIndex = 0;
			btypeEntities.removeAllElements();
			searchReceivePay();
			break;
		// Code and name describe one chosen company, so either clear icon empties both fields and
		// hides both icons.
		case R.id.firstClearIcon:
			companyCodeEdit.setText("");
			companyNameEdit.setText("");
			firstClearIcon.setVisibility(View.GONE);
			secondClearIcon.setVisibility(View.GONE);
			break;
		case R.id.secondClearIcon:
			companyCodeEdit.setText("");
			companyNameEdit.setText("");
			firstClearIcon.setVisibility(View.GONE);
			secondClearIcon.setVisibility(View.GONE);
			break;
		case R.id.footerView:
			// When btypeEntities already holds loadedCount rows, a toast says everything is loaded
			// and no search runs; otherwise the next page is requested. return ends onClick here
			// just as break would.
			if(btypeEntities.size() == loadedCount){
				DialogUtils.showToasShort(this, R.string.myToast_message_pdout_all);
				return;
			}
			pageIndex ++;
			searchReceivePay();
			break;
			
		}
	}

	@Override
	public void onListener(Object... params) {
		super.onListener(params);
		if(params == null){
			return ;
		}if(params.length >= 2 && params[1] == null){
			LongToast toast = LongToast.getInstance(this);
			toast.setText(R.string.myToast_message_no_data);
			toast.show();
			return ;
		}
		switch(((View)params[0]).getId()){
		case R.id.companyCodeEdit:
		// Picking a company from either field fills both, the code as text, so the pair always
		// names the same company.
		case R.id.companyNameEdit:
			BtypeEntity company = (BtypeEntity)params[1];
			String CompanyNames=company.getBfullname();
			String CompanyCode = company.getBusercode() + "";
			companyCodeEdit.setText(CompanyCode);
			companyNameEdit.setText(CompanyNames);
			firstClearIcon.setVisibility(View.VISIBLE);
			secondClearIcon.setVisibility(View.VISIBLE);
			break;
		
		}
	}

	public void searchReceivePay(){
		String companyCode = companyCodeEdit.getText().toString();
		String companyName = companyNameEdit.getText().toString();
		// Only the two texts go to the task; the type spinner is handled separately by
		// ReceivePayTypeListener.
		new BtypeSearchTask(this).execute(companyCode,companyName);
	}

	@Override
	public void setData() {
		companyCodeEdit.addTouchListener(this, this);
		companyCodeEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		companyNameEdit.addTouchListener(this, this);
		companyNameEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		
		ArrayAdapter<CharSequence> typeAdapter = new ArrayAdapter<CharSequence>(
				this, R.layout.item_number, getResources().getStringArray(R.array.arrays_hasRPType));
		typeSpinner.setAdapter(typeAdapter);
		
		typeSpinner.setOnItemSelectedListener(new ReceivePayTypeListener(this));
		
		setResultValue();
	}

	public void setResultValue() {
		resultAdapter = new BtypeAdapter(this, btypeEntities);
		footerView = getLayoutInflater().inflate(R.layout.open_order_listfooter, null);
		footerView.setOnClickListener(this);
		// On older Android a footer can only be added after setAdapter if one was added before it.
		// Removing it right away keeps it hidden until it is added again. Passing false makes the
		// footer unselectable.
		resultListView.addFooterView(footerView, null, false);
		resultListView.setAdapter(resultAdapter);
		resultListView.removeFooterView(footerView);
	}

	@Override
	public void exit() {
		finish();
	}

	public Entity_HorizontalBar getNameValueArrayById(Context ob){
		Entity_HorizontalBar temp = new Entity_HorizontalBar();

		HashMap<String, Double[]> map_value = temp.getMap_value();
		Vector<String> vector_legend = temp.getVector_legend();
		List<String> lists = temp.getXLabels();

		// Two series are built. Pass 0 takes getAPTotal as the payable balance and pass 1 takes
		// getARTotal as the receivable balance. Each array has one value per entity in list order,
		// so with 3 companies map_value holds two arrays of length 3, while an x label is added
		// only once per distinct name.
		for(int i=0;i<2;i++){
			String legendString = "";
			if(i == 0){
				legendString = "应付余额";
			}else{
				legendString = "应收余额";
			}

			vector_legend.addElement(legendString);
			temp.setVector_legend(vector_legend);

			int len = btypeEntities.size();
			Double [] doubles = new Double[len];

			for(int j=0;j<len;j++){
				BtypeEntity ntypeEntity = btypeEntities.elementAt(j);

				String xLabel = ntypeEntity.getBfullname();
				Double value = 0.0;

				if(i == 0){
					value = ntypeEntity.getAPTotal();
				}else{
					value = ntypeEntity.getARTotal();
				}

				doubles[j] = value;
				if(!lists.contains(xLabel)){
					lists.add(xLabel);
				}
			}

			map_value.put(legendString, doubles);

		}

		temp.setBgColor(ob.getResources().getColor(R.color.CornflowerBlue));
		temp.setTitle("应收应付");
		temp.setYTitle("数值");
		temp.setXTitle("");

		// null tells onClick there is nothing to chart.
		if(lists.size() == 0){
			return null;
		}else{
			return temp;
		}

	}
}
