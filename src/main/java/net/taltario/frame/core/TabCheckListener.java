package net.taltario.frame.core;

public interface TabCheckListener {

    /**
     * Receives every click on a tab, and whether it changed the selected tab.
     */
    void onTabChecked(TabView tab, boolean tabChanged);

}
