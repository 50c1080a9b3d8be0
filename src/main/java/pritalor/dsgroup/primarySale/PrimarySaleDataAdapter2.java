/*
 * Shows products as an expandable list, one group per GrpModel with its ChildModel rows beneath,
 * each row holding editable case, piece and scheme quantities. getChildView binds a ChildModel to
 * a row by storing it as the tag of the row's three EditTexts. The text watchers attached when the
 * row was first inflated read that tag back, write the typed value into the model and report the
 * row's full state to the PrimarySale2 activity through setValue8. setActivity must be called
 * before any quantity changes, because every watcher calls the activity.
 */
package pritalor.dsgroup.primarySale;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import pritalor.dsgroup.R;

public class PrimarySaleDataAdapter2 extends BaseExpandableListAdapter {

    Context context;
    /**
     * Replaced by a new holder on every group bind and only used inside getGroupView; it is never
     * stored as a view tag.
     */
    PrimarySaleDataAdapter2.GroupViewHolder groupViewHolder;
    /**
     * Reassigned to the recycled row's holder on each child bind, so it refers to the last row
     * bound; the watchers only use its fields with the 2 suffix to hold the EditText they look up
     * in their own row.
     */
    ChildViewHolder childViewHolder = new ChildViewHolder();
    /**
     * Keys are the group models listed in prodheader2; each maps to that group's child rows in
     * display order.
     */
    private HashMap<GrpModel, List<ChildModel>> alldata2;
    /**
     * Group order: position n here is group n in the list.
     */
    private List<GrpModel> prodheader2;
    /**
     * Receives every quantity change through setValue8; stays null until setActivity is called.
     */
    PrimarySale2 activity;


    /**
     * Sets only the context; both data collections stay null, and the count and lookup methods
     * read them directly.
     */
    public PrimarySaleDataAdapter2(Context context) {
        this.context = context;
    }

    public PrimarySaleDataAdapter2(HashMap<GrpModel,
            List<ChildModel>> alldata2, List<GrpModel> prodheader2, Context context) {
        this.alldata2 = alldata2;
        this.prodheader2 = prodheader2;
        this.context = context;
    }

    public void setActivity(PrimarySale2 activity) {
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return prodheader2.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Finds the group's rows by using its header model as the map key; a header with no entry
        // in alldata2 gives null and throws here.
        return alldata2.get(prodheader2.get(groupPosition)).size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return prodheader2.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Same lookup path as getChildrenCount, then indexes into the group's list.
        return alldata2.get(prodheader2.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; hasStableIds returns false, so the list does not rely on them
        // across data changes.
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
    public View getGroupView(int groupPosition, boolean isexpendable, View convertView, ViewGroup parent) {
        // The holder is not kept as a tag, so both views are looked up again on every bind,
        // whether the row is new or recycled.
        groupViewHolder = new GroupViewHolder();
        GrpModel grpModel2 = (GrpModel) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.primaryheader, parent, false);
        }
        groupViewHolder.mGroupNameTextView = (TextView) convertView.findViewById(R.id.header);
        groupViewHolder.mArrowNameImageView = (ImageView) convertView.findViewById(R.id.image);
        groupViewHolder.mGroupNameTextView.setText(grpModel2.getGrpName());

        // The flag is the expanded state passed in by the list: an expanded group shows the
        // collapse icon, a collapsed one the expand icon.
        if (isexpendable) {
            groupViewHolder.mArrowNameImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.collapse));
        } else {
            groupViewHolder.mArrowNameImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.expand));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildModel childModel2 = (ChildModel) getChild(groupPosition, childPosition);
        // First bind of this row view: inflate it, blank the fields and attach the watchers once
        // for the life of the view.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.primarychild, parent, false);
            childViewHolder.mCaseEditText = (EditText) convertView.findViewById(R.id.pro_case);
            childViewHolder.mPieceEditText = (EditText) convertView.findViewById(R.id.pro_piece);
            childViewHolder.mSchemeQtyEditText = (EditText) convertView.findViewById(R.id.pro_scheme);
            // Blanking happens before the watchers are attached just below, so it fires no
            // callbacks and reports nothing to the activity.
            childViewHolder.mCaseEditText.setText("");
            childViewHolder.mPieceEditText.setText("");
            childViewHolder.mSchemeQtyEditText.setText("");
            // Each watcher keeps this row view, not a position or model, and finds the model later
            // through the EditText tag. This keeps it correct when the view is recycled for
            // another product.
            childViewHolder.mSchemeQtyEditText.addTextChangedListener(new MySchemQtytWatcher(convertView));
            childViewHolder.mCaseEditText.addTextChangedListener(new MyTextWatcherCase(convertView));
            childViewHolder.mPieceEditText.addTextChangedListener(new MyTextWatcherPiece(convertView));
            convertView.setTag(childViewHolder);

        } else {
            // Recycled row: its watchers are already attached, so only the tags and text are
            // refreshed below.
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Tags are replaced on every bind. Without this, the watchers of a recycled row would keep
        // writing into the product it showed before.
        childViewHolder.mCaseEditText = (EditText) convertView.findViewById(R.id.pro_case);
        childViewHolder.mCaseEditText.setTag(childModel2);
        childViewHolder.mSchemeQtyEditText = (EditText) convertView.findViewById(R.id.pro_scheme);
        childViewHolder.mSchemeQtyEditText.setTag(childModel2);
        childViewHolder.mChildNameTextView = (TextView) convertView.findViewById(R.id.primary_child);
        childViewHolder.mPieceEditText = (EditText) convertView.findViewById(R.id.pro_piece);
        childViewHolder.mPieceEditText.setTag(childModel2);
        childViewHolder.mChildNameTextView.setText(childModel2.getChildName());
        // Setting text fires the watchers, and since the tags are already set, the echo goes to
        // the current model. For a model with case "2", setText("2") makes the case watcher store
        // "2" again and call setValue8 with caseQty "2". A null or empty value shows an empty
        // field.
        if (childModel2.getChildCaseQty() != null && !childModel2.getChildCaseQty().isEmpty()) {
            childViewHolder.mCaseEditText.setText(childModel2.getChildCaseQty());
        } else {
            childViewHolder.mCaseEditText.setText("");
        }
        if (childModel2.getChildPieceQty() != null && !childModel2.getChildPieceQty().isEmpty()) {
            childViewHolder.mPieceEditText.setText(childModel2.getChildPieceQty());
        } else {
            childViewHolder.mPieceEditText.setText("");
        }
        if (childModel2.getSchemeQty() != null && !childModel2.getSchemeQty().isEmpty()) {
            childViewHolder.mSchemeQtyEditText.setText(childModel2.getSchemeQty());
        } else {
            childViewHolder.mSchemeQtyEditText.setText("");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; input goes through the EditTexts inside them.
        return false;
    }

    /**
     * Keeps a row's piece quantity in its ChildModel and forwards every change, along with the
     * row's other values, to the activity.
     */
    class MyTextWatcherPiece implements TextWatcher {
        View view;

        public MyTextWatcherPiece(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Looks up the piece field in this watcher's own row and reads the ChildModel
            // currently bound to it.
            childViewHolder.mPieceEditText2 = (EditText) view.findViewById(R.id.pro_piece);
            final ChildModel childModel = (ChildModel) childViewHolder.mPieceEditText2.getTag();
            String str_quantity = s.toString();
            // Non-empty text is stored as typed, then all eight values are sent in the order
            // category id, name, id, case value, piece value, piece qty, case qty, scheme qty.
            if (str_quantity != null && !str_quantity.isEmpty()) {
                childModel.setChildPieceQty(str_quantity);
                String productName = childModel.getChildName();
                String productId = childModel.getChildId();
                String caseQty = childModel.getChildCaseQty();
                String pieceQty = childModel.getChildPieceQty();
                String caseValue = childModel.getChildCaseVAlue();
                String pieceValue = childModel.getChildPieceValue();
                String prodCategoryId = childModel.getChildCategoryId();
                String schemeQty = childModel.getSchemeQty();
                activity.setValue8(prodCategoryId, productName, productId, caseValue, pieceValue, pieceQty, caseQty, schemeQty);

                // Each non-empty change installs a new key listener in place of the previous one.
                // It acts only when delete is pressed on a field that is already empty: it reports
                // piece qty "0" and clears the model's value. Returning false lets the EditText
                // handle the key as usual.
                childViewHolder.mPieceEditText2.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            childViewHolder.mPieceEditText2.getText().length();
                            if (((EditText) v).getText().length() == 0) {
                                String productName = childModel.getChildName();
                                String productId = childModel.getChildId();
                                String caseQty = childModel.getChildCaseQty();
                                String pieceQty = "0";
                                String schemeQty = childModel.getSchemeQty();
                                childModel.setChildPieceQty("");
                                String caseValue = childModel.getChildCaseVAlue();
                                String pieceValue = childModel.getChildPieceValue();
                                String prodCategoryId = childModel.getChildCategoryId();
                                activity.setValue8(prodCategoryId, productName, productId, caseValue, pieceValue, pieceQty, caseQty, schemeQty);
                            }
                        }
                        return false;
                    }
                });
            } else if (childModel.getChildPieceQty() != null && !childModel.getChildPieceQty().isEmpty()) {
                childModel.setChildPieceQty("");
                activity.setValue8(childModel.getChildCategoryId(), childModel.getChildName(), childModel.getChildId(), childModel.getChildCaseVAlue(), childModel.getChildPieceValue(), "0", childModel.getChildCaseQty(), childModel.getSchemeQty());
            }
        }

    }

    /**
     * Same flow as the piece watcher, applied to the case quantity field.
     */
    class MyTextWatcherCase implements TextWatcher {
        View view;

        public MyTextWatcherCase(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the ChildModel bound to this row's case field.
            childViewHolder.mCaseEditText2 = (EditText) view.findViewById(R.id.pro_case);
            final ChildModel childModel = (ChildModel) childViewHolder.mCaseEditText2.getTag();
            String str_quantity = s.toString();
            if (str_quantity != null && !str_quantity.isEmpty()) {
                childModel.setChildCaseQty(str_quantity);
                String productName = childModel.getChildName();
                String productId = childModel.getChildId();
                String caseQty = childModel.getChildCaseQty();
                String pieceQty = childModel.getChildPieceQty();
                String caseValue = childModel.getChildCaseVAlue();
                String pieceValue = childModel.getChildPieceValue();
                String prodCategoryId = childModel.getChildCategoryId();
                String schemeQty = childModel.getSchemeQty();
                // Reports the row with the newly typed case qty and the model's current piece and
                // scheme values.
                activity.setValue8(prodCategoryId, productName, productId, caseValue, pieceValue, pieceQty, caseQty, schemeQty);
                childViewHolder.mCaseEditText2.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            childViewHolder.mCaseEditText2.getText().length();
                            if (((EditText) v).getText().length() == 0) {
                                String productName = childModel.getChildName();
                                String productId = childModel.getChildId();
                                String caseQty = "0";
                                String pieceQty = childModel.getChildPieceQty();
                                // The piece and scheme listeners clear the model, but this one
                                // stores "0", so a later bind of this row shows 0 in the case
                                // field.
                                childModel.setChildCaseQty("0");
                                String caseValue = childModel.getChildCaseVAlue();
                                String pieceValue = childModel.getChildPieceValue();
                                String prodCategoryId = childModel.getChildCategoryId();
                                activity.setValue8(prodCategoryId, productName, productId, caseValue, pieceValue, pieceQty, caseQty, childModel.getSchemeQty());
                            }
                        }
                        return false;
                    }
                });
            } else if (childModel.getChildCaseQty() != null && !childModel.getChildCaseQty().isEmpty()) {
                childModel.setChildCaseQty("");
                activity.setValue8(childModel.getChildCategoryId(), childModel.getChildName(), childModel.getChildId(), childModel.getChildCaseVAlue(), childModel.getChildPieceValue(), childModel.getChildPieceQty(), "0", childModel.getSchemeQty());
            }
        }

    }

    /**
     * Same flow as the other watchers, applied to the scheme quantity. The model value is stored
     * as the raw typed string.
     */
    public class MySchemQtytWatcher implements TextWatcher {
        View view;

        public MySchemQtytWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str_schemequantity = s.toString();
            childViewHolder.mSchemeEditText2 = (EditText) view.findViewById(R.id.pro_scheme);
            // Reads the ChildModel bound to this row's scheme field.
            final ChildModel childModel = (ChildModel) childViewHolder.mSchemeEditText2.getTag();
            if (str_schemequantity != null && !str_schemequantity.isEmpty()) {
                childModel.setSchemeQty(str_schemequantity);
                String productName = childModel.getChildName();
                String productId = childModel.getChildId();
                String schemeQty45 = childModel.getSchemeQty();
                String caseQty = childModel.getChildCaseQty();
                String pieceQty = childModel.getChildPieceQty();
                String caseValue = childModel.getChildCaseVAlue();
                String pieceValue = childModel.getChildPieceValue();
                String prodCategoryId = childModel.getChildCategoryId();
                activity.setValue8(prodCategoryId, productName, productId, caseValue, pieceValue, pieceQty, caseQty, schemeQty45);
                // When delete is pressed on an already empty scheme field, the listener reports
                // scheme qty "0" and clears the model's value.
                childViewHolder.mSchemeEditText2.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            childViewHolder.mSchemeEditText2.getText().length();
                            if (((EditText) v).getText().length() == 0) {
                                String productName = childModel.getChildName();
                                String productId = childModel.getChildId();
                                String caseQty = childModel.getChildCaseQty();
                                String pieceQty = childModel.getChildPieceQty();
                                String schemeQty = "0";
                                childModel.setSchemeQty("");
                                String caseValue = childModel.getChildCaseVAlue();
                                String pieceValue = childModel.getChildPieceValue();
                                String prodCategoryId = childModel.getChildCategoryId();
                                activity.setValue8(prodCategoryId, productName, productId, caseValue, pieceValue, pieceQty, caseQty, schemeQty);
                            }
                        }
                        return false;
                    }
                });
            } else if (childModel.getSchemeQty() != null && !childModel.getSchemeQty().isEmpty()) {
                // Clearing the scheme field empties the model and sends "0" as the last setValue8
                // argument.
                childModel.setSchemeQty("");
                activity.setValue8(childModel.getChildCategoryId(), childModel.getChildName(), childModel.getChildId(), childModel.getChildCaseVAlue(), childModel.getChildPieceValue(), childModel.getChildPieceQty(), childModel.getChildCaseQty(), "0");
            }
        }

    }

    /**
     * Fields without the suffix are filled during binding; the ones ending in 2 are written by the
     * watchers when text changes.
     */
    class ChildViewHolder {
        TextView mChildNameTextView;
        EditText mCaseEditText2, mPieceEditText2, mSchemeEditText2, mCaseEditText, mPieceEditText, mSchemeQtyEditText;

    }

    /**
     * Header text and the expand/collapse arrow of one group row.
     */
    class GroupViewHolder {
        TextView mGroupNameTextView;
        ImageView mArrowNameImageView;
    }

}
