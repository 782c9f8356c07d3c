/*
 * Shows a banner ad from the fragment_ad layout: a inflates the layout, and d finds the AdView in
 * it and loads a new request into it. The o, p and q overrides each forward to one AdView method
 * and skip it while adView is still null. p and q make that call before the superclass call, and o
 * makes it after.
 */
package com.britelor.haircutprank.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britelor.haircutprank.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdFragment extends Fragment {

    private AdView adView;

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ad, container, false);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // The assignment fails unless R.id.adView in fragment_ad is an AdView.
        adView = n().findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().b(AdRequest.a)
                .a();

        adView.a(adRequest);
    }

    @Override
    public void o() {
        super.o();
        if (adView != null) {
            adView.c();
        }
    }

    @Override
    public void p() {
        if (adView != null) {
            adView.b();
        }
        super.p();
    }

    @Override
    public void q() {
        if (adView != null) {
            adView.a();
        }
        super.q();
    }
}
