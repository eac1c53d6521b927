/*
 * Clicks a CardPanel's Hold button, found by component name. The click does nothing until a card
 * is set. After that it toggles between held, showing HELD with the button reading Cancel, and
 * discarded.
 */
package com.ralvotec.poker.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvotec.poker.Card;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class CardPanelTest
{
	@Test
	void holdTogglesADealtCardAndIgnoresAnUndealtOne() throws Exception
	{
		CardPanel panel = new CardPanel();
		JButton hold = (JButton) VideoPokerAppletTest.find(panel, "Hold");
		JLabel held = (JLabel) VideoPokerAppletTest.find(panel, "HeldLabel");
		// With no card set, the click leaves the panel discarded and the button text unchanged.
		hold.doClick();
		assertTrue(panel.isDiscarded());
		assertEquals("Hold", hold.getText());

		panel.setCard(new Card("AS"));
		hold.doClick();
		assertFalse(panel.isDiscarded());
		assertEquals("HELD", held.getText());
		assertEquals("Cancel", hold.getText());
		hold.doClick();
		assertTrue(panel.isDiscarded());
		assertEquals("", held.getText());
		assertEquals("Hold", hold.getText());
	}
}
