// STAND-IN for the carrier one-key login SDK (com.mobile.auth.gatewayauth): the app's listener for
// taps on the auth page's own controls. Codes: 700000 back (the SDK closes the page), 700002 login
// button, 700003 privacy checkbox, 700004 privacy link, 700009 privacy link in the privacy alert,
// 700010 / 700011 back button / back key once the app controls cancelling. jsonString carries
// "isChecked", "name", "url" where they apply.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
