package app.log;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the trace files: names with this prefix and extension.
 */
public final class TraceFileFilter implements FilenameFilter {
    private final String prefix;
    private final String extension;

    public TraceFileFilter(String prefix, String extension) {
        this.prefix = prefix;
        this.extension = extension;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix) && name.endsWith(extension);
    }
}
