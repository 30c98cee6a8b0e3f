package com.dorreria.utils;

import com.dorreria.printer.PrinterInfo;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.time.LocalDate;

/**
 * this class groups some items used widely throughout the application
 */
public class Utils {

    /**
     * Set by ConfigurationManager.refresh. It is null until then, and also after a missing or
     * invalid width.
     */
    public static PrinterInfo printer;

    public static Dimension getSize() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    // the support code of the day: at most 7 digits, made from today's date alone
    public static String generatorDailyCode() {
        LocalDate today = LocalDate.now();
        // The seed is the date as the number YYYYMMDD. The modulo keeps the result below 9999991,
        // so it has at most 7 digits.
        long seed = today.getYear() * 10000L + today.getMonthValue() * 100 + today.getDayOfMonth();
        return String.valueOf(seed * 7919 % 9999991);
    }
}
