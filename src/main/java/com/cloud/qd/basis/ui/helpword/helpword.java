/*
 * Shows the help screen: six fixed topic labels rendered through an ArrayAdapter, with taps handed
 * to HelpItemClickListener, which opens the matching help dialog. The back button finishes the
 * activity. The items list is package-visible so the listener can read the label at the tapped
 * position.
 */
package com.cloud.qd.basis.ui.helpword;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cloud.qd.basis.R;

import java.util.ArrayList;

public class helpword extends Activity implements View.OnClickListener {
	
	ArrayList<String> items = new ArrayList<String>();
	private ListView listView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertdialog_listview_ok);
        // Runs after setContentView because findViewById needs the inflated layout to find the
        // back button.
        initListeners();
        listView = (ListView) findViewById(R.id.alertdialog_listview);
        // A zero (transparent) cache color hint stops the list drawing a solid background while it
        // scrolls.
        listView.setCacheColorHint(0);
        // The order of these adds fixes each label's row position, and the text must match the
        // strings the listener compares against.
        items.add("1.同步数据");
        items.add("2.业务设置");
        items.add("3.单据录入");
        items.add("4.操作流程");
        items.add("5.扫描功能");
        items.add("6.打印功能");
        ArrayAdapter<String> adpter = new ArrayAdapter<String>(
        		helpword.this, R.layout.select_town_item, items);
		listView.setAdapter(adpter);
		listView.setOnItemClickListener(new HelpItemClickListener(this));
    }
    private void initListeners() {
		findViewById(R.id.btn_back).setOnClickListener(this);
	}
    private void goBack() {
		finish();
	}
    @Override
    public void onClick(View v)
    {
    	switch (v.getId()) {
    	case R.id.btn_back: 
    		goBack();
    		break;

    	}
    }
}
