package com.dorreria.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorreria.utils.Utils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigurationManagerTest {

    /** a start of the program: a new manager reads the file, then the printer is refreshed */
    private static void start() throws Exception {
        // Each start builds a new instance through reflection, because INSTANCE reads the file
        // only once.
        Constructor<ConfigurationManager> constructor = ConfigurationManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        ConfigurationManager manager = constructor.newInstance();
        manager.getAppConfig();
        manager.refresh();
    }

    @Test
    public void printerTicketPropertiesSetThePrinter() throws Exception {
        File dir = new File(System.getProperty("user.home"), "dorreria-properties");
        File file = new File(dir, "printer_ticket.properties");
        // Deleting the file first checks that the constructor recreates the directory and an empty
        // file.
        file.delete();
        dir.delete();
        start();
        assertTrue(file.exists());

        Files.writeString(file.toPath(), "printer.type=USB\nprinter.name=w80\nprinter.width=42\naddress.ip=\n");
        start();
        assertEquals("w80", Utils.printer.getNamePrinter());
        assertEquals(42, Utils.printer.getWidth());
        assertEquals("USB", Utils.printer.getType());

        // There is no printer.width here. The ip is set, so parseInt runs on null, fails, and
        // refresh sets Utils.printer to null.
        Files.writeString(file.toPath(), "printer.type=R\\u00E9seau\naddress.ip=127.0.0.1\n");
        start();
        assertNull(Utils.printer);
    }
}
