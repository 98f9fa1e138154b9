/*
 * Backs a list-based top menu whose first row is a header with the user's circle-cropped avatar
 * and full name, followed by one row per label in menuLabels. getItemViewType splits the two row
 * kinds, so a recycled convertView is only handed to a row of its own kind and each kind inflates
 * its own layout only when none is given. setUser swaps the user and redraws every row.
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

public class TopMenuNavigationAdapter extends BaseAdapter {

    /**
     * The menu row at position n shows label n - 1; the count is the array length plus one for the
     * header.
     */
    private static final int[] menuLabels = {R.string.user_feedback, R.string.contact_us};

    private User user;

    public TopMenuNavigationAdapter(@NonNull User user) {
        this.user = user;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two types, matching getViewTypeCount: 0 for the header at position 0, 1 for every menu
        // row.
        return position == 0 ? 0x00 : 0x01;
    }

    @Override
    public int getCount() {
        return menuLabels.length + 1;
    }

    @Override
    public Object getItem(int position) {
        // The header row's item is the user; a menu row's is its label, as getView binds them.
        return position == 0 ? user : menuLabels[position - 1];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(getItemViewType(position) == 0x00) {
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topmenu_header, parent, false);
            }
            bindHeader(convertView);
        }
        else {
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topmenu_default, parent, false);
            }

            int menuItemIndex = position - 1;
            bindMenuItem(convertView, menuItemIndex);
        }

        return convertView;
    }

    private void bindHeader(View view) {
        ImageView avatar = (ImageView)view.findViewById(R.id.user_avatar);

        // With an avatar address, the image loads through the application instance from
        // getsInstance into a DefaultGlideTarget given default_avatar and the circle transform
        // type; without one, default_avatar itself is cropped to a circle.
        if(!TextUtils.isEmpty(user.getUserAvatar())) {
            Glide.with(GalraDexApp.getsInstance())
                    .load(user.getUserAvatar())
                    .bitmapTransform(new CropCircleTransformation(Glide.get(GalraDexApp.getsInstance()).getBitmapPool()))
                    .into(new DefaultGlideTarget(avatar, R.drawable.default_avatar, DefaultGlideTarget.TransformType.TRANSFORM_TYPE_CIRCLE));
        }
        else {
            Glide.with(view.getContext())
                    .load(R.drawable.default_avatar)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(view.getContext()).getBitmapPool()))
                    .into(avatar);
        }

        ((LocalizedTextView)view.findViewById(R.id.user_name)).setText(user.getFullName());
    }

    private void bindMenuItem(View view, int index) {
        // index is position - 1, so it runs from 0 to menuLabels.length - 1.
        int resId = menuLabels[index];

       ((LocalizedTextView) view.findViewById(R.id.main_label)).setLocalizedText(resId);
    }

    public void setUser(User user) {
        // notifyDataSetChanged makes the header rebind with the new avatar and name.
        this.user = user;
        notifyDataSetChanged();
    }
}
