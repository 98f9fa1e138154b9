/*
 * Builds Twitter and unordered-list blocks into one LinearLayout under Robolectric and inspects
 * the views they return. In announcement style the Twitter block is a button with a centred title,
 * a ButtonSelector background and a bottom margin. In admin style it is an underlined link in the
 * app's base colour with no margin, and both open the URL with ACTION_VIEW. The list block skips
 * empty items, keeps HTML links, puts one bullet span on each shown item and is wrapped in a
 * LinearLayout in welcome style.
 */
package io.intercom.android.sdk.blocks;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import io.intercom.android.sdk.Bridge;
import io.intercom.android.sdk.R;
import io.intercom.android.sdk.spans.UnorderedListSpan;
import io.intercom.android.sdk.utilities.TrackingLinkMovementMethod;
import io.intercom.android.sdk.views.ButtonSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlocksTest {

    private static final String URL = "https://twitter.com/galradex";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Context context = app;
    private final LinearLayout parent = new LinearLayout(context);
    /**
     * The base colour comes from the app config as a colour string. parseColor throws if it is not
     * one, which would fail the test when it is created.
     */
    private final int baseColor = Color.parseColor(Bridge.getIdentityStore().getAppConfig().getBaseColor());

    @Test
    public void twitterBlockIsAButtonInAnnouncementsAndALinkElsewhereBothOpeningTheUrl() {
        // Announcement style with centre alignment and the flags true, false. The second block
        // below changes style, alignment and both flags.
        View button = new Twitter(context, StyleType.ANNOUNCEMENT).addTwitterButton(URL, BlockAlignment.CENTER, true, false, parent);
        parent.addView(button);
        TextView title = (TextView) button.findViewById(R.id.title);
        assertEquals("Follow us on Twitter", title.getText().toString());
        assertEquals(Gravity.CENTER, title.getGravity());
        assertTrue(button.getBackground() instanceof ButtonSelector);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL, params.gravity);
        // A margin here but none on the admin link, as the check further down shows.
        assertTrue(params.bottomMargin > 0);

        TextView link = (TextView) new Twitter(context, StyleType.ADMIN).addTwitterButton(URL, BlockAlignment.RIGHT, false, true, parent);
        parent.addView(link);
        assertEquals("Follow us on Twitter", link.getText().toString());
        assertEquals(baseColor, link.getCurrentTextColor());
        // The underline is set as a paint flag, not as a span.
        assertTrue((link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(Gravity.RIGHT, ((LinearLayout.LayoutParams) link.getLayoutParams()).gravity);
        assertEquals(0, ((LinearLayout.LayoutParams) link.getLayoutParams()).bottomMargin);

        // Each click should start one activity. getNextStartedActivity returns the latest recorded
        // intent and removes it, so each pass checks the intent from its own click. If no activity
        // starts, it returns null and getAction throws.
        for (View view : new View[]{button, link}) {
            view.performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(URL, intent.getDataString());
        }
    }

    @Test
    public void unorderedListRendersBulletedItemsWithLinks() {
        View view = new UnorderedList(context, StyleType.ADMIN)
                .addUnorderedList(Arrays.asList("one", "", "<a href=\"https://example.com/two\">two</a>"), true, true, parent);
        parent.addView(view);
        TextView list = (TextView) view;
        // The empty item is gone and the tag is stripped, leaving two lines.
        assertEquals("one\ntwo", list.getText().toString());
        Spanned text = (Spanned) list.getText();
        // One bullet span for each shown item, so two and not three.
        assertEquals(2, text.getSpans(0, text.length(), UnorderedListSpan.class).length);
        assertEquals("https://example.com/two", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
        // This movement method makes the URL span respond to taps.
        assertTrue(list.getMovementMethod() instanceof TrackingLinkMovementMethod);
        assertEquals(baseColor, list.getLinkTextColors().getDefaultColor());
        assertEquals(Gravity.LEFT, ((LinearLayout.LayoutParams) list.getLayoutParams()).gravity);

        View welcome = new UnorderedList(context, StyleType.WELCOME).addUnorderedList(Arrays.asList("three"), true, true, parent);
        parent.addView(welcome);
        // Welcome style returns a container, and the list TextView is found inside it by id.
        assertTrue(welcome instanceof LinearLayout);
        assertEquals("three", ((TextView) welcome.findViewById(R.id.list)).getText().toString());

        // Vertical orientation stacks the three children. The width is measured as exactly 480 and
        // the height is left unbounded, so the parent takes the children's total height.
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        parent.layout(0, 0, 480, parent.getMeasuredHeight());
        // Math.max keeps the bitmap height at least 1, since a zero height cannot be created.
        // Drawing runs the bullet spans' drawing code.
        parent.draw(new Canvas(Bitmap.createBitmap(480, Math.max(1, parent.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
        // A positive height shows that the list text was measured and laid out with its spans.
        assertTrue(list.getHeight() > 0);
    }
}
