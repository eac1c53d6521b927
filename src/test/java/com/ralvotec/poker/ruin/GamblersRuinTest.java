/*
 * Drives GamblersRuin in its own Frame. STEP FOR steps its outcome Histogram, which is read back
 * from the private field H, and RUN/STOP are checked for hangs. formatPercent's rounding is tested
 * separately.
 */
package com.ralvotec.poker.ruin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GamblersRuinTest
{
	@Test
	void stepsTheHistogramOfOutcomesInItsFrame() throws Exception
	{
		GamblersRuin applet = new GamblersRuin();
		GamblersRuin.Frame frame = new GamblersRuin.Frame(applet, 320, 600);
		try
		{
			// A nonzero width shows the Frame has laid out the applet before any button is
			// pressed.
			assertTrue(Windows.button(applet, "STEP FOR").getWidth() > 0, "laid out");
			List<TextField> fields = Windows.all(applet, TextField.class, new ArrayList<TextField>());
			EventQueue.invokeAndWait(() -> {
				fields.get(0).setText("5");
				fields.get(1).setText("10");
				fields.get(2).setText("10");
			});
			Windows.press(applet, "RESET");
			Field h = GamblersRuin.class.getDeclaredField("H");
			h.setAccessible(true);
			Windows.press(applet, "STEP FOR");
			Histogram H = (Histogram) h.get(applet);
			// Both absorbing ends must gain mass on every step, so busted and retired grow
			// strictly from one step to the next.
			double busted = H.getBusted(), retired = H.getRetired();
			assertTrue(busted > 0 && retired > 0, H.toString());
			Windows.press(applet, "STEP FOR");
			assertTrue(H.getBusted() > busted && H.getRetired() > retired, H.toString());
			// A STOP that comes before the runner has begun still stops it.
			assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
				for (int i = 0; i < 10; i++)
				{
					// These calls run on the test thread, not the event thread, so RUN and STOP
					// race with the runner. The 20 s timeout fails the test if any run never
					// stops.
					applet.actionPerformed(new ActionEvent(applet, ActionEvent.ACTION_PERFORMED, "RUN"));
					applet.actionPerformed(new ActionEvent(applet, ActionEvent.ACTION_PERFORMED, "STOP"));
				}
			});
		}
		finally
		{
			frame.dispose();
		}
	}

	@Test
	void formatsPercents()
	{
		assertEquals("50%", GamblersRuin.formatPercent(0.5));
		// Below 10%, two significant digits are kept; below 0.01%, only the bound is printed.
		assertEquals("5.1%", GamblersRuin.formatPercent(0.0512));
		assertEquals("0.12%", GamblersRuin.formatPercent(0.0012345));
		assertEquals("<0.01%", GamblersRuin.formatPercent(0.00005));
	}
}
