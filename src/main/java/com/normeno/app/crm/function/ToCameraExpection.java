/*
 * Checked exception that can be built with or without a message.
 */
package com.normeno.app.crm.function;

public class ToCameraExpection extends Exception {
    public ToCameraExpection() {
        super();
    }

    public ToCameraExpection(String message) {
        super(message);
    }

}
