package pritalor.dsgroup.counterSale;

public class ISRMod {

    String id;

    public String getId() {
        return id;
    }
}
