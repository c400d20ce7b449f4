/*
 * The country picker of the sign-in forms. It builds a plain list of names from the country data
 * already loaded by the API client and returns the tapped entry to the caller. The filtered list
 * and the displayed names are filled in the same pass, so a list-view position indexes the
 * matching entry in countries.
 */
package com.ixlalor.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.ixlalor.account.data.entity.GetCountryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The country picker of the sign-in forms: lists the loaded countries and answers the one tapped
 * (extras "country_name" and "country_data") to request 2000.
 */
public class AccountCountryList extends AppCompatActivity {

    public static void launch(Activity activity, String selected, boolean mobileOnly) {
        Intent intent = new Intent(activity, AccountCountryList.class);
        intent.putExtra("selected_country", selected);
        intent.putExtra("mobile_only", mobileOnly);
        // The caller gets the answer in onActivityResult under request code 2000.
        activity.startActivityForResult(intent, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_choose_country);
        boolean mobileOnly = getIntent().getBooleanExtra("mobile_only", false);
        // A null list from the client leaves the screen with no rows instead of failing.
        List<GetCountryResult.Data> loaded = AccountApiClient.getInstance(getApplicationContext()).getCountryList();
        final List<GetCountryResult.Data> countries = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (loaded != null) {
            for (GetCountryResult.Data data : loaded) {
                // When mobileOnly is set, countries without a dialling code are left out;
                // otherwise every country is kept.
                if (!mobileOnly || data.getMobileCode() != null) {
                    countries.add(data);
                    // For example, a country named France with code 33 shows as "France +33", and
                    // one without a code shows only its name.
                    names.add(data.getMobileCode() == null ? data.getCountryName() : data.getCountryName() + " +" + data.getMobileCode());
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Positions line up with countries because names were filled in step with it.
            GetCountryResult.Data data = countries.get(position);
            setResult(RESULT_OK, new Intent().putExtra("country_name", data.getCountryName()).putExtra("country_data", data));
            finish();
        });
        setContentView(list);
    }
}
