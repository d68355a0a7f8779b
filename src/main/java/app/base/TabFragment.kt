package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.inject.ComponentTypes

/**
 * A page of a tabbed screen (My team's photo feed and members tab): the page gives its root view,
 * then sets it up in initView once the view exists.
 */
abstract class TabFragment : Fragment() {
    abstract fun createRootView(): View

    /** View models with constructor arguments come from the app's component (ViewModelMapping). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ComponentTypes.ViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    open fun initView() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createRootView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
