/*
 * Splits a text stream into tokens one logical line at a time. nextToken returns words, or whole
 * quoted strings, until it returns null at a ';', at the end of the line or at the end of input.
 * The caller then calls advancePastEOL, which rejects anything other than ';' left on the line and
 * lets the next nextToken read a new line. Lines of one character or starting with '*' are
 * skipped.
 */
package com.ralvotec.poker;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.StringTokenizer;

public class GameFileTokenizer {
    private final static String COPYRIGHT =
    "Copyright 2001, 2002 by Pat Sample";
    private BufferedReader in;
    private StringTokenizer quotes = null;
    private StringTokenizer spaces = null;
    private boolean EOL = false;
    private boolean BOL = true;

    public GameFileTokenizer(Reader in) {
	this.in = new BufferedReader(in);
    }

    public void advancePastEOL() throws Exception {
	String t = null;
	if(!EOL) 
	    if(quotes.hasMoreTokens())
		if(!(t = quotes.nextToken()).equals(";"))
		    throw new Exception("Extra information on line: "+t);
	EOL = false;
	BOL = true;
    }

    // Parse for ;, ', and " and return chunks delimited by '/" or whitespace.
    public String nextToken() throws Exception {
	String r;
	while(true) {
	    if(spaces != null)
		if(spaces.hasMoreTokens()) {
		    return spaces.nextToken();
		}
	    if(quotes != null && quotes.hasMoreTokens()) {
		    if(EOL) {
			return null;
		    }
		    r = quotes.nextToken();
		    if(r.equals(";")) {
			EOL = true;
			return null;
		    }
		    if(r.equals("\"") || r.equals("'")) {
			// fetch a quoted token
			String t = "";
			String t2;
			while(true) {
			    if((t2 = quotes.nextToken()).equals(r))
				break;
			    t += t2;
			}
			if(quotes.hasMoreTokens()) {
			    return t;
			} else {
			    throw new Exception("unmatched quotes!");
			}
		    } else {
			spaces = new StringTokenizer(r);
			if(BOL) {
			    if(!spaces.hasMoreTokens()) {
				spaces = null;
				continue;
			    }
			    if(r.startsWith("*")) {
				spaces = null;
				continue;
			    }
			    if(r.startsWith("\032")) {
				spaces = null;
				continue;
			    }
			}
			BOL = false;
		    }
		} else {
		    if(BOL) {
			if((r = in.readLine()) == null) 
			    return null;
			if(r.length() > 1 && !r.startsWith("*")) {
			    // Delimiters are returned as tokens, so quotes and ';' can be recognised while the
			    // text between them is split further at spaces.
			    quotes = new StringTokenizer(r, "\"';", true);
			    spaces = null;
			}
		    } else {
			    EOL = true;
			    return null;
		    }
		}
	}
    }
}
