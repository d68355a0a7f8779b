package com.quarolia.truetimecamera

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config2.RetrofitProvider
import app.report2.SdkCore
import backend.ReplacementServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command: Robolectric is the host. It creates the application from the manifest,
 * launches the launcher activity, follows the activities it starts and prints the screen it reaches.
 * The replacement back-end server runs on loopback meanwhile, and the app's base URL points at it.
 * Not part of the test run (surefire leaves it out unless named with -Dtest).
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            RetrofitProvider.BASE_URL = ReplacementServer.start(0)
            println("Replacement server: ${RetrofitProvider.BASE_URL}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = ReplacementServer.stop()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // The report SDK's server is the replacement server too.
        SdkCore.config?.reportUrl = RetrofitProvider.BASE_URL
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (intent == null) {
            println("No launcher activity in the build yet: started the application alone.")
            return
        }
        var activity: Activity? = null
        for (step in 0 until 5) {
            val next = intent ?: break
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().get()
            ShadowLooper.idleMainLooper()
            println("Reached: ${cls.name}")
            // The first run asks for consent in the privacy dialog: the user agrees.
            val agree = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                ?.findViewById<View>(R.id.privacy_dialog_agree)
            if (agree != null) {
                println("Privacy dialog: " + texts(agree.rootView))
                agree.performClick()
            }
            // The launch flow runs in the background (the user sync with the server, at most 5 s).
            val end = System.currentTimeMillis() + 10_000
            intent = shadowOf(activity).nextStartedActivity
            while (intent == null && !activity.isFinishing && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
                intent = shadowOf(activity).nextStartedActivity
            }
            // The start hands on by finishing; a screen that stays is where the program arrived.
            if (!activity.isFinishing) {
                val opened = generateSequence(intent) { shadowOf(activity).nextStartedActivity }
                    .map { it.component!!.className }.toList()
                if (opened.isNotEmpty()) println("Opened over it: $opened")
                break
            }
        }
        activity?.window?.decorView?.let { println("Texts on screen: " + texts(it)) }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
