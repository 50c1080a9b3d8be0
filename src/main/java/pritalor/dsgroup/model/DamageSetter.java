/*
 * Carries one record of fourteen values: the Long dcode and lcode, and the Strings ccode, pcode,
 * reasonofexchange, pqty, pvalue, pmrp, damageValue, time, returnValue, date, imei and orderID,
 * each with a getter and setter. Numeric-looking amounts such as pqty and pvalue stay text.
 * Nothing here parses, checks or converts them.
 */
package pritalor.dsgroup.model;

public class DamageSetter {
  /**
   * dcode and lcode are boxed Longs, so they can be null, as the no-arg constructor leaves them.
   * Unboxing getDcode() or getLcode() into a long then throws NullPointerException.
   */
  Long  dcode;
  Long lcode;
  String  ccode;
  String pcode;
  String  reasonofexchange;
  String pqty;
  String pvalue;
  String pmrp;
  String damageValue;
  String time;
  String returnValue;
  String date;
  String imei;
  String orderID;

  /**
   * Leaves every field null; values are filled in later through the setters.
   */
  public DamageSetter()
  {

  }
  /**
   * Stores each argument into the field of the same name, with no checks. Callers must keep the
   * positional order, because twelve adjacent parameters are all Strings, so a swap still
   * compiles.
   */
  public DamageSetter(Long dcode, Long lcode, String ccode, String pcode, String reasonofexchange, String pqty, String pvalue, String pmrp, String damageValue, String time, String returnValue, String date, String imei, String orderID) {
    this.dcode = dcode;
    this.lcode = lcode;
    this.ccode = ccode;
    this.pcode = pcode;
    this.reasonofexchange = reasonofexchange;
    this.pqty = pqty;
    this.pvalue = pvalue;
    this.pmrp = pmrp;
    this.damageValue = damageValue;
    this.time = time;
    this.returnValue = returnValue;
    this.date = date;
    this.imei = imei;
    this.orderID = orderID;
  }

  public Long getDcode() {
    return dcode;
  }

  public void setDcode(Long dcode) {
    this.dcode = dcode;
  }

  public Long getLcode() {
    return lcode;
  }

  public void setLcode(Long lcode) {
    this.lcode = lcode;
  }

  public String getCcode() {
    return ccode;
  }

  public void setCcode(String ccode) {
    this.ccode = ccode;
  }

  public String getPcode() {
    return pcode;
  }

  public void setPcode(String pcode) {
    this.pcode = pcode;
  }

  public String getReasonofexchange() {
    return reasonofexchange;
  }

  public void setReasonofexchange(String reasonofexchange) {
    this.reasonofexchange = reasonofexchange;
  }

  public String getPqty() {
    return pqty;
  }

  public void setPqty(String pqty) {
    this.pqty = pqty;
  }

  public String getPvalue() {
    return pvalue;
  }

  public void setPvalue(String pvalue) {
    this.pvalue = pvalue;
  }

  public String getPmrp() {
    return pmrp;
  }

  public void setPmrp(String pmrp) {
    this.pmrp = pmrp;
  }

  public String getDamageValue() {
    return damageValue;
  }

  public void setDamageValue(String damageValue) {
    this.damageValue = damageValue;
  }

  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public String getReturnValue() {
    return returnValue;
  }

  public void setReturnValue(String returnValue) {
    this.returnValue = returnValue;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getImei() {
    return imei;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public String getOrderID() {
    return orderID;
  }

  public void setOrderID(String orderID) {
    this.orderID = orderID;
  }
}
