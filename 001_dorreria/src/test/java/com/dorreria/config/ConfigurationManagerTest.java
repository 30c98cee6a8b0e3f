package com.dorreria.config;

import static org.junit.Assert.assertEquals;

import com.dorreria.utils.Utils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigurationManagerTest {

    @Test
    public void printerTicketPropertiesSetThePrinter() throws Exception {
        File dir = new File(System.getProperty("user.home"), "dorreria-properties");
        dir.mkdirs();
        Files.writeString(new File(dir, "printer_ticket.properties").toPath(),
                "printer.type=USB\nprinter.name=w80\nprinter.width=42\naddress.ip=\n");

        ConfigurationManager manager = ConfigurationManager.INSTANCE;
        manager.getAppConfig();
        manager.refresh();

        assertEquals("w80", Utils.printer.getNamePrinter());
        assertEquals(42, Utils.printer.getWidth());
        assertEquals("USB", Utils.printer.getType());
    }
}
