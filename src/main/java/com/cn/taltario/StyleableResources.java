/*
 * Defines int arrays of attribute-style values, filled in a static block, plus two extra names
 * that point at arrays already defined. Read in order, the arrays split the run 0x7f010000 to
 * 0x7f01002f into consecutive, ascending, non-overlapping pieces that use every value once. Being
 * final fixes only the array references; any caller can still change the contents.
 */
package com.cn.taltario;

public final class StyleableResources {
    public static final int[] styleableFirst;
    public static final int[] styleableSecond;
    public static final int[] styleableThird;
    public static final int[] styleableFourth;
    public static final int[] styleableFifth;
    public static final int[] styleablePull;
    public static final int[] styleableRing;
    public static final int[] styleableRoundImage;
    public static final int[] styleableSkyPathView;
    public static final int[] styleableStyle;
    public static final int[] adSlideView;
    public static final int[] chooseDisplayImageView;
    
    static {
        // Android's obtainStyledAttributes takes an int[] like these, and an entry's position in
        // the array is the index used to read it from the returned TypedArray. Reordering entries
        // changes which value each index reads.
        styleableFirst = new int[] {
                0x7f010000,
                0x7f010001,
            };
        styleableSecond = new int[] {
                0x7f010002,
                0x7f010003,
                0x7f010004,
            };
        styleableThird = new int[] {
                0x7f010005,
                0x7f010006,
            };
        styleableFourth = new int[] {
                0x7f010007,
                0x7f010008,
                0x7f010009,
                0x7f01000a,
            };
        styleableFifth = new int[] {
                0x7f01000b,
            };
        styleablePull = new int[] {
                0x7f01000c,
                0x7f01000d,
            };
        // Twenty-one entries, 0x7f01000e through 0x7f010022, the largest array here.
        styleableRing = new int[] {
                0x7f01000e,
                0x7f01000f,
                0x7f010010,
                0x7f010011,
                0x7f010012,
                0x7f010013,
                0x7f010014,
                0x7f010015,
                0x7f010016,
                0x7f010017,
                0x7f010018,
                0x7f010019,
                0x7f01001a,
                0x7f01001b,
                0x7f01001c,
                0x7f01001d,
                0x7f01001e,
                0x7f01001f,
                0x7f010020,
                0x7f010021,
                0x7f010022,
            };
        // Its last entry, 0x7f01002c, is the same value AttrResources.resIdAttr holds.
        styleableRoundImage = new int[] {
                0x7f010023,
                0x7f010024,
                0x7f010025,
                0x7f010026,
                0x7f010027,
                0x7f010028,
                0x7f010029,
                0x7f01002a,
                0x7f01002b,
                0x7f01002c,
            };
        styleableSkyPathView = new int[] {
                0x7f01002d,
                0x7f01002e,
            };
        styleableStyle = new int[] {
                0x7f01002f,
            };
        // These lines share the same array objects rather than copying them. A change to an
        // element through adSlideView shows through styleableFirst, and chooseDisplayImageView
        // shares its elements with styleableSecond in the same way.
        adSlideView = styleableFirst;
        chooseDisplayImageView = styleableSecond;
    }
}
