/*
 * Robolectric tests of the deck list, reached the way a user reaches it. StartupTest.launch builds
 * the start screen, its deck button starts Dchooser, and each tap is checked through the Flashcard
 * intent Dchooser starts next. Expected labels and keys come from the shipped words.db, which
 * gives 44 decks: 43 of 90 words and a last one of 60. The Favorites row and the rating prompt
 * depend on state left by other screens, FavoriteList's store and the flashcardrate preference.
 * The tests set that state directly, then pause and resume the activity so Dchooser reads it
 * again.
 */
package com.garvinix.vocopedialite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DchooserTest {

	/** The deck list as the start screen's button opens it. */
	static ActivityController<Dchooser> open() throws Exception {
		Activity start = StartupTest.launch();
		start.findViewById(R.id.butfl).performClick();
		// Building from the intent the click started gives Dchooser exactly the intent it would
		// get on a device.
		return Robolectric.buildActivity(Dchooser.class, shadowOf(start).getNextStartedActivity()).setup();
	}

	/** Taps a row and gives the deck that the started Flashcard gets. */
	static Deck tap(Dchooser d, int row) {
		ListView lv = d.getListView();
		lv.performItemClick(null, row, lv.getItemIdAtPosition(row));
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Flashcard.class.getName(), call.getComponent().getClassName());
		return call.getParcelableExtra("seldeck");
	}

	/** Column col of word n, read from the shipped file itself. */
	static String word(long n, int col) {
		// The path is relative to the directory the tests run in; each call opens and closes the
		// file.
		SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/words.db", null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT * FROM words WHERE _id = ?", new String[] { String.valueOf(n) });
		c.moveToFirst();
		String s = c.getString(col);
		db.close();
		return s;
	}

	static String label(int deck, long first, long last) {
		// Deck 2 spans ids 91 to 180, so its label pairs the first two letters of word 91 with
		// those of word 180.
		return "Deck - " + deck + " ( " + word(first, 1).substring(0, 2) + " - " + word(last, 1).substring(0, 2) + " )";
	}

	static AlertDialog prompt() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Like it?", shadowOf(dialog).getTitle());
		return dialog;
	}

	@Test
	public void listsTheDecksAndATapOpensOne() throws Exception {
		Dchooser d = open().get();
		ListView lv = d.getListView();
		assertEquals(44, lv.getCount());
		assertEquals(label(1, 1, 90), lv.getItemAtPosition(0));
		assertEquals(label(2, 91, 180), lv.getItemAtPosition(1));
		assertEquals(label(44, 3871, 3930), lv.getItemAtPosition(43));
		Deck last = tap(d, 43);
		assertEquals(60, last.getnumwords());
		assertEquals(3871, last.getkey(0));
		// 3871 + 59 = 3930, the last id, so the short deck ends the data.
		assertEquals(3930, last.getkey(59));
		assertEquals(91, tap(d, 1).getkey(0));

		// deckgen closes every cursor it fetches for the labels.
		final List<Cursor> fetched = new ArrayList<Cursor>();
		// Swaps in an adapter that records every cursor and reruns deckgen; 44 decks with a first
		// and a last word each give the 88 fetches.
		d.wdb = new wordDbadapter(d) {
			public Cursor fetchword(long n) {
				Cursor c = super.fetchword(n);
				fetched.add(c);
				return c;
			}
		}.open();
		assertEquals(44, d.deckgen());
		assertEquals(88, fetched.size());
		for (Cursor c : fetched)
			assertTrue(c.isClosed());
	}

	@Test
	public void surpriseDeckHoldsNinetyDistinctWords() throws Exception {
		Dchooser d = open().get();
		StartupTest.menu(d, 1);
		Deck s = shadowOf(d).getNextStartedActivity().getParcelableExtra("seldeck");
		assertEquals("Surprise", s.getname());
		assertEquals(90, s.getnumwords());
		Set<Integer> keys = new HashSet<Integer>();
		for (int i = 0; i < 90; i++) {
			assertTrue(s.getkey(i) >= 1 && s.getkey(i) <= 3930);
			keys.add(s.getkey(i));
		}
		assertEquals(90, keys.size());
	}

	@Test
	public void randomDeckIsOneOfTheList() throws Exception {
		Dchooser d = open().get();
		StartupTest.menu(d, 2);
		Deck r = shadowOf(d).getNextStartedActivity().getParcelableExtra("seldeck");
		int n = Integer.parseInt(r.getname().replaceAll("Deck - (\\d+) .*", "$1"));
		assertEquals(label(n, r.getkey(0), r.getkey(r.getnumwords() - 1)), r.getname());
		// Decks are fixed blocks of 90; for example, deck 3 starts at id 181.
		assertEquals((n - 1) * 90 + 1, r.getkey(0));
	}

	@Test
	public void favoritesRowFollowsTheFavoritesOnResume() throws Exception {
		ActivityController<Dchooser> c = open();
		Dchooser d = c.get();
		// FavoriteList writes straight to its store; Dchooser sees the change only after a pause
		// and resume.
		new FavoriteList().addToFav(7);
		new FavoriteList().addToFav(2000);
		c.pause().resume();
		assertEquals(45, d.getListView().getCount());
		Deck fav = tap(d, 0);
		assertEquals("Favorites", fav.getname());
		assertEquals(2, fav.getnumwords());
		// The later favorite comes first: 2000 was added after 7.
		assertEquals(2000, fav.getkey(0));
		assertEquals(7, fav.getkey(1));
		assertEquals(label(1, 1, 90), tap(d, 1).getname());

		new FavoriteList().deletefile();
		c.pause().resume();
		assertEquals(44, d.getListView().getCount());
		assertEquals(label(1, 1, 90), tap(d, 0).getname());
	}

	@Test
	public void ratingPromptWaitsForLaterAndYesOpensTheMarket() throws Exception {
		ActivityController<Dchooser> c = open();
		Dchooser d = c.get();
		SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(d);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		sP.edit().putInt("flashcardrate", 1).commit();
		c.pause().resume();
		prompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The button's handler is posted to the main looper and only runs once the looper is
		// idled.
		ShadowLooper.idleMainLooper();
		assertFalse(sP.getBoolean("rated", false));
		assertNull(shadowOf(d).getNextStartedActivity());

		// The flag is set again so that the second resume brings the prompt once more.
		sP.edit().putInt("flashcardrate", 1).commit();
		c.pause().resume();
		prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(sP.getBoolean("rated", false));
		Intent market = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.garvinix.vocopedialite", market.getDataString());
	}
}
