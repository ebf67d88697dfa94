/*
 * Robolectric tests for the saved-games screen and the GSDBHelper table behind it. Games are
 * inserted straight into the database, and the screen is opened from home. Rows are checked for
 * newest-first order and for the text built from each game's fields, including the timer line
 * rebuilt from its settings string. Rows are tapped by sending touch events to the list.
 */
package com.norvonix.chessclock.yp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvonix.chessclock.yp.activity.GamesListActivity;
import com.norvonix.chessclock.yp.adapter.ListGamesAdapter;
import com.norvonix.chessclock.yp.helper.GSDBHelper;
import com.norvonix.chessclock.yp.other.TransactionPojo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class HistoryTest extends Screens {

	private static void save(String winner, String runner, String date, long seconds, String desc, int moves) {
		// The arguments are winner, runner, start time, seconds played, settings string and move
		// count, then two zeros; a failed insert fails the test at this point.
		assertTrue(GSDBHelper.insertTransaction(app(), new TransactionPojo(winner, runner, date, seconds, desc, moves, 0, 0)));
	}

	/**
	 * The games are saved out of time order: the second has the latest start time and the first
	 * the earliest, so the list's order cannot come from insert order.
	 */
	private static void saveThree() {
		save("Ann", "Bob", "2026-01-05 10:00:00", 95, "SAME_300000_300000_Ann_Bob", 12);
		save("Cid", "Dee", "2026-03-01 09:30:00", 3725, "DIFFERENT_300000_600000_Cid_Dee", 40);
		save("Eve", "Fay", "2026-02-11 18:15:00", 61, "EACH_60000_60000_Eve_Fay", 7);
	}

	private static GamesListActivity history() {
		GamesListActivity history = tapOpens(home(), R.id.btn_history, GamesListActivity.class);
		idle(0);
		return history;
	}

	private static String row(View row, int viewId) {
		return ((TextView) row.findViewById(viewId)).getText().toString();
	}

	private static void tapRow(RecyclerView list, int position) {
		View row = list.getChildAt(position);
		// This is the row's centre in list coordinates, so the list finds this row under the
		// touch.
		float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at one point make a single tap, far short of a long press.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void savedGamesAreListedNewestFirstWithTheirDetails() {
		// With no saved games the screen shows its no-data text.
		assertTrue(history().findViewById(R.id.history_txt_no_data).isShown());
		saveThree();
		GamesListActivity history = history();
		assertFalse(history.findViewById(R.id.history_txt_no_data).isShown());
		RecyclerView list = history.findViewById(R.id.rv_list);
		assertEquals(3, list.getChildCount());
		View newest = list.getChildAt(0);
		assertEquals("2026-03-01 09:30:00", row(newest, R.id.tvDate));
		assertEquals("Cid", row(newest, R.id.tvWinner));
		// The loser line starts with a space, so it reads on from the winner's name.
		assertEquals(" won by Dee", row(newest, R.id.tvLooser));
		// Seconds played are shown as hh:mm:ss, so 3725 becomes 01:02:05.
		assertEquals("Game Play : 01:02:05", row(newest, R.id.tvGameplay));
		assertEquals("(Moves : 40)", row(newest, R.id.tvMoves));
		// Times in the settings string are milliseconds: 300000 is 00:05:00 and 600000 is
		// 00:10:00.
		assertEquals("Game Timer : Cid (00:05:00)  Dee (00:10:00)", row(newest, R.id.tvGameDesc));
		assertEquals("Game Timer : For each move  (00:01:00)", row(list.getChildAt(1), R.id.tvGameDesc));
		assertEquals("Game Timer : Same for both players  (00:05:00)", row(list.getChildAt(2), R.id.tvGameDesc));
	}

	@Test
	public void tappingAGameAsksToDeleteIt() {
		saveThree();
		GamesListActivity history = history();
		RecyclerView list = history.findViewById(R.id.rv_list);
		tapRow(list, 1);
		Dialog delete = dialog();
		assertEquals("Delete", text(delete, R.id.tv_title));
		assertEquals("Are you sure you want to delete?", text(delete, R.id.tv_text));
		tap(delete, R.id.cancel_btn);
		assertFalse(delete.isShowing());
		// Cancel deletes nothing.
		assertEquals(3, GSDBHelper.getCount(app(), GSDBHelper.TRANSACTION_TABLE));

		tapRow(list, 1);
		tap(dialog(), R.id.ok_btn);
		assertEquals("Record deleted.", ShadowToast.getTextOfLatestToast());
		idle(0);
		assertEquals(2, list.getChildCount());
		// The middle game by time is gone, so the oldest game moves up to position 1.
		assertEquals("Ann", row(list.getChildAt(1), R.id.tvWinner));
		for (int i = 0; i < 2; i++) {
			tapRow(list, 0);
			tap(dialog(), R.id.ok_btn);
			idle(0);
		}
		// Deleting the last two games brings back the no-data text.
		assertTrue(history.findViewById(R.id.history_txt_no_data).isShown());
	}

	@Test
	public void backClosesTheScreen() {
		GamesListActivity history = history();
		history.findViewById(R.id.iv_back).performClick();
		assertTrue(history.isFinishing());
	}

	@Test
	public void listAdapterBindsTheSameGamesRowByRow() {
		saveThree();
		GamesListActivity history = history();
		ListGamesAdapter adapter = new ListGamesAdapter(history);
		assertEquals(3, adapter.getCount());
		ListView parent = new ListView(history);
		View first = adapter.getView(0, null, parent);
		assertEquals("Cid", row(first, R.id.tvWinner));
		assertEquals("Game Play : 01:02:05", row(first, R.id.tvGameplay));
		assertEquals("Game Timer : Cid (00:05:00)  Dee (00:10:00)", row(first, R.id.tvGameDesc));
		// Handing the first row back as convertView shows that every field is rebound for the new
		// game.
		View recycled = adapter.getView(2, first, parent);
		assertEquals("Ann", row(recycled, R.id.tvWinner));
		assertEquals("(Moves : 12)", row(recycled, R.id.tvMoves));
		assertEquals("Game Timer : Same for both players  (00:05:00)", row(recycled, R.id.tvGameDesc));
	}

	@Test
	public void settingsStringsWithoutPartsFallBackToDefaults() {
		// These games are saved in time order, so the newest-first adapter reverses them.
		save("Gus", "Hal", "2026-04-01 08:00:00", 5, "legacy", 1);
		save("Ida", "Jo", "2026-04-02 08:00:00", 5, "DIFFERENT_120000", 1);
		save("Kai", "Lu", "2026-04-03 08:00:00", 5, "", 1);
		ListGamesAdapter adapter = new ListGamesAdapter(history());
		ListView parent = new ListView(app());
		// The last game saved has its timer line hidden.
		assertEquals(View.GONE, adapter.getView(0, null, parent).findViewById(R.id.tvGameDesc).getVisibility());
		// A DIFFERENT string that lacks its second time and the names uses 00:00:00 and the
		// default player names.
		assertEquals("Game Timer : Player 1 (00:02:00)  Player 2 (00:00:00)", row(adapter.getView(1, null, parent), R.id.tvGameDesc));
		// A string with no underscore falls back to the same-for-both wording with zero time.
		assertEquals("Game Timer : Same for both players  (00:00:00)", row(adapter.getView(2, null, parent), R.id.tvGameDesc));
	}

	@Test
	public void databaseStoresFindsOrdersAndDeletesGames() {
		// Null input is answered with false instead of an exception.
		assertFalse(GSDBHelper.insertTransaction(app(), null));
		assertFalse(GSDBHelper.deleteTransaction(app(), null));
		saveThree();
		assertEquals(3, GSDBHelper.getCount(app(), GSDBHelper.TRANSACTION_TABLE));
		List<TransactionPojo> games = GSDBHelper.getAllTransactions(app());
		// getAllTransactions also sorts newest first.
		assertEquals("2026-03-01 09:30:00", games.get(0).START_DATETIME);
		assertEquals("2026-01-05 10:00:00", games.get(2).START_DATETIME);
		TransactionPojo found = GSDBHelper.getTransactionPojo(app(), games.get(1).TRANSACTION_ID);
		assertEquals("Eve", found.WINNER);
		assertEquals("EACH_60000_60000_Eve_Fay", found.DESC);
		// The move count comes back as the text 7 in PLAYER1_POINTS.
		assertEquals("7", found.PLAYER1_POINTS);
		assertTrue(GSDBHelper.deleteTransaction(app(), found.TRANSACTION_ID));
		// Looking up a deleted id then finds nothing.
		assertNull(GSDBHelper.getTransactionPojo(app(), found.TRANSACTION_ID));
		assertEquals(2, GSDBHelper.getCount(app(), GSDBHelper.TRANSACTION_TABLE));
	}
}
