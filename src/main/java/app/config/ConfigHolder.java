/*
 * Holds a required key set with an optional LogParams callback and an optional tag set, and
 * enabled is true for every instance. Both sets are stored as passed, without copying, so later
 * changes to them show through.
 */
package app.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.params.LogParams;

import java.util.HashSet;

public final class ConfigHolder extends BaseConfig {
    @NonNull
    public final HashSet<String> keys;
    @Nullable
    public final LogParams callback;
    @Nullable
    public final HashSet<String> tags;
    public final boolean enabled = true;

    public ConfigHolder(@NonNull HashSet<String> keys, @Nullable LogParams callback, @Nullable HashSet<String> tags) {
        super();
        this.keys = keys;
        this.callback = callback;
        this.tags = tags;
    }
}
