/*
 * Accumulates a coefficient-weighted error total and hand count for one pair of rules, then
 * reports the total divided by a caller-given denominator.
 */
package com.ralvotec.poker.strategy;

class RuleMistake
{

	private String badRule;

	private String goodRule;

	private double totalError = 0;

	int count = 0;


	RuleMistake(String bad, String good)
	{
		badRule = bad;
		goodRule = good;
	}


	/**
	 * coef weights both sums, so error 0.5 with coef 4 adds 2.0 to totalError and 4 to count.
	 */
	void addError( double error, int coef)
	{
		totalError += error * coef;
		count += coef;
	}

	public String toString(int denom)
	{
		return( "Bad rule = " + badRule +
			", first match = " + goodRule +
			", number of hands = " + count +
			", net effect = " + Rules.percent(totalError/denom) );
	}

}
