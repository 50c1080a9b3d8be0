package pritalor.dsgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * TouchListView: a ListView whose rows can be reordered by drag and drop. A row is picked up by a long
 * press and dropped where the finger is lifted; the DropListener then moves the item in the adapter.
 */
public class TouchListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener mDropListener;
    private int mDragPos = INVALID_POSITION;
    private boolean mDragging = false;
    private float mDownY;
    private final int mTouchSlop;

    private final Runnable mStartDrag = new Runnable() {
        @Override
        public void run() {
            mDragging = true;
        }
    };

    public TouchListView(Context context) {
        this(context, null);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDropListener != null && trackDrag(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDropListener != null && trackDrag(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Follows the gesture; true while a row is being dragged (the list then keeps the events). */
    private boolean trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mStartDrag);
                mDragging = false;
                mDownY = ev.getY();
                mDragPos = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (mDragPos != INVALID_POSITION) {
                    postDelayed(mStartDrag, ViewConfiguration.getLongPressTimeout());
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    removeCallbacks(mStartDrag);
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
                removeCallbacks(mStartDrag);
                if (mDragging) {
                    mDragging = false;
                    int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (to != INVALID_POSITION && to != mDragPos) {
                        mDropListener.drop(mDragPos, to);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mStartDrag);
                mDragging = false;
                return false;
            default:
                return mDragging;
        }
    }
}
