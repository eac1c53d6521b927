package com.ralvotec.poker.strategy;

/**
* Represents a discard rule.
* <p>This is an abstract class.
* Subclasses include:
* <ul> <li>DupPattern -- cards of the same rank
* <li>FlushPattern -- cards of the same suit
* <li>LetterPattern -- handles a direct sequence of letters with non-letter characters
* </ul>
* <p>Masks hold one bit per card, five bits. ones and first accept only 0..31; for example,
* ones[13] is 3 and first[12] is 4.
*/

public abstract class Pattern
{
	private static final String COPYRIGHT = "Copyright 2001, 2002 by Sam Example";

/**
* Constant with a one bit in each card position
*/

	public static final int START_MASK = 31;

/**
* Lookup table valuating a 5 bit number, returning number of bits
*/

	protected static final int[] ones =
	{
		/*  0 - 3 */	0,1,1,2,
		/*  4 - 7 */	1,2,2,3,
		/*  8 - 11 */	1,2,2,3,
		/*  12 - 15 */	2,3,3,4,
		/*  16 - 19 */	1,2,2,3,
		/*  20 - 23 */	2,3,3,4,
		/*  24 - 27 */	2,3,3,4,
		/*  28 - 31 */	3,4,4,5
	};


/**
* Lookup table valuating a 5 bit number, returning its lowest one bit
*/

	protected static final int[] first =
	{
		/*  0 - 3 */	0,1,2,1,
		/*  4 - 7 */	4,1,2,1,
		/*  8 - 11 */	8,1,2,1,
		/*  12 - 15 */	4,1,2,1,
		/*  16 - 19 */	16,1,2,1,
		/*  20 - 23 */	4,1,2,1,
		/*  24 - 27 */	8,1,2,1,
		/*  28 - 31 */	4,1,2,1
	};

/**
* The rules that own this object
*/

	protected Rules rules;

/**
* Next rule in string sequence
*/

	protected Pattern next;

/**
* Constructor
* @param r The rules that own this object
*/

	protected Pattern(Rules r)
	{
		// The shared Rules object carries the match state (ret, suit) across every pattern of a
		// rule.
		rules = r;
	}

/**
* Compiles the rule into a set of objects.<p>
* @param rule The particular rule to compile.
*/

	protected abstract void compile(String rule)
		throws PatternSyntaxException;

/**
* Returns the ending index for the expression
* @param rule String to scan
* @param c Character to find
* @throws PatternSyntaxException if the character is not found
*/

	protected final static int endingIndex( String rule, char c )
		throws PatternSyntaxException
	{
		// Finds the first occurrence, so a group cannot contain its own closing character:
		// "(a(b))" closes at index 4.
		int r = rule.indexOf(c);
		if ( r < 0 )
			throw new PatternSyntaxException("No ending '" + c + "'");
		else return( r );
	}

/**
* Returns true if the rule 'works'.
* This is stored in <code>rules.ret</code>.
* <p>Derived classes should usually call <code>next()</code>
* when they match.
* @param mask Cards we are considering holding.
* @return true if the discard works.
*/

	protected abstract boolean matches(int mask);

/**
* Returns true if the pattern further down the list works.
* <p>This is stored in <code>rules.ret</code>.
* @return true if the next rules match.
*/

	protected boolean next()
	{
		if ( next == null )
		{
			// End of the chain, so the rule has matched.
			return( true );
		}
		else
		{
			// The complement of the claimed cards, so the next pattern sees only unclaimed ones.
			// It has bits above bit 4 set and must be ANDed with a five-bit mask before any table
			// lookup.
			return( next.matches(~rules.ret) );
		}
	}
}
