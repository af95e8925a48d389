/*
 * Builds a ranking report table. The constructor sums six numeric fields over all rows and fills
 * the fixed header with the first column's title and the "总计" label. It also rebuilds the
 * scrollable header strip, with one title-plus-total cell per remaining id, a sort icon where
 * allowed and a SortClickListener. getView builds each row with the same column layout, so every
 * column after the first gets a report_text_item cell of the same width. When there are fewer than
 * three ids, both header and rows get two blank filler cells. A HeightSyncListener per row and
 * header evens out cell heights, and every row is scrolled to the header's horizontal offset.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.EllipsizingTextView;
import com.cloud.qd.basis.datainfo.entity.ReportResponseEntity;
import com.cloud.view.basis.util.NumberUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 
 * <p>Description:商品销售排行-员工销售排行---- 内容适配器 </p> 
 */
class ReportAdapter extends BaseAdapter {
	final com.cloud.qd.basis.ui.tasksearch.Activity_search_report activity;
	/**
	 * SortClickListener sorts this list in place and then calls notifyDataSetChanged, so row order
	 * here is display order.
	 */
	List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	 /**
	  * Maps a field id to the text shown in the header's total cell: the six summed fields get
	  * their sum, and the other listed ids get a single space so their cell looks empty.
	  */
	 private Map<String,String> totals = new LinkedHashMap<String,String>();
	List<String> ids = new ArrayList<String>();//显示的列标识 [第一列的标识,其余各列标识]
	private Map<String,String> titles = new LinkedHashMap<String,String>();
	/**
	 * Fixed first-column size: a quarter of the screen width, with the height taken from the
	 * search_config_item_height dimension.
	 */
	private final LinearLayout.LayoutParams headParams;//表头布局
	/**
	 * Width of every scrollable column: a seventh of the screen less 2 px, e.g. 1080 px gives 152
	 * px, while the head column gets 270 px.
	 */
	private final LinearLayout.LayoutParams columnParams;//内容列布局
	private DisplayMetrics displayMetrics;
    private float density;//屏幕密度
	private final int screenWidth;//屏幕宽度
	
	public ReportAdapter(com.cloud.qd.basis.ui.tasksearch.Activity_search_report activity,  Map<String, String> titles, List<Map<String, String>> rows, List<String> ids){
		this.activity = activity;
		Display display = activity.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		columnParams = new LinearLayout.LayoutParams(screenWidth/7-2 , LinearLayout.LayoutParams.MATCH_PARENT);
		float height = activity.getResources().getDimension(R.dimen.search_config_item_height);
		headParams = new LinearLayout.LayoutParams(screenWidth/4, (int)height);
		displayMetrics = activity.getResources().getDisplayMetrics();
		density = displayMetrics.density;
		this.rows = rows;
		this.ids = ids;
		this.titles = titles;
		
		// The six totals live on the activity and are reset here, so building a new adapter does
		// not add onto the previous report's sums.
		activity.sumValue1=0.00;
		activity.sumValue2=0.00;
		activity.sumValue3=0.00;
		activity.sumValue4=0.00;
		activity.sumValue5=0.00;
		activity.sumValue6=0.00;
		
		// A missing or empty field value is skipped, so it adds nothing to its sum. Otherwise the
		// text goes through Double.parseDouble, e.g. discountAfterAmount values "3", null and
		// "4.5" sum to 7.5.
		for(int i=0; i<rows.size();i++){
			if(rows.get(i).get("costAmount")!= null && !rows.get(i).get("costAmount").equals("")){
				// Only the costAmount sum is passed through NumberUtil.getDecimalFormat after each
				// addition; the other five are plain double sums.
				activity.sumValue1=NumberUtil.getDecimalFormat(activity.sumValue1 +Double.parseDouble(rows.get(i).get("costAmount")));
			}
			if(rows.get(i).get("discountAfterAmount")!= null && !rows.get(i).get("discountAfterAmount").equals("")){
				activity.sumValue2=activity.sumValue2+Double.parseDouble(rows.get(i).get("discountAfterAmount"));
			}
			if(rows.get(i).get("bargainAmount")!= null && !rows.get(i).get("bargainAmount").equals("")){
				activity.sumValue3=activity.sumValue3+Double.parseDouble(rows.get(i).get("bargainAmount"));
			}
			if(rows.get(i).get("discountAmount")!= null && !rows.get(i).get("discountAmount").equals("")){
				activity.sumValue4=activity.sumValue4+Double.parseDouble(rows.get(i).get("discountAmount"));
			}
			if(rows.get(i).get("taxAmount")!= null && !rows.get(i).get("taxAmount").equals("")){
				activity.sumValue5=activity.sumValue5+Double.parseDouble(rows.get(i).get("taxAmount"));
			}
			if(rows.get(i).get("purchaseQuantity")!= null && !rows.get(i).get("purchaseQuantity").equals("")){
				activity.sumValue6=activity.sumValue6+Double.parseDouble(rows.get(i).get("purchaseQuantity"));
			}
		}
		
			 // Sums become text by string concatenation of a double, so 7.5 shows as "7.5" and an
			 // all-empty column as "0.0".
			 totals.clear();
	    	 totals.put("purchaseQuantity", activity.sumValue6+"");
	    	 totals.put("discountAmount", activity.sumValue4+"");
	    	 totals.put("bargainAmount", activity.sumValue3+"");
	    	 totals.put("taxAmount", activity.sumValue5+"");
	    	 totals.put("costAmount", activity.sumValue1+"");
	    	 totals.put("discountAfterAmount", activity.sumValue2+"");
	    	 totals.put("categoryId", " ");
	    	 totals.put("goodsIds", " ");
	    	 totals.put("goodsNames", " ");
	    	 totals.put("goodsCode", " ");
	    	 totals.put("goodsName", " ");
	    	 totals.put("specification", " ");
	    	 totals.put("pattern", " ");
	    	 totals.put("assistUnit", " ");
	    	 totals.put("assistQuantity", " ");
	    	 totals.put("floatUnit", " ");
	    	 totals.put("floatQuantity", " ");
	    	 totals.put("discountAfterPrice", " ");
	    	 totals.put("incTaxPrice", " ");
	    	 totals.put("incTaxAmount", " ");
	    	 totals.put("grossAmount", " ");
	    	 totals.put("grossRate", " ");
	    	 totals.put("grossAmount", " ");
	    	 totals.put("per_presentQuantity", " ");
	    	 totals.put("per_grossAmount", " ");
	    	 totals.put("per_purchaseQuantity", " ");
	    	 totals.put("presentQuantity", " ");
	    	 totals.put("goodsDefined1", " ");
	    	 totals.put("goodsDefined2", " ");
	    	 totals.put("goodsDefined3", " ");
	    	 totals.put("goodsDefined4", " ");
	    	 totals.put("goodsDefined5", " ");

			TextView head_txt = (TextView)activity.findViewById(R.id.report_result_head);
			LinearLayout head_layout = (LinearLayout)activity.findViewById(R.id.report_head_layout);
			TextView t_head_txt = (TextView)activity.findViewById(R.id.report_result_head_t);
			t_head_txt.setText("总计");
			t_head_txt.setLayoutParams(headParams);
			// getDimension returns pixels, and setTextSize(float) reads its value as sp, so
			// dividing by density turns e.g. 24 px at density 2 into 12.
			t_head_txt.setTextSize(activity.getResources().getDimension(R.dimen.item_font_size)/density);

			List<String> sorts =null;
			// The scope spinner's tag holds the report key. It picks which field ids may be
			// sorted, and any other key falls back to the default list.
			if(activity.scopeSpinner.getTag().toString().equals("sale.rank.goodsSaleRankList")){
				sorts = ReportResponseEntity.getSortList(193);
			}else if(activity.scopeSpinner.getTag().toString().equals("sale.rank.employeeSaleRank")){
				sorts = ReportResponseEntity.getSortList(196);
			}else{
				sorts = ReportResponseEntity.getSortList(0);
			}
			// The header strip is stored on resultList and cleared first, so that rebuilding the
			// adapter does not leave the old header cells in place.
			activity.resultList.headerLayout = (LinearLayout)activity.findViewById(R.id.report_other_layout_l);
			activity.resultList.headerLayout.removeAllViews();
			// ids.get(0) fills the fixed head text, and every later id appends one cell. Cell i-1
			// in the strip therefore matches ids.get(i), the order HeightSyncListener relies on.
			for(int i= 0;i < ids.size();i++){
				if(i == 0){
					head_txt.setText(titles.get(ids.get(i)));
					head_txt.setLayoutParams(headParams);
					head_txt.setTextSize(activity.getResources().getDimension(R.dimen.item_font_size)/density);
				}else{
					LinearLayout otherHead = (LinearLayout)activity.inflater.inflate(R.layout.report_text_item, null);
					TextView other_text = (TextView)otherHead.findViewById(R.id.report_text_layout_value);
					LinearLayout other_text_id = (LinearLayout)otherHead.findViewById(R.id.report_text_layout);
					ImageView img_sort = (ImageView)otherHead.findViewById(R.id.report_item_sort);
					// The title area and its row-sort image are made visible only when there are
					// rows. With no rows they keep the visibility the layout gives them.
					if(getCount() > 0){
						other_text_id.setVisibility(View.VISIBLE);
						img_sort.setVisibility(View.VISIBLE);
					}
					TextView t_other_text = (TextView)otherHead.findViewById(R.id.report_result_other_t);
					// The total text is drawn one size unit larger than the column title.
					t_other_text.setTextSize(activity.getResources().getDimension(R.dimen.item_font_size)/density+1);
					other_text.setTextSize(activity.getResources().getDimension(R.dimen.item_font_size)/density);
					ImageView sortImg = (ImageView)otherHead.findViewById(R.id.report_text_sort);
					// Every sort icon starts with tag "sort". RowComparator treats that as
					// largest-first, and SortClickListener advances it on each click.
					sortImg.setTag("sort");
					// Only ids in the sort list show the icon and get a view id from getButtonId;
					// SortClickListener turns that id back into the field name with getStringid.
					if(sorts.contains(ids.get(i))){
						sortImg.setVisibility(View.VISIBLE);
						sortImg.setId(ReportResponseEntity.getButtonId(ids.get(i)));
					}
					// The first scrollable column's icon starts as the pending one, so the first
					// sort on another column resets it.
					if(i==1){
						activity.pendingImage = sortImg;
					}
					// The whole cell takes the click, including columns whose sort icon stays
					// hidden.
					otherHead.setOnClickListener(new SortClickListener(this, sortImg));
					other_text.setLayoutParams(columnParams);
					other_text.setText(titles.get(ids.get(i)));
					t_other_text.setLayoutParams(columnParams);
					t_other_text.setText(totals.get(ids.get(i)));
					
					activity.resultList.headerLayout.addView(otherHead);
				}
			}
			// Two empty cells pad the header when there is at most one scrollable column. getView
			// adds the same padding to each row, so header and rows keep the same cell count and
			// widths.
			if(ids.size()<3){
				LinearLayout otherHead = (LinearLayout)activity.inflater.inflate(R.layout.report_text_item, null);
				TextView other_text = (TextView)otherHead.findViewById(R.id.report_text_layout_value);
				TextView t_other_text = (TextView)otherHead.findViewById(R.id.report_result_other_t);
				other_text.setLayoutParams(columnParams);
				t_other_text.setLayoutParams(columnParams);

				LinearLayout otherHead2 = (LinearLayout)activity.inflater.inflate(R.layout.report_text_item, null);
				TextView other_text2 = (TextView)otherHead2.findViewById(R.id.report_text_layout_value);
				TextView t_other_text2 = (TextView)otherHead2.findViewById(R.id.report_result_other_t);
				other_text2.setLayoutParams(columnParams);
				t_other_text2.setLayoutParams(columnParams);
				
				activity.resultList.headerLayout.addView(otherHead);
				activity.resultList.headerLayout.addView(otherHead2);
			}
			// Registered after all header cells are added, so the single pass the listener makes
			// sees the full strip.
			head_txt.getViewTreeObserver().addOnGlobalLayoutListener(new HeightSyncListener(this, activity.resultList.headerLayout, head_txt));

			// Debug output of the rebuilt header strip's child count and children.
			System.out.println("mListView.mListHead:"+activity.resultList.headerLayout.getChildCount());
			for(int i=0;i<activity.resultList.headerLayout.getChildCount();i++){
				System.out.println(i+":"+activity.resultList.headerLayout.getChildAt(i));
			}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Map<String, String> map = rows.get(position);
		// A new view gets all its cells built here. A recycled view only has its texts rewritten,
		// so it depends on ids not having changed since it was built.
		if (view == null) {
			RowHolder holder = new RowHolder(this);
			view = activity.inflater.inflate(R.layout.report_result_row, null);
			holder.layout = (LinearLayout) view;
			EllipsizingTextView my_text=(EllipsizingTextView)view.findViewById(R.id.report_result_head);
			my_text.setLayoutParams(headParams);
			// The first-column text wraps to at most two lines, and its height then feeds the
			// row's height sync.
			my_text.setMaxLines(2);

			LinearLayout other_layout = (LinearLayout)view.findViewById(R.id.report_other_layout_l);
			for(int i=0; i< ids.size(); i++){
				if(i ==0){
					Log.d("qida", "ids.get(i).toString():"+ids.get(i).toString());
					// A missing first-column value shows as "0", while missing values in the other
					// columns are set as null text.
					my_text.setText(map.get(ids.get(i).toString())==null ? "0" : map.get(ids.get(i)).trim());
					my_text.setTextSize(activity.getResources().getDimension(R.dimen.item_desc_font_size)/density);
				}else{
					LinearLayout otherLayout = (LinearLayout)activity.inflater.inflate(R.layout.report_text_item, null);
					TextView other_text = (TextView)otherLayout.findViewById(R.id.report_text_layout_value);
					other_text.setLayoutParams(columnParams);
					other_text.setTextSize(activity.getResources().getDimension(R.dimen.item_desc_font_size)/density);
					// The cell for ids.get(i) gets view id i+1 (2, 3, …), which the recycled
					// branch uses to find it again.
					otherLayout.setId(i+1);
					other_text.setText(map.get(ids.get(i)));
					other_layout.addView(otherLayout);
				}

			}
			// Same two filler cells as the header gets, so row and header columns line up.
			if(ids.size()<3){
				LinearLayout otherLayout = (LinearLayout)activity.inflater.inflate(R.layout.report_text_item, null);
				TextView other_text = (TextView)otherLayout.findViewById(R.id.report_text_layout_value);
				TextView other_text1 = (TextView)otherLayout.findViewById(R.id.report_result_other_t);
				other_text.setLayoutParams(columnParams);
				other_text1.setLayoutParams(columnParams);
				other_layout.addView(otherLayout);
				LinearLayout otherLayout1 = (LinearLayout)activity.inflater.inflate(R.layout.report_text_item, null);
				TextView other_text2 = (TextView)otherLayout1.findViewById(R.id.report_text_layout_value);
				TextView other_text3 = (TextView)otherLayout1.findViewById(R.id.report_result_other_t);
				other_text2.setLayoutParams(columnParams);
				other_text3.setLayoutParams(columnParams);
				other_layout.addView(otherLayout1);
			}
			// Each newly built row evens out its own cell heights once, after its first layout.
			my_text.getViewTreeObserver().addOnGlobalLayoutListener(new HeightSyncListener(this, holder.layout, my_text));

			view.setTag(holder);
		} else {
			RowHolder holder = (RowHolder) view.getTag();
			LinearLayout other_layout = (LinearLayout)holder.layout.findViewById(R.id.report_other_layout_l);
			for(int i=0; i< ids.size(); i++){
				if(ids.get(i)==null || ids.equals("") || ids.equals("null"))ids.remove(i);
				if(i == 0){
					// Same "0" default as on a new row.
					String head = map.get(ids.get(i))==null ? "0" : map.get(ids.get(i)).trim();
					EllipsizingTextView my_text=(EllipsizingTextView)holder.layout.findViewById(R.id.report_result_head);
					my_text.setText(head);
					my_text.setLayoutParams(headParams);
				}else{
						// findViewById(i+1) finds the cell given that id when the row was built;
						// the filler cells have no such id.
						TextView other_text = (TextView)other_layout.findViewById(i+1).findViewById(R.id.report_text_layout_value);
						other_text.setText(map.get(ids.get(i)));
				}
				
			}
		}
		ViewGroup vGroup = (ViewGroup)view;
		// Child 1 of the row layout is the horizontally scrolling part that holds the value cells.
		View scrollV = vGroup.getChildAt(1);
		int headscroll = activity.resultList.getHeadScrollX();
		int itemScroll = scrollV.getScrollX(); 
		if(itemScroll != headscroll){   //行与表头保持相同的横向滚动位置
			scrollV.scrollTo(activity.resultList.getHeadScrollX(), 0);
		}
		return view;
	}
}
