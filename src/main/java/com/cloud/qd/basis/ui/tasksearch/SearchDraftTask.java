/*
 * Background query that loads the drafts matching a SearchDraftEntity into the activity and
 * redraws its list. onPreExecute shows dialog 8620, and doInBackground stores the DAO result in
 * draft.draftEntities. onPostExecute reads that field, updates the count, rebuilds listContainer
 * and dismisses the dialog; onCancelled also dismisses it.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.datainfo.search_entiy.SearchDraftEntity;
import com.cloud.view.basis.util.ViewUtil;

class SearchDraftTask extends AsyncTask<Object, Object, Object> {
	

	SearchDraftTask(Activity_selectDraft selectDraft) {
			draft = selectDraft;
	}
	/**
	 * 包含外部类的对象
	 */
	final Activity_selectDraft draft;

	// 查询草稿
	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object... params) {

		// params[0] must be a SearchDraftEntity; any further arguments are ignored.
		SearchDraftEntity searchDraftEntity = (SearchDraftEntity) params[0];
		DlyndxDao Dao = new DlyndxDao(draft.application);
		// The result is stored on the activity here, and onPostExecute reads that field rather
		// than its result argument.
		draft.draftEntities = Dao.selectDlyNdxEntity(
																		draft.application, searchDraftEntity);
		return draft.draftEntities;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		draft.dismissMyDialog(8620);
	}

	// 处理结果
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		int size = draft.draftEntities.size();
		// An empty result shows the toast, then still clears the list and shows (0).
		if (size == 0) {
			DialogUtils.showToasShort(
																						draft,
																						R.string.searchResultNull);
		}
		
		draft.listContainer.removeAllViews();
		// For example, 5 drafts show (5).
		draft.summaryView.setText("(" + size + ")");


		ViewUtil.setUiValue_PtypeEntity2UI_SearchOrder(
					draft, draft.listContainer, draft.draftEntities,
					R.layout.layout_searchdraf_table_cross, false, null);
		
		draft.dismissMyDialog(8620);
		// 如果有筛选，自动显示筛选结果
		if (draft.hasIdFilter) {
			// Clearing the flag first means the automatic popup opens for this search only.
			draft.hasIdFilter = false;
			draft.showOperate(draft.anchorLayout, 0);
		}

	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		draft.showMyDialog(8620);
	}

}
