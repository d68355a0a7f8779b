// STAND-IN for the Samsung OAID handler (see OaidManager): it reads nothing.
package appinfo;

public class NullResultException implements OaidManager {
}
