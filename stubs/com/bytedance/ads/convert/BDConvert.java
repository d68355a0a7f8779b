// STAND-IN for ByteDance's ad conversion SDK (com.bytedance.ads.convert.BDConvert), which is not
// served from Maven Central. The report SDK (app/report2/AppLogLoader) only checks that it is
// present through INSTANCE.
package com.bytedance.ads.convert;

public final class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();

    private BDConvert() {
    }
}
