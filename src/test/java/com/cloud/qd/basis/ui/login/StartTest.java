/*
 * Follows a fresh install from its first launch: a five-page guide whose last-page button opens
 * splash, and then login after splash's delay. It checks that DC.PPC.config.xml is in the files
 * directory once login is shown, and that the positive button of the dialog over login starts
 * ActivitySettings. A second launch in the same run then starts SplashActivity, not the guide.
 */
package com.cloud.qd.basis.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.ui.settings.ActivitySettings;
import com.cloud.qd.basis.ui.splash.GuideActivity;
import com.cloud.qd.basis.ui.splash.SplashActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsGuideThenLoginCopiesConfigAndOffersSettings() throws Exception {
		Activity guide = AppHost.launch();
		assertEquals(GuideActivity.class, guide.getClass());
		ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(5, pages.getAdapter().getCount());
		pages.setCurrentItem(4);
		AppHost.idle(500);
		guide.findViewById(R.id.btn_stepToApp).performClick();
		Activity splash = AppHost.follow(guide);
		assertEquals(SplashActivity.class, splash.getClass());
		// Splash starts login only after its delay, so 2500 ms of idle time is needed before
		// following it.
		AppHost.idle(2500);
		Activity login = AppHost.follow(splash);
		assertEquals(LoginActivity.class, login.getClass());
		AppHost.idle(1000);
		assertTrue(new File(login.getFilesDir(), "DC.PPC.config.xml").exists());
		// button1 is the dialog's positive button.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		AppHost.idle(100);
		assertEquals(ActivitySettings.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// The guide has already been passed, so this launch skips it and starts splash.
		Activity second = AppHost.launch();
		AppHost.idle(500);
		assertEquals(SplashActivity.class.getName(),
				shadowOf(second).getNextStartedActivity().getComponent().getClassName());
	}
}
