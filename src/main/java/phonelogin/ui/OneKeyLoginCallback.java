package phonelogin.ui;

import com.callaren.phonelogin.PhoneLoginHelper;

import kotlin.jvm.functions.Function0;

/**
 * Passed to the privacy dialog and continues the Huawei login as one_key_login.
 */
public final class OneKeyLoginCallback implements Function0<Object> {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PhoneLoginHelper.INSTANCE.getPlCallback().onHuaweiLogin("one_key_login");
        return null;
    }
}
