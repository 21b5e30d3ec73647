/*
 * Callback given an int index; ListenerRegistry holds a list of them.
 */
package net.taltario.user;

public interface OnIndexChangedListener {
    void onIndexChanged(int index);
}
