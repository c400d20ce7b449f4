package com.platform.usercenter.api.iprovider;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

/**
 * The privacy-statement (CTA) service that other modules ask: its status and its statement page.
 */
public interface IPublicCtaProvider extends IInnerCtaProvider {

    int getCtaStatus();

    boolean isPassCta();

    LiveData<Boolean> showCtaView(FragmentManager fragmentManager);

    LiveData<Integer> showCtaView(AppCompatActivity activity);
}
