/*
 * Holds a machine's payoff table and scores hands against it. To score a hand, it builds a
 * shuffled deck for the machine's size and wild setting and removes all five dealt cards from it.
 * It then has the hand calculate its chances against that deck, sums the coin chances of every
 * payoff line, and divides by the number of possible draws. bestDiscard runs this scoring for
 * every discard subset. Each scoring call also updates lastPayoff and the frequency kept by each
 * payoff.
 */
package com.ralvotec.poker;

import java.io.Serializable;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * A poker machine with its payoff table; calculates returns and the best
 * discard for a hand.
 */
public class Machine implements Serializable
{
  private static final String COPYRIGHT =
  "Copyright 2001, 2002 by Sample Author";
  
  public final static long serialVersionUID = 2134263799626966073L;
  
  private String name;
  /**
   * The dictionary finds lines by name, and the vector keeps them in insertion order for the
   * table, the reports and getLastPayoffIndex.
   */
  private Dictionary payoffDictionary = new Hashtable();
  private Vector payoffs = new Vector();
  private int decksize;
  private int wilds;
  /**
   * Cleared on each getCoinChances call and set to the last line in table order whose chances are
   * positive; if there is none, getLastPayoffIndex returns -1.
   */
  private Payoff lastPayoff = null;  // last payoff with nonzero chances
  
  public Machine(String name, int decksize, int wilds)
  {
    this.name = name;
    this.decksize = decksize;
    this.wilds = wilds;
  }
  
  public void addPayoff(String name, int multiple, String type,
    int begin, int n) throws Exception
  {
    Payoff payoff = (Payoff)payoffDictionary.get(name);
    if (payoff == null)
    {
      payoff = new Payoff(name, multiple, type, begin, n);
      payoffDictionary.put(name, payoff);
      payoffs.addElement(payoff);
    }
    else
    {
      // A repeated name with the same multiple adds one more range to the existing line.
      if (payoff.getMultiple() != multiple)
        throw new Exception("same payout has different multiples");
      payoff.addRange(type, begin, n);
    }
  }
  
  /**
   * Returns the best discard based on the input hand.
   */
  public HandWithDiscard bestDiscard(HandWithDiscard hand)
    throws Exception
  {
    HandWithDiscard best = null;
    double bestPay = -1;
    // Each bit m of i discards card m, so i=0 keeps all five and i=5 (binary 00101) discards cards
    // 0 and 2. Every mask starts from a fresh clone, and the strict comparison means the lowest
    // mask wins a tie.
    for (int i = 0; i < 32; i++)
    {
      HandWithDiscard hand2 = (HandWithDiscard)hand.clone();
      for (int m = 0; m < 5; m++)
        if ((i & (1 << m)) != 0)
          hand2.discardCard(m);
      double pay = getReturn(hand2);
      if (bestPay < pay)
      {
        best = hand2;
        bestPay = pay;
      }
    }
    return best;
  }

  /**
   * Returns how many coins are returned from the input hand.
   */
  public int getCoinChances(Hand hand, Deck deck)
    throws Exception
  {
    return getCoinChances(hand, deck, 0);
  }

  public int getCoinChances(Hand hand, Deck deck, int count)
    throws Exception
  {
    int r = 0;
    hand.calculateChances(deck);
    lastPayoff = null;
    for (Enumeration i = payoffs.elements(); i.hasMoreElements();)
    {
      Payoff payoff = (Payoff)i.nextElement();
      // With count 0 the payoff's frequency is unchanged, so getReturn(hand) scores a hand without
      // adding to the statistics.
      int t = payoff.getCoinChances(hand, count, hand.countDraw(deck));
      if (t > 0)
      {
        lastPayoff = payoff;
        r += t;
      }
    }
    return r;
  }
 
  /**
   * Number of cards in the deck.
   */
  public int getDecksize()
  {
    return decksize;
  }
  
  public int getLastPayoffIndex()
  {
    return payoffs.indexOf(lastPayoff);
  }
  
  /**
   * Returns the name of the machine.
   */
  public String getName()
  {
    return name;
  }
  
  public Payoff getPayoff(String name)
  {
    return (Payoff)payoffDictionary.get(name);
  }
  
  public TableModel getPayoffTable()
  {
    return new PayoffTable(payoffs);
  }
  
  /**
   * Returns what the return on this machine ought to be at this moment
   * based on keeping stats up to now, as we go along.
   */
  public double getReturn()
  {
    double r = 0;
    for (Enumeration i = payoffs.elements(); i.hasMoreElements();)
    {
      Payoff payoff = (Payoff)i.nextElement();
      r += payoff.getReturn();
    }
    return r;
  }

  /**
   * Returns return from the input hand.
   */
  public double getReturn(Hand hand, Deck deck)
    throws Exception
  {
    return getReturn(hand, deck, 0);
  }

  public double getReturn(Hand hand, Deck deck, int count)
    throws Exception
  {
    // Coin chances over possible draws: for example, 250 over 1000 draws gives 0.25.
    return (double)getCoinChances(hand, deck, count) / hand.countDraw(deck);
  }
  
  public double getReturn(HandWithDiscard hand) throws Exception
  {
    return getReturn(hand, 0);
  }

  /**
   * Returns predicted return for given hand.
   */
  public double getReturn(HandWithDiscard hand, int count) throws Exception
  {
    Deck deck = getShuffledDeck();
    // Discarded cards are removed as well, so the draw can never bring them back.
    deck.removeCards(hand.getCards());
    return getReturn(hand, deck, count);
  }
  
  public Deck getShuffledDeck()
  {
    Deck deck = null;

    // Wilds of 0 and 1 both build a deck with no wild rank. Any value other than 0, 1 or 4 leaves
    // deck null, and shuffle then throws.
    switch (wilds)
    {
    case 0:
      deck = new Deck(decksize, Card.NO_WILD_RANK);
      break;
    case 1:
      deck = new Deck(decksize, Card.NO_WILD_RANK);
      break;
    case 4:
      deck = new Deck(decksize, Card.TWO);
      break;
    default:
      break;
    }
    deck.shuffle();
    return deck;
  }
  
  public HandWithDiscard makeHand(Card[] cards)
  {
    HandWithDiscard r = new HandWithDiscard(cards);
    // The card objects are shared with the new hand, so flagging each two here also changes the
    // caller's cards.
    if (wilds >= 4)
    {
      r.setWildRank(Card.TWO);  // four wild twos
      for (int i = 0; i < cards.length; i++)
        if (cards[i].rank() == Card.TWO)
          cards[i].setWild();
      return r;
    }
    return r;
  }
  
  public void resetCounts()
  {
    for (Enumeration i = payoffs.elements(); i.hasMoreElements();)
    {
      Payoff payoff = (Payoff)i.nextElement();
      payoff.resetCount();
    }
  }
  
  public String toString()
  {
    String r = "";
    r += "Machine: " + name + "\n";
    for (Enumeration i = payoffs.elements(); i.hasMoreElements();)
    {
      Payoff payoff = (Payoff)i.nextElement();
      r += ". payoff " + payoff + "\n";
    }
    return r;
  }
  
  /**
   * Lists each payoff with its frequency and share of the return.
   */
  public String toString(int denom)
  {
    String r = "";
    for (Enumeration i = payoffs.elements(); i.hasMoreElements();)
    {
      Payoff payoff = (Payoff)i.nextElement();
      r += payoff.toString(denom) + "\n";
    }
    return r;
  }
}
