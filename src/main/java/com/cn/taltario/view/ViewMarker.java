/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.cn.taltario.view;

public interface ViewMarker {
}
