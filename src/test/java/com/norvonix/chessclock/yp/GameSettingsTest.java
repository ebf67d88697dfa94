/*
 * Robolectric tests for the game settings screen. They cover the defaults stored on first opening,
 * how typed names are shortened and remembered, which time fields each timer mode shows, and the
 * time dialog's buttons and limits. They also cover the delay and increment lists and the screens
 * the settings screen opens. Each test opens a fresh settings screen and then checks the shown
 * text or the stored values.
 */
package com.norvonix.chessclock.yp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norvonix.chessclock.yp.activity.GameActivity;
import com.norvonix.chessclock.yp.activity.GameSettingActivity;
import com.norvonix.chessclock.yp.activity.ThemesActivity;
import com.norvonix.chessclock.yp.helper.GSHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameSettingsTest extends Screens {

	private static boolean shown(GameSettingActivity settings, int viewId) {
		// Only VISIBLE counts; INVISIBLE and GONE are both treated as hidden.
		return settings.findViewById(viewId).getVisibility() == View.VISIBLE;
	}

	@Test
	public void firstOpeningStoresAndShowsTheDefaults() {
		GameSettingActivity settings = settings();
		// Stored times have no spaces, while the labels space out the parts, as in 00 : 10 : 00.
		assertEquals("00:05:00", saved("Time"));
		assertEquals("00 : 10 : 00", text(settings, R.id.tvGameTimeDP2));
		assertEquals("00 : 01 : 00", text(settings, R.id.tvGameTimeE));
		assertEquals("Player 1 - Beach", text(settings, R.id.tvTheme1));
		assertEquals("Player 2 - Beach", text(settings, R.id.tvTheme2));
		assertEquals(Color.WHITE, ((TextView) settings.findViewById(R.id.tvTheme1)).getCurrentTextColor());
	}

	@Test
	public void namesFollowTypingAndAreRememberedWhenTicked() {
		GameSettingActivity settings = settings();
		settings.etPlayer1.setText("Magnus Carlsen");
		// The fourteen-character name is cut to its first nine characters plus two dots, and the
		// theme label follows the text as it changes.
		assertEquals("Magnus Ca..", text(settings, R.id.tvDP1));
		assertEquals("Magnus Ca.. - Beach", text(settings, R.id.tvTheme1));
		settings.etPlayer2.setText("  ");
		// A name made only of spaces counts as empty and shows the default.
		assertEquals("Player 2", text(settings, R.id.tvDP2));
		settings.etPlayer2.setText("Hikaru");
		settings.cb1.setChecked(true);
		settings.findViewById(R.id.btnStart).performClick();
		// P2 is stored even though its box is unticked; the box only decides whether the field is
		// refilled on the next opening, as the checks below show.
		assertEquals("Hikaru", saved("P2"));

		GameSettingActivity again = settings();
		assertEquals("Magnus Carlsen", again.etPlayer1.getText().toString());
		assertTrue(again.cb1.isChecked());
		assertEquals("", again.etPlayer2.getText().toString());
		assertFalse(again.cb2.isChecked());
		again.cb1.setChecked(false);
		again.findViewById(R.id.btnStart).performClick();
		assertEquals("", ((EditText) settings().findViewById(R.id.etPlayer1)).getText().toString());
	}

	@Test
	public void timerModeShowsItsFieldsAndIsSavedOnStart() {
		GameSettingActivity settings = settings();
		assertTrue(shown(settings, R.id.tvGameTime));
		assertFalse(shown(settings, R.id.tlGameTimeDP));
		settings.rbD.setChecked(true);
		// The mode buttons are exclusive, and each one shows only its own time fields.
		assertFalse(settings.rbS.isChecked());
		assertTrue(shown(settings, R.id.tlGameTimeDP));
		assertFalse(shown(settings, R.id.tvGameTime));
		settings.rbT.setChecked(true);
		assertTrue(shown(settings, R.id.tvGameTimeE));
		assertFalse(shown(settings, R.id.tlGameTimeDP));
		settings.findViewById(R.id.btnStart).performClick();
		// The each-move button is stored as EACH and is checked again on the next opening.
		assertEquals("EACH", saved("GAME_TIME_TYPE"));
		assertTrue(((RadioButton) settings().findViewById(R.id.rbT)).isChecked());
	}

	@Test
	public void timeDialogSetsCancelsAndRefusesZero() {
		GameSettingActivity settings = settings();
		settings.findViewById(R.id.tvGameTimeDP1).performClick();
		Dialog time = dialog();
		assertEquals("00:05:00", text(time, R.id.actualtime));
		tap(time, R.id.plus1);
		tap(time, R.id.minus2);
		// plus1, minus2 and plus3 move hours up, minutes down and seconds up by one each, so
		// 00:05:00 becomes 01:04:01.
		tap(time, R.id.plus3);
		tap(time, R.id.set);
		assertFalse(time.isShowing());
		assertEquals("01:04:01", saved("TimeD1"));
		assertEquals("01 : 04 : 01", text(settings, R.id.tvGameTimeDP1));

		settings.findViewById(R.id.tvGameTimeE).performClick();
		time = dialog();
		// Taking one minute off leaves 00:00:00, which Set refuses with a toast while the dialog
		// stays open.
		tap(time, R.id.minus2);
		tap(time, R.id.set);
		assertEquals("Invalid Time", ShadowToast.getTextOfLatestToast());
		assertTrue(time.isShowing());
		tap(time, R.id.cancel);
		assertFalse(time.isShowing());
		assertEquals("00:01:00", saved("TimeE"));
		assertEquals("00 : 01 : 00", text(settings, R.id.tvGameTimeE));
	}

	@Test
	public void timeDialogButtonsWrapUpAndStopAtZero() {
		GameSettingActivity settings = settings();
		settings.findViewById(R.id.tvGameTime).performClick();
		Dialog time = dialog();
		tap(time, R.id.minus1);
		tap(time, R.id.minus3);
		// Minus on zero hours or zero seconds does nothing, so the time is unchanged.
		assertEquals("00:05:00", text(time, R.id.actualtime));
		for (int i = 0; i < 55; i++) {
			tap(time, R.id.plus2);
		}
		// Minutes climb from 5 by 55 to 60, which shows as 00.
		assertEquals("00", text(time, R.id.minutes));
		for (int i = 0; i < 60; i++) {
			tap(time, R.id.plus3);
		}
		assertEquals("00", text(time, R.id.seconds));
		for (int i = 0; i < 100; i++) {
			tap(time, R.id.plus1);
		}
		// Neither wrap carried into the hours: a hundred taps from zero read 100.
		assertEquals("100", text(time, R.id.hours));
		tap(time, R.id.plus1);
		// 100 is the top for hours; the next tap starts them again at 00, so the whole time is
		// 00:00:00.
		assertEquals("00:00:00", text(time, R.id.actualtime));
	}

	@Test
	public void delayAndIncrementPickersSaveTheChoice() {
		GameSettingActivity settings = settings();
		assertEquals("No Delay", text(settings, R.id.tvDelay));
		settings.findViewById(R.id.llDelay).performClick();
		ListView delays = ((AlertDialog) dialog()).getListView();
		// Positions run from 0 to 60: no delay, then one entry per second, with the last shown as
		// 1 Minute.
		assertEquals(61, delays.getCount());
		assertEquals("1 Minute", delays.getItemAtPosition(60));
		delays.performItemClick(null, 3, 3);
		// The stored delay is the tapped position, here 3 seconds.
		assertEquals(3, GSHelper.getSPData(settings, "Delay", 0));
		assertEquals("3 Seconds", text(settings, R.id.tvDelay));

		settings.findViewById(R.id.llIncrement).performClick();
		ListView increments = ((AlertDialog) dialog()).getListView();
		assertEquals("No Increment", increments.getItemAtPosition(0));
		increments.performItemClick(null, 1, 1);
		assertEquals(1, GSHelper.getSPData(settings, "Increment", 0));
		assertEquals("1 Second", text(settings, R.id.tvIncrement));
	}

	@Test
	public void themesRowOpensThemesAndStartOpensTheGame() {
		GameSettingActivity settings = settings();
		ThemesActivity themes = tapOpens(settings, R.id.llThemes, ThemesActivity.class);
		// The settings screen passes page no to themes, whereas home passes yes.
		assertEquals("no", themes.getIntent().getStringExtra("page"));
		settings.etPlayer1.setText("Ann");
		tapOpens(settings, R.id.btnStart, GameActivity.class);
		assertEquals("Ann", saved("P1"));
		assertEquals("SAME", saved("GAME_TIME_TYPE"));
	}

	@Test
	public void backClosesTheScreen() {
		GameSettingActivity settings = settings();
		settings.findViewById(R.id.iv_back).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void longNamesAreCutToNineCharacters() {
		assertEquals("abcdefghi", GameSettingActivity.shortName("abcdefghi"));
		// Nine characters stay whole; a tenth causes the cut to nine characters plus two dots.
		assertEquals("abcdefghi..", GameSettingActivity.shortName("abcdefghij"));
	}
}
