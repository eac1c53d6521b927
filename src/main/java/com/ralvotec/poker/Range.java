package com.ralvotec.poker;

import java.io.Serializable;

/**
 * Represents a range of one or more ranks.
 */

class Range implements Serializable
{
  private static final String COPYRIGHT =
    "Copyright 2001, 2002 by Sample Author";

  public final static long serialVersionUID = 951768940230423558L;
    
  public String type;
  public int begin;  // index into ranks, Ace high
  /**
   * The count of consecutive ranks from begin: begin 0 with n 5 covers A through T. A type
   * starting with 'w' is the wild line.
   */
  public int n;
  
  public Range(String type, int begin, int n)
  {
    this.type = type;
    this.begin = begin;
    this.n = n;
  }
  
}
