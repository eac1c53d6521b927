/*
 * Feeds Probs a small table of text and checks how it turns slot fractions into per-hand chances.
 * It then convolves a Histogram with that table to check that probability is kept.
 */
package com.ralvotec.poker.ruin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.Enumeration;

import org.junit.jupiter.api.Test;

class HistogramTest
{
	private static Probs probs(String denom, String hands) throws Exception
	{
		// The text follows the layout Probs reads: a free line, the hand count, a Game line and By
		// draw:. Then comes one line per hand, with six n/d slots and a -payoff.
		return new Probs(new StringReader("free text\n" + denom + " hands\nGame: Test\nBy draw:\n" + hands + "\n"));
	}

	@Test
	void probsPayNetWinsAndAddTheLoss() throws Exception
	{
		Enumeration e = probs("100", "Win Big 20/0;0/0;0/0;0/0;0/0;0/0-2\nPush 10/0;0/0;0/0;0/0;0/0;0/0-1").elements();
		HandProb win = (HandProb) e.nextElement(), push = (HandProb) e.nextElement(), loss = (HandProb) e.nextElement();
		// The multiple is the payoff less the bet: 2 - 1 = 1 and 1 - 1 = 0. A Loss of -1 is added
		// last with 1 - 0.2 - 0.1 = 0.7.
		assertEquals("Win Big 1 0.2", win.name + " " + win.multiple + " " + win.prob);
		assertEquals("Push 0 0.1", push.name + " " + push.multiple + " " + push.prob);
		assertEquals("Loss -1", loss.name + " " + loss.multiple);
		assertEquals(0.7, loss.prob, 1e-12);
		// Slot i is over C(47, i) times the denominator: each of these adds one hand.
		HandProb royal = (HandProb) probs("2598960", "Royal 1/0;0/47;0/1081;0/16215;0/178365;0/1533939-800").elements().nextElement();
		assertEquals(6 / 2598960.0, royal.prob, 1e-18);
	}

	@Test
	void convolveKeepsTheTotalAndMovesMassToBustedAndRetired() throws Exception
	{
		Probs P = probs("100", "Win 20/0;0/0;0/0;0/0;0/0;0/0-2\nPush 10/0;0/0;0/0;0/0;0/0;0/0-1");
		Histogram H = new Histogram(3);
		H.setBet(1);
		for (int step = 0; step < 2; step++)
			H.convolve(P);
		double total = H.getBusted();
		for (int i = 0; i < 4; i++)
			total += H.betAt(i);
		assertEquals(1, total, 1e-12);
		// Only two losses in a row bust, 0.7 * 0.7, and only two wins retire, 0.2 * 0.2. Retired
		// mass sits in the top bin.
		assertEquals(0.7 * 0.7, H.getBusted(), 1e-12);
		assertEquals(0.2 * 0.2, H.getRetired(), 1e-12);
		assertEquals(H.getRetired(), H.betAt(3), 1e-12);
	}
}
