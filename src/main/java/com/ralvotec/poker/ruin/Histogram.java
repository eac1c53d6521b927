package com.ralvotec.poker.ruin;

import java.util.Enumeration;

/**
* This class aids in game convolution.<BR>
* It holds chances of a game deciding to make various sized bets on a hand.<BR>
* Initially the class contains the chance of making a pre-defined amount of bet,
* but the class can be "convolved" by a set of game results to transform the
* set of bet sizes to an appropriate set for the subsequent game.
*/

class Histogram
{
//	When bets go down to zero, game ends
//	When bets go above a normal limit, they are retired.  Each element is a histogram
//	of the number of bets of this size.
//	When bets go above the limit, explicitly keep track of both how many and how large
//	the bets are.

	private double busted = 0;	//	Number of games where we are completely ruined
	/**
	 * Sum of every probability that reached retiredAt or beyond. It is never reduced, and that
	 * mass also stays in bets.
	 */
	private double retired = 0;	//	Number of retired bets
	private double[] bets;		//	Number of games with this many bets
	private int retiredAt = 0;	//	Threshold where bets are retired

/**
* Constructor
* @param bank The maximum number of bets tracked explicitly
*/

	Histogram(int bank)
	{
		// Index i holds i+1 bets, since losing from index 0 busts. The array starts at bank and
		// grows when wins run past it.
		bets = new double[bank];
		retiredAt = bank;
	}


/**
* Returns the histogram score at point j
*/

	double betAt(int j)
	{
		return( bets[j] );
	}


/**
* Convolves this histogram with the chance of getting various winning hands.
* @param p Probabilities of various winning hands
*/

	void convolve(Probs p)
	{
		double lostbet = 0;
		// Walks top down because wins land at k >= i, which has already been visited this round,
		// so no mass moves twice. Retired indices are never convolved again.
		for ( int i = retiredAt-1; i >= 0; i-- )
		{
			double cur = bets[i];
			// Index i now holds only what fell from i+1 on a loss; its own pushes and wins are
			// added below.
			bets[i] = lostbet;
			if ( cur == 0 )
			{
				// Nothing sits at i, so nothing falls to i-1.
				lostbet = 0;
				continue;
			}

			for ( Enumeration j = p.elements(); j.hasMoreElements(); )
			{
				HandProb pr = (HandProb) j.nextElement();
				double prob = cur * pr.prob;
				int k = i+pr.multiple;
				if ( k >= bets.length )
				{
					//	If we don't have storage for this much, need to get some
					double[] temp = new double[k+1];
					System.arraycopy(bets,0,temp,0,bets.length);
					bets=temp;
				}
				if ( k >= retiredAt ) retired += prob;
				if ( k >= i ) bets[k] += prob;
				else lostbet = prob;
			}

		}
		// Mass that falls below index 0 means no bets are left.
		busted +=lostbet;
	}


/**
* Returns the number of games where we are completely ruined
*/

	double getBusted()
	{
		return( busted );
	}



/**
* Returns the chance of having retired
*/

	double getRetired()
	{
		return( retired );
	}


/**
* Puts all of the probability at the given number of bets
* @param at The number of explicit bets
*/

	void setBet(int at)
	{
		// Precondition: at < bank. Other entries are left as they are, so call this on a fresh
		// histogram.
		bets[at] = 1;
	}

/**
* Returns the chance of having <I>at</I> or worse bets
*/

	double worseThan(int at)
	{
		double r = busted;
		// Example: at = 2 gives busted + bets[0] + bets[1].
		for (int i=0; i<at; i++) r += bets[i];
		return( r );
	}


/**
* Returns the average number of bets
*/

	double average()
	{
		double r = 0;
		// Not divided by the total mass; busted games add zero.
		for (int i=0; i<bets.length; i++) r += (i+1) * bets[i];
		return( r );
	}


	double standardDeviation()
	{
		double r = 0;
		// Variance is E[X^2] - E[X]^2, using the same weights as average().
		for (int i=0; i<bets.length; i++) r += (i+1) * (i+1) * bets[i];
		double average = average();
		return( Math.sqrt(r - average * average ) );
	}


	double getAverageRetirement()
	{
		double r = 0;
		for (int i=retiredAt ; i<bets.length; i++) r += bets[i] * (i+1);
		// When retired is 0, the double division gives NaN or infinity rather than throwing.
		// toString calls this.
		return( r / retired );
	}


	public String toString()
	{
		String r = "\nbusted = " + busted;
		for (int i=0; i<bets.length; i++)
			r += "\nBet" + "[" + i + "] = " + bets[i];
		r += "\nretires = " + retired + " averaging " + getAverageRetirement();
		return( r );
	}

}
