/*
 * Supplies the default parts of SubBaseRenewalFragment: its layout, whether vManager shows after
 * the renewal data is fetched, and the cancel and loading dialogs the base class asks for.
 */
package com.base.subscribe.template

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseRenewalFragment
import com.base.subscribe.base.SubBaseCancelRenewalDialog
import com.tools.pay.LoadingDialog

/** The user's auto-renewal: date, price, channel and the cancel button (layout fragment_sub_renewal). */
class SubDefaultRenewalFragment : SubBaseRenewalFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sub_renewal, container, false)

    override fun fetchDataSuccess() {
        // The safe call skips vManager when it is null.
        vManager?.visibility = View.VISIBLE
    }

    /** Without an answer there is nothing to cancel. */
    override fun fetchDataFailed() {
        vManager?.visibility = View.GONE
    }

    /**
     * requireContext throws if the fragment is not attached when the base class asks for the
     * dialog.
     */
    override fun createCancelRenewalDialog(): SubBaseCancelRenewalDialog = SubBaseCancelRenewalDialog(requireContext())

    override fun createLoadingDialog(): Dialog = LoadingDialog(requireContext())
}
