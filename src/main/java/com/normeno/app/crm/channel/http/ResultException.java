package com.normeno.app.crm.channel.http;

/**
 * A failure the server reported inside its envelope.
 */
public class ResultException extends RuntimeException {

    public ResultException(String msg) {
        super(msg);
    }
}
