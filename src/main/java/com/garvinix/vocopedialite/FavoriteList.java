/*
 * Stores favorites and per-deck progress as text files in a Vocopedia folder on external storage.
 * favorites.vo holds comma-terminated keys, newest first; readFav wraps its contents as
 * ",k1,k2,.", and addToFav, deleteFav and isFavorite all work on that wrapped form. history.vo
 * holds one "Deck - n,count" line for each of 44 decks, rewritten whole by writelog and
 * firstwrite.
 */
package com.garvinix.vocopedialite;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FavoriteList {
	FavoriteList() {

		// Field initializers at the end of the class run before this body, so f and dir are
		// already set.
		create();
		words = new File(dir, "favorites.vo");
		sessions = new File(dir, "history.vo");
	}

	public boolean create() {

		if (!f.isDirectory())
			f.mkdirs();
		return true;
	}

	public void deletefile() {
		File f = new File(dir + '/' + "favorites.vo");
		f.delete();
	}

	public void addToFav(Integer num) {
		openFav();

		String buf = readFav();
		
		// Strips the added ',' and '.'; ",7,." becomes "7," and adding 12 writes "12,7,", while
		// from an empty file the result is "12,".
		buf = buf.substring(1, buf.length() - 1);
		String buf1 = num.toString();

		buf1 = buf1 + ',' + buf;

		writeFav(buf1);

	}

	public void openFav() {
	}

	public String readFav() {

		StringBuilder text = new StringBuilder();
		String buffer;
		text.append(',');

		try {
			BufferedReader br = new BufferedReader(new FileReader(words));
			while ((buffer = br.readLine()) != null) {
				text.append(buffer);

			}
			br.close();

		} catch (IOException e) {

		}
		// A missing file raises an IOException that is caught, leaving only the wrapper ",.".
		text.append('.');
		buffer = text.toString();
		return buffer;
	}

	public void writeFav(String buffer) {
		try {

			FileWriter writer = new FileWriter(words);
			writer.write(buffer);
			writer.flush();
			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void deleteFav(Integer num) {

		String substr = num.toString();
		// Commas on both sides match whole keys only, so 2 does not match inside ",12,".
		substr = ',' + substr + ',';
		openFav();

		String buf = readFav();
		int k, l;

		if ((k = buf.indexOf(substr)) != -1) {
			l = k + substr.length();
			String str1, str2;
			// Keeps the leading comma and drops the matched key with its trailing one: ",12,7,."
			// minus ",12," gives ",7,.", and "7," is written.
			str1 = buf.substring(0, k + 1);
			str2 = buf.substring(l);
			buf = str1 + str2;
			buf = buf.substring(1, buf.length() - 1);
			writeFav(buf);
		}
	}

	public boolean isFavorite(Integer num){
		String substr = num.toString();
		substr = ',' + substr + ',';
		
		openFav();
		String buf = readFav();
		return buf.indexOf(substr) != -1;
	}
	
	
	public void writeSession(String buffer) {
		try {

			FileWriter writer = new FileWriter(sessions);
			writer.write(buffer);
			writer.flush();
			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int readsessions(String dname) {
		int n = 0;
		String buffer;
		// Cuts a label like "Deck - 3 ( ab - cd )" at the '(' minus one, leaving "Deck - 3".
		int num = dname.indexOf('(') - 1;
		if (num > 0)
			dname = dname.substring(0, num);
		try {
			BufferedReader br = new BufferedReader(new FileReader(sessions));
			while ((buffer = br.readLine()) != null) {
				// The first line containing the name wins; lines run from 1 to 44, so "Deck - 3"
				// is found before "Deck - 30".
				if (buffer.indexOf(dname) != -1) {
					while (buffer.charAt(n) != ',')
						n++;
					n++;
					// Returns the count after the first comma; with no matching line or no file
					// the result is 0.
					num = Integer.parseInt(buffer.substring(n));
					br.close();
					return num;
				}
			}
			br.close();
		} catch (IOException e) {
		}
		return 0;

	}

	public void writelog(String dname, int num) {
		StringBuilder text = new StringBuilder();
		int p = 0, n = 0;

		int i = 1;
		n = dname.indexOf('(') - 1;
		if (n > 0)
			dname = dname.substring(0, n);
		String temp;
		// Writes all 44 lines, using num for the matching deck and the stored count for the rest,
		// each read through readsessions, which reopens the file every time.
		while (i <= 44) {
			temp = "Deck - " + i;
			if (dname.compareTo(temp) == 0)
				text.append(temp + ',' + num + '\n');

			else {
				p = readsessions(temp);
				text.append(temp + ',' + p + '\n');
			}
			i++;
		}
		temp = text.toString();
		writeSession(temp);
	}

	public void firstwrite() {
		StringBuilder text = new StringBuilder();

		int i = 1;
		String temp;
		while (i <= 44) {
			temp = "Deck - " + i;
			text.append(temp + ",0" + '\n');

			i++;
		}
		temp = text.toString();
		writeSession(temp);

	}

	File f = new File(Environment.getExternalStorageDirectory() + "/Vocopedia");
	String dir = Environment.getExternalStorageDirectory() + "/Vocopedia";
	File words, sessions;

}
