/*
 * Walks three screens opened from the taskother page of the home grid: server configuration, About
 * and Help. row renders one list row through the adapter and reads a column, reporting "(icon)"
 * when that text view is hidden. The test checks the configuration row count and two rows,
 * compares the version label with the package's versionName, and checks that the update check's
 * wait dialog closes without raising another. It then opens each of the six help topics in order.
 */
package com.cloud.qd.basis.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigAboutHelpTest {

	/**
	 * A null convertView makes the adapter inflate a fresh row, so the result does not depend on
	 * what the ListView has laid out.
	 */
	static String row(ListView list, int i, int id) {
		View v = list.getAdapter().getView(i, null, list);
		TextView t = (TextView) v.findViewById(id);
		// Row 2's value column is hidden, so it reads as "(icon)" while row 0 shows its value "2".
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "(icon)";
	}

	/** Server configuration lists the downloaded rows; About shows the version and finds no update; each help topic opens. */
	@Test
	public void serverConfigAboutAndHelp() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity settings = Steps.open(home, "taskother", 0);
		settings.findViewById(R.id.linear_setServerConfigActivity).performClick();
		Activity server = AppHost.follow(settings);
		ListView list = (ListView) server.findViewById(R.id.lv);
		// Nine rows are expected; the count follows the downloaded configuration data.
		assertEquals(9, list.getAdapter().getCount());
		assertEquals("单价小数位数", row(list, 0, R.id.name));
		assertEquals("2", row(list, 0, R.id.value));
		assertEquals("已打印单据可修改", row(list, 2, R.id.name));
		assertEquals("(icon)", row(list, 2, R.id.value));

		Activity about = Steps.open(home, "taskother", 2);
		assertEquals("V" + about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName,
				((TextView) about.findViewById(R.id.TextViewversion)).getText().toString());
		about.findViewById(R.id.ActivityAboutBtnCheckUpdate).performClick();
		// The latest dialog right after the click is taken as the wait dialog.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		AppHost.idle(200);
		assertFalse(wait.isShowing());
		// Still being the latest dialog after idling means the update check opened nothing
		// further, such as an update prompt.
		assertEquals(wait, ShadowDialog.getLatestDialog());

		Activity help = Steps.open(home, "taskother", 3);
		ListView topics = (ListView) help.findViewById(R.id.alertdialog_listview);
		// Titles follow the list's item order: element i is matched against the dialog that
		// clicking item i opens.
		int[] titles = { R.string.help_sync_title, R.string.help_settings_title, R.string.help_entry_title, R.string.help_flow_title,
				R.string.help_scan_title, R.string.help_print_title };
		assertEquals(6, topics.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			topics.performItemClick(null, i, i);
			Dialog topic = ShadowDialog.getLatestDialog();
			assertTrue(topic.isShowing());
			// AppHost.describe on the help activity must include the topic's title while its
			// dialog is showing.
			assertTrue(AppHost.describe(help).contains(help.getString(titles[i])));
			// Dismissing each topic keeps the next getLatestDialog lookup tied to the next click.
			topic.dismiss();
		}
	}
}
