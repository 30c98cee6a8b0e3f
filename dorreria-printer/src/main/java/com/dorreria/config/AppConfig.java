package com.dorreria.config;

/**
 * The printer settings read from and saved to the properties file
 */
public class AppConfig {

    /**
     * Each field holds the raw property text, or null when its key is absent.
     * ConfigurationManager.getAppConfig overwrites all four on every call.
     */
    private String address_ip;
    private String printer_name;
    private String printer_width;
    private String printer_type;

    public String getAddress_ip() {
        return address_ip;
    }

    public void setAddress_ip(String address_ip) {
        this.address_ip = address_ip;
    }

    public String getPrinter_name() {
        return printer_name;
    }

    public void setPrinter_name(String printer_name) {
        this.printer_name = printer_name;
    }

    public String getPrinter_width() {
        return printer_width;
    }

    public void setPrinter_width(String printer_width) {
        this.printer_width = printer_width;
    }

    public String getPrinter_type() {
        return printer_type;
    }

    public void setPrinter_type(String printer_type) {
        this.printer_type = printer_type;
    }
}
