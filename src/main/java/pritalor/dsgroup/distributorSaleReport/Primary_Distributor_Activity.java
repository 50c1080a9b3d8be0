package pritalor.dsgroup.distributorSaleReport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.balanceStock.BalanceStock;
import pritalor.dsgroup.common.Constants;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.primarySale.PrimarySale;

/**
 * Distributor list of the "distributor stock" menu: the chosen distributor's primary order (PrimarySale)
 * or its stock (BalanceStock).
 */
public class Primary_Distributor_Activity extends AppCompatActivity {

    private ArrayList<String> Dealer_namearray;
    private ArrayList<String> Dealer_idarray;

    private ListView listview;
    private TextView info_text;
    private EditText filterdealer;

    private Context mContext;
    private DataBaseManipulate db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_dealer);
        initData();
        prepareListData("");
        setDealers();

        filterdealer.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                prepareListData(s.toString());
                setDealers();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choiceDialog(Dealer_idarray.get(position), Dealer_namearray.get(position));
            }
        });
    }

    private void initData() {
        mContext = this;
        db = new DataBaseManipulate(mContext);
        Dealer_namearray = new ArrayList<String>();
        Dealer_idarray = new ArrayList<String>();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Distributor Name");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listview = (ListView) findViewById(R.id.primary_dealerlistview);
        info_text = (TextView) findViewById(R.id.dealerinfoText);
        info_text.setText(R.string.distributor_list_empty);
        filterdealer = (EditText) findViewById(R.id.primarydealer);
    }

    private void prepareListData(String dealer) {
        Dealer_namearray.clear();
        Dealer_idarray.clear();
        Cursor cursor = db.getAllsearchDealers(dealer);
        if (cursor.moveToFirst()) {
            do {
                Dealer_idarray.add(cursor.getString(cursor.getColumnIndex("_id")));
                Dealer_namearray.add(cursor.getString(cursor.getColumnIndex("DealerName")));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    private void setDealers() {
        if (Dealer_namearray.size() == 0) {
            info_text.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            info_text.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        }
        listview.setAdapter(new ArrayAdapter<String>(mContext, R.layout.common_adapter_list, R.id.listview_text,
                Dealer_namearray));
    }

    // Primary order or stock of the chosen distributor
    private void choiceDialog(final String d_id, final String d_name) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        TextView txttitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.text_dialog);
        Button primary = (Button) dialog.findViewById(R.id.btn_cancel);
        Button stock = (Button) dialog.findViewById(R.id.Ok_btn);
        txttitle.setText(R.string.distributor_choice_title);
        txtMessage.setText(d_name);
        primary.setText(R.string.distributor_choice_primary);
        stock.setText(R.string.distributor_choice_stock);

        primary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Constants.setPrefrence(mContext, "PRIMARYSALE_DEALERID", d_id);
                Constants.setPrefrence(mContext, "PRIMARYSALE_DEALERNAME", d_name);
                Constants.setPrefrence(mContext, "PRIMARYSALE_ORDERID", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                startActivity(new Intent(mContext, PrimarySale.class));
                finish();
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
            }
        });
        stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Constants.setPrefrence(mContext, "Balance_Dealer_Id", d_id);
                Constants.setPrefrence(mContext, "Balance_Dealer_name", d_name);
                Constants.setPrefrence(mContext, "Balance_Dealer_name1", d_name);
                Constants.setPrefrence(mContext, "Balance_order_Id", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                startActivity(new Intent(mContext, BalanceStock.class));
                finish();
                overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_leave_out_to_left);
            }
        });
        dialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(mContext, MainActivity.class));
        overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
        finish();
    }
}
