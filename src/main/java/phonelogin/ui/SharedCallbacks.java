/*
 * Holds a single process-wide list, created empty when the class loads.
 */
package phonelogin.ui;

import java.util.ArrayList;

public abstract class SharedCallbacks {

    public static final ArrayList sharedItems = new ArrayList<>();
}
