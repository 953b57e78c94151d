/*
 * IOException whose text is kept as its message and in the public toast field.
 */
package com.normeno.app.crm.net.exception;

import java.io.IOException;

public class ThrottlingException extends IOException {

    public String toast;

    public ThrottlingException(String toast) {
        super(toast);
        this.toast = toast;
    }

}
