/*
 * Screen for searching business units by code and name, showing results in a paged ListView and
 * letting the user add a new unit. onCreate binds the views first, then setData configures the two
 * MyEditText fields and builds the adapter over the shared dataList. The search button resets
 * pageIndex and dataList before CompanySearchTask runs with the two field texts, while the paging
 * case only advances pageIndex, so dataList, pageIndex and totalCount are state shared with that
 * task. Units picked from the fields arrive through onListener, and units added or edited
 * elsewhere come back through onActivityResult and are merged into dataList.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.LongToast;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.common.MyConst;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.taskinput.Activity_newCompany;

import java.util.Vector;

public class Activity_SearchCompany extends BaseActivity implements
View.OnClickListener {

    // 搜索结果
    ListView resultList;
    // 列表数据源
    Vector<BtypeEntity> dataList = new Vector<BtypeEntity>();
    // 适配器
    CompanyListAdapter companyAdapter;
    // 总记录数
    int totalCount = 0;
    // 当前分页索引
    int pageIndex = 0;
    // 分页脚
    View footerView;
    // 编号
    private MyEditText codeEditText;
    // 名称
    private MyEditText nameEditText;
    // 编号清除按钮
    private ImageView codeClearIcon;
    // 名称清除按钮
    private ImageView nameClearIcon;

    /**
     * Only closes the activity, and the back button routes here.
     */
    @Override
    public void exit() {
        finish();
    }

    /**
     * Looks up each view and wires the three buttons and both clear icons to onClick. It must run
     * before setData, which uses the edit texts and the list.
     */
    @Override
    public void initView() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.add_btn).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        codeClearIcon = (ImageView) findViewById(R.id.codeClearIcon);
        nameClearIcon = (ImageView) findViewById(R.id.nameClearIcon);
        codeClearIcon.setOnClickListener(this);
        nameClearIcon.setOnClickListener(this);
        codeEditText = (MyEditText) findViewById(R.id.code_editText);
        nameEditText = (MyEditText) findViewById(R.id.name_editText);
        resultList = (ListView) findViewById(R.id.code_listView);
    }

    /**
     * Merges a unit returned with RESULT_OK into the list. Request code 0 appends it, and request
     * code 1 replaces the entry with the same id. After any OK result the adapter is refreshed;
     * non-OK results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if (resultCode == RESULT_OK) {
	        BtypeEntity btype = (BtypeEntity) data.getSerializableExtra("BtypeEntity");
	        switch (requestCode) {
	        case 0: // 新增业务单位
	            if (dataList != null) {
	                dataList.addElement(btype);
	            }
	            break;
	        case 1: // 编辑业务单位
	            if (dataList != null) {
		            for (int index = 0; index < dataList.size(); index++) {
		            	BtypeEntity subbtype = dataList.elementAt(index);
		                // Ids are compared with equals on the listed entry, so entries in dataList
		                // need a non-null btype id.
		                if (subbtype.getBtypeid().equals(btype.getBtypeid())) {
		                    dataList.removeElement(subbtype);
		                    // Inserting at the old index keeps row order, and the break means only
		                    // the first unit with a matching id is replaced.
		                    dataList.insertElementAt(btype, index);
		                    break;
		                }
		            }
	            }
	            break;
	        }
	        if (companyAdapter != null)
	            companyAdapter.setViewData(dataList);
	    }
	}

	@Override
	public void onClick(View view) {
	    switch (view.getId()) {
	    case R.id.back_btn: // 返回
	        exit();
	        break;
	    case R.id.search_btn: // 搜索
	        // A new search starts from page 0 with an empty list, so earlier results are dropped
	        // before the task runs.
	        pageIndex = 0;
	        dataList.removeAllElements();
	        searchCompany();
	        break;
	    case R.id.divide_btn: // 分页
	        // No further page is requested once the rows loaded equal totalCount. For example,
	        // with totalCount 45 and 45 rows loaded, only the toast appears.
	        if (dataList.size() == totalCount) {
	            DialogUtils.showToasShort(this, R.string.no_more_goods);
	        } else {
	            pageIndex++;
	            searchCompany();
	        }
	        break;
	    case R.id.add_btn: // 新增单位
	        Intent i = new Intent(this, Activity_newCompany.class);
	        startActivityForResult(i, 0);
	        break;
	    case R.id.codeClearIcon: { // 编号清除按钮
	        // Both clear icons reset both fields and hide both icons, so clearing one criterion
	        // clears the whole selection.
	        codeEditText.setText("");
	        nameEditText.setText("");
	        codeClearIcon.setVisibility(View.GONE);
	        nameClearIcon.setVisibility(View.GONE);
	        break;
	    }
	    case R.id.nameClearIcon: { // 名称清除按钮
	        codeEditText.setText("");
	        nameEditText.setText("");
	        codeClearIcon.setVisibility(View.GONE);
	        nameClearIcon.setVisibility(View.GONE);
	        break;
	    }
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_search_company);
	    initView();
	    setData();
	}

	@Override
	public void onListener(Object... params) {
	    super.onListener(params);
	    // params[0] is the view that raised the event and params[1] the picked entity. When at
	    // least two params are present and the entity is null, the out-of-date toast is shown and
	    // nothing is filled.
	    if (params != null) {
	        if (params.length >= 2 && params[1] == null) {
	            LongToast toast = LongToast.getInstance(this);
	            toast.setText(R.string.fetch_OutOfDate);
	            toast.show();
	            return;
	        }
	        View who = (View) params[0];
	        switch (who.getId()) {
	        case R.id.code_editText: // 单位编号
	        case R.id.name_editText: { // 单位名称
		        // The picked unit fills both fields, whichever one raised the event, and both
		        // clear icons become visible.
		        BtypeEntity btype = (BtypeEntity) params[1];
		        String name = btype.getBfullname();
		        String code = String.valueOf(btype.getBusercode());
		        codeEditText.setText(code);
		        nameEditText.setText(name);
		        codeClearIcon.setVisibility(View.VISIBLE);
		        nameClearIcon.setVisibility(View.VISIBLE);
	            break;
	        }
	        }
	    }
	}

	public void searchCompany() {
	    // Sends code then name as the task's two arguments; the paging state stays in this
	    // activity's fields.
	    String code = codeEditText.getText().toString();
	    String name = nameEditText.getText().toString();
	    CompanySearchTask task = new CompanySearchTask(this);
	    task.execute(code, name);
	}

	@Override
	public void setData() {
	    codeEditText.addTouchListener(this, this);
	    codeEditText.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);
	    nameEditText.addTouchListener(this, this);
	    nameEditText.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);
	    // The adapter is built last, after both fields are configured.
	    setResultValue();
	}

	public void setResultValue() {
	    companyAdapter = new CompanyListAdapter(this, dataList);
	    footerView = getLayoutInflater()
                .inflate(R.layout.fragment_widget_footer_view,
	            null);
	    footerView.setOnClickListener(this);
	    // 设置适配器前先添加分页脚，随后移除
	    resultList.addFooterView(footerView, null, false);
	    resultList.setAdapter(companyAdapter);
	    resultList.removeFooterView(footerView);
	    resultList.setOnItemClickListener(new CompanyItemClickListener(this));
	}
}
