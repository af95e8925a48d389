/*
 * Applies the choice made in a single-choice dialog of items as the report's first column. It
 * first re-enables the checkbox of the column that was first until now, then checks and disables
 * the checkbox of the chosen one. Finally it shows the chosen text in firstColumnView and stores
 * its index there. Checkboxes in configContainer are looked up by a view id equal to their item
 * index.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.DialogInterface;
import android.widget.CheckBox;

import java.util.Map;

class ItemChoiceListener implements DialogInterface.OnClickListener {
   final Activity_search_report activity;
   String[] items = new String[0];

    public ItemChoiceListener(Activity_search_report activity, String[] items){
       this.activity = activity;
       this.items = items;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   	System.out.println("arr[which]:"+items[which]);
	// The tag becomes an Integer only after a choice made here. Before that, the current first
	// column is found by matching selectedIds.get(0) against the "id" of each visibleItems entry.
	if(activity.firstColumnView.getTag() instanceof Integer){
		int selectedItemIndex = Integer.parseInt(activity.firstColumnView.getTag().toString());
		CheckBox boxSelect = (CheckBox)activity.configContainer.findViewById(selectedItemIndex);
		boxSelect.setEnabled(true);
	}else{
		if(activity.selectedIds!=null && activity.selectedIds.size()>0){
			for(int i = 0 ; i<activity.visibleItems.size();i++){
				if(((String)((Map)activity.visibleItems.get(i)).get("id")).equals(activity.selectedIds.get(0))){
					CheckBox boxSelect = (CheckBox)activity.configContainer.findViewById(i);
					boxSelect.setEnabled(true);
					break;
				}
			}
		}
	}

	// Disabling the new first column's checkbox stops the user from unchecking it while it is the
	// first column.
	CheckBox boxSelect = (CheckBox)activity.configContainer.findViewById(which);
	boxSelect.setChecked(true);
	boxSelect.setEnabled(false);
	activity.firstColumnView.setText(items[which]);
	// The stored index is what the Integer branch above reads on the next choice.
	activity.firstColumnView.setTag(which);
	dialog.dismiss();
   }

}
