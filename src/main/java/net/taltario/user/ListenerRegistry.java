/*
 * Lazily created, process-wide holder for a public, freely editable list of index-change
 * listeners; nothing in this class adds to or notifies it.
 */
package net.taltario.user;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {
    public List<OnIndexChangedListener> listeners = new ArrayList<>();
    private static ListenerRegistry instance;

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }
}
