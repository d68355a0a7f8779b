// STAND-IN for the carrier one-key login SDK (com.mobile.auth.gatewayauth, Alibaba Cloud number
// authentication, shipped as an AAR, on no public registry): the app's listener for the SDK's
// results, each a TokenRet as JSON text.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
