/*
 * Edits the printer and address settings. init fills the printer list from the print services
 * installed on the machine, shows the saved values from the shared AppConfig, and displays either
 * the printer-name field or the IP-address field depending on the selected type. valid writes the
 * form back into that same AppConfig, saves it, rebuilds the global printer and returns to the
 * archive scene. cancel returns without saving.
 */
package com.dorreria.controllers;

import com.dorreria.config.AppConfig;
import com.dorreria.config.ConfigurationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

public class SettingController {
    @FXML TextField address_ip;
    @FXML ComboBox printer_name;
    @FXML TextField printer_width;
    @FXML ComboBox printer_type;

    @FXML Label label_address_ip;
    @FXML Label label_printer_name;

    @FXML GridPane pane_name_ip;
    
    /**
     * This is the manager's shared AppConfig, so valid edits the same object that refresh reads.
     */
    protected AppConfig appConfig;

    private Stage stage;
    private Scene mainScene;

    public void init(Stage stage, Scene mainScene) {
        this.stage = stage;
        this.mainScene = mainScene;
        ConfigurationManager manager = ConfigurationManager.INSTANCE;
        appConfig = manager.getAppConfig();
        final List<String> printers_name = new ArrayList<>();
        // Passing null for flavor and attributes asks for every installed print service; if there
        // are none, the name list is empty.
        PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, null);
        for (PrintService printService : printServices) {
            printers_name.add(printService.getName());
        }
        ObservableList<String> data = FXCollections.observableArrayList(printers_name);
        printer_name.setItems(data);
        
        // These two strings are the values loadViewPrinter tests: "USB" shows the name field, and
        // anything else shows the address field.
        printer_type.getItems().add("USB");
        printer_type.getItems().add("Réseau");
    
        // The layout from FXML is cleared so that loadViewPrinter alone decides which label and
        // field pair is shown.
        pane_name_ip.getChildren().clear();
        
        if(appConfig!= null) {
            address_ip.setText(appConfig.getAddress_ip());
            printer_name.getSelectionModel().select(appConfig.getPrinter_name());
            printer_width.setText(appConfig.getPrinter_width());
            // A missing or empty saved type falls back to "USB", so loadViewPrinter has a
            // selection to read.
            printer_type.getSelectionModel().select((appConfig.getPrinter_type() != null && !appConfig.getPrinter_type().isEmpty() ? appConfig.getPrinter_type() : "USB" ));
        }
        
        loadViewPrinter();

        printer_type.setOnAction((event) -> {
            // The null check skips events fired when the selection is cleared.
            if (printer_type.getSelectionModel().getSelectedItem() != null) {
                loadViewPrinter();
            }
        });
    }

    public void valid() {
        // Null field values become "" (or "48" for the width) because Properties cannot store
        // null. An emptied width field gives "", which refresh cannot parse, so Utils.printer
        // becomes null.
        appConfig.setAddress_ip(address_ip.getText() == null ? "" : address_ip.getText());
        appConfig.setPrinter_name(printer_name.getSelectionModel().getSelectedItem() == null ? "" : printer_name.getSelectionModel().getSelectedItem().toString());
        appConfig.setPrinter_width(printer_width.getText() == null ? "48" : printer_width.getText());
        appConfig.setPrinter_type(printer_type.getSelectionModel().getSelectedItem() == null ? "" : printer_type.getSelectionModel().getSelectedItem().toString());
        try {
            // refresh rebuilds the printer from the AppConfig just edited. If save throws, refresh
            // and the scene change are skipped and the settings screen stays open.
            ConfigurationManager.INSTANCE.save(appConfig);
            ConfigurationManager.INSTANCE.refresh();
            stage.setScene(mainScene);
        } catch (Exception ex) {
            Logger.getLogger(SettingController.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public void cancel(ActionEvent actionEvent) {
        // Edits stay only in the form; neither the AppConfig nor the file changes, since only
        // valid copies the form into them.
        stage.setScene(mainScene);
    }

    // USB printers are picked by name, network printers by IP address
    private void loadViewPrinter() {
         // The selected item's text is compared, so "Réseau" or any other value shows the
         // IP-address field.
         if (printer_type.getSelectionModel().getSelectedItem().toString().equals("USB")) {
            pane_name_ip.getChildren().clear();
            pane_name_ip.add(label_printer_name, 0, 0);
            pane_name_ip.add(printer_name, 1, 0);
        } else {
            pane_name_ip.getChildren().clear();
            pane_name_ip.add(label_address_ip, 0, 0);
            pane_name_ip.add(address_ip, 1, 0);
        }
    }
}
