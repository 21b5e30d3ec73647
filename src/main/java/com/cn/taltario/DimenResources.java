/*
 * Holds one int constant, set in a static block so callers read its value at run time instead of
 * inlining it.
 */
package com.cn.taltario;

public final class DimenResources {
    public static final int resIdDimen;
    
    static {
        resIdDimen = 0x7f070012;
    }
}
