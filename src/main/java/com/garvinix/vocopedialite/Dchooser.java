/*
 * Lists the vocabulary decks, with a Favorites deck first when the favorites file holds keys, and
 * starts Flashcard with the chosen Deck as the "seldeck" extra. onCreate opens the word database,
 * splits the 3930 word keys into 90-word decks through deckgen and builds the list adapter.
 * onResume rereads the favorites and refills the rows, so the click handler's offset follows
 * cnter. The options menu adds a Surprise deck of random keys and a random pick among the decks. A
 * "flashcardrate" preference of 1, checked in both onCreate and onResume, brings up the rating
 * dialog once and is then reset to 0.
 */
package com.garvinix.vocopedialite;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class Dchooser extends ListActivity {

    /**
     * Built by deckgen; index i holds deck number i+1, and numdecks counts the filled slots.
     */
    private Deck[] Dlist;
    /**
     * Key of the last word; keys run from 1 to lastrow, and deckgen and surprise both draw from
     * that range.
     */
    private int lastrow = 3930;
    /**
     * Words per deck: 3930 words at 90 each give 43 full decks and a last one of 60.
     */
    private int wpdeck = 90;

    /**
     * One Intent is reused for every launch; each path puts a fresh "seldeck" extra before
     * startActivity, replacing the previous one.
     */
    Intent call;
   
    public wordDbadapter wdb;
    Cursor c1;
    
    /**
     * Favorite keys parsed from the favorites file, in file order; only the first cnter slots are
     * valid.
     */
    int[] favlist;
    
    FavoriteList fl;
    int numdecks;
    private Deck fav;
    /**
     * Number of favorites from the last parse; besides its loop use, it decides whether list row 0
     * is Favorites.
     */
    int cnter;
    GoogleAnalyticsTracker tracker;
    SharedPreferences sP;
    int rate=0;
    /**
     * Row labels backing adpt, filled only in onResume, which Android runs after onCreate, so the
     * list is empty until then.
     */
    ArrayList<String> dnmlist;
    ArrayAdapter<String> adpt;
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list2);

        // create the Db adapter

        wdb = new wordDbadapter(this);

        // open database to read words
        wdb.open();

        this.fl = new FavoriteList();
        // Capacity matches Deck's 3900-slot key array, which Deck(cnter, favlist) copies from.
        favlist = new int[3900];
        cnter= 0;
        while(cnter<3900){
        	favlist[cnter]=0;
        	cnter++;
        }
     // Read favorites from file
        fl.openFav();
        String favs = fl.readFav();
        
        // favs looks like ",k1,k2,...,." - parse each key between the separators
        int m =0;
        int n =1;
        cnter= 0;
        Log.w("file",favs);
        // Example: with favs ",12,7,." the inner loop stops n at 3, so sub is "12", and then m=3
        // and n=4. The next pass reads "7" and n lands on the '.', so cnter ends at 2. An empty
        // file gives ",." and the loop never runs.
        while(favs.charAt(n)!= '.'){
        	
        		while(favs.charAt(n)!=',' && favs.charAt(n)!='.'){
        			n++;
        		}
        		String sub = favs.substring(m+1, n);
        		favlist[cnter]=Integer.parseInt(sub);        			
            	m =n;
            	n++;
            	
            	cnter++;
            	// Stops at favlist's capacity, so a longer file cannot index past the array.
            	if(cnter == 3900)
            		break;
        	
        }
        
        fav = new Deck(3900,0); // temp deck just to make it not null , will never be used
        if(cnter!=0) {
        	fav = new Deck(cnter,favlist);
        	fav.setname("Favorites");
        }
        
        sP= PreferenceManager.getDefaultSharedPreferences(this);
        rate=sP.getInt("flashcardrate", 0);
        Log.w("rateodeckrnot", ""+rate);
        // The prompt fires once per flag, because rate is forced back to 0 and saved whether or
        // not the dialog was shown or answered.
        if(rate==1){
        	marketrate();
        	rate=0;
        }
        SharedPreferences.Editor editor1= sP.edit();
        editor1.putInt("flashcardrate", rate);
        editor1.commit();
        // Must run after wdb.open, since deckgen fetches words to label each deck.
        numdecks = deckgen();

        // Start Tracking
        tracker = GoogleAnalyticsTracker.getInstance();

        // Start the tracker in manual dispatch mode
        tracker.start("UA-XXXXXXXX-X", this);
        tracker.trackPageView("deckchooser");

        dnmlist = new ArrayList<String>();
        ListView lv = getListView();

        call = new Intent(this, Flashcard.class);
        
        adpt = new ArrayAdapter<String>(this, R.layout.row1,
                dnmlist);

        lv.setAdapter(adpt);
        lv
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

                        
                        // ArrayAdapter ids equal row positions, so id is the row index.
                        int x = ((int) id);
                                                
                            if (x == 0 && cnter != 0) {

                                // position 0 is favorites when there are any
                            	call.putExtra("seldeck", fav);
                                
                            } else if(cnter == 0) {
                            	// no favorites entry, position maps directly to deck
                            	call.putExtra("seldeck", Dlist[x]);
                            }
                            else {
                            	// skip the favorites entry
                                call.putExtra("seldeck", Dlist[x-1]);
                                
                            }
                            startActivity(call);
                        }
                });
    }

    // create a new set of decks depending on wordCount, wordPerDeck and MaxLimit

    public int deckgen() {
        String st1,st2;

        // Example: ceil(3930/90.0) = ceil(43.67) = 44 slots, the last one for the partial deck.
        int x = (int) Math.ceil((lastrow / (wpdeck * 1.0)));
        Dlist = new Deck[x];
        int i = 0, k = 0;
        for (k = 0; k < lastrow; k=k+wpdeck) {
            // Only the final step can leave fewer than wpdeck words; with the defaults k=3870
            // leaves 60, keys 3871 to 3930. The three-argument constructor numbers it by
            // offset/wpdeck as deck 44, where dividing by the 60 words would give 65.
            if ((lastrow - k) < wpdeck && (lastrow - k) > 0) 
        	{Dlist[i] = new Deck((lastrow - k), k, wpdeck);
        	c1 = wdb.fetchword(k+1);
            c1.moveToFirst();
            // The label uses the first two characters of column 1 of the deck's first word, so
            // each word there needs at least two characters.
            st1 = c1.getString(1);st1 = st1.substring(0, 2);
            c1.close();
            
        	// The last key of the partial deck is lastrow itself.
        	c1 = wdb.fetchword(lastrow);
            c1.moveToFirst();
            st2 = c1.getString(1);st2 = st2.substring(0, 2);
            c1.close();
        	}
            else {Dlist[i] = new Deck(wpdeck, k);
            c1 = wdb.fetchword(k+1);
            c1.moveToFirst();
            st1 = c1.getString(1);st1 = st1.substring(0, 2);
            c1.close();
            
        	// Full decks end at key k+wpdeck, for example 90 for deck 1 and 180 for deck 2.
        	c1 = wdb.fetchword(wpdeck+k);
            c1.moveToFirst();
            st2 = c1.getString(1);st2 = st2.substring(0, 2);
            c1.close();
            }
            // Appends the two-letter range in parentheses; FavoriteList.readsessions and writelog
            // cut the name at the '(' to get back the plain "Deck - n".
            Dlist[i].setname(Dlist[i].toString() + " ( " + st1 + " - " + st2 + " )");
            i++;
        }
        // Returns the deck count, 44 with the defaults, which bounds both the rows and the random
        // pick.
        return i;
    }

    /**
     * Builds a deck of wpdeck distinct random keys, names it Surprise and launches Flashcard with
     * it.
     */
    public void surprise() {
    	int i,k;
    	double y;
    	int[] list = new int[wpdeck];
        for (i = 0; i < wpdeck; i++) {
            list[i] = 0;
        }
        i = 0;
        do {
            // y lies in [0, lastrow) and ceil maps it to 1..lastrow; y==0 is skipped because ceil
            // would give key 0.
            y = Math.random() * lastrow;

            if (y == 0)
                continue;
            else {
                k = ((int) Math.ceil(y));
                // Duplicates are rejected and redrawn; list starts all zeros and 0 is never a key,
                // so unfilled slots never match.
                if (checklog(k, list)) {

                    list[i] =k;
                    i++;
                }
            }
        } while (i < wpdeck);
    	
    	Deck d = new Deck(wpdeck, list);
    	d.name="Surprise";
    	call.putExtra("seldeck", d);
    	startActivity(call);
    }
    /**
     * Returns true when v is absent from the first wpdeck entries of sessionlog, which must hold
     * at least that many.
     */
    public boolean checklog(int v, int sessionlog[]) {
        int z = 0;
        for (z = 0; z < wpdeck; z++) {
            if (sessionlog[z] == v)
                return false;
        }
        return true;
    }
    
  @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
      super.onCreateOptionsMenu(menu);
      int groupId = 0;
      int menuItemId = 1;
      int menuItemOrder = Menu.NONE;
      String menuItemText = "Surprise Deck";
      MenuItem mitem = menu.add(groupId, menuItemId, menuItemOrder, menuItemText);
      mitem.setIcon(R.drawable.gift);
      mitem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
		 public boolean onMenuItemClick(MenuItem arg0) {
			 tracker.trackEvent("CLICKS", "Menuitems", "SurpriseDeck", 7);
			 surprise();
			 return true;
		}});
      
      int menuItemId1 = 2;
      MenuItem mitem2 = menu.add(groupId, menuItemId1, menuItemOrder, "Random Deck");
      mitem2.setIcon(R.drawable.random);
      mitem2.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
  		 public boolean onMenuItemClick(MenuItem arg0) {

  			 // x stays below 1, so l = floor(numdecks*x) falls in 0..numdecks-1. For example, x =
  			 // 0.5 with numdecks = 44 picks Dlist[22].
  			 double x=0;
  			 int n=0,l=0;
  			 while(n<1){
  				 x = Math.random();
  				 if(x!=1)
  					 n=2;
  			 }
  			 l = (int) Math.floor(numdecks*x);
  			 call.putExtra("seldeck", Dlist[l]);
  			 tracker.trackEvent("CLICKS", "Menuitems", "Random Deck", 6);
  			 startActivity(call);
  			 return true;
  		}});
      return true;
    }
    
    protected void onDestroy() {   	
		// In manual dispatch mode hits are queued, so they are sent here before the tracker stops.
		tracker.dispatch();
		tracker.stop();
		// c1 holds the cursor from deckgen's last fetch. deckgen has closed it already, and closing
		// it again does nothing.
		c1.close();
		wdb.close();
		super.onDestroy();    	
    }
    
    private void marketrate(){
    	// Shows nothing once the user has chosen Yes, because that stores "rated" as true.
    	if(!sP.getBoolean("rated",false)){	
    	AlertDialog.Builder bd1 = new AlertDialog.Builder(this);     
	bd1.setCancelable(true); 
	bd1.setTitle("Like it?");  
	bd1.setIcon(android.R.drawable.btn_star);
	bd1.setMessage("Would like To Rate Vocopedia Now?"); 

    bd1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        	dialog.dismiss();
        	// Stored before launching, so the prompt stays off even if no app handles the link.
        	Dchooser.this.sP.edit().putBoolean("rated",true).commit();
        	Dchooser.this.launchMarket();
        	}
    });
    
    // Leaves "rated" unset, so the next flag of 1 brings the dialog back.
    bd1.setNegativeButton("Remind Me Later", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {                
           dialog.dismiss();                    
        }
    });

    bd1.show();
    }
}

/**
 * Opens the store details page for this package; if no app handles the URI, the exception is
 * caught and nothing happens.
 */
private void launchMarket() {
    Uri uri = Uri.parse("market://details?id=" + getPackageName());
    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    try {
        startActivity(goToMarket);
    } catch (ActivityNotFoundException e) {
    }
}
    protected void onResume() {        
		
    	super.onResume();

    	// Same one-shot rating check as in onCreate, so a flag set while Flashcard was in front is
    	// handled on return.
    	rate=sP.getInt("flashcardrate", 0);
        if(rate==1){
        	marketrate();
        	rate=0;
        }
        SharedPreferences.Editor editor1= sP.edit();
        editor1.putInt("flashcardrate", rate);
        editor1.commit();
        
        // Read favorites from file
           cnter= 0;
           // Clearing drops keys from the previous parse, since the new list may be shorter.
           while(cnter<3900){
           	favlist[cnter]=0;
           	cnter++;
           }
           
           fl.openFav();
           String favs = fl.readFav();
           int m =0;
           int n = 1;
           cnter = 0;
           Log.w("file",favs);
           while(favs.charAt(n)!= '.'){
           	
           		while(favs.charAt(n)!=',' && favs.charAt(n)!='.'){
           			n++;
           		}
           		String sub = favs.substring(m+1, n);
           		favlist[cnter]=Integer.parseInt(sub);        			
               	m =n;
               	n++;
               	
               	cnter++;
               	if(cnter == 3900)
               		break;
           	
           }        
           // With no favorites, fav keeps its earlier value, but no row shows it and the click
           // handler never sends it while cnter is 0.
           if(cnter!=0) {
           	fav = new Deck(cnter,favlist);
           	fav.setname("Favorites");
           }
           // The rows are laid out again, so that they match cnter, which the click handler uses.
           dnmlist.clear();
           if(cnter!=0) {
           	dnmlist.add(fav.toString());
           	adpt.notifyDataSetChanged();
           }

           // Deck rows follow in Dlist order, so row r maps to Dlist[r], or Dlist[r-1] after a
           // Favorites row, as the click handler expects.
           for (int i = 0; i < numdecks; i++)
               dnmlist.add(Dlist[i].toString());
           adpt.notifyDataSetChanged();
    }    
}
