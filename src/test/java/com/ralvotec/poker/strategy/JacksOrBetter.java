package com.ralvotec.poker.strategy;

import com.ralvotec.poker.Console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The Jacks or Better strategy, worked out once per test run as a user may: Strategy stopped after
 * its first checkpoint, then started again with -dump to finish it.
 */
class JacksOrBetter
{
  static File file;
  static Path dump;
  /** What the second start printed. */
  static String resumed;

  static synchronized File strategy() throws Exception
  {
    if (file == null)
    {
      Path dir = Files.createTempDirectory("strategy");
      File str = dir.resolve("jb.str").toFile();
      dump = dir.resolve("jb.txt");
      stopAfterCheckpoint(str);
      resumed = Console.output(() -> Strategy.main(new String[] {str.getPath(), "Jacks or Better", "-dump", dump.toString()}));
      file = str;
    }
    return file;
  }

  private static void stopAfterCheckpoint(File file) throws Exception
  {
    String classes = new File(Strategy.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes,
      Strategy.class.getName(), file.getPath(), "Jacks or Better").redirectErrorStream(true).start();
    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
    while (!in.readLine().equals("Checkpoint."))
      ;
    // The next progress line comes once the checkpoint is written.
    while (!in.readLine().startsWith("Progress."))
      ;
    process.destroy();
    process.waitFor();
  }
}
