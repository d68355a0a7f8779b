/*
 * Holds one store whose type depends on kind: an ArrayDeque pool of PoolItem objects, the
 * phone-login shared preferences, or a fixed list of ValueItem values. acquire and release treat
 * store as the pool, while toString, getValues and isBlank treat it as the value list, so each
 * method suits only one kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pool

import app.cache.PoolItem
import app.values.ValueItem
import com.callaren.phonelogin.PhoneLoginHelper
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Queue

abstract class PooledValueHolder : ValueSource {

    val store: Any
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
        // Every kind other than 2 gets an empty deque sized for MAX_POOL_SIZE. Kind 2 opens the
        // preferences file in private mode.
        if (kind != KIND_LOGIN_PHONE_INFO) {
            store = ArrayDeque<PoolItem>(MAX_POOL_SIZE)
        } else {
            store = PhoneLoginHelper.application
                .getSharedPreferences("sp_phone_login_device_uuid", 0)
        }
    }

    constructor(values: List<ValueItem>) {
        this.kind = KIND_IMMUTABLE_VALUES
        this.store = values
    }

    /** 取出一个可用对象（池空则新建） */
    fun acquire(): PoolItem {
        val obj = (store as Queue<PoolItem>).poll()
        // An empty pool hands out a fresh item from createItem instead of waiting.
        return obj ?: createItem()
    }

    /** 归还对象（池满则丢弃） */
    fun release(item: PoolItem) {
        // A pool already holding 20 items drops the returned item instead of growing.
        if ((store as Queue<PoolItem>).size < MAX_POOL_SIZE) {
            store.offer(item)
        }
    }

    /** 子类实现，用于实例化真正的池元素 */
    abstract fun createItem(): PoolItem

    override fun toString(): String {
        return when (kind) {
            KIND_IMMUTABLE_VALUES -> {
                val sb = StringBuilder()
                val values = store as List<*>
                if (values.isNotEmpty()) {
                    sb.append("values=")
                    sb.append(Arrays.toString(values.toTypedArray()))
                }
                sb.toString()
            }
            else -> super.toString()
        }
    }

    override fun getValues(): List<ValueItem> = store as List<ValueItem>

    override fun isBlank(): Boolean {
        val values = store as List<ValueItem>
        // A single blank value counts the same as no values, so a list of one blank value is
        // blank, while a list of two blank values is not.
        return values.isEmpty() || values.size == 1 && values[0].isBlank()
    }

    private companion object {
        /** 持有值列表 */
        const val KIND_IMMUTABLE_VALUES = 0

        /** 持有手机号登录设备 UUID 的 SharedPreferences */
        const val KIND_LOGIN_PHONE_INFO = 2

        const val MAX_POOL_SIZE = 20
    }

}
