package com.ralvotec.poker.strategy;

/**
* Represents a discard rule.
* LetterPattern handles a direct sequence of letters and digits, with '.'
* characters skipped.
* Each character must match a distinct card.
*/

public class LetterPattern extends Pattern
{
	private static final String COPYRIGHT = "Copyright 2001, 2002 by Sam Example";
	/**
	 * Indexes into rules.charMask, one per letter or digit, with dots dropped.
	 */
	private int[] index;

/**
* Constructor.
* @param r The rules that own this object
*/

	public LetterPattern(Rules r)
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
		byte save = rules.ret;
		for ( int i=0; i < index.length; i++ )
		{
			if ( (rules.charMask[index[i]] & mask) == 0 )
			{
				rules.ret = save;
				return false;
			}
			// Greedy: takes the lowest held card that fits this character (a mask of 6 gives 2),
			// and no other choice is retried.
			int m = first[rules.charMask[index[i]] & mask];
			rules.ret |= m;
			// Removing the card stops two characters from matching the same card.
			mask &= ~m;
		}
		return next();
	}

/**
* Compiles the rule into a set of objects.
* @param r Rule text
*/

	public void compile(String r)
		throws PatternSyntaxException
	{
		int items = 0;
		for ( int i=0; i<r.length(); i++ )
		{
			// Counting stops at the first character that is neither a letter, a digit nor '.'.
			if ( Character.isLetterOrDigit(r.charAt(i)) ) items++;
			else if ( r.charAt(i) == '.' ) ;
			else break;
		}
		if ( items == 0 ) throw new PatternSyntaxException("Unknown characters in '" + r + "'");
		index = new int[items];
		int len = 0;
		// len ends just past the last counted character, so trailing dots go to the next pattern.
		// "A.K{" gives len 3 and passes on "{".
		for ( int i=0; i<items; len++ )
			if ( r.charAt(len) != '.' ) index[i++] = rules.getIndex(r.charAt(len));
		next = rules.compile(r.substring(len));
	}

}
