/*
 * Holds one product entry: the int product id, name, quantity, value and customer code, plus an
 * int dealer, each with a getter and setter. Quantity and value are kept as strings, exactly as
 * given.
 */
package pritalor.dsgroup.model;

public class AddProductsHelper
{
    String _prodName;
    String _qty;
    /**
     * The constructor does not set this, so it stays 0 until set_dealer is called.
     */
    int _dealer;
    String _val;
    String _custcode;
    int proId;


    public AddProductsHelper(int pid, String prodname, String qty, String val, String custcode) {
        this.proId = pid;
        this._prodName = prodname;
        this._qty = qty;
        this._val = val;
        this._custcode = custcode;
    }

    public String get_prodName() {
        return _prodName;
    }

    public void set_prodName(String _prodName) {
        this._prodName = _prodName;
    }

    public String get_qty() {
        return _qty;
    }

    public void set_qty(String _qty) {
        this._qty = _qty;
    }

    public int get_dealer() {
        return _dealer;
    }

    public void set_dealer(int _dealer) {
        this._dealer = _dealer;
    }

    public String get_val() {
        return _val;
    }

    public void set_val(String _val) {
        this._val = _val;
    }

    public String get_custcode() {
        return _custcode;
    }

    public void set_custcode(String _custcode) {
        this._custcode = _custcode;
    }

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }
}
