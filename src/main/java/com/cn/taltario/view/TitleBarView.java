/*
 * Looks up a title bar's seven views by ID, either in an Activity's content or in a given
 * ViewGroup, and exposes them as public fields. Only the Activity constructor wires the back icon,
 * which then calls that activity's onBackPressed. Both constructors cap the title's width at two
 * thirds of the screen width. The ID constants give callers the same IDs for their own lookups.
 */
package com.cn.taltario.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.taltario.ViewIds;
import com.cn.taltario.util.AppInfo;

public final class TitleBarView {
    public static final int LEFT_ICON_ID = ViewIds.titleBack;
    public static final int TITLE_ID = ViewIds.titleText;
    public static final int SUBTITLE_ID = ViewIds.titleLeftText;
    public static final int RIGHT_TEXT_ID = ViewIds.titleRightText;
    public ViewGroup container;
    public ImageView backButton;
    public TextView titleText;
    public TextView leftText;
    public TextView rightText;
    public ImageView rightIcon;
    public ImageView moreIcon;

    public TitleBarView(Activity activity) {
        // The activity's layout must already contain the title bar. If the back or title view is
        // missing, findViewById returns null and the calls below throw NullPointerException.
        this.container = (ViewGroup) activity.findViewById(ViewIds.titleBarContainer);
        this.backButton = (ImageView) activity.findViewById(ViewIds.titleBack);
        this.titleText = (TextView) activity.findViewById(ViewIds.titleText);
        this.leftText = (TextView) activity.findViewById(ViewIds.titleLeftText);
        this.rightText = (TextView) activity.findViewById(ViewIds.titleRightText);
        this.rightIcon = (ImageView) activity.findViewById(ViewIds.titleRightIcon);
        this.moreIcon = (ImageView) activity.findViewById(ViewIds.titleMoreIcon);
        this.backButton.setOnClickListener(new TitleBackClickListener(this, activity));
        adjustTitleWidth();
    }

    public TitleBarView(ViewGroup parent) {
        this.container = (ViewGroup) parent.findViewById(ViewIds.titleBarContainer);
        this.backButton = (ImageView) parent.findViewById(ViewIds.titleBack);
        this.titleText = (TextView) parent.findViewById(ViewIds.titleText);
        this.leftText = (TextView) parent.findViewById(ViewIds.titleLeftText);
        this.rightText = (TextView) parent.findViewById(ViewIds.titleRightText);
        this.rightIcon = (ImageView) parent.findViewById(ViewIds.titleRightIcon);
        this.moreIcon = (ImageView) parent.findViewById(ViewIds.titleMoreIcon);
        adjustTitleWidth();
    }

    private void adjustTitleWidth() {
        // This is integer maths: a 1080 px wide screen gives 720, and 1081 px gives 2162 / 3 = 720
        // as well.
        this.titleText.setMaxWidth((AppInfo.getScreenWidth() * 2) / 3);
    }
}
