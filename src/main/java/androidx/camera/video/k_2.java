/*
 * Resolver that captures a Recorder and one of its recording records, then passes the
 * CallbackToFutureAdapter completer to Recorder.n along with both, the same shape as the
 * Recorder.g resolver.
 */
package androidx.camera.video;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class k_2 implements CallbackToFutureAdapter.Resolver {
    public final Recorder a;
    public final Recorder.RecordingRecord b;

    public k_2(Recorder recorder, Recorder.RecordingRecord recordingRecord) {
        this.a = recorder;
        this.b = recordingRecord;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Recorder.n(this.a, completer, this.b);
    }
}
