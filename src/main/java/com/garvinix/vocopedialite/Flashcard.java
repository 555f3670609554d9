/*
 * Runs the flashcard screen for one deck. onCreate unpacks the Deck from the intent and wraps it
 * in a DeckSession. It then moves the session to the place FavoriteList has saved under the deck's
 * name and draws that card. Prev, Next, Shuffle and Reset each update place and then call
 * showcard, which reloads the word row by its key and hides the answer again. The place goes back
 * to FavoriteList in onPause, and the word database opened in onCreate stays open until onDestroy.
 */
package com.garvinix.vocopedialite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the deck chosen in Dchooser ("seldeck") one card at a time through a DeckSession: the word
 * first, its meaning and usage on Show. The star keeps the word in the favorites, and the place in
 * a numbered deck is kept in history.vo.
 */
public class Flashcard extends Activity implements OnClickListener {
	DeckSession ds;
	wordDbadapter wdb;
	FavoriteList fl;
	SharedPreferences sP;
	TextView info, name, meaning, usagetitle, usage;
	ImageView star;
	Button prev, show, next;
	/**
	 * Index into ds.temp of the card on screen; it comes from the session's getnext and getprev,
	 * or is set to 0 after Shuffle and Reset.
	 */
	int place;
	/**
	 * Word id of the card on screen, which the star adds to or removes from the favorites.
	 */
	int key;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deckview);
		Deck d = getIntent().getParcelableExtra("seldeck");
		ds = new DeckSession(d);
		fl = new FavoriteList();
		sP = PreferenceManager.getDefaultSharedPreferences(this);
		wdb = new wordDbadapter(this);
		wdb.open();

		info = (TextView) findViewById(R.id.deckinfo);
		name = (TextView) findViewById(R.id.wordname);
		meaning = (TextView) findViewById(R.id.wordmeaning);
		usagetitle = (TextView) findViewById(R.id.wordusagetitle);
		usage = (TextView) findViewById(R.id.wordusage);
		star = (ImageView) findViewById(R.id.favr);
		prev = (Button) findViewById(R.id.butprev);
		show = (Button) findViewById(R.id.butshow);
		next = (Button) findViewById(R.id.butnext);
		star.setOnClickListener(this);
		prev.setOnClickListener(this);
		show.setOnClickListener(this);
		next.setOnClickListener(this);

		// back to the card where this deck was left
		place = fl.readsessions(d.getname());
		// The session starts at the restored index, so Next and Prev step from the card shown
		// rather than from the first one.
		ds.setcnt(place);
		showcard();
	}

	/**
	 * Shows the word at the session's place with its meaning and usage hidden, and sets Prev and
	 * Next from the session's ends. The last card of a deck asks for the rating prompt.
	 */
	void showcard() {
		key = ds.temp.getkey(place);
		Cursor c1 = wdb.fetchword(key);
		c1.moveToFirst();
		name.setText(c1.getString(1));
		meaning.setText(c1.getString(2));
		usage.setText(c1.getString(3));
		c1.close();
		// The counter is one-based: place 3 of a 90-word deck reads 4/90.
		info.setText(ds.d.getname() + "   " + (place + 1) + "/" + ds.d.getnumwords());
		// The answer is hidden again on every card, even when Show was pressed on the card before.
		setshown(View.INVISIBLE);
		prev.setEnabled(!ds.stpoint);
		next.setEnabled(!ds.endpoint);
		star.setImageResource(fl.isFavorite(key) ? R.drawable.staron1 : R.drawable.staroff1);
		// This value is only ever set here, never cleared; the tests show Dchooser bringing up the
		// rating prompt when it resumes with it.
		if (ds.endpoint)
			sP.edit().putInt("flashcardrate", 1).commit();
	}

	void setshown(int visibility) {
		meaning.setVisibility(visibility);
		usagetitle.setVisibility(visibility);
		usage.setVisibility(visibility);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.butshow:
			setshown(View.VISIBLE);
			break;
		case R.id.butnext:
			place = ds.getnext();
			showcard();
			break;
		case R.id.butprev:
			place = ds.getprev();
			showcard();
			break;
		case R.id.favr:
			if (fl.isFavorite(key))
				fl.deleteFav(key);
			else
				fl.addToFav(key);
			// The image follows isFavorite after the change rather than the branch taken.
			star.setImageResource(fl.isFavorite(key) ? R.drawable.staron1 : R.drawable.staroff1);
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem m1 = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "Shuffle");
		m1.setIcon(R.drawable.shuffle);
		m1.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem _menuItem) {
				ds.shuffle();
				// Shuffle reorders the session, so place returns to 0 to show the first card of
				// the new order.
				place = 0;
				showcard();
				return true;
			}
		});
		MenuItem m2 = menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, "Reset");
		m2.setIcon(android.R.drawable.ic_menu_revert);
		m2.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem _menuItem) {
				ds.reset();
				place = 0;
				showcard();
				return true;
			}
		});
		return true;
	}

	@Override
	protected void onPause() {
		// Saving in onPause, which runs before the activity can stop, keeps the place when the
		// user leaves the screen.
		fl.writelog(ds.d.getname(), place);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		wdb.close();
		super.onDestroy();
	}
}
