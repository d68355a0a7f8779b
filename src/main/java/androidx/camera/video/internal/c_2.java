/*
 * Adapts a stored target object to three callback interfaces, so one class can act as a future
 * resolver, an OkHttp event listener factory or a window insets listener. Only attachCompleter
 * consults the kind; create and onApplyWindowInsets cast the target directly.
 */
package androidx.camera.video.internal;

import android.view.View;

import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.search.SearchView;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

public final class c_2 implements CallbackToFutureAdapter.Resolver, OnApplyWindowInsetsListener, EventListener.Factory {
    /**
     * 0 routes attachCompleter to AudioSource.e; any other value routes it to EncoderImpl.g with
     * an AtomicReference target.
     */
    public final int a;
    public final Object b;

    public c_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                return AudioSource.e((AudioSource) target, completer);
            default:
                return EncoderImpl.g((AtomicReference) target, completer);
        }
    }

    @Override // okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        // The cast throws ClassCastException unless the instance was built with an EventListener
        // target.
        return Util.b((EventListener) this.b, call);
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return SearchView.e((SearchView) this.b, view, windowInsetsCompat);
    }
}
