package com.cloud.qd.basis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of starting the program under Robolectric: Robolectric has created the
 * manifest's Application; this grants the permissions the manifest asks for (as a device does at
 * install for the app's target SDK), starts the manifest's launcher Activity, lets time pass, and
 * follows each Activity the program starts, printing what each shown screen holds.
 * Run: mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 * Tests use the same steps through its static methods.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	/** Grants the requested permissions and starts the launcher Activity. */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(intent);
	}

	/** Starts the Activity an Intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		// Android's ActivityThread holds a system context that embedded activities
		// (LocalActivityManager) are checked against; Robolectric's leaves it empty.
		Object thread = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
		if (ReflectionHelpers.getField(thread, "mSystemContext") == null) {
			Context system = RuntimeEnvironment.getApplication().getBaseContext();
			ReflectionHelpers.setField(thread, "mSystemContext", system);
			// and its package manager answers the SDK-sandbox question Robolectric leaves out
			Object manager = ReflectionHelpers.getField(system.getPackageManager(), "mPM");
			Class<?> type = Class.forName("android.content.pm.IPackageManager");
			ReflectionHelpers.setField(system.getPackageManager(), "mPM", Proxy.newProxyInstance(type.getClassLoader(),
					new Class<?>[] { type }, (proxy, method, args) -> method.getName().equals("getSdkSandboxPackageName")
							? "com.android.sdksandbox" : method.invoke(manager, args)));
		}
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets the given time pass on the main thread, giving background tasks real time to run. */
	public static void idle(long millis) throws InterruptedException {
		for (long passed = 0; passed < millis; passed += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles until the given Activity has started another, at most the given time; then follows it. */
	public static Activity waitFor(Activity from, long millis) throws Exception {
		for (long passed = 0; passed < millis && shadowOf(from).peekNextStartedActivity() == null; passed += 250)
			idle(250);
		return follow(from);
	}

	/** The next Activity the given one started, started in turn; null when it started none. */
	public static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : start(next);
	}

	/** The texts a screen shows, one a line, with the ids of the views that hold them. */
	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder("== " + activity.getClass().getName() + "\n");
		describe(activity.getWindow().getDecorView(), out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("-- dialog\n");
			describe(dialog.getWindow().getDecorView(), out);
		}
		if (ShadowToast.getTextOfLatestToast() != null)
			out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		return out.toString();
	}

	private static void describe(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String id = "";
			try {
				id = view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException noName) {
			}
			out.append(view.getClass().getSimpleName()).append(' ').append(id).append(": ")
					.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				describe(((ViewGroup) view).getChildAt(i), out);
	}

	@Test
	public void start() throws Exception {
		Activity screen = launch();
		while (screen != null) {
			idle(3000);
			System.out.println(describe(screen));
			screen = follow(screen);
		}
	}

	/** The device's media provider as far as a camera intent needs it: a scanned file keeps its file URI. */
	public static class MediaScanner extends android.content.ContentProvider {
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
			return out;
		}

		public boolean onCreate() { return true; }
		public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, android.content.ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	/** Android's managed dialog with arguments: built by onCreateDialog(id, args) (Robolectric calls onCreateDialog(id)), then onPrepareDialog(id, dialog, args) on every show. */
	@org.robolectric.annotation.Implements(Activity.class)
	public static class ArgsDialogs extends org.robolectric.shadows.ShadowActivity {
		@org.robolectric.annotation.RealObject Activity real;

		@org.robolectric.annotation.Implementation
		protected boolean showDialog(int id, android.os.Bundle args) {
			java.util.Map<Integer, Dialog> made = ReflectionHelpers.getField(this, "dialogForId");
			Dialog dialog = made.get(id);
			if (dialog == null)
				made.put(id, dialog = ReflectionHelpers.callInstanceMethod(Activity.class, real, "onCreateDialog",
						ReflectionHelpers.ClassParameter.from(int.class, id), ReflectionHelpers.ClassParameter.from(android.os.Bundle.class, args)));
			ReflectionHelpers.callInstanceMethod(Activity.class, real, "onPrepareDialog", ReflectionHelpers.ClassParameter.from(int.class, id),
					ReflectionHelpers.ClassParameter.from(Dialog.class, dialog), ReflectionHelpers.ClassParameter.from(android.os.Bundle.class, args));
			dialog.show();
			return true;
		}
	}
}
