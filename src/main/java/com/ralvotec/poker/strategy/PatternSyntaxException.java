package com.ralvotec.poker.strategy;

/**
* This subclass of Exception is thrown if a rule cannot be compiled
* because of a syntax error.
* <p>This is not java.util.regex.PatternSyntaxException. It is checked, so callers of compile
* must catch or declare it.
*/

public class PatternSyntaxException extends Exception
{
	private static final String COPYRIGHT = "Copyright 2001, 2002 by Sam Example";

/**
* Constructs an <code>PatternSyntaxException</code> with no
* detail message.
*/

	public PatternSyntaxException()
	{
		super();
	}



/**
* Constructs an <code>PatternSyntaxException</code> with the
* specified detail message.
*/

	public PatternSyntaxException(String s)
	{
		super(s);
	}

}
