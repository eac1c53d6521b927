/*
 * Judges how unusual a poker session's final result is by spreading a starting stake over a number
 * of hands and comparing the finish with the resulting distribution. It runs either from the
 * command line through main or as an applet through init and the listeners. Both paths convert
 * dollar amounts to hands with nHands, build the distribution in run, and report the share of
 * sessions doing as badly, the average, the deviation and a standard score. The static perHand is
 * shared state: the applet overwrites it on each RUN, so every conversion after that uses the
 * chosen denomination.
 */
package com.ralvotec.poker.ruin;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.FileReader;

public class Expectation extends HistogramApplet implements ActionListener,
		TextListener, ItemListener {

	/**
	 * Static and mutable: nHands, main's max and every dollar figure on the status lines read
	 * whatever value actionPerformed last stored here.
	 */
	private static double perHand = 1.25; // Dollars per hand: five coins of the denomination.
	private static final Font F = new Font("Helvetica", Font.PLAIN, 12);
	private static final Font Fbold = new Font("Helvetica", Font.BOLD, 12);
	private static final Color background = new Color(240, 255, 240);

	private CheckboxGroup denomination; // Applet mode
	private Checkbox nickel;
	private Checkbox quarter;
	private Checkbox fifty;
	private Checkbox dollar;
	private Panel checkBoxes;
	private TextField lossField; // Applet mode
	private TextField winField; // Applet mode
	private Choice game; // Applet mode
	private Panel stakePanel; // Applet mode
	private TextField playField;
	private TextField resultField;
	private Panel resultPanel;
	private Label statusLine1;
	private Label statusLine2;
	private Panel statusPanel;

	public static void main(String[] args) throws Exception {
		// Exactly five arguments are needed; any other count, or a first argument of "?", only
		// prints the usage line.
		if (args.length != 5 || args[0].equals("?")) {
			System.out.println("Format:");
			System.out
					.println("   Expectation logfile run$ finish$ min$ max$");
			return;
		}
		Probs P = new Probs(new FileReader(args[0]));
		// Only the applet changes perHand, so main always converts at 1.25; for example a $100
		// amount gives (int)(80 + 0.5) = 80 hands.
		int steps = nHands(Double.parseDouble(args[1]));
		int finish = nHands(Double.parseDouble(args[2]));
		int min = nHands(Double.parseDouble(args[3]));
		// The minimum is kept negative so that run receives it as a bound below zero, whatever
		// sign was typed.
		if (min > 0) {
			min = -min;
		}
		// This truncates instead of rounding through nHands, so $200.9 gives 160 hands here where
		// nHands would give 161.
		int max = (int) (Double.parseDouble(args[4]) / perHand);
		Histogram H = run(P, steps, min, max);
		// Because min is negative, finish - min counts the finish in hands above busting; for
		// example a stake of 80 hands and a finish of 20 hands gives 100.
		System.out.println(GamblersRuin.formatPercent(H.worseThan(finish - min))
				+ " would have done the same or worse than that.");
		System.out.println("Average = " + H.average() + " deviation = "
				+ H.standardDeviation());
		// The average is shifted by min to the same origin as finish before the difference is
		// divided by the deviation.
		System.out.println("   standard result = "
				+ ((finish - (H.average() + min)) / H.standardDeviation()));
	}

	/**
	 * Applies one convolve per hand. For example, a stake of 80 hands and a retirement at 160
	 * hands give 160 + 80 - 1 = 239 cells, with the start at cell 79.
	 */
	private static Histogram run(Probs P, int steps, int min, int max) {
		// Index i holds i+1 hands, so the start at -min-1 holds the stake and retiring at max-min-1
		// means max hands won. Steps of zero or less leave the start unchanged.
		Histogram H = new Histogram(max - min - 1);
		H.setBet(-min - 1);
		while (--steps >= 0) {
			H.convolve(P);
		}
		return H;
	}

	// ----------- Below here Applet mode ---------------
	public void init() {
		super.init();
		getGraphics(); // Make sure that the graphics is bound.
		setFont(Fbold);
		setBackground(background);
		// Four grid rows, top to bottom: coin choice; stake, retire and game; play, result and
		// RUN; and two status lines.
		setLayout(new GridLayout(4, 1));
		
		checkBoxes = new Panel();
		checkBoxes.setLayout(new FlowLayout());
		denomination = new CheckboxGroup();
		// One CheckboxGroup makes the four boxes exclusive, and actionPerformed parses each label
		// as the coin value, so the labels must stay plain numbers.
		nickel = new Checkbox(".05", denomination, false);
		nickel.addItemListener(this);
		checkBoxes.add(nickel);
		// Quarter starts selected, which matches the initial 1.25 in perHand.
		quarter = new Checkbox(".25", denomination, true);
		quarter.addItemListener(this);
		checkBoxes.add(quarter);
		fifty = new Checkbox(".50", denomination, false);
		fifty.addItemListener(this);
		checkBoxes.add(fifty);		
		dollar = new Checkbox("1.00", denomination, false);
		dollar.addItemListener(this);
		checkBoxes.add(dollar);
		add(checkBoxes);

		stakePanel = new Panel();
		stakePanel.setLayout(new FlowLayout());
		stakePanel.add(new Label("Stake: $ "));
		stakePanel.add(lossField = new TextField("100", 5));
		lossField.addTextListener(this);
		stakePanel.add(new Label(" retire with $ "));
		stakePanel.add(winField = new TextField("200", 5));
		winField.addTextListener(this);
		stakePanel.add(new Label(" game:"));
		game = new Choice();

		// Game names come from the parameters prompt1, prompt2 and so on, and stop at the first
		// missing number, so a gap hides every later prompt.
		int i = 1;
		for (;;) {
			String t = getParameter("prompt" + i);
			if (t == null) {
				break;
			}
			game.addItem(t);
			++i;
		}
		// i is still 1 only when prompt1 is absent, which leaves the choice empty.
		if (i == 1) {
			System.err.println("no 'promptN' parameters");
		}
		game.select(0);
		game.addItemListener(this);
		stakePanel.add(game);
		add(stakePanel);
		
		resultPanel = new Panel();
		resultPanel.setLayout(new FlowLayout());
		resultPanel.add(new Label(" total play $ "));
		resultPanel.add(playField = new TextField("", 5));
		resultPanel.add(new Label(" final result $ "));
		resultPanel.add(resultField = new TextField("", 5));
		Button b;
		resultPanel.add(b = new Button("RUN"));
		b.addActionListener(this);
		add(resultPanel);

		statusPanel = new Panel();
		statusPanel.setLayout(new GridLayout(2, 1));
		statusPanel.add(statusLine1 = new Label("                                                              "));
		statusPanel.add(statusLine2 = new Label("                                                              "));
		add(statusPanel);
	}

	public void actionPerformed(ActionEvent e) {
		clearStatus();
		// perHand must be set before the nHands calls below; for example ".50" gives 2.5 dollars
		// per hand, and moving this line later would convert with the previous coin.
		Checkbox box = denomination.getCurrent();
		perHand = 5 * Double.parseDouble(box.getLabel());
		
		int min;
		int max;
		int steps;
		int finish;
		Probs P;
		// All the parsing and the probability load share one try, so a bad field or a failed load
		// shows the exception text and nothing is run.
		try {
			min = nHands(Double.parseDouble(lossField.getText()));
			// Only the stake's sign is normalized; it is held positive here and negated when it is
			// passed to run.
			if (min < 0) {
				min = -min;
			}
			max = nHands(Double.parseDouble(winField.getText()));
			steps = nHands(Double.parseDouble(playField.getText()));
			finish = nHands(Double.parseDouble(resultField.getText()));
			P = loadProbs(game.getSelectedItem());
		} catch (Exception excp) {
			statusLine1.setText("Error: " + excp);
			return;
		}
		Histogram H = run(P, steps, -min, max);
		// finish + min counts the finish from busting, which matches main's finish - min with its
		// negative min.
		statusLine1
				.setText("Probability of this or worse: "
						+ GamblersRuin
								.formatPercent(H.worseThan(finish + min)));
		// The average is moved back by the stake and converted to dollars; the bracketed figure is
		// the standard score with two decimals.
		statusLine2.setText("  Average = $"
				+ formatDouble((H.average() - min) * perHand, 1)
				+ " deviation = $"
				+ formatDouble(H.standardDeviation() * perHand, 1)
				+ " ("
				+ formatDouble(((finish - (H.average() - min)) / H
						.standardDeviation()),2)
				+ ")");
	}
	/**
	 * Called before each run and on every edit or selection change, so no result stays on screen
	 * after its inputs change.
	 */
	private void clearStatus() {
		statusLine1.setText("");
		statusLine2.setText("");
	}
	/**
	 * Cuts the decimal text instead of rounding it: 12.3456 with one decimal gives "12.3", and
	 * 12.0 with two decimals stays "12.0" because the length limits the cut.
	 */
	private String formatDouble(double d, int decimal) {
		String r = d + "";
		return r.substring(0, Math.min(r.length(), 1 + decimal + r.indexOf('.')));
	}

	/**
	 * @param d
	 *            number of dollars
	 * @return number of hands (bets)
	 */
	private static int nHands(double d) {
		// Rounds half up for non-negative amounts: $101 at 1.25 gives 80.8 + 0.5, which is 81
		// hands.
		return (int) (d / perHand + 0.5);
	}

	/**
	 * Any edit to a field, or a change of coin or game, clears the old result.
	 */
	public void textValueChanged(TextEvent arg0) {
		clearStatus();
	}

	public void itemStateChanged(ItemEvent arg0) {
		clearStatus();
	}
}
