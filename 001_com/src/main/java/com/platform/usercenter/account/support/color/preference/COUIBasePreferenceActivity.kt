/*
 * Hosts a PreferenceFragmentCompat subclass inside an AppCompatActivity and forwards preference
 * lookup, the list view, the preference screen and divider settings to it.
 * addPreferencesFromResource has to run first: it creates the fragment, puts it in the given
 * container and inflates the XML into it. Every forwarding member reads the lateinit fragment and
 * throws if that call has not happened. The fragment calls back into the subclass through
 * onCreateFragmentViewForActivity once its activity is created. Every lifecycle override in both
 * classes reports to the tracker injectors before calling super.
 */
package com.platform.usercenter.account.support.color.preference

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ActivityInjector
import com.platform.usercenter.tracker.inject.FragmentInjector

/**
 * Argument key under which the inner fragment looks for a preference XML resource id.
 */
private const val RES_ID = "res_id"

/**
 * Activity that hosts its preferences in an embedded [InnerPreferenceFragment].
 */
@IgnoreTrace
abstract class COUIBasePreferenceActivity : AppCompatActivity() {

    /**
     * Set only by addPreferencesFromResource; because it is lateinit, reading it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mBaseFragment: InnerPreferenceFragment

    @IgnoreTrace
    class InnerPreferenceFragment : PreferenceFragmentCompat() {
        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            // The cast assumes the host is a COUIBasePreferenceActivity, and any other host throws
            // ClassCastException; when the fragment has no activity the callback is skipped.
            activity?.let {
                (it as COUIBasePreferenceActivity).onCreateFragmentViewForActivity()
            }
        }

        override fun onCreateRecyclerView(
            inflater: LayoutInflater,
            parent: ViewGroup,
            savedInstanceState: Bundle?
        ): RecyclerView {
            val recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
            // Hides the scroll bar and keeps the overscroll effect on for the preference list,
            // whatever the length of its content.
            recyclerView.isVerticalScrollBarEnabled = false
            recyclerView.overScrollMode = View.OVER_SCROLL_ALWAYS
            return recyclerView
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            FragmentInjector.injectOnCreate(
                "Account", "Common",
                "COUIBasePreferenceActivity\$InnerPreferenceFragment", arguments
            )
            super.onCreate(savedInstanceState)
            // With arguments, the resource id stored under RES_ID is inflated here; without them
            // nothing is added in onCreate, and preferences come only from later
            // addPreferencesFromResource calls.
            val args = arguments
            if (args != null) {
                addPreferencesFromResource(args.getInt(RES_ID))
            }
        }

        override fun onAttach(context: Context) {
            FragmentInjector.injectOnAttach(
                "Account", "Common",
                "COUIBasePreferenceActivity\$InnerPreferenceFragment"
            )
            super.onAttach(context)
        }

        /**
         * Left empty because preferences are added through addPreferencesFromResource, not through
         * this rootKey callback.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            FragmentInjector.injectOnCreateView(
                "Account", "Common",
                "COUIBasePreferenceActivity\$InnerPreferenceFragment"
            )
            // The non-null assertion makes a null view from the base class fail here with a
            // NullPointerException rather than later.
            return super.onCreateView(inflater, container, savedInstanceState)!!
        }

        override fun onDestroy() {
            FragmentInjector.injectOnDestroy(
                "Account", "Common",
                "COUIBasePreferenceActivity\$InnerPreferenceFragment"
            )
            super.onDestroy()
        }

        override fun onDestroyView() {
            FragmentInjector.injectOnDestroyView(
                "Account", "Common",
                "COUIBasePreferenceActivity\$InnerPreferenceFragment"
            )
            super.onDestroyView()
        }

        override fun onPause() {
            FragmentInjector.injectOnPause(
                "Account", "Common",
                "COUIBasePreferenceActivity\$InnerPreferenceFragment"
            )
            super.onPause()
        }

        override fun onResume() {
            FragmentInjector.injectOnResume(
                "Account", "Common",
                "COUIBasePreferenceActivity\$InnerPreferenceFragment"
            )
            super.onResume()
        }

        override fun onStart() {
            FragmentInjector.injectOnStart(
                "Account", "Common",
                "COUIBasePreferenceActivity\$InnerPreferenceFragment"
            )
            super.onStart()
        }

        override fun onStop() {
            FragmentInjector.injectOnStop(
                "Account", "Common",
                "COUIBasePreferenceActivity\$InnerPreferenceFragment"
            )
            super.onStop()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            FragmentInjector.injectOnViewCreated(
                "Account", "Common",
                "COUIBasePreferenceActivity\$InnerPreferenceFragment"
            )
            super.onViewCreated(view, savedInstanceState)
        }
    }

    /**
     * Each call builds a new fragment and replaces whatever occupies containerId, so earlier
     * preferences are dropped rather than merged.
     */
    fun addPreferencesFromResource(resId:Int, containerId:Int) {
        mBaseFragment = InnerPreferenceFragment()
        supportFragmentManager
                .beginTransaction()
                .replace(containerId, mBaseFragment)
                .commitNow()
        mBaseFragment.addPreferencesFromResource(resId)
    }
    fun findPreference(key: String): Preference? {
        return mBaseFragment.findPreference(key)
    }

    /**
     * Like the other forwarding members, this is valid only after addPreferencesFromResource has
     * set the fragment.
     */
    val listView: RecyclerView
        get() = mBaseFragment.listView

    val preferenceScreen: PreferenceScreen?
        get() = mBaseFragment.preferenceScreen


    fun setDivider(divider: Drawable?) {
        mBaseFragment.setDivider(divider)
    }

    fun setDividerHeight(height: Int) {
        mBaseFragment.setDividerHeight(height)
    }

    /**
     * Same order as every other callback here: the injector is told first, then super runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.injectOnCreate("Account", "Common", "COUIBasePreferenceActivity", intent.extras)
        super.onCreate(savedInstanceState)
    }

    /**
     * Called once the activity of the inner preference fragment has been created.
     */
    abstract fun onCreateFragmentViewForActivity()

    override fun onDestroy() {
        ActivityInjector.injectOnDestroy("Account", "Common", "COUIBasePreferenceActivity")
        super.onDestroy()
    }

    override fun onPause() {
        ActivityInjector.injectOnPause("Account", "Common", "COUIBasePreferenceActivity")
        super.onPause()
    }

    override fun onResume() {
        ActivityInjector.injectOnResume("Account", "Common", "COUIBasePreferenceActivity")
        super.onResume()
    }

    override fun onStart() {
        ActivityInjector.injectOnStart("Account", "Common", "COUIBasePreferenceActivity")
        super.onStart()
    }

    override fun onStop() {
        ActivityInjector.injectOnStop("Account", "Common", "COUIBasePreferenceActivity")
        super.onStop()
    }
}
