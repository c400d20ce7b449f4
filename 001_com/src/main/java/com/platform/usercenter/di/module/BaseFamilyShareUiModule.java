/*
 * Declares Android injectors for the family-sharing activity, its fragments and
 * FamilyShareProvider. For each @ContributesAndroidInjector method, Dagger creates a subcomponent
 * for the returned type. It registers that subcomponent's factory under the type's class. At run
 * time a dispatching injector finds the entry for an object's class and fills its @Inject members.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.family.ui.FamilyShareActivity;
import com.platform.usercenter.family.ui.FamilyShareHomeFragment;
import com.platform.usercenter.family.ui.FamilyShareInviteListFragment;
import com.platform.usercenter.family.ui.FamilyShareMemberInfoFragment;
import com.platform.usercenter.family.ui.FamilyShareMembersFragment;
import com.platform.usercenter.family.ui.FamilyShareSendInviteFragment;
import com.platform.usercenter.family.ui.FamilyShareStartGuideFragment;
import com.platform.usercenter.provider.FamilyShareProvider;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class BaseFamilyShareUiModule {

    /**
     * These methods are never called; only their return types matter. Each return type may appear
     * once, because a repeated class key fails the Dagger build.
     */
    @ContributesAndroidInjector
    abstract FamilyShareActivity familyShareActivityInject();

    @ContributesAndroidInjector
    abstract FamilyShareProvider familyShareProviderInject();

    @ContributesAndroidInjector
    abstract FamilyShareHomeFragment familyShareHomeFragmentInject();

    @ContributesAndroidInjector
    abstract FamilyShareStartGuideFragment familyShareStartGuideFragmentInject();

    @ContributesAndroidInjector
    abstract FamilyShareMembersFragment familyShareMainFragmentInject();

    @ContributesAndroidInjector
    abstract FamilyShareSendInviteFragment familyShareSendInviteFragmentInject();

    @ContributesAndroidInjector
    abstract FamilyShareMemberInfoFragment familyShareMemberInfoFragmentInject();

    @ContributesAndroidInjector
    abstract FamilyShareInviteListFragment familyShareInviteListFragmentInject();

    /**
     * Nested fragment classes need entries of their own, because the injector is looked up by the
     * object's runtime class, not by its enclosing or parent class.
     */
    @ContributesAndroidInjector
    abstract FamilyShareInviteListFragment.FamilyShareShowInviteListFragment familyShareShowInvitListFragmentInject();

    @ContributesAndroidInjector
    abstract FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment familyShareShowMemberInfoFragmentInject();

}
