package com.tools.pay

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import com.google.gson.Gson
import com.google.gson.JsonElement
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.math.RoundingMode
import java.text.DecimalFormat

//取整精度2位
private val decimalFormat = DecimalFormat("#.##").apply {
	// DOWN truncates instead of rounding, so 1.239 formats as "1.23"; "#.##" also drops trailing
	// zeros, so 1.50 gives "1.5".
	roundingMode=RoundingMode.DOWN
}

/**
 * 取字符串值，失败时返回空串
 */
val JsonElement.asStringOrEmpty : String get() = try {
	asString
}catch (e:Exception){
	""
}

/**
 * 转为 JSON 请求体
 */
fun <K, V> Map<K, V>.toJsonBody(): RequestBody {
	return  Gson().toJson(this).toRequestBody("application/json; charset=utf-8".toMediaType())
}

/**
 * DpToPx
 *
 * @param dp Int
 * @return Float
 */
fun dpToPx(dp:Int)= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)

/**
 * IsActivityAlive
 *
 */
val Activity.isActivityAlive: Boolean
	get() = !isFinishing && !isDestroyed

/**
 * ToFormBody
 *
 * 编码url参数
 * @return FormBody
 */
fun <K,V> Map<K,V>.toFormBody(): FormBody {
	val formBody = FormBody.Builder()
	forEach {
		// add URL-encodes key and value; a null key or value is sent as "null".
		formBody.add(it.key.toString(),it.value.toString())
	}
	return formBody.build()
}
