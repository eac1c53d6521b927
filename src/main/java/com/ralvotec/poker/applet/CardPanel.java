/*
 * Shows one card of a poker hand as a Swing panel, with a Hold toggle button and a HELD label
 * placed at fixed pixel positions. setCard installs a card, or null for an undealt one, resets the
 * panel to discarded and repaints. paintComponent then draws either the card face, with rank text,
 * suit images and an optional wild overlay, or a red undealt back. The suit and back images are
 * static and shared by every panel, and suits are not drawn until getImages has loaded them. The
 * Hold button flips the discarded flag, which isDiscarded reports.
 */
package com.ralvotec.poker.applet;

import com.ralvotec.poker.Card;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.ImageObserver;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CardPanel extends JPanel implements ActionListener, ImageObserver {
	private static final String COPYRIGHT = "Copyright 2001, 2002 by John Q. Sample";

	/**
	 * Vertical bands kept free above and below the drawn face: the HELD label sits in the top band
	 * (y 14 to 29) and the Hold button in the bottom one (y 212 to 237 of a 252-high panel, below
	 * the face's end at 202).
	 */
	private static final int topMargin = 40;
	private static final int bottomMargin = 50;

	private static Image heart, diamond, spade, club;
	private static Image cardback;

	/**
	 * Used both for red suits and for the face of an undealt card.
	 */
	private static Color red = new Color(0x940000);

	// the card to display.  null means not dealt yet.
	private Card card = null;

	/**
	 * Set during paintComponent and reused by paintWild, so paintWild depends on a prior
	 * paintComponent call.
	 */
	private FontMetrics metrics;

	// is the card discarded?
	private boolean discarded = true;

	private javax.swing.JButton ivjHold = null;
	private javax.swing.JLabel ivjHeldLabel = null;

public void actionPerformed(ActionEvent e) {
	if (e.getSource() == getHold())
		connEtoC1(e);
}

/**
 * Errors from the toggle go to handleException instead of reaching the event dispatcher.
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		this.hold_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private javax.swing.JLabel getHeldLabel() {
	if (ivjHeldLabel == null) {
		try {
			ivjHeldLabel = new javax.swing.JLabel();
			ivjHeldLabel.setName("HeldLabel");
			ivjHeldLabel.setText("");
			// A 45-wide label at x 41 is centred on the 126-wide panel.
			ivjHeldLabel.setBounds(41, 14, 45, 15);
			ivjHeldLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjHeldLabel.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHeldLabel;
}

private javax.swing.JButton getHold() {
	if (ivjHold == null) {
		try {
			ivjHold = new javax.swing.JButton();
			ivjHold.setName("Hold");
			ivjHold.setToolTipText("Hold or discard");
			ivjHold.setText("Hold");
			ivjHold.setBackground(java.awt.Color.white);
			ivjHold.setBounds(22, 212, 85, 25);
			ivjHold.setActionCommand("HoldButton");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHold;
}

/**
 * Toolkit.createImage returns at once and decodes in the background, which is why imageUpdate
 * repaints when loading finishes.
 */
public static void getImages(JApplet app) {
	heart = Toolkit.getDefaultToolkit().createImage(VideoPokerApplet.getResourceAsBytes("heart.gif"));
	spade = Toolkit.getDefaultToolkit().createImage(VideoPokerApplet.getResourceAsBytes("spade.gif"));
	diamond = Toolkit.getDefaultToolkit().createImage(VideoPokerApplet.getResourceAsBytes("diamond.gif"));
	club = Toolkit.getDefaultToolkit().createImage(VideoPokerApplet.getResourceAsBytes("club.gif"));
	cardback = Toolkit.getDefaultToolkit().createImage(VideoPokerApplet.getResourceAsBytes("cardback.jpg"));
}

private void handleException(Throwable e) {
}

public void hold_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	// do nothing if undealt.
	if (card == null) return; 	
	
	if (discarded)  {
		getHeldLabel().setText("HELD");
		getHold().setText("Cancel");
		discarded = false;
	}
	else {
		getHeldLabel().setText("");
		getHold().setText("Hold");
		discarded = true;
	}
}

/**
 * Returning false stops further notifications: on error, or after one repaint once every bit is
 * loaded; partial loads keep the observer registered.
 */
public boolean imageUpdate(Image i, int infoflags, int x, int y, int width, int height) {
	if ((infoflags & ImageObserver.ERROR) != 0) return false;
	if ((infoflags & ImageObserver.ALLBITS) != ImageObserver.ALLBITS) return true;

	repaint();
	return false;
}

private void initConnections() {
	getHold().addActionListener(this);
}

private void initialize() {
	setName("CardComponent");
	setOpaque(false);
	setFont(new java.awt.Font("sansserif", java.awt.Font.BOLD, 36));
	// A null layout lets the fixed setBounds values of the button and label take effect.
	setLayout(null);
	setSize(126, 252);
	add(getHold(), getHold().getName());
	add(getHeldLabel(), getHeldLabel().getName());
	initConnections();
	
	// card is still null here, so this puts the panel into the undealt state and sets the button
	// text.
	setCard(card);
}

// is the card discarded?
public boolean isDiscarded() {
	return discarded;
}

// main entrypoint - starts part when it is run as an application
public static void main(String[] args) {
	try {
		JFrame	frame = new JFrame();
		CardPanel aCardPanel;
		aCardPanel = new CardPanel();
		frame.getContentPane().add("Center", aCardPanel);
		frame.setSize(aCardPanel.getSize());
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}

public CardPanel() {
	super();
	initialize();
}

/**
 * These constructors skip initialize, so no button or label is added and no size is set.
 */
public CardPanel(java.awt.LayoutManager layout) {
	super(layout);
}

public CardPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}

public CardPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}

// paint the card in its current state.
public void paintComponent(Graphics g) {
	// first paint background
	super.paintComponent(g);

	if (card != null)
		g.setColor(Color.white);
	else
		// background of an undealt card
		g.setColor(red);
	
	Rectangle R = getBounds();
	// Bounds are in parent coordinates, so x is reset to 0; a 252-high panel yields a face from y
	// 40 that is 162 high.
	R.x = 0; R.y = topMargin; R.height -= bottomMargin + topMargin;
	g.fillRoundRect(R.x, R.y, R.width, R.height, 25, 25);
	if (card != null) {
		// hearts and diamonds are drawn red
		if (card.suit() == Card.HEART || card.suit() == Card.DIAMOND)
			g.setColor(red);
		else
			g.setColor(Color.black);
		
		String t;
		if (card.rank() != Card.JOKER) {
			// The rank indexes a one-character-per-rank string; "T" is widened to "10".
			t = Card.RANK_STRING.substring(card.rank(), card.rank() + 1);
			if (t.equals("T")) t = "10";
		} else
			t = "JOK";
		
		metrics = g.getFontMetrics();
		
		// draw the rank in the upper left and lower right corner
		g.drawString(t, 10, R.y + metrics.getAscent());
		// Right-aligned in the lower corner, with its descent resting on the face's bottom edge.
		g.drawString(t, R.width - 10 - metrics.stringWidth(t), 
		R.y + R.height - metrics.getDescent());
		
		// draw the suit images.
		Image suit = null;
		switch (card.suit()) {
		case Card.HEART:
			suit = heart;
			break;
			
		case Card.DIAMOND:
			suit = diamond;
			break;
			
		case Card.SPADE:
			suit = spade;
			break;
			
		case Card.CLUB:
			suit = club;
			break;
		}
		
		if (suit != null) {
			int h = suit.getHeight(this);
			int w = suit.getWidth(this);
			// Width and height are -1 until the image has loaded; drawing waits for a later
			// repaint.
			if (h > 0 && w > 0) {
				
				// this is the desired scaled dimensions;
				int scaleH = metrics.getAscent();
				// Keeps the aspect ratio: a 40 by 50 image with ascent 30 scales to 24 by 30.
				int scaleW = scaleH * w / h;
				
				// draw the large suit in the center
				g.drawImage(suit, R.width / 2 - w / 2, R.y + R.height / 2 - h/2, 
				this);
				
				// draw small suits adjacent to  numbers
				g.drawImage(suit, 10 + metrics.stringWidth(t), R.y + 5, 
				scaleW, scaleH, null);
				
				// Mirrors the top-left icon beside the bottom-right rank.
				g.drawImage(suit, R.width - 10 - scaleW - 
				metrics.stringWidth(t), R.y + R.height - metrics.getHeight(),
				scaleW, scaleH, null);
			}
		}
		
		if (card.isWild())
			paintWild(g, R);
	} else {
		g.setColor(Color.black);
		g.drawString("loading...", R.x + 15, R.y + R.height / 2);
		// Drawn after the text, so the back image covers "loading..." once it is available.
		g.drawImage(cardback, R.x, R.y, this);
	}
}

// draw the word 'Wild' several times, each step darker and moved
// toward the upper left corner.
public void paintWild(Graphics g, Rectangle R) {
	String wild = "Wild";
	int w = metrics.stringWidth(wild);
	int h = metrics.getAscent();
	int deltah = h / 5;
	int deltaw = w / 6;
	int blue = 0xa0a0c0;
	// Each step lowers red and green by 0x30 and keeps blue: a0a0c0, 7070c0, 4040c0, 1010c0.
	int deltacolor = 0x303000;
	
	// Starting 1.5 steps right and below centre means the four copies, at offsets +1.5, +0.5, -0.5
	// and -1.5 steps, straddle the centre.
	int x = R.x + R.width / 2 - w / 2 + deltaw * 3 / 2;
	int y = R.y + R.height / 2 + h / 2 + deltah * 3 / 2;
	
	for (int i = 0; i < 4; i ++){ 
		g.setColor(new Color(blue));
		g.drawString(wild, x, y);
		blue -= deltacolor;
		x -= deltaw;
		y -= deltah;
	}
}

// set a new card and reset it to discarded.   may be null (undealt).
public void setCard(Card card) {
	this.card = card;
	// A new card always starts discarded, clearing any hold on the previous one.
	discarded = true;
	getHeldLabel().setText("");
	getHold().setText("Hold");
	repaint();
}
}
