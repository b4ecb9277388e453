/*
 * Shared request codes and intent-extra keys; SymbolActivity returns its chosen symbol under
 * ADD_SYMBOL, so callers read the result by that key.
 */
package com.belrorix.status.constants;

public class AppConstants {

    public static int SELECT_GALLERY = 777;
    public static int SELECT_CAMERA = 888;
    public static String ADD_NAME = "ADD_NAME";
    public static String ADD_BG = "ADD_BG";
    public static String ADD_SYMBOL = "ADD_SYMBOL";
    public static String IS_BG = "IS_BG";
    public static String TEXT_COLOR = "TEXT_COLOR";
    public static String TEXT_FONT = "TEXT_FONT";

}
