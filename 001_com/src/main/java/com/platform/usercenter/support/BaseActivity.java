package com.platform.usercenter.support;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The root of the usercenter screens: an AppCompat activity (toolbars are set as its action bar).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Shows fragment in the container (arguments from bundle when given), on the back stack when addToBackStack.
     */
    public void showNewFragment(androidx.fragment.app.Fragment fragment, int containerId, android.os.Bundle bundle, boolean addToBackStack) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // as the presentation screens' base does: the user's answer goes to the PermissionManager request that asked
        com.platform.usercenter.support.permission.PermissionManager.getInstance().dispatchRequestResult(permissions, grantResults);
    }
}
