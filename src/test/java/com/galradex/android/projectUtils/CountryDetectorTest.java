/*
 * Sets the country codes of Robolectric's shadow telephony service and checks that CountryDetector
 * takes the network country first and falls back to the SIM country once the network one is empty.
 */
package com.galradex.android.projectUtils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.galradex.android.models.CountryEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountryDetectorTest {

    @Test
    public void networkThenSimCountryAsTheTelephonyServiceGivesThem() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setNetworkCountryIso("se");
        telephony.setSimCountryIso("in");
        // The lower-case ISO code "se" maps to the upper-case enum constant SE.
        assertEquals(CountryEnum.SE, CountryDetector.getCountry(context));
        telephony.setNetworkCountryIso("");
        assertEquals(CountryEnum.IN, CountryDetector.getCountry(context));
    }
}
