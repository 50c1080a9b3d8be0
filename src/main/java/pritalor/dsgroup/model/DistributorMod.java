/*
 * Holds a distributor's id and name as text, both set in the constructor and read through getters,
 * with no setters.
 */
package pritalor.dsgroup.model;

public class DistributorMod {

    String distributorid;
    String distributorname;

    public DistributorMod(String distributorid, String distributorname) {
        this.distributorid = distributorid;
        this.distributorname = distributorname;
    }

    public String getDistributorid() {
        return this.distributorid;
    }

    public String getDistributorname() {
        return this.distributorname;
    }
}
