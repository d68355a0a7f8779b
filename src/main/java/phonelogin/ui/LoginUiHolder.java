package phonelogin.ui;

/**
 * Holds optional UI callbacks; any of them may stay null.
 */
public final class LoginUiHolder {
    public CancelAction cancelCallback;
    public ErrorAction errorHandler;
    public ShowWebPageAction showWebPageCallback;
}
