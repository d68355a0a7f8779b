/*
 * Receives a window decor view's new invisible height whenever it changes.
 */
package phonelogin.ui;

public interface KeyboardHeightListener {
    void onHeightChanged(int height);
}
