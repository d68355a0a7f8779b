/*
 * Handles clicks in the team intro flow by actionId: 0 dismisses the cancel-renewal dialog, 1 runs
 * the text dialog's delete callback then dismisses, and any other id is the experience-now button
 * of TeamIntroActivity. That button reports the click, then goes straight to BelnoTorActivity with
 * NEXT_SUB false when the stored preferences have a location. Otherwise it checks connectivity and
 * either reports a network login failure with a toast or starts login through FeatureFlags with a
 * TeamLoginCallback tied to a new ToggleHandler.
 */
package app.ui.team

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Toast
import app.pay.subscribe.SubscribePricing
import app.prefs.PreferenceStore
import app.puzzle.editor.TextEditDialog
import app.report.ReportManager
import app.util5.NetworkServiceHolder
import app.vendor.FeatureFlags
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.team.TeamIntroActivity
import com.quarolia.truetimecamera.team.TeamLoginCallback
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity

class TeamIntroClickListener(private val actionId: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            0 -> (target as CancelRenewalDialog).apply {
                dismiss()
            }
            1 -> (target as TextEditDialog).apply {
                onDeleteCallback?.invoke()
                dismiss()
            }
            else -> (target as TeamIntroActivity).apply {
                ReportManager.reportWithParam(2, "click", "btn", "ck_experience_now")

                val holder = PreferenceStore.holder
                val token = "loginToken:${holder.getInstance(this).getLocationName()}"
                if (holder.getInstance(this).hasLocation()) {
                    val intent = Intent(this, BelnoTorActivity::class.java)
                    intent.putExtra("NEXT_SUB", false)
                    startActivity(intent)
                    // Finishing the intro takes it off the back stack after the next screen
                    // starts.
                    finish()
                } else {
                    val handler = TeamIntroActivity.ToggleHandler(this)
                    // Cache the ConnectivityManager on first use
                    if (NetworkServiceHolder.connectivityManager == null) {
                        NetworkServiceHolder.connectivityManager =
                            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    }
                    val manager = NetworkServiceHolder.connectivityManager
                    // activeNetwork is null when offline, and the capabilities can also be null;
                    // either case counts as no internet.
                    val hasCapability = manager?.activeNetwork
                        ?.let { manager.getNetworkCapabilities(it) }
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                    if (!hasCapability) {
                        val type = "team"
                        val err = "-1_net_err"
                        // If payCallback is unset, no failure is reported, but the toast still
                        // shows.
                        SubscribePricing.payCallback?.invoke(
                            "login_fail",
                            mapOf(
                                "login_type" to "net_error",
                                "source" to type,
                                "reason" to err
                            ),
                            0
                        )
                        Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show()
                        // Because apply is inline, this returns from onClick itself, so login is
                        // never started.
                        return
                    }
                    login(this, handler)
                }
            }
        }
    }

    private fun login(context: TeamIntroActivity, handler: TeamIntroActivity.ToggleHandler) {
        // Login results come back through the callback, which holds both the activity and the
        // handler.
        FeatureFlags.startLogin(context, TeamLoginCallback(context, handler))
    }
}
