/*
 * Wraps a PayDataSource in a final field for passing around.
 */
package app.inject;

public final class AppModuleHolder {
    public final PayDataSource appModule;

    public AppModuleHolder(PayDataSource payDataSource) {
        this.appModule = payDataSource;
    }
}
