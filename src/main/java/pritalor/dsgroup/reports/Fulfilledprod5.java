/*
 * Activity that, on creation, reads a parcelable list of DistRetModel entries from its launching
 * intent under the key "contact". It logs each entry's retailer id, product id and name, ordered
 * and fulfilled quantities, and sale value. It sets no layout, so it only logs.
 */
package pritalor.dsgroup.reports;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class Fulfilledprod5 extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getValues();
		
	}
	
	public void getValues(){
		 // If the intent has no "contact" extra, the list is null and the loop below throws
		 // NullPointerException.
		 ArrayList<DistRetModel> ciArr = getIntent().getParcelableArrayListExtra("contact");

		 for(DistRetModel poiu: ciArr ){
    	      String rId = poiu.getRetailerId();
    	      String pId = poiu.getProductId();
    	      String pName = poiu.getProductName();
    	      String pQty = poiu.getOrderedQuan();
    	      int pFullfillmentQty = poiu.getFulfilledQuan();
    	      double pSaleValue = poiu.getSaleValue();

    	      Log.e("ArrayList of Child is\n", "Retailer Id " + rId + "\nProduct Id " + pId
    	    		  + "\nProduct Name " + pName + "\nProduct Qty " + pQty
    	    		  + "\nProduct Salesvalue " + pFullfillmentQty
    	    		  + "\nProduct Fullfillment " + pSaleValue);
		}
	}
}
