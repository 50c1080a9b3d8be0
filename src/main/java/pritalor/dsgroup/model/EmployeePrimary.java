/*
 * Mutable holder for one product line. Product id, name, quantity, dealer and scheme are all kept
 * as strings, and the numeric id is set separately after construction.
 */
package pritalor.dsgroup.model;

public class EmployeePrimary {

    /**
     * The constructor does not set this, so it stays 0 until SetID is called.
     */
    int _id;
    String proId;
    String _name;
    String _qty;
    String _dealer;

    String scheme;


    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * Arguments map in order to product id, name, quantity, dealer and scheme; quantity is stored
     * as given, with no parsing.
     */
    public EmployeePrimary(String PID, String Name,
            String Qty, String Dealer, String scheme) {
      proId = PID;
        _name = Name;
        _qty = Qty;
        _dealer = Dealer;

        this.scheme = scheme;
    }

    public int getID(){
        return this._id;
    }

    public void SetID(int ID){
        this._id = ID;
    }

    public String getPID(){
        return this.proId;
    }

    public void setPID(String pid){
        this.proId = pid;
    }

    public String getName(){
        return this._name;
    }

    public void setName(String Name){
        this._name = Name;
    }

    public String getQty(){
        return this._qty;
    }

    public void setQty(String Qty){
        this._qty = Qty;
    }

    public String getDealer(){
        return this._dealer;
    }
    public void setDealer(String Dealer){
        this._dealer = Dealer;
    }

}
