/*
 * Bridges an image processing request into a future: when the completer is attached, the stored
 * processor and request go with it to a static InternalImageProcessor helper, whose result serves
 * as the future's tag.
 */
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class g_2 implements CallbackToFutureAdapter.Resolver {
    public final InternalImageProcessor a;
    public final ImageProcessor.Request b;

    public g_2(InternalImageProcessor processor, ImageProcessor.Request request) {
        this.a = processor;
        this.b = request;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        InternalImageProcessor processor = this.a;
        return InternalImageProcessor.b(b, processor, completer);
    }
}
