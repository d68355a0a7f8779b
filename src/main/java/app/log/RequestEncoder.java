/*
 * Request packet whose header is created with packetType 2. encode serialises a body object under
 * the key "detail". When encodedBuffers is null it stores the bytes in rawResponses, keyed by a
 * type signature derived from the body; otherwise it stores them directly in encodedBuffers.
 * decode parses a buffer with a 4-byte size prefix into the header and then into one of the two
 * maps, chosen by packetType 3. toBytes reverses this: it writes the chosen map into header.body,
 * writes the header, and prefixes the total size. The inherited maps and charset are shared by all
 * three methods.
 */
package app.log;

import java.lang.reflect.Array;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 请求包的数据封装
 *
 */
public final class RequestEncoder extends ResponseDecoder {
    /**
     * The initializer sets packetType 2, so toBytes demands non-empty servant and function names
     * unless decode or a caller changes the type.
     */
    public final PacketHeader header;//包头
    /**
     * The static templates are created lazily and shared by every instance; readMap takes them as
     * a hint of the key and value types.
     */
    public static HashMap<String, byte[]> defaultEncoded;
    public static HashMap<String, HashMap<String, byte[]>> defaultRaw;

    {
        header = new PacketHeader();
        header.packetType = 2;
    }


    /**
     * 编码请求包的body数据
     *
     * @param response 要编码的数据
     */
    public final void encode(Object response) {
        {
            Object body;
            body = response;
            ArrayList<String> typeNames;
            // A null encodedBuffers selects the signature-keyed layout in rawResponses; otherwise
            // the plain layout in encodedBuffers is used.
            if (encodedBuffers == null) {
                if (body instanceof Set) {
                    throw new IllegalArgumentException("can not support Set");
                } else {
                    DataWriter writer = new DataWriter();
                    writer.charset = charset;
                    writer.writeObject(body, 0);
                    // The bytes are taken before the loop below reassigns body, so only the
                    // signature comes from the descent.
                    byte[] encoded = ByteCodec.toBytes(writer.bytes);
                    HashMap<String, byte[]> map = new HashMap(1);
                    typeNames = new ArrayList(1);

                    // 逐层展开数组、List 与 Map，记录每一层的类型名
                    while (true) {
                        // Each pass goes one level deeper through the first element. Example: a
                        // one-entry List<Map<String,Integer>> records ["java.util.List",
                        // "java.util.Map", "java.lang.String", "java.lang.Integer"].
                        if (body.getClass().isArray()) {
                            // Class.toString of a primitive is its bare name, so only byte[]
                            // passes. A non-empty byte[] is recorded as a List of its first Byte,
                            // which later maps to "char"; an empty one records "Array" followed by
                            // "?".
                            if (!body.getClass().getComponentType().toString().equals("byte")) {
                                throw new IllegalArgumentException("only byte[] is supported");
                            }

                            if (Array.getLength(body) > 0) {
                                typeNames.add("java.util.List");
                                body = Array.get(body, 0);
                                continue;
                            }
                            typeNames.add("Array");
                            typeNames.add("?");
                        } else {
                            if (body instanceof Array) {
                                throw new IllegalArgumentException("can not support Array, please use List");
                            }

                            if (body instanceof List) {
                                typeNames.add("java.util.List");
                                List<Object> v = (List) body;
                                // An empty List records "?" as its element type.
                                if (v.size() > 0) {
                                    body = v.get(0);
                                    continue;
                                }
                                typeNames.add("?");
                            } else if (body instanceof Map) {
                                typeNames.add("java.util.Map");
                                Map<Object, Object> m = (Map) body;
                                // One key is taken from the map's iteration. Its class becomes the
                                // key type, and its value becomes the next level to walk. An empty
                                // map records "?" for both the key and the value.
                                if (m.size() > 0) {
                                    Object key = m.keySet().iterator().next();
                                    body = m.get(key);
                                    typeNames.add(key.getClass().getName());
                                    continue;
                                }
                                typeNames.add("?");
                                typeNames.add("?");
                            } else {
                                typeNames.add(body.getClass().getName());
                            }
                        }
                        break;
                    }

                    StringBuffer sbSignature = new StringBuffer();

                    int i;
                    int shortCase;
                    int floatCase;
                    // Maps Java names to wire names: int32, bool, char for Byte, double, float,
                    // int64, short, string, list and map. Character is rejected, and any other
                    // name (including "Array" and "?") is kept unchanged.
                    for (i = 0; i < typeNames.size(); ++i) {
                        String typeName = (String) typeNames.get(i);
                        if (!typeName.equals("java.lang.Integer") && !typeName.equals("int")) {
                            if (!typeName.equals("java.lang.Boolean") && !typeName.equals("boolean")) {
                                if (!typeName.equals("java.lang.Byte") && !typeName.equals("byte")) {
                                    if (!typeName.equals("java.lang.Double") && !typeName.equals("double")) {
                                        if (typeName.equals("java.lang.Float")) {
                                            floatCase = 5;
                                        } else {
                                            floatCase = typeName.equals("float") ? 6 : -1;
                                        }

                                        switch (floatCase) {
                                            case 5:
                                            case 6:
                                                typeName = "float";
                                                break;
                                            default:
                                                if (!typeName.equals("java.lang.Long") && !typeName.equals("long")) {
                                                    if (typeName.equals("java.lang.Short")) {
                                                        shortCase = 7;
                                                    } else {
                                                        shortCase = typeName.equals("short") ? 8 : -1;
                                                    }

                                                    switch (shortCase) {
                                                        case 7:
                                                        case 8:
                                                            typeName = "short";
                                                            break;
                                                        default:
                                                            if (typeName.equals("java.lang.Character")) {
                                                                throw new IllegalArgumentException("can not support java.lang.Character");
                                                            } else if (typeName.equals("java.lang.String")) {
                                                                typeName = "string";
                                                            } else if (typeName.equals("java.util.List")) {
                                                                typeName = "list";
                                                            } else if (typeName.equals("java.util.Map")) {
                                                                typeName = "map";
                                                            }
                                                    }
                                                } else {
                                                    typeName = "int64";
                                                }
                                        }
                                    } else {
                                        typeName = "double";
                                    }
                                } else {
                                    typeName = "char";
                                }
                            } else {
                                typeName = "bool";
                            }
                        } else {
                            typeName = "int32";
                        }

                        typeNames.set(i, typeName);
                    }

                    // 由内向外为每层容器类型加上尖括号，拼出类型签名
                    Collections.reverse(typeNames);

                    for (int j = 0; j < typeNames.size(); ++j) {
                        String ret1 = (String) typeNames.get(j);
                        if (ret1.equals("list")) {
                            typeNames.set(j - 1, '<' + (String) typeNames.get(j - 1));
                            typeNames.set(0, (String) typeNames.get(0) + '>');
                        } else if (ret1.equals("map")) {
                            typeNames.set(j - 1, '<' + (String) typeNames.get(j - 1) + ',');
                            typeNames.set(0, (String) typeNames.get(0) + '>');
                        } else if (ret1.equals("Array")) {
                            typeNames.set(j - 1, '<' + (String) typeNames.get(j - 1));
                            typeNames.set(0, (String) typeNames.get(0) + '>');
                        }
                    }

                    Collections.reverse(typeNames);
                    Iterator<String> iterator = typeNames.iterator();

                    while (iterator.hasNext()) {
                        String signature = (String) iterator.next();
                        sbSignature.append(signature);
                    }

                    // The inner map holds exactly one entry, from signature to bytes. It replaces
                    // any earlier "detail", and the stale decoded copy is removed from
                    // decodedCache.
                    map.put(sbSignature.toString(), encoded);
                    decodedCache.remove("detail");
                    rawResponses.put("detail", map);
                }
            } else if (body instanceof Set) {
                throw new IllegalArgumentException("can not support Set");
            } else {
                DataWriter writer = new DataWriter();
                writer.charset = charset;
                writer.writeObject(body, 0);
                byte[] encoded = ByteCodec.toBytes(writer.bytes);
                // The plain layout stores only the bytes, with no signature.
                encodedBuffers.put("detail", encoded);
            }
        }
    }

    /**
     * 根据原始的请求数据解码出请求包的数据
     *
     * @param buffer 原始数据
     */
    public final void decode(byte[] buffer) {
        PacketHeader header = this.header;
        // The reader starts at offset 4, so the size prefix is skipped and not checked against the
        // buffer length.
        if (buffer.length < 4) {
            throw new IllegalArgumentException("decode package must include size head");
        } else {
            try {
                DataReader is = new DataReader(buffer, 4);
                is.charset = charset;
                // readFrom overwrites packetType, which decides the branch below and later also
                // which map toBytes writes.
                header.readFrom(is);
                // Type 3 bodies are a flat String-to-bytes map; every other type is read as a map
                // of maps into rawResponses.
                if (header.packetType == 3) {
                    is = new DataReader(header.body);
                    is.charset = charset;
                    if (defaultEncoded == null) {
                        defaultEncoded = new HashMap();
                        // An entry with an empty key and empty bytes only tells readMap the key
                        // and value types.
                        defaultEncoded.put("", new byte[0]);
                    }

                    encodedBuffers = is.readMap(defaultEncoded, 0, false);
                } else {
                    is = new DataReader(header.body);
                    is.charset = charset;
                    if (defaultRaw == null) {
                        defaultRaw = new HashMap();
                        HashMap<String, byte[]> t = new HashMap();
                        t.put("", new byte[0]);
                        defaultRaw.put("", t);
                    }

                    rawResponses = is.readMap(defaultRaw, 0, false);
                    new HashMap();
                }
            } catch (Exception e) {
                // Any failure, checked or not, is rethrown as a RuntimeException wrapping the
                // cause.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 转换为字节码数据
     *
     * @return 字节码
     */
    public final byte[] toBytes() {
        PacketHeader header = this.header;
        // Type 2 requires both names to be non-empty; for any other type a null name becomes "" so
        // the header can be written.
        if (header.packetType == 2) {
            if (header.servantName.equals("")) {
                throw new IllegalArgumentException("servantName can not is null");
            }

            if (header.funcName.equals("")) {
                throw new IllegalArgumentException("funcName can not is null");
            }
        } else {
            if (header.servantName == null) {
                header.servantName = "";
            }

            if (header.funcName == null) {
                header.funcName = "";
            }
        }

        DataWriter os = new DataWriter(0);
        os.charset = charset;
        if (header.packetType == 2) {
            // Type 2 writes rawResponses and every other type writes encodedBuffers, the reverse
            // of the choice decode makes.
            os.writeMap(rawResponses, 0);
        } else {
            os.writeMap(encodedBuffers, 0);
        }

        // Two passes: the map is serialised into header.body first, then the whole header, body
        // included, is serialised.
        header.body = ByteCodec.toBytes(os.bytes);
        os = new DataWriter(0);
        os.charset = charset;
        header.writeTo(os);
        byte[] bytes = ByteCodec.toBytes(os.bytes);
        // The size prefix counts itself: 60 header bytes give a prefix of 64. ByteBuffer defaults
        // to big-endian, unlike the little-endian header in gzipBase64.
        int totalSize = 4 + bytes.length;
        ByteBuffer res = ByteBuffer.allocate(totalSize);
        res.putInt(totalSize).put(bytes);
        ((Buffer) res).flip();
        // The buffer is filled exactly, so the whole backing array is the packet.
        return res.array();
    }
}
