/*
 * Binds damage categories and their products to an expandable list whose groups are expanded as
 * they are drawn, and works out a damage value from each product's quantity and MRP. The value is
 * written back to the DamageChildModel and reported to Damage_Product_Activity2 through setValue8.
 * Each child row view carries two watchers built with that row view; they find the row's model
 * through the tag getChildView puts on its EditTexts, so a recycled row edits the model it
 * currently shows. The quantity watcher blanks the MRP field and the MRP watcher recomputes the
 * value, so the order in which getChildView fills the fields matters.
 */
package pritalor.dsgroup.damage;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.R;

public class Damage_Expandable_Adapter2 extends BaseExpandableListAdapter {

	// parent&child itmes list
	private List<DamageGrpModel> _listDataHeader;
	private HashMap<DamageGrpModel, List<DamageChildModel>> _listDataChild;
	private Context context;
	private DamageChildModel damageChildModel5;
	/**
	 * Receiver of every setValue8 report; setActivity has to be called before the user types,
	 * since the watchers call it.
	 */
	private Damage_Product_Activity2 activity;

	/* view holders */
	private GroupClassViewHolder groupClassViewHolder;
	/**
	 * One holder shared by getChildView and both watchers, replaced whenever a row view is
	 * inflated or rebound; the watchers therefore set its "2" fields from their own row view each
	 * time rather than using the first three fields.
	 */
	ChildClassViewHolder childClassViewHolder = new ChildClassViewHolder();

	/* Constructor Of Adapter */
	public Damage_Expandable_Adapter2(Context context,
			List<DamageGrpModel> _listDataHeader,
			HashMap<DamageGrpModel, List<DamageChildModel>> _listDataChild) {
		this._listDataHeader = _listDataHeader;
		this._listDataChild = _listDataChild;
		this.context = context;

	}

	public void setActivity(Damage_Product_Activity2 activity) {
		this.activity = activity;
	}

	/* Group */

	@Override
	public int getGroupCount() {

		return this._listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosition);
	}

	/**
	 * Giving each group its own view type means a recycled child view is only handed back to
	 * children of the same group. Group positions must stay below 50000, the count
	 * getChildTypeCount reports.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {

		return groupPosition;
	}

	@Override
	public int getChildTypeCount() {
		return 50000;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/* GroupView */

	@Override
	public View getGroupView(int groupPosition, boolean isexpendable,
			View convertView, ViewGroup parent) {

		// A new group holder is made per call and not kept on the view; only the group name is
		// set, and the arrow image is looked up but not changed.
		groupClassViewHolder = new GroupClassViewHolder();

		final DamageGrpModel damageGrpModel = (DamageGrpModel) getGroup(groupPosition);

		ExpandableListView mExpandableListView = (ExpandableListView) parent;
		// Expands the group each time its header is drawn, so every drawn group shows its
		// children.
		mExpandableListView.expandGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater boxlayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = boxlayoutInflater.inflate(
					R.layout.damage_expandable_header, null);
		}

		groupClassViewHolder.mGroupNameTextView = (TextView) convertView
				.findViewById(R.id.damage_product_header_text);
		groupClassViewHolder.mArrowImageView = (ImageView) convertView
				.findViewById(R.id.damage_product_header_image);

		groupClassViewHolder.mGroupNameTextView.setText(damageGrpModel
				.getDamageGrpName());

		return convertView;
	}

	/* ChildView */

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final DamageChildModel damageChildModel = (DamageChildModel) getChild(
				groupPosition, childPosition);

		// A new row view gets its holder and two watchers once; its fields are blanked before the
		// watchers are added, so that blanking fires nothing. A recycled view brings back its
		// holder from the tag.
		if (convertView == null) {

			LayoutInflater boxlayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = boxlayoutInflater.inflate(
					R.layout.damage_product_child, null);

			childClassViewHolder = new ChildClassViewHolder();

			childClassViewHolder.mQuantityEditText = (EditText) convertView
					.findViewById(R.id.damage_pro_qty_child);
			childClassViewHolder.mTotalValueEditView = (EditText) convertView
					.findViewById(R.id.damage_pro_value_child);
			childClassViewHolder.mMrpEditView = (EditText) convertView
					.findViewById(R.id.damage_pro_mrp_child);
			childClassViewHolder.mChildNameTextView = (TextView) convertView
					.findViewById(R.id.damage_proname_child);

			childClassViewHolder.mQuantityEditText.setText("");
			childClassViewHolder.mTotalValueEditView.setText("");

			// Attaching text watchers to the edit texts
			childClassViewHolder.mQuantityEditText
					.addTextChangedListener(new MyQtyTextWatcher(convertView));
			childClassViewHolder.mMrpEditView
					.addTextChangedListener(new MyTotalTextWatcher(convertView));

			convertView.setTag(childClassViewHolder);
			
		} else {
			childClassViewHolder = (ChildClassViewHolder) convertView.getTag();
		}

		childClassViewHolder.mChildNameTextView = (TextView) convertView
				.findViewById(R.id.damage_proname_child);
		childClassViewHolder.mQuantityEditText = (EditText) convertView
				.findViewById(R.id.damage_pro_qty_child);
		// The model is tagged onto the three EditTexts before any text is set below, so watchers
		// fired by those setText calls read and update this row's model, not the one the view
		// showed before.
		childClassViewHolder.mQuantityEditText.setTag(damageChildModel);
		childClassViewHolder.mMrpEditView = (EditText) convertView
				.findViewById(R.id.damage_pro_mrp_child);
		childClassViewHolder.mMrpEditView.setTag(damageChildModel);
		childClassViewHolder.mTotalValueEditView = (EditText) convertView
				.findViewById(R.id.damage_pro_value_child);
		childClassViewHolder.mTotalValueEditView.setTag(damageChildModel);

		if (damageChildModel.getChildName() != null
				&& !damageChildModel.getChildName().isEmpty()) {
			childClassViewHolder.mChildNameTextView.setText(damageChildModel
					.getChildName());
		} else {
			childClassViewHolder.mChildNameTextView.setText("");
		}

		// Filling order matters: setting the quantity fires MyQtyTextWatcher, which empties the
		// MRP field and, through MyTotalTextWatcher, the value field. The rate is set last; when
		// the model has one, that refills the MRP field and makes MyTotalTextWatcher recompute the
		// value from the model's quantity and report it.
		if (damageChildModel.getChildQty() != null
				&& !damageChildModel.getChildQty().isEmpty()) {
			childClassViewHolder.mQuantityEditText.setText(damageChildModel
					.getChildQty());
		} else {
			childClassViewHolder.mQuantityEditText.setText("");
		}

		if (damageChildModel.getTotalValue() != null
				&& !damageChildModel.getTotalValue().isEmpty()) {
			childClassViewHolder.mTotalValueEditView.setText(damageChildModel
					.getTotalValue());
		} else {
			childClassViewHolder.mTotalValueEditView.setText("");
		}

		if (damageChildModel.getChildRate() != null
				&& !damageChildModel.getChildRate().isEmpty()) {
			childClassViewHolder.mMrpEditView.setText(damageChildModel
					.getChildRate());
		} else {
			childClassViewHolder.mMrpEditView.setText("");
		}

		return convertView;
	}

	/**
	 * Watches the MRP field of the row view it was built with. It first blanks the value field,
	 * then, for a non-empty MRP that parses as a number, computes the value from the model's
	 * quantity (empty counts as 0), stores rate and value on the model, shows the value and
	 * reports it through setValue8.
	 */
	private class MyTotalTextWatcher implements TextWatcher {

		View view;

		MyTotalTextWatcher(View view) {

			this.view = view;

		}

		@Override
		public void afterTextChanged(Editable s) {

			childClassViewHolder.mTotalValueEditView2 = (EditText) view
					.findViewById(R.id.damage_pro_value_child);
			childClassViewHolder.mMrpEditView2 = (EditText) view
					.findViewById(R.id.damage_pro_mrp_child);

			childClassViewHolder.mTotalValueEditView2.setText("");

			final DamageChildModel damageChildModel5 = (DamageChildModel) childClassViewHolder.mMrpEditView2
					.getTag();

			String str_mrpValue = s.toString();
			if (!str_mrpValue.isEmpty()) {

				String prodName = damageChildModel5.getChildName();
				String prodId = damageChildModel5.getChildId();
				String prodMrp = damageChildModel5.getChildRate();
				String prodQty = damageChildModel5.getChildQty();
				String categoryName = damageChildModel5.getCategoryName();
				String categoryId = damageChildModel5.getCategoryId();
				String prodTotalValue = damageChildModel5.getCategoryId();

				if (prodQty == null || prodQty.isEmpty())
					prodQty = "0";

				Double double_qty = Double.valueOf(prodQty);
				Double double_mrp_value;
				try {
					// An MRP that does not parse, such as a lone ".", returns here with the value
					// field left blank and the model unchanged.
					double_mrp_value = Double.parseDouble(str_mrpValue);
				} catch (NumberFormatException e) {
					return;
				}

				// Damage value is 65% of quantity times MRP
				Double final_value = (double_qty * double_mrp_value * 65 / 100);
				// Quantity 4 and MRP 100 give 4 times 100 times 65 / 100 = 260, shown as "260";
				// the pattern has no decimals, so the result is rounded to a whole number.
				String str_totalValue = new DecimalFormat("##,##,##0")
						.format(final_value);

				damageChildModel5.setChildRate(str_mrpValue);
				damageChildModel5.setTotalValue(str_totalValue);
				damageChildModel5.setChildRate(str_mrpValue);
				childClassViewHolder.mTotalValueEditView2
						.setText(damageChildModel5.getTotalValue());

				prodTotalValue = damageChildModel5.getTotalValue();
				String prodMrp1 = damageChildModel5.getChildRate();

				activity.setValue8(prodQty, prodTotalValue, prodName, prodMrp1,
						prodId, categoryName, categoryId);

				// Set again on every accepted edit, replacing the earlier listener. Pressing
				// delete on an already empty value field clears the model's value and reports a
				// value of "0" with the current quantity and rate.
				childClassViewHolder.mTotalValueEditView2
						.setOnKeyListener(new View.OnKeyListener() {

							@Override
							public boolean onKey(View v, int keyCode,
									KeyEvent event) {

								if ((keyCode == KeyEvent.KEYCODE_DEL)
										&& (((EditText) v)
												.getText().length() == 0))

								{

									String prodName = damageChildModel5
											.getChildName();
									String prodId = damageChildModel5
											.getChildId();
									String prodMrp = damageChildModel5
											.getChildRate();
									String prodQty = damageChildModel5
											.getChildQty();
									String prodTotalValue = "0";

									damageChildModel5.setTotalValue("");
									String categoryName = damageChildModel5
											.getCategoryName();
									String categoryId = damageChildModel5
											.getCategoryId();
									String subCategoryId = damageChildModel5
											.getCategoryId();

									activity.setValue8(prodQty, prodTotalValue,
											prodName, prodMrp, prodId,
											categoryName, categoryId);

								}

								return false;
							}
						});

			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	/**
	 * Watches the quantity field of its row view. Each change blanks the MRP field, which blanks
	 * the value field through MyTotalTextWatcher. A non-empty quantity is stored on the model
	 * without any report; an empty one only blanks the value field and leaves the model's quantity
	 * as it was.
	 */
	private class MyQtyTextWatcher implements TextWatcher {

		View view;

		MyQtyTextWatcher(View view) {

			this.view = view;

		}

		@Override
		public void afterTextChanged(Editable s) {

			String str_quantity = s.toString();

			childClassViewHolder.mQuantityEditText2 = (EditText) view
					.findViewById(R.id.damage_pro_qty_child);
			childClassViewHolder.mTotalValueEditView2 = (EditText) view
					.findViewById(R.id.damage_pro_value_child);
			childClassViewHolder.mMrpEditView2 = (EditText) view
					.findViewById(R.id.damage_pro_mrp_child);

			childClassViewHolder.mMrpEditView2.setText("");

			final DamageChildModel damageChildModel2 = (DamageChildModel) childClassViewHolder.mQuantityEditText2
					.getTag();

			if (!str_quantity.isEmpty()) {
				final Integer int_qty = Integer.valueOf(str_quantity);

			}

			if (!str_quantity.isEmpty()) {

				damageChildModel2.getChildRate();
				damageChildModel2.setChildQty(str_quantity);
				String prodName = damageChildModel2.getChildName();
				String prodId = damageChildModel2.getChildId();
				String prodMrp = damageChildModel2.getChildRate();
				String prodQty = damageChildModel2.getChildQty();
				String prodTotalValue = damageChildModel2.getTotalValue();
				String categoryName = damageChildModel2.getCategoryName();
				String categoryId = damageChildModel2.getCategoryId();
				String subCategoryId = damageChildModel2.getCategoryId();

				// Delete pressed on an already empty quantity field clears quantity and value on
				// the model and reports both as "0", keeping the rate; like the MRP listener it is
				// replaced on each non-empty edit.
				childClassViewHolder.mQuantityEditText2
						.setOnKeyListener(new View.OnKeyListener() {

							@Override
							public boolean onKey(View v, int keyCode,
									KeyEvent event) {

								if ((keyCode == KeyEvent.KEYCODE_DEL)
										&& (((EditText) v)
												.getText().length() == 0))

								{

									String prodName = damageChildModel2
											.getChildName();
									String prodId = damageChildModel2
											.getChildId();
									String prodMrp = damageChildModel2
											.getChildRate();
									String prodQty = "0";

									damageChildModel2.setChildQty("");
									damageChildModel2.setTotalValue("");
									String prodTotalValue = "0";

									String categoryName = damageChildModel2
											.getCategoryName();
									String categoryId = damageChildModel2
											.getCategoryId();
									String subCategoryId = damageChildModel2
											.getCategoryId();

									activity.setValue8(prodQty, prodTotalValue,
											prodName, prodMrp, prodId,
											categoryName, categoryId);

								}

								return false;
							}
						});

			} else {

				childClassViewHolder.mTotalValueEditView2.setText("");

			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	/**
	 * Kept as the row view's tag; getChildView fills the first three EditText fields, and the
	 * watchers fill the "2" fields from their own row view.
	 */
	private class ChildClassViewHolder {
		TextView mChildNameTextView;
		EditText mTotalValueEditView, mMrpEditView, mQuantityEditText;
		EditText mTotalValueEditView2, mMrpEditView2, mQuantityEditText2;
	}

	private class GroupClassViewHolder {
		TextView mGroupNameTextView;
		ImageView mArrowImageView;
	}

}
