/*
 * Checks Expectation in two ways. From the command line, a regex matches its three printed lines.
 * As an applet in a Frame, a stub answers prompt1 only, text is typed into its fields and RUN is
 * pressed through Windows.
 */
package com.ralvotec.poker.ruin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvotec.poker.Console;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * Removal warnings are suppressed because the java.applet API is deprecated for removal.
 */
@SuppressWarnings("removal")
class ExpectationTest
{
	/**
	 * The path is relative to the working directory, so these tests must run from the project
	 * root.
	 */
	private static final String GAME = "src/main/resources/com/ralvotec/poker/ruin/resources/JacksOrBetter.txt";

	@Test
	void printsTheChanceOfThisOrWorseFromTheCommandLine() throws Exception
	{
		Pattern lines = Pattern.compile("(\\d+)% would have done the same or worse than that.\n"
			+ "Average = [-\\d.E]+ deviation = [\\d.E]+\n   standard result = ([-\\d.E]+)\n");
		Matcher won = lines.matcher(Console.output(() -> Expectation.main(new String[] {GAME, "500", "50", "100", "200"})));
		assertTrue(won.matches(), won.toString());
		// With 50 the percentage is above 50 and the standard result positive. With -50 in the
		// same place, both go the other way.
		assertTrue(Integer.parseInt(won.group(1)) > 50 && Double.parseDouble(won.group(2)) > 0, won.group());
		Matcher lost = lines.matcher(Console.output(() -> Expectation.main(new String[] {GAME, "500", "-50", "100", "200"})));
		assertTrue(lost.matches(), lost.toString());
		assertTrue(Integer.parseInt(lost.group(1)) < 50 && Double.parseDouble(lost.group(2)) < 0, lost.group());
	}

	@Test
	void noPlayLeavesEveryoneWithTheStake() throws Exception
	{
		String out = Console.output(() -> Expectation.main(new String[] {GAME, "0", "0", "100", "200"}));
		// With zeros in the second and third arguments, every outcome counts as the same or worse,
		// and the average must read 80.0.
		assertTrue(out.startsWith("100% would have done the same or worse than that.\nAverage = 80.0 "), out);
	}

	@Test
	void runsInAnAppletHost() throws Exception
	{
		Expectation applet = new Expectation();
		applet.setStub(new AppletStub() {
			public String getParameter(String name) { return name.equals("prompt1") ? "Jacks or Better" : null; }
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		Frame frame = new Frame("Expectation");
		frame.setSize(600, 220);
		frame.add("Center", applet);
		applet.init();
		applet.start();
		frame.setVisible(true);
		try
		{
			List<TextField> fields = Windows.all(applet, TextField.class, new ArrayList<TextField>());
			List<Label> labels = Windows.all(applet, Label.class, new ArrayList<Label>());
			// The last two labels are the status lines that RUN writes.
			Label status1 = labels.get(labels.size() - 2), status2 = labels.get(labels.size() - 1);
			EventQueue.invokeAndWait(() -> {
				// Only the third and fourth text fields are changed; the others keep their values.
				fields.get(2).setText("500");
				fields.get(3).setText("50");
			});
			Windows.press(applet, "RUN");
			assertEquals("Probability of this or worse: 89%", status1.getText());
			assertTrue(status2.getText().startsWith("  Average = $"), status2.getText());

			EventQueue.invokeAndWait(() -> fields.get(3).setText(""));
			Windows.press(applet, "RUN");
			// Clearing a field does not fail silently: the exception text appears in the first
			// status line.
			assertEquals("Error: java.lang.NumberFormatException: empty String", status1.getText());
		}
		finally
		{
			frame.dispose();
		}
	}
}
