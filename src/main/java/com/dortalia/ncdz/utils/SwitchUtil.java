/*
 * Holds a single public mutable static flag, initially false.
 */
package com.dortalia.ncdz.utils;

public class SwitchUtil {
    public static boolean IS_CIRCLE_VERSION = false;
}
