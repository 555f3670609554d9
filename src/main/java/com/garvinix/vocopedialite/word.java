/*
 * Holds one Hangman round's word and reveals it letter by letter as guesses arrive.
 */
package com.garvinix.vocopedialite;

/**
 * One Hangman word: its name, its meaning, and the hidden form with one '-' for each letter not
 * yet guessed.
 */
public class word {

	private String name;
	private String meaning;
	private char[] unknown;

	public void setword(String name, String meaning, String usage, String syn, String ant, int level) {
		this.name = name;
		this.meaning = meaning;
		// One dash per character of name, so a five-letter word starts with a dashcount of 5.
		unknown = new char[name.length()];
		for (int i = 0; i < unknown.length; i++)
			unknown[i] = '-';
	}

	/**
	 * Uncovers every place of c and says whether c is in the word.
	 */
	public boolean checkchar(Character c) {
		boolean found = false;
		for (int i = 0; i < unknown.length; i++) {
			// The comparison is exact and case-sensitive, and a repeated letter uncovers every
			// place; for example, 'e' in levee uncovers three.
			if (name.charAt(i) == c) {
				unknown[i] = c;
				found = true;
			}
		}
		return found;
	}

	public int dashcount() {
		int n = 0;
		for (char x : unknown)
			if (x == '-')
				n++;
		return n;
	}

	public String getunknown() {
		return new String(unknown);
	}

	public String getclue() {
		return meaning;
	}

	public String getname() {
		return name;
	}
}
