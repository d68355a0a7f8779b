/*
 * Drives a steady horizontal drift of the fragment's product list by running itself once per
 * animation frame. Posting it once is enough to start the loop, and the fragment's view binding is
 * the only state it reads.
 */
package app.pay2;

import androidx.recyclerview.widget.RecyclerView;

import binding.MultiProductBinding;

import com.common.pay.ui.SubMultiProductsFragment;

/* Scrolls the product list by two pixels and reschedules itself for the next animation frame. */
public final class ScrollNudgeTask implements Runnable {

    public final SubMultiProductsFragment fragment;

    public ScrollNudgeTask(SubMultiProductsFragment subMultiProductsFragment) {
        this.fragment = subMultiProductsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView recyclerView;
        RecyclerView recyclerView2;
        SubMultiProductsFragment subMultiProductsFragment = this.fragment;
        MultiProductBinding multiProductBinding = subMultiProductsFragment.viewBinding;
        if (multiProductBinding != null && (recyclerView2 = multiProductBinding.productList) != null) {
            recyclerView2.scrollBy(2, 0);
        }
        // The binding is read again before rescheduling, so once the fragment's view binding is
        // null or has no product list, nothing posts the task again and the loop stops by itself.
        MultiProductBinding multiProductBinding2 = subMultiProductsFragment.viewBinding;
        if (multiProductBinding2 != null && (recyclerView = multiProductBinding2.productList) != null) {
            recyclerView.postOnAnimation(this);
        }
    }
}
