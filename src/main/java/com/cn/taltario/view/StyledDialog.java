/*
 * Passes the theme straight to Dialog and adds no behaviour of its own.
 */
package com.cn.taltario.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs: a Dialog shown with the given theme.
 */
public class StyledDialog extends Dialog {

	public StyledDialog(Context context, int theme) {
		super(context, theme);
	}
}
