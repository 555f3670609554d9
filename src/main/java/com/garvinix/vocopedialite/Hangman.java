/*
 * Runs a hangman round on screen. Each of 26 letter buttons sends its guess through proceed to a
 * HangmanManager, which reports whether the letter occurs and keeps the miss count and win/lose
 * flags that this activity reads back. A hit recolours the button and redraws the masked word,
 * while a miss recolours it and advances the gallows picture by the miss count. When either flag
 * is set, updatescore tallies the round, shows the answer in a dialog, loads a new word, may store
 * a new high score, and the board is reset. Text-to-speech exists only after the engine's data
 * check returns, so every use of it is null-checked.
 */
package com.garvinix.vocopedialite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Hangman extends Activity implements OnClickListener,TextToSpeech.OnInitListener {
	HangmanManager hm;
	RelativeLayout rr;
	SharedPreferences sP ;
	ImageView img;
	private TextToSpeech mTts;
	private static final int MY_DATA_CHECK_CODE = 12;
	TextView nm;
	TextView clue;
	TextView scorecard;
	AlertDialog dialog;
	/**
	 * The 26 letter buttons in A to Z order; resetbuttons walks exactly indices 0 to 25.
	 */
	Button[] butset;
	/**
	 * Won and lost rounds for this activity instance only; wins are compared with the stored high
	 * score after each round.
	 */
	Integer win = 0,loss = 0;
	GoogleAnalyticsTracker tracker;
	/**
	 * Gallows images indexed by HangmanManager.stagecount, which runs from 0 up to 7 at a loss, so
	 * eight entries cover every miss count.
	 */
	private int [] stages;
    private AdView adView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hangman2);
        hm = new HangmanManager(this);
    	stages = new int[]{R.drawable.hang0,R.drawable.hang1,R.drawable.hang2,R.drawable.hang7,R.drawable.hang3,R.drawable.hang4,
    			R.drawable.hang5,R.drawable.hang6};
    	sP = PreferenceManager.getDefaultSharedPreferences(this);
    	// Any value other than "QWERTY" keeps the sequential layout; the last setContentView call
    	// wins, so every findViewById below searches the chosen layout.
    	String kbrd = sP.getString("kbrd","QWERTY");
        if(kbrd.compareTo("QWERTY") == 0 ){
    		//set view to qwerty
        	setContentView(R.layout.hangman3);
    	}
        else{
        	//set view to sequential
        	setContentView(R.layout.hangman2);
        }
        this.tracker = GoogleAnalyticsTracker.getInstance();

		   // Start the tracker
		   tracker.start("UA-00000000-0", this);
		   // Report the activity as the top-level page
				   tracker.trackPageView("Hangman");
		   
		   
		   // This container is invalidated after each guess in proceed.
		   rr = (RelativeLayout) findViewById(R.id.ll2);
		    // Create the adView
		    adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		        
		    // Lookup the LinearLayout that holds the ad
		    LinearLayout layout = (LinearLayout)findViewById(R.id.ll3);

		    // Add the adView to it
		    layout.addView(adView);

		    // Initiate a generic request to load it with an ad
		    adView.loadAd(new AdRequest());
        
    	Button bA = (Button)findViewById(R.id.buta);
    	Button bB = (Button)findViewById(R.id.butb);
    	Button bC = (Button)findViewById(R.id.butc);
    	Button bD = (Button)findViewById(R.id.butd);
    	Button bE = (Button)findViewById(R.id.bute);
    	Button bF = (Button)findViewById(R.id.butf);
    	Button bG = (Button)findViewById(R.id.butg);
    	Button bH = (Button)findViewById(R.id.buth);
    	Button bI = (Button)findViewById(R.id.buti);
    	Button bJ = (Button)findViewById(R.id.butj);
    	Button bK = (Button)findViewById(R.id.butk);
    	Button bL = (Button)findViewById(R.id.butl);
    	Button bM = (Button)findViewById(R.id.butm);
    	Button bN = (Button)findViewById(R.id.butn);
    	Button bO = (Button)findViewById(R.id.buto);
    	Button bP = (Button)findViewById(R.id.butp);
    	Button bQ = (Button)findViewById(R.id.butq);    	
    	Button bR = (Button)findViewById(R.id.butr);
    	Button bS = (Button)findViewById(R.id.buts);    	
    	Button bT = (Button)findViewById(R.id.butt);
    	Button bU = (Button)findViewById(R.id.butu);
    	Button bV = (Button)findViewById(R.id.butv);
    	Button bW = (Button)findViewById(R.id.butw);
    	Button bX = (Button)findViewById(R.id.butx);
    	Button bY = (Button)findViewById(R.id.buty);
    	Button bZ = (Button)findViewById(R.id.butz);
    	nm = (TextView)findViewById(R.id.wordtext);
    	clue = (TextView)findViewById(R.id.wordclue);
    	scorecard = (TextView)findViewById(R.id.score);
    	img = (ImageView)findViewById(R.id.testimage);
    	img.setImageResource(R.drawable.hang0);
    	butset = new Button[] {bA,bB,bC,bD,bE,bF,bG,bH,bI,bJ,bK,bL,bM,bN,bO,
    			bP,bQ,bR,bS,bT,bU,bV,bW,bX,bY,bZ};
    	// resetbuttons also logs through the tracker, so the tracker must be started before this
    	// first call.
    	resetbuttons(butset);
    	//update text after preprocessing and deciding the first test word
    	nm.setText(hm.gethidden().toUpperCase());
    	clue.setText(hm.getclue());
    	
    	// The check's outcome arrives later in onActivityResult, which is the only place mTts is
    	// created.
    	Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		//start the speech activity and wait for the results
		startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
    	
    	
    	bA.setOnClickListener(this);
    	bB.setOnClickListener(this);
    	bC.setOnClickListener(this);
    	bD.setOnClickListener(this);
    	bE.setOnClickListener(this);
    	bF.setOnClickListener(this);
    	bG.setOnClickListener(this);
    	bH.setOnClickListener(this);
    	bI.setOnClickListener(this);
    	bJ.setOnClickListener(this);
    	bK.setOnClickListener(this);
    	bL.setOnClickListener(this);
    	bM.setOnClickListener(this);
    	bN.setOnClickListener(this);
    	bO.setOnClickListener(this);
    	bP.setOnClickListener(this);
    	bQ.setOnClickListener(this);
    	bR.setOnClickListener(this);
    	bS.setOnClickListener(this);
    	bT.setOnClickListener(this);
    	bU.setOnClickListener(this);
    	bV.setOnClickListener(this);
    	bW.setOnClickListener(this);
    	bX.setOnClickListener(this);
    	bY.setOnClickListener(this);
    	bZ.setOnClickListener(this);



        
        if (mTts != null) mTts.speak(" "
        		, TextToSpeech.QUEUE_FLUSH, null);
       
    }

    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
    	super.onCreateOptionsMenu(menu);
    	int itemno = Menu.FIRST;
    	int menuItemOrder = Menu.NONE;
    	MenuItem m1 = menu.add(Menu.NONE, itemno, menuItemOrder, "High-Score");
    	m1.setIcon(android.R.drawable.ic_menu_view);
    	
    	m1.setOnMenuItemClickListener(new OnMenuItemClickListener() {			
			public boolean onMenuItemClick(MenuItem _menuItem) {
				// Shows the stored best win count, or 0 when none has been saved yet.
				createCustomDialog("High Score \n "+sP.getInt("Hi-Score",0));
				return true;
			}
		});
    	return true;
    }
    
    public void onwrong(ImageView iv,Button b) { 
		b.setBackgroundColor(Color.RED);
		b.setEnabled(false);
		// Must run after hm.evaluate has raised stagecount, so the picture matches the new miss
		// count; for example, a third miss shows stages[3].
		iv.setImageResource(stages[hm.stagecount]);
		b.setTextColor(Color.YELLOW);
	}
	
	public void onright(Button b,TextView t){
		b.setBackgroundColor(Color.BLUE);
		b.setEnabled(false);
		b.setTextColor(Color.RED);
		// The manager's evaluate has already revealed the guessed letter, so re-reading the mask
		// shows it.
		t.setText(hm.gethidden().toUpperCase());
	}
	
	String updatescore(TextView t){
		String result = "";
		if(hm.winflag){
			win++;
			result = " Correct !";
		}
		if(hm.loseflag){
			loss++;
			result = " Wrong ! ";
		}
		//set appropriate message for score
		t.setText("Your Score - Won - "+win.toString() +" Lost - "+loss.toString());
		
		// The answer and clue are read here, before hm.reset below loads the next word and
		// replaces them.
		String msg = "\n"+result+"\n The Answer is \n"+hm.getword().toUpperCase()+" meaning: " +hm.getclue();
		createCustomDialog(msg);
		hm.reset();
		// A new high score is written only when this instance's win count beats the stored one, so
		// the record is the most wins in one activity lifetime.
		int max = sP.getInt("Hi-Score", 0);
		if(win>max){
			max = win;
	    	 SharedPreferences.Editor editor = sP.edit();
  	       	 editor.putInt("Hi-Score", max);
 	         editor.commit();
 	        
			
		}
		
		
		return msg;
	}
    
    void proceed(TextView t,TextView sc, TextView cl,Button b,ImageView im,Button[] bs){
		//evaluate
		String temp = b.getText().toString().toLowerCase();
		Character x = temp.charAt(0);
		for(int i = 0;i<temp.length();i++){
			x = temp.charAt(i);
			if(Character.isLetter(x))
				break;
	    		}
		
		// evaluate must run before onright or onwrong, because both read the mask and miss count
		// it updates.
		boolean check = hm.evaluate(x);
		if(check)
			onright(b,t);
		else
			onwrong(im,b);
	rr.invalidate();
	// updatescore resets the manager, so the next lines show the new word's mask and clue rather
	// than the finished one.
	if(hm.winflag||hm.loseflag){
		//update score and pop a dialog and reset the game
	
		updatescore(sc);
		t.setText(hm.gethidden());
    	cl.setText(hm.getclue());
		resetbuttons(bs);
	}}
    
    void resetbuttons(Button[] b){

    	// Re-enables and recolours every letter and restores the empty gallows, so a new round
    	// starts with all 26 guesses available.
    	for(int y =0;y<26;y++){
			b[y].setEnabled(true);
		
			b[y].setBackgroundColor(Color.WHITE);
			b[y].setTextColor(Color.BLACK);
		}
    	img.setImageResource(R.drawable.hang0);
    	// One event is logged per reset, including the initial board setup in onCreate.
    	tracker.trackEvent("READs", "words", "hangman", 8);
    
    }



	public void onClick(View v) {
		// Resolves the clicked button by its id; every letter button shares this listener, so the
		// id identifies the guessed letter.
		int x = v.getId();
		Button b = (Button)findViewById(x);
		proceed(nm,scorecard,clue,b,img,butset);//handle the clicks
		tracker.trackEvent("CLICKS", "BUTTON", "alphabets", 16);
	}
	
	protected void createCustomDialog(String title) {
	    // Inflate the XML layout
	    View customDialog = LayoutInflater.from(this).inflate(R.layout.dialogl, null);

	    // Customize the TextView message
	    ((TextView)customDialog.findViewById(R.id.message)).setText(title);
	    Button b = (Button)customDialog.findViewById(R.id.butdialog);
	    b.setOnClickListener(new OnClickListener() {
			// The message is kept so the dialog's own button can speak it, only when TTS exists
			// and the "enabletts" preference, true by default, is on.
			final String tt = title;
			public void onClick(View view) {
				if (mTts != null && sP.getBoolean("enabletts", true)) 
		        mTts.speak(tt, TextToSpeech.QUEUE_FLUSH, null);
			}
		});
	    // Create an AlertDialog
	    dialog = (new AlertDialog.Builder(this)).create();
	    dialog.setView(customDialog);
	    dialog.setButton("Ok", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		        dialog.dismiss();
		      };
		    });
	    dialog.show();}
    @Override
    protected void onDestroy() {
           // Destroy the AdView.
           adView.destroy();
           
           // Stop the tracker when it is no longer needed.
           tracker.dispatch();
           // dispatch sends queued tracking hits before the tracker stops.
           tracker.stop();
           // mTts stays null if the data check failed or never returned.
           if (mTts != null) {
        	    mTts.stop();
        	    mTts.shutdown();
        	}
           super.onDestroy();
           
    }
    
    public void onInit(int status) {
        
    }



	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MY_DATA_CHECK_CODE) {
            // On a failed check the install screen opens instead, and mTts stays null, so speaking
            // is skipped.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // success, create the TTS instance
                mTts = new TextToSpeech(this, this);
            } else {
                // missing data, install it
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }

        }
    }
    
}
