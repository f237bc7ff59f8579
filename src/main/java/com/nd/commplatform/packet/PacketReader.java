/*
 * Splits a received packet into a 32-byte header and the remaining body, then checks the body
 * against a four-character checksum carried in the header. On demand it decrypts the body and
 * parses it as JSON. The constructor does all header work and sets isValid. getString and
 * getJsonArray call parseJson the first time and then read the cached object. Decryption reverses
 * PacketWriter's encrypt for types 1 to 3 using the same SessionHelper key.
 */
package com.nd.commplatform.packet;

import com.nd.common.util.ByteUtil;
import com.nd.common.util.DigestUtil;
import com.nd.common.util.HexUtil;
import com.nd.common.util.SymmetricCipher;
import com.nd.commplatform.support.SessionHelper;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PacketReader
{
    private byte   encryptType;
    private short  version;
    private int    sequence;
    private byte   checksumOffset;

    private byte[] header;
    private byte[] body;

    private JSONObject json;

    /**
     * Stays false for null or short packets and for checksum mismatches.
     */
    private boolean valid;

    public PacketReader(final byte[] packet)
    {
        header = new byte[32];
        body = null;
        json = null;

        // parse header
        if (packet == null || packet.length < 32) {
            body = new byte[0];
            valid = false;
            return;
        }
        body = new byte[packet.length - 32];
        System.arraycopy(packet, 0, header, 0, 32);
        System.arraycopy(packet, 32, body, 0, body.length);

        encryptType = header[0];

        byte[] versionBytes = new byte[2];
        System.arraycopy(header, 1, versionBytes, 0, 2);
        // Header bytes 1 and 2 hold the version with the low byte first; each signed byte is
        // lifted to 0..255, so bytes 0x01, 0x02 give 2 * 256 + 1 = 513.
        int tempVersion = 0;
        if (versionBytes[1] < 0)
            tempVersion += 256;
        tempVersion += versionBytes[1];
        tempVersion *= 256;

        if (versionBytes[0] < 0)
            tempVersion += 256;
        tempVersion += versionBytes[0];
        version = (short) tempVersion;

        byte[] sequenceByte = new byte[4];
        System.arraycopy(header, 3, sequenceByte, 0, 4);
        sequence = ByteUtil.toInt(sequenceByte);
        // Header byte 7 gives the position in the body's hex digest where the four checksum
        // characters start.
        checksumOffset = (byte) header[7];


        // parse body
        if (body == null || body.length == 0) {
            valid = true;
        }

        String bodyHash = HexUtil.toHex(DigestUtil.digest(body));
        // A negative offset, or one that would run past the digest, ends parsing and leaves valid
        // as set so far.
        if (bodyHash == null || checksumOffset < 0
                || checksumOffset + 4 > bodyHash.length()) {
            return;
        }
        bodyHash = bodyHash.substring(checksumOffset, checksumOffset + 4);
        byte[] clientHashBytes = new byte[4];
        clientHashBytes[0] = header[8];
        clientHashBytes[1] = header[9];
        clientHashBytes[2] = header[10];
        clientHashBytes[3] = header[11];
        // Header bytes 8 to 11 are read as characters and compared case-insensitively with the
        // digest slice.
        String clientHash = new String(clientHashBytes);
        if (clientHash.equalsIgnoreCase(bodyHash)) {
            valid = true;
        }
    }

    private byte[] decryptBody()
    {
        if (body == null || body.length == 0) {
            return body;
        }
        // Type 0 means the body is plain; unknown types and any exception also return the body as
        // received.
        if (encryptType == 0) {
            return body;
        }

        try {
            SymmetricCipher aesEncryptor = new SymmetricCipher(SessionHelper.getKey());
            if (encryptType == 1) {
                return SessionHelper.decrypt(body);
            } else if (encryptType == 2) {
                return aesEncryptor.decrypt(body);
            } else if (encryptType == 3) {
                return SessionHelper.decrypt(aesEncryptor.decrypt(body));
            }
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return body;
    }

    private String bodyAsString()
    {
        String result = null;
        try {
            final byte[] decrypted = decryptBody();
            if (decrypted == null || decrypted.length == 0) {
                return null;
            }
            result = new String(decrypted, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    public final String getString(final String key)
    {
        try {
            // A failed parse leaves json null, so every later call decrypts and parses the body
            // again.
            if (json == null) {
                parseJson();
            }
            if (json != null) {
                // Missing keys, JSON-null values and parse errors all give null.
                if (!json.isNull(key)) {
                    return json.getString(key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Public, so callers can force a fresh parse; the cache is overwritten only when a new object
     * is built, and an unreadable body returns null without clearing it.
     */
    public final JSONObject parseJson()
    {
        final String resultStr = bodyAsString();
        if (resultStr == null) {
            return null;
        }
        try {
            json = new JSONObject(resultStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public final int getSequence()
    {
        return sequence;
    }

    public final JSONArray getJsonArray(final String key)
    {
        try {
            if (json == null) {
                parseJson();
            }
            if (json != null) {
                if (!json.isNull(key)) {
                    return json.getJSONArray(key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public final boolean isValid()
    {
        return valid;
    }
}
