package com.ralvotec.poker.strategy;

/**
* Represents a discard rule.
* DrawFivePattern is the terminal rule: it always matches.
* <p>DrawFivePattern must be the last rule in any set of rules.
*/

public class DrawFivePattern extends Pattern
{
	private static final String COPYRIGHT = "Copyright 2001, 2002 by Sam Example";

/**
* Constructor
* @param r The rules that own this object
*/

	public DrawFivePattern(Rules r)
	{
		super(r);
	}


/**
* Returns true when the end of the strategy is reached.
* Always returns true
* @param mask Cards we are considering holding.
* @return true
*/


	public boolean matches(int mask)
	{
		// Leaves rules.ret untouched and ignores next. compile drops any text after this pattern.
		return( true );
	}

/**
* Compiles the rule into a set of objects.
* DrawFivePattern is the terminal element of any rule set, so this function does nothing
* @param r Rule text, ignored
*/

	public void compile(String r)
		throws PatternSyntaxException
	{
	}

}
