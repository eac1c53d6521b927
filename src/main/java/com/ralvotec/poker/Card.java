/*
 * Holds one playing card as a suit index and a rank index. It can be built from a 0–51 number, a
 * two-letter name or a suit and rank pair, and it prints back as that name. Rank 0 is the ace and
 * rank 12 the two, with 13 standing for the wild slot; a joker has suit and rank both set to
 * JOKER.
 */
package com.ralvotec.poker;

import java.io.Serializable;

public class Card implements Serializable {
    private final static String COPYRIGHT =
    "Copyright 2001, 2002 by Pat Sample";
    public final static int JOKER = -1;
    public final static int ACE = 0;
    public final static int KING = 1;
    public final static int QUEEN = 2;
    public final static int JACK = 3;
    public final static int TEN = 4;
    public final static int NINE = 5;
    public final static int EIGHT = 6;
    public final static int SEVEN = 7;
    public final static int SIX = 8;
    public final static int FIVE = 9;
    public final static int FOUR = 10;
    public final static int THREE = 11;
    public final static int TWO = 12;
    public final static int NO_WILD_RANK = 13;
    public final static int WILD_RANK = NO_WILD_RANK;

    /**
     * The character at index r is the letter for rank r, so indexOf parses a name and substring
     * prints one.
     */
    public final static String RANK_STRING = "AKQJT98765432W";

    public final static int SPADE = 0;
    public final static int HEART = 1;
    public final static int DIAMOND = 2;
    public final static int CLUB = 3;

    public final static String SUIT_STRING = "SHDC";

    private int cardRank;
    private int cardSuit;
    boolean wild = false;

    public Card(int i) {
	if(i > 51 || i < 0) {
	    cardSuit = JOKER;
	    cardRank = JOKER;
	} else {
	    // For example, 27 gives rank 1 (KING) and suit 2 (DIAMOND), printed KD; numbers outside
	    // 0–51 make a joker.
	    cardRank = i%13;
	    cardSuit = i/13;
	}
    }

    public Card(int cardSuit, int cardRank) {
	this.cardSuit = cardSuit;
	this.cardRank = cardRank;
    }

    public Card(String name) throws Exception {
	// Uppercasing lets "ah" parse as AH, the ace (0) of hearts (1).
	name = name.toUpperCase();
	if(name.length() == 2) {
	    cardRank = RANK_STRING.indexOf(name.charAt(0));
	    cardSuit = SUIT_STRING.indexOf(name.charAt(1));
	    if(cardRank < 0 || cardSuit < 0)
		throw new Exception("Card(\""+name+"\")?, should be AH, 8S, etc."); 
	} else if(name.equals("W")) {
	    cardSuit = JOKER;
	    cardRank = JOKER;
	} else {
	    throw new Exception("Card(\""+name+"\")?, should be AH, 8S, etc."); 
	}
    }

    /**
     * Compares rank and suit only; the wild flag set by setWild takes no part.
     */
    public boolean equals(Card c) {
	if(cardRank == c.cardRank && cardSuit == c.cardSuit)
	    return true;
	return false;
    }

    public boolean isWild() {
	if(wild || cardSuit == JOKER)
	    return true;
	return false;
    }

    public int rank() {
	return cardRank; 
    }

    public void setWild() {
	wild = true;
    }

    public int suit() {
	return cardSuit;
    }

    public String toString() {
	if(cardRank == JOKER)
	    return "W";
	return RANK_STRING.substring(cardRank,cardRank+1) +
	SUIT_STRING.substring(cardSuit,cardSuit+1);
    }
}
