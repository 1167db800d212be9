/*
 * Subclasses supply the presenter and binding factories, and the base class calls them at the
 * right lifecycle points. Each lifecycle event reaches the presenter only after the framework's
 * own handling has run.
 */
package com.midenia.refactoring.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.di.AppModule

/**
 * The presenter is made in onCreate and the binding in onCreateView; the fragment's lifecycle is
 * forwarded to the presenter.
 */
abstract class BaseFragmentImpl<P : BasePresenter, B : ViewBinding> : Fragment() {

    /**
     * Null until onCreate; reading presenter before then throws a NullPointerException.
     */
    private var currentPresenter: P? = null

    val presenter: P
        get() = currentPresenter!!

    /**
     * Still holds the last view's binding after onDestroyView, which is why bindingNull also
     * checks view.
     */
    lateinit var binding: B
        private set

    /**
     * The binding while the fragment has a view, otherwise null.
     */
    val bindingNull: B?
        get() = if (view != null && ::binding.isInitialized) binding else null

    /**
     * Needs an attached context; requireContext throws otherwise.
     */
    val appModule: AppModule
        get() = (requireContext().applicationContext as DeepRiverApplication).getAppModule()

    abstract fun createPresenter(savedInstanceState: Bundle?): P

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /**
     * Any presenter set before onCreate is overwritten there by createPresenter.
     */
    fun setPresenter(presenter: P) {
        currentPresenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPresenter(createPresenter(savedInstanceState))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Each forward follows super, so the presenter sees the fragment already in its new state.
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }
}
