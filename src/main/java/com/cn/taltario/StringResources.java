/*
 * Holds two int constants, both set to literal values in a static block.
 */
package com.cn.taltario;

public final class StringResources {
    public static final int resIdFirst;
    public static final int resIdSecond;
    
    static {
        resIdFirst = 0x7f09001d;
        resIdSecond = 0x7f09001e;
    }
}
