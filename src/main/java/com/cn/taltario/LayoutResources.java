/*
 * Copies layout ids from net.taltario.R.layout under new names, plus three ints that the static
 * block sets to literal values. The copies follow net.taltario.R at class initialization, but the
 * literals stay fixed.
 */
package com.cn.taltario;

public final class LayoutResources {
    public static final int adSlideView = net.taltario.R.layout.view_ad_slide;
    public static final int commonErrorView = net.taltario.R.layout.view_common_error;
    public static final int commonLoadingView = net.taltario.R.layout.view_common_loading;
    public static final int commonProcessLoadingView = net.taltario.R.layout.view_common_process_loading;
    public static final int defaultNumChooser = net.taltario.R.layout.view_default_num_chooser;
    public static final int linkTextDialogTheme;
    public static final int bottomSheetAnimation;
    public static final int commonDialogTheme;
    
    static {
        linkTextDialogTheme = 0x7f0b0005;
        bottomSheetAnimation = 0x7f0b001e;
        commonDialogTheme = 0x7f0b001f;
    }
}
