/*
 * Shows the damage items recorded for one order, read from the local database using the order id
 * kept in preferences, as a list with the retailer name and the order's total value. onCreate
 * fills four parallel static string lists and a model list in one cursor pass, then binds the
 * adapter. Selecting a row opens a dialog where the line value is recomputed as quantity times the
 * product's unit value; confirming writes both to the database and starts this screen again.
 * Submit goes to the main screen, while add-more and back go to the damage entry screen.
 */
package pritalor.dsgroup.damage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;

public class DamageProductPreview extends Activity{

    /**
     * The four static lists are parallel: index i in each describes the same cursor row. They are
     * recreated on every onCreate and are static so getActivityarray can read them without an
     * instance.
     */
    private static ArrayList<String> prod_idarray = null;
    private static ArrayList<String> prod_namearray = null;
    private static ArrayList<String> prod_qtyarray = null;
    private static ArrayList<String> prod_valuearray = null;
    private EditText prod_qty,prod_value;
    /**
     * Keeps at most one fractional digit, so 2 × 1.25 shows "2.5" and 0 shows "0".
     */
    private DecimalFormat df = new DecimalFormat("#.#");
    private String enter_qty = "";
    private String value_str="";
    private String prod_qty_str="";
    /**
     * Overwritten on every cursor row, so r_name and r_id hold the last row's retailer.
     */
    private String r_name="";

    String r_id;
    Context mCtx;String Tag;String orderid;
    DataBaseManipulate dm;
    TextView mDamageTotalTextView,mRetailerTextView;
    ListView mDamagePreviewListView;
    DamageProductPreviewAdapterNew mDamageProductPreviewAdapterNew;
    ArrayList<DamageProductPreviewModel> mProductPreviewArrayList;
    Button mSubmitButton,mAddMoreDamageButton;
    ContentValues cv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.damage_product_preview);
        mCtx=this;
        dm=new DataBaseManipulate(mCtx);
        prod_idarray = new ArrayList<>();
        prod_namearray = new ArrayList<>();
        prod_qtyarray = new ArrayList<>();
        prod_valuearray = new ArrayList<>();
        cv=new ContentValues();

        mProductPreviewArrayList=new ArrayList<>();
        // The same order id keys the list query, the total query and every update made from the
        // dialog.
        orderid = Constants.getPrefrence(mCtx,"damage_orderid");
        mDamageTotalTextView=((TextView)findViewById(R.id.damage_totalvalurofallproduct));
        mRetailerTextView=((TextView)findViewById(R.id.retailer_damage));

        mDamagePreviewListView=((ListView)findViewById(R.id.damage_product_mainlistview));

        // Must run before setAdapter and before the retailer text is set, because it fills the
        // model list and r_name.
        prepareListData(orderid);
        setAdapter();
        mRetailerTextView.setText(r_name);
        mSubmitButton=((Button)findViewById(R.id.damge_bookorder));
        mAddMoreDamageButton=((Button)findViewById(R.id.damage_addmore));
        setTotalValue();

        mDamagePreviewListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position doubles as an index into the parallel lists, which follow the
                // cursor's row order.
                String pid = prod_idarray.get(position);
                String itemValue = (String) mDamagePreviewListView.getItemAtPosition(position);
                // The unit value from the database becomes the multiplier in the dialog's quantity
                // watcher.
                String p_value = dm.getproduct_value(pid);
                showDialog(pid,itemValue,p_value,prod_qtyarray.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mCtx,MainActivity.class);
                startActivity(in);
                finish();
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
            }
        });
        mAddMoreDamageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mCtx, Damage_Product_Activity2.class);
                in.putExtra("ACTIVITY_TAG", "damageproduct_activity2");

                // Saves the retailer so the entry screen can keep adding damage items for the same
                // retailer.
                Constants.setPrefrence(mCtx, "damage_r_name",r_name);
                Constants.setPrefrence(mCtx, "damage_r_id",r_id);

                startActivity(in);
                finish();
                overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
            }
        });
    }

    public void setTotalValue(){
        // The total comes back as text; when it is null or empty, the total view keeps its layout
        // text.
        String total_sum = dm.getdamageTotalsome(orderid);
        if(!(total_sum==null ||total_sum.isEmpty())){
            double totalSaleValue = Double.valueOf(total_sum);
            // The double goes through BigDecimal and "%.2f", so a total of "152.456" is shown as
            // "152.46".
            mDamageTotalTextView.setText(String.format("%.2f", new BigDecimal(totalSaleValue)));
        }
    }

    private void setAdapter() {
        mDamageProductPreviewAdapterNew = new DamageProductPreviewAdapterNew(mCtx, mProductPreviewArrayList);
        mDamagePreviewListView.setAdapter(mDamageProductPreviewAdapterNew);
    }

    @Override
    public void onBackPressed() {
        // Unlike add-more, back does not pass an activity tag or save the retailer to preferences.
        Intent in = new Intent(mCtx,Damage_Product_Activity2.class);
        startActivity(in);
        finish();
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
    }

    /**
     * p_value is the product's unit value; it is shown first and then serves as the base for every
     * recomputation.
     */
    private void showDialog(final String p_id, String prod_name, final String p_value, String p_qty) {
        final Dialog dialog = new Dialog(mCtx,R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoglist);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
        prod_qty =(EditText) dialog.findViewById(R.id.edit_qty);
        prod_value =(EditText) dialog.findViewById(R.id.edit_value);
        // The value field cannot be edited; it changes only through the quantity watcher below.
        prod_value.setEnabled(false);

        Button Yes   = (Button) dialog.findViewById(R.id.btn_yes);
        Button No  = (Button) dialog.findViewById(R.id.btn_no);
        txtMessage.setText(prod_name);
        prod_qty.setText(p_qty);
        prod_value.setText(p_value);
        prod_qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enter_qty = s.toString();

                // A cleared quantity field counts as 0, so the value field shows "0" instead of
                // failing to parse an empty string.
                if(enter_qty.equals("")){
                    enter_qty ="0";
                }
                // Recomputed on every edit, for example quantity 3 with unit value 12.5 gives
                // 37.5, shown as "37.5".
                double enter_qty_ = Double.parseDouble(enter_qty);
                double p_id_ = Double.parseDouble(p_value);
                double calculated_value = enter_qty_*p_id_;
                prod_value.setText(String.valueOf(df.format(calculated_value)));
            }
        });

        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value_str = prod_value.getText().toString();
                prod_qty_str = prod_qty.getText().toString();

                // Only empty fields are rejected. The value field is also checked because it can
                // hold its text from before any edit.
                if(prod_qty_str.equals("")||value_str.equals("")){
                    Toast.makeText(mCtx,"Please Fill Quantity !!",Toast.LENGTH_SHORT).show();
               }else{
                    System.out.println(value_str + " \n " + prod_qty_str);
                    // cv is shared across dialogs, so it is cleared to make sure the update sets
                    // only these two columns.
                    cv.clear();
                    cv.put("damage_product_quantity", prod_qty_str);
                    cv.put("damage_product_sale_value", value_str);
                    // The update targets the row matching both this order id and the product code.
                    // A positive result starts a fresh instance of this screen so the list and
                    // total are reloaded.
                    long IdExists3 =  dm.UpdateDamageProduct("Damage_Product", cv, orderid, p_id);
                    if(IdExists3>0){
                        Intent in = new Intent(mCtx,DamageProductPreview.class);
                        startActivity(in);
                    }
                    // The dialog closes whether or not any row was updated.
                    dialog.dismiss();
                }
            }
        });
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads every damage row for the order. Each row adds its values to the parallel lists and a
     * model to the adapter list, in the same order.
     */
    private void prepareListData(String orderid) {
        Cursor cursor =  dm.getAlldamageProduct1(orderid);
        // An empty result leaves every list empty and r_name as "", so the screen shows a blank
        // retailer.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()){
                do {
                    String p_name =  cursor.getString(cursor.getColumnIndex("damage_product_name"));
                    String p_qty =  cursor.getString(cursor.getColumnIndex("damage_product_quantity"));
                    String p_value =  cursor.getString(cursor.getColumnIndex("damage_product_sale_value"));
                    String p_id = cursor.getString(cursor.getColumnIndex("damage_product_code"));
                    String p_mrp =  cursor.getString(cursor.getColumnIndex("damage_product_mrp"));
                    r_name = cursor.getString(cursor.getColumnIndex("damage_retailername"));
                    r_id = cursor.getString(cursor.getColumnIndex("damage_retailer"));

                    prod_namearray.add(p_name);
                    prod_qtyarray.add(p_qty);
                    prod_valuearray.add(p_value);
                    prod_idarray.add(p_id);

                    DamageProductPreviewModel mDamageProductPreviewModel=new DamageProductPreviewModel(p_id,p_name,p_qty,p_value,r_id,r_name,p_mrp);
                    mProductPreviewArrayList.add(mDamageProductPreviewModel);
                }while(cursor.moveToNext());
            }
        }
        // Closed once reading is done, since the cursor is not kept after the lists are built.
        cursor.close();
    }

    /**
     * Returns the product code at a list position. The static lists are null until this activity's
     * onCreate runs, so callers need it to have been created first.
     */
    public static String getActivityarray(int position){
        String p_id = prod_idarray.get(position);
        return p_id;
    }

}
