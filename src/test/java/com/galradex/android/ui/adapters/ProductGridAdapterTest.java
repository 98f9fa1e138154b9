/*
 * Drives ProductGridAdapter by hand and records what it reports on three channels: events it posts
 * on the default EventBus go to posted, its data-change notifications become strings in changes,
 * and click callbacks add positions to clicked. The helpers build ProductResult pages whose total
 * can exceed the products loaded, which makes the adapter add a trailing progress row. They also
 * bind a single row with no layout pass. Only the click test attaches the adapter and lays the
 * grid out, because a click must land on a holder the RecyclerView itself tracks.
 */
package com.galradex.android.ui.adapters;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.callbacks.OnGridGestureListener;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.models.bus.AllProductsViewed;
import com.galradex.android.models.bus.NewPageEvent;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.ProductResult;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The paged product grid's adapter, driven directly: binding, page requests, change announcements
 * and clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductGridAdapterTest {

    private final List<Object> posted = new ArrayList<>();
    /**
     * Only insertions and full changes are recorded, as "inserted start+count" or "changed"; any
     * other notification falls to the observer's empty defaults.
     */
    private final List<String> changes = new ArrayList<>();
    private final List<Integer> clicked = new ArrayList<>();
    private Activity activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // No Play services here: the Facebook SDK's binding to the advertising-id service fails.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new RecyclerView(activity);
        // The layout manager is what lets the click test's measure and layout place any rows at
        // all.
        grid.setLayoutManager(new LinearLayoutManager(activity));
        // Subscribes the onEvent methods. The default bus outlives a single test, so tearDown must
        // unregister, or a later test's events would reach this stale instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(NewPageEvent event) {
        posted.add(event);
    }

    public void onEvent(AllProductsViewed event) {
        posted.add(event);
    }

    /**
     * The total may be larger than the products given: result(3, "a", "b") holds two products, so
     * the adapter shows them plus a progress row, three items in all.
     */
    private static ProductResult result(int total, String... uuids) {
        ProductResult result = new ProductResult();
        for (String uuid : uuids) {
            result.getProducts().add(product(uuid));
        }
        result.setTotalResults(total);
        return result;
    }

    private static Product product(String uuid) {
        // Gson fills the product from JSON; only the uuid varies, and the names and prices are the
        // same for every product.
        return new Gson().fromJson("{\"uuid\":\"" + uuid + "\",\"brand_name\":\"B\",\"retailer_name\":\"R\","
                + "\"price\":20,\"discounted_price\":10,\"discount_percentage\":50,\"currency\":\"EUR\"}", Product.class);
    }

    private ProductGridAdapter adapter(ProductResult shown, ProductResult saved) {
        // The listener keeps each reported position so a test can check which row a click named.
        ProductGridAdapter adapter = new ProductGridAdapter(new OnGridGestureListener() {
            @Override
            public void onItemClicked(int position, View view) {
                clicked.add(position);
            }
        }, shown, 0, saved, GalraDexApp.getsInstance().getAppConfigManager(), false);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes.add("changed");
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.add("inserted " + positionStart + "+" + itemCount);
            }
        });
        return adapter;
    }

    private RecyclerView.ViewHolder bind(ProductGridAdapter adapter, int position) {
        // Creates a holder of the row's own view type, so a progress position gets a progress
        // holder, then binds it directly without the RecyclerView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(grid, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void bindsWithoutSavedProductsAndAProgressRowFirst() {
        // no saved products known: the heart shows unselected
        RecyclerView.ViewHolder row = bind(adapter(result(1, "a"), null), 0);
        assertFalse(row.itemView.findViewById(R.id.add_collection_button).isSelected());

        // nothing loaded yet while more is pending: only the progress row
        bind(adapter(result(5), new ProductResult()), 0);

        // a progress row leaves the product rows' tags alone and is not a discounted product
        ProductGridAdapter adapter = adapter(result(3, "a", "b"), new ProductResult());
        RecyclerView.ViewHolder first = bind(adapter, 0);
        // Position 2 is past the two products, so this holder is the progress row.
        RecyclerView.ViewHolder progress = bind(adapter, 2);
        // The heart button is tagged with its row position, boxed here as Integer 0.
        assertEquals(0, first.itemView.findViewById(R.id.add_collection_button).getTag());
        assertNull(progress.itemView.getTag(R.id.is_discounted_id));
    }

    @Test
    public void reachingTheProgressRowAsksForTheLastProduct() {
        ProductGridAdapter adapter = adapter(result(3, "a", "b"), new ProductResult());
        for (int position = 0; position < adapter.getItemCount(); position++) {
            bind(adapter, position);
        }
        // There is exactly one event, and it is a page request rather than AllProductsViewed,
        // since only two of the three products are loaded.
        assertEquals(1, posted.size());
        assertEquals(NewPageEvent.class, posted.get(0).getClass());
    }

    @Test
    public void announcesTheChangesItMakes() {
        // a top page with one product already shown
        ProductGridAdapter adapter = adapter(result(2, "a", "b"), new ProductResult());
        // "a" is already shown, so only "c" goes in, at the top: one insertion of one row at 0 and
        // no full change.
        adapter.setProductResult(result(3, "a", "c"), false, true);
        assertEquals(Arrays.asList("inserted 0+1"), changes);
        assertEquals("c", adapter.getItem(0).getUUID());

        // a top page that replaces the grid
        changes.clear();
        // Passing true replaces the grid. The last notification is a full change, and the two new
        // products fill it with no progress row, since the total is two.
        adapter.setProductResult(result(2, "d", "e"), true, true);
        assertEquals("changed", changes.get(changes.size() - 1));
        assertEquals(2, adapter.getItemCount());

        // a similar product past the end goes last
        changes.clear();
        // With two rows shown, position 1 puts "s" at index 2, the end, announced as a single
        // insertion.
        adapter.appendSimilarProducts(Collections.singletonList(product("s")), 1, new FilterManager(null));
        assertEquals(Arrays.asList("inserted 2+1"), changes);
        assertEquals("s", adapter.getItem(2).getUUID());
    }

    @Test
    public void aClickReportsTheRowsCurrentPosition() {
        ProductGridAdapter adapter = adapter(result(4, "a", "b", "c", "d"), new ProductResult());
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        layout();
        // a similar product goes in at row 2, moving c and d down without binding them again
        adapter.appendSimilarProducts(Collections.singletonList(product("s")), 0, new FilterManager(null));
        // The second pass applies the insertion, shifting c and d to rows 3 and 4.
        layout();
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The listener gets 4, the row's position now, not the 3 it had when it was bound, and
        // that row holds d.
        assertEquals(Arrays.asList(4), clicked);
        assertEquals("d", adapter.getItem(4).getUUID());
    }

    private void layout() {
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 20000);
    }
}
