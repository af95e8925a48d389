/*
 * Row data for TaskProgressAdapter: title, bar visibility and progress value.
 */
package com.cloud.qd.basis.ui.taskprogress;

class TaskProgressItem{
    String title;
    boolean visible;
    int progress;
    final Activity_TaskProgress owner;

    TaskProgressItem(Activity_TaskProgress owner) {
        this.owner = owner;
    }
}
