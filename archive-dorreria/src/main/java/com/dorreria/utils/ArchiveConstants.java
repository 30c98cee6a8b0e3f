package com.dorreria.utils;

/**
 * The keys of archive.properties
 */
public class ArchiveConstants {

    /**
     * Printer settings, written by the settings screen.
     */
    public static final String ADDRESS_IP = "address.ip";
    public static final String PRINTER_NAME = "printer.name";
    public static final String PRINTER_WIDTH = "printer.width";
    public static final String PRINTER_TYPE = "printer.type";

    /**
     * Database connection; HibernateUtils supplies a default for each missing key.
     */
    public static final String DB_URL = "db.url";
    public static final String DB_USER = "db.user";
    public static final String DB_PASSWORD = "db.password";
}
