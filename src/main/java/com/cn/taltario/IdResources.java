package com.cn.taltario;

public final class IdResources {
    public static final int adIndicatorContainer = net.taltario.R.id.ad_indicator_container, adViewPager = net.taltario.R.id.ad_view_pager, adCloseView = net.taltario.R.id.ad_close;
    public static final int errorIcon = net.taltario.R.id.error_icon, errorTitle = net.taltario.R.id.error_title, errorMessage = net.taltario.R.id.error_message, errorButton = net.taltario.R.id.error_button;
    public static final int loadingDots = net.taltario.R.id.loading_dots, processMessage = net.taltario.R.id.process_message;
    public static final int numMinus = net.taltario.R.id.num_minus, numEdit = net.taltario.R.id.num_edit, numPlus = net.taltario.R.id.num_plus;
    public static final int resIdFirst;
    public static final int resIdSecond;
    public static final int resIdThird;
    public static final int resIdFourth;
    
    static {
        resIdFirst = 0x7f040006;
        resIdSecond = 0x7f040007;
        resIdThird = 0x7f04000c;
        resIdFourth = 0x7f04000d;
    }
}
