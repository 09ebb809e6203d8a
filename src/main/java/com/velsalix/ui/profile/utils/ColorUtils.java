/*
 * Holds a palette of 24 hex color strings in a public static array that callers can index or
 * modify.
 */
package com.velsalix.ui.profile.utils;

public class ColorUtils {

    public static String[] colors = {"#41D57F", "#F9BA49", "#6AA0F8", "#FD807A", "#B71C1C", "#8BC34A", "#CDDC39", "#FFEB3B", "#EF5350", "#4A148C", "#AB47BC", "#FF1744", "#C51162", "#311B92", "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#FFC107", "#FF9800", "#FF5722", "#795548", "#607D8B"};

}
