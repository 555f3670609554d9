/*
 * Start screen that starts Dchooser, Hangman or Prefs with explicit intents and does nothing else.
 */
package com.garvinix.vocopedialite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Start screen: opens the deck list or Hangman, and the settings from its options menu.
 */
public class Startup extends Activity implements OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startup);
		findViewById(R.id.butfl).setOnClickListener(this);
		findViewById(R.id.buthman).setOnClickListener(this);
	}

	public void onClick(View v) {
		// Only the two buttons have this listener, so any id other than the deck button means
		// Hangman.
		if (v.getId() == R.id.butfl)
			startActivity(new Intent(this, Dchooser.class));
		else
			startActivity(new Intent(this, Hangman.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem m1 = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "Settings");
		m1.setIcon(android.R.drawable.ic_menu_preferences);
		// The single menu item has id Menu.FIRST, which is 1; that is the id StartupTest.menu
		// passes to open the settings.
		m1.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem _menuItem) {
				startActivity(new Intent(Startup.this, Prefs.class));
				return true;
			}
		});
		return true;
	}
}
