// STAND-IN for the OPPO OAID handler (see OaidManager): it reads nothing.
package appinfo;

public class NetworkCallback implements OaidManager {
}
