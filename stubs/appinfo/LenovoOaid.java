// STAND-IN for the Lenovo OAID handler (see OaidManager): it reads nothing.
package appinfo;

public class LenovoOaid implements OaidManager {
}
