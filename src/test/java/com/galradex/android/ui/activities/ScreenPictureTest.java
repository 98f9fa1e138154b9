/*
 * Renders the hot-deals grid for a signed-in user into a PNG using native graphics, reads that
 * file back as a bitmap, and checks pixels at the window positions of views in the first grid
 * cell. hotDealsGrid drives the activity and probes the heart button and the image placeholder.
 * checkTexts then walks the whole view tree and, for each shown TextView, takes the most frequent
 * pixel as its background and blends the text colour onto it. It checks that the text colour
 * appears among the pixels and that the contrast ratio reaches 4.5.
 */
package com.galradex.android.ui.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galradex.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import static com.galradex.android.ui.activities.StartApp.waitFor;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The hot-deals product grid drawn with native graphics (picture in the build directory's
 * screens/): each cell shows its heart and image placeholders, and every shown text contrasts
 * with what is drawn behind it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenPictureTest {

    /**
     * Set as the test's first step; tearDown stops it, which clears the server address property
     * and shuts the server down.
     */
    private SignedInSession session;

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void hotDealsGrid() throws Exception {
        session = new SignedInSession("ana@shop.example");
        HotDealsActivity activity = Robolectric.buildActivity(HotDealsActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycle_view);
        // Runs the main looper until at least two cells exist, so the product answer has been
        // delivered before the first cell is probed.
        waitFor(() -> grid.getChildCount() > 1);
        Properties config = new Properties();
        // The test config names the resource package path, and the picture goes into a screens
        // folder beside it.
        config.load(ScreenPictureTest.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        File picture = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "screens/hot-deals.png");
        picture.getParentFile().mkdirs();
        // save lays out the decor view at the qualifier size (360x640 dp at xhdpi, so 720x1280
        // pixels) and draws it from the origin. This makes window coordinates equal bitmap
        // coordinates, and reading the file back tests what was written.
        StartApp.save(activity, picture);
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(picture)) {
            bitmap = BitmapFactory.decodeStream(in);
        }

        View cell = grid.getChildAt(0);
        View heart = cell.findViewById(R.id.add_collection_button);
        View image = cell.findViewById(R.id.product_image);
        int[] at = new int[2];
        heart.getLocationInWindow(at);
        // The pixel one in from the heart's top-left corner serves as its surroundings and must
        // differ from the heart's centre pixel.
        assertNotEquals("heart drawn", bitmap.getPixel(at[0] + 1, at[1] + 1), bitmap.getPixel(at[0] + heart.getWidth() / 2, at[1] + heart.getHeight() / 2));
        image.getLocationInWindow(at);
        int imageCentre = bitmap.getPixel(at[0] + image.getWidth() / 2, at[1] + image.getHeight() / 2);
        cell.getLocationInWindow(at);
        // The pixel one in from the cell's left edge and two up from its bottom must differ from
        // the image centre, so a placeholder painted in the cell colour fails.
        assertNotEquals("image placeholder drawn", bitmap.getPixel(at[0] + 1, at[1] + cell.getHeight() - 2), imageCentre);
        // Requiring at least four checked texts keeps the test from passing when every text is
        // hidden or skipped.
        assertTrue("texts checked", checkTexts(activity.getWindow().getDecorView(), bitmap) >= 4);
    }

    /** Every shown text inside the picture: drawn, and at least 4.5:1 (WCAG AA) against its background. */
    private static int checkTexts(View view, Bitmap bitmap) {
        int checked = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checked += checkTexts(((ViewGroup) view).getChildAt(i), bitmap);
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Skips views that are not shown TextViews with text, and views whose rectangle is not
        // fully inside the bitmap, since getPixels rejects areas past its edges. The count from
        // children is still returned.
        if (!(view instanceof TextView) || !view.isShown() || ((TextView) view).getText().length() == 0
                || at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > bitmap.getWidth() || at[1] + view.getHeight() > bitmap.getHeight()) {
            return checked;
        }
        int[] pixels = new int[view.getWidth() * view.getHeight()];
        bitmap.getPixels(pixels, 0, view.getWidth(), at[0], at[1], view.getWidth(), view.getHeight());
        Map<Integer, Integer> counts = new HashMap<>();
        // The background is the most frequent pixel, tracked as a running leader while counts
        // grow, and ties keep the earlier leader. For example, 300 white and 80 black pixels give
        // white.
        int background = pixels[0];
        for (int pixel : pixels) {
            counts.merge(pixel, 1, Integer::sum);
            background = counts.get(pixel) > counts.get(background) ? pixel : background;
        }
        // Composites the text colour's alpha over the background. Black at alpha 128 on white
        // gives a≈0.502 and 255×(1−0.502)≈127 per channel, so #7F7F7F.
        int text = blend(((TextView) view).getCurrentTextColor(), background);
        boolean drawn = false;
        for (int pixel : pixels) {
            // A pixel matches when its summed RGB difference from the text colour is below 24.
            // #888888 against #7F7F7F differs by 9+9+9=27, so it does not match.
            drawn |= Math.abs(Color.red(pixel) - Color.red(text)) + Math.abs(Color.green(pixel) - Color.green(text)) + Math.abs(Color.blue(pixel) - Color.blue(text)) < 24;
        }
        double high = Math.max(luminance(text), luminance(background)), low = Math.min(luminance(text), luminance(background));
        // White on black gives (1+0.05)/(0+0.05)=21. Grey #7F7F7F on white gives
        // 1.05/(0.212+0.05)≈4.0 and fails.
        double ratio = (high + 0.05) / (low + 0.05);
        System.out.printf("%-24s text #%06X on #%06X: %.2f:1%n", ((TextView) view).getText(), text & 0xFFFFFF, background & 0xFFFFFF, ratio);
        assertTrue("'" + ((TextView) view).getText() + "' drawn", drawn);
        assertTrue("'" + ((TextView) view).getText() + "' readable: " + ratio, ratio >= 4.5);
        // Adds this view to the checked texts found in its subtree.
        return checked + 1;
    }

    /**
     * The alpha of the colour underneath is ignored, and the result is always opaque.
     */
    private static int blend(int color, int under) {
        float a = Color.alpha(color) / 255f;
        return Color.rgb(Math.round(Color.red(color) * a + Color.red(under) * (1 - a)),
                Math.round(Color.green(color) * a + Color.green(under) * (1 - a)),
                Math.round(Color.blue(color) * a + Color.blue(under) * (1 - a)));
    }

    /**
     * Linearises each sRGB channel and sums them with green weighted most. White gives 1.0, black
     * 0, and a channel of 127 gives ((0.498+0.055)/1.055)^2.4≈0.212.
     */
    private static double luminance(int color) {
        double l = 0;
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }
}
