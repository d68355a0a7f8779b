package app.camera2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The record bar's listener: watermark pick, start and stop of a recording. onStart/onStop are
 * run by the listener once the recording has really started or stopped.
 */
public interface CaptureControl {

    void onWatermarkClick();

    /**
     * 开始录制
     */
    void onStartRecord(Function0<Unit> onStart);

    /**
     * 停止录制
     */
    void onStopRecord(Function0<Unit> onStop);
}
