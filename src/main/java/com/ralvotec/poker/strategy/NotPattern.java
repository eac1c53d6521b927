package com.ralvotec.poker.strategy;

/**
* Represents a discard rule.
* NotPattern handles <code>~|...|</code>: the rule matches only if the
* pattern between the '|'s does not match.
*/

public class NotPattern extends Pattern
{
	private static final String COPYRIGHT = "Copyright 2001, 2002 by Sam Example";
	Pattern child = null;

/**
* Constructor.
* @param r The rules that own this object
*/

	public NotPattern(Rules r)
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
		// Restoring after a miss drops any bits the failed child left.
		byte saveret = rules.ret;
		// The child gets the same mask as this pattern, so it sees the same candidate cards.
		if ( child.matches(mask) )
			return false;
		else
		{
			rules.ret = saveret;
			return next();
		}
	}

/**
* Compiles the rule into a set of objects.
* @param r Rule text, starting at the '~'
*/

	public void compile(String r)
		throws PatternSyntaxException
	{
		// A lone '~' at the end throws StringIndexOutOfBoundsException instead.
		if ( r.charAt(1) != '|' )
			throw new PatternSyntaxException("'~' must be surrounded by '|'s");
		r = r.substring(2);
		int end = endingIndex(r,'|');
		// Example: "~|AK|Q" gives child "AK" and next "Q".
		next = rules.compile(r.substring(end+1));
		r = r.substring(0,end);
		child = rules.compile(r);
	}

}
