/*
 * Holds one product line for a primary sale as plain strings: an id, a name, a category id and
 * per-piece and per-case values. It can also hold piece and case quantities, a total and a scheme
 * quantity. The five-argument constructor leaves those four quantity fields null, while the
 * nine-argument one fills every field. Getters and setters read and replace each field with no
 * conversion or checks.
 */
package pritalor.dsgroup.primarySale;

public class ChildModel {
    String childId;
    String childName;
    /**
     * Quantities and values are kept as strings, so any arithmetic must parse them first and cope
     * with null or non-numeric text.
     */
    String childCaseQty;
    String childPieceQty;
    String childCaseVAlue;
    String childPieceValue;
    String childCategoryId;
    String totalQty;
    String schemeQty;

    /**
     * Piece value comes before case value here, the reverse of the field declaration order.
     */
    public ChildModel(String childId, String childName, String childPieceValue, String childCaseVAlue, String childCategoryId) {
        this.childId = childId;
        this.childName = childName;
        this.childPieceValue = childPieceValue;
        this.childCaseVAlue = childCaseVAlue;
        this.childCategoryId = childCategoryId;
    }

    /**
     * Parameter order is piece quantity, case quantity, piece value, case value. All are strings,
     * so swapping two of them still compiles and fails silently.
     */
    public ChildModel(String childId, String childName, String childPieceQty, String childCaseQty, String childPieceValue, String childCaseVAlue, String childCategoryId, String totalQty, String scheme_quantity) {
        this.childId = childId;
        this.childName = childName;
        this.childPieceQty = childPieceQty;
        this.childCaseQty = childCaseQty;
        this.childPieceValue = childPieceValue;
        this.childCaseVAlue = childCaseVAlue;
        this.childCategoryId = childCategoryId;
        this.totalQty = totalQty;
        this.schemeQty = scheme_quantity;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildPieceValue() {
        return childPieceValue;
    }

    public void setChildPieceValue(String childPieceValue) {
        this.childPieceValue = childPieceValue;
    }

    /**
     * The getter and setter keep the field's VAlue spelling, so callers must use that name as
     * written.
     */
    public String getChildCaseVAlue() {
        return childCaseVAlue;
    }

    public void setChildCaseVAlue(String childCaseVAlue) {
        this.childCaseVAlue = childCaseVAlue;
    }

    public String getChildCategoryId() {
        return childCategoryId;
    }

    public void setChildCategoryId(String childCategoryId) {
        this.childCategoryId = childCategoryId;
    }

    public String getChildPieceQty() {
        return childPieceQty;
    }

    public void setChildPieceQty(String childPieceQty) {
        this.childPieceQty = childPieceQty;
    }

    public String getChildCaseQty() {
        return childCaseQty;
    }

    public void setChildCaseQty(String childCaseQty) {
        this.childCaseQty = childCaseQty;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public String getSchemeQty() {
        return schemeQty;
    }

    public void setSchemeQty(String schemeQty) {
        this.schemeQty = schemeQty;
    }
}
