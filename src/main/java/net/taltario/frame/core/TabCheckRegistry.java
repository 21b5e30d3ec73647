/*
 * Keeps one lazily created registry whose listener list is a plain public ArrayList. Callers add
 * to it, remove from it and iterate it themselves, because the class offers no methods for that.
 */
package net.taltario.frame.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of the listeners told of every click on a main tab.
 */
public final class TabCheckRegistry {
    public List<TabCheckListener> listeners = new ArrayList<>();
    private static TabCheckRegistry instance;

    /**
     * Created on first call. Every caller gets the same instance and its directly mutable listener
     * list.
     */
    public static TabCheckRegistry getInstance() {
        if (instance == null) {
            instance = new TabCheckRegistry();
        }
        return instance;
    }
}
