/*
 * Tagged structure with tags 0 to 4: version, two names, a list of RequestPacket and a
 * String-to-String map. readFrom builds its element templates lazily as statics shared by all
 * instances; writeTo leaves out null fields.
 */
package app.log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务请求的数据体封装
 *
 */
public final class ServicePacket extends StructBase implements Cloneable {
    public static ArrayList<RequestPacket> packetTemplates;
    public static HashMap mapTemplates;
    public byte version = 0;
    public String serviceName = "";
    public String methodName = "";
    public ArrayList<RequestPacket> packets = null;
    public Map<String, String> properties = null;

    @Override
    public final void readFrom(DataReader reader) {
        version = reader.readByte(version, 0, true);
        serviceName = reader.readString(1, false);
        methodName = reader.readString(2, false);
        // The single RequestPacket in the template tells readObject the element type of the list
        // at tag 3.
        if (packetTemplates == null) {
            packetTemplates = new ArrayList();
            RequestPacket packet = new RequestPacket();
            packetTemplates.add(packet);
        }
        packets = (ArrayList<RequestPacket>) reader.readObject(3, packetTemplates, false);
        if (mapTemplates == null) {
            mapTemplates = new HashMap();
            // An empty-key, empty-value entry marks tag 4 as a String-to-String map.
            mapTemplates.put("", "");
        }
        properties = (Map<String, String>) reader.readObject(4, mapTemplates, false);
    }

    @Override
    public final void writeTo(DataWriter writer) {
        writer.writeByte(version, 0);
        if (serviceName != null) {
            writer.writeString(serviceName, 1);
        }
        if (methodName != null) {
            writer.writeString(methodName, 2);
        }
        // A null list or map is left out of the output, so readFrom then receives whatever
        // readObject returns for a missing tag.
        if (packets != null) {
            writer.writeList(packets, 3);
        }
        if (properties != null) {
            writer.writeMap(properties, 4);
        }
    }

    /**
     * Empty body, so this structure adds nothing to a text dump.
     */
    @Override
    public final void appendTo(StringBuilder builder, int indent) {
    }

}
