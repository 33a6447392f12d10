/*
 * Custom View with two thumbs whose values are progress units from 0 to maxValue, drawn as a gray
 * track with a green span between them. A touch down picks the nearer thumb. Each move turns x
 * back into a value and clamps it to the bounds and to the other thumb, offset by progressMinDiff,
 * then redraws and notifies the listener. The two progress setters also notify, while setMaxValue
 * and reset only redraw. toX maps a value to pixels and keeps one thumbRadius free at each end, so
 * the circles stay inside the view.
 */
package ultron.video.editor.slowmotionvideomaker.tovideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two thumbs over the picked track, in milliseconds from 0 to the max value. The listener hears
 * every move, by the user or by the setters.
 */
public class AudioSliceSeekBar extends View {

    public interface OnSliceChangeListener {
        void onSliceChanged(int leftProgress, int rightProgress);
    }

    private OnSliceChangeListener listener;
    /**
     * Until setMaxValue is called, the bar runs from 0 to 100 with no minimum gap.
     */
    private int maxValue = 100, leftProgress, rightProgress = 100, progressMinDiff;
    /** 0 while no thumb is held, 1 for the left thumb, 2 for the right thumb. */
    private int selectedThumb;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public AudioSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ten density-independent pixels: at density 2.0 the radius is 20 px.
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(OnSliceChangeListener listener) {
        this.listener = listener;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    /**
     * Neither setter clamps, so a value outside 0 to maxValue, or past the other thumb, is stored,
     * drawn and reported as given.
     */
    public void setLeftProgress(int leftProgress) {
        this.leftProgress = leftProgress;
        onSliceChanged();
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setRightProgress(int rightProgress) {
        this.rightProgress = rightProgress;
        onSliceChanged();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /** The least span, in milliseconds, that dragging leaves between the thumbs. */
    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
    }

    /** Back to the whole track, with no thumb held. */
    public void reset() {
        // reset redraws without calling the listener, so a listener keeps the last span it heard
        // until the next move or setter call.
        leftProgress = 0;
        rightProgress = maxValue;
        selectedThumb = 0;
        invalidate();
    }

    private void onSliceChanged() {
        invalidate();
        if (listener != null) {
            listener.onSliceChanged(leftProgress, rightProgress);
        }
    }

    private float toX(int progress) {
        // Example: width 240, radius 20, maxValue 1000 and progress 500 give 20 + 200 * 500 / 1000
        // = 120; Math.max keeps a maxValue of 0 from dividing by zero.
        return thumbRadius + (getWidth() - 2 * thumbRadius) * progress / Math.max(1, maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float left = toX(leftProgress), right = toX(rightProgress);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(thumbRadius, y - 3, getWidth() - thumbRadius, y + 3, paint);
        paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        canvas.drawRect(left, y - 3, right, y + 3, paint);
        canvas.drawCircle(left, y, thumbRadius, paint);
        canvas.drawCircle(right, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the left thumb, so when both thumbs sit on the same x, the left one
                // is the one that moves.
                selectedThumb = Math.abs(x - toX(leftProgress)) <= Math.abs(x - toX(rightProgress)) ? 1 : 2;
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float width = Math.max(1, getWidth() - 2 * thumbRadius);
                // This inverts toX: with width 200 after the margins, radius 20 and maxValue 1000,
                // x = 120 gives round(100 / 200 * 1000) = 500.
                int progress = Math.round((x - thumbRadius) / width * maxValue);
                if (selectedThumb == 1) {
                    // The left thumb stays in 0 to rightProgress - progressMinDiff: with right at
                    // 3000, a minimum gap of 1000 and progress 2500, left becomes 2000.
                    leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
                } else if (selectedThumb == 2) {
                    rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
                } else {
                    // A move with no held thumb changes nothing and notifies no one.
                    break;
                }
                onSliceChanged();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedThumb = 0;
                break;
        }
        // Returning true for every event keeps the rest of the gesture, its moves and its up
        // event, coming to this view.
        return true;
    }
}
