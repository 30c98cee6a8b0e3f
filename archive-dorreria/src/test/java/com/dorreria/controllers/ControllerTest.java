package com.dorreria.controllers;

import static com.dorreria.controllers.FxSupport.button;
import static com.dorreria.controllers.FxSupport.onFx;
import static com.dorreria.controllers.FxSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dorreria.archive_dorreria.MainApp;
import com.dorreria.dao.config.HibernateUtils;
import com.dorreria.printer.PrinterInfo;
import com.dorreria.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.Properties;

import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the local MariaDB database and a real JavaFX stage; all screen work goes through
 * onFx.
 */
public class ControllerTest {

    private static Stage stage;
    private static Scene closings;
    private static Controller controller;

    @BeforeClass
    public static void openTheClosings() throws Exception {
        // Clears 2018 and 2019 so the counts are exact; the two rows go in newest first to show
        // the screen orders by date.
        FxSupport.sql("DELETE FROM grand_total_period WHERE YEAR(period_cloture) IN (2018, 2019)",
                "INSERT INTO grand_total_period (period_cloture, turnover, tva_5, tva_10, tva_20)"
                + " VALUES ('2019-03-15', 1234.5, 12.1, 34.2, 156.7), ('2019-01-31', 987.65, 5.5, 10, 20)");
        // The session factory must exist before a year is chosen, as ClotureService uses it.
        HibernateUtils.init();
        onFx(() -> {
            FXMLLoader loader = new FXMLLoader(MainApp.class.getResource("/fxml/clotures.fxml"));
            closings = new Scene(loader.load());
            stage = new Stage();
            controller = loader.getController();
            controller.init(stage, closings);
            stage.setScene(closings);
            stage.show();
            return null;
        });
    }

    /**
     * Setting the value fires the year list's action; waits until the table is back in the pane
     * with the expected number of rows.
     */
    private void showYear(String year, int closingsCount) throws Exception {
        onFx(() -> {
            controller.list_years.setValue(year);
            return null;
        });
        waitFor(() -> controller.tableClotures.getParent() != null && controller.tableClotures.getItems().size() == closingsCount);
    }

    /**
     * Columns are date, total, then 5.5, 10 and 20 % VAT, each cell already text.
     */
    private String cell(int column, int row) {
        return (String) ((TableColumn) controller.tableClotures.getColumns().get(column)).getCellData(row);
    }

    @Test
    public void aYearShowsItsClosingsOldestFirst() throws Exception {
        showYear("2019", 2);
        assertEquals("31/01/2019", cell(0, 0));
        assertEquals("15/03/2019", cell(0, 1));
        // Amounts show two decimals, a comma and the euro sign: 1234.5 becomes "1234,50 €".
        assertEquals("1234,50 \u20ac", cell(1, 1));
        assertEquals("12,10 \u20ac", cell(2, 1));
        assertEquals("34,20 \u20ac", cell(3, 1));
        assertEquals("156,70 \u20ac", cell(4, 1));

        // A year with no closings still shows the table, empty.
        showYear("2018", 0);
    }

    @Test
    public void printSendsTheSelectedClosingOnlyToAChosenPrinter() throws Exception {
        showYear("2019", 2);
        // Closing the socket at the end frees port 9100 for the next run.
        try (ServerSocket printer = FxSupport.networkPrinter()) {
            Utils.printer = new PrinterInfo("127.0.0.1", "", 48, "R\u00e9seau");
            onFx(() -> {
                // sorted by the date's text, 15/03/2019 is the first row
                controller.tableClotures.getSortOrder().add(controller.date_cloture);
                controller.tableClotures.getSelectionModel().select(0);
                controller.btn_print.fire();
                return null;
            });
            // Blocks until the controller connects and closes, at most 5 s.
            String ticket = FxSupport.received(printer);
            assertTrue(ticket.contains("15/03/2019"));
            assertTrue(ticket.contains("Total : 1234,50 \u20ac"));

            // The selection is still set, so only the missing printer stops this second print.
            Utils.printer = null;
            onFx(() -> {
                controller.btn_print.fire();
                return null;
            });
            assertTrue(FxSupport.notified("Merci d'introduire les information d'une imprimante"));
            printer.setSoTimeout(500);
            // No connection within 500 ms means nothing was printed.
            assertThrows(SocketTimeoutException.class, printer::accept);
        }
    }

    /**
     * Opens settings from the closings screen, fills the three fields and presses Valider; returns
     * the scene shown afterwards.
     */
    private Scene saveSettings(String type, String address, String width) throws Exception {
        return onFx(() -> {
            controller.btn_setting.fire();
            Scene settings = stage.getScene();
            ((ComboBox) settings.lookup("#printer_type")).setValue(type);
            ((TextField) settings.lookup("#address_ip")).setText(address);
            ((TextField) settings.lookup("#printer_width")).setText(width);
            button(settings, "Valider").fire();
            return stage.getScene();
        });
    }

    @Test
    public void settingsSaveTheNetworkPrinterAndAnEmptyWidthLeavesNone() throws Exception {
        // A successful save goes back to the same closings scene.
        assertSame(closings, saveSettings("R\u00e9seau", "127.0.0.1", "48"));
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(new File(System.getProperty("user.home"), "dorreria-properties/archive.properties"))) {
            saved.load(in);
        }
        assertEquals("R\u00e9seau", saved.getProperty("printer.type"));
        assertEquals("127.0.0.1", saved.getProperty("address.ip"));
        assertEquals("48", saved.getProperty("printer.width"));
        assertEquals("R\u00e9seau", Utils.printer.getType());
        assertEquals("127.0.0.1", Utils.printer.getAddress_ip());
        assertEquals(48, Utils.printer.getWidth());

        // Refresh rebuilds Utils.printer from the saved settings; with an empty width there is
        // none.
        saveSettings("R\u00e9seau", "127.0.0.1", "");
        assertNull(Utils.printer);
    }
}
