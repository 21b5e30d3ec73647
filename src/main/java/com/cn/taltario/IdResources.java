package com.cn.taltario;

public final class IdResources {
    public static final int resIdFirst;
    public static final int resIdSecond;
    public static final int resIdThird;
    public static final int resIdFourth;
    
    static {
        resIdFirst = 0x7f040006;
        resIdSecond = 0x7f040007;
        resIdThird = 0x7f04000c;
        resIdFourth = 0x7f04000d;
    }
}
