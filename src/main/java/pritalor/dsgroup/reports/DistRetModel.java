/*
 * Carries one product line of a retailer's order for a distributor report: the ordered quantity as
 * text, and the fulfilled quantity and sale value as numbers. It implements Parcelable, so it can
 * travel in an Intent or Bundle between screens. writeToParcel and the Parcel constructor must
 * stay in step, field for field.
 */
package pritalor.dsgroup.reports;

import android.os.Parcel;
import android.os.Parcelable;

public class DistRetModel implements Parcelable {

    String retailerId;
    String productId;
    String productName;
    String orderedQuan;
    int fulfilledQuan;
    double saleValue;

    public DistRetModel(String retailerId, String productId, String productName, String orderedQuan, int fulfilledQuan,
                        double saleValue) {
        this.retailerId = retailerId;
        this.productId = productId;
        this.productName = productName;
        this.orderedQuan = orderedQuan;
        this.fulfilledQuan = fulfilledQuan;
        this.saleValue = saleValue;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: four strings, an int, then
     * a double. Changing the order on one side alone would shift every later field.
     */
    protected DistRetModel(Parcel in) {
        retailerId = in.readString();
        productId = in.readString();
        productName = in.readString();
        orderedQuan = in.readString();
        fulfilledQuan = in.readInt();
        saleValue = in.readDouble();
    }

    /**
     * Parcelable requires this public static CREATOR field to rebuild objects from a Parcel.
     */
    public static final Creator<DistRetModel> CREATOR = new Creator<DistRetModel>() {
        @Override
        public DistRetModel createFromParcel(Parcel in) {
            return new DistRetModel(in);
        }

        @Override
        public DistRetModel[] newArray(int size) {
            return new DistRetModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no flags are returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(retailerId);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(orderedQuan);
        dest.writeInt(fulfilledQuan);
        dest.writeDouble(saleValue);
    }

    public String getRetailerId() {
        return retailerId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getOrderedQuan() {
        return orderedQuan;
    }

    public int getFulfilledQuan() {
        return fulfilledQuan;
    }

    public double getSaleValue() {
        return saleValue;
    }
}
