/*
 * Feeds the navigation drawer. Position 0 is a header showing the user's circular avatar and full
 * name. Positions 1 to 5 are menu rows, each taking its icon and label from two parallel arrays at
 * index position - 1. setUser swaps the user and redraws, which refreshes the header.
 */
package com.galradex.android.ui.adapters;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.listeners.glide.DefaultGlideTarget;
import com.galradex.android.models.User;
import com.galradex.android.ui.views.localized.LocalizedTextView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Adapter for the navigation drawer list.
 */
public class NavigationDrawerAdapter extends BaseAdapter {
    /**
     * Parallel to labels: the same length and order, one entry per menu row.
     */
    private static final int icons[] = {
            R.drawable.ic_my_feeds,
            R.drawable.ic_explore_deals,
            R.drawable.ic_discover_brands,
            R.drawable.ic_your_collection,
            R.drawable.ic_notifications};

    private static final int labels[] = {
            R.string.Your_feeds,
            R.string.Explore_deals,
            R.string.Discover_brands,
            R.string.Your_collection,
            R.string.Notifications};

    private User user;


    /**
     * Public constructor of {@link NavigationDrawerAdapter}
     *
     * @param user {@link User} the current user
     */
    public NavigationDrawerAdapter(@NonNull User user) {
        this.user = user;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the list recycle header views and menu-row views separately. A
        // convertView passed to getView therefore always matches the layout that type needs.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getCount() {
        // Five menu rows plus the header, so 6.
        return icons.length + 1;
    }

    @Override
    public Object getItem(int position) {
        // Indexes icons with no offset for the header. bindDefaultItem relies on this by passing
        // the already shifted index: list position 1 becomes index 0, which is ic_my_feeds.
        return icons[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_header, parent, false);
            }
            bindHeader(convertView);

        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_default, parent, false);
            }
            bindDefaultItem(convertView, (position - 1));

        }
        return convertView;
    }

    private void bindHeader(View convertView) {
        ImageView userAvatar = (ImageView) convertView.findViewById(R.id.user_avatar);
        // When the user has an avatar URL, Glide loads it through the app context, crops it to a
        // circle and shows it through DefaultGlideTarget with the default avatar as fallback.
        // Otherwise the default avatar drawable itself is cropped to a circle.
        if (!TextUtils.isEmpty(user.getUserAvatar())) {
            Glide.with(GalraDexApp.getsInstance()).load(user.getUserAvatar()).bitmapTransform
                    (new CropCircleTransformation(Glide.get(GalraDexApp.getsInstance()).getBitmapPool())).into(new
                    DefaultGlideTarget
                    (userAvatar, R.drawable.default_avatar, DefaultGlideTarget.TransformType
                            .TRANSFORM_TYPE_CIRCLE));
        } else {
            Glide.with(convertView.getContext()).load(R.drawable.default_avatar).bitmapTransform
                    (new CropCircleTransformation(Glide.get(convertView
                            .getContext()).getBitmapPool())).into(userAvatar);
        }


        LocalizedTextView name = (LocalizedTextView) convertView.findViewById(R.id.user_name);
        // The full name is shown as it is, while the menu labels go through localization.
        name.setText(user.getFullName());
    }

    private void bindDefaultItem(View convertView, int position) {
        int icon = (int) getItem(position);
        int label = labels[position];

        LocalizedTextView labelText = (LocalizedTextView) convertView.findViewById(R.id.main_label);
        labelText.setLocalizedText(label);

        ImageView iconView = (ImageView) convertView.findViewById(R.id.item_icon);
        iconView.setImageResource(icon);
    }

    /**
     * Updates the current user
     */
    public void setUser(User user) {
        this.user = user;
        // Redraws the list, so the header picks up the new avatar and name.
        notifyDataSetChanged();
    }
}
