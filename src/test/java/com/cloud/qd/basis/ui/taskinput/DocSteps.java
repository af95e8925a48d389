package com.cloud.qd.basis.ui.taskinput;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.ui.home.FunctionItem;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

/** A user's steps on the document screens: home grid, pick panels, date picker, barcode list. */
public class DocSteps {
	/** Taps the entry of a home page grid ("taskinput", "tasksearch") with the doc type; the screen it opens. */
	static Activity open(MainActivityGroup home, String page, int docType) throws Exception {
		GridView grid = (GridView) home.getLocalActivityManager().getActivity(page).findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((FunctionItem) grid.getAdapter().getItem(i)).getDoc_type() == docType)
				grid.performItemClick(null, i, i);
		AppHost.idle(200);
		Activity screen = AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		AppHost.idle(1000);
		return screen;
	}

	/** Touches a picking field, as a finger does. */
	static void touch(Activity screen, int id) throws Exception {
		View field = screen.findViewById(id);
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		AppHost.idle(300);
	}

	/** Taps entries of the pick panel shown last, in turn. */
	static void panel(int... positions) throws Exception {
		AppHost.idle(300);
		for (int position : positions) {
			GridView grid = (GridView) panelView().findViewById(R.id.gv_member);
			grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
			AppHost.idle(300);
		}
	}

	static View panelView() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Touches a field and picks panel entries. */
	static void pick(Activity screen, int id, int... positions) throws Exception {
		touch(screen, id);
		panel(positions);
	}

	/** Touches a date field and sets the date in the picker it shows. */
	static void date(Activity screen, int id, int year, int month, int day) throws Exception {
		touch(screen, id);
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
	static String query(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("qd.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}
}
