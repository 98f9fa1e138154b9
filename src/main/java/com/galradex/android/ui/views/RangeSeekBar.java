/*
 * Holds each thumb as a position from 0 to 1 and converts it two ways. Position to value goes
 * through the bounds, squared when non-linear, for the labels and the listener; position to pixels
 * goes between the thumb-radius insets, for drawing and touch. setRangeValues belongs before
 * setting the selected values, since the conversions use its bounds, and it resets the selection.
 * Dragging updates the positions and redraws on every move.
 */
package com.galradex.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A bar with two thumbs that selects a range between two numbers, such as a price range. Each thumb
 * shows its value after the currency symbol. With the non-linear behaviour the low end of the range
 * takes more of the bar: a thumb at the middle of the bar stands for a quarter of the range. The
 * listener hears of the selected range when a thumb is let go.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int THUMB_NONE = 0;
    private static final int THUMB_MIN = 1;
    private static final int THUMB_MAX = 2;

    private static final int LINE_COLOR = Color.LTGRAY;
    private static final int RANGE_COLOR = Color.rgb(229, 57, 53);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private final float textSize;

    /**
     * Kept only for its type, which decides whether reported values are Integer or Double.
     */
    private T absoluteMinValue;
    private double absoluteMin = 0d;
    private double absoluteMax = 1d;
    /**
     * Thumb positions on the bar, from 0 (left end) to 1 (right end).
     */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private boolean nonLinear = false;
    private String currencySymbol = "";
    /**
     * The thumb the current gesture drags. It is THUMB_NONE between gestures and when a touch
     * misses both thumbs.
     */
    private int pressedThumb = THUMB_NONE;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These sizes are fixed in dp when the view is built. They set the measured height and the
        // touch area around each thumb.
        thumbRadius = dp(12);
        lineHeight = dp(3);
        textSize = dp(14);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setNonLinearBehaviour(boolean nonLinear) {
        this.nonLinear = nonLinear;
        invalidate();
    }

    /**
     * Sets the bounds of the range and selects all of it. The values are reported in the type of
     * minValue.
     */
    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMin = minValue.doubleValue();
        absoluteMax = maxValue.doubleValue();
        // Any earlier selection is lost, so the selected values are to be set after this call.
        normalizedMinValue = 0d;
        normalizedMaxValue = 1d;
        invalidate();
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // Clamped so the min thumb never passes the max thumb: with max at 0.3, a value that maps
        // to 0.6 sets 0.3. Values outside the bounds map to the nearer end.
        normalizedMinValue = Math.min(valueToNormalized(value.doubleValue()), normalizedMaxValue);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMaxValue = Math.max(valueToNormalized(value.doubleValue()), normalizedMinValue);
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double valueToNormalized(double value) {
        // Equal bounds would divide by zero, so every value maps to the left end instead.
        if (absoluteMax == absoluteMin) {
            return 0d;
        }
        double linear = Math.max(0d, Math.min(1d, (value - absoluteMin) / (absoluteMax - absoluteMin)));
        // The square root undoes the squaring in normalizedToValue. For a range of 0 to 1000, the
        // value 250 gives linear 0.25 and position 0.5, the middle of the bar.
        return nonLinear ? Math.sqrt(linear) : linear;
    }

    private double normalizedToValue(double normalized) {
        // Squaring stretches the low end: position 0.5 gives 0.25 of the span, and 0.9 gives 0.81.
        double linear = nonLinear ? normalized * normalized : normalized;
        return absoluteMin + linear * (absoluteMax - absoluteMin);
    }

    /**
     * The value in the type of the range's minimum; whole-number types are rounded.
     */
    @SuppressWarnings("unchecked")
    private T toNumber(double value) {
        Number number;
        if (absoluteMinValue instanceof Integer) {
            // Integer values are rounded, so 249.6 shows as 250. Any other minimum type, such as
            // Long, makes this return a Double.
            number = (int) Math.round(value);
        } else {
            number = value;
        }
        return (T) number;
    }

    private float lineStart() {
        // Inset by the thumb radius, so a thumb at 0 or 1 is drawn whole inside the padding.
        return getPaddingLeft() + thumbRadius;
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float normalizedToScreen(double normalized) {
        return (float) (lineStart() + normalized * (lineEnd() - lineStart()));
    }

    private double screenToNormalized(float x) {
        float width = lineEnd() - lineStart();
        // Before layout, or when padding and thumbs take the whole width, every x maps to 0.
        if (width <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - lineStart()) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 200dp is used when the parent sets no width limit; otherwise the offered size is taken,
        // whether exact or a maximum.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) dp(200) : MeasureSpec.getSize(widthMeasureSpec);
        // Room for the label band, 1.5 text sizes, above one thumb diameter, plus vertical
        // padding. At density 2 that is 42 + 48 = 90px before padding.
        int height = (int) (textSize * 1.5f + thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line's centre sits one thumb radius below the label band, which matches the height
        // from onMeasure.
        float centerY = getPaddingTop() + textSize * 1.5f + thumbRadius;
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(LINE_COLOR);
        // The grey full line is drawn first and the selected part over it; the thumbs come next so
        // they cover the ends of the line.
        canvas.drawRect(lineStart(), centerY - lineHeight / 2, lineEnd(), centerY + lineHeight / 2, paint);
        paint.setColor(RANGE_COLOR);
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);

        drawThumb(canvas, minX, centerY, pressedThumb == THUMB_MIN);
        drawThumb(canvas, maxX, centerY, pressedThumb == THUMB_MAX);

        // drawThumb leaves the paint in stroke style, so it is set back to fill before the text is
        // drawn.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        float textY = getPaddingTop() + textSize;
        // Each label is centred on its thumb, using the CENTER alignment set in the constructor.
        canvas.drawText(valueText(normalizedMinValue), minX, textY, paint);
        canvas.drawText(valueText(normalizedMaxValue), maxX, textY, paint);
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressed ? RANGE_COLOR : Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The outline is half the line height wide and drawn over the fill.
        paint.setStrokeWidth(lineHeight / 2);
        paint.setColor(RANGE_COLOR);
        canvas.drawCircle(x, y, thumbRadius, paint);
    }

    private String valueText(double normalized) {
        // With "$" and an Integer range, 250 shows as "$250"; with a Double range it shows as
        // "$250.0".
        return currencySymbol + toNumber(normalizedToValue(normalized));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unhandled, so the parent gets it.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = pressedThumb(event.getX());
                if (pressedThumb == THUMB_NONE) {
                    // A touch away from both thumbs goes to View's own handling, and no thumb
                    // moves for the rest of that gesture.
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent or pager from taking over the drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // The thumb jumps to the finger at once, anywhere within the touch area.
                moveThumb(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != THUMB_NONE) {
                    moveThumb(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != THUMB_NONE) {
                    moveThumb(event.getX());
                    pressedThumb = THUMB_NONE;
                    setPressed(false);
                    invalidate();
                    if (listener != null) {
                        // Both ends are reported each time, even when only one thumb moved.
                        listener.onRangeSeekBarValuesChanged(this, toNumber(normalizedToValue(normalizedMinValue)), toNumber(normalizedToValue(normalizedMaxValue)));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the positions already moved but tells the listener
                // nothing.
                pressedThumb = THUMB_NONE;
                setPressed(false);
                invalidate();
                break;
        }
        return true;
    }

    /**
     * The thumb nearest to x, if x is within twice the thumb radius of it. When both thumbs sit
     * together, the one that still has room to move is taken.
     */
    private int pressedThumb(float x) {
        // Distances in pixels from x to each thumb's centre. The hit area is two thumb radii,
        // which is 48px on either side at density 2.
        float minDistance = Math.abs(x - normalizedToScreen(normalizedMinValue));
        float maxDistance = Math.abs(x - normalizedToScreen(normalizedMaxValue));
        if (minDistance > thumbRadius * 2 && maxDistance > thumbRadius * 2) {
            return THUMB_NONE;
        }
        if (minDistance == maxDistance) {
            // For stacked thumbs above the middle, the min thumb is taken because it has more room
            // to the left; at or below the middle, the max thumb is taken. Both thumbs at 1 give
            // the min thumb, and both at 0 give the max thumb.
            return normalizedMinValue > 0.5d ? THUMB_MIN : THUMB_MAX;
        }
        return minDistance < maxDistance ? THUMB_MIN : THUMB_MAX;
    }

    /**
     * A thumb cannot pass the other one.
     */
    private void moveThumb(float x) {
        double normalized = screenToNormalized(x);
        if (pressedThumb == THUMB_MIN) {
            // With max at 0.4, dragging min to 0.7 leaves min at 0.4. With min at 0.2, dragging
            // max to 0 leaves max at 0.2.
            normalizedMinValue = Math.min(normalized, normalizedMaxValue);
        } else {
            normalizedMaxValue = Math.max(normalized, normalizedMinValue);
        }
        invalidate();
    }
}
