/*
 * Builds outgoing packets. An optional map or byte body is encrypted according to the configured
 * type, and its hex digest supplies a four-character checksum. A 64-byte header carries the app
 * key, a fixed subtype of 1, the encryption type, version, checksum offset, checksum and app id.
 * buildEmptyPacket returns only the header; buildPacket and buildPacketFromBytes append the
 * encrypted body after it.
 */
package com.nd.commplatform.packet;

import android.content.Context;

import com.nd.common.util.ByteUtil;
import com.nd.common.util.DigestUtil;
import com.nd.common.util.SymmetricCipher;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.support.SessionHelper;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketWriter
{
    private byte   encryptType = 0;
    private short  version;
    private Context context;
    /**
     * Reused by every buildHeader call and returned as is when a packet has no body, so such a
     * result changes with the writer's next build; bytes that a call does not rewrite, such as the
     * checksum, keep their earlier values.
     */
    private byte[] header;

    public PacketWriter(final byte    encryptType,
                        final short   version,
                        final Context context)
    {
        header = new byte[64];

        this.encryptType = encryptType;
        this.version = version;
        this.context = context;
    }

    private byte[] buildHeader(final String clientHash)
    {
        // gameId
        String gameId = AppConfig.appKey;
        // Bytes 0 to 31 hold the app key's bytes, copied from offset 0.
        if (gameId != null) {
            byte[] gameByte = gameId.getBytes();
            System.arraycopy(gameByte, 0, header, 0, gameByte.length);
        }
        // subType
        byte[] subTypeByte = ByteUtil.toBytes((short) 1);
        header[32] = subTypeByte[0];
        header[33] = subTypeByte[1];
        // encrypt Type
        if (encryptType != -1) {
            header[34] = encryptType;
        }
        // version
        byte[] versionByte = ByteUtil.toBytes(version);
        header[35] = (byte) versionByte[0];
        header[36] = (byte) versionByte[1];
        // checksumOffset
        int offset = (int) (Math.random() * 29);
        header[37] = (byte) offset;
        // checkSum
        if (clientHash != null && clientHash.length() >= offset + 4) {
            String tmp = clientHash.substring(offset, offset + 4);
            System.arraycopy(tmp.getBytes(), 0, header, 38, 4);
        }
        // appId
        int appId = AppConfig.appId;
        // The app id is stored low byte first at bytes 42 to 45, so 0x01020304 becomes 04 03 02
        // 01.
        byte[] appIdByte = {
            (byte) (appId  & 0xFF),
            (byte) (appId >> 8 & 0xFF),
            (byte) (appId >> 16 & 0xFF),
            (byte) (appId >> 24 & 0xFF)
        };
        header[42] = appIdByte[0];
        header[43] = appIdByte[1];
        header[44] = appIdByte[2];
        header[45] = appIdByte[3];

        return header;
    }

    private static byte[] serializeMap(final HashMap extras)
    {
        // Null or empty maps yield no body; values go to JSONObject.put unchanged, and each key is
        // cast to String.
        if (extras == null || extras.isEmpty()) {
            return null;
        }

        try {
            final JSONObject jsonObject = new JSONObject();
            Iterator iter = extras.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                jsonObject.put(key, value);
            }
            final String jsonStr = jsonObject.toString();
            if (jsonStr.length() > 0) {
                return jsonStr.getBytes("utf-8");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public final byte[] buildEmptyPacket()
    {
        return buildHeader(null);
    }

    public final byte[] buildPacket(final HashMap extras)
    {
        byte[] bodyBytes = serializeMap(extras);
        // The checksum is taken over the encrypted bytes, so the receiver can check the body
        // before decrypting it.
        if (bodyBytes != null) {
            bodyBytes = encrypt(bodyBytes);
        }

        byte[] headerBytes;
        if (bodyBytes != null && bodyBytes.length > 0) {
            String clientHash = DigestUtil.digestHex(bodyBytes);
            headerBytes = buildHeader(clientHash);
        } else {
            headerBytes = buildHeader(null);
        }

        // With no body, the packet is the shared header array itself.
        if (bodyBytes != null) {
            final byte[] packet = new byte[headerBytes.length + bodyBytes.length];
            System.arraycopy(headerBytes, 0, packet, 0, headerBytes.length);
            System.arraycopy(bodyBytes, 0, packet, headerBytes.length, bodyBytes.length);
            bodyBytes = packet;
        } else {
            bodyBytes = headerBytes;
        }
        return bodyBytes;
    }

    public final byte[] buildPacketFromBytes(final byte[] body)
    {
        // Encrypts first and then hashes the result, the same as buildPacket.
        final byte[] bodyBytes = encrypt(body);
        String clientHash = DigestUtil.digestHex(bodyBytes);
        byte[] headerBytes = buildHeader(clientHash);
        byte[] packetBytes = headerBytes;
        if (bodyBytes != null) {
            packetBytes = new byte[headerBytes.length + bodyBytes.length];
            System.arraycopy(headerBytes, 0, packetBytes, 0,                  headerBytes.length);
            System.arraycopy(bodyBytes,   0, packetBytes, headerBytes.length, bodyBytes.length);
        }
        return packetBytes;
    }

    public final byte[] encrypt(byte[] body)
    {
        // Type 0 sends plain bytes, type 3 applies SessionHelper and then SymmetricCipher, and
        // type 4 uses SessionHelper with the context; unknown types and any exception return the
        // input unchanged.
        if (encryptType == 0) {
            return body;
        }

        try {
            // The cipher is built from the session key before the type is checked, so a key error
            // lands in the catch blocks even for type 1 or 4.
            final SymmetricCipher aesEncryptor = new SymmetricCipher(SessionHelper.getKey());
            if (encryptType == 1) {
                return SessionHelper.encrypt(body);
            } else if (encryptType == 2) {
                return aesEncryptor.encrypt(body);
            } else if (encryptType == 3) {
                return aesEncryptor.encrypt(SessionHelper.encrypt(body));
            } else if (encryptType == 4) {
                return SessionHelper.encrypt(body, context);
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
}
