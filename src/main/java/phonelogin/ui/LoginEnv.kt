/*
 * Holds device, locale and login values, most computed once on first read through lazy
 * initializers. SDK_VERSION, PLATFORM and appKey are set when the object itself first initializes.
 */
package phonelogin.ui

import android.os.Build
import android.text.TextUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import app.model.PhoneLoginUtils

object LoginEnv {
    val screenHeight by lazy(ScreenHeightGetter)
    val screenWidth by lazy(ScreenWidthProvider)
    val deviceModel by lazy(DeviceModelProvider)
    val deviceBrand by lazy(DeviceBrandProvider)
    val releaseVersion by lazy(ReleaseVersionProvider)
    val densityDpi by lazy(DensityDpiProvider)
    val params by lazy(ParamsProvider)
    val paramsValue by lazy(ParamsValueProvider)
    val protocolParams by lazy(ProtocolParamsGetter)
    val SDK_VERSION: String = Build.VERSION.SDK_INT.toString()
    val channel by lazy(ChannelProvider)
    val appToken by lazy(AppTokenProvider)
    val PLATFORM: String = "android"
    val simOperator by lazy(SimOperatorGetter)
    val imei by lazy(ImeiProvider)
    val configValue by lazy(ConfigValueLambda)
    /**
     * Read once when LoginEnv initializes, not on first use of appKey, so a tk set later is not
     * seen here.
     */
    val appKey = PhoneLoginHelper.params.tk

    /**
     * Compares only entries 1 and 2 of each row, concatenated, against the locale string. If a row
     * holds "pt" and "BR", then "ptBR" yields "pt-BR", and an empty region yields the language
     * alone.
     */
    fun getCurrentLanguage(): String {
        val currentLocal = PhoneLoginUtils.getAppString(R.string.pl_current_language)
        // First table entry whose language + region matches the app locale, English otherwise
        var pl_act_select_language = "English"
        for (arr in LanguageOptions.LANGUAGE_TABLE) {
            if (TextUtils.equals(arr[1] + arr[2], currentLocal)) {
                pl_act_select_language = if (TextUtils.isEmpty(arr[2])) arr[1] else (arr[1] + "-" + arr[2])
                break
            }
        }
        return pl_act_select_language
    }
}
