package app.report2;

/**
 * Options the host may give the report SDK (AppConfig.callback); the app keeps the defaults.
 */
public interface ConfigOptions {
}
