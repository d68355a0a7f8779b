// STAND-IN for ByteDance's AppLog SDK start options (com.bytedance.applog.InitConfig), which are
// not served from Maven Central. It holds the app id, the channel and the setters the report SDK
// (app/report2/AppLogLoader) calls; the options have no effect.
package com.bytedance.applog;

public final class InitConfig {
    private final String appId;
    private final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setMacEnable(boolean enable) {
    }

    public void setIccIdEnabled(boolean enable) {
    }

    public void setSerialNumberEnable(boolean enable) {
    }

    public void setGaidEnabled(boolean enable) {
    }

    public void setOperatorInfoEnabled(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void enableDeferredALink() {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setEnablePlay(boolean enable) {
    }
}
