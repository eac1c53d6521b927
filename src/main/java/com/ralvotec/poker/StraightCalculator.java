package com.ralvotec.poker;

/**
* Counts the ways to complete straights from the cards held, the cards
* left in the deck, the number of cards drawn and the wild cards.
*/
public class StraightCalculator
{
  private static final String COPYRIGHT =
  "Copyright 2001, 2002 by Sample Author";

  private int[] have;
  private int[] fromDeck;
  private int draw;
  private int wild;

  public StraightCalculator(int[] have, int[] fromDeck,
    int draw, int wild)
  {
    this.have = have;
    this.fromDeck = fromDeck;
    this.draw = draw;
    this.wild = wild;
  }

  /**
   * Counts the ways to fill run consecutive ranks from rank. A held rank costs nothing; otherwise
   * a card is drawn from the deck (fromDeck choices) or one of the gap wilds is spent. Index 13
   * wraps to the ace.
   */
  private int countRun(int rank, int run,
    int draw, int gap)
  {
    int r = 0;
    if (draw < 0) // Too many draw cards?
      return 0;
    if (rank >= 13) // Wrap around for ace low straights.
      rank = 0;
    if (run > 1)
    {
      if (have[rank] > 0)
        return countRun(rank + 1, run - 1, draw, gap);
      if (draw > 0)
        r += fromDeck[rank] * countRun(rank + 1, run - 1, draw - 1, gap);
      if (gap > 0)
        r += countRun(rank + 1, run - 1, draw, gap - 1);
      return r;
    }
    // On the last rank, a held rank or a wild gives one way; otherwise there are fromDeck choices.
    if (have[rank] > 0)
      return 1;
    else if (draw > 0)
      return fromDeck[rank];
    else if (gap > 0)
      return 1;
    else
      return 0;
  }

  // Counts straights by high card: r[0] is ace high, down to r[9],
  // the ace-low straight.
  public int[] straight()
  {
    // r[0] uses ranks 0-4. r[j-4] counts ranks j-4..j, with the low card j counted separately and
    // without wilds. r[9] joins ranks 9-12 with the ace.
    int[] r = new int[10];

    // Ace-high straight
    r[0] = countRun(0, 5, draw, wild);

    // Handle regular straights
    for (int j = 5; j <= 12; j++)
      r[j - 4] += countRun((j - 4), 4, draw - (1 - have[j]), wild) *
        countRun(j, 1, 1 - have[j], 0);

    // Ace-low straight, wrapping around to the ace
    r[9] += countRun(9, 4, draw - (1 - have[0]), wild) *
      countRun(0, 1, 1 - have[0], 0);

    return r;
  }

  // Counts straights split by the highest card held; the ace-low
  // straight counts under the ace.
  public int[] straightByHighCard()
  {
    int[] r = new int[13];

    // Ace-low straight, wrapping around to the ace
    r[0] = countRun(9, 4, draw - (1 - have[0]), wild) *
      countRun(0, 1, 1 - have[0], 0);

    // Handle regular straights
    int j;
    for (j = 0; j <= 8; j++)
    {
      r[j] += countRun(j, 1, 1 - have[j], 0) *
        countRun((j + 1), 4, draw - (1 - have[j]), wild);
      // Tops below the highest held rank are not tried.
      if (have[j] > 0) break;
    }
    // No rank 0-8 is held here. The j-8 ranks from index 8 must then be filled without drawing, so
    // the loop stops once that number exceeds the wilds.
    if (j > 8)
    {
      for (;j <= 11; j++)
      {
        int firstRun = j - 8;
        if (firstRun > wild) break;
        if (have[j] > 0)
        {
          r[j] += countRun(8, firstRun, 0, wild) *
            countRun(j + 1, 5 - firstRun - 1, draw, wild - firstRun);
          break;
        }
        r[j] += countRun(8, firstRun, 0, wild) *
          countRun(j, 1, 1, 0) *
          countRun(j + 1, 5 - firstRun - 1, draw - 1, wild - firstRun);
      }
    }
    return r;
  }
}
