/*
 * Handles a keypad login screen. Digit buttons append to a hidden password, and the label shows
 * one asterisk per digit. login looks up a user either through the daily generated code or through
 * the hash of the entered code. A user with a role whose id is not "2" moves the stage to the
 * archive screen; any other outcome shows a warning.
 */
package com.dorreria.controllers;

import com.dorreria.archive_dorreria.MainApp;
import com.dorreria.dao.entities.PeopleInfo;
import com.dorreria.notify.NPosition;
import com.dorreria.notify.NotifyType;
import com.dorreria.notify.NotifyWindow;
import com.dorreria.services.PeopleService;
import com.dorreria.utils.Hashcypher;
import com.dorreria.utils.Utils;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;

public class LoginController {    

    @FXML Label labelPassword;
    @FXML Button btn_exit;
    
    private Stage stage;
    /**
     * Holds the digits typed so far, kept in step with the asterisks in labelPassword; writeNumber
     * caps it at seven characters.
     */
    private String password = "";

    private PeopleService mPeopleService;
    
    private final String MSG_ERROR_PASSWORD = "Mot de passe incorrect, veuillez réessayer !";
    
    public void init(Stage stage) {
        this.stage = stage;
        mPeopleService = PeopleService.getInstance(); 
        Image image_exit = new Image(getClass().getResourceAsStream("/images/exit.png"));
        btn_exit.setGraphic(new ImageView(image_exit));
    }
    
    @FXML
    private void writeNumber(ActionEvent actionEvent) {
        // Once seven digits are entered, further presses change neither the label nor the
        // password.
        if (password.length() < 7) {
            labelPassword.setText(labelPassword.getText() + "*");
            // Each button's own text is the digit appended, so one handler serves every number
            // button.
            password = password + ((Button) actionEvent.getSource()).getText();
        }
    }
    
    
    @FXML
    private void deleteNumber(ActionEvent actionEvent) {
        // Removes the last asterisk and the last digit together; with nothing typed it does
        // nothing.
        if (labelPassword.getText().length() > 0) {
            labelPassword.setText(labelPassword.getText().substring(0, labelPassword.getText().length() - 1));
            password = password.substring(0, password.length() - 1);
        }
    }
    
    @FXML
    private void login(ActionEvent actionEvent) {
        // Pressing login with nothing typed does nothing.
        if (!password.isEmpty()) {
            PeopleInfo user = null;
            // the daily generated code logs in as the user with id "0"
            if(Utils.generatorDailyCode().equals(password)) { 
                user = mPeopleService.findUserById("0");
            } else {
                // The service receives only the hashed form of the typed code.
                user = mPeopleService.findUserByPassWord(Hashcypher.hashString(password));
            }
            // Unknown users, users without a role and users whose role id is "2" all get the same
            // wrong-password warning.
            if (user == null || user.getRole() == null || user.getRole().getId().equals("2")) {
                 new NotifyWindow(NotifyType.WARNING_NOTIFICATION, MSG_ERROR_PASSWORD, 1500, NPosition.TOP_CENTER);
            } else {
               showArchives();
            }
        }
    }
    
    private void showArchives() {
        try {
            FXMLLoader loader = new FXMLLoader(MainApp.class.getResource("/fxml/clotures.fxml"));
            Parent rootNode = loader.load();
            Scene mainScene = new Scene(rootNode, Utils.getSize().getWidth(), Utils.getSize().getHeight());
            mainScene.getStylesheets().add("/styles/Styles.css");
            Controller controller = loader.getController();
            // The archive controller gets its own scene so the settings screen can later return to
            // it.
            controller.init(stage, mainScene);
            stage.setScene(mainScene);
        } catch (IOException ex) {
            Logger.getLogger(LoginController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    
    public void exit() {
        System.exit(0);
    }
}
