/*
 * Second sign-up screen. The gender radio buttons are preset from the argument, the country list
 * is fetched from the server when the view is created, and the country the device reports is
 * preselected in the spinner. On done, the lower-case ISO country code and "male" or "female" are
 * posted on the EventBus, so the host can finish the sign-up. The fragment does not send these
 * values to the server itself.
 */
package com.galradex.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.galradex.android.R;
import com.galradex.android.models.Country;
import com.galradex.android.models.CountryList;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.AuthStep2Event;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.CountryParser;
import com.galradex.android.projectUtils.CountryDetector;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.ui.views.localized.LocalizedRadioButton;
import com.networking.callbacks.RequestListener;
import com.networking.request.ApiRequest;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Sign-up step 2: country and gender, posted as AuthStep2Event(countryCode, gender).
 */
public class RegisterFragmentStep2 extends BaseSplashFragment implements InjectedComponent {

    /**
     * Argument key for the gender. The value is a serializable User.Gender or null.
     */
    private static final String GENDER = "GENDER";

    @Inject
    RequestQueue requestQueue;

    @Bind(R.id.country_spinner)
    Spinner mCountrySpinner;
    @Bind(R.id.radio_button_man)
    LocalizedRadioButton mRadioButtonMan;
    @Bind(R.id.radio_button_woman)
    LocalizedRadioButton mRadioButtonWoman;

    /**
     * @param gender the gender known from a social account, or null
     */
    public static RegisterFragmentStep2 getInstance(User.Gender gender) {
        RegisterFragmentStep2 fragment = new RegisterFragmentStep2();
        Bundle args = new Bundle();
        // A null gender is stored as it is and falls to the woman default in onViewCreated.
        args.putSerializable(GENDER, gender);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_register_step2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // As on the profile screen, any gender other than MALE, including none, preselects woman.
        if (getArguments().getSerializable(GENDER) == User.Gender.MALE) {
            mRadioButtonMan.setChecked(true);
        } else {
            mRadioButtonWoman.setChecked(true);
        }
        // Countries load after the radio buttons are set, so the form can be used before the list
        // arrives. Until then the spinner is empty.
        loadCountries();
    }

    private void loadCountries() {
        String url = URLBuilder.buildUrlForPath(URLBuilder.URLPath.URL_COUNTRIES);
        ApiRequest<CountryList> request = new ApiRequest<>(Request.Method.GET, url, new CountryParser(),
                new RequestListener<CountryList>() {
                    @Override
                    public void onResponse(CountryList response) {
                        // The response can arrive after the fragment has left its activity, and
                        // showCountries needs getActivity() to build the adapter.
                        if (isAdded()) {
                            showCountries(response.getCountries());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Without the list the detected country is sent.
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Selects the entry whose ISO code matches the detected code, ignoring case: a detected "de"
     * matches an entry "DE". With no match the spinner keeps its first entry. The loop does not
     * stop at a match, so with duplicate codes the last one is selected.
     */
    private void showCountries(List<Country> countries) {
        ArrayAdapter<Country> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, countries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountrySpinner.setAdapter(adapter);
        String detected = detectedCountryCode();
        for (int i = 0; i < countries.size(); i++) {
            if (detected.equalsIgnoreCase(countries.get(i).getISO())) {
                mCountrySpinner.setSelection(i);
            }
        }
    }

    private String detectedCountryCode() {
        // CountryDetector returns an enum constant, and its name in lower case is the code; a
        // constant named FR would give "fr".
        return CountryDetector.getCountry(getActivity()).name().toLowerCase(Locale.ENGLISH);
    }

    @OnClick(R.id.done_button)
    public void onDoneButtonClick(View view) {
        // The spinner has no selected item when the list failed to load or has not arrived yet.
        // getSelectedItem then returns null and the detected code is sent.
        Country country = (Country) mCountrySpinner.getSelectedItem();
        String countryCode = country != null ? country.getISO().toLowerCase(Locale.ENGLISH) : detectedCountryCode();
        // onViewCreated always checks one of the two buttons, so anything other than man is sent
        // as female.
        String gender = mRadioButtonMan.isChecked() ? "male" : "female";
        EventBus.getDefault().post(new AuthStep2Event(countryCode, gender));
    }

    @Override
    protected String getScreenName() {
        return "Sign-up-step2-screen";
    }

    @Override
    protected String getScreenType() {
        return "authentication";
    }
}
