/*
 * Counts the ways to draw cards so that no rank is left with more than one card, from per-rank
 * counts of held cards (have) and deck cards (fromDeck). The constructor builds suffix sums of
 * deck cards over ranks that are not held. It also records the lowest rank held more than once.
 * count chooses ranks in ascending order, so each set of cards is counted once.
 */
package com.ralvotec.poker;

public class SingletonCalculator
{
  private static final String COPYRIGHT =
  "Copyright 2001, 2002 by Sample Author";

  private int[] table = new int[13];
  private int[] have;
  private int[] fromDeck;
  private int nonSingleton = -1;

  public SingletonCalculator(int[] have, int[] fromDeck, int maxDraw)
  {
    this.have = have;
    this.fromDeck = fromDeck;
    if (have[12] == 0 && maxDraw > 0)
      table[12] = fromDeck[12];
    else if (have[12] > 1)
      nonSingleton = 12;
    for (int i = 11; i >= 0; i--)
    {
      table[i] = table[i + 1];
      if (have[i] == 0 && maxDraw > 0)
        table[i] += fromDeck[i];
      else if (have[i] > 1)
        nonSingleton = i;
    }
  }
  
  public boolean allSingletons()
  {
    if (nonSingleton < 0)
      return true;
    return false;
  }

  public int count(int startingRank, int exclude, int draw)
  {
    int r = 0;
    // Past the last rank only an empty draw is possible, which counts as one way.
    if (startingRank > 12)
      return draw > 0 ? 0 : 1;
    if (draw == 1)
    {
      if (have[startingRank] > 1 && startingRank != exclude)
        return 0;
      r = table[startingRank];
      if (exclude >= startingRank && have[exclude] == 0)
        r -= fromDeck[exclude];
      if (nonSingleton >= 0 && exclude != nonSingleton)
        return 0;
      return r;
    }
    else if (draw == 0)
    {
      for (int rank = startingRank; rank < 13; rank++)
      {
        if (rank == exclude)
          continue;
        if (have[rank] > 1)
          return 0;
      }
      return 1;
    }
    else if (draw < 0)
      return 0;
    // The bound leaves room for draw-1 higher ranks. For example, with nothing held, no exclude
    // and four of each rank in the deck, count(11,-1,2) tries only rank 11, giving 4*table[12]=16.
    for (int rank = startingRank; rank < 14 - draw; rank++)
    {
      if (rank == exclude)
        continue;
      if (have[rank] > 0)
      {
        if (have[rank] > 1)
          return 0;
      }
      else
        r += fromDeck[rank] * count(rank + 1, exclude, draw - 1);
    }
    return r;
  }
}
