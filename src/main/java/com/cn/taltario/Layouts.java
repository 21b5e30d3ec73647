/*
 * Gives readable names to the generated layout ids of the bottom sheet, link text and two-button
 * dialogs, the toast view and a tag item.
 */
package com.cn.taltario;

import net.taltario.R;

/**
 * Layouts of the view helpers.
 */
public final class Layouts {
	public static final int bottomSheetDialog = R.layout.view_bottom_sheet_dialog;
	public static final int linkTextDialog = R.layout.view_link_text_dialog;
	public static final int toastView = R.layout.view_toast;
	public static final int twoButtonDialog = R.layout.view_two_button_dialog;
	public static final int tagItem = R.layout.view_tag_item;
}
