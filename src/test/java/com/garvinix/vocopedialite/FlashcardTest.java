/*
 * Robolectric tests of the flashcard screen, opened by tapping a row of a real deck list built
 * through DchooserTest.open. Card text is compared with rows of the shipped words.db. The list
 * controller is kept in a field so a test can resume it after acting on a card. Row 0 is deck 1,
 * unless a favorite exists, in which case it is the Favorites deck.
 */
package com.garvinix.vocopedialite;

import static com.garvinix.vocopedialite.DchooserTest.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FlashcardTest {

	/**
	 * Set by deck on each call, so it refers to the latest list opened.
	 */
	ActivityController<Dchooser> list;

	/** Opens the deck list from the start screen and taps a row, as a user does. */
	ActivityController<Flashcard> deck(int row) throws Exception {
		list = DchooserTest.open();
		Dchooser d = list.get();
		ListView lv = d.getListView();
		lv.performItemClick(null, row, lv.getItemIdAtPosition(row));
		return Robolectric.buildActivity(Flashcard.class, shadowOf(d).getNextStartedActivity()).setup();
	}

	static String text(Flashcard f, int id) {
		return ((TextView) f.findViewById(id)).getText().toString();
	}

	static void tap(Flashcard f, int id) {
		// Asserting enabled first lets a test check that each button it taps could have been
		// tapped by a user.
		assertTrue(f.findViewById(id).isEnabled());
		f.findViewById(id).performClick();
	}

	static int star(Flashcard f) {
		// getCreatedFromResId gives the resource the image was set from, staron1 or staroff1.
		return shadowOf(((ImageView) f.findViewById(R.id.favr)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsTheWordThenItsMeaningAndMovesThroughTheDeck() throws Exception {
		// Row 1 is deck 2, whose first word is id 91.
		Flashcard f = deck(1).get();
		assertEquals(word(91, 1), text(f, R.id.wordname));
		assertTrue(text(f, R.id.deckinfo).startsWith("Deck - 2"));
		assertTrue(text(f, R.id.deckinfo).endsWith("1/90"));
		assertEquals(View.INVISIBLE, f.findViewById(R.id.wordmeaning).getVisibility());
		assertFalse(f.findViewById(R.id.butprev).isEnabled());

		tap(f, R.id.butshow);
		assertEquals(View.VISIBLE, f.findViewById(R.id.wordmeaning).getVisibility());
		assertEquals(View.VISIBLE, f.findViewById(R.id.wordusagetitle).getVisibility());
		assertEquals(word(91, 2), text(f, R.id.wordmeaning));
		assertEquals(word(91, 3), text(f, R.id.wordusage));

		tap(f, R.id.butnext);
		assertEquals(word(92, 1), text(f, R.id.wordname));
		assertTrue(text(f, R.id.deckinfo).endsWith("2/90"));
		assertEquals(View.INVISIBLE, f.findViewById(R.id.wordusage).getVisibility());
		tap(f, R.id.butprev);
		assertEquals(word(91, 1), text(f, R.id.wordname));
		assertFalse(f.findViewById(R.id.butprev).isEnabled());
	}

	@Test
	public void starAddsAndRemovesTheFavoriteAndTheListFollows() throws Exception {
		Flashcard f = deck(0).get();
		assertEquals(R.drawable.staroff1, star(f));
		tap(f, R.id.favr);
		assertEquals(R.drawable.staron1, star(f));
		assertTrue(new FavoriteList().isFavorite(1));
		list.pause().resume();
		assertEquals("Favorites", list.get().getListView().getItemAtPosition(0));

		tap(f, R.id.favr);
		assertEquals(R.drawable.staroff1, star(f));
		assertFalse(new FavoriteList().isFavorite(1));
		list.pause().resume();
		assertEquals(44, list.get().getListView().getCount());
	}

	@Test
	public void keepsThePlaceInADeck() throws Exception {
		// Row 2 is deck 3, which starts at id 181; three Nexts end on id 184, shown as 4/90, and
		// the pause saves that place.
		ActivityController<Flashcard> c = deck(2);
		for (int i = 0; i < 3; i++)
			tap(c.get(), R.id.butnext);
		c.pause().stop().destroy();

		// A fresh list and a fresh Flashcard must restore the place from the saved state alone.
		Flashcard f = deck(2).get();
		assertEquals(word(184, 1), text(f, R.id.wordname));
		assertTrue(text(f, R.id.deckinfo).endsWith("4/90"));
		assertTrue(f.findViewById(R.id.butprev).isEnabled());
	}

	@Test
	public void shuffleAndResetGoBackToTheFirstCard() throws Exception {
		Flashcard f = deck(0).get();
		tap(f, R.id.butnext);
		StartupTest.menu(f, 1);
		assertTrue(text(f, R.id.deckinfo).endsWith("1/90"));
		assertNotEquals(word(1, 1), text(f, R.id.wordname));
		assertFalse(f.findViewById(R.id.butprev).isEnabled());
		StartupTest.menu(f, 2);
		assertEquals(word(1, 1), text(f, R.id.wordname));
		tap(f, R.id.butnext);
		assertEquals(word(2, 1), text(f, R.id.wordname));
	}

	@Test
	public void prevAndNextFollowTheEndsOfATwoCardDeck() throws Exception {
		// With favorites present, row 0 opens the Favorites deck, which lists 9 first because it
		// was added last.
		new FavoriteList().addToFav(5);
		new FavoriteList().addToFav(9);
		Flashcard f = deck(0).get();
		assertEquals(word(9, 1), text(f, R.id.wordname));
		tap(f, R.id.butnext);
		assertFalse(f.findViewById(R.id.butnext).isEnabled());
		tap(f, R.id.butprev);
		tap(f, R.id.butnext);
		StartupTest.menu(f, 2);
		assertEquals(word(9, 1), text(f, R.id.wordname));
		// tap asserts that Next is enabled again, so Reset also leaves the end of the two-card
		// deck.
		tap(f, R.id.butnext);
	}

	@Test
	public void finishingADeckBringsTheRatingPrompt() throws Exception {
		// Row 43 is deck 44, with 60 words; 59 Nexts reach its last card, id 3930.
		Flashcard f = deck(43).get();
		for (int i = 0; i < 59; i++)
			tap(f, R.id.butnext);
		assertEquals(word(3930, 1), text(f, R.id.wordname));
		assertFalse(f.findViewById(R.id.butnext).isEnabled());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(f).getInt("flashcardrate", 0));
		list.pause().resume();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
