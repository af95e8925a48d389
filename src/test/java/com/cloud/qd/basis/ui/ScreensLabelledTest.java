package com.cloud.qd.basis.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

@RunWith(RobolectricTestRunner.class)
public class ScreensLabelledTest {
	static final String[] PAGES = { "taskinput", "tasksearch", "taskother" };
	/** The title of the screen each grid entry opens, in grid order, per page. */
	static final int[][] TITLES = {
			{ R.string.title_taskinputDetail, R.string.title_retrails_input, R.string.m_sell, R.string.view_title_sell,
					R.string.RejectGoods_Sell, R.string.activity_new_receipt, R.string.activity_payDoc_title, R.string.checkIn,
					R.string.waitcheck, R.string.say_recive_list, R.string.taskinputorder, R.string.priceAdjustment,
					R.string.tg_detail, R.string.xsdjth },
			{ R.string.draftSelect, R.string.orderSelect, R.string.query_stock_info, R.string.recevePay, R.string.hangSelect,
					R.string.checktable, R.string.companySelect, R.string.report, R.string.historyFile },
			{ R.string.operate_title, R.string.task_progress_header_basedata_sync, R.string.about_title, R.string.help_title } };

	/** Each screen of the three home pages shows its title, its words are Chinese, and each view it shows that takes a tap shows a word or an image. */
	@Test
	public void everyTappedViewShowsAWordOrImageAndEachScreenItsTitle() throws Exception {
		MainActivityGroup home = Fixture.home();
		StringBuilder faults = new StringBuilder();
		for (int page = 0; page < PAGES.length; page++)
			for (int i = 0; i < TITLES[page].length; i++) {
				Activity screen = Steps.open(home, PAGES[page], i);
				List<String> bare = new ArrayList<String>();
				StringBuilder texts = new StringBuilder("|");
				check(screen.getWindow().getDecorView(), bare, texts);
				for (String text : texts.toString().split("\\|"))
					if (text.matches("[^0-9\\p{IsHan}]*[A-Za-z]{3,}[^0-9\\p{IsHan}]*"))
						bare.add("\"" + text + "\" not in Chinese");
				if (!bare.isEmpty() || texts.indexOf("|" + screen.getString(TITLES[page][i]) + "|") < 0)
					faults.append(screen.getClass().getSimpleName()).append(": no word on ").append(bare).append(", texts ").append(texts).append('\n');
			}
		assertEquals("", faults.toString());
	}

	/** Whether the view or a child shows a text, a hint or an image; adds the visible views that take a tap and show neither to bare, and each text to texts. */
	static boolean check(View view, List<String> bare, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE)
			return false;
		boolean shows = view instanceof ImageView ? ((ImageView) view).getDrawable() != null || view.getBackground() != null
				: view instanceof TextView && (((TextView) view).length() > 0 || ((TextView) view).getHint() != null || view instanceof CompoundButton);
		if (view instanceof TextView)
			texts.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				shows |= check(((ViewGroup) view).getChildAt(i), bare, texts);
		if (view.hasOnClickListeners() && !shows)
			bare.add(view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString());
		return shows;
	}
}
