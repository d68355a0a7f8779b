package app.util4

import android.os.Environment
import app.coroutine1.CoroutineScope
import app.coroutine1.DeferredPlan
import app.coroutine1.JobHandle
import app.coroutine1.ReportTemplates
import app.coroutine1.StartMode
import app.coroutine1.ContextUtils
import app.coroutine1.UndispatchedCoroutine
import app.coroutine1.CompletedExceptionally
import app.coroutine1.NetworkCallback
import app.coroutine1.DispatchedCoroutine
import app.coroutine1.ScopeJob
import app.coroutine1.StateUtils
import app.lockfree.DispatchedContinuation
import app.lockfree.ThreadContextUtils
import app.coroutine.CoroutineStarter
import app.coroutine.CoroutineUtils
import app.report2.ReportDispatcher
import app.report2.ReportPrefs
import java.util.Calendar
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.log.util.ReportLogger

fun reportHeartbeat() {
    val curTriggerTime = ReportPrefs.prefs.getLong(
        "key_heartbeat_trigger_time",
        0L
    )
    val nowTime = System.currentTimeMillis()
    ReportLogger.log("check heartbeat")
    // 0 is the default when no time was ever stored, so the first call always reports.
    if (curTriggerTime != 0L) {
        val oldCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = curTriggerTime }
        val newCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = nowTime }
        // Same era, year and day of year in the default time zone means today's heartbeat was
        // already sent; 23:50 and 00:10 the next day differ and trigger one.
        if (oldCalendar.get(Calendar.ERA) == newCalendar.get(Calendar.ERA) &&
            oldCalendar.get(Calendar.YEAR) == newCalendar.get(Calendar.YEAR) &&
            oldCalendar.get(Calendar.DAY_OF_YEAR) == newCalendar.get(Calendar.DAY_OF_YEAR)
        ) {
            //当天已上报
            return
        }
    }
    // The trigger time is stored before the event is queued.
    ReportPrefs.prefs.edit().putLong("key_heartbeat_trigger_time", nowTime).apply()
    ReportLogger.log("report heartbeat")
    ReportDispatcher.enqueue("xh_heartbeat", nowTime, null)
}

fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): DeferredPlan<*>{
    val context = EmptyCoroutineContext
    val start = StartMode.DEFAULT
    val newContext = ContextUtils.newContext(this, context)
    val coroutine = DeferredPlan<Any>(newContext, true)
    coroutine.startWith(start,coroutine,block)
    return coroutine
}

fun CoroutineScope.start(context: CoroutineContext = EmptyCoroutineContext,
                      start: StartMode = StartMode.DEFAULT,
                      block: suspend CoroutineScope.() -> Unit ):JobHandle<Any>{
    val newContext = ContextUtils.newContext(this, context)
    // LAZY builds a ReportTemplates that keeps the block; every other mode builds a JobHandle
    // directly.
    val coroutine: JobHandle<Any> = if (start == StartMode.LAZY) ReportTemplates<Any>(newContext, block) else JobHandle(newContext,true)
    coroutine.startWith(start,coroutine,block = block)
    return coroutine
}

suspend fun <T> withContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T =
    suspendCoroutineUninterceptedOrReturn sc@ { uCont ->
        val oldContext = uCont.context
        val newContext = if (context.fold(false,NetworkCallback.copyableFold)) ContextUtils.withElements(oldContext, context, false) else oldContext + context
        val job = newContext[ScopeJob.Key]
        // Fails at once with the job's cancellation error if the target job is no longer running.
        if (job != null && !job.isRunning()) {
            throw job.cancellationError()
        }
        // Unchanged context: the block runs inline in the caller's frame with no dispatch.
        if (newContext === oldContext){
            val coroutine = DispatchedContinuation<T>(uCont, newContext)
            val result = CoroutineUtils.runUndispatched(coroutine, coroutine, block)
            return@sc result
        }
        // Same interceptor means no thread switch; only thread context elements are entered and
        // restored around the call.
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]){
            val coroutine = UndispatchedCoroutine<T>(uCont, newContext)
            val oldValue = ThreadContextUtils.enter(coroutine.context,null)
            try {
                return@sc CoroutineUtils.runUndispatched(coroutine, coroutine, block)
            } finally {
                ThreadContextUtils.restore(coroutine.context,oldValue)
            }
        }
        val coroutine = DispatchedCoroutine<T>(uCont,newContext)
        CoroutineStarter.start(block, coroutine, coroutine)
        // 尝试将状态从0标记为1（挂起）；若已为2则直接取结果
        var suspended = false
        val decisionUpdater = DispatchedCoroutine.decisionUpdater
        // Races the coroutine: if it already completed the decision is 2 and the result is read
        // synchronously, any other nonzero value throws.
        while (true) {
            val decision = decisionUpdater.get(coroutine)
            if (decision != 0) {
                if (decision != 2) throw IllegalStateException("Already suspended")
                break
            }
            if (decisionUpdater.compareAndSet(coroutine, 0, 1)) {
                suspended = true
                break
            }
        }
        if (suspended) return@sc COROUTINE_SUSPENDED
        val state = StateUtils.unwrap(coroutine.currentState())
        // An exceptional completion is rethrown in the caller rather than returned.
        if (state is CompletedExceptionally) throw state.cause
        state
    }

/**
 * 外部存储是否可用
 */
fun isExternalStorageAvailable(): Boolean {
    // The state string may be null; it must be non-empty and mounted, read-only included.
    return Environment.getExternalStorageState()?.run {
        isEmpty() .not() && (equals(Environment.MEDIA_MOUNTED) || equals(Environment.MEDIA_MOUNTED_READ_ONLY))
    } == true && Environment.getExternalStorageDirectory() != null
}
