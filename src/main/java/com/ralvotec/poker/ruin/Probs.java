package com.ralvotec.poker.ruin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* Probabilities of the paying hands of a game, read from a game file.
*/

public class Probs
{
	private static final String COPYRIGHT = "Copyright 2001, 2002 by Sam Example";
	/**
	 * Hands in file order, followed by the loss entry.
	 */
	Vector probs = new Vector(); //	Vector of HandProb
	int denom;
	String game = null;

	public Probs ( InputStream logfile ) throws Exception
	{
		this ( new InputStreamReader ( logfile ) );
	}


	Probs ( Reader logfile ) throws Exception
	{
		String line;

		BufferedReader in = new BufferedReader(logfile);
		//	Skip the first line
		in.readLine();
		// The first token of the second line is the denominator passed to each HandProb.
		line = in.readLine();
		StringTokenizer t = new StringTokenizer(line);
		denom = Integer.parseInt(t.nextToken());
		// The file must reach a "By draw:" line. Hitting end of file first leaves line null and
		// throws NullPointerException.
		for (;;)
		{
			line = in.readLine();
			// substring(5) drops "Game:". A later Game: line overrides an earlier one.
			if ( line.startsWith("Game:") ) game = line.substring(5).trim();
			if ( line.startsWith("By draw:") ) break;
		}
		if ( game == null )
		{
			System.out.println("Warning, 'Game:' line missing.\n");
			game = "Unknown";
		}
		for (;;)
		{
			line = in.readLine();
			if ( line == null ) break;
			line = line.trim();
			// The hand list ends at a blank line or at end of file.
			if ( line.equals("") ) break;
			probs.addElement(new HandProb ( line, denom ));
		}

		double p = 1;
		for ( int i=0; i<probs.size(); i++ )
		{
			// Example for the change below: a hand paying 2 becomes a net 1, and one paying 1
			// becomes 0.
			HandProb P = (HandProb) probs.elementAt(i);
			p -= P.prob;

			//	This next is sneaky!
			//	Make the hands pay the return for that hand.
			//	Therefore, the game is characterized by bet return in excess of original bet.
			//	Of course, loser gets -1.

			P.multiple--;
		}
		// Loss takes whatever probability the hands leave, at multiple -1.
		probs.addElement(new HandProb ( "Loss", p, -1));
	}



	/**
	 * Expected net gain per one-unit bet, loss included. 0 is break-even, and -0.02 loses two
	 * percent.
	 */
	double average()
	{
		double r = 0;
		for ( int i=0; i<probs.size(); i++ )
		{
			HandProb P = (HandProb) probs.elementAt(i);
			r += P.multiple * P.prob;
		}
		return( r );
	}


	/**
	 * Standard deviation of the net gain per hand.
	 */
	double deviation()
	{
		double r = 0;
		double avg = average();
		for ( int i=0; i<probs.size(); i++ )
		{
			HandProb P = (HandProb) probs.elementAt(i);
			double diff = P.multiple - avg;
			diff = diff * diff;
			r += diff * P.prob;
		}
		return( Math.sqrt(r) );
	}


	/**
	 * Live view of the internal Vector, with the loss entry last.
	 */
	public Enumeration elements()
	{
		return( probs.elements() );
	}

	public String toString()
	{
		String r = "";
		for ( int i=0; i<probs.size(); i++ )
		{
			HandProb P = (HandProb) probs.elementAt(i);
			r += "Hand = " + P.name + " pays = " + P.multiple + " prob = " + P.prob + "\n";
		}
		return( r );
	}

}
