/*
 * Names the generated colour id of the timer text.
 */
package com.cn.taltario;

import net.taltario.R;

/**
 * Colours of the view helpers.
 */
public final class ColorResources {
	public static final int timerText = R.color.view_timer_text;
}
