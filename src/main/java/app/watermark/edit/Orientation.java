/*
 * The three device orientations the watermark view switches between.
 */
package app.watermark.edit;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE_RIGHT,
    LANDSCAPE_LEFT;

    private Orientation() {
    }
}
