/*
 * Receives a request's outcome: its data, or error text and code.
 */
package com.pelnefen.sandbox.cpl.network;

public interface BaseCallback {
    void getDataSuccess(Object data);

    void getDataFail(String errMsg, int code);
}
