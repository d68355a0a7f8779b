// STAND-IN for the Huawei OAID handler (see OaidManager): it reads nothing.
package appinfo;

public class SettingFragment implements OaidManager {
}
