/*
 * Holds the values of one fulfillment result element, each kept as the string read from JSON, so
 * callers parse any numbers themselves.
 */
package pritalor.dsgroup.reports;

public class FullFillMentReportModel {
	
	/**
	 * Each getter returns null until its matching setter has run.
	 */
	String fullfillmentId,sale,totalproductive,location,totaldispatchqty,totalnonproductive;

	public String getFullfillmentId() {
		return fullfillmentId;
	}

	public void setFullfillmentId(String fullfillmentId) {
		this.fullfillmentId = fullfillmentId;
	}

	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}

	public String getTotalproductive() {
		return totalproductive;
	}

	public void setTotalproductive(String totalproductive) {
		this.totalproductive = totalproductive;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTotaldispatchqty() {
		return totaldispatchqty;
	}

	public void setTotaldispatchqty(String totaldispatchqty) {
		this.totaldispatchqty = totaldispatchqty;
	}

	public String getTotalnonproductive() {
		return totalnonproductive;
	}

	public void setTotalnonproductive(String totalnonproductive) {
		this.totalnonproductive = totalnonproductive;
	}
	
	
	

}
