/*
 * Turns FrameLayout.LayoutParams into JSON of the form {"type": key, key: {width, height, gravity,
 * bottom, left, right, top}}, adding direction, end and start inside the nested object on API 17
 * and later. The key strings match those the deserializer reads.
 */
package com.ad4screen.sdk.common.persistence.adapters;

import android.annotation.SuppressLint;
import android.os.Build;
import android.widget.FrameLayout;

import com.ad4screen.sdk.common.persistence.adapters.model.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a serializable version of a view's content layout parameters.
 *
 */
public class FrameLayoutParamsSerializer extends Serializer<FrameLayout.LayoutParams>
{


    /**
     * Used twice: as the value of the "type" entry and as the property name holding the
     * parameters.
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


    @SuppressLint("NewApi")
    @Override
    public JSONObject toJSON(final FrameLayout.LayoutParams layoutParams) throws JSONException
    {
        JSONObject object = new JSONObject();
        JSONObject layoutParamsObject = new JSONObject();

        // Sizes are stored as plain ints, so negative size constants are kept as is.
        layoutParamsObject.put(widthKey, layoutParams.width);
        layoutParamsObject.put(heightKey, layoutParams.height);
        layoutParamsObject.put(gravityKey, layoutParams.gravity);
        layoutParamsObject.put(bottomKey, layoutParams.bottomMargin);
        layoutParamsObject.put(leftKey, layoutParams.leftMargin);
        layoutParamsObject.put(rightKey, layoutParams.rightMargin);
        layoutParamsObject.put(topKey, layoutParams.topMargin);

        // Relative margins and direction only exist from API 17, so output written on older
        // devices has no direction, end or start entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            layoutParamsObject.put(directionKey, layoutParams.getLayoutDirection());
            layoutParamsObject.put(endKey, layoutParams.getMarginEnd());
            layoutParamsObject.put(startKey, layoutParams.getMarginStart());
        }

        // The "type" entry names the payload's key, and the payload itself sits under that same
        // key.
        object.put("type",typeKey);
        object.put(typeKey, layoutParamsObject);

        return object;
    }


}
