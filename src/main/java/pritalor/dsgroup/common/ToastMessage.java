/*
 * Shows short toasts through a stored context.
 */
package pritalor.dsgroup.common;

import android.content.Context;
import android.widget.Toast;

public class ToastMessage {

    private Context context;

    private ToastMessage(Context context) {
        this.context = context;
    }

    public static ToastMessage getInstance(Context context) {
        // Builds a new instance on each call; nothing is kept between calls.
        return new ToastMessage(context);
    }

    public void showSmallMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
