// STAND-IN for the carrier one-key login SDK (com.mobile.auth.gatewayauth): the app's texts for the
// auth page: the login button, the two agreements (name and URL) beside the privacy checkbox, and
// the privacy alert shown when login is tapped with the box unticked.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    String logBtnText = "本机号码一键登录";
    boolean switchAccHidden;
    String privacyOneName, privacyOneUrl, privacyTwoName, privacyTwoUrl;
    boolean privacyAlertIsNeedShow;
    String privacyAlertTitle, privacyAlertConfirmText, privacyAlertCancelText;

    public static class Builder {
        private final AuthUIConfig c = new AuthUIConfig();

        public Builder setLogBtnText(String text) { c.logBtnText = text; return this; }

        public Builder setSwitchAccHidden(boolean hidden) { c.switchAccHidden = hidden; return this; }

        public Builder setAppPrivacyOne(String name, String url) { c.privacyOneName = name; c.privacyOneUrl = url; return this; }

        public Builder setAppPrivacyTwo(String name, String url) { c.privacyTwoName = name; c.privacyTwoUrl = url; return this; }

        public Builder setPrivacyAlertIsNeedShow(boolean show) { c.privacyAlertIsNeedShow = show; return this; }

        public Builder setPrivacyAlertTitleContent(String title) { c.privacyAlertTitle = title; return this; }

        public Builder setPrivacyAlertConfirmText(String text) { c.privacyAlertConfirmText = text; return this; }

        public Builder setPrivacyAlertCancelText(String text) { c.privacyAlertCancelText = text; return this; }

        public AuthUIConfig build() { return c; }
    }
}
