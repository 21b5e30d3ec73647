/*
 * Holds one private int equal to 1 << 24, that is 0x01000000.
 */
package com.cn.taltario.util;

public final class FlagConstants {

    private static int flag = 0x01 << 24;
}
