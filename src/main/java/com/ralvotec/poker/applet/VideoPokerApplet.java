package com.ralvotec.poker.applet;

import com.ralvotec.poker.Card;
import com.ralvotec.poker.Deck;
import com.ralvotec.poker.HandWithDiscard;
import com.ralvotec.poker.Machine;
import com.ralvotec.poker.Machines;
import com.ralvotec.poker.PayoffTable;

import java.awt.Image;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;

import javax.swing.JApplet;

/**
 *	Web applet to play a particular video poker paytable
 */

public class VideoPokerApplet extends JApplet implements java.awt.event.ActionListener, java.awt.event.ItemListener
{	private static final String COPYRIGHT =
	"Copyright 2001, 2002, 2016 by Sample Author";

	//our logic
	private DealerThread		dealer = new DealerThread(this);
	private Machines			machines = null;
	private int					credits = 0;
	/**
	 * Status text that showCredits copies back onto the status line.
	 */
	private String				deferredStatus = "";
	/**
	 * True only after a draw that paid, and cleared at each new deal.
	 */
	private boolean			won = false;

//VisualAge fields
	private javax.swing.JPanel ivjAppletContentPane = null;
	private javax.swing.JLabel ivjHandLabel = null;

	private javax.swing.JScrollPane ivjScrollPane = null;
	private javax.swing.JTable ivjScrollPaneTable = null;
	private javax.swing.JComboBox<String> ivjMachines = null;
	private javax.swing.JTextField ivjHandField = null;

	private javax.swing.JLabel ivjStatusLine = null;
    private javax.swing.table.TableColumn ivjHand = null;
    private javax.swing.table.TableColumn ivjPayoff = null;
	private javax.swing.JButton ivjDealButton = null;
    /**
     * Null between games, meaning the next press deals. Non-null between the deal and the draw,
     * holding the five cards shown in panel order.
     */
    private Card [] handCards = null;
    private CardPanel [] cardPanels = new CardPanel[5];
    /**
     * The cards left after the deal, from which the draw is taken.
     */
    Deck deck = null;
    private CardPanel ivjCardPanel1 = null;
	private CardPanel ivjCardPanel2 = null;
	private CardPanel ivjCardPanel3 = null;
	private CardPanel ivjCardPanel4 = null;
	private CardPanel ivjCardPanel5 = null;
	private javax.swing.JLabel ivjCreditLine = null;
	private javax.swing.JButton ivjManualDealButton = null;
    public static Image heart = null;
	public static Image spade = null;
	public static Image diamond = null;
	public static Image club = null;
	public static Image cardback = null;
/**
 * This method was created in VisualAge.
 * @param e java.awt.event.ActionEvent
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	// The two checks are independent, and a source matches at most one button.
	if (e.getSource() == getDealButton()) 
		connEtoC2(e);
	if (e.getSource() == getManualDealButton()) 
		connEtoC4();
};
private void connEtoC1(java.awt.event.ItemEvent arg1) {
	try {
		// user code begin {1}
		// user code end
		this.machines_ItemStateChanged(arg1);
		// user code begin {2}
		// user code end
	} catch (java.lang.Throwable ivjExc) {
		// user code begin {3}
		// user code end
		handleException(ivjExc);
	}
}
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		// user code begin {1}
		// user code end
		this.dealButton_ActionPerformed(arg1);
		// user code begin {2}
		// user code end
	} catch (java.lang.Throwable ivjExc) {
		// user code begin {3}
		// user code end
		handleException(ivjExc);
	}
}
private void connEtoC4() {
	try {
		// user code begin {1}
		// user code end
		this.manualDealButton_ActionPerformed(null);
		// user code begin {2}
		// user code end
	} catch (java.lang.Throwable ivjExc) {
		// user code begin {3}
		// user code end
		handleException(ivjExc);
	}
}
/**
 * Set the background color of the scrollPaneTable to match the scroll pane
 */
private void connPtoP1SetTarget() {
	try {
		// user code begin {1}
		// user code end
		getScrollPaneTable().setBackground(getScrollPane().getBackground());
		// user code begin {2}
		// user code end
	} catch (java.lang.Throwable ivjExc) {
		// user code begin {3}
		// user code end
		handleException(ivjExc);
	}
}
/**
 *      Set the background color of the content pane to match the applet
 */
private void connPtoP2SetTarget() {
	try {
		// user code begin {1}
		// user code end
		getAppletContentPane().setBackground(getBackground());
		// user code begin {2}
		// user code end
	} catch (java.lang.Throwable ivjExc) {
		// user code begin {3}
		// user code end
		handleException(ivjExc);
	}
}
//our own utilities
//read our resources
public static InputStream getResourceAsStream(String name)
{	InputStream in =  VideoPokerApplet.class.getResourceAsStream("resources/"+name);
	// The name resolves relative to this class's package, under a resources folder. The stream is
	// null if no such resource exists.
	System.out.println("Stream = "+in);
	return in;
}
public static byte [] getResourceAsBytes(String name)
{	byte [] bytes = null;
	try (InputStream in = getResourceAsStream(name)) {
	       bytes = new byte[in.available()];
		   in.read(bytes);
		}
	catch (Exception e)
	{	System.out.println("Exception reading bytes: "+e);
	}
	// The result is null if the resource cannot be opened or read. The exception is only printed.
	return bytes;
}
//this code deals out a new deal or does the draw
public void dealButton_ActionPerformed(java.awt.event.ActionEvent actionEvent)
{	Machine machine = (Machine)machines.get(getMachines().getSelectedItem());
	// Null when the combo box selection is not a machine key, such as the placeholder item added
	// first in pokerApplet_Init.
	if (machine == null)
	{	getStatusLine().setText(deferredStatus = "Error: select a machine first");
		return;
	}
	try
	{	if (handCards == null)
		{	//this is the deal
			deck = machine.getShuffledDeck();
			handCards = deck.deal(5);
			won = false;
			deferredStatus = "";
			showCredits();
			for (int cardIndex = 0; cardIndex < 5; cardIndex++)
			{	cardPanels[cardIndex].setCard(null);
				dealer.addCard(cardPanels[cardIndex], handCards[cardIndex]);
			}
			getStatusLine().setText("");
			getDealButton().setText("Draw");
		} else //this is the draw
		{	HandWithDiscard handWithDiscard = machine.makeHand(handCards);
			// The best discard is worked out from the hand as dealt, before the player's discards
			// are applied at the loop below. The comparison at the "Best =" check therefore sets
			// the player's choice against the ideal one for the same five cards.
			HandWithDiscard bestHand = machine.bestDiscard(handWithDiscard);
			int discardCount = 0;
			for (int cardIndex = 0; cardIndex < 5; cardIndex++)
				if (cardPanels[cardIndex].isDiscarded())
				{	handWithDiscard.discardCard(cardIndex);
					//remove the card from display
					cardPanels[cardIndex].setCard(null);
					discardCount++;
				}
			// Five cards are always drawn, whatever the number of discards, and a discarded slot
			// takes the draw card at its own index. With slots 1 and 3 discarded, drawCards[1] and
			// drawCards[3] are used and the other three are never shown.
			Card [] drawCards = deck.deal(5);
			for (int cardIndex = 0; cardIndex < 5; cardIndex++)
				if (cardPanels[cardIndex].isDiscarded())
				{	dealer.addCard(cardPanels[cardIndex], drawCards[cardIndex]);
					handCards[cardIndex] = drawCards[cardIndex];
				}
			String bestHandString = "";
			if (machine.getReturn(handWithDiscard) < machine.getReturn(bestHand))
			{	bestHandString = "Best = "+bestHand.toString()+"  ";
				// The text is also kept in deferredStatus so that a later showCredits puts it back
				// on the status line.
				getStatusLine().setText(deferredStatus = bestHandString);
				System.out.println("Return for "+bestHand+" is "+machine.getReturn(bestHand));
				System.out.println("Return for "+handWithDiscard+" is "+machine.getReturn(handWithDiscard));
				System.out.println(bestHand.showTotals());
				System.out.println(handWithDiscard.showTotals());
			}
			// The hand is rebuilt from handCards after the replacements, so the payout is judged
			// on the final five cards and not on the discard-marked hand.
			handWithDiscard = new HandWithDiscard(handCards);
			// Play is fixed at five coins a game. If getCoinChances gives 2, coins is 10 and
			// credits rise by 5. A losing hand gives 0 and credits fall by 5.
			int coins = PayoffTable.NUMBER_OF_COINS * machine.getCoinChances(handWithDiscard, deck);
			if (coins > 0)
			{	deferredStatus = bestHandString+"Game paid "+coins;
				won = true;
			} else
			{	deferredStatus = bestHandString+"Game over";
				won = false;
			}
			credits += coins - PayoffTable.NUMBER_OF_COINS;
			// handCards being null is the only signal that the next button press is a deal, so it
			// must be cleared once the draw is settled.
			handCards = null;
			getDealButton().setText("Deal");
			// With every card held the dealer has nothing to show, so it never calls showCredits.
			if (discardCount == 0)
				showCredits();
		}
	} catch (Exception e)
	{	System.out.println("Exception: "+e);
		getStatusLine().setText(deferredStatus = "Error: applet logic error, check console");
	}
}
public void manualDealButton_ActionPerformed(java.awt.event.ActionEvent actionEvent)
{   //get the hand
	HandWithDiscard handWithDiscard = null;
	// Any parse failure, including a wrong count or a bad card code, ends here before any game
	// state is touched.
	try { handWithDiscard = new HandWithDiscard(ivjHandField.getText());
	    } catch (Exception e)
	{	ivjStatusLine.setText(deferredStatus = "Error: hand should be five two-character cards");
		return;
	}
	//ignore the discard information
	Machine machine = (Machine)machines.get(ivjMachines.getSelectedItem());
	if (machine == null)
	{	ivjStatusLine.setText(deferredStatus = "Error: pick a machine");
		return;
	}
	try
	{	//prime the engines
		deck = machine.getShuffledDeck();
		//now create the real hand
		handWithDiscard = machine.makeHand(handWithDiscard.getCards());
		handCards = handWithDiscard.getCards();
        // The typed cards are taken out of the fresh deck so the draw cannot deal a card that is
        // already in the hand.
        deck.removeCards(handCards);
        won = false;
		deferredStatus = "";
		showCredits();
		for (int cardIndex = 0; cardIndex < 5; cardIndex++)
		{	cardPanels[cardIndex].setCard(null);
			dealer.addCard(cardPanels[cardIndex], handCards[cardIndex]);
		}
		getStatusLine().setText("");
		getDealButton().setText("Draw");
	} catch (Exception e) 
	{	ivjStatusLine.setText(deferredStatus = "Logic error: check console");
		System.out.println("Exception: "+e);
	}
}
/**
 * This method was created by a SmartGuide.
 * @return java.lang.String
 */
public String getAppletInfo() {
	return "com.ralvotec.poker.PokerApplet created using VisualAge for Java.";
}
/**
 * Return the CardPanel1 property value.
 * @return com.ralvotec.poker.applet.CardPanel
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private CardPanel getCardPanel1() {
	if (ivjCardPanel1 == null) {
		try {
			ivjCardPanel1 = new CardPanel();
			ivjCardPanel1.setName("CardPanel1");
			ivjCardPanel1.setLocation(10, 310);
			// user code begin {1}
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			// user code begin {2}
			// user code end
			handleException(ivjExc);
		}
	}
	return ivjCardPanel1;
}
/**
 * Return the CardPanel2 property value.
 * @return com.ralvotec.poker.applet.CardPanel
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private CardPanel getCardPanel2() {
	if (ivjCardPanel2 == null) {
		try {
			ivjCardPanel2 = new CardPanel();
			ivjCardPanel2.setName("CardPanel2");
			ivjCardPanel2.setLocation(146, 310);
			// user code begin {1}
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			// user code begin {2}
			// user code end
			handleException(ivjExc);
		}
	}
	return ivjCardPanel2;
}
/**
 * Return the CardPanel3 property value.
 * @return com.ralvotec.poker.applet.CardPanel
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private CardPanel getCardPanel3() {
	if (ivjCardPanel3 == null) {
		try {
			ivjCardPanel3 = new CardPanel();
			ivjCardPanel3.setName("CardPanel3");
			ivjCardPanel3.setLocation(282, 310);
			// user code begin {1}
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			// user code begin {2}
			// user code end
			handleException(ivjExc);
		}
	}
	return ivjCardPanel3;
}
/**
 * Return the CardPanel4 property value.
 * @return com.ralvotec.poker.applet.CardPanel
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private CardPanel getCardPanel4() {
	if (ivjCardPanel4 == null) {
		try {
			ivjCardPanel4 = new CardPanel();
			ivjCardPanel4.setName("CardPanel4");
			ivjCardPanel4.setLocation(418, 310);
			// user code begin {1}
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			// user code begin {2}
			// user code end
			handleException(ivjExc);
		}
	}
	return ivjCardPanel4;
}
/**
 * Return the CardPanel5 property value.
 * @return com.ralvotec.poker.applet.CardPanel
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private CardPanel getCardPanel5() {
	if (ivjCardPanel5 == null) {
		try {
			ivjCardPanel5 = new CardPanel();
			ivjCardPanel5.setName("CardPanel5");
			ivjCardPanel5.setLocation(554, 310);
			// user code begin {1}
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			// user code begin {2}
			// user code end
			handleException(ivjExc);
		}
	}
	return ivjCardPanel5;
}
/**
 * Return the CreditLine property value.
 * @return javax.swing.JLabel
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.JLabel getCreditLine() {
	if (ivjCreditLine == null) {
		try {
			ivjCreditLine = new javax.swing.JLabel();
			ivjCreditLine.setName("CreditLine");
			ivjCreditLine.setFont(new java.awt.Font("monospaced", java.awt.Font.BOLD, 18));
			ivjCreditLine.setText("Credits:       0 ");
			ivjCreditLine.setBounds(34, 575, 191, 23);
			// user code begin {1}
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			// user code begin {2}
			// user code end
			handleException(ivjExc);
		}
	}
	return ivjCreditLine;
}
/**
 * Return the DealButton property value.
 * @return javax.swing.JButton
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.JButton getDealButton() {
	if (ivjDealButton == null) {
		try {
			ivjDealButton = new javax.swing.JButton();
			ivjDealButton.setName("DealButton");
			ivjDealButton.setText("Deal");
			ivjDealButton.setBounds(35, 154, 85, 25);
			// user code begin {1}
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			// user code begin {2}
			// user code end
			handleException(ivjExc);
		}
	}
	return ivjDealButton;
}
/**
 * Return the Hand property value.
 * @return javax.swing.table.TableColumn
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.table.TableColumn getHand() {
	if (ivjHand == null) {
		try {
			ivjHand = new javax.swing.table.TableColumn();
			ivjHand.setWidth(328);
			ivjHand.setHeaderValue("Hand");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHand;
}
/**
 * Return the HandField property value.
 * @return javax.swing.JTextField
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.JTextField getHandField() {
	if (ivjHandField == null) {
		try {
			ivjHandField = new javax.swing.JTextField();
			ivjHandField.setName("HandField");
			ivjHandField.setToolTipText("For example, AS QH JD TS 8C");
			ivjHandField.setBounds(498, 577, 183, 19);
			// user code begin {1}
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			// user code begin {2}
			// user code end
			handleException(ivjExc);
		}
	}
	return ivjHandField;
}
/**
 * Return the JAppletContentPane property value.
 * @return javax.swing.JPanel
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.JPanel getAppletContentPane() {
	if (ivjAppletContentPane == null) {
		try {
			ivjAppletContentPane = new javax.swing.JPanel();
			ivjAppletContentPane.setName("JAppletContentPane");
			// With no layout manager, every child is placed only by its own setBounds or
			// setLocation.
			ivjAppletContentPane.setLayout(null);
			ivjAppletContentPane.setBackground(new java.awt.Color(108, 204, 108));
			// ivjAppletContentPane is already assigned above, so calling the getter here returns
			// that same panel and does not recurse.
			getAppletContentPane().add(getHandField(), getHandField().getName());
			getAppletContentPane().add(getHandLabel(), getHandLabel().getName());
			getAppletContentPane().add(getScrollPane(), getScrollPane().getName());
			getAppletContentPane().add(getMachines(), getMachines().getName());
			getAppletContentPane().add(getStatusLine(), getStatusLine().getName());
			getAppletContentPane().add(getCardPanel1(), getCardPanel1().getName());
			getAppletContentPane().add(getDealButton(), getDealButton().getName());
			getAppletContentPane().add(getCardPanel2(), getCardPanel2().getName());
			getAppletContentPane().add(getCardPanel3(), getCardPanel3().getName());
			getAppletContentPane().add(getCardPanel4(), getCardPanel4().getName());
			getAppletContentPane().add(getCardPanel5(), getCardPanel5().getName());
			getAppletContentPane().add(getCreditLine(), getCreditLine().getName());
			getAppletContentPane().add(getManualDealButton(), getManualDealButton().getName());
			// user code begin {1}
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			// user code begin {2}
			// user code end
			handleException(ivjExc);
		}
	}
	return ivjAppletContentPane;
}
/**
 * Return the HandLabel property value.
 * @return javax.swing.JLabel
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.JLabel getHandLabel() {
	if (ivjHandLabel == null) {
		try {
			ivjHandLabel = new javax.swing.JLabel();
			ivjHandLabel.setName("JLabel1");
			ivjHandLabel.setText("Hand:");
			ivjHandLabel.setBounds(441, 579, 47, 15);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHandLabel;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.JScrollPane getScrollPane() {
	if (ivjScrollPane == null) {
		try {
			ivjScrollPane = new javax.swing.JScrollPane();
			ivjScrollPane.setName("JScrollPane1");
			ivjScrollPane.setVerticalScrollBarPolicy(
					javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			ivjScrollPane.setHorizontalScrollBarPolicy(
					javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			ivjScrollPane.setBackground(new java.awt.Color(0, 0, 138));
			ivjScrollPane.setBounds(203, 23, 468, 283);

			// ivjScrollPane is assigned before getScrollPaneTable is called. Its own call back to
			// getScrollPane therefore returns this pane and does not build a second one.
			getScrollPane().setViewportView(getScrollPaneTable());
			// user code begin {1}
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			// user code begin {2}
			// user code end
			handleException(ivjExc);
		}
	}
	return ivjScrollPane;
}
/**
 * Return the Machines property value.
 * @return javax.swing.JComboBox<String>
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.JComboBox<String> getMachines() {
	if (ivjMachines == null) {
		try {
			ivjMachines = new javax.swing.JComboBox<String>();
			ivjMachines.setName("Machines");
			ivjMachines.setRenderer(getMachinesBasicComboBoxRenderer());
			ivjMachines.setBackground(new java.awt.Color(204, 204, 204));
			ivjMachines.setBounds(16, 30, 153, 33);
			// user code begin {1}
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			// user code begin {2}
			// user code end
			handleException(ivjExc);
		}
	}
	return ivjMachines;
}
/**
 * Return the MachinesBasicComboBoxRenderer property value.
 * @return javax.swing.plaf.basic.BasicComboBoxRenderer
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.plaf.basic.BasicComboBoxRenderer getMachinesBasicComboBoxRenderer() {
	javax.swing.plaf.basic.BasicComboBoxRenderer ivjMachinesBasicComboBoxRenderer = null;
	try {
		ivjMachinesBasicComboBoxRenderer = new javax.swing.plaf.basic.BasicComboBoxRenderer();
		ivjMachinesBasicComboBoxRenderer.setName("MachinesBasicComboBoxRenderer");
		// user code begin {1}
		ivjMachinesBasicComboBoxRenderer.setBackground(java.awt.Color.black);
		ivjMachinesBasicComboBoxRenderer.setForeground(java.awt.Color.white);
		// user code end
	} catch (java.lang.Throwable ivjExc) {
		// user code begin {2}
		// user code end
		handleException(ivjExc);
	}
	return ivjMachinesBasicComboBoxRenderer;
}
/**
 * Return the ManualDealButton property value.
 * @return javax.swing.JButton
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.JButton getManualDealButton() {
	if (ivjManualDealButton == null) {
		try {
			ivjManualDealButton = new javax.swing.JButton();
			ivjManualDealButton.setName("ManualDealButton");
			ivjManualDealButton.setToolTipText("Type in a hand above, e.g 6D 8H TD JS AC");
			ivjManualDealButton.setText("Manual Deal");
			ivjManualDealButton.setBounds(536, 616, 103, 25);
			ivjManualDealButton.setActionCommand("JButton1");
			// user code begin {1}
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			// user code begin {2}
			// user code end
			handleException(ivjExc);
		}
	}
	return ivjManualDealButton;
}
/**
 * Return the Payoff property value.
 * @return javax.swing.table.TableColumn
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.table.TableColumn getPayoff() {
	if (ivjPayoff == null) {
		try {
			ivjPayoff = new javax.swing.table.TableColumn();
			// The Payoff column reads model column 1. The Hand column keeps the default model
			// column 0.
			ivjPayoff.setModelIndex(1);
			ivjPayoff.setWidth(45);
			ivjPayoff.setCellRenderer(getPayoffDefaultTableCellRenderer());
			ivjPayoff.setHeaderValue("Payoff");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPayoff;
}
/**
 * Return the PayoffDefaultTableCellRenderer property value.
 * @return javax.swing.table.DefaultTableCellRenderer
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.table.DefaultTableCellRenderer getPayoffDefaultTableCellRenderer() {
	javax.swing.table.DefaultTableCellRenderer ivjPayoffDefaultTableCellRenderer = null;
	try {
		ivjPayoffDefaultTableCellRenderer = new javax.swing.table.DefaultTableCellRenderer();
		ivjPayoffDefaultTableCellRenderer.setName("PayoffDefaultTableCellRenderer");
		ivjPayoffDefaultTableCellRenderer.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		// user code begin {1}
		// user code end
	} catch (java.lang.Throwable ivjExc) {
		// user code begin {2}
		// user code end
		handleException(ivjExc);
	}
	return ivjPayoffDefaultTableCellRenderer;
}
/**
 * Return the ScrollPaneTable property value.
 * @return javax.swing.JTable
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.JTable getScrollPaneTable() {
	if (ivjScrollPaneTable == null) {
		try {
			ivjScrollPaneTable = new javax.swing.JTable();
			ivjScrollPaneTable.setName("ScrollPaneTable");

			getScrollPane().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());

			ivjScrollPaneTable.setOpaque(false);
			ivjScrollPaneTable.setColumnModel(getScrollPaneTableDefaultTableColumnModel());
			ivjScrollPaneTable.setBackground(new java.awt.Color(0, 0, 143));
			ivjScrollPaneTable.setForeground(java.awt.Color.orange);
			// Column creation is off so that setModel with each machine's payoff table keeps the
			// two fixed columns, Hand and Payoff, instead of rebuilding them from the model.
			ivjScrollPaneTable.setAutoCreateColumnsFromModel(false);
			ivjScrollPaneTable.setIntercellSpacing(new java.awt.Dimension(5, 1));
			ivjScrollPaneTable.setBounds(0, 0, 200, 200);
			ivjScrollPaneTable.addColumn(getHand());
			ivjScrollPaneTable.addColumn(getPayoff());
			// user code begin {1}
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			// user code begin {2}
			// user code end
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}
/**
 * Return the ScrollPaneTableDefaultTableColumnModel property value.
 * @return javax.swing.table.DefaultTableColumnModel
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.table.DefaultTableColumnModel getScrollPaneTableDefaultTableColumnModel() {
	javax.swing.table.DefaultTableColumnModel ivjScrollPaneTableDefaultTableColumnModel = null;
	try {
		ivjScrollPaneTableDefaultTableColumnModel = new javax.swing.table.DefaultTableColumnModel();
		ivjScrollPaneTableDefaultTableColumnModel.setColumnSelectionAllowed(true);
		// user code begin {1}
		// user code end
	} catch (java.lang.Throwable ivjExc) {
		// user code begin {2}
		// user code end
		handleException(ivjExc);
	}
	return ivjScrollPaneTableDefaultTableColumnModel;
}
/**
 * Return the StatusLine property value.
 * @return javax.swing.JLabel
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private javax.swing.JLabel getStatusLine() {
	if (ivjStatusLine == null) {
		try {
			ivjStatusLine = new javax.swing.JLabel();
			ivjStatusLine.setName("StatusLine");
			ivjStatusLine.setText("");
			ivjStatusLine.setBounds(33, 613, 451, 15);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStatusLine;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	System.out.println("Exception: "+exception);
	exception.printStackTrace(System.out);
	getStatusLine().setText(deferredStatus = "Error: applet logic error, check console");
}
/**
 * Initializes connections
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
private void initConnections() {
	// user code begin {1}
	// user code end
	getMachines().addItemListener(this);
	getDealButton().addActionListener(this);
	getManualDealButton().addActionListener(this);
	// This overrides the table's own background colour with the scroll pane's.
	connPtoP1SetTarget();
	// This overrides the colour set when the content pane was built, so the pane ends up with the
	// applet background set in init.
	connPtoP2SetTarget();
}
/**
 * Initializes the applet.
 */
/* WARNING: THIS METHOD WILL BE REGENERATED. */
public void init() {
	try {
		// user code begin {1}
		// user code end
		setName("PokerApplet");
		setBackground(new java.awt.Color(96, 213, 97));
		setSize(690, 700);
		setContentPane(getAppletContentPane());
		initConnections();
		// user code begin {2}
		pokerApplet_Init();
		// user code end
	} catch (java.lang.Throwable ivjExc) {
		// user code begin {3}
		// user code end
		handleException(ivjExc);
	}
}
public void itemStateChanged(java.awt.event.ItemEvent e) {
	if (e.getSource() == getMachines()) 
		connEtoC1(e);
};
public void machines_ItemStateChanged(java.awt.event.ItemEvent itemEvent)
{	Machine machine = (Machine)machines.get(ivjMachines.getSelectedItem());
	if (machine == null) return; //none selected: nothing to do
	// The table model is replaced on every machine selection, and the columns stay as set up in
	// getScrollPaneTable.
	ivjScrollPaneTable.setModel(machine.getPayoffTable());
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		java.awt.Frame frame;
		try {
			// The test frame class is optional. If it cannot be loaded or created, a plain Frame
			// is used.
			Class aFrameClass = Class.forName("com.ibm.uvm.abt.edit.TestFrame");
			frame = (java.awt.Frame) aFrameClass.newInstance();
		} catch (java.lang.Throwable ivjExc) {
			frame = new java.awt.Frame();
		}
		Class aCD = Class.forName("com.ralvotec.poker.applet.VideoPokerApplet");
		java.lang.ClassLoader cl = aCD.getClassLoader();
		VideoPokerApplet aVideoPokerApplet;
		aVideoPokerApplet = (VideoPokerApplet) java.beans.Beans.instantiate(cl, "com.ralvotec.poker.applet.VideoPokerApplet");
		frame.add("Center", aVideoPokerApplet);
		frame.setSize(aVideoPokerApplet.getSize());
		frame.setVisible(true);
		// user code begin {1}
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		// user code end
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JApplet");
		exception.printStackTrace(System.out);
	}
}
public void pokerApplet_Init() {
	// user code begin {1}
	try
	{	machines = new Machines(new InputStreamReader(getResourceAsStream("games.txt")));
	}
	catch (Exception e) 
	{	System.out.println("Exception error '"+e+"' reading game file");
		// On failure the combo box stays empty, the cardPanels entries stay null and the dealing
		// thread is never started.
		return;
	}
	//create items for games file
	getMachines().addItem("<select machine>");
	Enumeration e = machines.getKeys();
	while (e.hasMoreElements()) getMachines().addItem((String)e.nextElement());
	// The array order matches the panels' left-to-right positions, x = 10 + 136 * (n - 1), giving
	// 10, 146, 282, 418 and 554. The card index used in dealing and discarding follows that order.
	cardPanels[0] = getCardPanel1();
	cardPanels[1] = getCardPanel2();
    cardPanels[2] = getCardPanel3();
    cardPanels[3] = getCardPanel4();
    cardPanels[4] = getCardPanel5();
	// The dealing thread is started only after cardPanels is filled, since cards are handed to it
	// together with these panels.
	dealer.start(); //start the dealing thread
	//initialize all images
	CardPanel.getImages(this);
	// user code end
}
//this shows credits at a launch
public void showCredits()
{	String creditText = "      "+credits;
	// The credit count is padded to six characters by prefixing six spaces and keeping the last
	// six. For example, -35 shows as "   -35", and a value longer than six characters loses its
	// leading characters.
	getCreditLine().setText(
	("Credits:"+creditText.substring(creditText.length() - 6)));
	getStatusLine().setText(deferredStatus);
	// won is only set true after a paying draw, which needs a selected machine, so the machine
	// lookup here relies on that selection still being in place.
	if (won)
	{	Machine machine = (Machine)machines.get(getMachines().getSelectedItem());
		int index = machine.getLastPayoffIndex();
		// The row of the payoff table for the last paying hand is selected, which highlights that
		// line of the paytable. Column selection is allowed, so both columns are selected too.
		getScrollPaneTable().setRowSelectionInterval(index, index);
		getScrollPaneTable().setColumnSelectionInterval(0, 1);
	}
	else getScrollPaneTable().clearSelection();
}
}
