/*
 * Keeps one shared clock value for the app. That value starts as the server's time, or the device
 * clock if the fetch fails, and is then stepped forward on whole-minute boundaries.
 * fetchServerTime cancels any earlier job and launches a new coroutine that sets time and then
 * enters tickSeconds. tickSeconds never returns, so each job runs until the next fetchServerTime
 * or the end of viewModelScope cancels it. The only state shared between the two methods is the
 * time LiveData and the job field.
 */
package com.quarolia.truetimecamera.home

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.AppViewModelStoreOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import app.binding.BindingHolder
import locator.ServiceLocator
import app.prefs.PreferenceStore
import kotlinx.coroutines.launch
import app.util5.createStateFlow
import java.text.SimpleDateFormat
import java.util.concurrent.CancellationException

class HomeViewModel : ViewModel() {
    val tag: String = "MainViewModel"

    companion object {
        /**
         * Resolved once from the app-wide ViewModelProvider, so every get() call returns this same
         * instance.
         */
        val instance by lazy {
            AppViewModelStoreOwner.viewModelProvider.get(HomeViewModel::class.java)
        }

        fun get(): HomeViewModel = instance
    }

    /**
     * Starts at the device clock when the ViewModel is created, so time.value is never null before
     * the first fetch; the !! in tickSeconds depends on this.
     */
    val time = MutableLiveData<Long>(System.currentTimeMillis())

    val database by lazy {
        PreferenceStore.holder.getInstance(App.application)
    }
    private val serverTimeService by lazy {
        ServiceLocator.get(App.application, BindingHolder::class.java).rootApi
    }
    val settings by lazy {
        ServiceLocator.get(
            App.application,
            BindingHolder::class.java
        ).teamApi
    }

    init {
        createStateFlow<Any?>()
    }

    suspend fun tickSeconds() {
        var firstRun = true
        // The first wait only lasts until the next full minute
        while (true) {
            // Example: if time.value is 12:30:45.300, currentSecond is 45, so the first wait is 15
            // s and time becomes 12:31:00.300; every later wait is 60 s.
            val nextSecond = if (firstRun) {
                firstRun = false
                val currentSecond = SimpleDateFormat("ss").format(time.value).toLong()
                60 - currentSecond
            } else {
                60L
            }
            val current = time.value
            val formatMinute = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(current)
            val formatSecond = SimpleDateFormat("ss").format(current)
            Log.e(tag, " ${formatMinute} ss ${formatSecond} nextSecond $nextSecond")
            // Time is advanced by adding the waited amount rather than by rereading the device
            // clock, so it stays anchored to the fetched server time; the millisecond part carried
            // over from the start is kept.
            delay(nextSecond * 1000)
            time.value = time.value!! + nextSecond * 1000
            Log.e(
                tag,
                "time ${
                    SimpleDateFormat("yyyy-MM-dd-HH-mm").format(time.value)
                }"
            )
        }
    }

    fun fetchServerTime() {
        // Cancelling first stops an older tick loop; without this, two loops would each add
        // minutes to time.
        job?.cancel(null)
        job = viewModelScope.launch {
            try {
                val result = serverTimeService.fetchRoot()
                if (result.isSuccess) {
                    // viewModelScope runs on the main dispatcher, so setting LiveData.value here
                    // is allowed.
                    time.value = result.serverTime
                    time.value.toString()
                } else {
                    // Not a success: fall back to the device clock, as on an exception.
                    time.value = System.currentTimeMillis()
                }
                tickSeconds()
            } catch (e: Exception) {
                // Rethrows cancellation so the cancel in fetchServerTime really ends this
                // coroutine instead of falling back and starting a second tick loop.
                if (e is CancellationException) throw e
                e.toString()
                // Fall back to the device clock
                time.value = System.currentTimeMillis()
                tickSeconds()
            }
        }
    }

    /**
     * Holds the running fetch-and-tick coroutine so that the next fetchServerTime call can cancel
     * it.
     */
    private var job: Job? = null
}
