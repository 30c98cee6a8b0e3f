package com.dorreria.services;

import com.dorreria.dao.config.HibernateUtils;
import com.dorreria.models.GrandToTalPeriod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public class ClotureService {

    // the year's closings, oldest first, or null when the database can't be read
    public List<GrandToTalPeriod> getCloturesByYear(int year) {
        // The session is closed on return. A year without closings gives an empty list, not null.
        try (Session session = HibernateUtils.getSessionFactory().openSession()) {
            // id breaks ties between closings of the same date, keeping insertion order.
            List<?> rows = session.createNativeQuery("SELECT period_cloture, turnover, tva_5, tva_10, tva_20 FROM grand_total_period"
                    + " WHERE YEAR(period_cloture) = :year ORDER BY period_cloture, id").setParameter("year", year).list();
            List<GrandToTalPeriod> clotures = new ArrayList<>();
            for (Object row : rows) {
                Object[] values = (Object[]) row;
                // Amounts go through Number since the driver may return any numeric type for these
                // columns.
                clotures.add(new GrandToTalPeriod((Date) values[0], ((Number) values[1]).doubleValue(), ((Number) values[2]).doubleValue(),
                        ((Number) values[3]).doubleValue(), ((Number) values[4]).doubleValue()));
            }
            return clotures;
        } catch (HibernateException ex) {
            // Only Hibernate errors become null; a bad cast or an uninitialised factory still
            // throws.
            Logger.getLogger(ClotureService.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            return null;
        }
    }
}
