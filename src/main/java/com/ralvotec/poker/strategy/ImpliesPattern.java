package com.ralvotec.poker.strategy;

/**
* Represents a discard rule.
* ImpliesPattern handles '=>': the rest of the rule is matched against the
* cards matched so far.
*/

public class ImpliesPattern extends Pattern
{
	private static final String COPYRIGHT = "Copyright 2001, 2002 by Sam Example";

/**
* Constructor
* @param r The rules that own this object
*/

	public ImpliesPattern(Rules r)
	{
		super(r);
	}

/**
* Matches the rest of the rule against the cards matched so far.
* <p>If that fails, a message is printed.
* <p>Always returns true.
* @param mask Cards we are considering holding.
* @return true
*/

	public boolean matches(int mask)
	{
		// The rest of the rule is matched only against the cards claimed before '=>'.
		mask = rules.ret;
		rules.ret = 0;		//	Clear the cards matched so far
		if ( next == null ) return true;
		// The result is ignored. Once the left side has matched, the rule counts as matched even
		// if the rest fails.
		if ( !next.matches(mask) )
			System.out.println("Match not found after '=>'");
		return true;
	}

/**
* Compiles the rule into a set of objects.
* @param r Rule text, starting at the '='
*/

	public void compile(String r)
		throws PatternSyntaxException
	{
		// A lone '=' at the end of the text throws StringIndexOutOfBoundsException instead.
		if ( r.charAt(1) != '>' )
			throw new PatternSyntaxException("'=>', not just '='");
		next = rules.compile(r.substring(2));
	}

}
