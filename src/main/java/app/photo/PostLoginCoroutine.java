package app.photo;

/**
 * Injects the photo activity; the activity component implements it, and its hook runs the injection.
 */
public interface PostLoginCoroutine {
    void onDestroyHook();
}
