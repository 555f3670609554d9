/*
 * Robolectric tests of Hangman, opened from the start screen's button. Guesses are made by
 * clicking the letter buttons in butset. The round's word is read from hm so a test can pick
 * letters that hit or miss. Outcomes are read from the latest AlertDialog, the score and image
 * views, the Hi-Score preference and the last TextToSpeech instance. Whether speech is used
 * depends on the voice-data check, which voiceCheck answers.
 */
package com.garvinix.vocopedialite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class HangmanTest {

	/** Hangman as the start screen's button opens it. */
	static Hangman open() throws Exception {
		Activity start = StartupTest.launch();
		start.findViewById(R.id.buthman).performClick();
		return Robolectric.buildActivity(Hangman.class, shadowOf(start).getNextStartedActivity()).setup().get();
	}

	static void guess(Hangman h, char c) {
		// butset is indexed by offset from 'a', so 'c' clicks butset[2].
		h.butset[c - 'a'].performClick();
	}

	/** Guesses n letters that are not in the round's word. */
	static void miss(Hangman h, int n) {
		String w = h.hm.getword();
		// Walks up from 'a' and skips letters in the word, so each of the n guesses is a miss.
		for (char c = 'a'; n > 0; c++)
			if (w.indexOf(c) < 0) {
				guess(h, c);
				n--;
			}
	}

	static String text(Hangman h, int id) {
		return ((TextView) h.findViewById(id)).getText().toString();
	}

	static String dialogText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		return ((TextView) d.findViewById(R.id.message)).getText().toString();
	}

	/** Answers the voice-data check that Hangman starts when it opens. */
	static void voiceCheck(Hangman h, int result) {
		ShadowActivity.IntentForResult check = shadowOf(h).getNextStartedActivityForResult();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
		// receiveResult delivers the answer to Hangman's activity-result handling as the check's
		// reply.
		shadowOf(h).receiveResult(check.intent, result, null);
	}

	static int image(Hangman h) {
		return shadowOf(((ImageView) h.findViewById(R.id.testimage)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void roundShowsAWordOfTheDataWithItsClue() throws Exception {
		Hangman h = open();
		String w = h.hm.getword();
		// Before any guess, every character of the word is shown as a dash.
		assertEquals(w.replaceAll(".", "-"), text(h, R.id.wordtext));
		SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/words.db", null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT meaning FROM words WHERE word = ?", new String[] { w });
		assertTrue(c.moveToFirst());
		// The clue is the meaning up to its first semicolon.
		assertEquals(c.getString(0).split(";")[0], text(h, R.id.wordclue));
		db.close();
	}

	@Test
	public void rightLetterUncoversAndWrongLetterAdvancesTheImage() throws Exception {
		Hangman h = open();
		String w = h.hm.getword();
		char c = w.charAt(0);
		guess(h, c);
		String shown = text(h, R.id.wordtext);
		for (int i = 0; i < w.length(); i++)
			assertEquals(w.charAt(i) == c ? Character.toUpperCase(c) : '-', shown.charAt(i));
		assertFalse(h.butset[c - 'a'].isEnabled());
		assertEquals(R.drawable.hang0, image(h));
		miss(h, 1);
		assertEquals(R.drawable.hang1, image(h));
	}

	@Test
	public void sevenMissesLoseAllLettersWinAndTheBestIsKept() throws Exception {
		Hangman h = open();
		String lost = h.hm.getword();
		miss(h, 6);
		// Six misses bring no dialog; the seventh ends the round as lost.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		miss(h, 1);
		assertTrue(dialogText().contains("Wrong"));
		assertTrue(dialogText().contains(lost.toUpperCase()));
		assertEquals("Your Score - Won - 0 Lost - 1", text(h, R.id.score));
		// The image is back to hang0 because a new round has begun.
		assertEquals(R.drawable.hang0, image(h));

		String w = h.hm.getword();
		for (char c : w.toCharArray())
			if (h.butset[c - 'a'].isEnabled())
				guess(h, c);
		assertTrue(dialogText().contains("Correct"));
		assertEquals("Your Score - Won - 1 Lost - 1", text(h, R.id.score));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(h).getInt("Hi-Score", 0));
		StartupTest.menu(h, 1);
		// The menu's first item shows the high score of 1 from the won round.
		assertEquals("High Score \n 1", dialogText());
	}

	@Test
	public void resultButtonSpeaksOnceTheVoiceCheckPassed() throws Exception {
		Hangman h = open();
		voiceCheck(h, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		miss(h, 7);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.butdialog).performClick();
		assertEquals(dialogText(), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void failedVoiceCheckAsksToInstallTheData() throws Exception {
		Hangman h = open();
		voiceCheck(h, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(h).getNextStartedActivity().getAction());
		// A failed check leads to the install screen, and no speech engine is created.
		assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}
}
