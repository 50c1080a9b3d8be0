package pritalor.dsgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * TouchListView: a ListView whose rows are reordered by drag and drop; its DropListener moves the dropped row in the
 * adapter (NewRetailerClass).
 */
public class TouchListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
