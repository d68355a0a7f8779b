/*
 * Enumerates the three capture modes: photo, video recording and quick shot.
 */
package app.camera2;

public enum CaptureMode {
    /**
     * 拍照
     */
    Mode_Photo,
    /**
     * 视频录制
     */
    Mode_Video,
    /**
     * 快拍
     */
    Mode_Shot
}
