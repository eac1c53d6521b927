package com.ralvotec.poker.strategy;

import com.ralvotec.poker.HandWithDiscard;

import java.io.Serializable;

/**
* This class registers a hand, so later we can get a count of how many times
* it's been seen, and what the return is.
*/

class RegisteredHand implements Serializable
{
	private static final String COPYRIGHT = "Copyright 2001, 2002 by Sam Example";

	/**
	 * Fixed so that stored instances stay readable after compatible changes to the class.
	 */
	public static final long serialVersionUID = -3148281817462987776L;

/**
* Representation of the hand for later printing
*/

	private String hand;
/**
* Average return on the hand (or future hands, in the draw)
*/

	private double ret;

/**
* Count of the number of times we've seen it
*/

	private int count;

/**
* Create a registered hand.
* @param h Hand being registered, including discard
* @param r Expected return on this hand
* @param c Count of occurences
*/

	public RegisteredHand( HandWithDiscard h, double r, int c )
	{
		// Only the text is kept; getHand builds a new HandWithDiscard from it on every call.
		hand = h.toString();
		ret = r;
		count = c;
	}


/**
* Alternate constructor, taking a String as input.
* @param s String from toString() operator
*/

	public RegisteredHand( String s )
	{
		// The format is "<hand> count = <n>, returns = <r>", as toString writes it. The first
		// "count = " found is used.
		int i = s.indexOf("count = ");
		int j = s.indexOf(", returns = ");
		hand = s.substring(0,i).trim();
		// 8 is the length of "count = ".
		count = Integer.parseInt(s.substring(i+8,j).trim());
		// 12 is the length of ", returns = ".
		ret = new Double(s.substring(j+12).trim()).doubleValue();
	}


/**
* Returns the current count
*/

	public int getCount()
	{
		return( count );
	}


/**
* Returns the hand
* @return Contains hand plus discard
*/

	public HandWithDiscard getHand()
		throws Exception
	{
		return new HandWithDiscard(hand);
	}


/**
* Returns the return for this hand
*/

	public double getReturn()
	{
		return( ret );
	}


/**
* Creates the string representation of the hand, in the form read by the String constructor
*/

	public String toString()
	{
		// Must stay in step with the parsing in the String constructor.
		return( hand + " count = " + count + ", returns = " + ret );
	}

}
