package com.tools.pay.entity;

/**
 * black is true when the server puts this device's address on its block list.
 */
public class StrategyResult {
    public boolean black;

    public boolean isBlack() {
        return black;
    }
}
