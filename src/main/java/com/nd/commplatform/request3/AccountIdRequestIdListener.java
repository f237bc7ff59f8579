/*
 * Handles the response callback for AccountIdRequest. For the current id it takes the stored
 * HttpResponse2, detaches the handler, drops the pending entry, and decodes the body with
 * PacketReader. The packet's sequence value becomes the code passed to notifyListener; code 2 also
 * clears the global login state, and an empty or invalid body is reported as -3.
 */
package com.nd.commplatform.request3;

import com.nd.b.download.DownloadManager;
import com.nd.b.download.ErrorListener;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.support.Logger;

final class AccountIdRequestIdListener implements ErrorListener {

    final AccountIdRequest owner;

    AccountIdRequestIdListener(AccountIdRequest accountIdRequest) {
        owner = accountIdRequest;
    }

    @Override
    public final void onError(int requestid) {

        if (requestid != owner.requestId) {

            return;
        }

        // The int id autoboxes to Integer, matching the key request stored; it must be read before
        // the removal below.
        HttpResponse2 httpResponse = (HttpResponse2) owner.pendingRequests.get(requestid);

        // Cleanup failures are only printed, so the response is still processed.
        try {
            DownloadManager.getInstance().detachHandler(owner.requestId, owner.listenerGroup);
            owner.pendingRequests.remove(owner.requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (httpResponse.getData() != null && httpResponse.getData().length != 0) {

            owner.response = new PacketReader(httpResponse.getData());

            if (owner.response.isValid()) {

                // The sequence field carries the server's result code, 0 meaning success.
                int returnedFlag = owner.response.getSequence();

                switch (returnedFlag) {

                case 0:
                    Logger.debug(owner.tag, "success request data!", owner.context);
                    owner.notifyListener(returnedFlag, null);
                    break;

                case 2:
                    Logger.error(owner.tag,
                            (new StringBuilder("this error code is "))
                                    .append(returnedFlag).toString(),
                            owner.context);
                    // Code 2 resets the global logged-in flag and session id before notifying.
                    AppConfig.loggedIn = false;
                    AppConfig.sessionId = null;
                    owner.notifyListener(returnedFlag, null);
                    break;

                default:
                    Logger.error(owner.tag,
                            (new StringBuilder("this error code is "))
                                    .append(returnedFlag).toString(),
                            owner.context);
                    owner.notifyListener(returnedFlag, null);
                    break;
                }
            } else {

                Logger.error(owner.tag, "Invalid data!", owner.context);
                // A body that PacketReader rejects is reported as -3.
                owner.notifyListener(-3, null);
            }
        } else {

            // A null or zero-length body gets the same -3 code as an invalid packet.
            owner.notifyListener(-3, null);
        }
    }
}
