/*
 * Checks the settings navigation graphs by inflating their XML with a hand-built NavigatorProvider
 * and reading destinations and actions, without navigating. The birthday test follows the Safe
 * Args action from the entrance fragment to the date dialog and reads its argument back. The home
 * test follows two actions from the settings home and checks that each leads to a nested graph.
 */
package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavAction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.FragmentNavigator;

import com.platform.usercenter.account.R;
import com.platform.usercenter.dialog.SelectDateFragmentArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Config sets the plain Application class, so the app's own Application and its start-up work do
 * not run here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingNavGraphTest {

    /**
     * Set up again in every test and closed after it.
     */
    private ActivityController<AppCompatActivity> controller;
    /**
     * Holds the navigators registered in setUp, so it can inflate only graphs whose destination
     * types are among them.
     */
    private NavInflater inflater;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set between build and setup because AppCompatActivity needs an AppCompat
        // theme before onCreate lays out its views.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        Context context = activity;
        FragmentManager fm = activity.getSupportFragmentManager();
        // NavInflater looks up a navigator for every destination tag in the XML and fails
        // inflation if one is missing. Graph, fragment, dialog and activity navigators are
        // therefore all registered.
        NavigatorProvider provider = new NavigatorProvider();
        provider.addNavigator(new NavGraphNavigator(provider));
        // android.R.id.content is given only as the fragment container, since these tests never
        // navigate.
        provider.addNavigator(new FragmentNavigator(context, fm, android.R.id.content));
        provider.addNavigator(new DialogFragmentNavigator(context, fm));
        provider.addNavigator(new ActivityNavigator(context));
        inflater = new NavInflater(context, provider);
    }

    @After
    public void tearDown() {
        controller.close();
    }

    @Test
    public void birthdayActionOpensTheDatePickerWithTheBirthday() {
        NavGraph graph = inflater.inflate(R.xml.nav_setting_user_info);
        NavDestination entrance = graph.findNode(graph.getStartDestination());
        // The start destination is cast to FragmentNavigator.Destination, so the test throws if
        // the XML's start destination is of another type.
        assertEquals("com.platform.usercenter.ui.SettingUserInfoEntranceFragment", ((FragmentNavigator.Destination) entrance).getClassName());

        // The generated directions object carries both the action id and the arguments bundle, so
        // the next lines can check the action and the argument separately.
        NavDirections directions = SettingUserInfoEntranceFragmentDirections.actionFragmentSettingEntranceToDialogSelectDate("1990-01-02");
        NavAction action = entrance.getAction(directions.getActionId());
        NavDestination target = graph.findNode(action.getDestinationId());
        assertEquals("com.platform.usercenter.dialog.SelectDateFragment", ((DialogFragmentNavigator.Destination) target).getClassName());
        // Reading the bundle with the dialog's generated Args class shows that the argument name
        // and type match on both sides of the action.
        assertEquals("1990-01-02", SelectDateFragmentArgs.fromBundle(directions.getArguments()).getBirthday());
    }

    @Test
    public void settingsHomeReachesProfileAndFamilyGraphs() {
        NavGraph graph = inflater.inflate(R.xml.nav_setting_guild);
        NavDestination home = graph.findNode(graph.getStartDestination());
        assertEquals("com.platform.usercenter.ui.UserSettingFragment", ((FragmentNavigator.Destination) home).getClassName());

        // Actions are looked up by id on the home destination. A missing action gives null here,
        // and the call on it throws.
        NavDestination profile = graph.findNode(home.getAction(R.id.action_fragment_setting_guild_to_setting_user_info).getDestinationId());
        assertTrue(profile instanceof NavGraph);
        // The nested graph's own start destination is read, so the profile branch is shown to
        // begin at the same entrance fragment as the birthday graph.
        NavDestination profileStart = ((NavGraph) profile).findNode(((NavGraph) profile).getStartDestination());
        assertEquals("com.platform.usercenter.ui.SettingUserInfoEntranceFragment", ((FragmentNavigator.Destination) profileStart).getClassName());

        NavDestination family = graph.findNode(home.getAction(R.id.action_fragment_setting_guild_to_nav_setting_family_share).getDestinationId());
        // Only the type of the family branch is checked, not what it contains.
        assertTrue(family instanceof NavGraph);
    }
}
