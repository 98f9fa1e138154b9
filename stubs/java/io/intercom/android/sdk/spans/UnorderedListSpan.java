// Stand-in for the Intercom SDK's io.intercom.android.sdk.spans.UnorderedListSpan (the served
// Intercom SDK needs androidx): the member that the app's UnorderedList uses.
package io.intercom.android.sdk.spans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * Indents a list item and draws a bullet before its first line.
 */
public class UnorderedListSpan implements LeadingMarginSpan {

    private static final float BULLET_RADIUS_DP = 2.5f;

    private final int indentSize;
    private final float bulletRadius;

    public UnorderedListSpan(int indentSize, Context context) {
        this.indentSize = indentSize;
        this.bulletRadius = BULLET_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return indentSize;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        if (((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x + dir * indentSize / 2f, (top + bottom) / 2f, bulletRadius, paint);
        paint.setStyle(style);
    }
}
