package com.drarovel.all_in_one.common;

/**
 * Where a screen's request stands.
 */
public enum Status {
    IDLE, FETCHING, COMPLETED, ERROR
}
