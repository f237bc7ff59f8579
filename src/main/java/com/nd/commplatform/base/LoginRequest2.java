/*
 * Sends a request carrying the device's phone id and an encrypted phone number, then maps the
 * server's reply to a callback code. start stores the context, listener and phone number, attaches
 * three listener objects to a fresh DownloadHandler and calls sendRequest, which builds a type-17
 * packet, posts it and records the HttpResponse2 under the returned id. The nested
 * CodeListenerForLoginRequest routes a matching id to processResponse, while the failure and
 * completion listeners report -2 on a non-zero code. A 1002 reply leads to one resend with the new
 * public key, controlled by retryPublicKey.
 */
package com.nd.commplatform.base;

import android.content.Context;

import android.util.Base64;
import com.nd.common.util.SymmetricCipher;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.GuidStore;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.commplatform.support.SessionHelper;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import com.nd.b.download.ErrorListener;
import com.nd.b.download.FailureListener;
import com.nd.b.download.CompleteListener;

public class LoginRequest2 extends BaseRequest {
    HashMap pendingRequests = new HashMap();
    /**
     * Plain phone number kept from start so that each sendRequest, including a retry, encrypts it
     * again.
     */
    private String secret;
    int requestId;
    PacketReader response;
    DownloadHandler client;
    /**
     * Starts true and is cleared after the first 1002 retry, so a second 1002 reply reaches the
     * listener instead of resending.
     */
    boolean retryPublicKey = true;

    /**
     * Called from start and again on a key retry; each call overwrites requestId, so the listeners
     * then accept only the newest post.
     */
    final int sendRequest() {
        HttpResponse2 responseObject = new HttpResponse2();
        DownloadManager.getInstance();
        String url = ServerConfig.url;
        PacketWriter requestFactory = new PacketWriter((byte) 0, (short) 17, this.context);
        Logger.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("IMSI", GuidStore.getPhoneId(this.context));
        // encryptPhoneNumber returns null on any cipher failure, in which case PhoneNum is put as
        // null.
        requestParams.put("PhoneNum", encryptPhoneNumber());
        byte[] packetData = requestFactory.buildPacket(requestParams);
        this.requestId = DownloadManager.post(url, packetData, responseObject, this.client, this.context);
        this.pendingRequests.put(this.requestId, responseObject);
        return this.requestId;
    }

    /**
     * Unhooks the handler and removes the pending entry before parsing, then reports -3 for an
     * empty or invalid body, and otherwise the packet's sequence as the result code, always with a
     * null object.
     */
    static void processResponse(LoginRequest2 request, int id) {
        HttpResponse2 responseObject = (HttpResponse2) request.pendingRequests.get(id);
        try {
            DownloadManager.getInstance();
            DownloadManager.detachHandler(request.requestId, request.client);
            request.pendingRequests.remove(Integer.valueOf(request.requestId));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (responseObject.getData() == null || responseObject.getData().length == 0) {
            request.notifyListener(-3, null);
            return;
        }
        request.response = new PacketReader(responseObject.getData());
        if (!request.response.isValid()) {
            Logger.error(request.tag, "Invalid data!", request.context);
            request.notifyListener(-3, null);
            return;
        }
        int responseCode = request.response.getSequence();
        switch (responseCode) {
            case 0:
                Logger.debug(request.tag, "success request data!", request.context);
                request.notifyListener(responseCode, null);
                return;
            case 2:
                Logger.error(request.tag, "this error code is " + responseCode, request.context);
                // Code 2 clears the session id before reporting, but unlike IconRequest it leaves
                // the logged-in flag alone.
                AppConfig.sessionId = null;
                request.notifyListener(responseCode, null);
                return;
            case 1002:
                // The server rejected the public key: store the one it sent and resend once
                if (request.retryPublicKey) {
                    Logger.error("Login", "Public key is invalid!", request.context);
                    String pubKey = request.response.getString("PubKey");
                    SessionHelper.savePublicKey(request.context, pubKey);
                    // The resend assigns a new requestId, so callbacks for the old id are ignored;
                    // the listener is not notified on this path, and the retry's own reply goes
                    // through processResponse.
                    request.sendRequest();
                    // Cleared after the resend is posted; if the retry's reply also carries 1002,
                    // the code is passed to the listener.
                    request.retryPublicKey = false;
                    return;
                }
                request.notifyListener(responseCode, null);
                return;
            // 17001 and 17002 are passed on without logging, unlike the default branch.
            case 17001:
                request.notifyListener(responseCode, null);
                return;
            case 17002:
                request.notifyListener(responseCode, null);
                return;
            default:
                Logger.error(request.tag, "this error code is " + responseCode, request.context);
                request.notifyListener(responseCode, null);
                return;
        }
    }

    /**
     * Encrypts the stored phone number's default-charset bytes with a SymmetricCipher keyed by the
     * Base64-decoded AppConfig.encodedKey and returns them Base64-encoded without line breaks.
     * Every exception, including a null secret, prints its trace and yields null.
     */
    private String encryptPhoneNumber() {
        SymmetricCipher encryptor = new SymmetricCipher(Base64.decode(AppConfig.encodedKey, Base64.DEFAULT));
        try {
            return Base64.encodeToString(encryptor.encrypt(this.secret.getBytes()), Base64.NO_WRAP);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e3) {
            e3.printStackTrace();
            return null;
        } catch (BadPaddingException e4) {
            e4.printStackTrace();
            return null;
        } catch (IllegalBlockSizeException e5) {
            e5.printStackTrace();
            return null;
        } catch (Exception e6) {
            e6.printStackTrace();
            return null;
        }
    }

    /**
     * Must run before any reply arrives, since it sets the context, listener and client that
     * sendRequest and processResponse use.
     */
    public final void start(String phoneNumber, Context context, NdCallbackListener listener) {
        this.context = context;
        this.listener = listener;
        this.secret = phoneNumber;
        this.client = new DownloadHandler();
        this.client.setErrorListener(new CodeListenerForLoginRequest(this));
        this.client.setCompleteListener(new StatusListenerForLoginRequest(this));
        this.client.setFailureListener(new ErrorListenerForLoginRequest(this));
        Logger.debug(this.tag, "begin request data!", context);
        sendRequest();
    }

    /**
     * Sends only ids equal to the owner's current requestId to processResponse, so replies to a
     * superseded post are dropped.
     */
    static final class CodeListenerForLoginRequest implements ErrorListener {
        final LoginRequest2 owner;

        CodeListenerForLoginRequest(LoginRequest2 owner) {
            this.owner = owner;
        }

        @Override
        public final void onError(int id) {
            if (id == this.owner.requestId) {
                LoginRequest2.processResponse(this.owner, id);
            }
        }
    }

    /**
     * Reports -2 for a failure on the current request when its code is non-zero.
     */
    static final class ErrorListenerForLoginRequest implements FailureListener {
        final LoginRequest2 owner;

        ErrorListenerForLoginRequest(LoginRequest2 owner) {
            this.owner = owner;
        }

        @Override
        public final void onFailure(int id, int code) {
            if (id == this.owner.requestId && code != 0) {
                this.owner.notifyListener(-2, null);
            }
        }
    }

    /**
     * Reports -2 for a non-zero completion code on the current request; a zero code does nothing
     * here.
     */
    static final class StatusListenerForLoginRequest implements CompleteListener {
        final LoginRequest2 owner;

        StatusListenerForLoginRequest(LoginRequest2 owner) {
            this.owner = owner;
        }

        @Override
        public final void onComplete(int id, int code) {
            if (code != 0 && id == this.owner.requestId) {
                this.owner.notifyListener(-2, null);
            }
        }
    }
}
