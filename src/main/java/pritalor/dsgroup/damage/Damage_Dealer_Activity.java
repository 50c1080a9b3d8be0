package pritalor.dsgroup.damage;

import java.text.SimpleDateFormat;
import java.util.Date;

import pritalor.dsgroup.balanceStock.Balance_Dealer_Activity;
import pritalor.dsgroup.common.Constants;

/**
 * Distributor list of the damage entry (menu "damage", daily reporting "Distributor Replacement Monthly"):
 * the chosen distributor's damaged products (Damage_Product_Activity2).
 */
public class Damage_Dealer_Activity extends Balance_Dealer_Activity {

    @Override
    protected void choose(String d_id, String d_name) {
        Constants.setPrefrence(mContext, "damage_dealerid", d_id);
        Constants.setPrefrence(mContext, "damage_orderid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        open(Damage_Product_Activity2.class);
    }
}
