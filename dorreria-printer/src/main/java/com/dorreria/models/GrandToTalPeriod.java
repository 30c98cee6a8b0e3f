package com.dorreria.models;

import com.dorreria.format.Formats;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A closing (clôture) of the till: its date, turnover and TVA amounts
 */
public class GrandToTalPeriod {

    private final Date period_cloture;
    private final double turnover;
    private final double tva_5;
    private final double tva_10;
    private final double tva_20;

    public GrandToTalPeriod(Date period_cloture, double turnover, double tva_5, double tva_10, double tva_20) {
        this.period_cloture = period_cloture;
        this.turnover = turnover;
        this.tva_5 = tva_5;
        this.tva_10 = tva_10;
        this.tva_20 = tva_20;
    }

    /**
     * The date is formatted in the JVM's default time zone, so the day printed follows that zone.
     */
    public String getPeriod_cloture() {
        return new SimpleDateFormat("dd/MM/yyyy").format(period_cloture);
    }

    /**
     * The s_ getters return amounts as text in Formats' current currency pattern, which is how the
     * closing ticket prints them.
     */
    public String getS_turnover() {
        return Formats.formatCurrency(turnover);
    }

    public String getS_tva_5() {
        return Formats.formatCurrency(tva_5);
    }

    public String getS_tva_10() {
        return Formats.formatCurrency(tva_10);
    }

    public String getS_tva_20() {
        return Formats.formatCurrency(tva_20);
    }
}
