/*
 * Rebuilds FrameLayout.LayoutParams from JSON whose property named by the type key holds integer
 * width, height, gravity, the four absolute margins and, on API 17 and later, layout direction
 * plus start and end margins. fromJSON only delegates to toLayoutParams. getTypeKey exposes the
 * key under which the parameters are read.
 */
package com.ad4screen.sdk.common.persistence.adapters;

import android.annotation.SuppressLint;
import android.os.Build;
import android.widget.FrameLayout;

import com.ad4screen.sdk.common.persistence.adapters.model.Deserializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deserialize the view's content layout parameters.
 *
 */
public class FrameLayoutParamsDeserializer extends Deserializer
{
    /**
     * Must equal the serializer's key string, because the nested parameter object is looked up
     * under exactly this name.
     */
    private final String typeKey = "android.widget.FrameLayout.LayoutParameters";

    private final String widthKey = "width";
    private final String heightKey = "height";
    private final String gravityKey = "gravity";
    private final String bottomKey = "bottom";
    private final String leftKey = "left";
    private final String rightKey = "right";
    private final String topKey = "top";
    private final String directionKey = "direction";
    private final String endKey = "end";
    private final String startKey = "start";


    @Override
    public Object fromJSON(final String content) throws JSONException
    {
        return toLayoutParams(content);
    }


    /**
     * Creates a FrameLayout Params object from the given Json
     *
     * @param content
     *            The JSON data.
     * @return The resulting layout params
     * @throws JSONException
     *             if the JSON does not adhere to the expected structure as
     *             defined by the Serializer.
     */
    @SuppressLint("NewApi")
    public FrameLayout.LayoutParams toLayoutParams(final String content) throws JSONException
    {
        JSONObject json = new JSONObject(content);

        // getJSONObject throws JSONException when the key is absent, so input without the nested
        // object fails instead of producing defaults.
        JSONObject params = json.getJSONObject(typeKey);
        // Values are taken as raw ints, so a negative size constant such as -1 comes back exactly
        // as stored.
        FrameLayout.LayoutParams thisParams = new FrameLayout.LayoutParams(
                params.getInt(widthKey),
                params.getInt(heightKey),
                params.getInt(gravityKey));

        // setMargins takes left, top, right, bottom in that order, unlike the order the keys are
        // declared.
        thisParams.setMargins(params.getInt(leftKey), params.getInt(topKey), params.getInt(rightKey), params.getInt(bottomKey));

        // On API 17 and later the direction, end and start keys are required, since getInt throws
        // when any of them is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            thisParams.setLayoutDirection(params.getInt(directionKey));
            thisParams.setMarginEnd(params.getInt(endKey));
            thisParams.setMarginStart(params.getInt(startKey));
        }


        return thisParams;
    }


    public String getTypeKey()
    {
        return typeKey;
    }

}
