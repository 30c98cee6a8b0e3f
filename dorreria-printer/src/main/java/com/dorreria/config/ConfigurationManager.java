package com.dorreria.config;

import com.dorreria.printer.PrinterInfo;
import com.dorreria.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationManager{
	private File configfile;
	private final Properties props = new Properties();
	/**
	 * Built the first time the class is used. The constructor creates the settings file if it is
	 * missing, then reads it once.
	 */
	public static ConfigurationManager INSTANCE = new ConfigurationManager();
	private final AppConfig appConfig = new AppConfig();
	
	private ConfigurationManager() {
		// init must run first, because load reads the configfile that init sets.
		this.init();
		this.load();
	}
	
	
	private void init(){
		try {
			// The file is ~/dorreria-properties/printer_ticket.properties. mkdirs returns false
			// when the directory already exists, and that result is ignored.
			File dir = new File(new File(System.getProperty("user.home")), "dorreria-properties");
			dir.mkdirs();
			configfile = new File(dir, "printer_ticket.properties");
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
	
	private void load(){
		InputStream in = null;
		try {
			in = new FileInputStream(configfile);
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
	
	/**
	 * Each call re-reads the four keys into the same AppConfig object. An absent key gives null.
	 */
	public AppConfig getAppConfig() {
		appConfig.setAddress_ip(props.getProperty("address.ip"));
		appConfig.setPrinter_name(props.getProperty("printer.name"));
		appConfig.setPrinter_width(props.getProperty("printer.width"));
		appConfig.setPrinter_type(props.getProperty("printer.type"));
		return appConfig;
	}
	
	/**
	 * Reads the values from the last getAppConfig call, so call that first. When ip, name and
	 * width are all null, Utils.printer keeps its previous value. A missing or non-numeric width
	 * sets it to null.
	 */
	public void refresh(){
		if (appConfig.getAddress_ip() == null && appConfig.getPrinter_name() == null 
				&& appConfig.getPrinter_width() == null){
			
		}else {
			try {
				Utils.printer = new PrinterInfo(appConfig.getAddress_ip(), appConfig.getPrinter_name(), Integer.parseInt(appConfig.getPrinter_width()), appConfig.getPrinter_type());
			} catch (NumberFormatException numberFormatException) {
				// missing or invalid width: no printer configured
				Utils.printer = null;
			}
		}
		
		
	}

}
