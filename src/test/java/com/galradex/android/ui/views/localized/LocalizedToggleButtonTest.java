/*
 * Puts one translation into the app's config manager and inflates the discover-brands row. It then
 * checks that the follow toggle's text is that translation.
 */
package com.galradex.android.ui.views.localized;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ToggleButton;

import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocalizedToggleButtonTest {

    @Test
    public void inflatedToggleShowsTheLocalizedLabel() {
        HashMap<String, String> translations = new HashMap<>();
        translations.put("Follow", "Seguir");
        // The translations must be in place before inflating, because the text is checked straight
        // after inflation with nothing else run.
        GalraDexApp.getsInstance().getAppConfigManager().setTranslations(translations);
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_discover_brands, null);
        assertEquals("Seguir", ((ToggleButton) row.findViewById(R.id.follow_button)).getText().toString());
    }
}
