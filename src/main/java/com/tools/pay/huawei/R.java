package com.tools.pay.huawei;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static final int pay_sdk_huawei_auth_fail = 2132017799;

        public static final int pay_sdk_huawei_not_login = 2132017800;

        public static final int pay_sdk_huawei_owned = 2132017801;

        public static final int pay_sdk_huawei_owned_sub = 2132017802;

        public static final int pay_sdk_huawei_param_fail = 2132017803;
    }
    public static final class raw {
        private raw() {}
        public static final int keep = 2131951624;
    }
}
