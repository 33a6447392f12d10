/*
 * Generic two-thumb View over a numeric range. Values are worked on as doubles and converted back
 * to the type of the bounds. A touch down picks the nearer thumb, and each move turns x into a
 * value clamped between an absolute bound and the other thumb, then redraws and reports with
 * isFromUser true. The setters only store and redraw, without clamping. The height is fixed at
 * three thumb radii, and subclasses draw with the shared paint, toX and the selected values.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over [absoluteMin, absoluteMax] with two thumbs that pick a span. Dragging a thumb moves
 * it and tells the listener; the setters only move the thumbs, so a listener may call them.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeChanged(RangeSeekBar<?> bar, T minValue, T maxValue, boolean isFromUser);
    }

    /**
     * The bounds are fixed at construction, and the selected values start at them, covering the
     * whole range.
     */
    private final T absoluteMin, absoluteMax;
    private T selectedMin, selectedMax;
    private OnRangeSeekBarChangeListener<T> listener;
    /** 0 while no thumb is held, 1 for the min thumb, 2 for the max thumb. */
    private int pressedThumb;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float thumbRadius;

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public T getSelectedMinValue() {
        return selectedMin;
    }

    public void setSelectedMinValue(T value) {
        selectedMin = value;
        invalidate();
    }

    public T getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = value;
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height is three radii, so at radius 20 px the bar is 60
        // px tall and the 40 px thumbs fit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (3 * thumbRadius));
    }

    /** The x on screen of a value, the thumbs' radius kept free at both ends. */
    protected float toX(T value) {
        double span = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        // Equal bounds put every value at the left end rather than dividing by zero; with bounds 0
        // to 3000, width 240 and radius 20, the value 1500 gives 20 + 0.5 * 200 = 120.
        double fraction = span == 0 ? 0 : (value.doubleValue() - absoluteMin.doubleValue()) / span;
        return (float) (thumbRadius + fraction * (getWidth() - 2 * thumbRadius));
    }

    /** The value under x, between lowest and highest, in the type of the bounds. */
    @SuppressWarnings("unchecked")
    private T toValue(float x, T lowest, T highest) {
        double width = getWidth() - 2 * thumbRadius;
        // A view no wider than its two margins maps every x to absoluteMin before the clamp.
        double fraction = width <= 0 ? 0 : (x - thumbRadius) / width;
        double value = absoluteMin.doubleValue()
                + fraction * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        // The clamp keeps the thumbs from crossing: the min thumb passes selectedMax as highest,
        // and the max thumb passes selectedMin as lowest.
        value = Math.max(lowest.doubleValue(), Math.min(highest.doubleValue(), value));
        Number number;
        // Double and Float keep fractions; Long and any other bound type are rounded to whole
        // numbers, so 1499.6 becomes 1500.
        if (absoluteMin instanceof Double) {
            number = value;
        } else if (absoluteMin instanceof Float) {
            number = (float) value;
        } else if (absoluteMin instanceof Long) {
            number = Math.round(value);
        } else {
            number = (int) Math.round(value);
        }
        return (T) number;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float minX = toX(selectedMin), maxX = toX(selectedMax);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(thumbRadius, y - 3, getWidth() - thumbRadius, y + 3, paint);
        paint.setColor(Color.rgb(0x02, 0x88, 0xD1));
        canvas.drawRect(minX, y - 3, maxX, y + 3, paint);
        canvas.drawCircle(minX, y, thumbRadius, paint);
        canvas.drawCircle(maxX, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch goes elsewhere and the thumbs stay where they
        // are.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the min thumb, so when both thumbs share an x, the min thumb moves.
                pressedThumb = Math.abs(x - toX(selectedMin)) <= Math.abs(x - toX(selectedMax)) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == 1) {
                    selectedMin = toValue(x, absoluteMin, selectedMax);
                } else if (pressedThumb == 2) {
                    selectedMax = toValue(x, selectedMin, absoluteMax);
                } else {
                    // A move with no held thumb neither redraws nor reports.
                    break;
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, selectedMin, selectedMax, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = 0;
                break;
        }
        // Consuming every event keeps the moves and the up event of the gesture coming here.
        return true;
    }
}
