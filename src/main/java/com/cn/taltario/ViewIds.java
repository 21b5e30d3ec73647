/*
 * Collects the generated view ids in one place so view code looks views up through these names
 * instead of through R directly. The first group belongs to the title bar, the rest to the sheet,
 * dialog and toast layouts.
 */
package com.cn.taltario;

import net.taltario.R;

/**
 * Ids of the views that the view helpers look up (title bar: layout common_title_bar).
 */
public final class ViewIds {
	/**
	 * The id of the title bar's outer container; the next six entries are views inside that bar.
	 */
	public static final int titleBarContainer = R.id.titlebar_ly;
	public static final int titleBack = R.id.titlebar_back;
	public static final int titleText = R.id.titlebar_title;
	public static final int titleLeftText = R.id.titlebar_right_1;
	public static final int titleRightText = R.id.titlebar_right_2;
	public static final int titleRightIcon = R.id.titlebar_right_iv_1;
	public static final int titleMoreIcon = R.id.titlebar_right_iv_2;
	public static final int bottomSheetContainer = R.id.bottom_sheet_container;
	public static final int linkDialogContent = R.id.link_dialog_content;
	public static final int linkDialogAction = R.id.link_dialog_action;
	public static final int toastText = R.id.toast_text;
	public static final int dialogTitle = R.id.dialog_title;
	public static final int dialogMessage = R.id.dialog_message;
	public static final int dialogPositive = R.id.dialog_positive;
	public static final int dialogNegative = R.id.dialog_negative;
}
