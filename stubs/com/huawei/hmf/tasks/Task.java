// STAND-IN for Huawei HMS Core (not on Maven Central), with the members the app calls.
// There is no HMS here: no HUAWEI ID is signed in, no product is on sale, every purchase ends
// cancelled by the user (OrderStatusCode.ORDER_STATE_CANCEL); nothing is ever paid.
// A finished HMS task: its result or its exception; listeners are called at once.
package com.huawei.hmf.tasks;

public final class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return new Task<>(null, e);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }
}
