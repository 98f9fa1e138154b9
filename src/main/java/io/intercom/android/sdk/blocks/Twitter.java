/*
 * Builds the view for a Twitter link block, choosing its look by the style given at construction.
 * In ANNOUNCEMENT style it inflates a button layout with a centred medium-weight title and a
 * pressed-state background. In every other style it uses a paragraph layout as an underlined link
 * in the app's base colour. Both variants get the same click listener, which opens the URL outside
 * the app, and then the shared margin and gravity rules.
 */
package io.intercom.android.sdk.blocks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.intercom.android.sdk.Bridge;
import io.intercom.android.sdk.R;
import io.intercom.android.sdk.blocks.blockInterfaces.TwitterBlock;
import io.intercom.android.sdk.utilities.BackgroundUtils;
import io.intercom.android.sdk.utilities.BlockUtils;
import io.intercom.android.sdk.utilities.FontUtils;
import io.intercom.android.sdk.views.ButtonSelector;

public class Twitter implements TwitterBlock {

    /**
     * Used both for inflation and, from the click listener, to start the browsing activity.
     */
    private final Context context;
    private final StyleType style;
    private final LayoutInflater inflater;

    public Twitter(Context context, StyleType style) {
        this.context = context;
        this.style = style;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View addTwitterButton(final String url, BlockAlignment blockAlignment, boolean isAtStartOfList, boolean isAtEndOfList, ViewGroup container) {
        View view;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri webpage = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // This flag lets the launch work when the context is not an Activity, which
                // Android otherwise rejects.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };
        switch (style) {
            case ANNOUNCEMENT:
                view = inflater.inflate(R.layout.intercomsdk_blocks_twitter_button, container, false);
                TextView title = (TextView) view.findViewById(R.id.title);
                FontUtils.setTypeface(title, "intercomsdk_roboto_medium.ttf", context);
                title.setGravity(Gravity.CENTER);

                ButtonSelector background = new ButtonSelector(context, R.drawable.intercomsdk_button_shape);
                BackgroundUtils.setBackground(view, background);
                break;
            default:
                TextView tweetLink = (TextView) inflater.inflate(R.layout.intercomsdk_blocks_admin_paragraph,
                        container, false);
                view = tweetLink;
                tweetLink.setText(R.string.intercomsdk_twitter_follow);
                // Color.parseColor throws IllegalArgumentException if the configured base colour
                // string is not a parseable colour.
                tweetLink.setTextColor(Color.parseColor(Bridge.getIdentityStore().getAppConfig().getBaseColor()));
                // The underline flag is OR-ed onto the existing paint flags so other text flags
                // are kept.
                tweetLink.setPaintFlags(tweetLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                break;
        }
        view.setOnClickListener(onClickListener);
        // Alignment gravity comes from the block, and the end-of-list flag decides the margins.
        BlockUtils.setLayoutMarginsAndGravity(view, blockAlignment.getGravity(), isAtEndOfList);
        return view;
    }

}
