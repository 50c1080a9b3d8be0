/*
 * Draws one black, anti-aliased, 5-pixel stroked path that follows the user's finger. onTouchEvent
 * extends the shared Path and calls invalidate, which leads to onDraw painting the whole path
 * again. Each new touch starts a new segment without clearing earlier ones, and nothing in this
 * class resets the path.
 */
package pritalor.dsgroup.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/** A view the user draws on with a finger (a signature pad). */
public class DrawView extends View {

    private Paint paint = new Paint();
    private Path path = new Path();

    public DrawView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // Moving without drawing starts a new stroke, so separate strokes are not joined by a
            // line.
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            // Other actions, such as cancel, are not consumed and cause no redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
