/*
 * Sorts the report by one column when its header cell is clicked. The column's field name, decoded
 * from the sort icon's view id, becomes the only entry in selectedNames. Rows are then sorted in
 * place with the icon's current tag as the direction, and the list is refreshed. The icon's tag
 * and image change to the next state, and the previously active column's icon is reset. The icon's
 * tag is the only record of a column's sort state.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.widget.ImageView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.datainfo.entity.ReportResponseEntity;

import java.util.Collections;

class SortClickListener implements View.OnClickListener{
	final ReportAdapter adapter;
	private ImageView sortImage = null;
	public SortClickListener(ReportAdapter adapter, ImageView sortImage){
		this.adapter = adapter;
		this.sortImage = sortImage;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.selectedNames.clear();
		adapter.activity.selectedNames.add(ReportResponseEntity.getStringid(sortImage.getId()));
		// The tag is read before it is changed: the first click on "sort" sorts largest-first, and
		// the next click, now on "sort1_red", sorts smallest-first.
		Collections.sort(adapter.rows, new RowComparator(adapter, sortImage.getTag().toString(), ReportResponseEntity.getStringid(sortImage.getId())));
		adapter.notifyDataSetChanged();
		ImageView img = sortImage;
		// The states cycle so that "sort" and "sort_red" go to "sort1_red", and "sort1" and
		// "sort1_red" go to "sort_red".
		if(img.getTag().toString().equals("sort")){
			img.setImageResource(R.drawable.icon_sort_up);
			img.setTag("sort1_red");
		}else if(img.getTag().toString().equals("sort1")){
			img.setImageResource(R.drawable.icon_sort_up_red);
			img.setTag("sort_red");
		}else if(img.getTag().toString().equals("sort_red")){
			img.setImageResource(R.drawable.icon_sort_up);
			img.setTag("sort1_red");
		}else if(img.getTag().toString().equals("sort1_red")){
			img.setImageResource(R.drawable.icon_sort_up_red);
			img.setTag("sort_red");
		}

		if(adapter.activity.pendingImage != null)
			System.out.println("lastImage:"+adapter.activity.pendingImage.getId());
		System.out.println("sortImg:"+img.getId());
		// The previous column gets the neutral icon and its direction flipped, e.g. "sort_red"
		// becomes "sort1_red". Its next click then sorts the opposite way from its last sort.
		if(adapter.activity.pendingImage != null && adapter.activity.pendingImage.getId() !=img.getId()){
			if(adapter.activity.pendingImage.getTag().toString().equals("sort_red")){
				adapter.activity.pendingImage.setImageResource(R.drawable.icon_sort);
				adapter.activity.pendingImage.setTag("sort1_red");
			}else if(adapter.activity.pendingImage.getTag().toString().equals("sort1_red")){
				adapter.activity.pendingImage.setImageResource(R.drawable.icon_sort);
				adapter.activity.pendingImage.setTag("sort_red");
			}
		}
		// This icon is the one reset when another column is sorted next.
		adapter.activity.pendingImage = img;
	}
}
