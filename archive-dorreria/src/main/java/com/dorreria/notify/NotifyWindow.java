package com.dorreria.notify;

import javafx.animation.PauseTransition;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Duration;

/**
 * A small window showing a message, coloured by its type, closed after the duration (ms)
 */
public class NotifyWindow {

    /**
     * Must be built on the FX thread. The window has no owner, stays on top and closes itself
     * after duration ms.
     */
    public NotifyWindow(NotifyType type, String message, int duration, NPosition position) {
        Label label = new Label(message);
        label.setStyle("-fx-padding: 20; -fx-font-size: 18px; -fx-text-fill: white; -fx-background-color: " + type.getColor() + ";");
        Stage window = new Stage(StageStyle.UNDECORATED);
        window.setScene(new Scene(label));
        window.setAlwaysOnTop(true);
        // Shown before it is placed, since its width and height are only known once it is shown.
        window.show();
        Rectangle2D screen = Screen.getPrimary().getVisualBounds();
        window.setX(screen.getMinX() + (screen.getWidth() - window.getWidth()) / 2);
        window.setY(position == NPosition.CENTER ? screen.getMinY() + (screen.getHeight() - window.getHeight()) / 2 : screen.getMinY());
        PauseTransition pause = new PauseTransition(Duration.millis(duration));
        pause.setOnFinished(event -> window.close());
        pause.play();
    }
}
