/*
 * Checks the strategy file that JacksOrBetter builds by stopping a run after its first checkpoint
 * and resuming it with -dump. Loading the finished file again must print the same pay table.
 * Another test checks the message for an unknown machine.
 */
package com.ralvotec.poker.strategy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvotec.poker.Console;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StrategyTest
{
  @Test
  void resumesAnUnfinishedStrategyThenLoadsTheFinishedOne() throws Exception
  {
    File file = JacksOrBetter.strategy();
    String first = JacksOrBetter.resumed;
    assertTrue(first.contains("Strategy not complete."), first);
    assertTrue(first.contains("Total count = 2598960 iterations = 134459"), first);
    // The table runs from the first pay line up to the dump message, and its Total line closes it.
    String table = first.substring(first.indexOf("Royal Flush - 800 - "), first.indexOf("Dumping hands"));
    assertTrue(table.contains("Full House - 9 - ") && table.contains("Jacks or Better - 1 - "), table);
    assertTrue(table.endsWith("Total: 99.54390436945808%\n"), table);
    List<String> dump = Files.readAllLines(JacksOrBetter.dump);
    assertEquals(134459, dump.size());
    // The dump has one line per iteration; the first is the spade royal with its count and return.
    assertEquals("keep: [ AS KS QS JS TS ] discard: [] count = 4, returns = 800.0", dump.get(0));

    String again = Console.output(() -> Strategy.main(new String[] {file.getPath(), "Jacks or Better"}));
    assertFalse(again.contains("Strategy not complete."), again);
    // Loading the finished file prints the table unchanged, right after Loaded.
    assertTrue(again.contains("Loaded.\n" + table), again);
  }

  @Test
  void reportsAnUnknownMachine(@TempDir Path dir) throws Exception
  {
    String out = Console.output(() -> Strategy.main(new String[] {dir.resolve("x.str").toString(), "Bingo"}));
    assertTrue(out.contains("Unknown machine: Bingo\nKnown machines: "), out);
  }
}
