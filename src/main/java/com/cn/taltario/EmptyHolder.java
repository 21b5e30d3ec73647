/*
 * Declares a final class with no fields or methods; it holds no state and does nothing.
 */
package com.cn.taltario;

public final class EmptyHolder {
}
