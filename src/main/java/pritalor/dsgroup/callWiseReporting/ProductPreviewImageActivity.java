/*
 * Shows one product's picture with the product name as the toolbar title. The code and name arrive
 * as the intent extras "p_code" and "p_name". Picasso fetches the image in the background and puts
 * it into the image view when it arrives.
 */
package pritalor.dsgroup.callWiseReporting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Variables;

/** ProductPreviewImageActivity: the picture of a product, loaded from the web service by its product code. */
public class ProductPreviewImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_preview_image_activity);
        String product_code = getIntent().getStringExtra("p_code");
        String product_name = getIntent().getStringExtra("p_name");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(product_name);
        setSupportActionBar(toolbar);

        ImageView productImage = (ImageView) findViewById(R.id.product_preview_image);
        // The address is main_url, then product_images/, then the code and .jpg; for code P100 it
        // is main_url followed by product_images/P100.jpg.
        Picasso.with(this).load(Variables.main_url + "product_images/" + product_code + ".jpg").into(productImage);
    }
}
