/*
 * Acts as a no-argument Kotlin callback that forwards a Huawei login click, tagged one-key login,
 * to the shared login callback.
 */
package phonelogin.ui;

import com.callaren.phonelogin.PhoneLoginHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OneKeyLoginCallback implements Function0<Unit> {
    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        PhoneLoginHelper.INSTANCE.getMPlCallback().onHuaweiLoginClick("one_key_login");
        return Unit.INSTANCE;
    }
}
