package net.taltario.frame.core;

public interface TabCheckListener {

    /**
     * Receives the tab together with its new checked state.
     */
    void onTabChecked(TabView tab, boolean isChecked);

}
