/*
 * Runs request.send() on a new thread for each call, turns any failure into a status code, and
 * posts the outcome to the main looper so listeners may touch UI state.
 */
package com.nd.dianjin.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.dianjin.DianJinPlatform;

/**
 * Sends a request on its own thread and hands the status and result to the listener on the UI
 * thread.
 */
public class RequestHelper {
    public void conditionalMonitor(Context context, final ServiceRequest request, final WebServiceListener listener) {
        // The handler is bound to the main looper, so it works whichever thread calls this method.
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                int status = DianJinPlatform.DIANJIN_SUCCESS;
                Object result = null;
                try {
                    result = request.send();
                } catch (ServiceRequest.ServiceException e) {
                    status = e.code;
                } catch (Exception e) {
                    // Any other exception, such as an I/O or JSON parsing error, becomes the
                    // generic network error with a null result.
                    status = DianJinPlatform.DIANJIN_DATASTREAM_OR_NETWORK_ERROR;
                }
                final int replyStatus = status;
                final Object replyResult = result;
                uiHandler.post(new Runnable() {
                    public void run() {
                        listener.onResponse(replyStatus, replyResult);
                    }
                });
            }
        }.start();
    }
}
