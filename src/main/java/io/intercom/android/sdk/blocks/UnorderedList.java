/*
 * Renders a list of HTML strings as one bulleted TextView. The layout it inflates depends on the
 * style: admin and announcement styles share one layout, welcome wraps the text in its own layout,
 * and every other style uses the user layout. Each non-empty item is parsed from HTML, wrapped in
 * a bullet span with the configured indent, and concatenated. Links in the text stay tappable
 * through a tracking movement method.
 */
package io.intercom.android.sdk.blocks;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.intercom.android.sdk.Bridge;
import io.intercom.android.sdk.R;
import io.intercom.android.sdk.blocks.blockInterfaces.UnorderedListBlock;
import io.intercom.android.sdk.spans.UnorderedListSpan;
import io.intercom.android.sdk.utilities.BlockUtils;
import io.intercom.android.sdk.utilities.TrackingLinkMovementMethod;

import java.util.List;

public class UnorderedList implements UnorderedListBlock {

    private final Context context;
    private final LayoutInflater inflater;
    private final StyleType style;

    public UnorderedList(Context context, StyleType style) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.style = style;
    }

    @Override
    public View addUnorderedList(List<String> unorderedList, boolean isAtStartOfList, boolean isAtEndOfList, ViewGroup container) {
        // This LinearLayout is only a placeholder; in WELCOME style it is replaced by the inflated
        // wrapper, and other styles return the TextView instead.
        View view = new LinearLayout(context);
        TextView textView;
        switch (style) {
            case ADMIN:
            case ANNOUNCEMENT:
                textView = (TextView) inflater.inflate(R.layout.intercomsdk_blocks_admin_unorderedlist,
                        container, false);
                break;
            case WELCOME:
                view = (LinearLayout) inflater.inflate(R.layout.intercomsdk_blocks_welcome_list, container, false);
                textView = (TextView) view.findViewById(R.id.list);
                break;
            default:
                textView = (TextView) inflater.inflate(R.layout.intercomsdk_blocks_user_unorderedlist,
                        container, false);
        }

        int indentSize = (int) context.getResources().getDimension(R.dimen.intercomsdk_list_indentation);
        CharSequence list = "";
        int listSize = unorderedList.size();
        for (int i = 0; i < listSize; i++) {
            String item = unorderedList.get(i);
            // Empty items are skipped, so they add no bullet and no line break.
            if (!item.isEmpty()) {
                // A break follows every item except the one at the last index; for ["a", "b"] the
                // text is "a<br />" then "b".
                Spanned raw = Html.fromHtml(item + ((i < listSize - 1) ? "<br />" : ""));
                SpannableString listItem = new SpannableString(raw);
                // The span covers the whole parsed item, including its trailing break, so each
                // line gets one bullet.
                listItem.setSpan(new UnorderedListSpan(indentSize, context), 0, raw.length(), 0);
                list = TextUtils.concat(list, listItem);
            }
        }

        textView.setClickable(true);
        // Without a movement method, links in the TextView would not respond to taps.
        textView.setMovementMethod(new TrackingLinkMovementMethod());
        textView.setText(list);

        // Lists are always left-aligned, whatever the style.
        int alignment = Gravity.LEFT;
        BlockUtils.setLayoutMarginsAndGravity(textView, alignment, isAtEndOfList);

        // Only non-welcome styles recolour links and return the bare TextView; WELCOME returns the
        // inflated wrapper holding it.
        if (StyleType.WELCOME != style) {
            textView.setLinkTextColor(Color.parseColor(Bridge.getIdentityStore().getAppConfig().getBaseColor()));
            return textView;
        }

        return view;
    }
}
