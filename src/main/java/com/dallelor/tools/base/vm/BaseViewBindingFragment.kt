/*
 * Base fragment that inflates its view binding and obtains its view model by reflection, using the
 * type arguments a concrete subclass declares, then drives the subclass hooks. onCreateView
 * creates the binding, calls initView, creates the view model and calls initObserver, then calls
 * loadData unless the fragment is lazy. Lazy fragments load on their first onResume instead. An
 * activity-result launcher registered in onCreate forwards only OK results to the callback given
 * to launchIntentForResult.
 */
package com.dallelor.tools.base.vm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingFragment<RealViewBinding : ViewBinding, RealViewModel : AbstractBaseViewModel?> :
    Fragment() {

    protected var TAG = javaClass.getName()
    /**
     * True once loadData has run for the current view; onDestroyView clears it so a recreated view
     * loads again.
     */
    private var isLoaded: Boolean = false
    /**
     * Stays null when no ViewModel type argument is found or creation fails.
     */
    protected var viewModel: RealViewModel? = null
    lateinit var binding: RealViewBinding
        protected set

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must exist before initView so subclasses can reach its views; a null result
        // from the factory makes the !! throw here.
        binding = ViewModelCreateUtils.createActivityBinding(this, inflater)!!
        initView(savedInstanceState)
        // initObserver runs only when a view model was created, so subclasses without one never
        // have it called.
        val viewModel = ViewModelCreateUtils.createViewModel<AbstractBaseViewModel>(this)
        if (viewModel != null) {
            this.viewModel = viewModel as RealViewModel
            initObserver()
        }
        // Eager path: with the default isLazyLoadData of false, data loads here, and onResume then
        // goes straight to isLazyOnResume.
        if (!isLazyLoadData()) {
            loadData()
            isLoaded = true
        }
        return binding.getRoot()
    }

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initObserver()

    abstract fun loadData()

    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because the Activity Result API requires launchers to
        // be registered before the fragment is started. Results other than RESULT_OK, such as a
        // cancel, never reach the callback.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onActivityResult(result.data)
            }
        }
    }

    /**
     * Holds the callback from the most recent launchIntentForResult; a second launch before the
     * first result returns replaces it.
     */
    private var onActivityResult: (Intent?) -> Unit = {}

    protected open fun launchIntentForResult(intent: Intent, callBack: (Intent?) -> Unit) {
        this.onActivityResult = callBack
        // Calling this before onCreate throws, because the lateinit launcher has not been assigned
        // yet.
        activityResultLauncher.launch(intent)
    }

    override fun onResume() {
        super.onResume()
        // For a lazy fragment, this first resume is where loadData runs; later resumes call
        // isLazyOnResume with the lazy flag instead.
        if (!isLoaded) {
            loadData()
            isLoaded = true
        } else {
            isLazyOnResume(isLazyLoadData())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    protected open fun isLazyLoadData(): Boolean {
        return false
    }

    /**
     * Hook called on every resume after data has loaded; it does nothing by default.
     */
    protected open fun isLazyOnResume(isLazyLoadData: Boolean) {}
}
