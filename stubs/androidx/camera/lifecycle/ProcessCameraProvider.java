// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle), which the build
// can't have. A device stand-in: binding gives a camera that is open at once, has a flash unit on the
// back lens only, zooms 1x..4x and records torch and zoom requests; it hands its bound previews a
// surface request of its output size (1080x1440, 3:4) and releases it on unbindAll. No images come
// from it: the GL camera view draws plain frames of the preview's size.
package androidx.camera.lifecycle;

import android.content.Context;
import android.util.Size;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private static final Size OUTPUT_SIZE = new Size(1080, 1440);
    private static ProcessCameraProvider instance;
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) instance = new ProcessCameraProvider();
        return done(instance);
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        DeviceCamera camera = new DeviceCamera(selector.getLensFacing() == CameraSelector.LENS_FACING_BACK);
        for (UseCase useCase : useCases) {
            bound.add(useCase);
            useCase.onBind(OUTPUT_SIZE);
        }
        return camera;
    }

    public void unbindAll() {
        for (UseCase useCase : bound) useCase.onUnbind();
        bound.clear();
    }

    private static <T> ListenableFuture<T> done(T value) {
        return CallbackToFutureAdapter.getFuture(completer -> completer.set(value));
    }

    private static final class DeviceCamera implements Camera, CameraInfo, CameraControl {
        private final boolean flashUnit;
        private final MutableLiveData<CameraState> state =
            new MutableLiveData<>(CameraState.create(CameraState.Type.OPEN));
        private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(zoomState(1f));
        boolean torch;

        DeviceCamera(boolean flashUnit) {
            this.flashUnit = flashUnit;
        }

        @Override public CameraInfo getCameraInfo() { return this; }
        @Override public CameraControl getCameraControl() { return this; }
        @Override public boolean hasFlashUnit() { return flashUnit; }
        @Override public LiveData<CameraState> getCameraState() { return state; }
        @Override public LiveData<ZoomState> getZoomState() { return zoom; }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            zoom.postValue(zoomState(Math.max(1f, Math.min(4f, ratio))));
            return done(null);
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            this.torch = torch && flashUnit;
            return done(null);
        }

        private static ZoomState zoomState(float ratio) {
            return new ZoomState() {
                @Override public float getZoomRatio() { return ratio; }
                @Override public float getMinZoomRatio() { return 1f; }
                @Override public float getMaxZoomRatio() { return 4f; }
            };
        }
    }
}
