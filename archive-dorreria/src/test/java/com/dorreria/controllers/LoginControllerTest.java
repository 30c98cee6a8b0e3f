package com.dorreria.controllers;

import static com.dorreria.controllers.FxSupport.button;
import static com.dorreria.controllers.FxSupport.onFx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorreria.archive_dorreria.MainApp;
import com.dorreria.utils.Utils;

import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.stage.Stage;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the whole app from MainApp.start, which also connects to the database.
 */
public class LoginControllerTest {

    private Stage stage;

    // apppassword as the till stores it: "sha1:" and the SHA-1 of the PIN
    @BeforeClass
    public static void addUsers() throws Exception {
        // One row with role '1' and one with role '2'; only the role '1' user may open the
        // closings.
        FxSupport.sql("DELETE FROM people WHERE id IN ('test-manager', 'test-employee')",
                "INSERT INTO people VALUES ('test-manager', 'Manager', 'sha1:69dd0d17085451edc7a356c689407429fc6cea46', '1')",
                "INSERT INTO people VALUES ('test-employee', 'Employee', 'sha1:074fe681c9742d991dc00dc287aba5094ff8c678', '2')");
    }

    /**
     * Each call builds a fresh stage and login screen.
     */
    private Scene start() throws Exception {
        return onFx(() -> {
            stage = new Stage();
            new MainApp().start(stage);
            return stage.getScene();
        });
    }

    private void login(String pin) throws Exception {
        onFx(() -> {
            for (char digit : pin.toCharArray()) {
                button(stage.getScene(), String.valueOf(digit)).fire();
            }
            button(stage.getScene(), "Valider").fire();
            return null;
        });
    }

    @Test
    public void wrongPinAndEmployeePinStayOnLogin() throws Exception {
        Scene login = start();
        login("9999");
        assertSame(login, stage.getScene());
        assertTrue(FxSupport.notified("Mot de passe incorrect, veuillez réessayer !"));

        // A refused PIN stays typed; four Effacer presses clear its four digits.
        Label password = (Label) login.lookup("#labelPassword");
        onFx(() -> {
            for (int i = 0; i < 4; i++) {
                button(login, "Effacer").fire();
            }
            return null;
        });
        assertEquals("", password.getText());
        login("2468");
        assertSame(login, stage.getScene());
    }

    @Test
    public void managerPinAndDailyCodeOpenTheClosings() throws Exception {
        start();
        login("1357");
        // list_years exists only on the closings screen.
        assertNotNull(stage.getScene().lookup("#list_years"));

        start();
        // Needs a people row with id "0" whose role is not "2".
        login(Utils.generatorDailyCode());
        assertNotNull(stage.getScene().lookup("#list_years"));
    }
}
