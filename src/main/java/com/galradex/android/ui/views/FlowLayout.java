/*
 * Arranges children left to right and starts a new row when the next child, with its margins,
 * would pass the width inside horizontal padding. onMeasure sums row widths and heights to report
 * a size. onLayout repeats the same wrapping over the measured sizes, storing each row's views,
 * height and start x in three lists that it clears on every pass, and then places the children row
 * by row. Container gravity shifts each row sideways and the whole block up or down, while a
 * child's own layout gravity shifts it within its row.
 */
package com.galradex.android.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.galradex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout that wraps its children in to multiple rows if there is not enough horizontal space. 
 *
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FlowLayout extends ViewGroup {
    /**
     * Spatial position indicator for an object.
     * 
     */
    private int gravity = (supportsStartEndGravity() ? Gravity.START : Gravity.LEFT) | Gravity.TOP;

    /**
     * Parallel lists: index i in rows, rowHeights and rowStarts describes the same row. They are
     * filled and read only inside onLayout.
     */
    private final List<List<View>> rows = new ArrayList<List<View>>();
    private final List<Integer> rowHeights = new ArrayList<Integer>();
    private final List<Integer> rowStarts = new ArrayList<Integer>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The array is recycled in the finally block, so it is released even if reading the
        // attribute throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle, 0);
        try {
            // Gravity is applied only when the XML sets a positive value. Otherwise the field
            // default of start|top stays.
            final int value = a.getInt(R.styleable.FlowLayout_android_gravity, -1);
            if (value > 0) {
                setGravity(value);
            }
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Called for the framework's bookkeeping; setMeasuredDimension at the end replaces
        // whatever size it set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Inner width available to rows. Wrapping compares against this, and padding is added back
        // only at the end.
        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        // height starts with the vertical padding and gains each row's height as the row closes.
        // width tracks the widest row seen.
        int height = getPaddingTop() + getPaddingBottom();
        int rowWidth = 0;
        int rowHeight = 0;

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final boolean lastChild = (i == (childCount - 1));

            // A GONE child takes no space, but when it is the last child the open row still has to
            // be closed here, because the normal closing step below is skipped.
            if (child.getVisibility() == View.GONE) {
                if (lastChild) {
                    width = Math.max(width, rowWidth);
                    height += rowHeight;
                }

                continue;
            }

            // Passes the used width and height so far. The explicit measure further down then
            // replaces this result with specs that ignore space already used.
            measureChildWithMargins(child, widthMeasureSpec, rowWidth, heightMeasureSpec, height);

            int childWidthMode;
            int childWidth;
            int childHeightMode;
            int childHeight;

            final LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // MATCH_PARENT gets the full inner width minus the child's margins, an exact pixel
            // width is kept, and WRAP_CONTENT is capped at the inner width.
            if (layoutParams.width == LayoutParams.MATCH_PARENT) {
                childWidthMode = MeasureSpec.EXACTLY;
                childWidth = sizeWidth - (layoutParams.leftMargin + layoutParams.rightMargin);
            } else if (layoutParams.width >= 0) {
                childWidthMode = MeasureSpec.EXACTLY;
                childWidth = layoutParams.width;
            } else {
                childWidthMode = MeasureSpec.AT_MOST;
                childWidth = sizeWidth;
            }

            // An exact height is kept, an UNSPECIFIED parent lets the child choose, and otherwise
            // the child is capped at the parent's height size, which still includes padding.
            if (layoutParams.height >= 0) {
                childHeightMode = MeasureSpec.EXACTLY;
                childHeight = layoutParams.height;
            } else if (modeHeight == MeasureSpec.UNSPECIFIED) {
                childHeightMode = MeasureSpec.UNSPECIFIED;
                childHeight = 0;
            } else {
                childHeightMode = MeasureSpec.AT_MOST;
                childHeight = sizeHeight;
            }

            child.measure(MeasureSpec.makeMeasureSpec(childWidth, childWidthMode), MeasureSpec.makeMeasureSpec(childHeight, childHeightMode));

            // Horizontal space the child takes in a row, margins included.
            final int childRight = layoutParams.leftMargin + child.getMeasuredWidth() + layoutParams.rightMargin;
            // Example: inner width 300, row already 200 wide, child takes 120; 320 > 300, so the
            // row closes and the child starts a new row 120 wide. A first child wider than 300
            // closes an empty row of height 0, then sits alone in its row.
            if (rowWidth + childRight > sizeWidth) {
                width = Math.max(width, rowWidth);
                height += rowHeight;

                rowWidth = childRight;
                rowHeight = layoutParams.topMargin + child.getMeasuredHeight() + layoutParams.bottomMargin;
            } else {
                rowWidth += childRight;
                rowHeight = Math.max(rowHeight, layoutParams.topMargin + child.getMeasuredHeight() + layoutParams.bottomMargin);
            }

            // The last visible child closes the final row; no pass after the loop does this.
            if (lastChild) {
                width = Math.max(width, rowWidth);
                height += rowHeight;
            }
        }

        width += getPaddingLeft() + getPaddingRight();

        // EXACTLY reports the given size. Any other mode reports the summed content size as
        // computed, without clamping it to an AT_MOST limit.
        setMeasuredDimension(((modeWidth == MeasureSpec.EXACTLY) ? MeasureSpec.getSize(widthMeasureSpec) : width), ((modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared so rows from an earlier layout pass don't carry over.
        rows.clear();
        rowHeights.clear();
        rowStarts.clear();

        // Rows wrap against the width inside horizontal padding, as in onMeasure, and end above
        // the bottom padding.
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Bottom limit measured from the view's top. It is compared with totalRowHeight, which
        // also counts the top padding.
        final int height = getHeight() - getPaddingBottom();

        int verticalAlignment = Gravity.NO_GRAVITY;
        int horizontalAlignment = Gravity.NO_GRAVITY;
        // The mask drops the relative-direction bit, so START lands on LEFT and END on RIGHT
        // whatever the layout direction.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
        case Gravity.LEFT:
            horizontalAlignment = Gravity.LEFT;
            break;

        case Gravity.CENTER_HORIZONTAL:
            horizontalAlignment = Gravity.CENTER_HORIZONTAL;
            break;

        case Gravity.FILL_HORIZONTAL:
            horizontalAlignment = Gravity.FILL_HORIZONTAL;
            break;

        case Gravity.RIGHT:
            horizontalAlignment = Gravity.RIGHT;
            break;

        default:
            horizontalAlignment = Gravity.NO_GRAVITY;
            break;
        }

        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
        case Gravity.TOP:
            verticalAlignment = Gravity.TOP;
            break;

        case Gravity.CENTER_VERTICAL:
            verticalAlignment = Gravity.CENTER_VERTICAL;
            break;

        case Gravity.FILL_VERTICAL:
            verticalAlignment = Gravity.FILL_VERTICAL;
            break;

        case Gravity.BOTTOM:
            verticalAlignment = Gravity.BOTTOM;
            break;

        default:
            verticalAlignment = Gravity.NO_GRAVITY;
            break;
        }

        // Fraction of a row's leftover width placed before the row: 0 for left, 0.5 for centre, 1
        // for right. FILL and no gravity act like left.
        final float hAlignment;
        switch (horizontalAlignment) {
        case Gravity.CENTER_HORIZONTAL:
            hAlignment = 0.5f;
            break;

        case Gravity.RIGHT:
            hAlignment = 1f;
            break;

        default:
            hAlignment = 0;
            break;
        }

        List<View> row = new ArrayList<View>();
        int rowWidth = 0;
        int rowHeight = 0;
        // Starts at the top padding so it can be compared with height, which also runs from the
        // view's top.
        int totalRowHeight = getPaddingTop();
        int left;

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            final LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            final int childRight = layoutParams.leftMargin + child.getMeasuredWidth() + layoutParams.rightMargin;
            final int childHeight = layoutParams.topMargin + child.getMeasuredHeight() + layoutParams.bottomMargin;

            // Same wrap test as onMeasure, but against the laid-out width. Example: width 300,
            // closed row 240 wide, centred, so the start is 0.5 × 60 = 30 plus the left padding.
            if (rowWidth + childRight > width) {
                rowHeights.add(rowHeight);
                rows.add(row);
                rowStarts.add((int) (hAlignment * (width - rowWidth)) + getPaddingLeft());
                totalRowHeight += rowHeight;

                rowWidth = rowHeight = 0;
                row = new ArrayList<View>();
            }

            rowWidth += childRight;
            rowHeight = Math.max(rowHeight, childHeight);
            row.add(child);
        }

        // collect last row
        rows.add(row);
        // The final row is always added, even with no visible children, giving one empty row of
        // height 0.
        rowHeights.add(rowHeight);
        rowStarts.add((int) (hAlignment * (width - rowWidth)) + getPaddingLeft());
        totalRowHeight += rowHeight;

        // calculate vertical margin taking into account gravity
        int vMargin = 0;
        // Example: view height 520 with bottom padding 20 gives height 500; with totalRowHeight
        // 210, centring gives 145 and bottom gives 290. Content taller than height makes vMargin
        // negative and shifts the rows up.
        switch (verticalAlignment) {
        case Gravity.CENTER_VERTICAL:
            vMargin = (height - totalRowHeight) / 2;
            break;

        case Gravity.BOTTOM:
            vMargin = height - totalRowHeight;
            break;

        default:
            // do nothing
            break;
        }

        // now layout all children
        final int rowCount = rows.size();
        // vMargin is added to each child's top below rather than folded into top.
        int top = getPaddingTop();
        for (int rowNum = 0; rowNum < rowCount; rowNum++) {
            rowHeight = rowHeights.get(rowNum);

            row = rows.get(rowNum);
            left = rowStarts.get(rowNum);

            final int columnCount = row.size();
            for (int columnNum = 0; columnNum < columnCount; columnNum++) {
                final View child = row.get(columnNum);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                final LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                // A MATCH_PARENT-height child is measured again to the row height minus its
                // vertical margins, so it fills its row. Width follows the onMeasure rules but
                // uses the laid-out width.
                if (layoutParams.height == LayoutParams.MATCH_PARENT) {
                    int childWidthMode;
                    int childWidth;
                    if (layoutParams.width == LayoutParams.MATCH_PARENT) {
                        childWidthMode = MeasureSpec.EXACTLY;
                        childWidth = width - (layoutParams.leftMargin + layoutParams.rightMargin);
                    } else if (layoutParams.width >= 0) {
                        childWidthMode = MeasureSpec.EXACTLY;
                        childWidth = layoutParams.width;
                    } else {
                        childWidthMode = MeasureSpec.AT_MOST;
                        childWidth = width;
                    }

                    child.measure(MeasureSpec.makeMeasureSpec(childWidth, childWidthMode), MeasureSpec.makeMeasureSpec(rowHeight - layoutParams.topMargin - layoutParams.bottomMargin, MeasureSpec.EXACTLY));
                }

                final int w = child.getMeasuredWidth();
                final int h = child.getMeasuredHeight();

                int childTopMargin = 0;
                // The default gravity of -1 fails isVertical, so an unset child sits at the row
                // top. The switch matches the whole value, so a combination such as BOTTOM|RIGHT
                // hits no case and also stays at the top. Example: row 60, child 40, no margins
                // gives 10 centred and 20 at the bottom.
                if (Gravity.isVertical(layoutParams.gravity)) {
                    switch (layoutParams.gravity) {
                    case Gravity.CENTER:
                    case Gravity.CENTER_VERTICAL:
                        childTopMargin = (rowHeight - h - layoutParams.topMargin - layoutParams.bottomMargin) / 2;
                        break;

                    case Gravity.BOTTOM:
                        childTopMargin = (rowHeight - h - layoutParams.topMargin - layoutParams.bottomMargin);
                        break;

                    default:
                        childTopMargin = 0;
                        break;
                    }
                }
                child.layout(left + layoutParams.leftMargin, top + vMargin + layoutParams.topMargin + childTopMargin, left + w + layoutParams.leftMargin, top + h + vMargin + layoutParams.topMargin + childTopMargin);

                // Advances past this child's margins and width, so the next child starts at its
                // own left margin.
                left += layoutParams.leftMargin + w + layoutParams.rightMargin;
            }
            // Rows stack with no gap; each row's height already includes its children's vertical
            // margins.
            top += rowHeight;
        }
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the whole width, so each one takes a row by itself.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Fills in a missing horizontal part with START, or LEFT before API 14, and a missing vertical
     * part with TOP. For example, BOTTOM becomes START|BOTTOM. The change test runs before these
     * defaults are added, and layout is requested only when the value changes.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                int horizontalAlignment = Gravity.NO_GRAVITY;
                if (supportsStartEndGravity()) {
                    horizontalAlignment = Gravity.START;
                } else {
                    horizontalAlignment = Gravity.LEFT;
                }
                gravity |= horizontalAlignment;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            this.gravity = gravity;
            requestLayout();
        }
    }

    public int getGravity() {
        return gravity;
    }

    public static class LayoutParams extends MarginLayoutParams {
        
        /**
         * -1 means unset. onLayout reads only the vertical forms of this gravity.
         */
        public int gravity = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);
            try {
                // Read from android:layout_gravity, with -1 when the attribute is absent.
                gravity = a.getInt(R.styleable.FlowLayout_Layout_android_layout_gravity, -1);
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * Start and end gravity constants exist from API 14.
     */
    private static boolean supportsStartEndGravity() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
