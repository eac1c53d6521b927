/*
 * Reads a video-poker discard strategy as an ordered list of text rules, compiles each rule into a
 * Pattern chain, and picks a hand's discard from the first rule that matches. setMasks turns the
 * hand into bitmasks of card positions per rank, per suit and per letter. Patterns read these
 * masks, and the shared ret, lo, hi and suit fields, through their Rules reference. bestDiscard
 * keeps the cards whose bits the match left in ret, and leaves ruleNo on the matching rule so that
 * getLastRule can name it. main scores the rules against a precomputed Strategy or a single hand,
 * and records each wrong rule paired with the rule that would have been right.
 */
package com.ralvotec.poker.strategy;

import com.ralvotec.poker.Card;
import com.ralvotec.poker.HandWithDiscard;
import com.ralvotec.poker.Machine;
import com.ralvotec.poker.Machines;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Rules {
    private static final String COPYRIGHT = "Copyright 2001, 2002 by Example Author";

    /**
     * Compiled Pattern for each rule line, in file order. ruleStrings holds the source text at the
     * same index, so ruleNo indexes both lists.
     */
    private Vector rules = new Vector();

    private Vector ruleStrings = new Vector();

    private int ruleNo;

    private boolean verbose = false;

    /**
     * A letter's index is also the rank bit it starts with, so bit 0 is A and bit 13 is w. Letter
     * definitions append new letters to the end.
     */
    private String letters = "AKQJT98765432w";

    /**
     * Rank-set bitmask for each letter, indexed like letters; the array has room for 36 letters.
     */
    private int table [] = new int[36];

    /**
     * One RuleMistake per pair of wrong rule and right rule, keyed by getMistake.
     */
    private Dictionary mistakes = new Hashtable();

    /**
     * Per-evaluation state shared with the patterns: ret gathers the positions to keep, and
     * setMasks rebuilds the masks for each hand.
     */
    byte ret, rankMask[], suitMask[], charMask[];

    /**
     * Straight window set by StraightPattern, where lo < hi means the window is already fixed,
     * plus a suit slot. bestDiscard resets these to 0, 0 and -1 before each rule.
     */
    int lo, hi, suit;

    protected Rules() {}

    private Rules(Reader reader) throws IOException, PatternSyntaxException {
        try (BufferedReader in = new BufferedReader(reader)) {
            int i, j;
            // Each base letter starts as the set holding only its own rank.
            for (i = 0; i < letters.length(); i++) {
                table[i] = 1 << i;
            }

            for (;;) {
                String line = in.readLine();
                if (line == null)
                    return;
                StringTokenizer t = new StringTokenizer(line);
                if (!t.hasMoreTokens())
                    continue;
                // Only the first whitespace-separated token of a line counts, and tokens starting
                // with '*' are skipped as comments.
                line = t.nextToken();
                if (line.startsWith("*"))
                    continue;
                // "X=..." defines letter X as the union of the letters that follow
                if (line.length() > 2 && line.charAt(1) == '=') {
                    // Redefining an existing letter adds to its set. A new letter is appended and
                    // starts empty. Each letter on the right must already be defined, so 'H=AKQ'
                    // gives H the bits of A, K and Q.
                    int index = letters.indexOf(line.charAt(0));
                    if (index < 0) {
                        index = letters.length();
                        letters += line.charAt(0);
                    }
                    for (i = 2; i < line.length(); i++) {
                        j = letters.indexOf(line.charAt(i));
                        if (j < 0) {
                            throw new PatternSyntaxException("undefined letter '"
                                    + line.charAt(i) + "'");
                        }
                        table[index] |= table[j];
                    }
                    continue;
                }
                // Text and compiled pattern are added together so the two lists stay aligned.
                ruleStrings.addElement(line);
                rules.addElement(compile(line));
            }
        }
    }

    public Rules(String filename) throws IOException, FileNotFoundException,
            PatternSyntaxException {
        this(new FileReader(filename));
    }

    /**
     * Rules are tried in file order, so an earlier rule shadows later ones. The matching rule's
     * discard removes every position whose bit is clear in ret.
     */
    protected void bestDiscard(HandWithDiscard hand) throws Exception {
        setMasks(hand);
        ruleNo = 0;
        Enumeration i = rules.elements();
        while (i.hasMoreElements()) {
            Pattern pattern = (Pattern) i.nextElement();
            if (verbose) {
                System.out.println("rule = " + getLastRule());
            }
            // Shared state is reset so that nothing left by a failed rule leaks into the next one.
            ret = 0;
            lo = 0;
            hi = 0;
            suit = -1;

            if (pattern.matches(Pattern.START_MASK)) {
                for (int j = 0; j < 5; j++) {
                    if ((ret & (1 << j)) == 0)
                        hand.discardCard(j);
                }
                return;
            }
            // ruleNo only advances on failure, so after a match getLastRule names the rule that
            // was used.
            ruleNo++;
        }
        throw new Exception("No rule, not even '#', matched");
    }

    /**
     * hand must already hold the discard to compare against. Each matching rule is tried on a
     * fresh clone, and the first whose discard equals hand is returned, or null if none agrees.
     * This moves ruleNo.
     */
    private String firstMatch(HandWithDiscard hand) throws Exception {
		HandWithDiscard hand2 = (HandWithDiscard) hand.clone();
        setMasks(hand2);
        ruleNo = 0;
        Enumeration i = rules.elements();
        while (i.hasMoreElements()) {
            Pattern pattern = (Pattern) i.nextElement();
            ret = 0;
            lo = 0;
            hi = 0;
            suit = -1;

            if (pattern.matches(Pattern.START_MASK)) {
                for (int j = 0; j < 5; j++) {
                    if ((ret & (1 << j)) == 0)
                        hand2.discardCard(j);
                }
				if (hand2.equals(hand))
				    return getLastRule();
				hand2 = (HandWithDiscard) hand.clone();
            }
            ruleNo++;
        }
		return null;
    }

    /**
     * The first character picks the Pattern subclass. That pattern's compile parses its own part
     * and calls back here for the rest, and an empty string yields null, which ends the chain.
     */
    public Pattern compile(String rule) throws PatternSyntaxException {
        Pattern r = null;
        if (rule.length() > 0) {
            switch (rule.charAt(0)) {
            case '#':
                r = new DrawFivePattern(this);
                break;
            case '(':
                r = new DupPattern(this);
                break;
            case '=':
                r = new ImpliesPattern(this);
                break;
            case '[':
                r = new StraightPattern(this);
                break;
            case '{':
                r = new FlushPattern(this);
                break;
            case '~':
                r = new NotPattern(this);
                break;
            default:
                r = new LetterPattern(this);
                break;
            }
            r.compile(rule);
        }
        return r;
    }

    public int getIndex(char c) throws PatternSyntaxException {
        int r = letters.indexOf(c);
        if (r < 0)
            throw new PatternSyntaxException("Unknown pattern character '" + c
                    + "'");
        return r;
    }

    protected String getLastRule() {
        return (String) ruleStrings.elementAt(ruleNo);
    }

    /**
     * With a strategy file, every stored hand is run through the rules and compared with its
     * optimal return. With a bracketed hand, that one hand is compared with the machine's best
     * discard, using games.txt from the working directory.
     */
    public static void main(String args[]) throws Exception {
        Strategy strategy = null;
        Rules rules;
        Machine machine;
        HandWithDiscard hand = null;
        if (args.length < 2 || args[0].equals("?")) {
            System.out.println("Arguments:");
            System.out.println("   strategy-file rules-file  OR");
            System.out.println("   [ hand ] rules-file \"machine name\"");
            return;
        }
        if (args[0].startsWith("[")) {
            if (!args[0].endsWith("]"))
                throw new Exception("unmatched [] in hand");
            hand = new HandWithDiscard(args[0]);
        } else {
            strategy = Strategy.load(args[0]);
        }
        // A rules file whose name ends in .log is read by LogRules.
        if (args[1].endsWith(".log"))
            rules = new LogRules(args[1]);
        else
            rules = new Rules(args[1]);

        if (hand == null) {
            machine = strategy.getMachine();
            double error = 0;
            double bestRet;
            int count = 0;
            int lastCount = 0;
            Enumeration i = strategy.getHands();
            while (i.hasMoreElements()) {
                RegisteredHand reg = (RegisteredHand) i.nextElement();
                // count is weighted by each hand's multiplicity, so error / count is an average
                // over all dealt hands.
                count += reg.getCount();
                hand = reg.getHand();
                HandWithDiscard best = (HandWithDiscard) hand.clone();
                rules.bestDiscard(best);
				bestRet = machine.getReturn(best);
                if (count - lastCount >= 300000) {
                     System.out.println("Progress. " + count + " hands.");
                     lastCount = count;
                }
                // The stored return is the optimum, so an equal return means the rule was right
                // and a higher one is reported as an exception.
                if (bestRet >= reg.getReturn()) {
                    if (bestRet > reg.getReturn())
                        throw new Exception(
                                "Newly calculated return better than strategy");
                    continue;
                }
                double thisError = reg.getReturn() - bestRet;
                error += thisError * reg.getCount();
                System.out.println("Best = " + hand + ", rule picked = "
                        + best);
                System.out.println("Rule = " + rules.getLastRule()
                        + ", error = " + percent(thisError * reg.getCount())
                        + ", accumulated error = " + percent(error / count));
                // Arguments are evaluated left to right, so getLastRule reads the failing rule
                // before firstMatch moves ruleNo. A null result from firstMatch becomes the text
                // null in the key.
                RuleMistake mistake = rules.getMistake(rules.getLastRule(), 
                        rules.firstMatch(hand)
                        );
                mistake.addError(thisError, reg.getCount());
            }
            System.out.println("Total accumulated error = "
                    + percent(error / count));
			rules.dumpMistakes(count);
            return;
        }
        rules.setVerbose(true);
        Machines machines = new Machines(new FileReader("games.txt"));
        machine = (Machine) machines.get(args[2]);
        if (machine == null)
            throw new Exception("Unknown machine \"" + args[2] + "\"");

        HandWithDiscard best = (HandWithDiscard) hand.clone();
        rules.bestDiscard(best);
        HandWithDiscard best2 = machine.bestDiscard(hand);
        if (machine.getReturn(best) < machine.getReturn(best2)) {
            System.out.println("Best = " + best2 + ", rule picked = " + best);
            System.out.println("Rule = " + rules.getLastRule());
        } else {
            System.out.println("Rule = " + rules.getLastRule() + " is correct.");
            System.out.println("  Return = " + 100 * machine.getReturn(best)
                    + "% hand = " + best);
        }
    }

    /**
     * Rank bits 0 to 13 are copied into charMask, so 'w' (bit 13) matches the joker, which sits in
     * the wild slot of rankMask and in no suit.
     */
    private void setMasks(HandWithDiscard hand) {
        ret = 0;
        rankMask = new byte[14];
        suitMask = new byte[4];
        charMask = new byte[letters.length()];
        int i, j;
        Card[] cards = hand.getCards();
        for (i = 0; i < cards.length; i++) {
            // Bit i stands for card position i, the same bits that ret uses.
            byte mask = (byte) (1 << i);
            if (cards[i].rank() == Card.JOKER) {
                rankMask[Card.WILD_RANK] |= mask;
                continue;
            }
            rankMask[cards[i].rank()] |= mask;
            suitMask[cards[i].suit()] |= mask;
        }
        // charMask[i] is the set of positions whose rank belongs to letter i; for a letter defined
        // as AK, it ORs rankMask[0] and rankMask[1].
        for (i = 0; i < charMask.length; i++) {
            for (j = 0; j < 14; j++) {
                if ((table[i] & (1 << j)) != 0)
                    charMask[i] |= rankMask[j];
            }
        }
    }

    /**
     * Creates the RuleMistake for a pair on first use, so errors for the same pair add up.
     */
    private RuleMistake getMistake(String badRule, String goodRule) {
        String key = badRule + " X " + goodRule;
        RuleMistake r = (RuleMistake) mistakes.get(key);
        if (r == null) {
            r = new RuleMistake(badRule, goodRule);
            mistakes.put(key, r);
        }
        return r;
    }

    private void dumpMistakes(int denom) {
        Enumeration i = mistakes.elements();
        while (i.hasMoreElements()) {
            RuleMistake mistake = (RuleMistake) i.nextElement();
            System.out.println(mistake.toString(denom));
        }
    }

    /**
     * Formats a fraction as a percentage with three truncated decimals. 0.0123456 gives t = 1234
     * and "1.234%", and 0.00042 gives t = 42, padded through 1042 to "0.042%".
     */
    public static String percent(double v) {
        v *= 100000;
        int t = (int) v;
        String r;
        if (t < 1000) {
            r = "0." + ("" + (1000 + t)).substring(1);
        } else {
            r = "" + (t / 1000) + "." + ("" + (1000 + t % 1000)).substring(1);
        }
        return r + '%';
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }
}
