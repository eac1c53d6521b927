package com.ralvotec.poker;

import java.io.FileReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A collection of all the machines.
 */
public class Machines extends Hashtable
{
  private static final String COPYRIGHT =
  "Copyright 2001, 2002 by Sample Author";

  /**
   * Ace-high order: index 0 is A and index 12 is 2, matching Range.begin.
   */
  private final static String ranks = "AKQJT98765432";
  
  /**
   * Machine names in file order, since the Hashtable keeps none.
   */
  private Vector keys = new Vector();

  /**
   * Expects lines of the form 'game name decksize wilds'. Each is followed by lines of the form
   * 'payoff name multiple type [range] [natural|wild]'.
   */
  public Machines(Reader reader) throws Exception
  {
    GameFileTokenizer in = new GameFileTokenizer(reader);
    {
      // Read each line of the file to generate the game dictionary.
      String game = in.nextToken();
      while (game != null) {
        if (!game.equals("game"))
          throw new Exception("Not 'game' or 'payoff': " + game);
        String name = in.nextToken();
        int decksize;
        int wilds;
        String t = null;
        try
        {
          decksize = Integer.parseInt(t = in.nextToken());
          wilds = Integer.parseInt(t = in.nextToken());
        }
        catch (Exception e)
        {
          throw new Exception("Invalid 'game' number format: " + t);
        }
        Machine m = new Machine(name, decksize, wilds);     
        put(name, m);
        keys.addElement(name);
        for (;;) {
          // Grab rest of the lines of the game as payoffs
          in.advancePastEOL();
          // A token other than 'payoff' ends this game and is checked as the next header at the
          // top of the loop.
          game = in.nextToken();
          if (game == null || !game.equals("payoff"))
            break;
          String payoff = in.nextToken();
          int multiple;
          try
          {
            multiple = Integer.parseInt(t = in.nextToken());
          }
          catch (Exception e)
          {
            throw new Exception("Invalid payoff number: " + t);
          }
          String type = in.nextToken();
          t = in.nextToken();
          // Convert the rank range into a starting index and a count n.
          int begin;
          int n;
          String qualifier = null;
          // RF is stored as SF with range A, and a 'natural' or 'wild' may follow it with no range.
          // An SF without a range means K-2 (begin 1, n 12).
          if (type.equals("RF"))
          {
            type = "SF";
            if ("natural".equals(t) || "wild".equals(t))
              qualifier = t;
            t = "A";
          } // royal flush
          else if (type.equals("SF") && t == null)
            t = "K-2";
          // No range covers all 13 ranks.
          if (t == null)
          {
            begin = 0;
            n = 13;
          }
          else
          {
            if (type.equals("4K") && t.equals("2"))
            {
              type = "4D"; // four 2s, counted by the rank of the fifth card
              t = "A-2";
            }
            begin = ranks.indexOf(t.charAt(0));
            if (t.length() == 1)
              n = 1;
            else if (t.length() == 3)
            {
              if (t.charAt(1) != '-')
                throw new Exception("range has not '-': " + t);
              // For example, 'A-T' gives begin 0 and n = 1 + 4 - 0 = 5.
              n = 1 + ranks.indexOf(t.charAt(2)) - begin;
              if (n < 1)
                throw new Exception("range should be high to low: " + t);
            }
            else
              throw new Exception("range not 'x-x': " + t);
          }
          t = qualifier != null ? qualifier : in.nextToken();
          // If no natural or wild is specified assume you want both
          // natural and wild payoff lines.
          if (t == null)
          {
            // Both lines go under one payoff name, so their chances add up in a single Payoff.
            m.addPayoff(payoff, multiple, type, begin, n);
            m.addPayoff(payoff, multiple, "w" + type, begin, n);
            continue;
          }
          if (t.equals("wild"))
          {
            m.addPayoff(payoff, multiple, "w" + type, begin, n);
            continue;
          }
          if (t.equals("natural"))
          {
            m.addPayoff(payoff, multiple, type, begin, n);
            continue;
          }
          throw new Exception("Should be 'natural' or 'wild': " + t);
        } // next payoff
      }
    }
  }

  public Enumeration getKeys()
  {
    return keys.elements();
  }

  // Prints the best discard for the machine and hand given as arguments
  public static void main(String[] args) throws Exception
  {
    HandWithDiscard hand = null;
    Machine machine = null;
    Machines machines = null;
    try (FileReader in = new FileReader("games.in"))
    {
      // Reads games.in from the working directory. A missing argument is reported as a parameter
      // error.
      machines = new Machines(in);
      machine = (Machine)machines.get(args[0]);
      hand = new HandWithDiscard(args[1]);
    }
    catch (Exception e)
    {
      System.out.println("Error on parameters: " + e);
      return;
    }
    if (machine == null)
    {
      System.out.println("Unknown machine: " + args[0]);
      System.out.println("Known machines: " + machines);
      return;
    }
    try
    {
      System.out.println("Best discard = " + machine.bestDiscard(hand));
    }
    catch (LogicException e)
    {
      System.out.println("Logic error: " + e);
    }
  }


  public String toString()
  {
    String r = "Machines = \n";
    // Iterates in Hashtable order, not the file order that getKeys keeps.
    for (Enumeration i = keys(); i.hasMoreElements();)
      r += ((String)i.nextElement()) + '\n';
    return r;
  }
}
