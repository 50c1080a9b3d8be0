/*
 * Holds one damaged-product entry as plain strings: its id, name, rate, category id and name, and
 * optionally a total value and quantity. The two constructors differ only in whether total and
 * quantity are set. The getters and setters read and replace each field with no checks or
 * conversion.
 */
package pritalor.dsgroup.damage;

public class DamageChildModel {

    /**
     * All seven fields are package-private Strings, so rate, quantity and total stay text that
     * callers must parse. Any field the chosen constructor does not set stays null.
     */
    String childId,childName,childRate,categoryId,categoryName,totalValue,childQty;

    /**
     * The argument order puts category id and name before the child name, which differs from the
     * shorter constructor's order.
     */
    public DamageChildModel(String childId,String categoryId,String categoryName, String childName, String childRate, String totalValue, String childQty) {
        this.childId = childId;
        this.categoryId=categoryId;
        this.categoryName=categoryName;
        this.childName = childName;
        this.childRate = childRate;
        this.totalValue = totalValue;
        this.childQty = childQty;
    }

    /**
     * Leaves totalValue and childQty null until their setters are called.
     */
    public DamageChildModel(String childId, String childName, String childRate, String categoryId, String categoryName) {
        this.childId = childId;
        this.childName = childName;
        this.childRate = childRate;
        this.categoryId=categoryId;
        this.categoryName=categoryName;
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

    public String getChildRate() {
        return childRate;
    }

    public void setChildRate(String childRate) {
        this.childRate = childRate;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }

    public String getChildQty() {
        return childQty;
    }

    public void setChildQty(String childQty) {
        this.childQty = childQty;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
