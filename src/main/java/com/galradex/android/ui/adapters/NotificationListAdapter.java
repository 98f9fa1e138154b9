/*
 * Shows notifications in a RecyclerView. Each row gets a combined, styled title and description, a
 * date, and an image. The image is a launcher-icon placeholder replaced first through the
 * deep-link resolver, then by a wrapper's bitmap or by a Glide load of the icon link. Each row is
 * tagged with its notification URL. Clicks are forwarded with the bound position to an optional
 * OnGridGestureListener set through setOnClickListener.
 */
package com.galradex.android.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galradex.android.R;
import com.galradex.android.callbacks.OnGridGestureListener;
import com.galradex.android.models.notification.Notification;
import com.galradex.android.models.notification.NotificationWrapper;
import com.galradex.android.projectUtils.notification.DeepLinkImageResolver;
import com.galradex.android.ui.views.holders.NotificationViewHolder;
import com.utils.collections.date.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter that shows a list of notifications in a {@link RecyclerView}
 */
public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until setOnClickListener is called. Until then, clicks do nothing.
     */
    private OnGridGestureListener clickListener;
    /**
     * Used to resolve the text-appearance styles and for the Glide loads.
     */
    private Context context;
    private DeepLinkImageResolver imageResolver;
    private List<Notification> notifications;

    /**
     * Public constructor of {@link NotificationListAdapter}
     */
    public NotificationListAdapter(Context context, ArrayList<Notification> notifications, DeepLinkImageResolver imageResolver) {
        this.context = context;
        this.imageResolver = imageResolver;
        this.notifications = notifications;
    }

    /**
     * Example: title "Sale" and description "Now on" give "Sale Now on". The title style covers 0
     * to 4, the description style covers 5 to 11, and the joining space at 4 gets neither.
     */
    private SpannableString buildTitleDescription(@NonNull String title, @NonNull String description) {
        SpannableString spannableString = new SpannableString(title + " " + description);
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.titleStyle), 0, title.length(), Spanned
                .SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.descriptionStyle), title.length() + 1, title
                        .length() + description.length() + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_list, parent, false);

        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Notification current = notifications.get(position);

        ImageView image = ((NotificationViewHolder) holder).imageView;

        // Resets the image first, so a recycled row never shows the previous notification's
        // picture while loading, or when nothing else loads.
        image.setImageResource(R.drawable.ic_launcher);

        boolean load = true;
        if (current.getUrl() != null) {
            try {
                // The resolver's return value says whether it took charge of the image. Any
                // exception it throws counts as not loaded.
                load = imageResolver.resolveDeeplinkImage(current.getUrl(), image);
            } catch (Exception e) {
                e.printStackTrace();
                load = false;
            }
        }

        // Falls back when there is no URL or the resolver did not load. A wrapper supplies its own
        // bitmap, any other notification loads its icon link. If neither is present, the
        // placeholder stays.
        if (!load || current.getUrl() == null) {
            if (current instanceof NotificationWrapper) {
                if (((NotificationWrapper) current).getBitmpa() != null) {
                    image.setImageBitmap(((NotificationWrapper) current).getBitmpa());
                }
            } else {
                if (current.getIconLink() != null) {
                    Glide.with(this
                            .context).load(current
                            .getIconLink()).crossFade().
                            into(image);
                }
            }
        }


        ((NotificationViewHolder) holder).text.setText(buildTitleDescription(current.getTitle(), current
                .getDescription()), TextView.BufferType.SPANNABLE);
        ((NotificationViewHolder) holder).time.setText(DateUtils.getInstance().dateString(new Date(current.getTimestamp
                ()), DateUtils.DateUtilFormat.DayMonthYear));
        // The click handler reads the URL back from this tag.
        holder.itemView.setTag(current.getUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Passes the position captured when the row was bound.
                    clickListener.onItemClicked(position, v);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * The listener can be set or replaced at any time. Rows read the field when clicked, so
     * already bound rows use the new one.
     */
    public void setOnClickListener(OnGridGestureListener listener) {
        this.clickListener = listener;
    }

}
