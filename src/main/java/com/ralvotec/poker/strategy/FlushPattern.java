package com.ralvotec.poker.strategy;

/**
* Represents a discard rule.
* FlushPattern handles a braced group of cards that must all be of the
* same suit.
*/

public class FlushPattern extends Pattern
{
	private static final String COPYRIGHT = "Copyright 2001, 2002 by Sam Example";
	/**
	 * Mandatory cards in the suit: the characters in the braces other than '.', '[' and ']'.
	 */
	private int n;
	private Pattern child;

/**
* Constructor.
* @param r Rules that own the object
*/

	public FlushPattern(Rules r)
	{
		super(r);
	}


/**
* Returns true if the rule 'works'.
* <p>The matching suit is stored in <code>rules.suit</code>.
* <p>If this is called with a specific suit pre-set in <code>suit</code>,
* then these must match it.
* <p>Otherwise, we try the four suits in order, and use the first that matches.
* @param mask Cards we are considering holding.
* @return true if the discard works.
*/

	public boolean matches(int mask)
	{
		// A negative rules.suit means no suit has been chosen yet. Once it is set, later braces in
		// the rule must use the same suit.
		if (rules.suit < 0 )
		{
			// The first suit whose child matches is kept, even when next() then fails.
			for ( int suit = 0; suit < 4; suit++ )
				if ( matches( mask, suit ) ) return next();
			return false;
		}
		else
		{
			if ( matches( mask, rules.suit ) ) return next();
			else return false;
		}
	}


/**
* Returns true if the rule 'works' in the specified suit.
* @param mask Cards we are considering holding.
* @param requested_suit Which suit the cards are requested in.
* @return true if the discard works.
*/

	private boolean matches(int mask, int requested_suit)
	{
		// The card count is a quick check before running the child.
		if ( ones[rules.suitMask[requested_suit] & mask] >= n )
			if ( child.matches(rules.suitMask[requested_suit] & mask) )
			{
				// Nothing here resets rules.suit.
				rules.suit = requested_suit;
				return true;
			}
		return false;
	}


/**
* Compiles the rule into a set of objects.
* @param r Rule text, starting at the '{'
*/

	public void compile(String r)
		throws PatternSyntaxException
	{
		int end = endingIndex(r,'}');
		// Example: "{AK.[Q]}" gives n = 3.
		n = 0;
		//	Count the number of mandatory cards in this suit.
		for ( int i = 1; i < end; i++ )
		{
			switch ( r.charAt(i) )
			{
				case '.' : case '[' : case ']' : break;
				default: n++; break;
			}
		}
		child = rules.compile(r.substring(1,end));
		next = rules.compile(r.substring(end+1));
	}

}
