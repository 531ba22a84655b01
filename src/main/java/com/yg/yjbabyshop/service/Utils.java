/*
 * Holds shared constants: five ascending float weights and three coordinate-type name strings.
 */
package com.yg.yjbabyshop.service;

public class Utils {

    /**
     * 数值丛小到大的五段地球重量
     */
    public static float[] EARTH_WEIGHT = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
    public final static String CoorType_BD09MC = "bd09";
    public final static String CoorType_BD09LL = "bd09ll";
    public final static String CoorType_GCJ02 = "gcj02";
}
