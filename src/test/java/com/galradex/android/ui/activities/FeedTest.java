package com.galradex.android.ui.activities;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.galradex.android.R;
import com.galradex.android.ShadowDrawableInflater;
import com.galradex.android.ui.adapters.ProductGridAdapter;
import com.galradex.android.ui.fragments.GridFragment;
import com.galradex.android.ui.fragments.MyFeedsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.galradex.android.ui.activities.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class FeedTest {

    private SignedInSession session;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void feed() throws Exception {
        session = new SignedInSession("ana@shop.example");
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = splashController.get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent start = shadowOf(splash).getNextStartedActivity();
        splashController.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        MainActivity main = controller.get();
        MyFeedsFragment feeds = (MyFeedsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = (ViewPager) feeds.getView().findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter().getCount() > 1);
        RecyclerView top = grid(feeds, -1);
        waitFor(() -> top.getAdapter().getItemCount() > 0);
        System.out.println("top items " + top.getAdapter().getItemCount());
        top.scrollToPosition(38);
        waitFor(() -> top.getAdapter().getItemCount() == 43);
        System.out.println("top items after paging " + top.getAdapter().getItemCount());

        top.scrollToPosition(0);
        waitFor(() -> ((GridLayoutManager) top.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0);
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refresh = org.robolectric.util.ReflectionHelpers.getField(top.getParent(), "mListener");
        System.out.println("enabled " + ((View) top.getParent()).isEnabled());
        refresh.onRefresh();
        waitFor(() -> top.getAdapter().getItemCount() == 39);
        System.out.println("after refresh " + top.getAdapter().getItemCount());

        top.scrollToPosition(10);
        waitFor(() -> ((GridLayoutManager) top.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 10);
        pager.setCurrentItem(1, false);
        for (int i = 0; i < 20; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); }
        System.out.println("current " + pager.getCurrentItem());
        for (Fragment f : feeds.getChildFragmentManager().getFragments()) System.out.println(" frag " + f + " " + (f == null ? "" : f.getArguments() + " view " + f.getView()));
        waitFor(() -> grid(feeds, 0) != null);
        pager.setCurrentItem(3, false);
        waitFor(() -> grid(feeds, -1) == null);
        pager.setCurrentItem(0, false);
        waitFor(() -> grid(feeds, -1) != null && grid(feeds, -1).getAdapter().getItemCount() > 0);
        View updates = grid(feeds, -1).getRootView().findViewById(R.id.updates_layout);
        RecyclerView again = grid(feeds, -1);
        View fragmentView = (View) again.getParent().getParent().getParent();
        System.out.println("updates " + fragmentView.findViewById(R.id.updates_layout).getVisibility());
        fragmentView.findViewById(R.id.updates_button).performClick();
        waitFor(() -> ((GridLayoutManager) again.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 10);
    }

    @Test
    public void customise() throws Exception {
        session = new SignedInSession("ana@shop.example");
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = splashController.get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent start = shadowOf(splash).getNextStartedActivity();
        splashController.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        MainActivity main = controller.get();
        MyFeedsFragment feeds = (MyFeedsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = (ViewPager) feeds.getView().findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter().getCount() > 1);

        feeds.getView().findViewById(R.id.myFAB).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.follow_more_brands).performClick();
        System.out.println("started " + shadowOf(main).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        feeds.getView().findViewById(R.id.myFAB).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dialog = (android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.add_more_categories).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        System.out.println("started " + edit);
        controller.pause().stop();
        ActivityController<EditCategoryActivity> editController = Robolectric.buildActivity(EditCategoryActivity.class, edit).setup();
        EditCategoryActivity editActivity = editController.get();
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) editActivity.findViewById(R.id.animated_list_view);
        waitFor(() -> list.getExpandableListAdapter() != null);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) System.out.println("group " + ((com.galradex.android.models.Category) list.getExpandableListAdapter().getGroup(g)).getCategoryName());
        list.expandGroup(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int c = 0; c < list.getChildCount(); c++) {
            View row = list.getChildAt(c);
            android.widget.TextView text = (android.widget.TextView) row.findViewById(R.id.categories_text_view);
            System.out.println("row " + text.getText());
            if ("Sneakers".equals(text.getText().toString())) {
                View toggle = row.findViewById(R.id.add_remove_button);
                toggle.setPressed(true);
                toggle.performClick();
            }
        }
        editActivity.onBackPressed();
        editController.pause().stop().destroy();
        controller.restart().resume();
        waitFor(() -> pager.getCurrentItem() == 1);
        System.out.println("tab 1 " + pager.getAdapter().getPageTitle(1));
    }

    private static void pull(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        View target = (View) view.getParent();
        for (int i = 0; i <= 10; i++) {
            MotionEvent event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, 10 + i * 100, 0);
            target.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static RecyclerView grid(MyFeedsFragment feeds, int index) {
        for (Fragment fragment : feeds.getChildFragmentManager().getFragments()) {
            if (fragment instanceof GridFragment && fragment.getView() != null && fragment.getArguments().getInt("INDEX") == index) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recycle_view);
            }
        }
        return null;
    }
}
