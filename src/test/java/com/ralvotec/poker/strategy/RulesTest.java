/*
 * Runs Rules.main against the Jacks or Better strategy shared through JacksOrBetter, using a rules
 * file or a byte log. It checks how each hand is reported where a rule disagrees with the best
 * discard. Small rules files, two letter classes plus one pattern, test which cards each pattern
 * keeps and which syntax it refuses.
 */
package com.ralvotec.poker.strategy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvotec.poker.Console;
import com.ralvotec.poker.HandWithDiscard;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RulesTest
{
  @TempDir
  Path dir;

  private static String resource(String name) throws Exception
  {
    // Turns a classpath resource into a file path, so the resource must sit in a directory, not
    // inside a jar.
    return new File(RulesTest.class.getResource("/" + name).toURI()).getPath();
  }

  private static String rules(String... args) throws Exception
  {
    return Console.output(() -> Rules.main(args));
  }

  @Test
  void comparesARulesFileWithTheStrategy() throws Exception
  {
    // The first argument is the strategy file worked out once per run; the second is the rules to
    // compare with it.
    String out = rules(JacksOrBetter.strategy().getPath(), resource("jacks.rules"));
    assertTrue(out.contains("Best = keep: [ AS KS QS JS ] discard: [TH ], rule picked = keep: [ AS KS QS JS TH ] discard: []\n"
      + "Rule = [XXXXX], error = "), out);
    assertTrue(out.contains("Total accumulated error = 1.754%\n"), out);
    // Each disagreement prints the best and picked discards, then the rule. A summary then names a
    // losing rule and its net effect.
    assertTrue(out.contains("Bad rule = [XXXXX], first match = {AKQJ}, number of hands = 12, net effect = 0.006%\n"), out);
  }

  @Test
  void playsBackALogOneBytePerHand() throws Exception
  {
    // The first hands are AS KS QS JS with TS, 9S, then 8S: keep all, discard one, discard two.
    byte[] log = new byte[134459];
    // Every other byte stays 0. Of the second and third hands, only the third is reported, printed
    // as Rule = 3. The log length equals the iteration count StrategyTest reads.
    log[1] = 1;
    log[2] = 3;
    Path file = Files.write(dir.resolve("play.log"), log);
    String out = rules(JacksOrBetter.strategy().getPath(), file.toString());
    assertFalse(out.contains("Rule = 1,") || out.contains("Rule = 2,"), out);
    assertTrue(out.contains("Best = keep: [ AS KS QS JS ] discard: [8S ], rule picked = keep: [ AS KS QS ] discard: [JS 8S ]\n"
      + "Rule = 3, error = "), out);
    assertTrue(out.contains("Total accumulated error = "), out);
  }

  @Test
  void checksOneHand() throws Exception
  {
    // A bracketed hand plus a machine name checks just that hand. A correct rule prints its return
    // and keep; a wrong one prints the best and picked discards.
    assertTrue(rules("[AS KS QS JS 2H]", resource("jacks.rules"), "Jacks or Better")
      .endsWith("rule = {AKQJ}\nRule = {AKQJ} is correct.\n  Return = 1855.3191489361702% hand = keep: [ AS KS QS JS ] discard: [2H ]\n"));
    assertTrue(rules("[AS KS QS JS TH]", resource("jacks.rules"), "Jacks or Better")
      .endsWith("Best = keep: [ AS KS QS JS ] discard: [TH ], rule picked = keep: [ AS KS QS JS TH ] discard: []\nRule = [XXXXX]\n"));
    assertTrue(rules("[W AS KS 3D 7C]", resource("jokers.rules"), "Joker Poker")
      .endsWith("Rule = wH\n"));
  }

  private Rules compile(String rules) throws Exception
  {
    // X names every rank and H the four high ones. The closing # is the rule reported when no
    // pattern matches, and then all five cards are discarded.
    Path file = Files.writeString(dir.resolve("test.rules"), "X=AKQJT98765432\nH=AKQJ\n" + rules + "\n#\n");
    return new Rules(file.toString());
  }

  /** The rule that picks the hand's discard, then the discard. */
  private String keep(String rule, String hand) throws Exception
  {
    Rules rules = compile(rule);
    HandWithDiscard h = new HandWithDiscard(hand);
    rules.bestDiscard(h);
    return rules.getLastRule() + " " + h;
  }

  @Test
  void matchesEachKindOfPattern() throws Exception
  {
    assertEquals("(XX) keep: [ AS AH ] discard: [5D 9C 2S ]", keep("(XX)", "AS AH 5D 9C 2S"));
    assertEquals("# keep: [ ] discard: [AS KH 5D 9C 2S ]", keep("(XX)", "AS KH 5D 9C 2S"));
    assertEquals("{XXXX} keep: [ AS 3S 5S 9S ] discard: [2H ]", keep("{XXXX}", "AS 3S 5S 9S 2H"));
    assertEquals("# keep: [ ] discard: [AS 3S 5S 9H 2H ]", keep("{XXXX}", "AS 3S 5S 9H 2H"));
    assertEquals("[XXXX] keep: [ 9S TH JD QC ] discard: [3S ]", keep("[XXXX]", "9S TH JD QC 3S"));
    assertEquals("# keep: [ ] discard: [9S TH JD KC 3S ]", keep("[XXXX]", "9S TH JD KC 3S"));
    // The dot allows one missing rank in the straight, here the Q between J and K.
    assertEquals("[XXX.X] keep: [ 9S TH JD KC ] discard: [3S ]", keep("[XXX.X]", "9S TH JD KC 3S"));
    // The second straight pattern looks around the window that the first one matched, Q to 9.
    assertEquals("[LLLL][X] keep: [ KS QC JD TH 9S ] discard: []", keep("L=QJT98765432\n[LLLL][X]", "KS QC JD TH 9S"));
    // Between '|'s, ~ negates: a hand with no pair keeps one high card.
    assertEquals("~|(XX)|H keep: [ AS ] discard: [3H 5D 9C 2S ]", keep("~|(XX)|H", "AS 3H 5D 9C 2S"));
    assertEquals("# keep: [ ] discard: [AS AH 5D 9C 2S ]", keep("~|(XX)|H", "AS AH 5D 9C 2S"));
    assertEquals("(XX)=>A keep: [ AS ] discard: [AH 5D 9C 2S ]", keep("(XX)=>A", "AS AH 5D 9C 2S"));
    // =>A keeps only the aces of the match, so a pair of kings matches yet keeps nothing.
    assertEquals("(XX)=>A keep: [ ] discard: [KS KH 5D 9C 2S ]", keep("(XX)=>A", "KS KH 5D 9C 2S"));
    assertEquals("HH keep: [ AS JD ] discard: [3H 9C 2S ]", keep("HH", "AS 3H JD 9C 2S"));
    assertEquals("# keep: [ ] discard: [AS 3H TD 9C 2S ]", keep("HH", "AS 3H TD 9C 2S"));
  }

  @Test
  void matchesTheJokerWithWAndDeucesWith2() throws Exception
  {
    assertEquals("w keep: [ W ] discard: [AS KS 3D 7C ]", keep("w", "W AS KS 3D 7C"));
    // w matches only the joker W, never a deuce, while 2 matches a deuce.
    assertEquals("# keep: [ ] discard: [2S AS KS 3D 7C ]", keep("w", "2S AS KS 3D 7C"));
    assertEquals("2 keep: [ 2S ] discard: [AS KS 3D 7C ]", keep("2", "2S AS KS 3D 7C"));
  }

  @Test
  void refusesBadPatterns()
  {
    String[][] cases = {
      {"J=AZ", "undefined letter 'Z'"},
      {"(XX", "No ending ')'"},
      {"(XX)=A", "'=>', not just '='"},
      {"~(XX)", "'~' must be surrounded by '|'s"},
    };
    // The exact message is the only thing that tells these four syntax errors apart.
    for (String[] c : cases)
      assertEquals(c[1], assertThrows(PatternSyntaxException.class, () -> compile(c[0])).getMessage());
  }
}
