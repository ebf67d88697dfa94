package com.norvonix.chessclock.yp.other;

/**
 * Colour picking; a screen that takes the picked colour implements OnColorChangedListener.
 */
public class ColorPickerDialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}
}
