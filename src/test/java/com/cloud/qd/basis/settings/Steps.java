package com.cloud.qd.basis.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

/** A user's steps on the home grids, the search panels and the drop-down spinners. */
public class Steps {

	/** Taps the grid item at the position of a home page ("taskinput", "taskother"); the screen it opens. */
	public static Activity open(MainActivityGroup home, String page, int position) throws Exception {
		home.findViewById(page.equals("taskother") ? R.id.btn_mainmenu_taskother : R.id.btn_mainmenu_taskinput).performClick();
		Activity grid = home.getLocalActivityManager().getActivity(page);
		((GridView) grid.findViewById(R.id.gridview)).performItemClick(null, position, position);
		Intent next = shadowOf(grid).getNextStartedActivity();
		Activity screen = AppHost.start(next == null ? shadowOf(home).getNextStartedActivity() : next);
		AppHost.idle(300);
		return screen;
	}

	public static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Touches a search field and taps the panel rows at the positions (a folder row opens its children). */
	public static void pick(View field, int... positions) throws Exception {
		touch(field);
		AppHost.idle(200);
		GridView rows = (GridView) popup().getContentView().findViewById(R.id.gv_member);
		for (int p : positions) {
			rows.performItemClick(null, p, p);
			AppHost.idle(200);
		}
	}

	/** Opens a drop-down spinner and taps its option. */
	public static void choose(View spinner, int option) throws Exception {
		touch(spinner);
		popup().getContentView().findViewWithTag(option).performClick();
		AppHost.idle(100);
	}
}
