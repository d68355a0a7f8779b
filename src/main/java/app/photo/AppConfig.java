package app.photo;

/**
 * Injects a fragment; a fragment component implements it.
 */
public interface AppConfig {
}
