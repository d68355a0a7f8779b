package com.quarolia.truetimecamera

import android.app.Application
import android.text.TextUtils
import channel.RequestBody2
import app.common.AppResources
import app.inject.BaseApplication
import app.inject.BooleanConstants
import app.inject.NoticeViewHelper
import report.ILogListener
import report.ReportSdkListener
import app.report.ReportConfig
import app.report.ReportManager
import app.util5.VideoMediaUtils

class App : BaseApplication() {
    companion object {
        lateinit var application: Application
    }

    override fun onCreate() {
        super.onCreate()
        // This is set first, so anything reading App.application after this point gets this
        // instance.
        application = this
        AppResources.appContext = this
        // The gallery folder (DCIM/<app name>) that saved photos and videos go to.
        VideoMediaUtils.appName = getString(R.string.app_name)
        val packageName = applicationContext.packageName

        // The current process's name; an empty one falls back to the framework's. Any exception
        // yields "", which cannot equal a package name, so all setup below is skipped.
        val s = try {
            RequestBody2.channelFrom(applicationContext).let {
                if (TextUtils.isEmpty(it)) RequestBody2.defaultChannel()
                else it
            }
        } catch (th: Throwable) {
            th.printStackTrace()
            ""
        }

        // SDKs and reporting are set up only in the main process (its name is the package name).
        if(packageName==s?.trim()){
            val init = AppInitializer.instance.value
            val appContext = init.app.applicationContext
            val enable = BooleanConstants.defaultValue
            val config = ReportConfig(null, enable, null)
            val old = ReportManager.reportConfig
            ReportManager.appContext = appContext.applicationContext
            ReportManager.reportConfig = config
            ReportManager.enabled = config.logEnable
            // The app's analytics, once a process (ReportManager outlives an App in the tests).
            if (ReportManager.getListeners().none { it is ReportSdkListener }) {
                ReportManager.getListeners().add(ReportSdkListener())
            }
            // Listeners are initialized only after appContext and reportConfig are set. Null
            // entries are skipped.
            val iterator: Iterator<ILogListener?> =
                ReportManager.getListeners().iterator()
            while (iterator.hasNext()) {
                val listener: ILogListener? = iterator.next()
                listener?.initialize(appContext.applicationContext)
            }
            init.initSdks()
            registerActivityLifecycleCallbacks(NoticeViewHelper())
        }
    }
}
