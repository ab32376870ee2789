/*
 * Holds two kinds of public constants and no methods: single int values whose names begin with
 * styleIndex, and int arrays of ID values whose names begin with attrIds. Nothing in the code ties
 * an index constant to a particular array, so each pairing of a position with an array exists only
 * in the code that reads them. The index constants are compile-time constants, so Java copies
 * their values into each class that uses them, and a changed value here reaches that code only
 * after it is recompiled. The arrays are created once, when the class is initialized, and every
 * reader shares the same instances through these static fields.
 */
package app.resources;

/**
 * 样式属性索引与属性 ID 数组
 */
public final class ResourceIds {
    /**
     * Constants ending in 0 rise by one in letter order from this 6 up to styleIndexZ0 = 31, and
     * the count continues through styleIndexLowerA1 = 32 to styleIndexLowerF1 = 37. Some names in
     * other groups share these values, such as styleIndexLowerC0 = 6. A value alone therefore says
     * nothing about which array it should index.
     */
    public static final int styleIndexA0 = 6;

    /**
     * Among upper-case names ending in 3, styleIndexA3 through G3 rise from 3 to 9, while J3
     * through L3 hold 0 to 2. The count then restarts at 0 again for O3, R3, U3 and Y3. Five of
     * these names read position 0, which is harmless only if each one is used with a different
     * array.
     */
    public static final int styleIndexA3 = 3;

    public static final int styleIndexA4 = 2;

    /**
     * styleIndexA6 and styleIndexC6 are both 0, and the run then rises by one from D6 = 1 to Z6 =
     * 23. Swapping A6 and C6 between callers changes nothing at runtime, because both copy the
     * same value in at compile time.
     */
    public static final int styleIndexA6 = 0;

    /**
     * This is the first upper-case value in a run that begins at styleIndexLowerA7 = 24 and rises
     * by one through LowerZ7 = 49, then continues from A7 = 50 to G7 = 56, jumps to H7 = 59 and
     * ends at O7 = 66. Index 66 stays in bounds only for arrays with at least 67 entries.
     * attrIdsB6 has exactly 67, and its positions 57 and 58, the two values this run skips, hold
     * 2130969731 and 2130969734.
     */
    public static final int styleIndexA7 = 50;

    public static final int styleIndexB0 = 7;

    /**
     * Upper-case names ending in 1 restart at 0 three times: B1 to C1 as 0 to 1, Q1 to R1 as 0 to
     * 1, and T1 to Z1 as 0 to 6. So styleIndexB1, Q1 and T1 all read the first element of whatever
     * array they are paired with.
     */
    public static final int styleIndexB1 = 0;

    public static final int styleIndexB3 = 4;

    public static final int styleIndexB4 = 3;

    public static final int styleIndexB7 = 51;

    public static final int styleIndexC0 = 8;

    public static final int styleIndexC1 = 1;

    public static final int styleIndexC3 = 5;

    public static final int styleIndexC4 = 4;

    public static final int styleIndexC6 = 0;

    public static final int styleIndexC7 = 52;

    public static final int styleIndexD0 = 9;

    public static final int styleIndexD3 = 6;

    public static final int styleIndexD4 = 5;

    public static final int styleIndexD6 = 1;

    public static final int styleIndexD7 = 53;

    /**
     * The single-letter names E through P rise by one from 0 to 11. T and U restart at 0 and 1,
     * and W through Z restart at 0 to 3. For example, styleIndexE, styleIndexT and styleIndexW all
     * equal 0.
     */
    public static final int styleIndexE = 0;

    public static final int styleIndexE0 = 10;

    public static final int styleIndexE3 = 7;

    public static final int styleIndexE4 = 6;

    public static final int styleIndexE6 = 2;

    public static final int styleIndexE7 = 54;

    public static final int styleIndexF = 1;

    public static final int styleIndexF0 = 11;

    public static final int styleIndexF3 = 8;

    public static final int styleIndexF4 = 7;

    public static final int styleIndexF6 = 3;

    public static final int styleIndexF7 = 55;

    public static final int styleIndexG = 2;

    public static final int styleIndexG0 = 12;

    public static final int styleIndexG3 = 9;

    public static final int styleIndexG4 = 8;

    public static final int styleIndexG6 = 4;

    public static final int styleIndexG7 = 56;

    public static final int styleIndexH = 3;

    public static final int styleIndexH0 = 13;

    public static final int styleIndexH4 = 9;

    /**
     * The names ending in 5 form short runs: H5 to J5 are 0 to 2, L5 is 0 on its own, and M5 to Z5
     * rise from 1 to 14. styleIndexL5 and styleIndexH5 therefore both read position 0.
     */
    public static final int styleIndexH5 = 0;

    public static final int styleIndexH6 = 5;

    /**
     * The step from styleIndexG7 = 56 to 59 leaves 57 and 58 without a constant. A name added to
     * this run in that gap would take one of those two values. Using 59 or above would give two
     * names the same position.
     */
    public static final int styleIndexH7 = 59;

    public static final int styleIndexI = 4;

    public static final int styleIndexI0 = 14;

    public static final int styleIndexI4 = 10;

    public static final int styleIndexI5 = 1;

    public static final int styleIndexI6 = 6;

    public static final int styleIndexI7 = 60;

    public static final int styleIndexJ = 5;

    public static final int styleIndexJ0 = 15;

    /**
     * J3 restarts the 3-suffixed count at 0 even though A3 through G3 already use 3 to 9. So J3,
     * K3 and L3 cover positions 0 to 2, which the earlier names in this group skip.
     */
    public static final int styleIndexJ3 = 0;

    public static final int styleIndexJ4 = 11;

    public static final int styleIndexJ5 = 2;

    public static final int styleIndexJ6 = 7;

    public static final int styleIndexJ7 = 61;

    public static final int styleIndexK = 6;

    public static final int styleIndexK0 = 16;

    public static final int styleIndexK3 = 1;

    public static final int styleIndexK4 = 12;

    public static final int styleIndexK6 = 8;

    public static final int styleIndexK7 = 62;

    public static final int styleIndexL = 7;

    public static final int styleIndexL0 = 17;

    public static final int styleIndexL3 = 2;

    public static final int styleIndexL4 = 13;

    public static final int styleIndexL5 = 0;

    public static final int styleIndexL6 = 9;

    public static final int styleIndexL7 = 63;

    public static final int styleIndexM = 8;

    public static final int styleIndexM0 = 18;

    /**
     * Names ending in 2 start at 0 here and run M2 to O2 as 0 to 2. Q2 then restarts at 0 and
     * climbs to Z2 = 9. styleIndexO2 and styleIndexS2 therefore share the value 2.
     */
    public static final int styleIndexM2 = 0;

    public static final int styleIndexM5 = 1;

    public static final int styleIndexM6 = 10;

    public static final int styleIndexM7 = 64;

    public static final int styleIndexN = 9;

    public static final int styleIndexN0 = 19;

    public static final int styleIndexN2 = 1;

    public static final int styleIndexN5 = 2;

    public static final int styleIndexN6 = 11;

    public static final int styleIndexN7 = 65;

    public static final int styleIndexO = 10;

    public static final int styleIndexO0 = 20;

    public static final int styleIndexO2 = 2;

    public static final int styleIndexO3 = 0;

    public static final int styleIndexO5 = 3;

    public static final int styleIndexO6 = 12;

    public static final int styleIndexO7 = 66;

    public static final int styleIndexP = 11;

    public static final int styleIndexP0 = 21;

    public static final int styleIndexP3 = 1;

    public static final int styleIndexP5 = 4;

    public static final int styleIndexP6 = 13;

    public static final int styleIndexQ0 = 22;

    public static final int styleIndexQ1 = 0;

    public static final int styleIndexQ2 = 0;

    public static final int styleIndexQ5 = 5;

    public static final int styleIndexQ6 = 14;

    /**
     * Q7, R7 and S7 restart at 0, 1 and 2 after the 7-suffixed run that ended at O7 = 66. The 7
     * suffix therefore does not mark one run of positions: styleIndexQ7 reads the first element,
     * while styleIndexO7 needs an array of at least 67 entries.
     */
    public static final int styleIndexQ7 = 0;

    public static final int styleIndexR0 = 23;

    public static final int styleIndexR1 = 1;

    public static final int styleIndexR2 = 1;

    public static final int styleIndexR3 = 0;

    public static final int styleIndexR5 = 6;

    public static final int styleIndexR6 = 15;

    public static final int styleIndexR7 = 1;

    public static final int styleIndexS0 = 24;

    public static final int styleIndexS2 = 2;

    public static final int styleIndexS3 = 1;

    public static final int styleIndexS5 = 7;

    public static final int styleIndexS6 = 16;

    public static final int styleIndexS7 = 2;

    /**
     * T = 0 restarts the single-letter count after P = 11, and U = 1 follows. W through Z later
     * restart again at 0 to 3, so T and W both read position 0.
     */
    public static final int styleIndexT = 0;

    public static final int styleIndexT0 = 25;

    public static final int styleIndexT1 = 0;

    public static final int styleIndexT2 = 3;

    public static final int styleIndexT5 = 8;

    public static final int styleIndexT6 = 17;

    public static final int styleIndexU = 1;

    public static final int styleIndexU0 = 26;

    public static final int styleIndexU1 = 1;

    public static final int styleIndexU2 = 4;

    public static final int styleIndexU3 = 0;

    public static final int styleIndexU4 = 0;

    public static final int styleIndexU5 = 9;

    public static final int styleIndexU6 = 18;

    public static final int styleIndexV0 = 27;

    public static final int styleIndexV1 = 2;

    public static final int styleIndexV2 = 5;

    public static final int styleIndexV3 = 1;

    public static final int styleIndexV5 = 10;

    public static final int styleIndexV6 = 19;

    public static final int styleIndexW = 0;

    public static final int styleIndexW0 = 28;

    public static final int styleIndexW1 = 3;

    public static final int styleIndexW2 = 6;

    public static final int styleIndexW3 = 2;

    public static final int styleIndexW5 = 11;

    public static final int styleIndexW6 = 20;

    public static final int styleIndexX = 1;

    public static final int styleIndexX0 = 29;

    public static final int styleIndexX1 = 4;

    public static final int styleIndexX2 = 7;

    public static final int styleIndexX5 = 12;

    public static final int styleIndexX6 = 21;

    public static final int styleIndexY = 2;

    public static final int styleIndexY0 = 30;

    public static final int styleIndexY1 = 5;

    public static final int styleIndexY2 = 8;

    public static final int styleIndexY3 = 0;

    public static final int styleIndexY5 = 13;

    public static final int styleIndexY6 = 22;

    public static final int styleIndexZ = 3;

    public static final int styleIndexZ0 = 31;

    public static final int styleIndexZ1 = 6;

    public static final int styleIndexZ2 = 9;

    public static final int styleIndexZ3 = 1;

    public static final int styleIndexZ5 = 14;

    public static final int styleIndexZ6 = 23;

    /**
     * Lower-case names ending in 0 rise from LowerA0 = 4 to LowerQ0 = 20. LowerU0 to LowerZ0 then
     * restart at 0 to 5, which gives styleIndexLowerA0 and styleIndexLowerY0 the same value, 4.
     */
    public static final int styleIndexLowerA0 = 4;

    public static final int styleIndexLowerA1 = 32;

    /**
     * LowerA2 to LowerF2 rise from 7 to 12, overlapping the upper-case run Q2 = 0 to Z2 = 9.
     * styleIndexX2 and styleIndexLowerA2 are therefore both 7, and Z2 = 9 equals LowerC2 = 9.
     */
    public static final int styleIndexLowerA2 = 7;

    /**
     * LowerA3 to LowerG3 rise from 10 to 16, then LowerH3 = 19 skips 17 and 18, and LowerI3 = 20
     * follows. A constant for position 17 or 18 would fit into that gap without shifting the
     * others.
     */
    public static final int styleIndexLowerA3 = 10;

    /**
     * LowerA4 = 2 stands alone. The other lower-case names ending in 4 restart at 0 three times:
     * D4 to H4 as 0 to 4, S4 to W4 as 0 to 4, and Y4 to Z4 as 0 to 1. This value therefore matches
     * LowerF4 and LowerU4.
     */
    public static final int styleIndexLowerA4 = 2;

    public static final int styleIndexLowerA5 = 0;

    /**
     * LowerA6 to LowerK6 rise from 15 to 25. LowerM6 to LowerW6 then restart at 0 to 10, and
     * LowerX6 = 12 and LowerY6 = 14 skip 11 and 13. Positions 15 to 25 are thus named twice, once
     * in this run and once by the upper-case R6 to Z6.
     */
    public static final int styleIndexLowerA6 = 15;

    /**
     * The run starts here at 24 and rises by one for each lower-case letter, reaching LowerZ7 =
     * 49. It then continues in upper case at styleIndexA7 = 50.
     */
    public static final int styleIndexLowerA7 = 24;

    public static final int styleIndexLowerB0 = 5;

    public static final int styleIndexLowerB1 = 33;

    public static final int styleIndexLowerB2 = 8;

    public static final int styleIndexLowerB3 = 11;

    public static final int styleIndexLowerB6 = 16;

    public static final int styleIndexLowerB7 = 25;

    public static final int styleIndexLowerC0 = 6;

    public static final int styleIndexLowerC1 = 34;

    public static final int styleIndexLowerC2 = 9;

    public static final int styleIndexLowerC3 = 12;

    public static final int styleIndexLowerC6 = 17;

    public static final int styleIndexLowerC7 = 26;

    public static final int styleIndexLowerD0 = 7;

    public static final int styleIndexLowerD1 = 35;

    public static final int styleIndexLowerD2 = 10;

    public static final int styleIndexLowerD3 = 13;

    public static final int styleIndexLowerD4 = 0;

    /**
     * LowerD5 to LowerM5 rise from 0 to 9, LowerR5 to LowerY5 restart at 0 to 7, and LowerA5 is a
     * separate 0. Up to three of these names therefore read each of positions 0 through 7.
     */
    public static final int styleIndexLowerD5 = 0;

    public static final int styleIndexLowerD6 = 18;

    public static final int styleIndexLowerD7 = 27;

    public static final int styleIndexLowerE0 = 8;

    public static final int styleIndexLowerE1 = 36;

    public static final int styleIndexLowerE2 = 11;

    public static final int styleIndexLowerE3 = 14;

    public static final int styleIndexLowerE4 = 1;

    public static final int styleIndexLowerE5 = 1;

    public static final int styleIndexLowerE6 = 19;

    public static final int styleIndexLowerE7 = 28;

    public static final int styleIndexLowerF0 = 9;

    public static final int styleIndexLowerF1 = 37;

    public static final int styleIndexLowerF2 = 12;

    public static final int styleIndexLowerF3 = 15;

    public static final int styleIndexLowerF4 = 2;

    public static final int styleIndexLowerF5 = 2;

    public static final int styleIndexLowerF6 = 20;

    public static final int styleIndexLowerF7 = 29;

    public static final int styleIndexLowerG0 = 10;

    /**
     * LowerF1 = 37 is followed by LowerG1 = 39, so position 38 has no name in this run. LowerH1 =
     * 40 and LowerI1 = 41 then close it.
     */
    public static final int styleIndexLowerG1 = 39;

    /**
     * LowerF2 = 12 is followed by LowerG2 = 15, leaving 13 and 14 unnamed, and LowerH2 = 16 ends
     * the run.
     */
    public static final int styleIndexLowerG2 = 15;

    public static final int styleIndexLowerG3 = 16;

    public static final int styleIndexLowerG4 = 3;

    public static final int styleIndexLowerG5 = 3;

    public static final int styleIndexLowerG6 = 21;

    public static final int styleIndexLowerG7 = 30;

    public static final int styleIndexLowerH0 = 11;

    public static final int styleIndexLowerH1 = 40;

    public static final int styleIndexLowerH2 = 16;

    public static final int styleIndexLowerH3 = 19;

    public static final int styleIndexLowerH4 = 4;

    public static final int styleIndexLowerH5 = 4;

    public static final int styleIndexLowerH6 = 22;

    public static final int styleIndexLowerH7 = 31;

    public static final int styleIndexLowerI0 = 12;

    public static final int styleIndexLowerI1 = 41;

    public static final int styleIndexLowerI3 = 20;

    public static final int styleIndexLowerI5 = 5;

    public static final int styleIndexLowerI6 = 23;

    public static final int styleIndexLowerI7 = 32;

    public static final int styleIndexLowerJ0 = 13;

    public static final int styleIndexLowerJ2 = 0;

    public static final int styleIndexLowerJ5 = 6;

    public static final int styleIndexLowerJ6 = 24;

    public static final int styleIndexLowerJ7 = 33;

    public static final int styleIndexLowerK0 = 14;

    /**
     * Lower-case names ending in 1 form three runs apart from the 32-to-41 run: LowerK1 to LowerQ1
     * hold 0 to 6, LowerT1 to LowerU1 hold 0 to 1, and LowerW1 to LowerY1 hold 0 to 2.
     */
    public static final int styleIndexLowerK1 = 0;

    public static final int styleIndexLowerK3 = 0;

    public static final int styleIndexLowerK5 = 7;

    public static final int styleIndexLowerK6 = 25;

    public static final int styleIndexLowerK7 = 34;

    /**
     * LowerL to LowerS rise from 0 to 7, and LowerV to LowerX restart at 0 to 2. styleIndexLowerL
     * and styleIndexLowerV both read position 0.
     */
    public static final int styleIndexLowerL = 0;

    public static final int styleIndexLowerL0 = 15;

    public static final int styleIndexLowerL1 = 1;

    public static final int styleIndexLowerL2 = 0;

    public static final int styleIndexLowerL3 = 1;

    public static final int styleIndexLowerL5 = 8;

    public static final int styleIndexLowerL7 = 35;

    public static final int styleIndexLowerM = 1;

    public static final int styleIndexLowerM0 = 16;

    public static final int styleIndexLowerM1 = 2;

    public static final int styleIndexLowerM2 = 1;

    public static final int styleIndexLowerM3 = 2;

    public static final int styleIndexLowerM5 = 9;

    public static final int styleIndexLowerM6 = 0;

    public static final int styleIndexLowerM7 = 36;

    public static final int styleIndexLowerN = 2;

    public static final int styleIndexLowerN0 = 17;

    public static final int styleIndexLowerN1 = 3;

    public static final int styleIndexLowerN6 = 1;

    public static final int styleIndexLowerN7 = 37;

    public static final int styleIndexLowerO = 3;

    public static final int styleIndexLowerO0 = 18;

    public static final int styleIndexLowerO1 = 4;

    /**
     * LowerO3 = 1 is lower than LowerM3 = 2, so the lower-case 3-suffixed values do not rise in
     * letter order here. The run starting at LowerO3 climbs to LowerV3 = 9 and skips 5.
     */
    public static final int styleIndexLowerO3 = 1;

    public static final int styleIndexLowerO6 = 2;

    public static final int styleIndexLowerO7 = 38;

    public static final int styleIndexLowerP = 4;

    public static final int styleIndexLowerP0 = 19;

    public static final int styleIndexLowerP1 = 5;

    public static final int styleIndexLowerP3 = 2;

    public static final int styleIndexLowerP6 = 3;

    public static final int styleIndexLowerP7 = 39;

    public static final int styleIndexLowerQ = 5;

    public static final int styleIndexLowerQ0 = 20;

    public static final int styleIndexLowerQ1 = 6;

    public static final int styleIndexLowerQ2 = 0;

    public static final int styleIndexLowerQ3 = 3;

    public static final int styleIndexLowerQ6 = 4;

    public static final int styleIndexLowerQ7 = 40;

    public static final int styleIndexLowerR = 6;

    public static final int styleIndexLowerR2 = 1;

    public static final int styleIndexLowerR3 = 4;

    public static final int styleIndexLowerR5 = 0;

    public static final int styleIndexLowerR6 = 5;

    public static final int styleIndexLowerR7 = 41;

    public static final int styleIndexLowerS = 7;

    public static final int styleIndexLowerS2 = 2;

    /**
     * LowerR3 = 4 is followed by LowerS3 = 6, leaving 5 unnamed in this run. LowerT3 to LowerV3
     * then take 7 to 9.
     */
    public static final int styleIndexLowerS3 = 6;

    public static final int styleIndexLowerS4 = 0;

    public static final int styleIndexLowerS5 = 1;

    public static final int styleIndexLowerS6 = 6;

    public static final int styleIndexLowerS7 = 42;

    public static final int styleIndexLowerT1 = 0;

    public static final int styleIndexLowerT3 = 7;

    public static final int styleIndexLowerT4 = 1;

    public static final int styleIndexLowerT5 = 2;

    public static final int styleIndexLowerT6 = 7;

    public static final int styleIndexLowerT7 = 43;

    public static final int styleIndexLowerU0 = 0;

    public static final int styleIndexLowerU1 = 1;

    public static final int styleIndexLowerU3 = 8;

    public static final int styleIndexLowerU4 = 2;

    public static final int styleIndexLowerU5 = 3;

    public static final int styleIndexLowerU6 = 8;

    public static final int styleIndexLowerU7 = 44;

    public static final int styleIndexLowerV = 0;

    public static final int styleIndexLowerV0 = 1;

    public static final int styleIndexLowerV3 = 9;

    public static final int styleIndexLowerV4 = 3;

    public static final int styleIndexLowerV5 = 4;

    public static final int styleIndexLowerV6 = 9;

    public static final int styleIndexLowerV7 = 45;

    public static final int styleIndexLowerW = 1;

    public static final int styleIndexLowerW0 = 2;

    public static final int styleIndexLowerW1 = 0;

    public static final int styleIndexLowerW4 = 4;

    public static final int styleIndexLowerW5 = 5;

    public static final int styleIndexLowerW6 = 10;

    public static final int styleIndexLowerW7 = 46;

    public static final int styleIndexLowerX = 2;

    public static final int styleIndexLowerX0 = 3;

    public static final int styleIndexLowerX1 = 1;

    public static final int styleIndexLowerX3 = 0;

    public static final int styleIndexLowerX5 = 6;

    /**
     * LowerW6 = 10 is followed by LowerX6 = 12, and LowerY6 = 14 follows, so 11 and 13 have no
     * lower-case name ending in 6.
     */
    public static final int styleIndexLowerX6 = 12;

    public static final int styleIndexLowerX7 = 47;

    public static final int styleIndexLowerY0 = 4;

    public static final int styleIndexLowerY1 = 2;

    public static final int styleIndexLowerY3 = 1;

    public static final int styleIndexLowerY4 = 0;

    public static final int styleIndexLowerY5 = 7;

    public static final int styleIndexLowerY6 = 14;

    public static final int styleIndexLowerY7 = 48;

    public static final int styleIndexLowerZ0 = 5;

    public static final int styleIndexLowerZ3 = 2;

    public static final int styleIndexLowerZ4 = 1;

    /**
     * This is the last lower-case value, 49, in the 7-suffixed run. The next higher value, 50,
     * belongs to styleIndexA7.
     */
    public static final int styleIndexLowerZ7 = 49;

    /**
     * The array has 29 entries, so valid positions are 0 to 28, and the values rise in order. For
     * example, 2130969074 sits at position 12 here but at 1 in attrIdsR and attrIdsO1. final fixes
     * only the field reference: an element written through this array is seen by every reader.
     * Inserting an entry moves every later entry up by one, so any index constant used with that
     * array past the insertion point would then read a different ID.
     */
    public static final int[] attrIdsLowerA = new int[]{ 2130968663, 2130968670, 2130968671, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968996, 2130969026, 2130969038, 2130969074, 2130969202, 2130969209, 2130969217, 2130969218, 2130969222, 2130969244, 2130969273, 2130969429, 2130969556, 2130969631, 2130969651, 2130969652, 2130969835, 2130969839, 2130969985, 2130969998 };

    public static final int[] attrIdsLowerB = new int[]{ 16842931 };

    public static final int[] attrIdsLowerC = new int[]{ 16843071 };

    /**
     * The array has length 0. A loop over it does nothing, and reading any position, even 0,
     * throws ArrayIndexOutOfBoundsException. None of the index constants is valid against it.
     */
    public static final int[] attrIdsLowerD = new int[0];

    /**
     * Positions 0 and 1 hold the same IDs as positions 0 and 1 of attrIdsLowerA. At position 2
     * they differ: 2130968878 here, 2130968671 there. Sharing an index between the two arrays
     * works only for the first two positions.
     */
    public static final int[] attrIdsLowerE = new int[]{ 2130968663, 2130968670, 2130968878, 2130969202, 2130969839, 2130969998 };

    public static final int[] attrIdsLowerF = new int[]{ 2130969114, 2130969250 };

    public static final int[] attrIdsLowerG = new int[]{ 16842994, 2130968729, 2130968730, 2130969418, 2130969419, 2130969552, 2130969769, 2130969783 };

    /**
     * The contents match attrIdsB5 entry for entry, but the two fields refer to separate array
     * objects. Arrays.equals reports them equal, == does not, and a write to one does not change
     * the other.
     */
    public static final int[] attrIdsLowerH = new int[]{ 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

    public static final int[] attrIdsLowerI = new int[]{ 16842960, 16843161 };

    /**
     * 16843161 sits at position 0 here and in attrIdsC5, but at position 1 in attrIdsLowerI. The
     * same ID therefore needs a different index depending on the array.
     */
    public static final int[] attrIdsLowerJ = new int[]{ 16843161, 16843849, 16843850, 16843851 };

    public static final int[] attrIdsLowerK = new int[]{ 16842964, 16843919, 16844096, 2130969074, 2130969115, 2130969407, 2130969408, 2130969825 };

    public static final int[] attrIdsLowerT = new int[]{ 2130969819, 2130969820, 2130969822, 2130969823 };

    public static final int[] attrIdsLowerU = new int[]{ 2130969401, 2130969402, 2130969403 };

    public static final int[] attrIdsLowerY = new int[]{ 16843033, 2130969810, 2130969983, 2130969984 };

    public static final int[] attrIdsLowerZ = new int[]{ 16843074, 2130969978, 2130969979, 2130969980 };

    /**
     * 16842804 is at position 0 here, and it also opens attrIdsB, attrIdsLowerT0, attrIdsP7,
     * attrIdsU7 and attrIdsX3. So index 0 reads that ID in each of those six arrays.
     */
    public static final int[] attrIdsA = new int[]{ 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };

    /**
     * There are 22 entries, so valid positions are 0 to 21. 2130969897 is at position 20 here but
     * at 14 in attrIdsLowerL6. That array also holds 2130969179 and 2130969188 at 12 and 13, where
     * this one has them at 16 and 17.
     */
    public static final int[] attrIdsB = new int[]{ 16842804, 2130968656, 2130968657, 2130968658, 2130968659, 2130968660, 2130969053, 2130969054, 2130969055, 2130969056, 2130969058, 2130969059, 2130969060, 2130969061, 2130969080, 2130969146, 2130969179, 2130969188, 2130969302, 2130969410, 2130969897, 2130969952 };

    /**
     * With more than 100 entries, this array is long enough for every index constant in the class,
     * the largest of which is 66. The first two entries are the smallest, and the rest rise from
     * there.
     */
    public static final int[] attrIdsC = new int[]{ 16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968625, 2130968626, 2130968627, 2130968628, 2130968655, 2130968703, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968732, 2130968733, 2130968820, 2130968830, 2130968892, 2130968893, 2130968894, 2130968900, 2130968901, 2130968902, 2130968903, 2130968921, 2130968923, 2130968934, 2130968964, 2130969015, 2130969020, 2130969021, 2130969043, 2130969048, 2130969065, 2130969066, 2130969070, 2130969071, 2130969073, 2130969217, 2130969237, 2130969414, 2130969415, 2130969416, 2130969417, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969585, 2130969586, 2130969587, 2130969630, 2130969632, 2130969660, 2130969662, 2130969663, 2130969664, 2130969716, 2130969721, 2130969723, 2130969724, 2130969798, 2130969799, 2130969854, 2130969920, 2130969922, 2130969923, 2130969924, 2130969926, 2130969927, 2130969928, 2130969929, 2130969940, 2130969941, 2130970001, 2130970002, 2130970004, 2130970005, 2130970047, 2130970063, 2130970064, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069, 2130970070, 2130970071, 2130970072 };

    public static final int[] attrIdsD = new int[]{ 2130968664, 2130968674, 2130968675, 2130968677, 2130968678, 2130968679, 2130969219, 2130969220, 2130969496, 2130969563, 2130970044, 2130970045 };

    public static final int[] attrIdsQ = new int[]{ 16843065, 2130969207, 2130969245, 2130969511, 2130969758, 2130969760, 2130970014, 2130970017, 2130970019 };

    /**
     * There are 12 entries. 2130969578, 2130969580 and 2130969581 sit at positions 9, 10 and 11,
     * and 2130969074 sits at 1.
     */
    public static final int[] attrIdsR = new int[]{ 2130968672, 2130969074, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969210, 2130969555, 2130969578, 2130969580, 2130969581 };

    public static final int[] attrIdsS = new int[]{ 16843072, 2130969267 };

    /**
     * Positions 13 to 19 hold exactly the seven IDs of attrIdsLowerY2, in the same order. So
     * position 0 there matches position 13 here. 2130969731 and 2130969734 follow at positions 20
     * and 21.
     */
    public static final int[] attrIdsV = new int[]{ 16843039, 16843040, 16843840, 2130968672, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968695, 2130968696, 2130968697, 2130969196, 2130969453, 2130969454, 2130969455, 2130969578, 2130969580, 2130969581, 2130969584, 2130969731, 2130969734 };

    public static final int[] attrIdsLowerR0 = new int[]{ 2130968635 };

    /**
     * Positions 8 to 12 hold 2130968955, 956, 958, 959 and 961. attrIdsLowerN5 holds the full run
     * 955 to 961, including 957 and 960, at positions 0 to 6. As a result, 2130968958 is at 10
     * here but at 3 there.
     */
    public static final int[] attrIdsLowerS0 = new int[]{ 16843071, 16843072, 2130968796, 2130968797, 2130968798, 2130968800, 2130968801, 2130968802, 2130968955, 2130968956, 2130968958, 2130968959, 2130968961 };

    public static final int[] attrIdsLowerT0 = new int[]{ 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968823, 2130968824, 2130968828, 2130968829, 2130968831, 2130968832, 2130968833, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968846, 2130968847, 2130968848, 2130968850, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130969104, 2130969208, 2130969223, 2130969228, 2130969681, 2130969731, 2130969734, 2130969765, 2130969942, 2130969958 };

    public static final int[] attrIdsLowerJ1 = new int[]{ 2130968822, 2130968842, 2130968843, 2130968844, 2130969728, 2130969784, 2130969786 };

    public static final int[] attrIdsLowerR1 = new int[]{ 2130969246, 2130969248, 2130969249 };

    public static final int[] attrIdsLowerS1 = new int[]{ 2130968867, 2130968870 };

    public static final int[] attrIdsLowerV1 = new int[]{ 2130968868, 2130969484, 2130969729 };

    public static final int[] attrIdsLowerZ1 = new int[]{ 2130968882, 2130968883, 2130968884, 2130968962, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969131, 2130969190, 2130969501, 2130969706, 2130969708, 2130969826, 2130969985, 2130969987, 2130969988, 2130969995, 2130970000 };

    public static final int[] attrIdsA1 = new int[]{ 2130969313, 2130969314 };

    public static final int[] attrIdsD1 = new int[]{ 16843173, 16843551, 16844359, 2130968636, 2130969298 };

    public static final int[] attrIdsE1 = new int[]{ 16843015, 2130968727, 2130968734, 2130968735 };

    /**
     * This array matches attrIdsI1 for positions 0 to 12. At position 13 this one holds 16843551,
     * while attrIdsI1 holds 16843189 and 16843190 at 13 and 14 before its own 16843551 at 15. From
     * that point on, an index into one array does not carry over to the other.
     */
    public static final int[] attrIdsF1 = new int[]{ 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968640, 2130968641, 2130968684, 2130968685, 2130968686, 2130968815, 2130968944, 2130968945, 2130969052, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969198, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969368, 2130969369, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969384, 2130969406, 2130969546, 2130969547, 2130969593, 2130969619, 2130969628, 2130969654, 2130969655, 2130969656, 2130970022, 2130970024, 2130970026, 2130970052 };

    /**
     * Only position 0, 16842948, agrees with attrIdsF1. At position 1 this array holds 16842965
     * where attrIdsF1 holds 16842960.
     */
    public static final int[] attrIdsG1 = new int[]{ 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968684, 2130968685, 2130968686, 2130968815, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968941, 2130968944, 2130968945, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969198, 2130969305, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969368, 2130969369, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969384, 2130969396, 2130969406 };

    public static final int[] attrIdsH1 = new int[]{ 2130968947, 2130969624 };

    public static final int[] attrIdsI1 = new int[]{ 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968640, 2130968641, 2130968684, 2130968685, 2130968686, 2130968815, 2130968940, 2130968944, 2130968945, 2130969013, 2130969052, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969198, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969360, 2130969361, 2130969362, 2130969363, 2130969368, 2130969369, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969384, 2130969406, 2130969546, 2130969547, 2130969593, 2130969619, 2130969628, 2130969656, 2130970024, 2130970026 };

    public static final int[] attrIdsJ1 = new int[]{ 2130969297, 2130969824 };

    public static final int[] attrIdsK1 = new int[]{ 16842931, 2130969309, 2130969310, 2130969312, 2130969364, 2130969382, 2130969383 };

    public static final int[] attrIdsL1 = new int[]{ 2130968653, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968997, 2130968998, 2130969000, 2130969508 };

    public static final int[] attrIdsM1 = new int[]{ 2130968649, 2130968650, 2130968681, 2130968891, 2130969057, 2130969195, 2130969797, 2130969966 };

    /**
     * The array has one element, so 0 is the only valid index. The same ID, 2130969074, appears at
     * other positions in several other arrays.
     */
    public static final int[] attrIdsN1 = new int[]{2130969074};

    public static final int[] attrIdsO1 = new int[]{ 2130968881, 2130969074, 2130969125, 2130969208, 2130969765, 2130969779 };

    public static final int[] attrIdsP1 = new int[]{ 2130968687, 2130968688 };

    public static final int[] attrIdsS1 = new int[]{ 16842766, 2130968672, 2130968673, 2130968702, 2130969074, 2130969104, 2130969137, 2130969138, 2130969208, 2130969221, 2130969499, 2130969649, 2130969681, 2130969731, 2130969734, 2130969765, 2130970037 };

    /**
     * Its single ID equals position 0 of attrIdsP1, which also holds 2130968688 at position 1.
     */
    public static final int[] attrIdsLowerI2 = new int[]{2130968687};

    public static final int[] attrIdsLowerK2 = new int[]{ 2130969284, 2130969411 };

    public static final int[] attrIdsLowerN2 = new int[]{ 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186 };

    public static final int[] attrIdsLowerO2 = new int[]{ 16844082, 16844083, 16844095, 16844143, 16844144, 2130969178, 2130969187, 2130969188, 2130969189, 2130970031 };

    public static final int[] attrIdsLowerP2 = new int[]{ 16843017, 16843264, 2130969192 };

    /**
     * 16842961 is at position 2 here but at 1 in attrIdsLowerU2, which lacks 16842960. Both arrays
     * start with 16842755 at 0.
     */
    public static final int[] attrIdsLowerT2 = new int[]{ 16842755, 16842960, 16842961 };

    public static final int[] attrIdsLowerU2 = new int[]{ 16842755, 16842961 };

    public static final int[] attrIdsLowerV2 = new int[]{ 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

    public static final int[] attrIdsLowerW2 = new int[]{ 16843173, 16844052 };

    public static final int[] attrIdsLowerX2 = new int[]{ 2130968638, 2130968699, 2130968720, 2130968963, 2130968987, 2130969238, 2130969239, 2130969240, 2130969242, 2130969576, 2130969695, 2130969696, 2130969699, 2130970055 };

    public static final int[] attrIdsLowerY2 = new int[]{ 2130969453, 2130969454, 2130969455, 2130969578, 2130969580, 2130969581, 2130969584 };

    /**
     * The 19 entries run from position 0 to 18. attrIdsV7 holds this array's positions 1 to 11 as
     * its own 0 to 10, then 2130970022 at 11, where this array holds it at 16.
     */
    public static final int[] attrIdsLowerZ2 = new int[]{ 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968989, 2130969194, 2130969546, 2130969548, 2130970022, 2130970024, 2130970026 };

    /**
     * Positions 0 to 15 match attrIdsC2 entry for entry. From 16 on they differ: this array holds
     * 2130970057 to 2130970061, while attrIdsC2 holds 2130970056 to 2130970060. So 2130970057 sits
     * at 16 here but at 17 there.
     */
    public static final int[] attrIdsA2 = new int[]{ 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968989, 2130969194, 2130969546, 2130969548, 2130970024, 2130970026, 2130970057, 2130970058, 2130970059, 2130970060, 2130970061 };

    public static final int[] attrIdsB2 = new int[]{ 2130968989, 2130969052, 2130969194, 2130969295, 2130969548, 2130969593, 2130969595, 2130969596, 2130969597, 2130969598, 2130969787, 2130970024 };

    public static final int[] attrIdsC2 = new int[]{ 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968989, 2130969194, 2130969546, 2130969548, 2130970024, 2130970026, 2130970056, 2130970057, 2130970058, 2130970059, 2130970060 };

    public static final int[] attrIdsD2 = new int[]{ 2130969194, 2130969548, 2130969549, 2130969550, 2130969565, 2130969567, 2130969568, 2130970028, 2130970029, 2130970030, 2130970049, 2130970050, 2130970051 };

    /**
     * There are 76 entries. Within its run from 2130969318 to 2130969363, the value 2130969352 is
     * missing, so every later entry sits one position lower than a gapless run would put it.
     */
    public static final int[] attrIdsE2 = new int[]{ 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968684, 2130968685, 2130968686, 2130968815, 2130968944, 2130968945, 2130969198, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969368, 2130969369, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969384, 2130969406, 2130969498, 2130969503, 2130969510, 2130969516 };

    public static final int[] attrIdsF2 = new int[]{ 16842927, 16842948, 16843046, 16843047, 16843048, 2130969038, 2130969046, 2130969504, 2130969764 };

    public static final int[] attrIdsG2 = new int[]{ 16842931, 16842996, 16842997, 16843137 };

    public static final int[] attrIdsH2 = new int[]{ 2130969243, 2130969247 };

    public static final int[] attrIdsI2 = new int[]{ 16843436, 16843437 };

    public static final int[] attrIdsJ2 = new int[]{ 2130968665, 2130968666, 2130968667, 2130968668 };

    public static final int[] attrIdsK2 = new int[]{ 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461 };

    public static final int[] attrIdsL2 = new int[]{ 16843296, 2130969781, 2130969782 };

    public static final int[] attrIdsP2 = new int[]{ 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968672, 2130968673, 2130968972, 2130969074, 2130969222, 2130969224, 2130969225, 2130969226, 2130969229, 2130969230, 2130969681, 2130969731, 2130969734, 2130969827, 2130969828 };

    public static final int[] attrIdsLowerJ3 = new int[]{ 2130968821, 2130969728, 2130969786 };

    public static final int[] attrIdsLowerN3 = new int[]{ 16843277, 2130969001, 2130969002, 2130969003, 2130969004, 2130969562, 2130969661, 2130970086, 2130970087, 2130970088 };

    public static final int[] attrIdsLowerW3 = new int[]{ 16843191, 16843192, 16843193, 16843194, 2130969265, 2130969277, 2130969278, 2130969285, 2130969286, 2130969290 };

    public static final int[] attrIdsH3 = new int[]{ 16843237, 2130968799, 2130968823, 2130968825, 2130968826, 2130968827, 2130968828, 2130969681, 2130969731, 2130969734, 2130969821, 2130969827, 2130969828 };

    /**
     * 2130970039 is at position 2 here, at 1 in attrIdsN3 and at 0 in attrIdsF5. 2130968734 opens
     * both this array and attrIdsN3.
     */
    public static final int[] attrIdsI3 = new int[]{ 2130968734, 2130968814, 2130970039 };

    public static final int[] attrIdsM3 = new int[]{ 2130969039, 2130969044, 2130969045, 2130969047, 2130969303 };

    public static final int[] attrIdsN3 = new int[]{ 2130968734, 2130970039 };

    public static final int[] attrIdsQ3 = new int[]{ 2130969731, 2130969734 };

    /**
     * This array and attrIdsX3 differ only at position 0, 16843958 here and 16842804 there.
     * Positions 1 and 2 hold the same IDs in both.
     */
    public static final int[] attrIdsT3 = new int[]{ 16843958, 16844159, 2130969410 };

    public static final int[] attrIdsX3 = new int[]{ 16842804, 16844159, 2130969410 };

    public static final int[] attrIdsLowerB4 = new int[]{ 2130968869, 2130969296 };

    public static final int[] attrIdsLowerC4 = new int[]{ 2130969430, 2130969432, 2130969555, 2130969836, 2130969986 };

    public static final int[] attrIdsLowerI4 = new int[]{ 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };

    public static final int[] attrIdsLowerJ4 = new int[]{ 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968637, 2130968948, 2130969229, 2130969230, 2130969564, 2130969759, 2130970007 };

    public static final int[] attrIdsLowerK4 = new int[]{ 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969648, 2130969829 };

    public static final int[] attrIdsLowerL4 = new int[]{ 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522 };

    public static final int[] attrIdsLowerM4 = new int[]{ 2130968640, 2130968641, 2130969052, 2130969545, 2130969547, 2130969593, 2130969654, 2130969655, 2130969656, 2130970024 };

    public static final int[] attrIdsLowerN4 = new int[]{ 2130969566, 2130969569 };

    public static final int[] attrIdsLowerO4 = new int[]{ 2130968647, 2130968988, 2130969305, 2130969523, 2130969546, 2130969766 };

    public static final int[] attrIdsLowerP4 = new int[]{ 2130969005, 2130969306 };

    public static final int[] attrIdsLowerQ4 = new int[]{ 2130969894, 2130969895, 2130969896 };

    public static final int[] attrIdsLowerR4 = new int[]{ 16843093, 16843097, 16843173, 2130969452, 2130969731 };

    public static final int[] attrIdsLowerX4 = new int[]{ 2130968672, 2130969074, 2130969263, 2130969264, 2130969269, 2130969270, 2130969274, 2130969275, 2130969276, 2130969288, 2130969289, 2130969290, 2130969301, 2130969506 };

    public static final int[] attrIdsM4 = new int[]{ 2130969201, 2130969272, 2130969507, 2130969578, 2130969584 };

    public static final int[] attrIdsN4 = new int[]{ 16842931, 16842964, 16842973, 16843039, 2130968705, 2130969044, 2130969045, 2130969063, 2130969074, 2130969201, 2130969264, 2130969266, 2130969268, 2130969269, 2130969270, 2130969271, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969287, 2130969290, 2130969291, 2130969506, 2130969731, 2130969734, 2130969830, 2130969831, 2130969832, 2130969833, 2130970008 };

    public static final int[] attrIdsO4 = new int[]{ 2130968866, 2130969893 };

    public static final int[] attrIdsP4 = new int[]{ 2130968654, 2130969049, 2130969050, 2130969051, 2130969409, 2130969493, 2130969502, 2130969551, 2130969560, 2130969571, 2130969694, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130970009, 2130970010, 2130970011 };

    public static final int[] attrIdsQ4 = new int[]{ 16843126, 16843465, 2130969575 };

    /**
     * Arrays with one element, like this one and attrIdsT4, attrIdsY4, attrIdsZ4, attrIdsC5,
     * attrIdsD5, attrIdsF5, attrIdsLowerZ6 and attrIdsLowerA8, accept only index 0. Reading any
     * other position throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsR4 = new int[]{2130969818};

    public static final int[] attrIdsS4 = new int[]{ 16842972, 16843551, 2130969352, 2130969546, 2130970052 };

    public static final int[] attrIdsT4 = new int[]{2130969484};

    public static final int[] attrIdsV4 = new int[]{ 2130969513, 2130970043 };

    public static final int[] attrIdsW4 = new int[]{ 2130969577, 2130969583 };

    public static final int[] attrIdsX4 = new int[]{ 16842948, 16842987, 16842993, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969307, 2130969680, 2130969796, 2130969811 };

    public static final int[] attrIdsY4 = new int[]{2130969258};

    public static final int[] attrIdsZ4 = new int[]{2130968694};

    public static final int[] attrIdsLowerB5 = new int[]{ 16842970, 16843039, 16843296, 16843364, 2130968871, 2130968939, 2130969006, 2130969197, 2130969232, 2130969304, 2130969657, 2130969658, 2130969714, 2130969715, 2130969834, 2130969843, 2130970053 };

    public static final int[] attrIdsLowerC5 = new int[]{ 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977 };

    public static final int[] attrIdsLowerN5 = new int[]{ 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130969731, 2130969734, 2130969827, 2130969828 };

    public static final int[] attrIdsLowerO5 = new int[]{ 16842766, 16842788, 16843078, 16843486, 16843487, 2130969199, 2130969200, 2130969299, 2130969300, 2130969967, 2130969968, 2130969969, 2130969970, 2130969971, 2130969975, 2130969976, 2130969977, 2130969981, 2130970014, 2130970015, 2130970016, 2130970018 };

    public static final int[] attrIdsLowerP5 = new int[]{ 2130969793, 2130969794, 2130969795 };

    public static final int[] attrIdsLowerQ5 = new int[]{ 16843039, 2130968612, 2130968643, 2130968669, 2130968672, 2130968673, 2130969074, 2130969494 };

    public static final int[] attrIdsLowerZ5 = new int[]{ 16842930, 16843126, 16843131, 16843362, 2130969631 };

    public static final int[] attrIdsA5 = new int[]{ 16842960, 2130968946 };

    /**
     * Its contents repeat attrIdsLowerH exactly, in a separate array object. Changing an entry in
     * one of the two does not change the other.
     */
    public static final int[] attrIdsB5 = new int[]{ 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

    public static final int[] attrIdsC5 = new int[]{16843161};

    public static final int[] attrIdsD5 = new int[]{2130969007};

    public static final int[] attrIdsE5 = new int[]{ 16843044, 16843045, 16843074, 2130969768, 2130969804, 2130969850, 2130969851, 2130969855, 2130969972, 2130969973, 2130969974, 2130970013, 2130970020, 2130970021 };

    public static final int[] attrIdsF5 = new int[]{2130970039};

    public static final int[] attrIdsG5 = new int[]{ 16842754, 16842994, 16843087 };

    public static final int[] attrIdsK5 = new int[]{ 2130969858, 2130969860, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969887, 2130969889, 2130969891, 2130969892 };

    public static final int[] attrIdsLowerL6 = new int[]{ 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969179, 2130969188, 2130969897, 2130969952 };

    public static final int[] attrIdsLowerZ6 = new int[]{2130969947};

    /**
     * There are 67 entries, so valid positions are 0 to 66, which matches the upper limit of the
     * run of index constants from 24 to 66. Positions 57 and 58 hold 2130969731 and 2130969734,
     * the same pair that attrIdsQ3 holds at 0 and 1.
     */
    public static final int[] attrIdsB6 = new int[]{ 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969116, 2130969203, 2130969204, 2130969205, 2130969206, 2130969213, 2130969214, 2130969215, 2130969216, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969621, 2130969622, 2130969623, 2130969645, 2130969646, 2130969647, 2130969731, 2130969734, 2130969813, 2130969814, 2130969815, 2130969816, 2130969817, 2130969840, 2130969841, 2130969842 };

    public static final int[] attrIdsP7 = new int[]{ 16842804, 2130969102, 2130969103 };

    public static final int[] attrIdsT7 = new int[]{ 16842927, 16843072, 2130968728, 2130968879, 2130968880, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130969429, 2130969431, 2130969495, 2130969506, 2130969553, 2130969554, 2130969631, 2130969835, 2130969837, 2130969838, 2130969985, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994, 2130969996, 2130969997 };

    public static final int[] attrIdsU7 = new int[]{ 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968672 };

    public static final int[] attrIdsV7 = new int[]{ 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970022 };

    public static final int[] attrIdsW7 = new int[]{ 16842960, 2130968661, 2130968942, 2130968943, 2130969068, 2130969306, 2130969543, 2130969593, 2130969812, 2130970023, 2130970025 };

    public static final int[] attrIdsX7 = new int[]{ 2130968946, 2130969674, 2130969675, 2130969676, 2130969677 };

    public static final int[] attrIdsY7 = new int[]{ 16842752, 16842970, 2130969579, 2130969582, 2130969964 };

    public static final int[] attrIdsZ7 = new int[]{ 16842964, 2130968672, 2130968673 };

    public static final int[] attrIdsLowerA8 = new int[]{16842948};

    /**
     * 16842960 is at position 0 here, as in attrIdsA5 and attrIdsW7, but at 1 in attrIdsF1,
     * attrIdsI1 and attrIdsLowerI. Position 0 is therefore the only one where index and ID agree
     * across these three.
     */
    public static final int[] attrIdsLowerB8 = new int[]{ 16842960, 16842994, 16842995 };
}
