/*
 * Supplies hangman words from a database and scores guesses for the Hangman activity. obtainword
 * picks a random row id not among the last 50 picked and loads that row into a word object.
 * evaluate updates the miss count and the win/lose flags, which the activity reads directly, and
 * reset clears them and fetches the next word.
 */
package com.garvinix.vocopedialite;

import android.content.Context;
import android.database.Cursor;

public class HangmanManager {
	
	Context c;
	wordDbadapter db;
	private word w;
	private long [] sessionlog;
	public boolean loseflag,winflag;
	int stagecount = 0;
	private int cnt = 0;
	
	HangmanManager(Context ctx){
		c = ctx;
		db = new wordDbadapter(ctx);
		w = new word();
		sessionlog = new long[50];
		for(int i = 0;i<50;i++)
		sessionlog[i] = 0;
		loseflag = false;
		winflag = false;
		stagecount = 0;
		obtainword();//update and obtain first word
	}
	
	
	
	void obtainword(){
		long index;
		db.open();
		// Math.ceil of a value in (0, 3930) gives ids 1 to 3930; nudging an exact 0 keeps it from
		// becoming id 0.
		long total =3930;
			do{
			 double x = Math.random()*total;
			if(x == 0)
				x +=0.1;
			 index = (long) Math.ceil(x);
			}while(!checklog(index));
			// sessionlog is a ring of the last 50 ids, with cnt wrapping from 49 back to 0.
			sessionlog[cnt] = index;
			if(cnt<49)
			cnt++;
			else
			cnt = 0;
		Cursor c1 = db.fetchword(index);
		c1.moveToFirst();
		w.setword(c1.getString(1),c1.getString(2),
				c1.getString(3),"","",0);
		c1.close();
		db.close();
	}
	
	public String gethidden(){
		return w.getunknown();
	}
	public boolean evaluate(Character x){
		boolean y = w.checkchar(x);
		//update stagecount and flags
		if(!y)
			stagecount++;
		// Seven misses lose the round.
		if(stagecount ==7)
			loseflag = true;
		if(w.dashcount() ==0)
			winflag = true;
		//return info based on evaluation to modify the gui
		return y;
	}
	
	public String getclue(){
		String x = w.getclue();
		// Keeps the clue text before the first semicolon; for example, "swift; quick" gives
		// "swift".
		int pos = x.indexOf(';');
		String y;
		if(pos == -1)
			y =x;
		else
			y = x.substring(0, pos);
		return y;
	}
	
	public boolean checklog(long v){
		for(int i = 0; i<50;i++){
			if(sessionlog[i] == v)
				return false;
		}
		return true;
	}
	
	public void reset(){
		loseflag = false;
		winflag = false;
		stagecount = 0;
		obtainword();
	}
	
	public String getword(){
		return w.getname();
	}
	
}
