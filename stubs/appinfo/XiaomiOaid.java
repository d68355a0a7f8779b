// STAND-IN for the Xiaomi OAID handler (see OaidManager): it reads nothing.
package appinfo;

public class XiaomiOaid implements OaidManager {
}
