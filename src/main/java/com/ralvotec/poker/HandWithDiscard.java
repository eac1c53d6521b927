/*
 * Keeps the five dealt cards in a fixed array alongside the superclass's set of held cards, and
 * treats a card as discarded when it is in the array but the superclass no longer holds it. The
 * string constructor and discardCard create that state by removing cards, and cardIsDiscarded,
 * equals and toString read it back slot by slot.
 */
package com.ralvotec.poker;

import java.util.StringTokenizer;

public class HandWithDiscard extends Hand implements java.lang.Cloneable
{
  private static final String COPYRIGHT =
  "Copyright 2001, 2002 by Sample Author";
 
  private Card[] cards = null;

  public HandWithDiscard(Card[] cards)
  {
    super(cards);
    // The array always has five slots, so more than five input cards make arraycopy throw.
    this.cards = new Card[5];
    System.arraycopy(cards, 0, this.cards, 0, cards.length);
  }
  
  public HandWithDiscard(String cardNames) throws Exception
  {
    cards = new Card[5];
    // Spaces and brackets only separate tokens, so "keep: [a b] discard: [c d e]" yields a and b,
    // then c in slot 2 with discard set to 2; fewer than five card tokens make nextToken throw.
    StringTokenizer t = new StringTokenizer(cardNames, " []");
    // Five means no marker was seen, so the removal loop below removes nothing.
    int discard = 5;
    for (int i = 0; i < cards.length; i++)
    {
      String token = t.nextToken();
      if (token.equals("keep:"))
        token = t.nextToken();
      if (token.equals("discard:"))
      {
        token = t.nextToken();
        discard = i;
      }
      cards[i] = new Card(token);
    }
    addCards(cards);
    // Cards from the "discard:" marker on are removed again
    for (int i = discard; i < cards.length; i++)
      discardCard(i);
  } 

  public boolean cardIsDiscarded(int index)
  {
    return !hasCard(cards[index]);
  }
  
  public Object clone()
  {
    // The array is copied, but the Card objects are shared with this hand. The clone holds all
    // five cards, as dealt: bestDiscard and Rules apply their own discards to it.
    HandWithDiscard r = new HandWithDiscard(cards);
    r.setWildRank(wildRank);
    return r;
  }

  public void discardCard(int index) throws Exception
  {
    removeCard(cards[index]);
  }
  
  /**
   * Card order does not matter: each card is matched by equals anywhere in the other hand, and the
   * two matched slots must be both kept or both discarded.
   */
  public boolean equals(HandWithDiscard hand)
  {
    for (int i = 0; i < cards.length; i++)
    {
      int j;
      for (j = 0; j < hand.cards.length; j++)
        if (cards[i].equals(hand.cards[j]))
          break;
      if (j >= hand.cards.length)
        return false;
      if ((cardIsDiscarded(i) && !hand.cardIsDiscarded(j)) ||
          (hand.cardIsDiscarded(j) && !cardIsDiscarded(i)))
        return false;
    }
    return true;
  }

  public Card[] getCards()
  {
    return cards;
  }
  
  public String toString()
  {
    String r = "keep: [ ";
    for (int i = 0; i < cards.length; i++)
      if (!cardIsDiscarded(i))
        r += cards[i] + " ";
    r += "] discard: [";
    for (int i = 0; i < cards.length; i++)
      if (cardIsDiscarded(i))
        r += cards[i] + " ";
    r += "]";
    return r;
  }
}
