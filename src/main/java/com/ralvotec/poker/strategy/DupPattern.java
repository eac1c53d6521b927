package com.ralvotec.poker.strategy;

/**
* Represents a discard rule.
* DupPattern handles a parenthesized group of cards that must all be
* of the same rank.
*/

public class DupPattern extends Pattern
{
	private static final String COPYRIGHT = "Copyright 2001, 2002 by Sam Example";
	/**
	 * Minimum number of cards sharing one rank. Every character inside the parentheses counts.
	 */
	private int span;
	private Pattern child;

/**
* Constructor.
* @param r The rules that own this object
*/

	public DupPattern(Rules r)
	{
		super(r);
	}

/**
* Returns true if the rule 'works'.
* <p>This is stored in <code>rules.ret</code>.
* @param mask Cards we are considering holding.
* @return true if the discard works.
*/

	public boolean matches(int mask)
	{
		// Saved so that a failed search leaves no bits from the child.
		byte save = rules.ret;
		// Ranks are tried from 0 to 12, and the child sees only cards of that rank. The first rank
		// whose child matches ends the search, whatever next() returns.
		for ( int i = 0; i < 13; i++ )
			if ( ones[rules.rankMask[i] & mask] >= span )
				if ( child.matches(rules.rankMask[i] & mask) )
					return next();
		rules.ret = save;
		return false;
	}

/**
* Compiles the rule into a set of objects.
* @param r Rule text, starting at the '('
*/

	public void compile(String r)
		throws PatternSyntaxException
	{
		int end = endingIndex(r,')');
		// Example: "(xx)" closes at index 3, so span is 2.
		span = end-1;
		child = rules.compile(r.substring(1,end));
		next = rules.compile(r.substring(end+1));
	}

}
