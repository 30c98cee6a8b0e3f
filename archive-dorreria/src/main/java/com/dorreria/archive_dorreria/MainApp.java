/*
 * Starts the JavaFX application. It loads the saved configuration, builds the printer settings and
 * initializes the database layer, then shows the login screen full screen with the shared
 * stylesheet. Any startup failure shows an error dialog and ends the process.
 */
package com.dorreria.archive_dorreria;

import com.dorreria.config.AppConfig;
import com.dorreria.config.ConfigurationManager;
import com.dorreria.controllers.LoginController;
import com.dorreria.dao.config.HibernateUtils;
import com.dorreria.utils.Utils;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

import javax.swing.JOptionPane;

public class MainApp extends Application {

    private AppConfig appConfig;
    @Override
    public void start(Stage stage) throws Exception {
        try {
            stage.setFullScreen(true);
            // Configuration and database setup run before the login view is loaded, so a database
            // failure falls into the catch below and no login screen is shown.
            initApp();
            FXMLLoader loader = new FXMLLoader(MainApp.class.getResource("/fxml/login.fxml"));
            Parent rootNode = loader.load();
            Scene mainScene = new Scene(rootNode, Utils.getSize().getWidth(), Utils.getSize().getHeight());
            mainScene.getStylesheets().add("/styles/Styles.css");
            LoginController controller = loader.getController();
            // The login controller keeps the stage so it can later swap in the archive scene.
            controller.init(stage);
            stage.setScene(mainScene);
            stage.show();
        } catch (Exception exception) {
            JOptionPane.showMessageDialog(null, "Erreur de connexion à la base des données ", "", JOptionPane.ERROR_MESSAGE);    
            System.exit(0);
        }
    }

    public static void main(String[] args) {
        launch(args);
    }   

    private void initApp() {
        // getAppConfig must run before refresh, because refresh reads the AppConfig fields that
        // getAppConfig copies from the properties.
        ConfigurationManager manager = ConfigurationManager.INSTANCE;
        appConfig = manager.getAppConfig();
        manager.refresh();
        HibernateUtils.init();
    }
}
