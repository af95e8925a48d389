package com.cloud.qd.basis.taskinput;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.ui.home.FunctionItem;
import com.cloud.qd.basis.ui.home.MainActivityGroup;
import com.cloud.qd.basis.ui.taskprogress.Activity_TaskProgress;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the document tests share: open a home grid entry, touch a field, pick from the panel it opens. */
class Steps {

	/** Taps the home input grid's entry of the given doc type and starts the screen it opens. */
	static Activity open(MainActivityGroup home, int docType) throws Exception {
		return open(home, "taskinput", docType);
	}

	/** Taps the entry of the given doc type on a home page (taskinput, tasksearch, taskother). */
	static Activity open(MainActivityGroup home, String pageId, int docType) throws Exception {
		Activity page = home.getLocalActivityManager().getActivity(pageId);
		GridView grid = (GridView) page.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((FunctionItem) grid.getAdapter().getItem(i)).getDoc_type() == docType)
				grid.performItemClick(null, i, i);
		Activity screen = AppHost.follow(page);
		if (screen == null)
			screen = AppHost.follow(home);
		AppHost.idle(300);
		return screen;
	}

	/** Home's sync screen (other page), "upload documents", until the upload is done. */
	static void upload(MainActivityGroup home) throws Exception {
		Activity_TaskProgress progress = (Activity_TaskProgress) open(home, "taskother", 18);
		progress.findViewById(R.id.task_upload_upload_btn1).performClick();
		Fixture.until(progress, () -> progress.taskState == 0);
	}

	/** A finger's tap on a view (touch listeners see it, as the pickers need). */
	static void touch(View view) throws Exception {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		AppHost.idle(300);
	}

	/** In the panel shown last, taps the first entry showing the text (a group opens its members). */
	static void pick(String text) throws Exception {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.gv_member);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View row = grid.getAdapter().getView(i, null, grid);
			if (texts(row).contains(text)) {
				grid.performItemClick(row, i, grid.getAdapter().getItemId(i));
				AppHost.idle(300);
				return;
			}
		}
		throw new AssertionError("no " + text + " in the panel: " + texts(grid));
	}

	/** Confirms the goods chosen in the panel; waits until the screen's goods task has added them. */
	static void addChosen(Activity screen) throws Exception {
		popup().getContentView().findViewById(R.id.panel_sure).performClick();
		Fixture.until(screen, () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView)
			out.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup && !(view instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(texts(((ViewGroup) view).getChildAt(i)));
		if (view instanceof AdapterView)
			for (int i = 0; i < ((AdapterView<?>) view).getAdapter().getCount(); i++)
				out.append(texts(((AdapterView<?>) view).getAdapter().getView(i, null, (ViewGroup) view))).append('\n');
		return out.toString();
	}
}
