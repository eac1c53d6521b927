package com.ralvotec.poker.strategy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvotec.poker.Console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StrategyTest
{
  /**
   * Starts Strategy in its own process and stops it once the first checkpoint is written.
   */
  private static void stopAfterCheckpoint(File file) throws Exception
  {
    String classes = new File(Strategy.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes,
      Strategy.class.getName(), file.getPath(), "Jacks or Better").redirectErrorStream(true).start();
    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
    String line;
    while (!(line = in.readLine()).equals("Checkpoint."))
      ;
    while (!(line = in.readLine()).startsWith("Progress."))
      ;
    process.destroy();
    process.waitFor();
  }

  @Test
  void resumesAnUnfinishedStrategyThenLoadsTheFinishedOne(@TempDir Path dir) throws Exception
  {
    File file = dir.resolve("jb.str").toFile();
    Path dump = dir.resolve("jb.txt");
    stopAfterCheckpoint(file);

    String first = Console.output(() -> Strategy.main(new String[] {file.getPath(), "Jacks or Better", "-dump", dump.toString()}));
    assertTrue(first.contains("Strategy not complete."), first);
    assertTrue(first.contains("Total count = 2598960 iterations = 134459"), first);
    String table = first.substring(first.indexOf("Royal Flush - 800 - "), first.indexOf("Dumping hands"));
    assertTrue(table.contains("Full House - 9 - ") && table.contains("Jacks or Better - 1 - "), table);
    assertTrue(table.endsWith("Total: 99.54390436945808%\n"), table);
    assertEquals(134459, Files.readAllLines(dump).size());
    assertEquals("keep: [ AS KS QS JS TS ] discard: [] count = 4, returns = 800.0", Files.readAllLines(dump).get(0));

    String again = Console.output(() -> Strategy.main(new String[] {file.getPath(), "Jacks or Better"}));
    assertFalse(again.contains("Strategy not complete."), again);
    assertTrue(again.contains("Loaded.\n" + table), again);
  }

  @Test
  void reportsAnUnknownMachine(@TempDir Path dir) throws Exception
  {
    String out = Console.output(() -> Strategy.main(new String[] {dir.resolve("x.str").toString(), "Bingo"}));
    assertTrue(out.contains("Unknown machine: Bingo\nKnown machines: "), out);
  }
}
