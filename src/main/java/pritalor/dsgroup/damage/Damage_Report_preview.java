/*
 * Shows the damage lines saved for one retailer in a grid, with their total value beneath it.
 * onCreate takes the retailer id from the launching intent and passes it to LoaddamageGrid.
 * LoaddamageGrid binds one database cursor to the grid and reads the total from a second cursor.
 * Pressing back returns to MainActivity.
 */
package pritalor.dsgroup.damage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import pritalor.dsgroup.MainActivity;
import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

public class Damage_Report_preview extends Activity {

	Context context;
	
	GridView damage_grid;
	
	DataBaseManipulate db;
	
	TextView damage_text;
	
	String damage_str= "";
	
	String Retailer_id = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.damage_report_preview);
		context=this;
		db=new DataBaseManipulate(context);
		((TextView)this.findViewById(R.id.header_text)).setText("Damege Report Preview");
		damage_grid=(GridView)findViewById(R.id.damage_grid_preview);
		damage_text=(TextView)findViewById(R.id.damage_totalvalue);
		// The id comes from the "retailer_id" intent extra and filters both database queries
		// below.
		Retailer_id = getIntent().getStringExtra("retailer_id");
		LoaddamageGrid(Retailer_id);
	}
	
	@SuppressLint("NewApi")
	private void LoaddamageGrid(String r_id)
	{
		try {
			Cursor c_1=db.get_allDamageProduct(r_id);

			// Column names map by position onto the view ids in to_home, so both arrays must keep
			// the same length and order.
			String[] c_columns_home = new String[] {"damage_name", "damage_qty","damage_mrp","damage_value"};
			int[] to_home = new int[] {R.id.prod_name, R.id.prod_qty,R.id.prod_mrp,R.id.prod_value};
			
			// CursorAdapter needs the cursor to include an "_id" column. Flag 0 registers no
			// content observer, so the grid shows the rows as they were at load time.
			SimpleCursorAdapter sca=new SimpleCursorAdapter(this, R.layout.damagereplacegrid1,c_1, c_columns_home, to_home,0);
			damage_grid.setAdapter(sca);
			
			Cursor c_total_damage_val=db.get_tolalValue_Damage(r_id);
			
			// Each row overwrites damage_str, so the last row's value is kept. With no rows,
			// damage_str stays "" and the total field is blanked.
			if(c_total_damage_val.getCount()>0&& c_total_damage_val.moveToFirst())
			{
				do{
				damage_str=c_total_damage_val.getString(c_total_damage_val.getColumnIndex("damagetotalvalue"));
				}
				while(c_total_damage_val.moveToNext());
			}
			damage_text.setText(damage_str);
		} catch (Exception ex) {
				// A failed query is logged and reported in a toast, and the grid and total may be
				// left unfilled.
				SDCardLocation.SD(ex);
			Toast.makeText(context, "Load Grid Eror="+ex, Toast.LENGTH_LONG).show();
		}		
	 }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent ii = new Intent(context,
				MainActivity.class);
		startActivity(ii);
		overridePendingTransition(R.anim.exit_animation_enter_from_right, R.anim.exit_animation_leave_to_right);
		finish();
		return;
	}
}
