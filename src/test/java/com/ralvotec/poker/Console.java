package com.ralvotec.poker;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs a program's main as a user would and hands back what it printed.
 */
public class Console
{
  public interface Main
  {
    void run() throws Exception;
  }

  public static String output(Main main) throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setOut(new PrintStream(bytes, true));
    try
    {
      main.run();
    }
    finally
    {
      System.setOut(out);
    }
    return bytes.toString();
  }
}
