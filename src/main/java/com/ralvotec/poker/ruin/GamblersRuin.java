/*
 * Animates how a bankroll's distribution spreads as hands are played. The histogram starts with
 * all probability at the stake, and each convolve moves it by one hand. Each row shows the share
 * of sessions that are busted, within a dollar range, or retired, with dollars converted at 1.25
 * per hand through the 4/5 and 5/4 factors. init builds the controls and the first histogram. STEP
 * FOR advances on the event thread, while RUN starts a thread that steps until waitForStopped sets
 * stopped and sees runner cleared. step and paint are synchronized on the applet, and main wraps
 * the applet in a window.
 */
package com.ralvotec.poker.ruin;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * This program is intended to act as an applet for the web, but it also works
 * as a traditional Java application.
 */
public class GamblersRuin extends HistogramApplet implements Runnable,
		ActionListener, TextListener, ItemListener {
	private static final String COPYRIGHT = "Copyright 2001, 2002, 2003 by Alex Morgan";
	// Bust and retire colors (rgb).
	private static final float RBUST = 0.9f;
	private static final float GBUST = 0.4f;
	private static final float BBUST = 0.4f;
	private static final float RRET = 0.3f;
	private static final float GRET = 0.6f;
	private static final float BRET = 0.3f;
	private static final Font F = new Font("Helvetica", Font.PLAIN, 12);
	private static final Font Fbold = new Font("Helvetica", Font.BOLD, 12);
	private static final Color background = new Color(240, 240, 255);
	private Histogram H;
	/**
	 * The number of middle rows between busted and retired; it is first sized from the window
	 * height, then recomputed from betsPerBucket.
	 */
	private int buckets;
	/**
	 * Hands played since the histogram was last built; it drives the header counters and decides
	 * whether a game change rebuilds the histogram.
	 */
	private int iterations = 0;
	private FontMetrics metrics = null;
	/**
	 * Set by the event thread and read by the runner between hands; run clears runner itself when
	 * it exits.
	 */
	private boolean stopped = true;
	private Thread runner = null;
	private int topMargin;
	private int bottomMargin;
	private int leftMargin;
	/**
	 * The bar length for p = 1, recomputed in drawBar from the current width.
	 */
	private int barWidth = 0;
	private int barHeight;
	private int barDy;
	private int baseline;
	private String[] labels; // Labels for histogram buckets
	private int[] labelWidths; // Width of histogram labels
	private Color[] colors;
	private Panel buttons;
	private Panel gameSelect;
	private Choice game;
	private TextField winField;
	private TextField lossField;
	private TextField stepFor;
	/**
	 * The number of histogram cells between busting and retiring.
	 */
	private int numberOfBets = 0;
	/**
	 * The number of cells summed into one middle row; it is kept a multiple of 4 so that each row
	 * spans a whole number of dollars.
	 */
	private int betsPerBucket = 0;

	public void actionPerformed(ActionEvent e) {
		String arg = e.getActionCommand();
		System.out.println("action = " + arg);
		// Stops any running thread first, then plays the typed count on the event thread and
		// paints after each hand.
		if (arg.equals("STEP FOR")) {
			waitForStopped();
			step(Integer.parseInt(stepFor.getText()));
		}
		if (arg.equals("RUN")) {
			// RUN does nothing while runner is set.
			if (runner == null) {
				runner = new Thread(this);
				// Runs one priority level below the thread that pressed RUN.
				runner.setPriority(Thread.currentThread().getPriority() - 1);
				// Cleared before the start, so a STOP that comes before run begins still stops it.
				stopped = false;

				runner.start();
			}
		}
		if (arg.equals("STOP")) {
			waitForStopped();
		}
		if (arg.equals("RESET")) {
			reset();
		}
	}

	/**
	 * Any keystroke in the stake or retire field stops the run and rebuilds the histogram from the
	 * new amounts.
	 */
	public void textValueChanged(TextEvent e) {
		reset();
	}

	public void itemStateChanged(ItemEvent e) {
		waitForStopped();
		P = loadProbs(game.getSelectedItem());
		// Once hands have been played, the current distribution is kept and later hands continue
		// from it under the new game; before that, the histogram is rebuilt too.
		if (iterations == 0) {
			loadHistogram();
			repaint();
		}
	}

	/**
	 * Stops the runner before the histogram is replaced, so the runner cannot keep stepping the
	 * old one.
	 */
	private void reset() {
		waitForStopped();
		loadHistogram();
		P = loadProbs(game.getSelectedItem());
		repaint();
	}

	/**
	 * Signed dollar text: -5 gives "-$5", 0 gives "$0" and 5 gives "+$5".
	 */
	private String dollarAmount(int amount) {
		String t;
		if (amount < 0) {
			t = "-$" + (-amount);
		} else if (amount == 0) {
			t = "$0";
		} else {
			t = "+$" + amount;
		}
		return t;
	}

	/**
	 * Draws one row in four steps. It draws a bar whose length is the fraction p of barWidth,
	 * paints background over the rest of the row to erase a longer earlier bar, writes the
	 * percentage after the bar, and adds the dollar amount when with is positive. barWidth is the
	 * applet width less the label margin and room for "9999%".
	 */
	private void drawBar(Graphics g, Color c, int y, double p, int with) {
		int w = (int) (barWidth * p);
		int lm = leftMargin + 6;
		barWidth = getSize().width - metrics.stringWidth("9999%") - leftMargin
				- 4;
		if (w > 0) {
			g.setColor(c);
			g.fill3DRect(lm, y, w, barHeight, true);
			g.setColor(Color.black);
		}
		g.setColor(background);
		g.fillRect(w + lm, y, getSize().width - w - leftMargin, barDy);
		g.setColor(Color.black);
		String t = formatPercent(p);
		g.drawString(t, w + 4 + lm, y + baseline);
		if (with > 0) {
			g.drawString(" with " + dollarAmount(with), w + 4 + lm
					+ metrics.stringWidth(t), y + baseline);
		}
	}

	/**
	 * Draws a bold label and then its plain value. It first blanks 5/4 of the value's width so
	 * that a shorter new value covers an older, longer one, because step paints without clearing.
	 */
	private void drawLabelAndAmount(Graphics g, int x, int y, String label,
			String amount) {
		g.setColor(Color.black);
		g.setFont(Fbold);
		g.drawString(label, x, y + baseline);
		x += g.getFontMetrics(Fbold).stringWidth(label);
		g.setColor(background);
		g.fillRect(x, y, 5 * metrics.stringWidth(amount) / 4, barDy);
		g.setFont(F);
		g.setColor(Color.black);
		g.drawString(amount, x, y + baseline);
	}

	/**
	 * Examples: 0.25 gives "25%", 0.0625 gives "6.2%" (cut, not rounded), 0.00390625 gives "0.39%"
	 * and 1 gives "100%"; non-zero values under 0.0001 give "<0.01%".
	 */
	static String formatPercent(double n) {
		n *= 100;
		if (n > 0 && n < 0.01) {
			return "<0.01%";
		}
		String r = n + "";
		int i = r.indexOf('.');
		if (i < 0) {
			return r + "%";
		}
		// Below 1%, the text keeps "0." and two digits.
		if (r.startsWith("0.")) {
			return r.substring(0, Math.min(4, r.length())) + "%";
		}
		// Two or more integer digits keep no decimals, and a single digit keeps one.
		if (i>1) {
			return r.substring(0,i)+"%";
		}
		return r.substring(0,i+2)+"%";
	}

	/**
	 * Counts each hand as six seconds: hours are hands / 600 and minutes are (hands % 600) / 10,
	 * so 1234 hands gives "2:03".
	 */
	private String formatTime(int i) {
		String r = (i / 600) + ":";
		i = i % 600;
		i /= 10;
		if (i < 10) {
			r += "0" + i;
		} else {
			r += i;
		}
		return r;
	}

	public void init() {
		super.init();
		// The font metrics come from the live Graphics; the row sizes below and loadHistogram
		// depend on them.
		Graphics g = getGraphics();
		metrics = g.getFontMetrics(F);
		setFont(Fbold);

		setLayout(new BorderLayout());
		gameSelect = new Panel();
		gameSelect.setLayout(new FlowLayout());
		gameSelect.add(new Label("Stake: $ "));
		gameSelect.add(lossField = new TextField("100", 5));
		lossField.addTextListener(this);
		gameSelect.add(new Label(" retire with $ "));
		gameSelect.add(winField = new TextField("200", 5));
		winField.addTextListener(this);
		gameSelect.setBackground(background);
		game = new Choice();
		for (int i = 0; i < prompts.length; ++i) {
			game.addItem(prompts[i]);
		}
		game.addItemListener(this);
		gameSelect.add(new Label(" game:"));
		gameSelect.add(game);
		add("North", gameSelect);
		buttons = new Panel();
		buttons.setLayout(new FlowLayout());
		Button b;
		buttons.add(b = new Button("STEP FOR"));
		b.addActionListener(this);
		buttons.add(stepFor = new TextField("1", 5));
		buttons.add(new Label(" hand(s) "));
		buttons.add(b = new Button("RUN"));
		b.addActionListener(this);
		buttons.add(b = new Button("STOP"));
		b.addActionListener(this);
		buttons.add(b = new Button("RESET"));
		b.addActionListener(this);
		buttons.setBackground(background);
		add("South", buttons);
		setBackground(background);
		barDy = metrics.getHeight();
		barHeight = metrics.getAscent() + metrics.getDescent();
		baseline = metrics.getAscent();
		// The header and button heights come from the panels' preferred sizes and are reserved
		// above and below the rows.
		topMargin = gameSelect.getLayout().preferredLayoutSize(gameSelect).height;
		bottomMargin = buttons.getLayout().preferredLayoutSize(buttons).height;
		// The histogram is loaded after the margins and row height above, because loadHistogram
		// uses them.
		loadHistogram();
		P = loadProbs(game.getSelectedItem());
	}

	/**
	 * A linear blend from the bust colour at p = 0 to the retire colour at p = 1.
	 */
	private Color interpolateColor(float p) {
		float pm1 = (1 - p);
		return new Color(pm1 * RBUST + p * RRET, pm1 * GBUST + p * GRET, pm1
				* BBUST + p * BRET);
	}

	/**
	 * Example: a stake of 100, retirement at 200 and room for 20 rows give 4*300/5 - 1 = 239 cells
	 * and ceil(239/20) = 12 cells per row, which is already a multiple of 4. That makes 20 rows of
	 * $15 each, with the start at cell 80.
	 */
	private void loadHistogram() {
		int win = processText(winField);
		int loss = processText(lossField);
		// Three rows are held back for the header, busted and retired lines.
		buckets = (getSize().height - bottomMargin - topMargin) / barDy - 3;
		numberOfBets = 4 * (win + loss) / 5 - 1;
		betsPerBucket = (numberOfBets + buckets - 1) / buckets;
		// Rounded up to a multiple of 4 so that 5*betsPerBucket/4 is a whole number of dollars.
		betsPerBucket = 4 * ((betsPerBucket + 3) / 4);
		H = new Histogram(numberOfBets);
		iterations = 0;
		H.setBet(4 * loss / 5);
		// Recomputed after the rounding so that no trailing row is left empty.
		buckets = (numberOfBets + betsPerBucket - 1) / betsPerBucket;
		int amount = -loss;
		int dollarsPerBucket = 5 * betsPerBucket / 4;
		leftMargin = 0;
		labels = new String[buckets + 2];
		FontMetrics Fm = getGraphics().getFontMetrics(Fbold);
		labelWidths = new int[buckets + 2];
		colors = new Color[buckets + 2];
		labels[0] = "busted ("+ dollarAmount(amount)+")";
		for (int i=1;i<=buckets;++i) {
			int nextamount = amount+dollarsPerBucket;
			// The last row's upper end is capped at the retire amount, so that row can cover fewer
			// dollars than the others.
			if (nextamount>=win) {
				nextamount = win;
			}
			labels[i] = dollarAmount(amount)+" to "+dollarAmount(nextamount);
			amount = nextamount;
		}
		labels[buckets+1] = "retired ("+ dollarAmount(amount)+")";
		for (int i = 0; i < buckets + 2; ++i) {
			labelWidths[i] = Fm.stringWidth(labels[i]);
			if (labelWidths[i] > leftMargin) {
				leftMargin = labelWidths[i];
			}
			// The colours are spread evenly over all buckets + 2 rows, busted first and retired
			// last.
			colors[i] = interpolateColor(((float) i) / (buckets + 1));
		}
		repaint();
	}

	// Synchronized with step, so a repaint never reads the histogram while it is convolved.
	public synchronized void paint(Graphics g) {
		int W = getSize().width;
		g.setFont(Fbold);
		int y = topMargin + barDy;
		g.setColor(Color.black);
		// Labels are right-aligned against leftMargin, and only the busted and retired labels take
		// their row colour.
		for (int i = 0; i < buckets + 2; ++i) {
			if (i==0) {
				g.setColor(colors[0]);
			} else if (i==buckets+1) {
				g.setColor(colors[i]);
			} else {
				g.setColor(Color.black);
			}
			g.drawString(labels[i], leftMargin - labelWidths[i], y + baseline);
			y += barDy;
		}
		y = topMargin;
		drawLabelAndAmount(g, (int) (0.15 * W), y, "Hand number = ", iterations
				+ "");
		// Dollars wagered are hands times 1.25, computed in integers as *5/4.
		drawLabelAndAmount(g, (int) (0.45 * W), y, "Dollars = ", dollarAmount(iterations*5/4));
		drawLabelAndAmount(g, 2 * W / 3, y, "Elapsed hh:mm = ",
				formatTime(iterations));
		y += barDy;
		drawBar(g, colors[0], y, H.getBusted(), 0);
		for (int i = 0; i < buckets; ++i) {
			double t = 0;
			int base = i*betsPerBucket;
			// A full row sums betsPerBucket consecutive cells; the final row sums only the cells
			// left before numberOfBets.
			if (base+betsPerBucket <= numberOfBets) {
				for (int j = 0; j < betsPerBucket; ++j) {
					t += H.betAt(base + j);
				}	
			} else {
				// Fractional final bucket
				for (int j = 0; j < numberOfBets-base; ++j) {
					t += H.betAt(base + j);
				}
			}
			y += barDy;
			drawBar(g, colors[i + 1], y, t, 0);
		}
		// The retired row also shows the average payout: the average retirement times 1.25, less
		// the stake, rounded with + 0.5.
		drawBar(g, colors[buckets + 1], y + barDy, H.getRetired(), (int) (H
				.getAverageRetirement()
				* 1.25
				- processText(lossField) + 0.5));
	}


	/**
	 * Reads a dollar field as a non-negative multiple of 5, rounded to the nearest: 102 gives 100,
	 * 103 gives 105 and -103 gives 105. Text that doesn't parse takes the focus back and yields
	 * 100.
	 */
	private int processText(TextField t) {
		int r;
		try {
			r = Integer.parseInt(t.getText());
		} catch (Exception e) {
			t.requestFocus();
			return 100; // Good default
		}
		if (r < 0) {
			r = -r;
		}
		return 5 * ((r + 2) / 5);
	}

	/**
	 * Plays one hand and then pauses 10 ms, until stopped is set; stopped is checked only between
	 * hands. Clearing runner at the end is what waitForStopped waits for.
	 */
	public void run() {
		while (!stopped) {
			step();
			try {
				Thread.sleep(10);
			} catch (Exception e) {
			}
		}
		runner = null;
		System.out.println("Histogram = " + H);
	}

	/**
	 * Paints straight through getGraphics instead of calling repaint, so every hand is drawn
	 * before the next one starts.
	 */
	private synchronized void step() {
		H.convolve(P);
		iterations++;
		Graphics g = getGraphics();
		paint(g);
		g.dispose();
	}

	private void step(int number) {
		// A zero or negative count plays nothing.
		while (number-->0) {
			step();
		}
	}

	private void waitForStopped() {
		// Polls every 100 ms until run clears runner, and returns at once when no thread is
		// running.
		stopped = true;
		while (runner != null) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}
	}

	public static void main(String[] args) {
		// Frame takes the height first, giving a window 600 wide by 320 high.
		new Frame(new GamblersRuin(), 320, 600);
	}

	public static class Frame extends java.awt.Frame {

		/**
		 * The frame is shown before init because init reads font metrics through getGraphics;
		 * closing the window ends the process.
		 */
		Frame(Applet a, int h, int w) {
			setTitle("Gambler's Ruin");
			setSize(w, h);
			add("Center", a);
			show();
			a.init();
			a.start();
			validate();
			addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
		}
	}
}
