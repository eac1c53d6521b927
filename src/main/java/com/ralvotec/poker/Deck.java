package com.ralvotec.poker;

import java.util.Random;

public class Deck extends BunchOfCards {
    private final static String COPYRIGHT =
    "Copyright 2001, 2002 by Pat Sample";
    private Card[] deck;
    private Random random = new Random();

    public Deck(int decksize, int wildRank) {
	deck = new Card[decksize];
	for(int i = 0; i < decksize; ++i) {
	    deck[i] = new Card(i);
	    if(deck[i].rank() == wildRank)
		deck[i].setWild();
	}
	// The cards are added while wildRank is still NO_WILD_RANK, so all of them land in the normal
	// counts. setWildRank then moves the chosen rank into the wild pool.
	addCards(deck);
	setWildRank(wildRank);
    }

    // Number of ways to choose b items out of a.
    private static int comb(int a, int b) {
	if(b > a/2)
	    b = a-b;
	int n = 1;
	int d = 1;
	while(b > 0) {
	    n *= a--;
	    d *= b--;
	}
	return n/d;
    }

    public int countOther(int remove, int draw) {
	// With no non-wild cards left, comb would report one way for any draw, so only drawing none
	// counts.
	if(count == remove + wilds)
	    return draw == 0 ? 1 : 0;
	return comb(count-remove-wilds,draw);
    }

    public int countRank(int rank, int need) {
	if(need > ranks[rank])
	    return 0;
	return comb(ranks[rank],need);
    }

    public int countSuit(int suit, int need, int missing) {
	if(need > suits[suit]-missing)
	    return 0;
	return comb(suits[suit]-missing,need);
    }

    public int countWilds(int need) {
	if(need > wilds)
	    return 0;
	return comb(wilds,need);
    }

    public Card[] deal(int ncards) throws Exception {
	Card[] t;
	Card[] r = new Card[ncards];
	// Deals from the front. An ncards above the remaining length makes arraycopy throw
	// IndexOutOfBoundsException.
	System.arraycopy(deck, 0, r, 0, ncards);
	t = new Card[deck.length-ncards];
	System.arraycopy(deck, ncards, t, 0, t.length);
	deck = t;
	// The dealt cards have left the array already, so the counts are lowered directly.
	for(int i = 0; i < ncards; ++i)
	    super.removeCard(r[i]);
	return r;
    }

    public int getNumberOfHands() {
	return comb(count,5);
    }

    public SingletonCalculator getSingletonCalculator(int[] have, int maxDraw) {
	return new SingletonCalculator(have, ranks, maxDraw);
    }

    public StraightCalculator getStraightCalculator(int[] have, int draw, int wild) {
	return new StraightCalculator(have, ranks, draw, wild);
    }

    public StraightCalculator getStraightCalculator(int suit, int[] have, int draw, int wild) {
	return new StraightCalculator(have, cardHere[suit], draw, wild);
    }

    /**
     * Removes only the first matching card. A card not in the deck leaves everything unchanged.
     */
    public void removeCard(Card c) throws LogicException {
	for(int i = 0; i < deck.length; ++i) {
	    if(deck[i].equals(c)) {
		super.removeCard(c);
		Card[] t;
		t = new Card[deck.length - 1];
		System.arraycopy(deck, 0, t, 0, i);
		System.arraycopy(deck, i + 1, t, i, t.length - i);
		deck = t;
		break;
	    }
	}
    }

    // This is your basic Fisher-Yates shuffle.
    public void shuffle() {
	int[] order = new int[deck.length];
	Card[] cards = deck.clone();
	for(int i = 0; i < deck.length; ++i) {
	    order[i] = i;
	}
	// Reorders the cards still in the deck. Each pass puts cards[order[t]] in slot i-1, then
	// shifts the rest left so order[0..i-2] holds the unpicked indices: with order {0,1,2,3} and
	// t=1, card 1 goes last and {0,2,3} remains.
	for(int i = deck.length; i > 0; --i) {
	    int t = (int) (random.nextDouble() * i);
	    if(t < i) {
		deck[i-1] = cards[order[t]];
		if(t+1 <i)
		    System.arraycopy(order, t+1, order, t, i-(t+1));
	    }
	}
    }
}
