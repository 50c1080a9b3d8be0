/*
 * Pairs a boxed Integer id with a field-experience string; both are set in the constructor and can
 * be replaced through setters, and the id may be null.
 */
package pritalor.dsgroup.model;

public class FieldExperienceHelper {
    Integer id;
    String fieldexperience;
    public FieldExperienceHelper(Integer recvid, String recvfieldexperience) {
        this.id = recvid;
        this.fieldexperience = recvfieldexperience;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFieldexperience() {
        return fieldexperience;
    }

    public void setFieldexperience(String fieldexperience) {
        this.fieldexperience = fieldexperience;
    }
}
