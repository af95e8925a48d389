/*
 * Runs the draft search screen under Robolectric. Drafts are saved through Local, the screen is
 * opened from home's search grid by doc type 10, and its OK button runs the search. Rows are read
 * as children of the list container, and each row's long-press popup either deletes or prints the
 * draft. The print test runs a PC print manager whose jobs are checked; @After stops it even when
 * the test fails.
 */
package com.cloud.qd.basis.ui.tasksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.datainfo.search_entiy.SearchDraftEntity;
import com.cloud.qd.basis.ui.taskinput.Activity_sellDetail;

import printmanager.PrintManager;

@RunWith(RobolectricTestRunner.class)
public class DraftSearchTest {
	/**
	 * Kept in a field so stop() can shut the print manager down after a failed assertion too.
	 */
	PrintManager pc;

	@After
	public void stop() throws Exception {
		if (pc != null)
			pc.stop();
	}

	Activity_selectDraft search(MyApplication app) throws Exception {
		// Taps the search grid entry with doc type 10 and follows the activity it starts.
		Activity_selectDraft screen = (Activity_selectDraft) Local.open(app.mainactivity, 10);
		screen.findViewById(R.id.title_ok).performClick();
		AppHost.idle(500);
		return screen;
	}

	ViewGroup rows(Activity_selectDraft screen) {
		return (ViewGroup) screen.findViewById(R.id.list_task_container);
	}

	android.view.View row(Activity_selectDraft screen, int i) {
		// Each row is a wrapper whose first child takes the clicks.
		return ((ViewGroup) rows(screen).getChildAt(i)).getChildAt(0);
	}

	@Test
	public void listsOpensAndDeletesDrafts() throws Exception {
		MyApplication app = (MyApplication) Local.home().getApplication();
		Local.draft(app, "XS-001", "2026-12-01", 3);
		Local.draft(app, "XS-002", "2026-12-02", 5);
		Activity_selectDraft screen = search(app);
		assertEquals(2, rows(screen).getChildCount());
		String shown = AppHost.describe(screen);
		assertTrue(shown, shown.contains("XS-001") && shown.contains("XS-002") && shown.contains("华联超市"));

		row(screen, 0).performClick();
		// A tap on a row opens the sale detail screen.
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(Activity_sellDetail.class.getName(), open.getComponent().getClassName());

		// delete the first through its popup: its serial states are restored, the list reloads
		row(screen, 0).performLongClick();
		((RadioButton) screen.operatePopup.getContentView().findViewById(R.id.single_delete)).setChecked(true);
		screen.operatePopup.getContentView().findViewById(R.id.ll_pop_btn_remove).performClick();
		AppHost.idle(500);
		assertEquals(1, rows(screen).getChildCount());
		// An empty search entity lists every draft, so one is left.
		assertEquals(1, new DlyndxDao(app).selectDlyNdxEntity(app, new SearchDraftEntity()).size());
	}

	@Test
	public void printsThroughThePcPrintManager() throws Exception {
		MyApplication app = (MyApplication) Local.home().getApplication();
		Local.draft(app, "XS-003", "2026-12-03", 4);
		// The print manager listens on port 9998; printway 1 and the loopback printip send the
		// app's print there.
		pc = PrintManager.start(9998);
		app.getSharedPreferences("onesunsoft", 0).edit().putInt("printway", 1).putString("printip", "127.0.0.1").commit();
		Activity_selectDraft screen = search(app);
		row(screen, 0).performLongClick();
		// With single_delete left unchecked, the same popup button prints the draft instead of
		// deleting it.
		screen.operatePopup.getContentView().findViewById(R.id.ll_pop_btn_remove).performClick();
		AppHost.idle(1500);
		// Exactly one job, containing the draft's goods name.
		assertEquals(1, pc.jobs.size());
		assertTrue(pc.jobs.get(0), pc.jobs.get(0).contains("矿泉水"));
	}

	@Test
	public void searchFindingNothingShowsEmptyListAndMessage() throws Exception {
		MyApplication app = (MyApplication) Local.home().getApplication();
		// No drafts were saved, so the search finds nothing.
		Activity_selectDraft screen = search(app);
		assertEquals(0, rows(screen).getChildCount());
		assertEquals(app.getString(2131165515), ShadowToast.getTextOfLatestToast());
		// The summary shows the row count in parentheses.
		assertEquals("(0)", ((android.widget.TextView) screen.findViewById(R.id.list_summary_task)).getText().toString());
	}
}
