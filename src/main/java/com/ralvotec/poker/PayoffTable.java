package com.ralvotec.poker;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Provides a PayoffTable to the Swing GUI.
 */
public class PayoffTable extends AbstractTableModel
{
  private static final String COPYRIGHT =
  "Copyright 2001, 2002 by Sample Author";
	// This assumes that no machine will ever take a maximum bet that's
	// different than five.
	public static final int NUMBER_OF_COINS = 5;
	
  private Vector payoffs;  // vector of Payoffs
  
  /**
   * Shares the machine's Vector, so payoffs added later appear as rows.
   */
  public PayoffTable(Vector payoffs)
  {
    this.payoffs = payoffs;
  }

	public int getColumnCount()
	{
		return 2;
	}
	
	public int getRowCount()
	{
    return payoffs.size();
	}
	
  public Object getValueAt(int row, int col)
  {
    Payoff p = (Payoff)payoffs.elementAt(row);
    // Column 1 shows the pay for a full bet: a multiple of 250 shows 1250.
    if (col == 0)
      return p.getName();
    else
      return "" + (NUMBER_OF_COINS * p.getMultiple());
  }
	
}
