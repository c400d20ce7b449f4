/*
 * Compares an old and a new snapshot of security scan bodies, each with its foot, so that DiffUtil
 * can work out row changes for SecurityItemAdapter. Two rows count as the same item when their
 * type strings match, and TextUtils.equals treats two null types as equal. Contents count as equal
 * only when SecurityItemCompareUtil finds both the bodies and the feet equal, so a changed foot
 * marks every matched row as changed.
 */
package com.platform.usercenter.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.utils.SecurityItemCompareUtil;

import java.util.List;

public class SecurityItemDiffCallback extends DiffUtil.Callback {

    private List<ScanDetailsResult.SecurityScanBody> oldData;
    private List<ScanDetailsResult.SecurityScanBody> newData;
    private ScanDetailsResult.SecurityScanFoot oldFoot;
    private ScanDetailsResult.SecurityScanFoot newFoot;

    public SecurityItemDiffCallback(List<ScanDetailsResult.SecurityScanBody> oldData, List<ScanDetailsResult.SecurityScanBody> newData,
                                    ScanDetailsResult.SecurityScanFoot oldFoot, ScanDetailsResult.SecurityScanFoot newFoot) {
        this.oldData = oldData;
        this.newData = newData;
        this.oldFoot = oldFoot;
        this.newFoot = newFoot;
    }

    @Override
    public int getOldListSize() {
        // Both lists must be non-null.
        return oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ScanDetailsResult.SecurityScanBody oldBody = oldData.get(oldItemPosition);
        ScanDetailsResult.SecurityScanBody newBody = newData.get(newItemPosition);
        return TextUtils.equals(oldBody.type, newBody.type);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // The feet are compared only once the bodies match; any body difference returns false at
        // once.
        boolean isEquals = SecurityItemCompareUtil.compareBody(oldData.get(oldItemPosition), newData.get(newItemPosition));
        if (isEquals) {
            return SecurityItemCompareUtil.compareFoot(oldFoot, newFoot);
        }
        return false;
    }
}
