/*
 * Robolectric tests of the start screen, plus helpers the other tests share. launch resolves the
 * launcher activity from the manifest rather than naming it, and menu picks an options item by id
 * through the window.
 */
package com.garvinix.vocopedialite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	/** Sets up the activity that the manifest names for MAIN/LAUNCHER, as a phone's launcher does. */
	static Activity launch() throws Exception {
		// setPackage limits resolution to this app's own activities.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.garvinix.vocopedialite");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, main).setup().get();
	}

	/** Chooses an options-menu item the way the menu does, through the activity's window. */
	static void menu(Activity a, int id) {
		// Item ids start at Menu.FIRST, which is 1, so ids 1 and 2 pick an activity's first and
		// second items; the assertion fails the test when no item with that id is handled.
		assertTrue(a.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0));
	}

	static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startScreenOpensDecksHangmanAndSettings() throws Exception {
		Activity start = launch();
		assertEquals(Startup.class, start.getClass());
		start.findViewById(R.id.butfl).performClick();
		assertEquals(Dchooser.class.getName(), next(start));
		start.findViewById(R.id.buthman).performClick();
		assertEquals(Hangman.class.getName(), next(start));
		menu(start, 1);
		assertEquals(Prefs.class.getName(), next(start));
	}
}
