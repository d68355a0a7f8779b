package invite;

/**
 * Injects the invite activity; the activity component implements it, and its hook runs the injection.
 */
public interface InviteInjector {
    void onPauseHook();
}
