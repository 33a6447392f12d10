package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

/**
 * Shows the played span of the clip, from the selected min to the selected max, and takes no
 * touch.
 */
public class RangeProgressBar<T extends Number> extends RangeSeekBar<T> {

    public RangeProgressBar(T absoluteMin, T absoluteMax, Context context) {
        super(absoluteMin, absoluteMax, context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.rgb(0xFF, 0x8F, 0x00));
        canvas.drawRect(toX(getSelectedMinValue()), y - 3, toX(getSelectedMaxValue()), y + 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
