package pritalor.dsgroup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command's launcher (README): the host's part only. It starts the web service stand-in, runs
 * LoginActivity (the manifest's launcher) in Robolectric, and, given -Dstart.user and -Dstart.pass, logs in as a
 * user would. It saves a PNG of the screen shown (target/screen.png) and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends JobBase {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.user", "");
        // With no start.user the login screen itself is captured; otherwise login returns the
        // screen reached after logging in, and an empty start.pass is still sent.
        Activity screen = user.isEmpty() ? Robolectric.buildActivity(LoginActivity.class).setup().get()
                : login(user, System.getProperty("start.pass", ""));
        View root = screen.getWindow().getDecorView();
        // Measure and layout must run before draw, or the views keep zero size and the PNG comes
        // out blank; the screen is a fixed 480 x 800 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getName() + " (saved as target/screen.png)");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view is skipped along with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets instead. A view with neither text nor
            // hint prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
