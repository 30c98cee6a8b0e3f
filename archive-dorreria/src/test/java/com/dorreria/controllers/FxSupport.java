package com.dorreria.controllers;

import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.Window;

/**
 * The JavaFX toolkit, the database and a network printer on 127.0.0.1:9100 for the screens' tests
 */
class FxSupport {

    static {
        try {
            // startup may run once per JVM; a second test class gets IllegalStateException.
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // started by another test class of this JVM
        }
        // Keeps the toolkit alive when the last window closes, e.g. a notice closing itself
        // between tests.
        Platform.setImplicitExit(false);
    }

    /**
     * Runs the action on the FX thread and waits up to 20 s; its exception comes back wrapped in
     * an ExecutionException.
     */
    static <T> T onFx(Callable<T> action) throws Exception {
        FutureTask<T> task = new FutureTask<>(action);
        Platform.runLater(task);
        return task.get(20, TimeUnit.SECONDS);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for about 10 s (100 × 100 ms), then asserts once more so a timeout fails the test.
        for (int i = 0; i < 100 && !onFx(condition); i++) {
            Thread.sleep(100);
        }
        assertTrue(onFx(condition));
    }

    static void sql(String... statements) throws SQLException {
        // Same database and account as the HibernateUtils defaults.
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://localhost:3306/dorreria", "dorreria", "dorreria");
                Statement statement = connection.createStatement()) {
            for (String sql : statements) {
                statement.executeUpdate(sql);
            }
        }
    }

    static Button button(Scene scene, String text) {
        // Finds a button by its text; throws AssertionError when none matches.
        for (Node node : scene.getRoot().lookupAll(".button")) {
            if (text.equals(((Button) node).getText())) {
                return (Button) node;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static boolean notified(String message) throws Exception {
        // Matches windows built like NotifyWindow: a Label as the scene root.
        return onFx(() -> Window.getWindows().stream().anyMatch(window -> window.getScene().getRoot() instanceof Label
                && message.equals(((Label) window.getScene().getRoot()).getText())));
    }

    static ServerSocket networkPrinter() throws Exception {
        ServerSocket printer = new ServerSocket();
        // Must be set before bind so port 9100 can be reused right after the previous test closed
        // it.
        printer.setReuseAddress(true);
        printer.bind(new InetSocketAddress("127.0.0.1", 9100));
        printer.setSoTimeout(5000);
        return printer;
    }

    static String received(ServerSocket printer) throws Exception {
        try (Socket client = printer.accept()) {
            // Reads until the printer connection closes; Cp858 is the code page the ticket is
            // decoded with, and it has the euro sign.
            return new String(client.getInputStream().readAllBytes(), "Cp858");
        }
    }
}
