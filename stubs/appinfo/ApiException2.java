// STAND-IN for the vivo OAID handler (see OaidManager): it reads nothing.
package appinfo;

public class ApiException2 implements OaidManager {
}
