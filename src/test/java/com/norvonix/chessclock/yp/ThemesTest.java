/*
 * Drives the theme picker through the app's real screens, then checks three results of each tap.
 * It checks the value stored under "1Theme" or "2Theme" and which tile carries the bg_frame
 * border. It also checks what the game screen then paints.
 */
package com.norvonix.chessclock.yp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvonix.chessclock.yp.activity.GameActivity;
import com.norvonix.chessclock.yp.activity.GameSettingActivity;
import com.norvonix.chessclock.yp.activity.ThemesActivity;

import org.junit.Test;

public class ThemesTest extends Screens {

	/**
	 * True only when the tile's background was inflated from bg_frame; a tile with no background
	 * counts as unframed.
	 */
	private static boolean framed(ThemesActivity themes, int tileId) {
		View tile = themes.findViewById(tileId);
		return tile.getBackground() != null && shadowOf(tile.getBackground()).getCreatedFromResId() == R.drawable.bg_frame;
	}

	private static int colorOf(View view) {
		// Throws ClassCastException unless the background is a ColorDrawable.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void tappingATileSavesAndFramesItAndTheGameShowsIt() {
		GameSettingActivity settings = settings();
		settings.etPlayer1.setText("Ann");
		settings.etPlayer2.setText("Bob");
		// Entering names and pressing Start once gives the themes screen names to show; the game
		// that this Start launches is never built.
		settings.findViewById(R.id.btnStart).performClick();
		ThemesActivity themes = tapOpens(home(), R.id.btn_theme, ThemesActivity.class);
		assertEquals("Ann", text(themes, R.id.tvPlayer1));
		assertEquals("Bob", text(themes, R.id.tvPlayer2));
		// With no theme chosen yet, Beach is framed for both players.
		assertTrue(framed(themes, R.id.ivBeach1));
		assertTrue(framed(themes, R.id.ivBeach2));
		assertFalse(framed(themes, R.id.ivLion1));

		themes.findViewById(R.id.ivLion1).performClick();
		assertEquals("Lion", saved("1Theme"));
		assertTrue(framed(themes, R.id.ivLion1));
		// Each player's row keeps its own frame: choosing Lion for player 1 unframes Beach1 but
		// leaves Beach2 framed.
		assertFalse(framed(themes, R.id.ivBeach1));
		assertTrue(framed(themes, R.id.ivBeach2));
		themes.findViewById(R.id.ivCar2).performClick();
		assertEquals("Car1", saved("2Theme"));

		// settings() goes through a fresh home screen, so the game reads the themes just saved.
		GameActivity game = tapOpens(settings(), R.id.btnStart, GameActivity.class);
		assertEquals(R.drawable.theme_play17, shadowOf(game.findViewById(R.id.iv1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.theme_play28, shadowOf(game.findViewById(R.id.iv2).getBackground()).getCreatedFromResId());
	}

	@Test
	public void customTileOpensColoursAndASwatchSavesTheColour() {
		settings();
		ThemesActivity themes = tapOpens(home(), R.id.btn_theme, ThemesActivity.class);
		themes.findViewById(R.id.tvPick2).performClick();
		Dialog colours = dialog();
		int[] rows = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7};
		// Six rows of five swatches and a last row of two, 32 colours in all.
		int[] sizes = {5, 5, 5, 5, 5, 5, 2};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(sizes[i], ((ViewGroup) colours.findViewById(rows[i])).getChildCount());
		}
		int colour = themes.getResources().getColor(R.color.color11);
		((ViewGroup) colours.findViewById(R.id.ll3)).getChildAt(0).performClick();
		assertFalse(colours.isShowing());
		// A custom choice is stored as "Custom$" followed by the colour's int value, and only
		// player 2's Beach tile loses its frame.
		assertEquals("Custom$" + colour, saved("2Theme"));
		assertEquals(colour, colorOf(themes.findViewById(R.id.tvPick2)));
		assertFalse(framed(themes, R.id.ivBeach2));
		assertTrue(framed(themes, R.id.ivBeach1));

		themes.findViewById(R.id.tvPick1).performClick();
		// Cancel closes the colour dialog without storing anything, so player 1 keeps Beach.
		tap(dialog(), R.id.tvCancel);
		assertFalse(dialog().isShowing());
		assertEquals("Beach", saved("1Theme"));

		assertEquals(colour, colorOf(tapOpens(home(), R.id.btn_theme, ThemesActivity.class).findViewById(R.id.tvPick2)));
		GameSettingActivity settings = settings();
		assertEquals("Player 2 - Color", text(settings, R.id.tvTheme2));
		assertEquals(Color.BLACK, ((TextView) settings.findViewById(R.id.tvTheme2)).getCurrentTextColor());
		GameActivity game = tapOpens(settings, R.id.btnStart, GameActivity.class);
		assertEquals(colour, ((GradientDrawable) game.findViewById(R.id.iv2).getBackground()).getColor().getDefaultColor());
		// With a custom colour the game paints iv2 with a GradientDrawable of that colour and
		// hides player 2's shade overlay.
		assertEquals(View.GONE, game.findViewById(R.id.viewShade2).getVisibility());
	}

	@Test
	public void backClosesTheScreen() {
		ThemesActivity themes = tapOpens(home(), R.id.btn_theme, ThemesActivity.class);
		themes.findViewById(R.id.iv_back).performClick();
		assertTrue(themes.isFinishing());
	}
}
