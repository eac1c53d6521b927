/*
 * Holds one pay-table row: a hand name, its probability and a bet multiple, either parsed from a
 * text line or given directly. It renders itself as an HTML table row showing the bet, the
 * probability weighted by that bet, and the odds.
 */
package com.ralvotec.poker.ruin;

import java.util.StringTokenizer;

public class HandProb {
	
	private static final String COPYRIGHT = "Copyright 2001, 2002 by Alex Morgan";
	
	public String name = "";
	public double prob = 0;
	public int multiple; // 5 cent multiples.  Value 0 -> 5 cents
	
	/**
	 * A line is the name's words followed by one token: six ';'-separated pairs a/b, then '-' and
	 * the multiple. Each pair adds a/denom plus b divided by denom times a running count that
	 * starts at 1 and becomes remaining choose 1, 2 and so on, so with 47 remaining the first
	 * divisors are 1, 47 and 1081. Fewer than six pairs makes nextToken throw.
	 */
	HandProb(String line, double denom) {
		StringTokenizer t = new StringTokenizer(line);
		int n = t.countTokens();
		for (int i=0;i<n-1;++i) {
			name += t.nextToken() + " ";
		}
		name = name.trim();
		t = new StringTokenizer(t.nextToken(),"-");
		String buckets = t.nextToken();
		multiple = Integer.parseInt(t.nextToken());
		t = new StringTokenizer(buckets,";");
		int remaining = (denom==2598960)?47:48;
		int card = 1;
		int R = 1;
		for (int i=0;i<6;++i) {
			StringTokenizer t2 = new StringTokenizer(t.nextToken(),"/");
			prob += Integer.parseInt(t2.nextToken())/denom;
			prob += Integer.parseInt(t2.nextToken())/(R*denom);
			R *= remaining--;
			R /= card++;
		}
	}
	HandProb(String name,double prob,int multiple) {
		this.name = name;
		this.prob = prob;
		this.multiple = multiple;
	}
	static String format(double n,int places) {
		// Plain digits, as small values would otherwise print with an exponent.
		String r = java.math.BigDecimal.valueOf(n).toPlainString();
		int i = r.indexOf('.');
		// Cuts the text after places digits, so 3.14159 with 2 gives "3.14".
		if (i+places+1 < r.length()) {
			r = r.substring(0,i+places+1);
		}
		return r;
	}

	String toHtml(double denom) {	
		String r = "<TR>\n";
		r += "<TD>"+name+"</TD>\n";
		// A negative multiple prints blanks in the bet and percent columns.
		if (multiple >= 0) {
			// For example, multiple 3 shows a bet of 20 and (3+1)*100*prob percent.
			r += "<TD ALIGN=RIGHT>"+(5*(multiple+1))+"</TD>\n";
			r += "<TD ALIGN=RIGHT>"+format((multiple+1)*100.0*prob,2)+"%</TD>\n";
		} else {
			r += "<TD>&nbsp;<TD>&nbsp;\n";
		}
		r += "<TD>1 in ";
		// Odds below 1 in 2 keep one decimal; all other odds are rounded to a whole number.
		if (1/prob < 2) {
			r += format(1/prob,1);
		} else {
			r += (int)(.5 + 1/prob);
		}
		r += "</TD>\n";
		r += "</TR>\n";
		return r;
	}
}
