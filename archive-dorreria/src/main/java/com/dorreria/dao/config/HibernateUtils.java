package com.dorreria.dao.config;

import com.dorreria.config.ConfigurationManager;
import com.dorreria.utils.ArchiveConstants;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * The session factory of the till's database, built from hibernate.cfg.xml and archive.properties
 */
public class HibernateUtils {

    /**
     * Null until init has run; getSessionFactory returns it as is.
     */
    private static SessionFactory sessionFactory;

    // throws when the database can't be reached or its tables don't match the entities
    public static void init() {
        ConfigurationManager manager = ConfigurationManager.INSTANCE;
        // configure() reads hibernate.cfg.xml from the classpath; these properties override its
        // connection settings, each falling back to the local MariaDB database when
        // archive.properties lacks the key.
        sessionFactory = new Configuration().configure()
                .setProperty("hibernate.connection.url", manager.getStringPropertyWithDefaultValue(ArchiveConstants.DB_URL, "jdbc:mariadb://localhost:3306/dorreria"))
                .setProperty("hibernate.connection.username", manager.getStringPropertyWithDefaultValue(ArchiveConstants.DB_USER, "dorreria"))
                .setProperty("hibernate.connection.password", manager.getStringPropertyWithDefaultValue(ArchiveConstants.DB_PASSWORD, "dorreria"))
                .buildSessionFactory();
    }

    public static SessionFactory getSessionFactory() {
        return sessionFactory;
    }
}
