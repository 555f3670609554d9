/*
 * Tracks a position in a deck for a flashcard session, clamped to 0..numwords-1, and keeps a
 * second copy of the keys that can be shuffled or restored. Every position change goes through
 * setcnt, which keeps stpoint and endpoint true at the first and last card.
 */
package com.garvinix.vocopedialite;

public class DeckSession  {

	 private int cnt=0;
	 public boolean stpoint,endpoint;
	 public Deck d,temp;

	 DeckSession(Deck deck){
		 d = deck;
		 cnt =0;
		 stpoint=true;
		 endpoint=false;
		 // Copies the keys, so shuffling temp never reorders d.
		 temp = new Deck(deck.getnumwords(),deck.getkeys());
	 }

	 public void increment(){
		 int tot = d.getnumwords();
		 cnt++;
		 // At the last card a further step stays put; with 90 words cnt stays at 89.
		 if(cnt == tot) 
			 cnt = tot-1;
		 setcnt(cnt);
		 
	 }
	 public void decrement(){
		 cnt--;
		 if(cnt<0) cnt=0;		 
		 setcnt(cnt);
		 
	 }
	 public int getnext(){
		 increment();
		 return cnt;
	 }
	 public int getprev(){
		 decrement();
		 return cnt;
	 }
	 public boolean checklog(int v, int sessionlog[], int x) {
	        int z = 0;
	        for (z = 0; z < x; z++) {
	            if (sessionlog[z] == v)
	                return false;
	        }
	        return true;
	    }
	 public void reset(){
		 // Rebuilds temp from d's untouched keys, restoring the original order.
		 temp = new Deck(temp.getnumwords(),d.getkeys());
		    setcnt(0);
	 }

	 public void shuffle(){
		 int tem,k,i;
		    double y;
		    int[] list= temp.getkeys();
		    setcnt(0);
		    for(i=d.getnumwords()-1;i>0;i--){
		    	
		    	do{
	                y = Math.random() * i;
	            } while (y >= i); // keep the random index below i

	            // swap the current element with the random index
	            k = (int) Math.floor(y);
	            tem = list[k];
	            list[k] = list[i];
	            list[i] = tem;
	            // Each new Deck copies list while the swaps keep working on list itself, so the
	            // final temp holds the fully shuffled order.
	            temp=new Deck(temp.getnumwords(), list);
		    }
	 }
	 public void setcnt(int num){
		 cnt=num;
		 if(cnt==0)
			 stpoint=true;
		 else stpoint=false;
		 int tot = d.getnumwords();
		 // A one-word deck sets both flags at position 0.
		 if(num==(tot-1))
			 endpoint=true;
		 else endpoint=false;
		 	
	 }
}
