/*
 * Adapts a two-argument Kotlin callback to the base request type. The conversion string, request
 * code and params go to the base class. When onResult fires, the raw data is boxed into a Kotlin
 * Result and passed, together with the message, to the callback.
 */
package com.tools.pay.platform;

import com.tools.pay.net.Message;

import java.util.Map;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HuaweiCallbackRequest extends HuaweiIapHelper.BaseRequest {

    public final Function2<Result<Boolean>, Message, Unit> callback;

    public HuaweiCallbackRequest(
        String successConvert,
        int requestCode,
        Map<String, Object> params,
        Function2<? super Result<Boolean>, ? super Message, Unit> callback
    ) {
        super(successConvert, requestCode, params);
        // The unchecked cast drops the wildcard bounds so that invoke can take a Result<Boolean>
        // directly.
        this.callback = (Function2<Result<Boolean>, Message, Unit>) callback;
    }

    @Override
    public final void onResult(Object data, Message message) {
        callback.invoke((Result<Boolean>) boxResult(data), message);
    }

    /**
     * Result is a Kotlin inline class, so its boxed form comes from calling the static box-impl
     * method reflectively. Any reflective failure is rethrown as an unchecked
     * IllegalStateException.
     */
    private static Object boxResult(Object data) {
        try {
            return Result.class.getMethod("box-impl", Object.class).invoke(null, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
