/*
 * Screen for searching goods, with code, name, model and spec fields that can each be filled from
 * a pick, a paged result list, and a button that opens the goods editor. onCreate binds views,
 * then setData configures the four fields and the adapter. The search button resets pageIndex and
 * dataList and runs SearchGoodsTask, and the paging case advances pageIndex until dataList reaches
 * totalCount. Goods returned from the editor are merged into dataList in onActivityResult. That
 * method also shows the list again after the add button hid it.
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
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.taskinput.Activity_editGoods;

import java.util.ArrayList;
import java.util.Vector;

public class Activity_SearchGoods extends BaseActivity implements
		View.OnClickListener {

	// 搜索结果
	ListView resultList;
	// 列表数据源
	Vector<PtypeEntity> dataList = new Vector<PtypeEntity>();
	// 适配器
	GoodsAdapter goodsAdapter;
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
	// 型号
	private MyEditText typeEditText;
	// 规格
	private MyEditText standardEditText;
	// 编号清除按钮
	private ImageView codeClearIcon;
	// 名称清除按钮
	private ImageView nameClearIcon;
	// 型号清除按钮
	private ImageView typeClearIcon;
	// 规格清除按钮
	private ImageView standardClearIcon;

	/**
	 * Keeps the last three '/'-separated segments of url, joined by '/'. For example, "x/y/a/b/c"
	 * splits into five parts, the loop runs i = 2 to 4, and the result is "a/b/c". A null url
	 * returns null. Otherwise the url must split into at least three segments; trailing empty
	 * segments are dropped by split before counting.
	 */
	public String clipURL(String url) {
		if (url == null)
			return null;
		String buffer = "";
		String strs[] = url.split("/");
		for (int i = strs.length - 3; i < strs.length; i++) {
			buffer += strs[i];
			if (i != strs.length - 1)
				buffer += "/";
		}

		return buffer;
	}

	@Override
	public void exit() {
		finish();
	}

	@Override
	public void initView() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.add_btn).setOnClickListener(this);
		findViewById(R.id.search_btn).setOnClickListener(this);
		codeClearIcon = (ImageView) findViewById(R.id.codeClearIcon);
		nameClearIcon = (ImageView) findViewById(R.id.nameClearIcon);
		typeClearIcon = (ImageView) findViewById(R.id.typeClearIcon);
		standardClearIcon = (ImageView) findViewById(R.id.standardClearIcon);
		codeClearIcon.setOnClickListener(this);
		nameClearIcon.setOnClickListener(this);
		typeClearIcon.setOnClickListener(this);
		standardClearIcon.setOnClickListener(this);
		codeEditText = (MyEditText) findViewById(R.id.code_editText);
		nameEditText = (MyEditText) findViewById(R.id.name_editText);
		typeEditText = (MyEditText) findViewById(R.id.type_editText);
		standardEditText = (MyEditText) findViewById(R.id.standard_editText);
		resultList = (ListView) findViewById(R.id.code_listView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is made visible for every result, including cancelled ones, because add_btn hid
		// it before opening the editor.
		resultList.setVisibility(View.VISIBLE);
		if (resultCode == RESULT_OK) {
			PtypeEntity ptype = (PtypeEntity) data
					.getSerializableExtra("PtypeEntity");
			switch (requestCode) {
			case 0: // 新增商品
				if (dataList != null) {
					dataList.addElement(ptype);
					// After a new item is appended, the footer is removed and added again so it
					// sits after the last row. This relies on setResultValue having added a footer
					// before setAdapter.
					resultList.removeFooterView(footerView);
					resultList.addFooterView(footerView, null, false);
				}
				break;
			case 1: // 编辑商品
				if (dataList != null) {
					// Replacement keeps the item's position: the old entry with the same ptype id
					// is removed, the new one is inserted at index i, and the loop stops at the
					// first match.
					for (int i = 0; i < dataList.size(); i++) {
						PtypeEntity goods = dataList.elementAt(i);
						if (goods.getPtypeid().equals(ptype.getPtypeid())) {
							dataList.removeElement(goods);
							dataList.insertElementAt(ptype, i);
							break;
						}
					}
				}
				break;
			}
			if (goodsAdapter != null)
				goodsAdapter.setViewData(dataList);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn: // 返回
			exit();
			break;
		case R.id.search_btn: // 搜索
			pageIndex = 0;
			dataList.removeAllElements();
			searchGoods();
			break;
		case R.id.divide_btn: // 分页
			if (dataList.size() == totalCount) {
				DialogUtils.showToasShort(this, R.string.no_more_goods);
			} else {
				pageIndex++;
				searchGoods();
			}
			break;
		case R.id.add_btn: // 新增商品
			Intent i = new Intent(this, Activity_editGoods.class);
			// The editor is opened with an empty img_array list under request code 0, which
			// onActivityResult treats as an add.
			i.putExtra("img_array", new ArrayList<String>());
			startActivityForResult(i, 0);
			// The list stays hidden while the editor is open; onActivityResult shows it again.
			resultList.setVisibility(View.INVISIBLE);
			break;
		case R.id.codeClearIcon: { // 编号清除按钮
			// Every clear icon empties all four fields and hides all four icons.
			codeEditText.setText("");
			typeEditText.setText("");
			standardEditText.setText("");
			nameEditText.setText("");
			codeClearIcon.setVisibility(View.GONE);
			nameClearIcon.setVisibility(View.GONE);
			typeClearIcon.setVisibility(View.GONE);
			standardClearIcon.setVisibility(View.GONE);
			break;
		}
		// The empty name and model cases fall through to the spec case, which clears everything
		// for all three.
		case R.id.nameClearIcon: { // 商品名称清除按钮
		}
		case R.id.typeClearIcon: { // 型号清除按钮
		}
		case R.id.standardClearIcon: { // 规格清除按钮
			codeEditText.setText("");
			typeEditText.setText("");
			standardEditText.setText("");
			nameEditText.setText("");
			codeClearIcon.setVisibility(View.GONE);
			nameClearIcon.setVisibility(View.GONE);
			typeClearIcon.setVisibility(View.GONE);
			standardClearIcon.setVisibility(View.GONE);
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_goods);
		initView();
		setData();
	}

	@Override
	public void onListener(Object... params) {
		super.onListener(params);
		if (params != null) {
			// A null entity in params[1], when at least two params are given, only shows the
			// out-of-date toast.
			if (params.length >= 2 && params[1] == null) {
				LongToast toast = LongToast.getInstance(this);
				toast.setText(R.string.fetch_OutOfDate);
				toast.show();
				return;
			}
			View who = (View) params[0];
			switch (who.getId()) {
			case R.id.code_editText: //商家编码
			case R.id.name_editText: //商品名称
			case R.id.type_editText: //型号
			case R.id.standard_editText:{ // 规格
				PtypeEntity goods = (PtypeEntity) params[1];
				String name = goods.getPfullname();
				String code = String.valueOf(goods.getPusercode());
				String standard = goods.getStandard();
				String type = goods.getType();
				// Model and spec may be null on the entity and are then shown as empty text. All
				// four fields and icons are filled whichever field raised the pick.
				typeEditText.setText(type == null ? "" : type);
				standardEditText.setText(standard == null ? "" : standard);
				codeEditText.setText(code);
				nameEditText.setText(name);

				typeClearIcon.setVisibility(View.VISIBLE);
				standardClearIcon.setVisibility(View.VISIBLE);
				codeClearIcon.setVisibility(View.VISIBLE);
				nameClearIcon.setVisibility(View.VISIBLE);
				break;
			}
			}
		}
	}

	public void searchGoods() {
		// Only code and name are passed to SearchGoodsTask; the model and spec texts are not sent
		// with the query.
		String code = codeEditText.getText().toString();
		String name = nameEditText.getText().toString();
		SearchGoodsTask task = new SearchGoodsTask(this);
		task.execute(code, name);
	}

	@Override
	public void setData() {
		codeEditText.addTouchListener(this, this);
		codeEditText.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
		nameEditText.addTouchListener(this, this);
		nameEditText.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME);
		typeEditText.addTouchListener(this, this);
		// Model and spec use the same single-number search type as the code field; only the name
		// field uses the single-name type.
		typeEditText.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
		standardEditText.addTouchListener(this, this);
		standardEditText.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);		
		
		setResultValue();
	}

	public void setResultValue() {
		goodsAdapter = new GoodsAdapter(this, dataList);
		footerView = getLayoutInflater().inflate(
				R.layout.fragment_widget_footer_view, null);
		footerView.setOnClickListener(this);
		// 设置适配器前先添加分页脚，随后移除
		resultList.addFooterView(footerView, null, false);
		resultList.setAdapter(goodsAdapter);
		resultList.removeFooterView(footerView);
		resultList.setOnItemClickListener(new GoodsItemClickListener(this));
	}
}
