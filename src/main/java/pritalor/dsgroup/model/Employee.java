/*
 * Holds one product entry: product id, name, quantity, value, dealer, _cust, productive text, base
 * value, scheme, remarks and catCode, each with a getter and setter. Quantity, value and base
 * value are Strings kept as given.
 */
package pritalor.dsgroup.model;

public class Employee
{
    /**
     * _id is separate from proId. The constructor sets proId from PID, while _id stays 0 until
     * SetID is called.
     */
    int _id,proId,_dealer;
    /**
     * catCode is not a constructor argument and stays null until setCatCode is called.
     */
    String _name,_qty,_val,prod,_basevalue,scheme,_remarks,catCode;
    String _cust;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getCatCode() {
        return catCode;
    }

    public void setCatCode(String catCode) {
        this.catCode = catCode;
    }

    /**
     * Arguments are positional: PID, Name, Qty, Val, Dealer, Cust, productive, basevalue, scheme,
     * remarks. Eight of them are Strings, so a swap among them compiles silently.
     */
    public Employee(int PID,String Name,String Qty,String Val,int Dealer,String Cust,String productive,String basevalue,String scheme,String remarks)
    {
        this.proId = PID;
        this._name = Name;
        this._qty = Qty;
        this._val = Val;
        this._dealer = Dealer;
        this._cust = Cust;
        this.prod=productive;
        this._basevalue=basevalue;
        this.scheme=scheme;
        this._remarks=remarks;
    }

    public String get_basevalue() {
        return _basevalue;
    }

    public void set_basevalue(String _basevalue) {
        this._basevalue = _basevalue;
    }

    public int getID()
    {
        return this._id;
    }
    public void  SetID(int ID)
    {
        this._id = ID;
    }

    public int getPID()
    {
        return this.proId;
    }
    public void  setPID(int pid)
    {
        this.proId = pid;
    }

    public String getName()
    {
        return this._name;
    }
    public void  setName(String Name)
    {
        this._name = Name;
    }
    public String getQty()
    {
        return this._qty;
    }
    public void  setQty(String Qty)
    {
        this._qty = Qty;
    }

    public String getVal()
    {return this._val;}

    public String get_remarks()
    {
        return this._remarks;
    }
    public void  set_remarks(String _remark)
    {
        this._remarks = _remark;
    }


    public void  setVal(String Val)
    {
        this._val = Val;
    }
    public String getCust()
    {
        return this._cust;
    }
    public void  setCust(String Cust)
    {
        this._cust = Cust;
    }
    public int getDealer()
    {
        return this._dealer;
    }
    public void  setDealer(int Dealer)
    {
        this._dealer = Dealer;
    }
    /**
     * Returns the productive constructor argument, stored in prod.
     */
    public String getProdctive()
    {
        return this.prod;
    }
    public void setProdctive(String prod)
    {
        this.prod = prod;
    }
}
