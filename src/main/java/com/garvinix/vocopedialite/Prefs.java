/*
 * Shows the settings screen from a preference resource and wires two clickable entries. "clearbut"
 * shows a notice and deletes the saved favorites through FavoriteList, and "about" opens an
 * informational dialog. Both listeners return true to mark the click as handled.
 */
package com.garvinix.vocopedialite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.widget.Toast;

public class Prefs extends PreferenceActivity {
	FavoriteList fl ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		// findPreference returns null for a key missing from the resource, so both keys must exist
		// there.
		Preference clear = findPreference("clearbut");
		Preference about = findPreference("about");
		fl = new FavoriteList();
		clear.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				// The notice appears before deletefile is called.
				Toast.makeText(getBaseContext(),
	                    "The Favorites have been cleared",
	                    Toast.LENGTH_LONG).show();
				fl.deletefile();
				return true;
			}
		});
		
		about.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				dialogshow();
				
				return true;
			}
		});
		
	}
	private void dialogshow(){
		String aboutapp = "Vocopedia Lite for Android \n         Version: 1.5        \n Developer: Sam Example aka \n           SExample "; 
	AlertDialog.Builder	bd1 = new AlertDialog.Builder(this);
		
		// Cancelable, so the back key dismisses the dialog as well as the OK button.
		bd1.setCancelable(true);
		bd1.setTitle("About:");
		bd1.setMessage(aboutapp);
		bd1.setIcon(android.R.drawable.ic_menu_info_details);
		bd1.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		bd1.show();Log.w("sgdhj", "inmarketrate");
		
	}

}
