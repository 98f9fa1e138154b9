// Stand-in for the Intercom SDK's io.intercom.android.sdk.views.ButtonSelector (the served Intercom
// SDK needs androidx): the member that the app's Twitter block uses.
package io.intercom.android.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import io.intercom.android.sdk.Bridge;

/**
 * A button background: the given drawable in the app's base colour, darker while pressed.
 */
public class ButtonSelector extends StateListDrawable {

    public ButtonSelector(Context context, int drawableRes) {
        int baseColor = Color.parseColor(Bridge.getIdentityStore().getAppConfig().getBaseColor());
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        hsv[2] *= 0.8f;

        Drawable pressed = context.getDrawable(drawableRes).mutate();
        pressed.setColorFilter(Color.HSVToColor(hsv), PorterDuff.Mode.SRC_IN);
        Drawable normal = context.getDrawable(drawableRes).mutate();
        normal.setColorFilter(baseColor, PorterDuff.Mode.SRC_IN);

        addState(new int[]{android.R.attr.state_pressed}, pressed);
        addState(new int[]{}, normal);
    }
}
