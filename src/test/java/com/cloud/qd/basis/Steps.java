package com.cloud.qd.basis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.cloud.qd.basis.ui.home.FunctionItem;
import com.cloud.qd.basis.ui.home.MainActivityGroup;
import com.cloud.qd.basis.ui.taskinput.Activity_barcodeList;
import com.cloud.qd.basis.ui.taskprogress.Activity_TaskProgress;

/** A user's steps: home grids, pick panels, drop-down spinners, date picker, barcode list. */
public class Steps {

	/** Taps the grid item at the position of a home page ("taskinput", "tasksearch", "taskother"); the screen it opens. */
	public static Activity open(MainActivityGroup home, String page, int position) throws Exception {
		home.findViewById(page.equals("taskother") ? R.id.btn_mainmenu_taskother : page.equals("tasksearch") ? R.id.btn_mainmenu_tasksearch : R.id.btn_mainmenu_taskinput).performClick();
		Activity grid = home.getLocalActivityManager().getActivity(page);
		GridView items = (GridView) grid.findViewById(R.id.gridview);
		items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
		Intent next = shadowOf(grid).getNextStartedActivity();
		Activity screen = AppHost.start(next == null ? shadowOf(home).getNextStartedActivity() : next);
		AppHost.idle(300);
		return screen;
	}

	/** Taps the entry of a home page grid ("taskinput", "tasksearch", "taskother") with the doc type; the screen it opens (null if none). */
	public static Activity openDocType(MainActivityGroup home, String page, int docType) throws Exception {
		Activity grid = home.getLocalActivityManager().getActivity(page);
		GridView items = (GridView) grid.findViewById(R.id.gridview);
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if (((FunctionItem) items.getAdapter().getItem(i)).getDoc_type() == docType)
				items.performItemClick(null, i, i);
		AppHost.idle(200);
		// the app's next started activity: Robolectric keeps one list for the app, the page and home
		Activity screen = AppHost.follow(grid);
		AppHost.idle(1000);
		return screen;
	}

	/** Home's sync screen (other page), "upload documents", until the upload is done. */
	public static void upload(MainActivityGroup home) throws Exception {
		Activity_TaskProgress progress = (Activity_TaskProgress) openDocType(home, "taskother", 18);
		progress.findViewById(R.id.task_upload_upload_btn1).performClick();
		Fixture.until(progress, () -> progress.taskState == 0);
	}

	/** A finger's tap on a view (touch listeners see it, as the pickers need). */
	public static void touch(View view) throws Exception {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		AppHost.idle(300);
	}

	/** The popup (pick panel, spinner list) shown last. */
	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps entries of the pick panel shown last, in turn (a folder row opens its children). */
	public static void panel(int... positions) throws Exception {
		AppHost.idle(300);
		for (int position : positions) {
			GridView grid = (GridView) popup().getContentView().findViewById(R.id.gv_member);
			grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
			AppHost.idle(300);
		}
	}

	/** Touches a picking field and taps the panel rows at the positions. */
	public static void pick(View field, int... positions) throws Exception {
		touch(field);
		panel(positions);
	}

	/** In the panel shown last, taps the first entry showing the text (a group opens its members). */
	public static void pick(String text) throws Exception {
		GridView grid = (GridView) popup().getContentView().findViewById(R.id.gv_member);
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

	/** Opens a drop-down spinner and taps its option. */
	public static void choose(View spinner, int option) throws Exception {
		touch(spinner);
		popup().getContentView().findViewWithTag(option).performClick();
		AppHost.idle(100);
	}

	/** Confirms the goods chosen in the panel; waits until the screen's goods task has added them. */
	public static void addChosen(Activity screen) throws Exception {
		popup().getContentView().findViewById(R.id.panel_sure).performClick();
		Fixture.until(screen, () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Touches a date field and sets the date in the picker it shows. */
	public static void date(Activity screen, int id, int year, int month, int day) throws Exception {
		touch(screen.findViewById(id));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(200);
	}

	/** Clicks the screen's barcode button, enters the barcode in the list it opens, confirms, and hands the result back. */
	public static void barcode(Activity screen, int buttonId, String barcode) throws Exception {
		screen.findViewById(buttonId).performClick();
		AppHost.idle(200);
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		ActivityController<Activity_barcodeList> controller = Robolectric.buildActivity(Activity_barcodeList.class, started.intent);
		// the host's getCurrentFocus answers only what a test sets
		shadowOf(controller.get()).setCurrentFocus(new View(screen));
		Activity_barcodeList list = controller.setup().get();
		((EditText) list.findViewById(R.id.scan_edit)).setText(barcode + "\n");
		AppHost.idle(2000);
		list.findViewById(R.id.barcode_list_confirm_btn).performClick();
		shadowOf(screen).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		AppHost.idle(1500);
	}

	/** The first column of the first row of a query on the app's database, as text (null when no row). */
	public static String query(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("qd.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}

	/** The texts a view and its children show, '|' after each, a line for each entry of a list. */
	public static String texts(View view) {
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
