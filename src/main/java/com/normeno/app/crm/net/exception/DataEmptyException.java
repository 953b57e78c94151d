/*
 * Checked exception with no message or fields; only its type matters.
 */
package com.normeno.app.crm.net.exception;

public class DataEmptyException extends Exception {
}
