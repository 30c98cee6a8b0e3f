package com.dorreria.utils;

import com.dorreria.printer.PrinterInfo;

/**
 * this class groups some items used widely throughout the application
 */
public class Utils {

    public static PrinterInfo printer;
}
