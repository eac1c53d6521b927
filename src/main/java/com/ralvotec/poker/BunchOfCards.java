/*
 * Counts a set of cards by rank, by suit and by suit and rank, so callers can ask how many of each
 * are held without scanning a list. Jokers are tallied apart. Once setWildRank picks a rank, cards
 * of that rank leave suits and cardHere and are counted in wildHere and rank slot 13 instead.
 * addCard, removeCard and setWildRank keep these counters in step, with count and wilds as totals.
 */
package com.ralvotec.poker;

import java.io.Serializable;

public class BunchOfCards implements Serializable {
    private final static String COPYRIGHT =
    "Copyright 2001, 2002 by Pat Sample";
    /**
     * Indexed by the Card rank constants. Slot 13 (NO_WILD_RANK) collects the cards of the wild
     * rank, those that setWildRank moves in and those added after it.
     */
    protected int[] ranks = new int[14];
    protected int[] suits = new int[4];
    /**
     * cardHere[suit][rank] counts the natural copies of each card; its 13-slot rows are made by
     * the no-argument constructor.
     */
    protected int[][] cardHere = new int[4][];
    protected int count = 0;
    protected int jokers = 0;
    protected int wilds = 0;
    protected int wildRank = Card.NO_WILD_RANK;
    protected int[] wildHere = new int[4];

    public BunchOfCards() {
	for(int i = 0; i < 4; ++i)
	    cardHere[i] = new int[13];
    }

    public BunchOfCards(Card[] cards) {
	this();
	addCards(cards);
    }

    public void addCard(Card card) {
	if(card.suit() != Card.JOKER) {
	    // A card of the wild rank counts only as a wild, never in suits or cardHere.
	    if(card.rank() != wildRank) {
		suits[card.suit()]++;
		ranks[card.rank()]++;
		cardHere[card.suit()][card.rank()]++;
	    } else {
		wildHere[card.suit()]++;
		ranks[Card.NO_WILD_RANK]++;
		wilds++;
	    }
	} else {
	    jokers++;
	    wilds++;
	}
	count++;
    }

    protected void addCards(Card[] cards) {
	if(cards == null)
	    return;
	for(int i = 0; i < cards.length; ++i) {
	    addCard(cards[i]);
	}
    }

    public int getWildRank() {
	return wildRank;
    }

    public boolean hasCard(int suit, int rank) {
	if(cardHere[suit][rank] > 0)
	    return true;
	else
	    return false;
    }

    public boolean hasCard(Card c) {
	if(c.rank() == wildRank) {
	    if(wildHere[c.suit()] > 0)
		return true;
	    else
		return false;
	}
	if(c.rank() == Card.JOKER) {
	    if(jokers > 0)
		return true;
	    else
		return false;
	}
	if(cardHere[c.suit()][c.rank()] > 0)
	    return true;
	else
	    return false;
    }

    public int numberRank(int rank) {
	return ranks[rank];
    }

    public int numberSuit(int suit) {
	return suits[suit];
    }

    public int numberWilds() {
	return jokers + ranks[Card.NO_WILD_RANK];
    }

    public void removeCard(Card card) throws LogicException {
	count--;
	if(card.suit() == Card.JOKER) {
	    if(--jokers < 0)
		throw new LogicException("Removed joker not there.");
	    wilds--;
	    return;
	} 
	// With no natural copy counted, the card can still be held as a wild of the wild rank.
	if(cardHere[card.suit()][card.rank()] == 0) {
	    if(card.rank() == wildRank && ranks[Card.NO_WILD_RANK]-- > 0) {
		wilds--;
		wildHere[card.suit()]--;
		return;
	    }
	    throw new LogicException("Removed card not there: "+card);
	}
	suits[card.suit()]--;
	ranks[card.rank()]--;
	cardHere[card.suit()][card.rank()]--;
    }

    public void removeCards(Card[] cards) throws Exception {
	for(int i = 0; i < cards.length; ++i)
	    removeCard(cards[i]);
    }

    public void removeCards(BunchOfCards b) throws Exception {
	for(int i = 0; i < 4; ++i) {
	    suits[i] -= b.suits[i];
	    for(int j = 0; j < cardHere[i].length; ++j) {
		if((cardHere[i][j] -= b.cardHere[i][j]) < 0) {
		    throw new Exception("card not there");
		}
	    }
	    wildHere[i] -= b.wildHere[i];
	}
	for(int j = 0; j < ranks.length; ++j) {
	    ranks[j] -= b.ranks[j];
	}
	count -= b.count;
	jokers -= b.jokers;
	wilds -= b.wilds;
    }

    public void setWildRank(int rank) {
	if(wildRank == rank)
	    return;
	wildRank = rank;
	// Example: holding 2S, 2H and a joker, setWildRank(TWO) moves 2 into slot 13, sets
	// wildHere[SPADE] and wildHere[HEART] to 1 and makes wilds 3.
	ranks[Card.NO_WILD_RANK] += ranks[rank];
	ranks[rank] = 0;
	// cardHere rows hold only 13 ranks, so slot 13 has no cells to move.
	if(rank < 13) {
	    for(int suit = 0; suit < 4; suit++) {
		wildHere[suit] = cardHere[suit][rank];
		suits[suit] -= cardHere[suit][rank];
		cardHere[suit][rank] = 0;
	    }
	}
	wilds = jokers + ranks[Card.NO_WILD_RANK];
    }

    public int size() {
	return count;
    }

    public String toString() {
	String r = "[ ";
	for(int i = 0; i < 4; i++) {
	    for(int j = 0; j < 13; ++j) {
		if(hasCard(i,j)) {
		    Card c = new Card(i,j);
		    r = r + c + " ";
		}
	    }
	    // Wild-rank cards are printed once per suit, however many copies that suit holds.
	    if(wildHere[i] != 0) {
		Card c = new Card(i, wildRank);
		r = r + c + " ";
	    }
	}
	return r + "]";
    }
}
