/*
 * Runs Hand.main as a user would and matches what it prints. A separate test checks that a Deck
 * keeps dealt cards out of later deals. Each test builds its own input and shares nothing.
 */
package com.ralvotec.poker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class HandTest
{
  @Test
  void countsEveryDrawOfTheHeldCards() throws Exception
  {
    // With these arguments, the report must have this exact w4D row, and a TOTAL of 1128 printed
    // just before the hand line.
    String out = Console.output(() -> Hand.main(new String[] {"-deuces", "2S", "2H", "5D", "less", "3C"}));
    assertTrue(out.contains("w4D: 0 0 0 0 0 0 0 0 0 1 0 0 0 -- 1"), out);
    assertTrue(out.contains("TOTAL: 1128\nHand: [ 2S 2H 5D ]"), out);
  }

  @Test
  void reportsChancesThatDoNotAddUp() throws Exception
  {
    String out = Console.output(() -> Hand.main(new String[] {"AS", "KS", "QS", "JS", "TS", "9S"}));
    assertTrue(out.contains("Chances don't add up! 0 != 1"), out);
  }

  @Test
  void dealtCardsLeaveTheDeckAndAShuffleKeepsThemOut() throws Exception
  {
    Deck deck = new Deck(52, 13);
    Card[] dealt = deck.deal(5);
    assertEquals(47, deck.size());
    deck.shuffle();
    // Dealing all 47 cards left after the shuffle shows the whole rest of the deck, so none of the
    // first five may appear in it.
    String rest = Arrays.toString(deck.deal(47));
    for (Card card : dealt)
      assertFalse(rest.contains(card.toString()), rest);
  }

  @Test
  void printsTheFormatWithoutCards() throws Exception
  {
    assertTrue(Console.output(() -> Hand.main(new String[] {"?"})).startsWith("Format:"));
  }
}
