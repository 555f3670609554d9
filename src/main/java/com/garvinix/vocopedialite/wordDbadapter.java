/*
 * Gives read-only cursors over the word table; open must run before fetchword or close, since both
 * use the db it sets.
 */
package com.garvinix.vocopedialite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the words from words.db, which ships in the assets and is copied once to the app's
 * database folder. Table words: _id (1..3930), word, meaning, usage.
 */
public class wordDbadapter {

	private static final String DATABASE_NAME = "words.db";
	private final Context ctx;
	private SQLiteDatabase db;

	public wordDbadapter(Context ctx) {
		this.ctx = ctx;
	}

	public wordDbadapter open() {
		File path = ctx.getDatabasePath(DATABASE_NAME);
		// Copying only when the file is missing means later opens reuse the copy already on disk.
		if (!path.exists()) {
			path.getParentFile().mkdirs();
			try {
				InputStream in = ctx.getAssets().open(DATABASE_NAME);
				OutputStream out = new FileOutputStream(path);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0)
					out.write(buf, 0, n);
				out.close();
				in.close();
			} catch (IOException e) {
				// Failures become unchecked, so open declares no exception and the calling
				// onCreate fails.
				throw new RuntimeException(e);
			}
		}
		db = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		return this;
	}

	public void close() {
		db.close();
	}

	/**
	 * Columns: 0 _id, 1 the word, 2 its meaning, 3 an example of its use.
	 */
	public Cursor fetchword(long n) {
		// n is bound as text to the _id placeholder; an id with no row gives an empty cursor, on
		// which moveToFirst returns false.
		return db.query("words", new String[] { "_id", "word", "meaning", "usage" }, "_id = ?",
				new String[] { String.valueOf(n) }, null, null, null);
	}
}
