/*
 * Holds the progress bar being animated, a running flag that starts false, and two lists that
 * start empty.
 */
package phonelogin.ui;

import android.widget.ProgressBar;

import java.util.ArrayList;

public final class ProgressState {

    public ArrayList list;

    public final ProgressBar progressBar;
    public boolean running;

    public ArrayList items = new ArrayList<>();

    public ProgressState(ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.running = false;
        this.list = new ArrayList<>();
    }
}
