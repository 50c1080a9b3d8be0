/*
 * Holds an id and a name, both set in the constructor; only the id has a getter.
 */
package pritalor.dsgroup.model;

public class LocationMod {

    String id;
    String name;

    public LocationMod(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return this.id;
    }
}
