/*
 * Bridges the OAID lookup to SDK start-up; the value is stored in SdkCore as received, with no
 * null or empty check.
 */
package app.report2;

import android.util.Log;

import appinfo.OaidCallback;

public final class OaidListener implements OaidCallback {
    @Override // appinfo.OaidCallback
    public final void onGetOaid(String oaid) {
        // Sets SdkCore.oaid first, then starts the SDK.
        Log.d("XHReportSdk", new StringBuilder().append("\u83b7\u53d6oaid\u7ed3\u675f\uff0c\u5f00\u59cb\u521d\u59cb\u5316\u7b56\u7565\u3002oaid=").append(oaid).toString());
        SdkCore.oaid = oaid;
        SdkCore.start();
    }
}
