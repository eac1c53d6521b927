/*
 * Represents one payoff line as a name, a coin multiple and a list of rank ranges. getCoinChances
 * adds up the hand's chances over every range and multiplies the total by the multiple. It also
 * adds to a running frequency, weighted by count over denom, and getReturn and toString(int)
 * report that frequency.
 */
package com.ralvotec.poker;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Represents a payoff line in a machine's payoff table.
 */

class Payoff implements Serializable
{
  private static final String COPYRIGHT =
    "Copyright 2001, 2002 by Sample Author";

  public final static long serialVersionUID = 7621678346114224784L;
  private String name;
  private int multiple;
  private int count = 0;
  
  private double frequency = 0;
  private Vector ranges = new Vector();  // vector of Ranges
  
  public Payoff(String name, int multiple, String type, int begin, int n)
    throws Exception
  {
    this.name = name;
    this.multiple = multiple;
    addRange(type, begin, n);
  }

  public void addRange(String type, int begin, int n)
  {
    ranges.addElement(new Range(type, begin, n));
  }
    
  public int getCoinChances(Hand hand, int count, int denom)
  {
    int r = 0;
    for (Enumeration i = ranges.elements(); i.hasMoreElements();)
    {
      Range range = (Range)i.nextElement();
      r += hand.getChances(range.type, range.begin, range.n);
    }
    // count*r is multiplied as int before the division. For example, count 3, r 8 and denom 1000
    // add 0.024.
    frequency +=
      (count * r) / (double)denom;
    return r * multiple;
  }
  
  public int getCount()
  {
    return count;
  }
  
  public int getMultiple()
  {
    return multiple;
  }
  
  public String getName()
  {
    return name;
  }

  public double getReturn()
  {
    return frequency * multiple;
  }
  
  public void resetCount()
  {
    count = 0;
  }
  
  public String toString()
  {
    return name + " - " + multiple;
  }
  
  public String toString(int denom)
  {
    String r = name + " - " + multiple;
    // With multiple 2, frequency 500 and denom 4000, the share is 25%. A denom of zero or less
    // prints only the name and the multiple.
    if (denom > 0)
      r +=
        " - " + frequency + " - " + (100 * multiple * frequency / denom) + "%";
    return r;
  }
}
