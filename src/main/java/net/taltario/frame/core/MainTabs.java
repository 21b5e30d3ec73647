/*
 * Fixed display order of the four main tabs, from index to user.
 */
package net.taltario.frame.core;

/**
 * main tab集合
 */
public final class MainTabs {

    public static final TabType[] tabs = new TabType[]{
            TabType.INDEX,
            TabType.CONVENIENT,
            TabType.SHOPMALL,
            TabType.USER
    };

}
