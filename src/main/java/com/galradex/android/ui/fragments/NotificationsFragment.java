/*
 * Shows the notifications held on the device in a vertical list and lets the user open or clear
 * them. onCreateView gives one adapter the notifications list and one image resolver the
 * categories list, so later code only refills those lists in place and calls notifyDataSetChanged.
 * Each resume registers on the EventBus, requests top-level categories when none are held yet, and
 * reloads the notifications. The categories come back through onEventMainThread while the fragment
 * is registered. A row tap turns the row's link into a deep link for the home activity, and the
 * clear button empties both the stored and the shown notifications.
 */
package com.galradex.android.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.callbacks.OnGridGestureListener;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.mangers.NotificationManager;
import com.galradex.android.mangers.UserPreferencesManager;
import com.galradex.android.models.Category;
import com.galradex.android.models.CategoryList;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.models.notification.Notification;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.projectUtils.DeeplinkHandler;
import com.galradex.android.projectUtils.notification.DeepLinkImageResolver;
import com.galradex.android.ui.activities.MainActivity;
import com.galradex.android.ui.adapters.NotificationListAdapter;
import com.galradex.android.ui.fragments.base.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Inbox of the notifications stored on the device, newest first. Showing it marks them read; a
 * tap opens the notification's deep link from the home screen; clear empties the inbox.
 */
public class NotificationsFragment extends BaseFragment implements InjectedComponent, OnGridGestureListener {

    @Inject
    NotificationManager notificationManager;
    @Inject
    AuthorizationManager authorizationManager;
    @Inject
    CategoriesManager categoriesManager;
    @Inject
    UserPreferencesManager userPreferencesManager;
    @Inject
    RequestQueue requestQueue;

    @Bind(R.id.notifications_list)
    RecyclerView mRecyclerView;

    /**
     * This is the same list object the adapter holds; it is only cleared and refilled here and
     * never reassigned, so the adapter sees every change.
     */
    private ArrayList<Notification> notifications = new ArrayList<>();
    /**
     * Filled when the top-level categories arrive; the thumbnails of category links are matched
     * against them.
     */
    private List<Category> categories = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        // Binding has to come before the use of mRecyclerView below; the binder throws if a
        // required id is missing from the layout.
        ButterKnife.bind(this, view);

        // The resolver receives the categories list object itself, not a copy. It is empty at this
        // point until onEventMainThread fills it.
        DeepLinkImageResolver imageResolver = new DeepLinkImageResolver(getActivity(), requestQueue, userPreferencesManager, authorizationManager, categories);
        imageResolver.setCategoriesManager(categoriesManager);
        NotificationListAdapter adapter = new NotificationListAdapter(getActivity(), notifications, imageResolver);
        adapter.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only between onResume and onPause, so a CategoryList posted
        // while it is paused is not handled here.
        EventBus.getDefault().register(this);
        // While no categories are held, for example because an earlier request has not been
        // answered yet, every resume asks again.
        if (categories.isEmpty()) {
            categoriesManager.getTopLevelCategories(getActivity(), authorizationManager.getUser().getGender());
        }
        // Notifications are loaded before they are marked read, so this pass reads them in the
        // state they were stored in.
        loadNotifications();
        notificationManager.markAllNotificationsAsRead(getActivity());
        mTracker.trackNotificationInbox();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void loadNotifications() {
        // The contents are replaced by what the manager returns; an empty result leaves an empty
        // list and no rows.
        notifications.clear();
        notifications.addAll(notificationManager.getNotifications(getActivity()));
        // onCreateView runs before onResume, so the list view and its adapter are already set when
        // this is called.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * EventBus delivers each posted CategoryList on the main thread. The categories are replaced
     * rather than merged, and the rows are redrawn so their thumbnails can be matched again.
     */
    public void onEventMainThread(CategoryList categoryList) {
        categories.clear();
        categories.addAll(categoryList.getCategories());
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The adapter tags each row with its notification's link. The link is stored as the pending
     * deep link and the home screen, brought to the top, opens it.
     */
    @Override
    public void onItemClicked(int position, View view) {
        String url = (String) view.getTag();
        // A row without a tag gives null, and the tap is ignored.
        if (url == null) {
            return;
        }
        DeepLinkObject deepLinkObject = DeeplinkHandler.handleDeepLink(Uri.parse(url), userPreferencesManager);
        // When the handler returns null for the link, nothing happens.
        if (deepLinkObject != null) {
            mAppConfigManager.setDeepLinkObject(deepLinkObject);
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // CLEAR_TOP together with SINGLE_TOP closes the screens above an existing MainActivity
            // in the task and hands it the intent instead of creating a new instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @OnClick(R.id.clear_button)
    void onClearClicked() {
        // Storage is cleared first, then the shown list, so a later loadNotifications also finds
        // nothing.
        notificationManager.clearAllNotifications(getActivity());
        notifications.clear();
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected String getScreenName() {
        return "Notification-screen";
    }

    @Override
    protected String getScreenType() {
        return "notifications";
    }
}
