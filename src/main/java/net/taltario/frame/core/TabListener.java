/*
 * Callback that receives the TabView that became selected.
 */
package net.taltario.frame.core;

public interface TabListener {

    void onTabSelected(TabView tab);

}
