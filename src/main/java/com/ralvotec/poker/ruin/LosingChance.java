package com.ralvotec.poker.ruin;

/**
* Placeholder class with an empty main.
*/

public class LosingChance
{

/**
* Main entry point.<BR>
* Does nothing.
*/

	public static void main(String args[])
	{
	}

}
