/*
 * Acts as a coroutine exception handler that passes uncaught coroutine failures to the error
 * callback held in a LoginUiHolder. When that callback is null, the failure goes no further than
 * this handler.
 */
package phonelogin.ui;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class ErrorLoggingContext extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final LoginUiHolder callbacks;

    public ErrorLoggingContext(LoginUiHolder callbacks) {
        // Registering under CoroutineExceptionHandler.Key lets a coroutine context that includes
        // this element find it as its exception handler.
        super(CoroutineExceptionHandler.Key);
        this.callbacks = callbacks;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext context, Throwable exception) {
        // The callback is read when the failure happens, so a handler set on the holder later
        // still takes effect.
        Function1<? super Throwable, Unit> errorHandler = this.callbacks.errorHandler;
        if (errorHandler != null) {
            errorHandler.invoke(exception);
        }
    }
}
