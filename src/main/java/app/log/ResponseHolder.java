/*
 * Base state for the decoder and encoder: the nested raw map, starting empty, a decoded-object
 * cache, and the charset "GBK", which subclasses copy onto every reader and writer they create.
 */
package app.log;

import java.util.HashMap;

/**
 * 响应体的数据类型封装
 *
 */
public class ResponseHolder {
    public HashMap<String, HashMap<String, byte[]>> rawResponses;
    public final HashMap<String, Object> decodedCache;
    public String charset = "GBK";

    public ResponseHolder() {
        rawResponses = new HashMap();
        new HashMap();
        decodedCache = new HashMap();
    }

}
