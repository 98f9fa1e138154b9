package com.galradex.android.hresscratch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galradex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// Scratch render for a visual check (h-res); deleted after use.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HResRenderScratchTest {
    @Test
    public void render() throws Exception {
        Context c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inf = LayoutInflater.from(c);
        LinearLayout col = new LinearLayout(c);
        col.setOrientation(LinearLayout.VERTICAL);
        col.setBackgroundColor(0xFFFAFAFA);

        View toolbarScreen = inf.inflate(R.layout.activity_explore, col, false);
        toolbarScreen.setLayoutParams(new LinearLayout.LayoutParams(-1, 160));
        ((android.support.v7.widget.Toolbar) toolbarScreen.findViewById(R.id.toolbar)).setTitle("Brand name");
        TextView badge = (TextView) toolbarScreen.findViewById(R.id.badge_text_view);
        badge.setText("2"); badge.setVisibility(View.VISIBLE);
        col.addView(toolbarScreen);

        LinearLayout row = new LinearLayout(c);
        for (int i = 0; i < 2; i++) {
            View cell = inf.inflate(R.layout.item_product_list, row, false);
            ((TextView) cell.findViewById(R.id.product_title)).setText("Brand - Shop");
            ((TextView) cell.findViewById(R.id.old_price)).setText("€ 59.99");
            ((TextView) cell.findViewById(R.id.new_price)).setText("€ 39.99");
            ((TextView) cell.findViewById(R.id.discount_text_view)).setText("-33%");
            cell.findViewById(R.id.add_collection_button).setSelected(i == 0);
            row.addView(cell, new LinearLayout.LayoutParams(0, -2, 1));
        }
        col.addView(row);

        for (int i = 0; i < 2; i++) {
            View brand = inf.inflate(R.layout.item_discover_brands, col, false);
            ((TextView) brand.findViewById(R.id.brand_name)).setText(i == 0 ? "Followed brand" : "Other brand");
            ((ToggleButton) brand.findViewById(R.id.follow_button)).setChecked(i == 0);
            col.addView(brand);
        }
        View filter = inf.inflate(R.layout.fragment_filter, col, false);
        ToggleButton low = (ToggleButton) filter.findViewById(R.id.low_to_high_button);
        low.setChecked(true); low.setTextColor(c.getResources().getColor(R.color.text_red));
        col.addView(filter);

        View tile = inf.inflate(R.layout.item_explore_deals, col, false);
        ((ImageView) tile.findViewById(R.id.image)).setImageResource(R.drawable.hot_deals);
        ((TextView) tile.findViewById(R.id.deal_name)).setText("Hot daily deals");
        TextView db = (TextView) tile.findViewById(R.id.deal_badge); db.setText("5"); db.setVisibility(View.VISIBLE);
        tile.setLayoutParams(new LinearLayout.LayoutParams(-1, 150));
        col.addView(tile);
        View drawer = inf.inflate(R.layout.item_drawer_default, col, false);
        ((TextView) drawer.findViewById(R.id.main_label)).setText("Your feeds");
        ((ImageView) drawer.findViewById(R.id.item_icon)).setImageResource(R.drawable.ic_my_feeds);
        drawer.setActivated(true);
        col.addView(drawer);

        int w = 400, h = 1400;
        col.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        col.layout(0, 0, w, col.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(w, col.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        col.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/hres/render.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
