package com.dorreria.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The currency format of the amounts shown and printed
 */
public class Formats {

    /**
     * One format is shared by every amount, and setCurrencyPattern replaces it for all later
     * calls. With the default, 1234.5 gives "1234,50 €".
     */
    private static DecimalFormat currency = currencyFormat(null);

    // a null or empty pattern gives euros with two decimals and no grouping separator
    public static void setCurrencyPattern(String pattern) {
        currency = currencyFormat(pattern);
    }

    public static String formatCurrency(double amount) {
        return currency.format(amount);
    }

    private static DecimalFormat currencyFormat(String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            return new DecimalFormat("0.00 \u20ac", DecimalFormatSymbols.getInstance(Locale.FRANCE));
        }
        return new DecimalFormat(pattern);
    }
}
