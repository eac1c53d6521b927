/*
 * Opens the window through VideoPokerApplet.main and plays it as a user would. Widgets are found
 * by component name, and clicks and reads go through the Swing event thread. Cards are read from
 * each CardPanel's private field, and dealt waits for the screen to settle before each check.
 */
package com.ralvotec.poker.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvotec.poker.Card;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.lang.reflect.Field;
import java.util.regex.Matcher;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VideoPokerAppletTest
{
	private Frame frame;
	private Container applet;

	/**
	 * Searches depth-first in the order the components were added, and the first matching name
	 * wins. A null result means nothing under in has that name.
	 */
	static Component find(Container in, String name)
	{
		for (Component c : in.getComponents())
		{
			if (name.equals(c.getName()))
				return c;
			if (c instanceof Container)
			{
				Component r = find((Container) c, name);
				if (r != null)
					return r;
			}
		}
		return null;
	}

	@BeforeEach
	void openTheWindowAsMainDoes() throws Exception
	{
		VideoPokerApplet.main(new String[0]);
		// Keeps the last visible frame whose first child is the applet. Frames from earlier tests
		// were disposed in close, so they are no longer visible.
		for (Frame f : Frame.getFrames())
			if (f.isVisible() && f.getComponentCount() > 0 && f.getComponent(0) instanceof VideoPokerApplet)
				frame = f;
		applet = (Container) frame.getComponent(0);
	}

	@AfterEach
	void close()
	{
		frame.dispose();
	}

	private Component get(String name)
	{
		return find(applet, name);
	}

	private String text(String name) throws Exception
	{
		String[] r = new String[1];
		SwingUtilities.invokeAndWait(() -> r[0] = ((JLabel) get(name)).getText());
		return r[0];
	}

	private void click(String name) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> ((JButton) get(name)).doClick());
	}

	private Card card(int panel) throws Exception
	{
		// Reads the private field by reflection; dealt treats a null here as a slot that has no
		// card yet.
		Field card = CardPanel.class.getDeclaredField("card");
		card.setAccessible(true);
		return (Card) card.get(get("CardPanel" + panel));
	}

	/** Waits for the dealer thread to show every card and to put the status line back. */
	private String dealt(String status) throws Exception
	{
		// Polls up to 100 times at 100 ms apart, about ten seconds, then fails showing the status
		// text of that moment.
		for (int i = 0; i < 100; i++)
		{
			if (card(1) != null && card(2) != null && card(3) != null && card(4) != null && card(5) != null
				&& text("StatusLine").matches(status))
				return text("StatusLine");
			Thread.sleep(100);
		}
		throw new AssertionError("not dealt: " + text("StatusLine"));
	}

	private void manualDeal(String hand) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> ((JTextField) get("HandField")).setText(hand));
		click("ManualDealButton");
	}

	@Test
	void playsAGameOnThePickedMachine() throws Exception
	{
		click("DealButton");
		assertEquals("Error: select a machine first", text("StatusLine"));
		manualDeal("AS KS");
		assertEquals("Error: hand should be five two-character cards", text("StatusLine"));

		SwingUtilities.invokeAndWait(() -> ((JComboBox) get("Machines")).setSelectedItem("Jacks or Better"));
		JTable table = (JTable) get("ScrollPaneTable");
		assertEquals(9, table.getModel().getRowCount());
		assertEquals("4000", table.getModel().getValueAt(0, 1));

		click("DealButton");
		dealt("");
		Card first = card(1), third = card(3);
		click("Hold");
		click("DealButton");
		assertEquals("Deal", ((JButton) get("DealButton")).getText());
		// The status ends in Game over or Game paid N, with the Best = advice optionally in front.
		Matcher m = java.util.regex.Pattern.compile("(Best = .*  )?Game (over|paid (\\d+))").matcher(dealt("(Best = .*  )?Game.*"));
		assertTrue(m.matches());
		// The expected credits are the payout less 5, or -5 when nothing was paid.
		int credits = m.group(3) == null ? -5 : Integer.parseInt(m.group(3)) - 5;
		assertEquals(String.format("Credits:%6d", credits), text("CreditLine"));
		assertEquals(first, card(1));
		// Only card 1 was held, so card 3 must have been replaced on the draw.
		assertNotEquals(third.toString(), card(3).toString());

		manualDeal("AS KS QS JS 2H");
		dealt("");
		assertEquals("AS KS QS JS 2H", card(1) + " " + card(2) + " " + card(3) + " " + card(4) + " " + card(5));
		click("DealButton");
		// Drawing with nothing held puts the best-discard advice in front of the result.
		assertTrue(dealt("Best = .*").startsWith("Best = keep: [ AS KS QS JS ] discard: [2H ]  Game "));

		manualDeal("AS KS QS JS TS");
		dealt("");
		for (int i = 1; i <= 5; i++)
		{
			JButton hold = (JButton) find((Container) get("CardPanel" + i), "Hold");
			SwingUtilities.invokeAndWait(() -> hold.doClick());
		}
		click("DealButton");
		// With all five held, the status is the payout alone, and the 4000 cell in row 0 of the
		// pay table is selected.
		assertEquals("Game paid 4000", dealt("Game.*"));
		assertTrue(table.isCellSelected(0, 1));
	}
}
