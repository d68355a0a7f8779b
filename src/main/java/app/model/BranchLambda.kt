/*
 * Callback whose behaviour depends on kind. Kind 0 writes the received String into a shared
 * Ref.ObjectRef. Any other kind treats the argument as a Throwable from loading a
 * SingleProductFragment: it hides the progress, logs the message and shows a NetErrorDialog whose
 * retry runs SingleProductDataLoader for the same fragment.
 */
package app.model

import kotlin.jvm.internal.Ref
import app.subscribe.ui.NetErrorDialog
import subscribe.ui.SingleProductFragment

class BranchLambda(private val kind: Int, private val target: Any?) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // Stores the received tag
                val s = arg as String
                val ref = target as Ref.ObjectRef<String>
                ref.element = s
            }
            else -> {
                // Load failure: log it and offer a retry dialog
                val cause = arg as Throwable
                val fragment = target as SingleProductFragment
                fragment.dismissProgress()
                LogUtil.error(
                    "SingleProductFragment",
                    "initData() 异常 = ${cause.message ?: ""}"
                )
                fragment.dismissProgress()
                // A detached fragment has a null context, so the error is only logged and no retry
                // dialog appears.
                fragment.context?.let { ctx ->
                    NetErrorDialog(ctx, SingleProductDataLoader(fragment)).show()
                }
            }
        }
    }
}
