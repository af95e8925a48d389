/*
 * Long-press handler for history-file media rows. It opens delete-confirm dialog -3 with the row
 * position in a Bundle.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

/**
 * 多媒体数据的长点击事件
 * 
 */
class HistoryFileItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Activity_historyFile activity;

	HistoryFileItemLongClickListener(
			Activity_historyFile activity_historyFile) {
		this.activity = activity_historyFile;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		boolean res = false;
		MediaDataEntity entity = activity.mediaList.get(position);
		// Only not-yet-uploaded entries (isUpload 0) can be deleted. Returning true consumes the
		// press, false lets it pass to other handlers.
		if(entity!=null && entity.getIsUpload()==0){
			Bundle args = new Bundle();
			args.putSerializable("position", position);
			activity.showDialog(-3, args);
			res=true;
		}
		return res;
	}

}
