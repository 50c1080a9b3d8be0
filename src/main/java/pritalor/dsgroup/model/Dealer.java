/*
 * Holds a dealer's int id, name and ss_id, plus a code and creation date, each with a getter and
 * setter.
 */
package pritalor.dsgroup.model;

public class Dealer {

    int _id;
    String _code;
    String _name;
    String _cr_date;
    String ss_id;

    /**
     * The code and creation date are not set here and stay null until setCode and setcr_date are
     * called.
     */
    public Dealer(int Id,String Name,String ss_id)
    {
        this._id = Id;
        this._name = Name;
        this.ss_id=ss_id;
    }
    public int getID()
    {
        return this._id;
    }
    public void  setID(int ID)
    {
        this._id = ID;
    }

    public String getssid()
    {
        return this.ss_id;
    }
    public void  setssid(String ss_id)
    {
        this.ss_id = ss_id;
    }

    public String getCode()
    {
        return this._code;
    }
    public void  setCode(String Code)
    {
        this._code = Code;
    }
    public String getName()
    {
        return this._name;
    }
    public void  setName(String Name)
    {
        this._name = Name;
    }
    public String getcr_date()
    {
        return this._cr_date;
    }
    public void  setcr_date(String cr_date)
    {
        this._cr_date = cr_date;
    }
}
