/*
 * Keeps the application settings in a properties file in a "dorreria-properties" folder under the
 * user's home directory. The single instance creates that folder and file when needed and loads
 * the file once, at construction. getAppConfig copies four keys into one shared AppConfig, and
 * save writes an AppConfig back to disk. refresh rebuilds the global printer description in Utils
 * from the manager's own AppConfig, which holds fresh values only after getAppConfig fills it or a
 * caller edits the object it returned.
 */
package com.dorreria.config;

import com.dorreria.printer.PrinterInfo;
import com.dorreria.utils.ArchiveConstants;
import com.dorreria.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

public class ConfigurationManager {
    private File configfile;
    private final Properties props = new Properties();
    /**
     * This instance is created eagerly when the class initializes, so the file is created and read
     * before any caller can use INSTANCE.
     */
    public static ConfigurationManager INSTANCE = new ConfigurationManager();

    /**
     * Every getAppConfig call returns this same object, so edits a caller makes to it are what
     * refresh later reads.
     */
    private final AppConfig appConfig = new AppConfig();  
        
    private ConfigurationManager() {
        init();
        load();
    }

    private void init() {
        try {
            // I/O failures here are only logged, not thrown, so construction always completes.
            File dir = new File(new File(System.getProperty("user.home")), "dorreria-properties");
            FileUtils.forceMkdir(dir);
            configfile = new File(dir, "archive.properties");
            if (!configfile.exists()) {
                boolean newFile = configfile.createNewFile();
                if (!newFile) {
                    Logger.getLogger(AppConfig.class.getName()).log(Level.SEVERE, "AN error occurs when trying to create file");
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(AppConfig.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
        }
    }

    private void load() {
        InputStream in = null;
        try {
            in = new FileInputStream(configfile);
            // An empty or newly created file loads no keys, so every getProperty returns null
            // until save stores values.
            props.load(in);
            in.close();
        } catch (IOException ex) {
            Logger.getLogger(AppConfig.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(AppConfig.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            }
        }
    }

    public void save(AppConfig appConfig) throws IOException {
        // Properties rejects null values with a NullPointerException, so all four AppConfig fields
        // must be non-null; the settings screen turns nulls into "" or "48" before calling this.
        props.setProperty(ArchiveConstants.ADDRESS_IP, appConfig.getAddress_ip());
        props.setProperty(ArchiveConstants.PRINTER_NAME, appConfig.getPrinter_name());
        props.setProperty(ArchiveConstants.PRINTER_WIDTH, appConfig.getPrinter_width());
        props.setProperty(ArchiveConstants.PRINTER_TYPE, appConfig.getPrinter_type());
        // The whole file is rewritten, and keys loaded at startup but not set here survive because
        // props still holds them.
        final OutputStream out = new FileOutputStream(configfile);
        props.store(out, "Archive. Configuration file.");
        out.close();
    }
    
    public AppConfig getAppConfig() {
        // All four fields are overwritten from props on each call, so any unsaved edits on the
        // shared object are lost.
        appConfig.setAddress_ip(props.getProperty(ArchiveConstants.ADDRESS_IP));
        appConfig.setPrinter_name(props.getProperty(ArchiveConstants.PRINTER_NAME));
        appConfig.setPrinter_width(props.getProperty(ArchiveConstants.PRINTER_WIDTH));
        System.out.println("props.getProperty(ArchiveConstants.PRINTER_TYPE) : "+props.getProperty(ArchiveConstants.PRINTER_TYPE));
        appConfig.setPrinter_type(props.getProperty(ArchiveConstants.PRINTER_TYPE));
        return appConfig;
    }
    
    public void refresh() {
        try {
            // A printer is built when any one of the three values is present. For example, width
            // "48" parses to 48, while a null or blank width throws and clears the printer. If all
            // three values are null, Utils.printer keeps its current value.
            if (appConfig.getAddress_ip() != null
                    || appConfig.getPrinter_name() != null
                    || appConfig.getPrinter_width() != null) {
                Utils.printer = new PrinterInfo(
                        appConfig.getAddress_ip(),
                        appConfig.getPrinter_name(),
                        Integer.parseInt(appConfig.getPrinter_width()), 
                        appConfig.getPrinter_type()
                );
            }
        } catch (NumberFormatException numberFormatException) {
            // missing or invalid width: no printer configured
            Utils.printer = null;
        }
    }
    
    public String getStringPropertyWithDefaultValue(String key, String defaultValue) {
        // A missing key and an empty value both fall back, so a key stored as "" returns
        // defaultValue.
        String value = props.getProperty(key);
        return ((value == null || value.isEmpty()) ? defaultValue : value);
    }
}
