/*
 * Holds a deck as a word count, up to 3900 one-based word keys and a display name, and carries it
 * between activities as a Parcelable. The numbered constructors fill consecutive keys from
 * offset+1, the array constructor copies given keys, and the Parcel constructor reads back what
 * writeToParcel wrote.
 */
package com.garvinix.vocopedialite;

import android.os.Parcel;
import android.os.Parcelable;

public class Deck implements Parcelable{

	    private int numwords=1;
	    public String name;
	    /**
	     * Fixed at 3900 slots; only the first numwords are meaningful, but a parcel always carries
	     * all of them.
	     */
	    private int[] wordkeys = new int[3900];	    
	    
	    Deck(int num, int offset){
	    	// The deck number assumes offset is a multiple of num; for example, offset 180 with
	    	// num 90 gives "Deck - 3".
	    	int x= (offset/num)+1;
	    	numwords = num;
	    	for(int i=0;i<numwords;i++)
	    		wordkeys[i]=i+offset+1;
	    	name="Deck - "+x;
	    	
	    }
	    
	    Deck(int num, int offset,int temp){
	    	int x= (offset/temp)+1;
	    	numwords = num;
	    	for(int i=0;i<numwords;i++)
	    		wordkeys[i]=i+offset+1;
	    	name="Deck - "+x;
	    }
	    /**
	     * Copies the first num keys, so later changes to wordkey leave this deck alone; name stays
	     * null until set.
	     */
	    Deck(int num, int[] wordkey){
	    	
	    	numwords = num;
	    	for(int i=0;i<numwords;i++)
	    		wordkeys[i]=wordkey[i];
	    }
	    
	    public Deck(Parcel in){
	    	// Reads in the same order that writeToParcel writes, with the key array read into the
	    	// existing 3900 slots.
	    	numwords = in.readInt();
	    	in.readIntArray(wordkeys);
	    	name = in.readString();
	    	
	    	
	    }
	    
	    public int getkey(int pos){
	    	return wordkeys[pos];
	    	
	    }
	    public int getnumwords(){
	    	return numwords;
	    	
	    }
	    /**
	     * Returns the live array, and DeckSession.shuffle swaps entries in it.
	     */
	    public int[] getkeys(){
	    	return wordkeys;
	    }
	    
	    public String getname(){
	    	return name;
	    	
	    }

		public int describeContents() {
			
			return 0;
		}

		
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(numwords);
	    	dest.writeIntArray(wordkeys);
	    	dest.writeString(name);
			
		}
		public static final Parcelable.Creator<Deck> CREATOR= new Parcelable.Creator<Deck>() {
			public Deck createFromParcel(Parcel in) {
				
				return new Deck(in);
			}

			
			public Deck[] newArray(int size) {
				
				return new Deck[size];
			}
		};
		
		public String toString(){
			
	    	return name;
	    }
		
		public void setname(String str){
			name=str;
		}
	}
