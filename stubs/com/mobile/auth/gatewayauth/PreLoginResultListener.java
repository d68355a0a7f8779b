// STAND-IN for the carrier one-key login SDK (com.mobile.auth.gatewayauth): the listener of
// accelerateLoginPage, the number prefetch that speeds up the auth page.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
