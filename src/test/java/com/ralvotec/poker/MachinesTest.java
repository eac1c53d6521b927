/*
 * Runs Machines.main with a machine name and a hand, and matches the advice it prints. Other tests
 * build Machines straight from table text through a StringReader. They pin down how good tables
 * are read and which message each malformed one raises. Every test goes through bestDiscard or
 * read.
 */
package com.ralvotec.poker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class MachinesTest
{
  private static String bestDiscard(String machine, String hand) throws Exception
  {
    return Console.output(() -> Machines.main(new String[] {machine, hand}));
  }

  @Test
  void printsTheBestDiscardFromTheShippedTable() throws Exception
  {
    assertEquals("Best discard = keep: [ AS KS QS JS ] discard: [2H ]\n",
      bestDiscard("Jacks or Better", "AS KS QS JS 2H"));
    assertEquals("Best discard = keep: [ W AS KS ] discard: [3D 7C ]\n",
      bestDiscard("Joker Poker", "W AS KS 3D 7C"));
  }

  @Test
  void fourDeucesPayWhateverTheFifthCard() throws Exception
  {
    assertTrue(bestDiscard("Deuces Wild", "2S 2H 2D 2C 9S").startsWith("Best discard = keep: [ 2S 2H 2D 2C"));
  }

  @Test
  void reportsUnknownMachinesAndBadHands() throws Exception
  {
    String out = bestDiscard("Bingo", "AS KS QS JS 2H");
    assertTrue(out.startsWith("Unknown machine: Bingo\nKnown machines: "), out);
    assertTrue(out.contains("Deuces Wild\n") && out.contains("Jacks or Better\n") && out.contains("Joker Poker\n"), out);
    // A two-card hand does not make main throw. It is reported as a printed line starting with
    // this text.
    assertTrue(bestDiscard("Jacks or Better", "AS KS").startsWith("Error on parameters: "));
  }

  private static Machines read(String table) throws Exception
  {
    return new Machines(new StringReader(table));
  }

  private static void assertRefused(String message, String table)
  {
    // Any Exception subclass passes and only its message is compared, so rewording a parser
    // message breaks these tests.
    Exception e = assertThrows(Exception.class, () -> read(table));
    assertEquals(message, e.getMessage());
  }

  @Test
  void aRoyalFlushTakesItsQualifierWithoutARange() throws Exception
  {
    // The payoff line gives only the qualifier natural and no rank range. It still pays 800 on the
    // heart royal and nothing once 2S replaces TH.
    Machine machine = (Machine)read("game Deuces 52 4\npayoff Royal 800 RF natural\n").get("Deuces");
    assertEquals(800.0, machine.getReturn(machine.makeHand(new HandWithDiscard("AH KH QH JH TH").getCards())));
    assertEquals(0.0, machine.getReturn(machine.makeHand(new HandWithDiscard("AH KH QH JH 2S").getCards())));
  }

  @Test
  void tokenizerSkipsCommentsAndJoinsQuotedNames() throws Exception
  {
    // '*' starts a comment that runs to the end of the line. ';' ends a statement, so two payoffs
    // can share a line. Single or double quotes make one name out of several words.
    Machines machines = read("* a comment\n\ngame 'Two Words' 52 0 ;* after a statement\n"
      + "payoff \"Royal Flush\" 800 RF ; payoff Pair 1 1P A-J\n");
    Machine machine = (Machine)machines.get("Two Words");
    assertEquals(800, machine.getPayoff("Royal Flush").getMultiple());
    assertEquals(1, machine.getPayoff("Pair").getMultiple());
  }

  @Test
  void tokenizerRefusesUnmatchedQuotesAndExtraText()
  {
    assertRefused("unmatched quotes!", "game \"Jacks or Better\"\n");
    // A quote left open raises NoSuchElementException, not one of the parser's own messages.
    assertThrows(NoSuchElementException.class, () -> read("game \"Jacks 52 0\n"));
    assertRefused("Extra information on line: \"", "game Jacks 52 0 \"x\" \n");
  }

  @Test
  void refusesMalformedTables()
  {
    assertRefused("Not 'game' or 'payoff': gamme", "gamme Jacks 52 0\n");
    assertRefused("Invalid 'game' number format: lots", "game Jacks lots 0\n");
    assertRefused("Invalid payoff number: x", "game Jacks 52 0\npayoff Pair x 1P\n");
    assertRefused("range has not '-': A+J", "game Jacks 52 0\npayoff Pair 1 1P A+J\n");
    assertRefused("range should be high to low: J-K", "game Jacks 52 0\npayoff Pair 1 1P J-K\n");
    assertRefused("range not 'x-x': AK", "game Jacks 52 0\npayoff Pair 1 1P AK\n");
    assertRefused("Should be 'natural' or 'wild': both", "game Jacks 52 0\npayoff Pair 1 1P A-J both\n");
    // Payoff lines that share a name must carry one multiple. A range is either one rank or two
    // ranks joined by '-' from high to low.
    assertRefused("same payout has different multiples", "game Jacks 52 0\npayoff Pair 1 1P A\npayoff Pair 2 1P K\n");
  }
}
