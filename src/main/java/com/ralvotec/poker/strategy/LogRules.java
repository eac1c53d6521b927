package com.ralvotec.poker.strategy;

import com.ralvotec.poker.HandWithDiscard;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays back discards from a byte log, one byte per hand, in order.
 */
public class LogRules extends Rules
{
	private static final String COPYRIGHT = "Copyright 2001, 2002 by Sam Example";

/**
* The strategy log for this object
*/

	private byte[] log;



/**
* Current array index
*/

	private int index = 0;

/**
* Translation table to turn the log value into a discard
*/

	private int[] table =
	{
		/*  0 - 3 */	0,1,1,3,
		/*  4 - 7 */	1,3,3,7,
		/*  8 - 11 */	1,3,3,7,
		/*  12 - 15 */	3,7,7,15,

		/*  16 - 19 */	1,3,3,7,
		/*  20 - 23 */	3,7,7,15,
		/*  24 - 27 */	3,7,7,15,
		/*  28 - 31 */	7,15,15,31
	};

/**
* Reads in a log file for later playback.
*/

	public LogRules(String filename)
		throws IOException, PatternSyntaxException
	{
		File file = new File(filename);
		// The file length is cast to int, and each byte covers one hand.
		log = new byte[(int) file.length()];
		try ( InputStream in = new FileInputStream(file) )
		{
			in.readNBytes(log, 0, log.length);
		}
	}


/**
* Selects the cards to discard, from a log file.<br>
* Each log byte, translated through the table, is a mask of cards to discard;
* bit 4 is the first card.
* @param hand Hand being played
*/

	protected void bestDiscard(HandWithDiscard hand)
		throws Exception
	{
		for ( int j = 0; j < 5; j++ )
			if ( (table[log[index]] & (16>>j)) != 0 )
				hand.discardCard(j);
		// Running past the end of the log throws ArrayIndexOutOfBoundsException.
		index ++;
	}

/**
* Returns the name of the last rule used for this hand.<br>
* @return Index into log file
*/

	protected String getLastRule()
	{
		// Read after bestDiscard, so this is one past the byte just used.
		return( index + "" );
	}

}
