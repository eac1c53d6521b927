/*
 * Computes and stores, for one machine, the best discard and its return for each distinct
 * five-card deal. Deals that differ only by a permutation of suits count as one hand, weighted by
 * how many real deals it stands for. calculateStrategy walks the canonical hands in a fixed order,
 * so a partial strategy reloaded from its file resumes by skipping as many hands as are already
 * stored, and it checkpoints to the file as it goes. The file holds the machine, the weighted
 * count and the hand list as text lines, written by writeObject and read by readObject in the same
 * order.
 */
package com.ralvotec.poker.strategy;

import com.ralvotec.poker.Card;
import com.ralvotec.poker.HandWithDiscard;
import com.ralvotec.poker.Machine;
import com.ralvotec.poker.Machines;
import com.ralvotec.poker.applet.VideoPokerApplet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class Strategy implements Serializable {

    private static final String COPYRIGHT = "Copyright 2001, 2002 by Example Author";

    public static final long serialVersionUID = 5695552526400215513L;

    /**
     * Weighted hand count between checkpoint writes.
     */
    private static final int checkPointInterval = 300000;

    private Machine machine;

    /**
     * RegisteredHand entries in enumeration order; calculateStrategy resumes from their number.
     */
    private Vector hands;

    /**
     * Sum of the handCount weights of the stored hands, not the number of entries.
     */
    private int count;

    /**
     * Tallies of joker-hand weights by suit pattern. They are static, so they are not written to
     * the file and only cover hands computed in this process.
     */
    private static int J4cnt, J22cnt, J211cnt, J1111cnt;

    public Strategy() {
    }

    public Strategy(Machine machine, File file) throws Exception {
        this.machine = machine;
        calculateStrategy(file);
    }

    // Enumerates one representative per class of suit-equivalent hands,
    // resuming after the hands already stored.
    private double calculateStrategy(File file) throws Exception {
        int i0, i1, i2, i3, i4;
        int n3, n4;
        int iterations = 0;
        double r = 0;
        Card cards[] = new Card[5];
        // A fresh start creates the list and seeds r. On resume, r starts at 0 and only new hands
        // are added to it.
        if (hands == null) {
            hands = new Vector();
            count = 0;
            r = machine.getReturn();
        }
        machine.getShuffledDeck();
        HandWithDiscard hand = null, best = null;
        double ret;
        int lastCheckPoint = count;
        int c;

        // Decks of more than 52 cards get an extra pass with i0 = -1, where the first card is card
        // 52.
        int initial = machine.getDecksize() <= 52 ? 0 : -1;
        for (i0 = initial; i0 < 13; i0++) {
            cards[0] = i0 < 0 ? new Card(52) : new Card(i0);
            // The i0 = -1 pass runs first, so reaching i0 = 0 means the joker tallies are
            // complete.
            if (i0 == 0 && machine.getDecksize() > 52)
                jokerCounts();
            // Cards are numbered in blocks of 13 per suit, as nextSuit assumes. The first two
            // cards stay in block 0, and later cards may open a new block only in order, which
            // picks one arrangement of suits per class.
            for (i1 = i0 + 1; i1 < 13; i1++) {
                cards[1] = new Card(i1);
                for (i2 = i1 + 1; i2 < 26; i2++) {
                    cards[2] = new Card(i2);
                    // n3 is where the fourth card may start. If the third card is in block 1 and
                    // ranks below the first card, the fourth goes to block 2 at that rank (i0 = 2,
                    // i2 = 14 gives 27). If it has the first card's rank, the fourth starts at
                    // i1's rank in block 1 (i0 = 2, i1 = 5, i2 = 15 gives 18).
                    n3 = i2 + 1;
                    if (i2 >= 13) {
                        if (i2 < i0 + 13) {
                            n3 = i2 + 13;
                        } else if (i2 == i0 + 13) {
                            n3 = i1 + 13;
                        }
                    }
                    for (i3 = n3; i3 < nextSuit(i2); i3++) {
                        // A block-2 fourth card may not rank below the third card's rank in block
                        // 1; setting i3 = i2 + 12 lets the increment land on i2 + 13.
                        if (i3 >= 26 && i3 < i2 + 13) {
                            i3 = i2 + 12;
                            continue;
                        }
                        // For joker hands, a third and fourth card both in block 1 is skipped, and
                        // i3 = 25 makes the increment move on to block 2.
                        if (i0 >= 0 || i3 < 13 || i3 >= 26 || i2 < 13) {
                            cards[3] = new Card(i3);
                            n4 = i3 + 1;
                            // When the third card is in block 1, the fifth card starts no earlier
                            // than block 2. After a block-2 fourth card, the fifth starts in block
                            // 3 at that rank.
                            if (i2 >= 13 && n4 < 26)
                                n4 = 26;
                            if (i3 >= 26)
                                n4 = i3 + 13;
                            for (i4 = n4; i4 < nextSuit(i3); i4++) {
                                // With the third card in block 0 and the fourth in block 1, a
                                // block-2 fifth card may not rank below the fourth; i4 = i3 + 12
                                // lets the increment land on i3 + 13.
                                if (i2 < 13 && i3 < 26 && i4 >= 26
                                        && i4 < i3 + 13) {
                                    i4 = i3 + 12;
                                    continue;
                                }
                                // Hands already stored are skipped by position, which depends on
                                // this enumeration order staying the same.
                                if (iterations++ >= hands.size()) {
                                    cards[4] = new Card(i4);
                                    hand = machine.makeHand(cards);
                                    best = machine.bestDiscard(hand);
                                    c = handCount(i0, i1, i2, i3, i4);
                                    ret = machine.getReturn(best, c);
                                    hands.addElement(new RegisteredHand(best,
                                            ret, c));
                                    count += c;
                                    r += c * ret;
                                    // Checkpoints follow the weighted count, and each one writes
                                    // the whole strategy over the file.
                                    if (count - lastCheckPoint >= Strategy.checkPointInterval) {
                                        System.out.println("Checkpoint.");
                                        store(file);
                                        lastCheckPoint = count;
                                    }
                                }
                            }
                        } else {
                            i3 = 25;
                        }
                    }
                    if (hand != null) {
                        System.out.println("Progress. Hand = "+best+" number of hands examined = " + count);
                    }
                }
            }
        }
        System.out.println("Total count = " + count + " iterations = " + iterations);
        return r;
    }

    private void dump(PrintWriter out) {
        Enumeration i = hands.elements();
        while (i.hasMoreElements()) {
            out.println(i.nextElement());
        }
        out.flush();
    }

    private void jokerCounts() {
        System.out.println("J-4 = " + J4cnt);
        System.out.println("J-2-2 and J-3-1 = " + J22cnt);
        System.out.println("J-2-1-1 = " + J211cnt);
        System.out.println("J-1-1-1-1 = " + J1111cnt);
    }

    public Enumeration getHands() {
        return hands.elements();
    }

    public Machine getMachine() {
        return machine;
    }

    // Number of actual hands represented by the given canonical hand.
    private static int handCount(int i0, int i1, int i2, int i3, int i4) {
        // The weight is read from where the blocks change. All five cards in block 0 give 4 suit
        // choices, so cards 0 to 4 give 4, and two blocks give 12 ordered suit pairs. Equal ranks
        // in neighbouring blocks lower the count, since swapping those suits gives the same hand.
        if (i0 >= 0) {
            if (i4 < 13)
                return 4;
            if (i4 < 26)
                return 12;
            if (i4 < 39) {
                if (i2 < 13) {
                    if ((i3 + 13) == i4)
                        return 12;
                    return 24;
                }
                if (((i0 + 13) == i2) && ((i1 + 13) == i3))
                    return 12;
                return 24;
            }
            if ((i2 + 13) == i3) {
                if ((i3 + 13) == i4)
                    return 4;
                return 12;
            }
            if ((i3 + 13) == i4)
                return 12;
            return 24;
        }
        // Joker hands weigh only the four other cards, and each branch adds its weight to the
        // matching tally.
        if (i4 < 13) {
            J4cnt += 4;
            return 4;
        }
        if (i4 < 26) {
            if (i3 >= 13) {
                J22cnt += 6;
                return 6;
            }
            J22cnt += 12;
            return 12;
        }
        if (i4 < 39) {
            if ((i3 + 13) == i4) {
                J211cnt += 12;
                return 12;
            }
            J211cnt += 24;
            return 24;
        }
        if ((i2 + 13) == i3) {
            if ((i3 + 13) == i4) {
                J1111cnt++;
                return 1;
            }
            J1111cnt += 3;
            return 3;
        }
        if ((i3 + 13) == i4) {
            J1111cnt += 3;
            return 3;
        }
        J1111cnt += 6;
        return 6;
    }

    /**
     * Reads a single Strategy object, which is built through readObject.
     */
    public final static Strategy load(String filename) throws IOException,
            ClassNotFoundException {
        File file = new File(filename);
        System.out.println("Loading strategy from file "+file+".");
        Strategy strategy;
        try (FileInputStream stream = new FileInputStream(file);
                ObjectInputStream in = new ObjectInputStream(stream)) {
            strategy = (Strategy) in.readObject();
        }
        System.out.println("Loaded.");
        return strategy;
    }

    /**
     * An optional '-dump file' pair is removed from args. A missing strategy file is computed for
     * the machine named by the second argument, using games.txt loaded as a resource. An existing
     * file is loaded, and resumed if its weighted count is below the deck's number of hands.
     */
    public static void main(String args[]) throws Exception {
        Machine machine;
        Strategy strategy = null;
        File dump = null;

        if (args.length == 0 || args[0].equals("?")) {
            System.out.println("Arguments: ");
            System.out.println("    strategy-file \"name of machine\"");
            return;
        }

        try {
            int i = 0;
            while (i < args.length) {
                if (!args[i].equals("-dump")) {
                    i++;
                    continue;
                }
                dump = new File(args[i + 1]);
                String t[] = new String[args.length - 2];
                System.arraycopy(args, 0, t, 0, i);
                System.arraycopy(args, i + 2, t, i, t.length - i);
                args = t;
                break;
            }

            File file = new File(args[0]);

            if (!file.exists()) {
                Machines machines = new Machines(
                        new InputStreamReader(VideoPokerApplet
                                .getResourceAsStream("games.txt")));

                machine = (Machine) machines.get(args[1]);
                if (machine == null) {
                    System.out
                            .println("Unknown machine: " + args[1]);
                    System.out.println("Known machines: " + machines);
                    return;
                }
                System.out.println("Calculating new strategy:");
                strategy = new Strategy(machine, file);
                strategy.store(file);
            } else {
                strategy = Strategy.load(file.getPath());
                if (strategy.machine.getShuffledDeck().getNumberOfHands() > strategy.count) {
                    System.out.println("Strategy not complete.");
                    strategy.calculateStrategy(file);
                    strategy.store(file);
                }
            }
            System.out.println(strategy);
            if (dump != null) {
                System.out.println("Dumping hands to file " + dump
                        + ".");
                try (PrintWriter out = new PrintWriter(new FileWriter(dump))) {
                    strategy.dump(out);
                }
            }
        } catch (IOException e) {
            System.out.println("Error on parameters: " + e);
            return;
        }
    }

    /**
     * Gives the end of the block after in's block: in = 14 (block 1) gives 39, so the loop may
     * stay in the same block or move one block on.
     */
    private static final int nextSuit(int in) {
        return ((in / 13) + 2) * 13;
    }

    /**
     * Reads in writeObject's order: machine, count, list length, then one text line per hand,
     * parsed by RegisteredHand. Every 10000 hands it runs a garbage collection and prints free
     * memory.
     */
    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        int i;
        machine = (Machine) in.readObject();
        count = ((Integer) in.readObject()).intValue();
        int len = ((Integer) in.readObject()).intValue();
        System.out.println("Reading strategy, count = " + count + ", len = " + len);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        hands = new Vector(len);
        for (i = 0; i < len; i++) {
            if (i % 10000 == 0) {
                System.gc();
                System.out.println("Loading... hands = " + i + ", memory = "
                        + Runtime.getRuntime().freeMemory());
            }
            hands.addElement(new RegisteredHand(reader.readLine()));
        }
    }

    /**
     * Overwrites file with the whole strategy.
     */
    private void store(File file) throws IOException {
        try (FileOutputStream stream = new FileOutputStream(file);
                ObjectOutputStream out = new ObjectOutputStream(stream)) {
            System.out.println("Writing strategy to file "+file+".");
            out.writeObject(this);
        }
    }

    /**
     * Divides the machine's total return by the number of possible hands from the shuffled deck.
     */
    public String toString() {
        int denom = machine.getShuffledDeck().getNumberOfHands();
        String r = machine.toString(denom);
        r += "Total: " + ((100 * machine.getReturn()) / denom) + '%';
        return r;
    }

    /**
     * The objects are flushed before the hands follow as text through a PrintWriter on the same
     * stream. That writer is flushed so the lines reach the stream before it closes.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(machine);
        out.writeObject(new Integer(count));
        out.writeObject(new Integer(hands.size()));
        out.flush();
        PrintWriter print = new PrintWriter(new OutputStreamWriter(out));
        dump(print);
        print.flush();
    }

}
