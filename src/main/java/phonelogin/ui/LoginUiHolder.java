package phonelogin.ui;

import com.callaren.phonelogin.data.OneKeyLoginResultBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds the steps of one one-key login run: the server call, what handles its answer and what
 * handles its failure; any of them may stay null.
 */
public final class LoginUiHolder {
    public OneKeyLoginTask primaryHandler;
    public Function1<? super Throwable, Unit> errorHandler;
    public Function1<? super OneKeyLoginResultBean, Unit> secondaryHandler;
}
