package com.ralvotec.poker.ruin;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* The HistogramApplet class constructs an applet to allow a list of game files
* to be selected and the resulting Probs object to be returned to other applets.
*/

public class HistogramApplet extends Applet
{
/**
* The currently selected game
*/

	protected Probs P;

/**
* Names of the games, for use by the user
*/

	protected String[] prompts;

/**
* Internal names of the games
*/

	private String[] files;

/**
* Initializes this applet.<BR>
* Reads in AllGames.txt, key file that associates user friendly game names
* with the file for each game.  AllGames.txt resides in the resources subdirectory.
*/

	public void init()
	{
		// Resolved relative to this class's package; the file lists one game per line.
		BufferedReader in = new BufferedReader(new InputStreamReader(HistogramApplet.class.getResourceAsStream("resources/AllGames.txt") ));
		Vector p = new Vector();
		Vector f = new Vector();
		for(;;)
		{
			String line;
			try
			{
				line = in.readLine();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				break;
			}
			if ( line == null ) break;
			// Lines starting with '*' are comments.
			if ( line.startsWith("*") ) continue;
			StringTokenizer t = new StringTokenizer(line);
			// The first token is the resource file name. A blank line has no token, so nextToken
			// throws NoSuchElementException.
			f.add(t.nextToken());
			String r = "";
			while ( t.hasMoreTokens() ) r += t.nextToken() + ' ';
			// The remaining tokens, rejoined with single spaces, form the prompt. prompts[i] and
			// files[i] stay paired by index.
			p.add(r.trim());
		}
		try
		{
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		prompts = new String[p.size()];
		p.copyInto(prompts);
		files = new String[p.size()];
		f.copyInto(files);

	}

/**
* Selects a game.
* @param prompt User-friendly game name
* @return Probs object for the selected game
*/

	public Probs loadProbs(String prompt)
	{
		//	Find the file for this prompt
		String filename = null;
		// The first matching prompt wins. An unknown prompt leaves filename null, which
		// concatenates as "null".
		for ( int i = 0; i < prompts.length; i++ )
		{
			if ( prompts[i].equals(prompt) )
			{
				filename = files[i];
				break;
			}
		}
		// This local shadows the field P, so the field is not set here.
		Probs P = null;
		// Resolved relative to GamblersRuin's package, not this class's.
		try ( InputStream in = GamblersRuin.class.getResourceAsStream("resources/" + filename) )
		{
			P = new Probs(in);
		}
		catch ( Exception e )
		{
			System.out.println("Error reading game file: " + filename + " " + e);
			// Any failure ends the JVM, so this method never returns null.
			System.exit(28);
		}
		System.out.println("Probabilities: " + P);
		return P;
	}


}
