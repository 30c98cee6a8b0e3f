package com.dorreria.notify;

/**
 * Where NotifyWindow puts itself: horizontally centred, at the top edge or in the middle.
 */
public enum NPosition {
    TOP_CENTER,
    CENTER
}
