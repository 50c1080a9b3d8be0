/*
 * Holds a role's numeric id and its name, fixed in the constructor, with getters only.
 */
package pritalor.dsgroup.model;

public class ISRrole {

    int _id;
    String _name;

    public ISRrole(int Id, String Name) {
        this._id = Id;
        this._name = Name;
    }

    public int getID() {
        return this._id;
    }

    public String getName() {
        return this._name;
    }
}
