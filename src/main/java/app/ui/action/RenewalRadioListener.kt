/*
 * Keeps the renewal screen's header markers and pager in step with its two radio buttons: auto
 * renewal shows the left marker and page 0, and open record shows the right marker and page 1.
 */
package app.ui.action

import android.view.View
import android.widget.RadioGroup
import com.base.subscribe.R
import com.base.subscribe.module.renewal.RenewalManagerActivity

class RenewalRadioListener(private val renewalActivity: RenewalManagerActivity) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        renewalActivity.run {
            // Any other checked id, including -1 when the group is cleared, changes nothing.
            when (checkedId) {
                R.id.rbAutoRenewal -> {
                    mBinding.ivRenewalTopLeft.apply {
                        visibility = View.VISIBLE
                        mBinding.ivRenewalTopRight.visibility = View.GONE

                        // false switches the page without the scroll animation.
                        mBinding.viewPager.setCurrentItem(0, false)
                    }
                }

                R.id.rbOpenRecord -> {
                    mBinding.ivRenewalTopLeft.apply {
                        visibility = View.GONE
                        mBinding.ivRenewalTopRight.visibility = View.VISIBLE

                        mBinding.viewPager.setCurrentItem(1, false)
                    }
                }
            }
        }
    }
}
