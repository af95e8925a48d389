/*
 * Opens a help dialog for the tapped row of the help list. It reads the row's text from the owning
 * activity's items list and compares it with six fixed labels. On a match it shows a cancellable
 * AlertDialog whose window content is replaced with that topic's layout. A label that matches none
 * opens nothing.
 */
package com.cloud.qd.basis.ui.helpword;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.R;

class HelpItemClickListener implements AdapterView.OnItemClickListener {
	
    /**
     * Supplies both the items list that is read by position and the context the dialogs are built
     * on.
     */
    final helpword activity;

    HelpItemClickListener(helpword activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adpterView, View view, int i, long l) {
    	// Matching is on exact label text, so these strings must stay identical to the ones added
    	// in helpword.onCreate; position i indexes items because the adapter was built from that
    	// same list.
    	if (activity.items.get(i).equals("1.同步数据")) {
    		final AlertDialog builder =new AlertDialog.Builder(activity).create();
			builder.setCanceledOnTouchOutside(true);
			builder.show();
			// Set after show(), because showing the dialog installs the default alert layout,
			// which would replace content set before it.
			builder.getWindow().setContentView(R.layout.dialog_tb);
		}
    	if (activity.items.get(i).equals("2.业务设置")) {
    		final AlertDialog builder =new AlertDialog.Builder(activity).create();
			builder.setCanceledOnTouchOutside(true);
			builder.show();
			builder.getWindow().setContentView(R.layout.dialog_ywsz);
		}
    	if (activity.items.get(i).equals("3.单据录入")) {
    		final AlertDialog builder =new AlertDialog.Builder(activity).create();
			builder.setCanceledOnTouchOutside(true);
			builder.show();
			builder.getWindow().setContentView(R.layout.dialog_djlr);
		}
    	if (activity.items.get(i).equals("4.操作流程")) {
    		final AlertDialog builder =new AlertDialog.Builder(activity).create();
			builder.setCanceledOnTouchOutside(true);
			builder.show();
			builder.getWindow().setContentView(R.layout.dialog_czlc);
		}
    	if (activity.items.get(i).equals("5.扫描功能")) {
    		final AlertDialog builder =new AlertDialog.Builder(activity).create();
			builder.setCanceledOnTouchOutside(true);
			builder.show();
			builder.getWindow().setContentView(R.layout.dialog_smgn);
		}
    	if (activity.items.get(i).equals("6.打印功能")) {
    		final AlertDialog builder =new AlertDialog.Builder(activity).create();
			builder.setCanceledOnTouchOutside(true);
			builder.show();
			builder.getWindow().setContentView(R.layout.dialog_dygn);
		}
    	
    }
}
