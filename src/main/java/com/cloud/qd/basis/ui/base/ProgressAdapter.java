/*
 * List adapter that shows one row per upload state, with a status text and a 0–100 progress bar.
 * It holds its own copy of the states, filled by the constructor and replaced by setData, which
 * MessageHandler calls before notifyDataSetChanged.
 */
package com.cloud.qd.basis.ui.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.qd.basis.R;

class ProgressAdapter extends BaseAdapter {
	final BaseActivity activity;

	ProgressAdapter(BaseActivity activity, SparseArray<UploadState> data) {
		this.activity = activity;
		// The entries are copied key by key, so later changes to the source array are not seen
		// until setData runs again.
		this.items.clear();
		for (int i = 0; i < data.size(); i++) {
			UploadState state = data.valueAt(i);
			int key = data.keyAt(i);
			this.items.put(key, state);
		}

		this.inflater = activity.getLayoutInflater();
	}

	LayoutInflater inflater;
	/**
	 * Rows are read back with items.get(position), so keys must be 0 to size-1. A missing key
	 * gives a null state, and reading its message then fails.
	 */
	SparseArray<UploadState> items = new SparseArray<UploadState>();

	@Override
	public int getCount() {

		return this.items.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself rather than the UploadState. Callers needing the state must
		// read items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row views are reused. A new view gets a holder with the bar set to max 100 and
		// determinate, and a reused view takes its holder from the tag.
		ProgressViewHolder holder;
		View view = convertView;
		if (view == null) {
			view = this.inflater.inflate(R.layout.upload_state_item, parent,
					false);
			holder = new ProgressViewHolder(this);
			holder.statusText = (TextView) view.findViewById(R.id.textView_state);
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.progressBar_state);
			holder.progressBar.setMax(100);
			holder.progressBar.setIndeterminate(false);
			view.setTag(holder);
		} else {
			holder = (ProgressViewHolder) view.getTag();
		}

		UploadState state = items.get(position);
		holder.statusText.setText(state.message);
		// The bar is visible only when finished is true, and then shows code as its progress.
		// Otherwise it is GONE, so it takes no space. The visibility checks avoid needless
		// relayouts on reused rows.
		if (state.finished) {
			if (holder.progressBar.getVisibility() != View.VISIBLE) {
				holder.progressBar.setVisibility(View.VISIBLE);
			}

			holder.progressBar.setProgress(state.code);
		} else {
			if (holder.progressBar.getVisibility() == View.VISIBLE) {
				holder.progressBar.setVisibility(View.GONE);
			}
		}

		return view;
	}

	/**
	 * Replaces all entries with a copy of data. Callers must call notifyDataSetChanged afterwards
	 * for the list to redraw.
	 */
	public void setData(SparseArray<UploadState> data) {
		this.items.clear();
		for (int i = 0; i < data.size(); i++) {
			UploadState state = data.valueAt(i);
			int key = data.keyAt(i);
			this.items.put(key, state);
		}
	}
}
