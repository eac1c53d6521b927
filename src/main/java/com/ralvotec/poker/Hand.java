/*
 * Counts, for a partial poker hand and the cards left in a deck, how many ways each draw completes
 * every hand category, and checks that the counts add up. calculateChances must run first: it sets
 * the draw size, builds per-wild-count tables, then fills a Hashtable of count arrays in a fixed
 * order, because many categories subtract arrays stored earlier under other keys. Keys starting
 * with "*" are breakdowns left out of the grand total. The otherPairs array is shared state: pair
 * counts from fullHouse and twoPair are subtracted later in onePair. The sum of the counts must
 * equal countDraw, or a LogicException reports every array.
 */
package com.ralvotec.poker;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Hand extends BunchOfCards
{
    private static final String COPYRIGHT =
        "Copyright 2001, 2002 by Sample Developer";
    /**
     * Hand size the draw fills up to; draw is this minus the cards held, so a hand of 2 cards
     * draws 3.
     */
    private static final int MAX_HAND = 5;

    /**
     * Cards still to draw; set by calculateChances and read by every category method.
     */
    private int draw;
    /**
     * Stays null until calculateChances runs, so getChances, showTotals and addChances need that
     * call first.
     */
    private Dictionary chances = null;
    /**
     * Indexed by the number of wild cards in the final hand; entries below the held wild count
     * stay 0, and the entry for the held count is 1.
     */
    private int[] wildCount;
    /**
     * Draws left at each wild count once the extra wild cards are taken from the draw.
     */
    private int[] wildDraw;
    private SingletonCalculator singleton;

    /**
     * Per-rank counts added by fullHouse, twoPair and wildFullHouse; onePair subtracts them, so
     * those two must run before it. It is reset on each calculateChances call.
     */
    protected int[] otherPairs;

    public Hand()
    {
        super();
    }

    public Hand(Card[] cards)
    {
        super(cards);
    }

    /**
     * Takes exactly the first five whitespace-separated tokens; fewer makes StringTokenizer throw
     * NoSuchElementException, and extra tokens are ignored.
     */
    public Hand(String hand)
        throws Exception
    {
        super(parseCards(hand));
    }

    /**
     * Adds element by element into a new array as long as the longer input, so {1,2} plus {3,4,5}
     * gives {4,6,5}.
     */
    private static int[] addArray(int[] a, int[] b)
    {
        int[] r = new int[Math.max(a.length, b.length)];
        System.arraycopy(a, 0, r, 0, a.length);

        for(int i = 0;i < b.length;i++)
        {
            r[i] += b[i];
        }

        return r;
    }

    /**
     * Sums every non-"*" array; enumeration order does not matter. Any negative entry aborts with
     * a dump of all totals.
     */
    private int addChances()
        throws Exception
    {
        int total = 0;

        for(Enumeration i = chances.keys();i.hasMoreElements();)
        {
            String name = (String)i.nextElement();
            if(name.startsWith("*")) continue;

            int[] t = getCounts(name);
            int handtotal = 0;
            for(int j = 0;j < t.length;j++)
            {
                if(t[j] < 0)
                    throw new Exception("negative count!\n" +
                        showTotals() +
                        "\nhand: " + this);
                handtotal += t[j];
            }
            total += handtotal;
        }

        return total;
    }

    /**
     * Sets the draw size and wild tables, then fills chances key by key; the order of the put
     * calls matters because later methods read earlier keys through getCounts.
     */
    public void calculateChances(Deck deck)
        throws Exception
    {
        chances = new Hashtable();
        otherPairs = new int[13];

        draw = MAX_HAND - size();
        wildCount = new int[MAX_HAND+1];
        wildDraw = new int[wildCount.length];

        boolean hasWilds = false;
        setWildRank(deck.getWildRank());
        // Example with one wild held and draw 3: wildCount[1]=1 and wildDraw[1]=3; index 2 gets
        // deck.countWilds(1) with 2 draws left; index 4 has 0 draws left, so index 5 stays 0.
        for(int wild = 0;wild < wildCount.length;wild++)
        {
            if(wild == wilds)
            {
                wildCount[wild] = 1;
                wildDraw[wild] = draw;
            }
            else if(wild > wilds)
            {
                if(wildDraw[wild-1] > 0)
                {
                    wildCount[wild] = deck.countWilds(wild - wilds);
                    wildDraw[wild] = wildDraw[wild-1] - 1;
                }
            }
            if(wildCount[wild] > 0 && wild > 0) hasWilds = true;
        }

        // Built once from the held ranks and draw, then shared by noPair and several wild methods.
        singleton = deck.getSingletonCalculator(ranks, draw);

        // SF goes first because FL and ST subtract it. FH goes before 3K, FL and *STbyHC before
        // 0P, and FH and 2P before 1P for otherPairs.
        chances.put("SF", straightFlush(deck));
        chances.put("*SFbyHC", straightFlushByHighCard(deck));
        chances.put("4K", fourOfAKind(deck));
        chances.put("*4KA", fourOfAKindWithKicker(deck, Card.ACE));
        chances.put("*4K2", fourOfAKindWithKicker(deck, Card.TWO));
        chances.put("*4K3", fourOfAKindWithKicker(deck, Card.THREE));
        chances.put("*4K4", fourOfAKindWithKicker(deck, Card.FOUR));
        chances.put("FL", flush(deck));
        chances.put("ST", straight(deck));
        chances.put("*STbyHC", straightByHighCard(deck));
        chances.put("FH", fullHouse(deck));
        chances.put("3K", threeOfAKind(deck));
        chances.put("2P", twoPair(deck));
        chances.put("1P", onePair(deck));
        chances.put("0P", noPair(deck));

        if(hasWilds)
        {
            // w4D runs first because it lowers wildCount[4] before wildFiveOfAKind reads it. The
            // per-wild straight flush, flush and straight arrays are stored before the totals and
            // the w1P and w3K arrays that subtract them.
            chances.put("w4D", wildFourDeuces(deck));
            chances.put("w5K",  wildFiveOfAKind(deck));
            chances.put("*wSF1w",  wildStraightFlush(deck, 1));
            chances.put("*wSF2w",  wildStraightFlush(deck, 2));
            chances.put("*wSF3w",  wildStraightFlush(deck, 3));
            // The wild straight-flush total is the sum of the one-, two- and three-wild
            // breakdowns; the result is as long as the longest of them.
            chances.put("wSF",  addArray(getCounts("*wSF1w"),
                                addArray(getCounts("*wSF2w"),
                                getCounts("*wSF3w"))));
            chances.put("*wSFbyHC3w",  wildStraightFlushByHighCard(deck, 3));
            chances.put("*wSFbyHC2w",  wildStraightFlushByHighCard(deck, 2));
            chances.put("*wSFbyHC1w",  wildStraightFlushByHighCard(deck, 1));
            chances.put("w4K", wildFourOfAKind(deck));
            chances.put("wFH", wildFullHouse(deck));
            chances.put("*wFL1w",  wildFlush(deck, 1));
            chances.put("*wFL2w",  wildFlush(deck, 2));
            chances.put("wFL",  addArray(getCounts("*wFL1w"),
                                getCounts("*wFL2w")));
            chances.put("*wST1w",  wildStraight(deck, 1));
            chances.put("*wST2w",  wildStraight(deck, 2));
            chances.put("*wSTbyHC2w",  wildStraightByHighCard(deck, 2));
            chances.put("*wSTbyHC1w",  wildStraightByHighCard(deck, 1));
            chances.put("wST",  addArray(getCounts("*wST1w"),
                                getCounts("*wST2w")));
            chances.put("w3K", wildThreeOfAKind(deck));
            chances.put("w1P", wildOnePair(deck));

        }

        // Consistency check: the categories must cover every possible draw exactly once.
        int total = addChances();
        if(total != countDraw(deck))
        {
            throw new LogicException("Chances don't add up! " +
                total + " != " +
                countDraw(deck) +
                "\nTotals:\n" +
                showTotals() +
                "\nHand: " + this);
        }
    }

    public int countDraw(Deck deck)
    {
        // Used as the expected grand total; its first argument is the deck's wild count negated.
        return deck.countOther(0 - deck.numberWilds(), draw);
    }
   
    /**
     * For each suit that can still reach five cards, scans positions 0 to 8. Each position missing
     * from the hand but still in the deck raises missing and adds countSuit for a flush topped
     * there. The first held position adds its count and stops the scan. Example, draw 2 and only
     * position 2 held: positions 0 and 1 add with missing 1 and 2, and position 2 adds
     * countSuit(i,2,2).
     */
    private int[] flush(Deck deck)
    {
        int[] r = new int[9];
        if(wilds > 0) return r;

        for(int i = 0;i < 4;i++)
        {
            if(suits[i] + draw < 5) continue;

            int missing = 0;
            for(int j = 0;j < r.length;j++)
            {
                int need = 1 - cardHere[i][j];
                if(need <= draw)
                {
                    if(need == 0)
                    {
                        r[j] += deck.countSuit(i, draw - need, missing);
                        break;
                    }
                    if(deck.hasCard(i,j))
                    {
                        missing++;
                        r[j] += deck.countSuit(i, draw - need, missing);
                    }
                }
            }
        }

        // SF has ten entries and FL nine, so the tenth SF entry is taken from r[0].
        int[] SFcount = (int[])chances.get("SF");
        for(int j = 0;j < r.length;j++) r[j] -= SFcount[j];
        r[0] -= SFcount[9];
        return r;
    }

    /**
     * For each rank, ways to draw the missing copies times ways to fill the remaining draws with
     * other cards.
     */
    private int[] fourOfAKind(Deck deck)
    {
        int[] r = new int[13];
        if(wilds > 0) return r;

        for(int i = 0;i < 13;i++)
        {
            int need = 4 - ranks[i];
            if(need <= draw)
            {
                r[i] += deck.countRank(i, need) *
                    deck.countOther(deck.numberRank(i), draw - need);
            }
        }
        return r;
    }

    /**
     * Indexed by kicker rank. When the hand already holds another rank, the first such rank gets
     * the whole count and the method returns. Entries filled before it stay set.
     */
    private int[] fourOfAKindWithKicker(Deck deck, int rank)
    {
        int[] r = new int[13];
        if(wilds > 0) return r;

        int need = 4 - ranks[rank];
        if(need > draw) return r;
        int count = deck.countRank(rank, need);
        int draw2 = draw - need;
        for(int i = 0;i < 13;i++)
        {
            if(i == rank) continue;
            if(ranks[i] > 0)
            {
                r[i] = count;
                return r;
            }
            if(draw2 > 0) r[i] = count * deck.countRank(i, 1);
        }
        return r;
    }

    private int[] fullHouse(Deck deck)
    {
        int[] r = new int[13];
        if(wilds > 0) return r;

        for(int i = 0;i < 13;i++)
        {
            // need is negative only when more than three of a rank are held; then no full house is
            // counted.
            int need = 3 - ranks[i];
            if(need <= draw && deck.numberRank(i) >= need)
            {
                if(need < 0) return r;
                int count = deck.countRank(i, need);
                for(int j = 0;j < 13;j++)
                {
                    if(i == j) continue;
                    int need2 = 2 - ranks[j];
                    if(need + need2 <= draw)
                    {
                        int t = count * deck.countRank(j, need2);
                        r[i] += t;
                        // Credits rank j, the pair, so onePair can remove these draws from its own
                        // count.
                        otherPairs[j] += t;
                    }
                }
            }
        }
        return r;
    }

    /**
     * Sums entries begin through begin+len-1, cut at the array end; unknown names give 0. Example:
     * begin 2, len 5 on six entries sums indices 2 to 5.
     */
    public int getChances(String name, int begin, int len)
    {
        int r = 0;
        int[] t = (int[])chances.get(name);
        if(t == null) return 0;

        len += begin;
        if(len > t.length) len = t.length;
        for(int i = begin;i < len;i++) r+= t[i];

        return r;
    }

    /**
     * Prints a notice and returns null for an unknown key.
     */
    private int[] getCounts(String name)
    {
        int[] r = (int[])chances.get(name);
        if(r == null) System.out.println("Invalid count name = " + name);
        return r;
    }

    public static void main(String[] args)
        throws Exception
    {
        if(args.length == 0 || args[0].equals("?"))
        {
            System.out.println("Format:");
            System.out.println("   Hand [ cards1 ] [[ less [ cards2 ]]");
            System.out.println("where 'cards' are a list, eg. AS 5H TC, etc.");
            System.out.println("    the 'less' cards are not in the hand or the remaining deck.");
            return;
        }

        // Flags are nulled after being read so the card pass skips them.
        int decksize = 52;
        int wildRank = Card.NO_WILD_RANK;
        for(int i = 0;i < args.length;i++)
        {
            if(args[i].equals("-joker"))
            {
                decksize++;
                args[i] = null;
            }
            else if(args[i].equals("-deuces"))
            {
                wildRank = Card.TWO;
                args[i] = null;
            }
        }
        try
        {
            Deck deck = new Deck(decksize, wildRank);

            // Cards listed before "less" go into the hand. Every listed card, including the later
            // ones, is removed from the deck.
            Hand hand = new Hand((Card[])null);
            boolean inHand = true;
            for(int i = 0;i < args.length;i++)
            {
                if(args[i] == null) continue;
                if(args[i].equals("less"))
                {
                    inHand = false;
                    continue;
                }
                Card c = new Card(args[i]);
                deck.removeCard(c);
                if(inHand) hand.addCard(c);
            }


            hand.calculateChances(deck);
            System.out.println(hand.showTotals());
        }
        catch(LogicException e)
        {
            System.out.println("EXCEPTION:\n" + e);
            e.printStackTrace(System.out);
        }
    }

    /**
     * Returns a new array with each entry scaled by m.
     */
    private static int[] multiplyArray(int[] a, int m)
    {
        int[] r = new int [a.length];
        System.arraycopy(a, 0, r, 0, a.length);

        for(int i = 0;i < a.length;i++) r[i] = m * a[i];

        return r;
    }

    /**
     * Counts only when every held rank is a singleton. Entry i covers completions whose first rank
     * index is i: an unheld rank costs one drawn card of it, and the first held rank ends the
     * scan. Straights, flushes and straight flushes are subtracted afterwards.
     */
    private int[] noPair(Deck deck)
        throws Exception
    {
        int[] r = new int[9];
        if(wilds > 0) return r;

        if(singleton.allSingletons())
        {
            for(int i = 0;i < r.length;i++)
            {
                if(ranks[i] == 0)
                {
                    if(draw > 0)
                    {
                        r[i] = deck.countRank(i, 1) *
                            singleton.count(i+1, -1, draw - 1);
                    }
                    continue;
                }
                // A held pair or more makes a no-pair result impossible, so zeros are returned.
                if(ranks[i] > 1) return r;
                r[i] = singleton.count(i + 1, -1, draw);
                break;
            }

            r = subtractArray(r, getCounts("*SFbyHC"));
            r = subtractArray(r, getCounts("FL"));
            r = subtractArray(r, getCounts("*STbyHC"));

            return r;
        }
        return r;
    }

    private int[] onePair(Deck deck)
    {
        int[] r = new int[13];
        if(wilds > 0) return r;

        for(int i = 0;i < 13;i++)
        {
            int need = 2 - ranks[i];
            if(need <= draw && need >= 0)
            {
                r[i] = deck.countRank(i, need) * 
                    deck.countOther(deck.numberRank(i), draw - need);
                // Removes draws already counted as full houses or two pairs with this rank as a
                // pair.
                r[i] -= otherPairs[i];
            }
        }
        return r;
    }

    /**
     * One line per key, "key: entries -- sum", then the grand total over non-"*" keys and the
     * hand.
     */
    public String showTotals()
    {
        String r = "";
        int total = 0;
        for(Enumeration i = chances.keys();i.hasMoreElements();)
        {
            String key = (String) i.nextElement();
            r += key + ":";
            int[] t = (int[])chances.get(key);
            int handtotal = 0;
            for(int j = 0;j < t.length;j++)
            {
                r += " " + t[j];
                handtotal += t[j];
            }
            r += " -- " + handtotal + '\n';
            if(!key.startsWith("*")) total += handtotal;

        }

        r += "TOTAL: " + total;
        r += "\nHand: " + this;

        return r;
    }
 
    /**
     * With wilds held this is an empty ten-entry array; otherwise straight flushes are removed
     * from the calculator's straights.
     */
    private int[] straight(Deck deck)
    {
        if(wilds > 0) return new int[10];
        StraightCalculator calc =
            deck.getStraightCalculator(ranks, draw, 0);

        return subtractArray(calc.straight(), getCounts("SF"));
    }

    private int[] straightByHighCard(Deck deck)
    {
        if(wilds > 0) return new int[10];
        StraightCalculator calc =
            deck.getStraightCalculator(ranks, draw, 0);

        return subtractArray(calc.straightByHighCard(), getCounts("*SFbyHC"));
    }

    /**
     * Sums straight counts across the four suits, each built from that suit's held cards.
     */
    private int[] straightFlush(Deck deck)
    {
        int[] r = new int[10];
        if(wilds > 0) return r;

        for(int i = 0;i < 4;i++)
        {
            StraightCalculator calc = deck.getStraightCalculator(i,
                cardHere[i], draw, 0);

            r = addArray(r, calc.straight());
        }

        return r;
    }

    private int[] straightFlushByHighCard(Deck deck)
    {
        int[] r = new int[10];
        if(wilds > 0) return r;

        for(int i = 0;i < 4;i++)
        {
            StraightCalculator calc = deck.getStraightCalculator(i,
                cardHere[i], draw, 0);

            r = addArray(r, calc.straightByHighCard());
        }

        return r;
    }

    /**
     * Same shape rule as addArray: the result length is the longer input, and a missing entry
     * counts as 0.
     */
    private static int[] subtractArray(int[] a, int[] b)
    {
        int[] r = new int[Math.max(a.length, b.length)];
        System.arraycopy(a, 0, r, 0, a.length);

        for(int i = 0;i < b.length;i++)
        {
            r[i] -= b[i];
        }

        return r;
    }

    private int[] threeOfAKind(Deck deck)
    {
        int[] r = new int[13];
        if(wilds > 0) return r;

        for(int i = 0;i < 13;i++)
        {
            int need = 3 - ranks[i];
            if(need <= draw)
            {
                // More than three of a rank held stops the scan, leaving later ranks at 0.
                if(need < 0) break;
                r[i] = deck.countRank(i, need) *
                    deck.countOther(deck.numberRank(i), draw - need);
            }
        }

        // Full houses are counted in FH, so they are taken out here.
        return subtractArray(r, getCounts("FH"));
    }

    /**
     * Pairs i below j are each counted once, under the lower index i. The remaining draws come
     * from cards of neither rank, which is why both deck counts go to countOther.
     */
    private int[] twoPair(Deck deck)
    {
        int[] r = new int[13];
        if(wilds > 0) return r;

        for(int i = 0;i < 13;i++)
        {
            int need = 2-ranks[i];
            if(need <= draw && deck.numberRank(i) >= need)
            {
                if(need < 0) return r;

                int count = deck.countRank(i, need);
                for(int j = i+1;j < 13;j++)
                {
                    int need2 = 2 - ranks[j];
                    if(need + need2 <= draw)
                    {
                        if(need2 < 0) break;

                        int t = count * deck.countRank(j, need2) *
                            deck.countOther(
                                deck.numberRank(i) + deck.numberRank(j),
                                draw - need - need2);
                        r[i] += t;
                        // Both pair ranks are credited so onePair can subtract these draws for
                        // either of them.
                        otherPairs[i] += t;
                        otherPairs[j] += t;
                    }
                }
            }
        }

        return r;
    }

    private int[] wildFiveOfAKind(Deck deck)
    {
        int[] r = new int[13];

        // Each final wild count contributes its wildCount weight times the ways to draw the
        // remaining copies of rank i.
        for(int wild = 1;wild <= 4;wild++)
        {
            if(wildCount[wild] == 0) continue;

            for(int i = 0;i < 13;i++)
            {
                int need = 5 - wild - ranks[i];
                if(need <= wildDraw[wild])
                {
                    r[i] += wildCount[wild] * deck.countRank(i, need);

                }
            }
        }

        return r;
    }

    /**
     * Same scan as flush, but weighted by wildCount[wild] and with missing increased by need.
     * Straight flushes for the same wild count are subtracted, so the result has thirteen entries.
     */
    private int[] wildFlush(Deck deck, int wild)
    {
        int[] r = new int[10];
        if(wildCount[wild] == 0) return r;

        for(int i = 0;i < 4;i++)
        {
            if(suits[i] + wild + wildDraw[wild] < 5) continue;

            int missing = 0;
            for(int j = 0;j < r.length;j++)
            {
                int need = 1 - cardHere[i][j];
                if(need > wildDraw[wild]) continue;
                if(need == 1 && !deck.hasCard(i,j)) continue;
                missing += need;

                r[j] += wildCount[wild] *
                    deck.countSuit(i, wildDraw[wild] - need, missing);
                if(need == 0) break;
            }
        }

        return subtractArray(r, getCounts("*wSFbyHC" + wild + "w"));
    }

    /**
     * Counts draws that complete four cards of rank Card.NO_WILD_RANK plus one card of rank i.
     * Each count is taken from wildCount[4], which is clamped at 0 so later weights stay
     * non-negative.
     */
    private int[] wildFourDeuces(Deck deck)
    {
        int[] r = new int[13];
        int need = 4 - ranks[Card.NO_WILD_RANK];

        if(need <= draw)
        {
            for(int i = 0;i < 13;i++)
            {
                int need2 = 1 - ranks[i];
                if(need + need2 <= draw)
                {
                    r[i] = deck.countRank(Card.NO_WILD_RANK, need) *
                        deck.countRank(i, need2);

                    wildCount[4] -= r[i];
                }
            }
        }

        if(wildCount[4] < 0) wildCount[4] = 0;
        return r;
    }

    private int[] wildFourOfAKind(Deck deck)
    {
        int[] r = new int[13];

        // One or two wilds use countOther for the kicker. Three wilds pair with a single natural
        // card and use singleton for the rest, stopping at the first held rank.
        for(int wild = 1;wild <= 2;wild++)
        {
            if(wildCount[wild] == 0) continue;

            for(int i = 0;i < 13;i++)
            {
                int need = 4 - wild - ranks[i];
                if(need <= wildDraw[wild])
                {
                    if(need < 0) break;

                    r[i] += wildCount[wild] * deck.countRank(i, need) *
                        deck.countOther(deck.numberRank(i), wildDraw[wild] -need);
                }
            }
        }

        if(wildCount[3] > 0)
        {
            for(int i = 0;i < 13;i++)
            {
                int need = 1 - ranks[i];
                if(need > wildDraw[3]) continue;
                if(need < 0) continue;

                r[i] += wildCount[3] * deck.countRank(i, need) *
                    singleton.count(i+1, -1,
                        wildDraw[3] - need);
                if(need == 0) break;
            }
        }

        // Three-wild straight flushes also meet this count and are removed.
        return subtractArray(r, getCounts("*wSFbyHC3w"));
    }

    private int[] wildFullHouse(Deck deck)
    {
        int[] r = new int[13];

        // Only one-wild full houses: two natural pairs i<j plus the wild, recorded under i. These
        // otherPairs additions come after onePair has already run.
        if(wildCount[1] == 0) return r;

        for(int i = 0;i < 13;i++)
        {
            int need = 2 - ranks[i];
            if(need <= wildDraw[1] && deck.numberRank(i) >= need)
            {
                if(need < 0) return r;
                int count = wildCount[1] * deck.countRank(i, need);
                for(int j = i+1;j < 13;j++)
                {
                    int need2 = 2 - ranks[j];
                    if(need + need2 <= wildDraw[1])
                    {
                        int t = count * deck.countRank(j, need2);
                        r[i] += t;
                        otherPairs[j] += t;
                    }
                }
            }
        }
        return r;
    }

    private int[] wildOnePair(Deck deck)
    {
        int[] r = new int[13];
        if(wildCount[1] == 0) return r;

        // A held pair leaves no room for a one-pair hand with a wild, so the result is zeros.
        for(int i = 0;i < 13;i++) if(ranks[i] > 1) return r;

        for(int i = 0;i < 13;i++)
        {
            int need = 1 - ranks[i];
            r[i] = wildCount[1] * deck.countRank(i, need) *
                singleton.count(i+1, -1, wildDraw[1] - need);
            if(need == 0) break;
        }

        // One-wild straight flushes, flushes and straights would also be counted here, so they are
        // removed.
        r = subtractArray(r, getCounts("*wSFbyHC1w"));
        r = subtractArray(r, getCounts("*wFL1w"));
        r = subtractArray(r, getCounts("*wSTbyHC1w"));

        return r;
    }

    private int[] wildStraight(Deck deck, int wild)
    {
        if(wildCount[wild] == 0) return new int[10];
        StraightCalculator calc =
            deck.getStraightCalculator(ranks, wildDraw[wild], wild);

        // Each straight count is scaled by the number of ways to reach this wild count, then
        // same-wild straight flushes are removed.
        int[] r = multiplyArray(calc.straight(), wildCount[wild]);

        return subtractArray(r, getCounts("*wSF" + wild + "w"));
    }

    private int[] wildStraightByHighCard(Deck deck, int wild)
    {
        if(wildCount[wild] == 0) return new int[13];
        StraightCalculator calc =
            deck.getStraightCalculator(ranks, wildDraw[wild], wild);

        int[] r = multiplyArray(calc.straightByHighCard(), wildCount[wild]);

        return subtractArray(r, getCounts("*wSFbyHC" + wild + "w"));
    }

    private int[] wildStraightFlush(Deck deck, int wild)
    {
        int[] r = new int[10];
        if(wildCount[wild] == 0) return r;

        for(int i = 0;i < 4;i++)
        {
            // Skips suits that cannot reach five cards even with every draw and wild.
            if(suits[i] + wildDraw[wild] + wild < 5) continue;

            StraightCalculator calc = deck.getStraightCalculator(i,
                cardHere[i], wildDraw[wild], wild);

            r = addArray(r,
                multiplyArray(calc.straight(), wildCount[wild]));
        }

        return r;
    }

    private int[] wildStraightFlushByHighCard(Deck deck, int wild)
    {
        int[] r = new int[13];
        if(wildCount[wild] == 0) return r;

        for(int i = 0;i < 4;i++)
        {
            if(suits[i] + wildDraw[wild] + wild < 5) continue;

            StraightCalculator calc = deck.getStraightCalculator(i,
                cardHere[i], wildDraw[wild], wild);

            r = addArray(r,
                multiplyArray(calc.straightByHighCard(), wildCount[wild]));
        }

        return r;
    }

    /**
     * One wild plus a natural pair draws the rest through singleton.count(0, i, ...). Two wilds
     * plus singletons apply only if no pair is held, which t detects.
     */
    private int[] wildThreeOfAKind(Deck deck)
    {
        int[] r = new int[13];

        if(wildCount[1] != 0)
        {
            for(int i = 0;i < 13;i++)
            {
                int need = 2 - ranks[i];
                if(need > wildDraw[1]) continue;
                if(need < 0) continue;

                r[i] = wildCount[1] *
                    deck.countRank(i, need) *
                    singleton.count(0, i,
                        wildDraw[1] - need);
                if(need == 0) break; 
            }
        }

        if(wildCount[2] != 0)
        {
            int t;
            for(t = 0;t < 13;t++) if(ranks[t] > 1) break;

            for(int i = 0;i < 13;i++)
            {
                if(t < 13) break;
                int need = 1 - ranks[i];
                if(need > wildDraw[2]) continue;
                if(need < 0) continue;

                r[i] += wildCount[2] *
                    deck.countRank(i, need) *
                    singleton.count(i+1, -1, wildDraw[2] - need);
                if(need == 0) break;
            }
        }

        // Two-wild straights, flushes and straight flushes take precedence over three of a kind,
        // so they are subtracted.
        r = subtractArray(r, getCounts("*wSTbyHC2w"));
        r = subtractArray(r, getCounts("*wFL2w"));
        return subtractArray(r, getCounts("*wSFbyHC2w"));
    }

    /**
     * Builds exactly MAX_HAND cards, one per token.
     */
    private static Card[] parseCards(String string)
        throws Exception
    {
        Card[] r = new Card[MAX_HAND];
        StringTokenizer t = new StringTokenizer(string);
        for(int i = 0;i < r.length;i++)
        {
            r[i] = new Card(t.nextToken());
        }
        return r;
    }
}
