/*
 * Picks a CountryEnum for the device by trying three sources in turn: the network's country ISO
 * code, then the SIM's country ISO code, then the country of the configured resource locale. It
 * returns the first code that names an enum constant. Each match is stored in a static field. When
 * all three sources fail, the country found on an earlier call is returned, or ES if nothing has
 * matched yet in the process.
 */
package com.galradex.android.projectUtils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galradex.android.models.CountryEnum;

import java.util.Locale;

/**
 * Detect application's default user country
 *
 * @see com.galradex.android.models.CountryEnum
 */

public class CountryDetector {

    /**
     * Shared by all calls and overwritten by every successful match, so a failed detection repeats
     * the last good one.
     */
    private static CountryEnum lastDetectedCountry = CountryEnum.ES;

    /**
     * Returns null only when context is null; otherwise it always returns a constant.
     */
    public static CountryEnum getCountry(Context context) {
        if (context == null) {
            return null;
        }

        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

        // method 1
        String countryCode = telephonyManager.getNetworkCountryIso();
        if (!TextUtils.isEmpty(countryCode)){
            try {
                // A lowercase ISO code such as "es" becomes "ES" before valueOf. A code with no
                // matching constant throws, is caught, and falls through to the SIM source.
                lastDetectedCountry = CountryEnum.valueOf(countryCode.toUpperCase(Locale.US));
                return lastDetectedCountry;
            } catch (Exception e) {
                // country code not found
            }
        }

        // method 2
        countryCode = telephonyManager.getSimCountryIso();
        if (!TextUtils.isEmpty(countryCode)){
            try {
                lastDetectedCountry = CountryEnum.valueOf(countryCode.toUpperCase(Locale.US));
                return lastDetectedCountry;
            } catch (Exception e) {
                // countrycode not found
            }
        }

        // method 3
        countryCode = context.getResources().getConfiguration().locale.getCountry();
        if (!TextUtils.isEmpty(countryCode)){
            try {
                // Unlike the two telephony sources, the locale country is passed to valueOf
                // without upper-casing.
                lastDetectedCountry = CountryEnum.valueOf(countryCode);
                return lastDetectedCountry;
            } catch (Exception e) {
                // location not found
                e.printStackTrace();
            }
        }

        // return last country detected
        return lastDetectedCountry;
    }

}
