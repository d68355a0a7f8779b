/*
 * Keeps a clock value that starts from the device time, is reset from a server time fetch, and
 * then advances in whole-minute steps aligned to the minute boundary. startTimeSync launches a
 * task that fetches the time, passes the result to time, and then enters the endless tickTime
 * loop. The repository is resolved lazily on that first fetch, not when the view model is built.
 */
package com.quarolia.truetimecamera.main

import android.util.Log
import androidx.appcompat.widget.o_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.AppViewModels
import coroutines.Task
import coroutines.delayMillis
import di.AppEntryPoint
import inject.EntryPointLookup
import java.text.SimpleDateFormat
import repository.TimeRepository
import tasks.launchTask

class MainViewModel : ViewModel(){
    private val tag = "MainViewModel"

    val time = w_2(System.currentTimeMillis())
    var syncJob : Task? = null

    private val apiLazy : Lazy<TimeRepository> = lazy {
        EntryPointLookup.get(App.Companion.getInstance(), AppEntryPoint::class.java).timeRepository()
    }

    fun startTimeSync(){
        // The new task is launched first, and the previous syncJob is cancelled and replaced only
        // afterwards.
        val newJob = o_2.m(this).launchTask {
            try {
                val baseResponse = apiLazy.value.fetchServerTime()
                if (baseResponse.isSuccess) {
                    time.j(baseResponse.serverTime)
                } else {
                    time.j(System.currentTimeMillis())
                }
                tickTime()
            } catch (e: Exception) {
                time.j(System.currentTimeMillis())
                tickTime()
                e.printStackTrace()
            }
        }

        syncJob?.cancel(null)
        syncJob = newJob
    }

    // The first tick waits until the next full minute, every later tick waits a whole minute.
    private suspend fun tickTime() {
        var isFirstTick = true
        // The loop has no exit condition of its own.
        while (true) {
            // Example: if time shows 45 seconds, the first wait is 15 s and 15000 ms is added,
            // which lands on the next full minute. At 0 seconds a full 60 s is used.
            val nextSeconds = if (isFirstTick) {
                60 - SimpleDateFormat("ss").format(time.d()).toLong()
            } else {
                60L
            }
            isFirstTick = false
            Log.e(tag," ${SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(time.d())} ss ${SimpleDateFormat("ss").format(time.d())} nextSecond $nextSeconds")
            delayMillis(1000 * nextSeconds)
            time.j(time.d()!! + 1000 * nextSeconds)
            Log.e(tag,"time ${SimpleDateFormat("yyyy-MM-dd-HH-mm").format(time.d())}")
        }
    }

    companion object {
        val instanceLazy  = lazy { AppViewModels.provider.get(MainViewModel::class.java) }
        fun getInstance() = instanceLazy.value
    }
}
