package com.ralvotec.poker.applet;

import com.ralvotec.poker.Card;

import java.util.Vector;

// thread that deals cards, pausing in between each card.
public class DealerThread extends Thread {
	private static final String COPYRIGHT = "Copyright 2001, 2002 by John Q. Sample";

	private VideoPokerApplet applet;

	// delay between cards
	private static int delay = 400;
	
	private Vector panels = new Vector();
	private Vector cards = new Vector();
	
public DealerThread(VideoPokerApplet a) {
	applet = a;
}

/**
 * The two vectors stay paired by index and are consumed in order, first in first out.
 */
synchronized public void addCard(CardPanel panel, Card card) {
	panels.addElement(panel);
	cards.addElement(card);
	
	// if we were waiting, go tell them there's something to do.
	notify();
}

synchronized private void displayCard() {
	((CardPanel)(panels.firstElement()))
		.setCard((Card)(cards.firstElement()));
	panels.removeElementAt(0);
	cards.removeElementAt(0);
}

public void run() {
	// loop forever.
	while (true) {
		try {
			while (true) {
				if (panels.size() == 0) {
					// Called each time the queue runs dry, so it runs once after every batch of
					// cards.
					applet.showCredits();
					// wait() needs the monitor; re-check so a notify in between is not lost
					synchronized (this) {
						if (panels.size() == 0)
							wait();
					}
				}
				else {
					// The pause comes before each card, so even the first card of a batch is
					// delayed.
					sleep(delay);
					displayCard();
				}
			}
		}
		catch (Exception e) {
			// ignore and keep dealing.
		}
	}
}
}
