/*
 * Holds one game record as strings, built either from a database cursor row or from the values of
 * a finished game.
 */
package com.norvonix.chessclock.yp.other;

import android.database.Cursor;

public class TransactionPojo
{
	 /**
	  * Each field starts out holding its own column name. The cursor constructor uses each field's
	  * current value as the column to look up, before it overwrites that field.
	  */
	 public String TRANSACTION_ID = "TRANSACTION_ID";
	 public String DESC = "DESC";
	 public String RUNNER = "RUNNER";
	 public String START_DATETIME = "START_DATETIME";
	 public String GAME_TIME = "GAME_TIME";
	 public String PLAYER1_POINTS = "PLAYER1_POINTS";
	 public String PLAYER1_CHECKS = "PLAYER1_CHECKS";
	 public String PLAYER2_CHECKS = "PLAYER2_CHECKS";
	 public String WINNER = "WINNER";

	public TransactionPojo(Cursor cursor)
	{
		// The right side is evaluated before the assignment, so getColumnIndex(DESC) and the rest
		// still see the column names.
		TRANSACTION_ID = cursor.getString(cursor.getColumnIndex("TRANSACTION_ID"));
		DESC = cursor.getString(cursor.getColumnIndex(DESC));
		RUNNER = cursor.getString(cursor.getColumnIndex(RUNNER));
		START_DATETIME = cursor.getString(cursor.getColumnIndex(START_DATETIME));
		GAME_TIME = cursor.getString(cursor.getColumnIndex(GAME_TIME));
		PLAYER1_POINTS = cursor.getString(cursor.getColumnIndex(PLAYER1_POINTS));
		PLAYER1_CHECKS = cursor.getString(cursor.getColumnIndex(PLAYER1_CHECKS));
		PLAYER2_CHECKS = cursor.getString(cursor.getColumnIndex(PLAYER2_CHECKS));
		WINNER = cursor.getString(cursor.getColumnIndex(WINNER));
	}


	/**
	 * Numbers become strings by concatenation, so a gameTime of 300000 gives "300000".
	 * TRANSACTION_ID is not set here and keeps its initial text.
	 */
	public TransactionPojo(String winner, String runner, String startDate, long gameTime, String desc, int player1Points, int player1Checks, int player2Checks)
	{
		RUNNER = runner;
		GAME_TIME = "" + gameTime;
		DESC = desc;
		START_DATETIME = startDate;
		PLAYER1_POINTS = "" + player1Points;
		PLAYER1_CHECKS = "" + player1Checks;
		PLAYER2_CHECKS = "" + player2Checks;
		WINNER = winner;
	}
}
