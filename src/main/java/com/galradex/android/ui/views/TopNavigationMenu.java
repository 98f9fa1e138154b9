/*
 * Horizontal tab bar that setUp fills with one weighted tab per icon, followed by a fixed-width
 * overflow button. A tab click goes through selectItem, which moves the select indicator via
 * changeSelectedItem, refreshes badges and notifies the listener. Rows picked in the overflow
 * popup reach the same listener, shifted past the tab count. Badges on tabs 1 and 3 read the
 * injected price-drop and notification managers, so injection must finish before setUp or
 * changeSelectedItem runs.
 */
package com.galradex.android.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.callbacks.NotificationsCountCallback;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.NotificationManager;
import com.galradex.android.mangers.PriceDropsManager;
import com.galradex.android.ui.adapters.TopMenuNavigationAdapter;
import com.galradex.android.ui.utils.PixelUtils;

import javax.inject.Inject;

public class TopNavigationMenu extends LinearLayout {

	@Inject
	AuthorizationManager authorizationManager;
	@Inject
	NotificationManager notificationManager;
	@Inject
	PriceDropsManager priceDropsManager;

	/**
	 * Child index of the tab showing its indicator, or -1 before any selection. It indexes
	 * getChildAt directly, since after setUp the tabs occupy children 0 to itemCount-1 and the
	 * overflow button sits at itemCount.
	 */
	private int selectedIndex = -1;
	private int itemCount = 0;
	private OnItemSelectedListener itemSelectedListener;

	public interface OnItemSelectedListener {
		void onItemSelected(int position);
	}

	public TopNavigationMenu(Context context) {
		super(context);
		// Fills the @Inject manager fields before any badge update can read them.
		GalraDexApp.getsInstance().inject(this, null);
	}

	public TopNavigationMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		GalraDexApp.getsInstance().inject(this, null);
	}

	public TopNavigationMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		GalraDexApp.getsInstance().inject(this, null);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TopNavigationMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this, this);
	}

	public void selectItem(int position) {
		// Tapping the already selected tab does nothing, so the listener fires only on an actual
		// change.
		if (position != selectedIndex) {
			changeSelectedItem(position);

			if (itemSelectedListener != null) {
				itemSelectedListener.onItemSelected(position);
			}
		}
	}

	/**
	 * Moves the indicator without notifying the listener, so callers can mirror a selection made
	 * elsewhere. getChildAt returns null for an index outside the children, and the null checks
	 * absorb that.
	 */
	public void changeSelectedItem(int position) {
		if (selectedIndex != -1) {
			View oldSelectedView = getChildAt(selectedIndex);
			if (oldSelectedView != null) {
				oldSelectedView.findViewById(R.id.tab_select_indicator).setVisibility(View.GONE);
			}
		}

		selectedIndex = position;

		if (getChildAt(position) != null) {
			getChildAt(position).findViewById(R.id.tab_select_indicator).setVisibility(View.VISIBLE);
		}

		// Every selection change also re-queries the badge counts.
		updateBadges();
	}

	public void setUp(int[] menuIcons) {
		itemCount = menuIcons.length;

		// Clears earlier tabs and the old overflow button, so repeated calls rebuild the bar
		// instead of appending to it. For example, four icons yield children 0-3 as tabs and child
		// 4 as the overflow button.
		removeAllViews();

		for (int i = 0; i < itemCount; i++)
			addView(createItemView(menuIcons[i], i));

		addMoreButton();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	private View createItemView(int drawableId, final int position) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		final View v = inflater.inflate(R.layout.item_top_menu, null);
		ImageView icon = (ImageView) v.findViewById(R.id.tab_icon);
		icon.setImageResource(drawableId);

		// Weight 1 splits the remaining width equally among the tabs.
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.f);
		v.setLayoutParams(params);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItem(position);
			}
		});

		updateBadge(v, position);

		return v;
	}

	public void updateBadges() {
		for (int i = 0; i < itemCount; i++) {
			updateBadge(getChildAt(i), i);
		}
	}

	private void updateBadge(final View view, int position) {
		// Only positions 1 and 3 carry badges. Position 1 reads the price-drop count
		// synchronously. Position 3 asks for the current user's unread count and sets the badge
		// when the callback delivers it, using the view captured here.
		if (1 == position) {
			setBadgeCount(view, priceDropsManager.getPriceDropCount());
		} else if (3 == position) {
			notificationManager.getUnreadMessageCount(getContext(), authorizationManager.getUserId(), new NotificationsCountCallback() {
				@Override
				public void getNotificationsNumber(int number) {
					setBadgeCount(view, number);
				}
			});
		}
	}

	private void setBadgeCount(View view, int number) {
		TextView tabBadge = (TextView) view.findViewById(R.id.tab_badge);
		// Zero or negative hides the badge; for example, 5 shows the text "5".
		if (number > 0) {
			tabBadge.setVisibility(View.VISIBLE);
			tabBadge.setText(String.valueOf(number));
		} else {
			tabBadge.setVisibility(View.GONE);
		}
	}

	// adds the trailing "more" button that opens the popup menu
	private void addMoreButton() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		final View v = inflater.inflate(R.layout.item_top_menu, null);
		ImageView icon = (ImageView) v.findViewById(R.id.tab_icon);
		icon.setImageResource(R.drawable.ic_navigation_more_vert);

		// The width is a fixed resource dimension, not a weight, so the overflow button keeps its
		// size while the tabs share the rest.
		int width = (int) getResources().getDimension(R.dimen.top_menu_item_more_width);
		v.setLayoutParams(new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupMenu(v);
			}
		});

		addView(v);
	}

	private void showPopupMenu(View anchor) {
		final ListPopupWindow popupWindow = new ListPopupWindow(getContext());
		// The popup is 180dp wide, converted to pixels for the current density.
		popupWindow.setWidth(PixelUtils.dpToPx(getContext(), 180));

		popupWindow.setAdapter(new TopMenuNavigationAdapter(authorizationManager.getUser()));
		popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemSelectedListener != null)
					itemSelectedListener.onItemSelected(itemCount + position);

				popupWindow.dismiss();
			}
		});
		popupWindow.setAnchorView(anchor);
		popupWindow.setModal(true);
		popupWindow.show();
	}
}
