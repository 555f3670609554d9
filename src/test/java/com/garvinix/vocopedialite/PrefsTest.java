/*
 * Robolectric tests of the settings screen. Each test changes a preference through the real list
 * and checks its effect on Hangman, on the favorites or on the deck list. The other screens are
 * built anew after a change, so the effects pass only through saved state.
 */
package com.garvinix.vocopedialite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.Preference;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

	/** The settings as the start screen's menu opens them. */
	static Prefs open() throws Exception {
		Activity start = StartupTest.launch();
		StartupTest.menu(start, 1);
		return Robolectric.buildActivity(Prefs.class, shadowOf(start).getNextStartedActivity()).setup().get();
	}

	/** Taps the row of the preference with this key. */
	static void click(Prefs p, String key) {
		ListView lv = p.getListView();
		// Looks the row up by its preference key, so the tests do not depend on row order.
		for (int i = 0; i < lv.getCount(); i++)
			if (key.equals(((Preference) lv.getItemAtPosition(i)).getKey()))
				lv.performItemClick(null, i, lv.getItemIdAtPosition(i));
		ShadowLooper.idleMainLooper();
	}

	static boolean qwerty(Hangman h) {
		// In a QWERTY layout, a and s sit on one row; in the other layout, a shares its row with
		// b.
		return h.findViewById(R.id.buta).getParent() == h.findViewById(R.id.buts).getParent();
	}

	@Test
	public void keyboardChoiceChangesHangmansKeyboard() throws Exception {
		assertTrue(qwerty(HangmanTest.open()));
		Prefs p = open();
		click(p, "kbrd");
		// Item 1 is the second choice in the keyboard list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowLooper.idleMainLooper();
		Hangman h = HangmanTest.open();
		assertFalse(qwerty(h));
		assertTrue(h.findViewById(R.id.buta).getParent() == h.findViewById(R.id.butb).getParent());
	}

	@Test
	public void speechOffSilencesTheResultButton() throws Exception {
		// A single click on the row switches speech off; HangmanTest's speaking test shows it is
		// on until then.
		click(open(), "enabletts");
		Hangman h = HangmanTest.open();
		HangmanTest.voiceCheck(h, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		HangmanTest.miss(h, 7);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.butdialog).performClick();
		assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void clearRemovesTheFavoritesAndTheirRow() throws Exception {
		new FavoriteList().addToFav(3);
		ActivityController<Dchooser> list = DchooserTest.open();
		assertEquals("Favorites", list.get().getListView().getItemAtPosition(0));
		click(open(), "clearbut");
		assertEquals("The Favorites have been cleared", ShadowToast.getTextOfLatestToast());
		assertFalse(new FavoriteList().isFavorite(3));
		// The Favorites row goes only after Dchooser resumes and rereads the favorites.
		list.pause().resume();
		assertEquals(44, list.get().getListView().getCount());
	}

	@Test
	public void aboutShowsTheAboutDialog() throws Exception {
		click(open(), "about");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("About:", shadowOf(d).getTitle());
	}
}
