/*
 * Holds one int constant, set in a static block so it is not a compile-time constant and callers
 * read it at run time.
 */
package com.cn.taltario;

public final class AttrResources {
    public static final int resIdAttr;
    
    static {
        resIdAttr = 0x7f01002c;
    }
}
