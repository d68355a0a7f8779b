/*
 * Supplies Gson: gsonLocal gives each thread its own, gson keeps the first reader's.
 */
package app.util5

import com.google.gson.Gson

object GsonHolder {
    val gson by lazy {
        gsonLocal.get()
    }
    val gsonLocal: ThreadLocal<Gson> = object : ThreadLocal<Gson>() {
        override fun initialValue(): Gson {
            return Gson()
        }
    }
}
