/*
 * Shows the damage and replace products stored for one retailer, passed in as the "retailer_id"
 * extra, in two grids, each with its total value. onCreate binds the views and then calls
 * LoaddamageGrid and LoadReplaceGrid. Each loader binds a cursor adapter to its grid and reads a
 * total column into its text view. Back returns to DamageReplace_Report.
 */
package pritalor.dsgroup.damageReplace;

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

import pritalor.dsgroup.R;
import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import pritalor.dsgroup.writeExternalStorage.SDCardLocation;

public class DamageReplace_ReportPreview extends Activity {

	GridView damage_grid, replace_grid;
	DataBaseManipulate db ;
	Context context;
	TextView damage_text, replace_text;
	/**
	 * The totals start as "", so a text view stays blank when its total query returns no rows.
	 */
	String damage_str = "", replace_str = "", Retailer_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_damage_replace__report_preview);
		context = this;
		db = new DataBaseManipulate(context);
		damage_grid = (GridView) findViewById(R.id.damage_grid_preview);
		replace_grid = (GridView) findViewById(R.id.Replace_grid_preview);

		damage_text = (TextView) findViewById(R.id.damage_totalvalue);
		replace_text = (TextView) findViewById(R.id.Replace_totalvalue);
		// Null if the extra is missing; it is passed to both queries unchanged.
		Retailer_id = getIntent().getStringExtra("retailer_id");
		LoaddamageGrid(Retailer_id);
		LoadReplaceGrid(Retailer_id);
	}

	@SuppressLint("NewApi")
	private void LoaddamageGrid(String r_id) {

		try {
			Cursor cursor_damage = db.get_allDamageProduct(r_id);
			String[] from = new String[] { "damage_name", "damage_qty",
					"damage_mrp", "damage_value" };
			int[] to = new int[] { R.id.prod_name, R.id.prod_qty,
					R.id.prod_mrp, R.id.prod_value };

			SimpleCursorAdapter sca = new SimpleCursorAdapter(this,
					R.layout.damagereplacegrid1, cursor_damage, from, to, 0);
			damage_grid.setAdapter(sca);

			Cursor cursor_total_damage_val = db.get_tolalValue_Damage(r_id);

			cursor_total_damage_val.getCount();

			// Every row is visited, but only the last row's damagetotalvalue remains in
			// damage_str.
			if (cursor_total_damage_val != null
					&& cursor_total_damage_val.moveToFirst()) {
				do {

					damage_str = cursor_total_damage_val.getString(cursor_total_damage_val.getColumnIndex("damagetotalvalue"));

				} while (cursor_total_damage_val.moveToNext());
			}
			damage_text.setText(damage_str);
		} catch (Exception ex) {
			// A failure is logged and toasted, and the grid or total may be left unset.
			SDCardLocation.SD(ex);
			Toast.makeText(context, "Load Grid Eror=" + ex, Toast.LENGTH_LONG)
					.show();
		}

	}

	@SuppressLint("NewApi")
	private void LoadReplaceGrid(String r_id) {

		try {
			Cursor cursor_replace = db.get_allReplaceProduct(r_id);
			String[] from = new String[] { "replace_name", "replace_qty",
					"replace_mrp", "replace_value" };
			int[] to = new int[] { R.id.replace_prod_name,
					R.id.replace_prod_qty, R.id.replace_prod_mrp,
					R.id.replace_prod_value };

			SimpleCursorAdapter sca = new SimpleCursorAdapter(this,
					R.layout.damagereplacegrid2, cursor_replace, from, to, 0);
			replace_grid.setAdapter(sca);

			Cursor cursor_replace_val = db.get_tolalValue_Replace(r_id);

			cursor_replace_val.getCount();

			// Same pattern as the damage total: the last row's replacetotalvalue is the one shown.
			if (cursor_replace_val != null
					&& cursor_replace_val.moveToFirst()) {
				do {

					replace_str = cursor_replace_val.getString(cursor_replace_val
									.getColumnIndex("replacetotalvalue"));

				} while (cursor_replace_val.moveToNext());
			}
			replace_text.setText(replace_str);
		} catch (Exception ex) {
			SDCardLocation.SD(ex);
			Toast.makeText(context, "Load Grid Eror=" + ex, Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(context, DamageReplace_Report.class));
		overridePendingTransition(R.anim.exit_animation_enter_from_right,
				R.anim.exit_animation_leave_to_right);
		finish();
	}

}
