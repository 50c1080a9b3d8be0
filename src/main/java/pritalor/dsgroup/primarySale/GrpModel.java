/*
 * Holds a group's id and name, set in the constructor; only the name can be read back.
 */
package pritalor.dsgroup.primarySale;

public class GrpModel {

    String grpId;
    String grpName;

    public GrpModel(String grpId, String grpName) {
        this.grpId = grpId;
        this.grpName = grpName;
    }

    public String getGrpName() {
        return grpName;
    }
}
