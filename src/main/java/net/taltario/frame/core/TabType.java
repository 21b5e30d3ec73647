/*
 * Lists the main-screen tabs. Each constant's constructor picks its selector icon and title string
 * by comparing its key. These are the same strings TabFragmentFactory compares against.
 */
package net.taltario.frame.core;

import net.taltario.R;

/**
 * 主界面的Tab类型
 */
public enum TabType {

    INDEX("index"),
    CONVENIENT("convenient"),
    SHOPMALL("shopmall"),
    USER("user");

    /**
     * Compared by value in the constructor below; the icon and title depend only on it.
     */
    String key;
    int iconRes;
    int titleRes;


    /**
     * A key outside the four branches would leave iconRes and titleRes at 0.
     */
    TabType(String key) {
        this.key = key;
        if (key.equals("index")) {
            iconRes = R.drawable.main_tab_index_selector;
            titleRes = R.string.main_tab_index;
        } else if (key.equals("convenient")) {
            iconRes = R.drawable.main_tab_convenient_selector;
            titleRes = R.string.main_tab_convenient;
        } else if (key.equals("shopmall")) {
            iconRes = R.drawable.main_tab_shopmall_selector;
            titleRes = R.string.main_tab_shopmall;
        } else if (key.equals("user")) {
            iconRes = R.drawable.main_tab_user_selector;
            titleRes = R.string.main_tab_user;
        }
    }

}
