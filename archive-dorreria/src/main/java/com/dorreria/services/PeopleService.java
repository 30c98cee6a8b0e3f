package com.dorreria.services;

import com.dorreria.dao.config.HibernateUtils;
import com.dorreria.dao.entities.PeopleInfo;

import org.hibernate.Session;

/**
 * Lazily created single instance; every lookup opens and closes its own session.
 */
public class PeopleService {

    private static PeopleService instance;

    public static synchronized PeopleService getInstance() {
        if (instance == null) {
            instance = new PeopleService();
        }
        return instance;
    }

    public PeopleInfo findUserById(String id) {
        try (Session session = HibernateUtils.getSessionFactory().openSession()) {
            // Null when no row has this id. The role is many-to-one, fetched eagerly by default,
            // so it can be read after the session closes.
            return session.get(PeopleInfo.class, id);
        }
    }

    // the user whose apppassword is this hash, or null
    public PeopleInfo findUserByPassWord(String hash) {
        try (Session session = HibernateUtils.getSessionFactory().openSession()) {
            // setMaxResults(1) keeps uniqueResult from throwing when several users share a hash;
            // one of them is returned.
            return session.createQuery("from PeopleInfo where apppassword = :hash", PeopleInfo.class)
                    .setParameter("hash", hash).setMaxResults(1).uniqueResult();
        }
    }
}
