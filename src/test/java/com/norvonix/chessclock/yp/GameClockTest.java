/*
 * Robolectric tests for the chess clock screen, each game opened from the settings screen with the
 * first player picked in its opening dialog. Values saved through GSHelper beforehand choose the
 * times, delay, increment and themes; with none saved, both clocks start at 00:05:00. Tests tap
 * the clock halves and buttons, let time pass with idle, and check the shown times, the spoken
 * text, the dialogs, the saved game and the tick sounds that recordTicks collects.
 */
package com.norvonix.chessclock.yp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.norvonix.chessclock.yp.activity.GameActivity;
import com.norvonix.chessclock.yp.activity.GameSettingActivity;
import com.norvonix.chessclock.yp.activity.GamesListActivity;
import com.norvonix.chessclock.yp.activity.ThemesActivity;
import com.norvonix.chessclock.yp.helper.GSDBHelper;
import com.norvonix.chessclock.yp.helper.GSHelper;
import com.norvonix.chessclock.yp.other.TransactionPojo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

public class GameClockTest extends Screens {

	private final List<ShadowMediaPlayer> ticks = new ArrayList<>();

	@Before
	public void recordTicks() {
		// Every data source gets default media info; without it the shadow player rejects the
		// screen's sound files.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Each new player is added to ticks, so a tap that plays a sound grows the list by one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> ticks.add(shadow));
	}

	/**
	 * Opens the game from the settings screen and lets the given player move first.
	 */
	private static GameActivity play(int firstPlayer) {
		GameActivity game = tapOpens(settings(), R.id.btnStart, GameActivity.class);
		Dialog first = dialog();
		((RadioButton) first.findViewById(firstPlayer == 1 ? R.id.rb1 : R.id.rb2)).setChecked(true);
		// The chosen player's clock starts when the dialog's button is tapped, so time runs from
		// here.
		tap(first, R.id.btn_dialog);
		return game;
	}

	private static String spoken() {
		// This gives null when nothing has been spoken, which the muted check relies on.
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	private static int iconOf(ImageView view) {
		// Returns the drawable's source resource id, so an icon can be compared with R.drawable
		// values.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void gameOpensWithConfiguredTimesAndNamesAndStartsTheChosenClock() {
		GSHelper.saveSPData(app(), "GAME_TIME_TYPE", "DIFFERENT");
		GSHelper.saveSPData(app(), "TimeD1", "00:02:00");
		GSHelper.saveSPData(app(), "TimeD2", "01:00:00");
		GameSettingActivity settings = settings();
		settings.etPlayer1.setText("Alexandra Kosteniuk");
		GameActivity game = tapOpens(settings, R.id.btnStart, GameActivity.class);
		assertEquals("00:02:00", text(game, R.id.tv1));
		assertEquals("01:00:00", text(game, R.id.tv2));
		assertEquals("Alexandra Kosteniuk", text(game, R.id.tvPlayer1));
		assertEquals("Player 2", text(game, R.id.tvPlayer2));
		Dialog first = dialog();
		// The dialog cuts a name to nine characters plus two dots, while the clock half shows the
		// full name.
		assertEquals("Alexandra..", text(first, R.id.rb1));
		assertEquals("Player 2", text(first, R.id.rb2));
		((RadioButton) first.findViewById(R.id.rb2)).setChecked(true);
		tap(first, R.id.btn_dialog);
		// Player 2 moves first, so the three seconds come only off the second clock: 01:00:00
		// becomes 00:59:57.
		idle(3);
		assertEquals("00:02:00", text(game, R.id.tv1));
		assertEquals("00:59:57", text(game, R.id.tv2));
	}

	@Test
	public void tappingYourClockAddsIncrementAndRunsTheOpponentsDelayThenClock() {
		GSHelper.saveSPData(app(), "Delay", 2);
		GSHelper.saveSPData(app(), "Increment", 5);
		GameActivity game = play(1);
		idle(2);
		// The two-second delay is used up first, so after two seconds the clock still reads full
		// time.
		assertEquals("00:05:00", text(game, R.id.tv1));
		idle(3);
		// Five seconds have passed in all; less the two seconds of delay, 00:05:00 drops to
		// 00:04:57.
		assertEquals("00:04:57", text(game, R.id.tv1));
		assertFalse(game.tv2.isEnabled());
		int played = ticks.size();
		game.tv1.performClick();
		// The tap creates exactly one sound player, and that player is playing.
		assertEquals(played + 1, ticks.size());
		assertTrue(ticks.get(played).isReallyPlaying());
		assertEquals("Moves : 1", text(game, R.id.tvMoves1));
		// The five-second increment is added to the time left: 00:04:57 plus 5 is 00:05:02.
		assertEquals("00:05:02", text(game, R.id.tv1));
		// Only the clock of the side to move can be tapped.
		assertFalse(game.tv1.isEnabled());
		assertTrue(game.tv2.isEnabled());
		// Player 2's turn opens with its own two-second delay before its clock moves.
		idle(2);
		assertEquals("00:05:00", text(game, R.id.tv2));
		idle(1);
		assertEquals("00:04:59", text(game, R.id.tv2));
		assertEquals("00:05:02", text(game, R.id.tv1));
	}

	@Test
	public void eachMoveModeRefillsBothClocks() {
		GSHelper.saveSPData(app(), "GAME_TIME_TYPE", "EACH");
		GameActivity game = play(1);
		// Player 1 uses ten seconds of the one-minute default, so 00:01:00 becomes 00:00:50.
		idle(10);
		assertEquals("00:00:50", text(game, R.id.tv1));
		game.tv1.performClick();
		idle(20);
		// The tap refills the tapped clock to a full minute, and player 2's clock then runs down
		// from its own full minute.
		assertEquals("00:01:00", text(game, R.id.tv1));
		assertEquals("00:00:40", text(game, R.id.tv2));
		game.tv2.performClick();
		assertEquals("00:01:00", text(game, R.id.tv2));
	}

	@Test
	public void checkCountsAndEndsTheTurn() {
		GameActivity game = play(1);
		// The check button also counts a move and passes the turn, so player 2's clock runs next.
		game.findViewById(R.id.tvCheck1).performClick();
		assertEquals("Checks : 1", text(game, R.id.tvChecks1));
		assertEquals("Moves : 1", text(game, R.id.tvMoves1));
		assertEquals("Check", spoken());
		idle(2);
		assertEquals("00:04:58", text(game, R.id.tv2));
		assertEquals("00:05:00", text(game, R.id.tv1));
	}

	@Test
	public void checkmateShowsTheWinnerAndSavesTheGame() {
		GameActivity game = play(1);
		idle(3);
		game.findViewById(R.id.tvCheckMate1).performClick();
		Dialog winner = dialog();
		assertEquals("Checkmate by Player 1", text(winner, R.id.tv_title));
		// The checkmate tap is counted as the one move.
		assertEquals("Player 1 won the game in 1 moves.", text(winner, R.id.tv_gamedetails));
		idle(5);
		// Both clocks stop while the dialog is open: five seconds later player 1's clock still
		// reads 00:04:57.
		assertEquals("00:04:57", text(game, R.id.tv1));
		// No closes the dialog and leaves the game open, so the second checkmate tap asks again.
		tap(winner, R.id.iv_No);
		assertFalse(winner.isShowing());

		game.findViewById(R.id.tvCheckMate1).performClick();
		tap(dialog(), R.id.iv_Confirm);
		TransactionPojo saved = GSDBHelper.getAllTransactions(app()).get(0);
		assertEquals("Player 1", saved.WINNER);
		assertEquals("Player 2", saved.RUNNER);
		// Only the three seconds played before the first checkmate are counted; the five seconds
		// with the dialog open are not.
		assertEquals("3", saved.GAME_TIME);
		// The settings string joins the mode, each player's time in milliseconds and both names
		// with underscores; 300000 ms is the five-minute default.
		assertEquals("SAME_300000_300000_Player 1_Player 2", saved.DESC);
		assertTrue(game.isFinishing());
		assertEquals("no", opened(game, GamesListActivity.class).getIntent().getStringExtra("page"));
	}

	@Test
	public void clockRunningOutEndsTheGameForTheOtherPlayer() {
		GSHelper.saveSPData(app(), "Time", "00:00:03");
		GameActivity game = play(1);
		// Player 1 moves at once, so player 2's three-second clock runs out within the four
		// seconds that follow.
		game.tv1.performClick();
		idle(4);
		assertEquals("Time Up", text(game, R.id.tv2));
		assertEquals("Player 2's Time up", spoken());
		Dialog over = dialog();
		assertEquals("Player 2's Time Up !", text(over, R.id.tv_title));
		assertEquals("Player 1 won the game in 1 moves.", text(over, R.id.tv_gamedetails));
		tap(over, R.id.ok_btn);
		TransactionPojo saved = GSDBHelper.getAllTransactions(app()).get(0);
		assertEquals("Player 1", saved.WINNER);
		// The move count is stored in PLAYER1_POINTS, so 1 here is the single move made.
		assertEquals("1", saved.PLAYER1_POINTS);
		opened(game, GamesListActivity.class);
	}

	@Test
	public void pauseAndResetAskThenResumeQuitOrRestart() {
		GameActivity game = play(1);
		idle(2);
		game.findViewById(R.id.ivPause).performClick();
		Dialog pause = dialog();
		assertEquals("PAUSE", text(pause, R.id.tv_title));
		idle(5);
		// The pause dialog stops the clock: five seconds later it still reads 00:04:58.
		assertEquals("00:04:58", text(game, R.id.tv1));
		tap(pause, R.id.cancel_btn);
		idle(2);
		// Cancel resumes from where the clock stopped, so 00:04:58 loses two more seconds.
		assertEquals("00:04:56", text(game, R.id.tv1));

		game.findViewById(R.id.ivReset).performClick();
		assertEquals("RESET", text(dialog(), R.id.tv_title));
		tap(dialog(), R.id.cancel_btn);
		idle(1);
		assertEquals("00:04:55", text(game, R.id.tv1));
		game.findViewById(R.id.ivReset).performClick();
		tap(dialog(), R.id.ok_btn);
		assertTrue(game.isFinishing());
		// Confirming reset finishes this screen and opens a new game screen with full time.
		assertEquals("00:05:00", text(opened(game, GameActivity.class), R.id.tv1));

		GameActivity quit = play(2);
		quit.findViewById(R.id.ivPause).performClick();
		// OK in the pause dialog quits the game.
		tap(dialog(), R.id.ok_btn);
		assertTrue(quit.isFinishing());
	}

	@Test
	public void themeButtonPausesAndComingBackResumes() {
		GameActivity game = play(2);
		idle(1);
		game.findViewById(R.id.ivTheme).performClick();
		assertEquals("Game Paused", spoken());
		ShadowActivity.IntentForResult themes = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(ThemesActivity.class.getName(), themes.intent.getComponent().getClassName());
		// Themes is opened for a result, and that result is what resumes the clock.
		assertEquals(1568, themes.requestCode);
		idle(3);
		assertEquals("00:04:59", text(game, R.id.tv2));
		// Even a cancelled result resumes the clock, which then drops from 00:04:59 to 00:04:57.
		shadowOf(game).receiveResult(themes.intent, Activity.RESULT_CANCELED, null);
		idle(2);
		assertEquals("00:04:57", text(game, R.id.tv2));
	}

	@Test
	public void speakerButtonSwitchesSoundAndSpeech() {
		GameActivity game = play(1);
		ImageView speaker = game.findViewById(R.id.ivSpeaker);
		// A single tap mutes both the tick sound and speech.
		speaker.performClick();
		assertEquals(R.drawable.volume_mute, iconOf(speaker));
		int played = ticks.size();
		game.findViewById(R.id.tvCheck1).performClick();
		// While muted, the check tap creates no sound player and speaks nothing.
		assertEquals(played, ticks.size());
		assertNull(spoken());
		speaker.performClick();
		assertEquals(R.drawable.volume, iconOf(speaker));
		// tvCheck2 is used here because the first check passed the turn to player 2.
		game.findViewById(R.id.tvCheck2).performClick();
		assertEquals(played + 1, ticks.size());
		assertEquals("Check", spoken());
	}

	@Test
	public void backAsksToQuitOrResume() {
		GameActivity game = play(1);
		game.onBackPressed();
		// Back opens the quit question and stops the clock, which still reads full time three
		// seconds later.
		idle(3);
		assertEquals("00:05:00", text(game, R.id.tv1));
		tap(dialog(), R.id.cancel_btn);
		idle(2);
		assertEquals("00:04:58", text(game, R.id.tv1));
		assertFalse(game.isFinishing());
		game.onBackPressed();
		tap(dialog(), R.id.ok_btn);
		assertTrue(game.isFinishing());
	}

	@Test
	public void eachHalfShowsItsPlayersTheme() {
		GSHelper.saveSPData(app(), "1Theme", "Lion");
		GSHelper.saveSPData(app(), "2Theme", "Custom$-16711936");
		GameActivity game = play(1);
		// A stored theme name picks a drawable and shows the shade view over it.
		assertEquals(R.drawable.theme_play17, shadowOf(game.findViewById(R.id.iv1).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, game.findViewById(R.id.viewShade1).getVisibility());
		// A Custom$ value carries a colour int, which is painted as a plain GradientDrawable with
		// the shade hidden.
		GradientDrawable custom = (GradientDrawable) game.findViewById(R.id.iv2).getBackground();
		assertEquals(-16711936, custom.getColor().getDefaultColor());
		assertEquals(View.GONE, game.findViewById(R.id.viewShade2).getVisibility());
	}

	@Test
	public void timeFormatShowsHoursMinutesAndSeconds() {
		// 9999 ms gives 00:00:09: part seconds are dropped, not rounded.
		assertEquals("00:00:09", GameActivity.getTimeFormat(9999));
		assertEquals("00:01:00", GameActivity.getTimeFormat(60000));
		// 3725000 ms is 3725 s, which is 1 hour, 2 minutes and 5 seconds.
		assertEquals("01:02:05", GameActivity.getTimeFormat(3725000));
		// Hours are not limited to two digits: 360000000 ms is 100 hours.
		assertEquals("100:00:00", GameActivity.getTimeFormat(360000000L));
	}
}
