// STAND-IN for the per-vendor OAID (advertising id) handlers, which call the vendors' own OAID
// SDKs (Huawei, Xiaomi, vivo, OPPO, Lenovo, Samsung; none on a public registry). Only the type
// and the constructors are used (app.vendor.ReportHelper.selectVendorHandler); they read nothing.
package appinfo;

public interface OaidManager {
}
