/*
 * A group with an id and name holding DetailFullFillmentChildModel rows; the list exists from
 * construction and has no setter, so callers fill it in place through getItems.
 */
package pritalor.dsgroup.reports;

import java.util.ArrayList;

public class DetailFullFillmentModel {

    String id;
    String name;
    ArrayList<DetailFullFillmentChildModel> items = new ArrayList<DetailFullFillmentChildModel>();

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

    public ArrayList<DetailFullFillmentChildModel> getItems() {
        return items;
    }
}
