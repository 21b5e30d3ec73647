package com.cn.taltario;

public final class LayoutResources {
    public static final int resIdFirst;
    public static final int resIdSecond;
    public static final int resIdThird;
    
    static {
        resIdFirst = 0x7f0b0005;
        resIdSecond = 0x7f0b001e;
        resIdThird = 0x7f0b001f;
    }
}
