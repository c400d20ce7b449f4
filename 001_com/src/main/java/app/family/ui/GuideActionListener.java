/*
 * Opens the family share agreement when the guide page's more-about link is tapped, passing the
 * fragment's activity and its view lifecycle owner.
 */
package app.family.ui;

import account.lifecycle.SpanUtils;
import app.account.agreement.FamilyAgreementHelper;

public final class GuideActionListener implements SpanUtils.SpanClickListener {

    public final FamilyGuideFragment fragment;

    public GuideActionListener(FamilyGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        FamilyAgreementHelper.openFamilyShareAgreement(fragment.requireActivity(), fragment.getViewLifecycleOwner());
    }

}
