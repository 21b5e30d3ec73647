/*
 * Copies view ids from net.taltario.R.id under new names, and adds four int constants that a
 * static block sets to literal values. The copied fields take whatever net.taltario.R holds when
 * this class is initialized, so they stay in step with it. The four literals are fixed here and
 * change only when edited.
 */
package com.cn.taltario;

public final class IdResources {
    public static final int adIndicatorContainer = net.taltario.R.id.ad_indicator_container;
    public static final int adViewPager = net.taltario.R.id.ad_view_pager;
    public static final int adCloseView = net.taltario.R.id.ad_close;
    public static final int errorIcon = net.taltario.R.id.error_icon;
    public static final int errorTitle = net.taltario.R.id.error_title;
    public static final int errorMessage = net.taltario.R.id.error_message;
    public static final int errorButton = net.taltario.R.id.error_button;
    public static final int loadingDots = net.taltario.R.id.loading_dots;
    public static final int processMessage = net.taltario.R.id.process_message;
    public static final int numMinus = net.taltario.R.id.num_minus;
    public static final int numEdit = net.taltario.R.id.num_edit;
    public static final int numPlus = net.taltario.R.id.num_plus;
    public static final int resIdFirst;
    public static final int resIdSecond;
    public static final int resIdThird;
    public static final int resIdFourth;
    
    static {
        // These fields are set here, not in their declarations, so they are not constant
        // expressions. Other classes read them at run time, and they cannot be used as switch case
        // labels.
        resIdFirst = 0x7f040006;
        resIdSecond = 0x7f040007;
        resIdThird = 0x7f04000c;
        resIdFourth = 0x7f04000d;
    }
}
