package com.ralvotec.poker;

/**
 * This exception is thrown if there is a problem with the algorithm. main reports this type
 * separately from other exceptions.
 */
public class LogicException extends Exception
{
  private static final String COPYRIGHT =
  "Copyright 2001, 2002 by Sample Author";

  public LogicException()
  {
    super();
  }
  
  public LogicException(String s)
  {
    super(s);
  }
}
