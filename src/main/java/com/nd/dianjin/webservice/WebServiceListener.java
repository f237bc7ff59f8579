/*
 * Called once per request through RequestHelper. Callers cast result according to the act they
 * sent.
 */
package com.nd.dianjin.webservice;

/**
 * Receives the reply of one offer-wall request on the UI thread: the status code (0, or one of the
 * DianJinPlatform error codes) and the act's result (null unless the status is 0).
 */
public abstract class WebServiceListener {
    public abstract void onResponse(int status, Object result);
}
