/*
 * Adapter that shows TaskProgressItem rows, each a title plus a progress bar from 0 to 100 that
 * can be hidden. The constructor and setData copy key/value pairs into the adapter's own
 * SparseArray, so added or removed rows appear only after setData runs again. Item objects are
 * shared rather than copied, so a change to their fields appears the next time getView runs.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

class TaskProgressAdapter extends BaseAdapter {

    final Activity_TaskProgress owner;
    SparseArray<TaskProgressItem> items = new SparseArray<>();
    LayoutInflater inflater;

    TaskProgressAdapter(Activity_TaskProgress owner, SparseArray taskProgressItems) {
        super();
        this.owner = owner;
        items.clear();
        for (int i = 0; i < taskProgressItems.size(); i++) {
            TaskProgressItem item = (TaskProgressItem) taskProgressItems.valueAt(i);
            int key = taskProgressItems.keyAt(i);
            items.put(key, item);
        }
        inflater = owner.getLayoutInflater();
    }

    public void setData(SparseArray<TaskProgressItem> taskProgressItems) {
        items.clear();
        for (int i = 0; i < taskProgressItems.size(); i++) {
            TaskProgressItem item = taskProgressItems.valueAt(i);
            int key = taskProgressItems.keyAt(i);
            items.put(key, item);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskProgressViews views = null;
        // Inflates the row once and keeps its views in the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_task_progress_item, parent, false);
            views = new TaskProgressViews(owner);
            views.textView = (TextView)convertView.findViewById(R.id.textView);
            views.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);
            // Max 100 matches the percentages stored in item.progress.
            views.progressBar.setMax(100);
            views.progressBar.setIndeterminate(false);
            convertView.setTag(views);
        }else{
            views = (TaskProgressViews)convertView.getTag();
        }
        // Looks up by key equal to the position, so keys are expected to run from 0 to count-1; a
        // missing key gives null and fails on the next line.
        TaskProgressItem item = items.get(position);
        views.textView.setText(item.title);
        if (item.visible) {
            // Visibility changes only when needed; GONE also removes the bar's space from the row.
            if (views.progressBar.getVisibility() != View.VISIBLE) {
                views.progressBar.setVisibility(View.VISIBLE);
            }
            views.progressBar.setProgress(item.progress);
        } else {
            if (views.progressBar.getVisibility() == View.VISIBLE) {
                views.progressBar.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
