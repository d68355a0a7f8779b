/*
 * Builds the subscription management screen by inflating its layout, collecting the required child
 * views into a SubManagerBinding and making its root the content view. It then attaches observers
 * to the ViewModel's subStatus and error streams and asks the ViewModel to refresh. Each observer
 * is given the activity itself. The pay-failure panel stays an uninflated stub until
 * setPayFailVisible first shows it.
 */
package com.ixrivia.pay.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.product.base.ui.AppToolBar
import com.ixrivia.pay.R
import k8.ActionClickListener
import androidx.appcompat.app.AppCompatActivity
import m9.SubManagerBinding
import o9.BackClickListener
import o9.ErrorObserver
import o9.SubManagerViewModel
import o9.SubStatusObserver

class SubManagerActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Assigned in onCreate before setContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SubManagerBinding
    /**
     * Stays null until the first setPayFailVisible(true), then holds the view the stub inflated
     * into.
     */
    var payFailView: View? = null
    /**
     * viewModels() creates the ViewModel lazily on first access and scopes it to this activity, so
     * it outlives configuration changes.
     */
    private val viewModel: SubManagerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false; it becomes the content view only through
        // setContentView below.
        val view = layoutInflater.inflate(R.layout.activity_sub_manager, null, false)
        // Each required child is looked up in turn; the id that is missing ends up in the exception.
        var id = R.id.head_img
        binding = run inflate@{
            // The head image and the label views are required to exist but are not passed to the
            // binding.
            ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@inflate null
            id = R.id.next_pay_price
            val nextPayPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@inflate null
            id = R.id.next_pay_price_label
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@inflate null
            id = R.id.next_pay_sub_mana
            val nextPaySubMana = ViewBindings.findChildViewById<TextView>(view, id) ?: return@inflate null
            id = R.id.next_pay_sub_mana_label
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@inflate null
            id = R.id.next_pay_time
            val nextPayTime = ViewBindings.findChildViewById<TextView>(view, id) ?: return@inflate null
            id = R.id.next_pay_time_label
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@inflate null
            id = R.id.next_pay_type
            val nextPayType = ViewBindings.findChildViewById<TextView>(view, id) ?: return@inflate null
            id = R.id.next_pay_type_label
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@inflate null
            id = R.id.pay_fail_stub
            val payFailStub = ViewBindings.findChildViewById<ViewStub>(view, id) ?: return@inflate null
            id = R.id.pay_toolbar
            val payToolbar = ViewBindings.findChildViewById<AppToolBar>(view, id) ?: return@inflate null
            id = R.id.split_line
            val splitLine = ViewBindings.findChildViewById<View>(view, id) ?: return@inflate null
            id = R.id.sub_canceled
            val subCanceled = ViewBindings.findChildViewById<TextView>(view, id) ?: return@inflate null
            id = R.id.username
            val username = ViewBindings.findChildViewById<TextView>(view, id) ?: return@inflate null
            id = R.id.vip_desc
            val vipDesc = ViewBindings.findChildViewById<TextView>(view, id) ?: return@inflate null
            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            SubManagerBinding(
                view as ConstraintLayout,
                nextPayPrice, nextPaySubMana, nextPayTime, nextPayType, payFailStub, payToolbar,
                splitLine, subCanceled, username, vipDesc
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        setContentView(binding.root)

        // With the activity as lifecycle owner, the observers get values only while it is at least
        // started, and they are removed when it is destroyed.
        viewModel.subStatus.observe(this, SubStatusObserver(this))

        viewModel.error.observe(this, ErrorObserver(this))

        // Runs on every onCreate, including after the activity is recreated.
        viewModel.refresh()

        binding.payToolbar.run {
            setup()
            setBackListener(BackClickListener(this@SubManagerActivity))
            setTitle(R.string.vip_manager_title)
            setTitleTypeFace(Typeface.DEFAULT_BOLD)
        }
        binding.nextPaySubMana.setOnClickListener(ActionClickListener(3, this))
    }

    fun setPayFailVisible(visible: Boolean) {
        // A ViewStub can be inflated only once, so the inflated view is cached here. For the calls
        // false, true, false, the first does nothing because the view is still null. The second
        // inflates the stub and shows it, and the third sets it to GONE.
        if (visible && payFailView == null) {
            payFailView = binding.payFailStub.inflate()
        }
        payFailView?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
