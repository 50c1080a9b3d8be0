/*
 * Plain mutable holder for one id and one name, both kept as text, with a getter and setter each.
 */
package pritalor.dsgroup.MTP;

public class MtpJuniorModel {

    String id;
    String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
