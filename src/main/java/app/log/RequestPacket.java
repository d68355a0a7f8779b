/*
 * Tagged structure with eight fields at tags 0 to 7, read and written in tag order through
 * DataReader and DataWriter. On read, tags 0 and 1 are passed true and the rest false.
 */
package app.log;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装的请求包
 *
 */
public final class RequestPacket extends StructBase {
    /**
     * The static template with one empty-string entry tells readObject that tag 5 is a
     * String-to-String map.
     */
    public static final HashMap defaults = new HashMap();
    public long requestId = 0;
    public byte type = 0;
    public String servantName = "";
    public String funcName = "";
    public String bufferName = "";
    public Map<String, String> attributes = null;
    public String sourceName = "";
    public boolean oneWay = true;

    static {
        defaults.put("", "");
    }

    @Override
    public final void readFrom(DataReader reader) {
        requestId = reader.readLong(requestId, 0, true);
        type = reader.readByte(type, 1, true);
        servantName = reader.readString(2, false);
        funcName = reader.readString(3, false);
        bufferName = reader.readString(4, false);
        attributes = (Map<String, String>) reader.readObject(5, defaults, false);
        sourceName = reader.readString(6, false);
        oneWay = reader.readBoolean(7, false);
    }

    @Override
    public final void writeTo(DataWriter DataWriter) {
        DataWriter.writeLong(requestId, 0);
        DataWriter.writeByte(type, 1);
        // Null strings and a null map are left out, so their tags are absent. The id, type and
        // boolean are always written.
        if (servantName != null) {
            DataWriter.writeString(servantName, 2);
        }
        if (funcName != null) {
            DataWriter.writeString(funcName, 3);
        }
        if (bufferName != null) {
            DataWriter.writeString(bufferName, 4);
        }
        if (attributes != null) {
            DataWriter.writeMap(attributes, 5);
        }
        if (sourceName != null) {
            DataWriter.writeString(sourceName, 6);
        }
        DataWriter.writeBoolean(7, oneWay);
    }

}
