/*
 * Fields are collected in insertion order. send() then posts them after the static AppId and
 * AppKey and the device's ANDROID_ID, reads the whole reply, and either throws on a non-zero Code
 * or returns a value chosen by act. The id and key are static and must be set before any request,
 * while act must be set on each request. The server URL is read afresh from assets on every send.
 */
package com.nd.dianjin.webservice;

import android.content.Context;
import android.provider.Settings;

import com.nd.dianjin.DianJinPlatform;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * One request to the offer-wall service: an HTTP POST of form fields AppId, AppKey, Act,
 * Encryption, DeviceId and the act's own fields; the reply is a JSON object whose "Code" is 0 or
 * a DianJinPlatform error code. The server URL is "server" in assets/dianjin.properties, or the
 * system property dianjin.server.
 */
public class ServiceRequest {
    private static int appId;
    private static String appKey;
    private final Context context;
    /**
     * A LinkedHashMap keeps the order in which fields were put. Putting a name again replaces its
     * value but keeps its first place.
     */
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();
    /**
     * Sets both the Act form field and which reply value send() returns.
     */
    private short act;

    public ServiceRequest(Context context) {
        this.context = context;
    }

    public static int getAppId() {
        return appId;
    }

    public static void setAppId(int id) {
        appId = id;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public void setAct(short act) {
        this.act = act;
    }

    public void setEncryptionMethod(byte method) {
        // Sent as the byte's decimal text, like every typed field, because send uses
        // String.valueOf.
        fields.put("Encryption", method);
    }

    public void setOrder_serial(String serial) {
        fields.put("OrderSerial", serial);
    }

    public void setAmount(float amount) {
        fields.put("Amount", amount);
    }

    public void setActId(int actId) {
        fields.put("ActId", actId);
    }

    public void put(String name, Object value) {
        fields.put(name, value);
    }

    /**
     * Posts the request and returns the act's result: the Integer action id for a consume, the
     * Float balance for a balance query or an activation, the whole reply for an app list.
     * Throws ServiceException when the service answers a non-zero code.
     */
    Object send() throws IOException, JSONException, ServiceException {
        // The fixed fields come first, then the map's fields in order. Every map value is
        // URL-encoded as UTF-8.
        StringBuilder body = new StringBuilder("AppId=" + appId + "&AppKey=" + URLEncoder.encode(appKey, "UTF-8")
                + "&Act=" + act + "&DeviceId="
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            body.append('&').append(field.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl()).openConnection();
        // Ten seconds each for connecting and for reading, so a stalled server surfaces as an
        // IOException, which RequestHelper reports as its network error.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies chunks of up to 4096 bytes until the stream ends.
        for (int n; (n = in.read(buffer)) > 0;) {
            reply.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        JSONObject json = new JSONObject(reply.toString("UTF-8"));
        // A reply with no Code throws JSONException, which RequestHelper reports as a network
        // error.
        int code = json.getInt("Code");
        if (code != DianJinPlatform.DIANJIN_SUCCESS) {
            throw new ServiceException(code);
        }
        // For example, a CONSUMPTION reply carrying ActionId 17 returns Integer 17. Any act other
        // than the two listed reads Balance, and a reply without it throws JSONException.
        switch (act) {
            case DianJinPlatform.GET_APPLIST:
                return json;
            case DianJinPlatform.CONSUMPTION:
                return Integer.valueOf(json.getInt("ActionId"));
            default:
                return Float.valueOf((float) json.getDouble("Balance"));
        }
    }

    private String serverUrl() throws IOException {
        Properties settings = new Properties();
        InputStream in = context.getAssets().open("dianjin.properties");
        settings.load(in);
        in.close();
        // The system property wins when it is set; otherwise the asset's server entry is used. A
        // missing asset has already thrown IOException by this point.
        return System.getProperty("dianjin.server", settings.getProperty("server"));
    }

    /**
     * A non-zero reply code from the service.
     */
    static final class ServiceException extends Exception {
        /**
         * Kept so that RequestHelper can hand the service's own code to the listener.
         */
        final int code;

        ServiceException(int code) {
            super("offer-wall service answered " + code);
            this.code = code;
        }
    }
}
