/*
 * Fragment with no view of its own that ties a RecoveryBroadcastReceiver to its lifecycle. It
 * registers the receiver on the host activity in onCreate and unregisters it in onDestroy, so the
 * receiver listens only while the fragment exists.
 */
package com.platform.usercenter.mbaforceenabled.recovery;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import logging.Logger;

public class RecoveryEmptyFragment extends Fragment {

    private RecoveryBroadcastReceiver recoveryReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.trace("RecoveryEmptyFragment", "onCreate");
        recoveryReceiver = new RecoveryBroadcastReceiver();
        // The fragment must already be attached here, because registration goes through its host
        // activity.
        getActivity().registerReceiver(recoveryReceiver, new IntentFilter("com.veldatia.action.receiver.recovery"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(recoveryReceiver);
    }
}
