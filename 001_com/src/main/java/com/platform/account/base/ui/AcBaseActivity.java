package com.platform.account.base.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.platform.account.base.permission.AcPermissionsManager;

/**
 * Base of the account screens: sets the status and navigation bar style when it is created and
 * keeps the window content frame as the container of its fragments; passes the system's permission
 * answers to AcPermissionsManager; a screen says whether it shows the toolbar.
 */
public class AcBaseActivity extends AppCompatActivity {

    protected ViewGroup mListContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarStyle();
        setNavigationStyle();
        mListContainer = findViewById(android.R.id.content);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AcPermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    public int getContainerResId() {
        return android.R.id.content;
    }

    /**
     * Shows the fragment of the given class name in the container, in place of any fragment there.
     */
    public void setFragment(String fragmentClassName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(getClassLoader(), fragmentClassName);
        fragmentManager.beginTransaction().replace(getContainerResId(), fragment, fragmentClassName).commit();
    }

    public boolean isSupportToolbar() {
        return true;
    }

    public void setStatusBarStyle() {
    }

    public void setNavigationStyle() {
    }
}
