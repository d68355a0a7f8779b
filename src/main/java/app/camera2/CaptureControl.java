package app.camera2;

/**
 * Photo, recording and camera-switch operations, plus releasing resources.
 */
public interface CaptureControl {

    /**
     * 拍照
     */
    void takePhoto();

    /**
     * 开始录制
     */
    void startRecording();

    /**
     * 停止录制
     */
    void stopRecording();

    /**
     * 切换摄像头
     */
    void switchCamera();

    /**
     * 释放资源
     */
    void release();
}
