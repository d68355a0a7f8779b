package util

import java.text.SimpleDateFormat

/** Date formatters by pattern, one set per thread (SimpleDateFormat is not thread-safe). */
object DateFormats {
    val formatCache: ThreadLocal<MutableMap<String, SimpleDateFormat>> =
        ThreadLocal.withInitial { HashMap() }
}
