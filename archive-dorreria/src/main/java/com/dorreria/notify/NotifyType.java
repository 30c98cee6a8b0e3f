package com.dorreria.notify;

public enum NotifyType {
    /**
     * Each type carries the CSS colour used as the notice's background.
     */
    WARNING_NOTIFICATION("#f0ad4e"),
    ERROR_NOTIFICATION("#d9534f");

    private final String color;

    NotifyType(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
