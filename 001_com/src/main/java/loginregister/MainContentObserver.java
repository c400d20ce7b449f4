/*
 * Reacts to the combined main config and user info pair. Once both halves are set, it picks the
 * main login fragment class for the valid login type and places it in fl_main_content of the
 * owner's child fragment manager, unless a fragment with the same tag and class is already there.
 * Any extra bundle held by the fragment being replaced is copied to the new one. For
 * OtherLoginMethodsFragment owners it then hides the loading layer, delayed so that the layer
 * stays up at least one second after loadingStartTime.
 */
package loginregister;

import android.os.Bundle;
import android.support.v4.media.ArithmeticLogOutlines;

import androidx.activity.i_2;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.ixlalor.account.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;

import java.util.Objects;

import account.lifecycle.StateObserver;
import account.nearlog.LogUtil2;
import app.base.ui.ExtraBundleHolder;
import app.base.ui.OtherLoginMethodsFragment;

public class MainContentObserver implements Observer {
   public final LoginRegisterMainFragment fragment;

   public MainContentObserver(LoginRegisterMainFragment fragmentIn) {
      this.fragment = fragmentIn;
   }

   @Override
   public void onChanged(Object tempValue) {
      Pair pair = (Pair)tempValue;
      // A pair with either half null means only one source has emitted so far, so nothing is
      // replaced until both are present.
      if (pair.first != null && pair.second != null) {
         Class mainFragmentClass = ((LoginRegisterTypeConfig)pair.first).getMainLoginFragment(this.fragment.loginRegisterConfigViewModel.getValidLoginType());
         LoginRegisterMainFragment owner = this.fragment;
         // The tag combines the main type id, an underscore and the class's simple name, so a
         // change in either the type id or the class yields a new tag and a replacement.
         String tag = ArithmeticLogOutlines.newBuilderOfTwo(owner.loginRegisterConfigViewModel.getMainTypeId(), "_").append(mainFragmentClass.getSimpleName()).toString();
         LogUtil2.logInfoTagged("BaseLoginRegisterMainFragment", "replaceMainContent:" + tag);
         FragmentManager fragmentManager = owner.getChildFragmentManager();
         Fragment found = fragmentManager.findFragmentByTag(tag);
         boolean isRetain = false;
         Bundle extraBundle;
         // The same tag and the same class mean the right fragment is already shown, so no
         // transaction is made. The loading layer is still handled below.
         if (found != null && found.getClass().equals(mainFragmentClass)) {
            LogUtil2.logInfoTagged("BaseLoginRegisterMainFragment", "replaceMainContent cancel: has fragment");
         } else {
            // The current occupant is looked up by container id because its tag may differ. Its
            // extra bundle is carried over only when both the old and the new fragment are
            // ExtraBundleHolder instances.
            found = fragmentManager.findFragmentById(R.id.fl_main_content);
            if (found instanceof ExtraBundleHolder) {
               extraBundle = ((ExtraBundleHolder)found).getExtraBundle();
            } else {
               extraBundle = null;
            }

            // The fragment is instantiated through the manager's FragmentFactory, so the class
            // needs a constructor that the factory can call.
            Fragment newFragment = fragmentManager.getFragmentFactory().instantiate(owner.requireContext().getClassLoader(), mainFragmentClass.getName());
            if (extraBundle != null && newFragment instanceof ExtraBundleHolder) {
               ((ExtraBundleHolder)newFragment).setExtraBundle(extraBundle);
            }

            newFragment.getLifecycle().addObserver(new StateObserver(owner, 1));
            LogUtil2.logInfoTagged("AcFragmentUtils", "replaceFragment: fragment = " + newFragment.getClass().getSimpleName() + ", tag = " + tag + ", isRetain = " + isRetain);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Arguments are set to null, so the new fragment receives data only through the extra
            // bundle.
            newFragment.setArguments(null);
            transaction.replace(R.id.fl_main_content, newFragment, tag);
            transaction.commit();
         }

         owner = this.fragment;
         Objects.requireNonNull(owner);
         if (owner instanceof OtherLoginMethodsFragment) {
            long elapsed = System.currentTimeMillis();
            LoginRegisterMainFragment loadingOwner = this.fragment;
            // For example, a layer shown 300 ms ago gives a delay of 700 ms. An elapsed time of 0
            // or less, or over 1000 ms, hides the layer at once.
            elapsed -= loadingOwner.loadingStartTime;
            // keep the loading layer visible for at least one second
            if (elapsed <= 1000L && elapsed > 0L) {
               long delay = 1000L - elapsed;
               loadingOwner.layerView.postDelayed(new i_2(this, 7), delay);
            } else {
               loadingOwner.hideLoadingView();
            }
         }
      } else {
         LogUtil2.logInfoTagged("BaseLoginRegisterMainFragment", "just one liveData callback.");
      }

   }
}
