/*
 * Entry screen of the sign-in flow. Each button replaces the content of R.id.fragment_container
 * with the login fragment or the first sign-up fragment, using fade animations. The change goes on
 * the back stack, so the back key returns here.
 */
package com.galradex.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galradex.android.R;
import com.galradex.android.modules.InjectedComponent;

/**
 * First content of the sign-in screen: log in or sign up.
 */
public class SplashScreenFragment extends BaseSplashFragment implements InjectedComponent {

    public static SplashScreenFragment getInstance() {
        return new SplashScreenFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_splash_screen, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.login_button)
    public void onLoginButtonClick(View view) {
        showFragment(LoginFragment.getInstance());
    }

    @OnClick(R.id.signup_button)
    public void onSignupButtonClick(View view) {
        showFragment(RegisterFragmentStep1.getInstance());
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop enter and pop exit, so going back fades the
        // same way as going forward.
        transaction.setCustomAnimations(
                R.anim.abc_fade_in,
                R.anim.abc_fade_out,
                R.anim.abc_fade_in,
                R.anim.abc_fade_out
        );
        transaction.replace(R.id.fragment_container, fragment);
        // Back returns to this screen.
        transaction.addToBackStack("");
        // commit does not run the change at once; the new fragment appears on a later pass of the
        // main thread.
        transaction.commit();
    }
}
