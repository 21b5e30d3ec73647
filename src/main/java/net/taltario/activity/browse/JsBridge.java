/*
 * Package-private, built from a Context, and declares no methods.
 */
package net.taltario.activity.browse;

import android.content.Context;

/**
 * The object the browser hands to its pages as "LifeDetail".
 */
final class JsBridge {
    JsBridge(Context context) {
    }
}
