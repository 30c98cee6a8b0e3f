/*
 * Drives the archive screen shown after login. The user picks a year, the closing totals for that
 * year are fetched on a background thread and shown in a table, and the selected row can be
 * printed on the configured printer. The grid pane switches between a loading message and the
 * table with its print button. The settings screen is built on first use, cached, and given this
 * screen's scene so it can come back here.
 */
package com.dorreria.controllers;

import com.dorreria.archive_dorreria.MainApp;
import com.dorreria.format.Formats;
import com.dorreria.models.GrandToTalPeriod;
import com.dorreria.notify.NPosition;
import com.dorreria.notify.NotifyType;
import com.dorreria.notify.NotifyWindow;
import com.dorreria.printer.PrinterHelper;
import com.dorreria.services.ClotureService;
import com.dorreria.utils.Utils;

import java.util.Date;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

public class Controller {

    /**
     * These controls are injected by FXMLLoader from matching fx:id values and stay null until the
     * view has loaded.
     */
    @FXML
    ComboBox list_years;
    @FXML
    TableView tableClotures;
    @FXML
    TableColumn date_cloture;
    @FXML
    TableColumn total;
    @FXML
    TableColumn tva_5_5;
    @FXML
    TableColumn tva_10;
    @FXML
    TableColumn tva_20;

    @FXML
    GridPane main_pane;
    @FXML
    Label message;

    @FXML
    Button btn_print;
    @FXML
    Button btn_setting;
    @FXML
    Button btn_exit;
    
    private Stage stage;
    private Scene scene;
    private ClotureService mClotureService;
    /**
     * Written by the loading thread and then read inside the runLater block on the FX thread.
     */
    private List<GrandToTalPeriod> grandTotalPeriods;
    /**
     * The last row the user selected; it is not reset when a reload clears the table, so
     * printCloture uses it until another row is picked.
     */
    private GrandToTalPeriod grandToTalPeriodSelected;
    
    private SettingController settingController;
    private Scene settingScene;

    public void init(Stage stage, Scene scene) {
        Image image_setting = new Image(getClass().getResourceAsStream("/images/setting.png"));
        btn_setting.setGraphic(new ImageView(image_setting));
        Image image_exit = new Image(getClass().getResourceAsStream("/images/exit.png"));
        btn_exit.setGraphic(new ImageView(image_exit));
        this.stage = stage;
        this.scene = scene;
        Formats.setCurrencyPattern(null);
        // The pane starts empty, and the table appears only after a year has been loaded.
        main_pane.getChildren().clear();
        // Each PropertyValueFactory reads the named property from a GrandToTalPeriod row; for
        // example, the total column reads "s_turnover".
        date_cloture.setCellValueFactory(new PropertyValueFactory<>("period_cloture"));
        total.setCellValueFactory(new PropertyValueFactory<>("s_turnover"));
        tva_5_5.setCellValueFactory(new PropertyValueFactory<>("s_tva_5"));
        tva_10.setCellValueFactory(new PropertyValueFactory<>("s_tva_10"));
        tva_20.setCellValueFactory(new PropertyValueFactory<>("s_tva_20"));

        mClotureService = new ClotureService();
        // The list runs from 2017 through the current year; in 2020 it would hold 2017, 2018, 2019
        // and 2020. getYear counts from 1900, hence the addition of 1900.
        int first_year = 2017;
        Integer last_year = new Date().getYear() + 1900;
        for (int i = first_year; i <= last_year; i++) {
            list_years.getItems().add(String.valueOf(i));
        }
        // show the loading message, then fetch the year's closings off the FX thread
        list_years.setOnAction((e) -> {
            main_pane.getChildren().clear();
            main_pane.add(message, 0, 0);
            // The query runs on its own thread so the UI stays responsive while the loading
            // message is shown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int year_cloture = Integer.parseInt(list_years.getValue().toString());
                    grandTotalPeriods = mClotureService.getCloturesByYear(year_cloture);
                    // A null result leaves the loading message on screen.
                    if (grandTotalPeriods != null) {
                        Controller.this.loadClotures();
                    }
                }
            }).start();
        });

        tableClotures.getSelectionModel().selectedItemProperty().addListener(
                new ChangeListener() {
                    @Override
                    public void changed(ObservableValue ov, Object t, Object t1) {
                        // The index is -1 when nothing is selected, for example after the items
                        // are cleared; the previous selection is then kept.
                        if (tableClotures.getSelectionModel().getSelectedIndex() != -1) {
                            int row = tableClotures.getSelectionModel().getSelectedIndex();
                            if (row != -1) {
                                grandToTalPeriodSelected = (GrandToTalPeriod) tableClotures.getItems().get(row);
                            }
                        }
                    }
                });
    }

    
    private void loadClotures() {
        // JavaFX controls may only be changed on the FX application thread, so the table update is
        // posted there.
        Platform.runLater(() -> {
            tableClotures.getItems().clear();
            final ObservableList<GrandToTalPeriod> clotures = FXCollections.observableArrayList(grandTotalPeriods);
            tableClotures.setItems(clotures);
            main_pane.getChildren().clear();
            // Row 0 now holds the table and row 1 the print button, replacing the loading message.
            main_pane.add(tableClotures, 0, 0);
            main_pane.add(btn_print, 0, 1);
        });
    }

    public void printCloture() {
        // With no row selected nothing happens. With no printer in Utils.printer, an error
        // notification asks for printer details instead of printing.
        if (grandToTalPeriodSelected != null) {
            if( Utils.printer != null ) {
                PrinterHelper printerHelper = new PrinterHelper();
                printerHelper.printCloture(grandToTalPeriodSelected);
            } else {
                new NotifyWindow(NotifyType.ERROR_NOTIFICATION, "Merci d'introduire les information d'une imprimante", 1500, NPosition.CENTER);
            }
        }
    }
    
    
    public void displaySetting() {
        try {
            // The settings scene and its controller are built once and reused, so later visits
            // show the same form with whatever it last held.
            if(settingScene == null || settingController == null) {
                FXMLLoader loader = new FXMLLoader(MainApp.class.getResource("/fxml/setting.fxml"));
                Parent rootNode = loader.load();
                settingScene = new Scene(rootNode, Utils.getSize().getWidth(), Utils.getSize().getHeight());
                settingScene.getStylesheets().add("/styles/Styles.css");
                settingController = loader.getController();
                // Passing this screen's scene lets the settings screen return here on valid or
                // cancel.
                settingController.init(stage, scene);
            }

            stage.setScene(settingScene);
            stage.show();  
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }
    
    public void exit() {
        System.exit(0);
    }
}
