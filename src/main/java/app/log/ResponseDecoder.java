/*
 * Decodes the "detail" entry on demand. It reads from encodedBuffers when that map is set, and
 * otherwise from the inner map of rawResponses. A single DataReader is reused for both, and the
 * result is cached in decodedObjects so later calls return the same object.
 */
package app.log;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用于解析响应结果的类
 *
 */
public class ResponseDecoder extends ResponseHolder {
    /**
     * Null until set elsewhere; its nullness selects the layout here and in RequestEncoder.
     */
    public HashMap<String, byte[]> encodedBuffers;//编码缓存
    public final HashMap<String, Object> decodedObjects;//解码对象缓存
    public final DataReader reader;//数据读取器

    {
        encodedBuffers = null;
        decodedObjects = new HashMap();
        reader = new DataReader();
    }

    public final Object decodeDetail(RecordType recordType) throws DecodeException {
        {
            if (encodedBuffers != null) {
                // A missing "detail" returns null and nothing is cached.
                if (!encodedBuffers.containsKey("detail")) return null;
                if (decodedObjects.containsKey("detail")) {
                    return decodedObjects.get("detail");
                }
                byte[] inputBuffer = encodedBuffers.get("detail");
                try {
                    if (reader.buffer != null) {
                        ((Buffer) reader.buffer).clear();
                    }
                    // The reader is pointed at the new bytes each call, and the current charset is
                    // copied onto it.
                    reader.buffer = ByteBuffer.wrap(inputBuffer);
                    reader.charset = charset;
                    // This branch caches only non-null results, so a null result is decoded again
                    // on the next call.
                    Serializable ret = reader.readObject(0, recordType, true);
                    if (ret != null) {
                        decodedObjects.put("detail", ret);
                    }
                    return ret;
                } catch (Exception ex) {
                    throw new DecodeException(ex);
                }
            } else {
                if (!rawResponses.containsKey("detail")) {
                    return null;
                }
                if (decodedObjects.containsKey("detail")) {
                    return decodedObjects.get("detail");
                }
                // Only the first entry of the inner map is used and its signature key is ignored.
                // An empty inner map decodes from an empty array.
                HashMap<String, byte[]> inputBuffer_ = rawResponses.get("detail");
                byte[] inputBuffer = new byte[0];
                Iterator iterator = inputBuffer_.entrySet().iterator();

                if (iterator.hasNext()) {
                    Map.Entry<String, byte[]> entry = (Map.Entry) iterator.next();
                    entry.getKey();
                    inputBuffer = entry.getValue();
                }
                try {
                    if (reader.buffer != null) {
                        ((Buffer) reader.buffer).clear();
                    }
                    reader.buffer = ByteBuffer.wrap(inputBuffer);
                    reader.charset = charset;
                    Object ret = reader.readObject(0, recordType, true);
                    // This branch also caches null, so later calls return null through containsKey
                    // without decoding.
                    decodedObjects.put("detail", (Serializable) ret);
                    return ret;
                } catch (Exception e) {
                    // Any failure is wrapped in DecodeException.
                    throw new DecodeException(e);
                }
            }
        }
    }
}
