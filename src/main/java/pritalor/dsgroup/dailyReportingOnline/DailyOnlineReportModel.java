/*
 * Holds one daily report record as seven strings, which are set by the constructor and read or
 * replaced through getters and setters. None of these methods checks its input, so any field may
 * be null or empty.
 */
package pritalor.dsgroup.dailyReportingOnline;

public class DailyOnlineReportModel
{
	String userName;
	String date;
	String dealerName;
	String beat;
	String workStatus;
	String workWith;
	String remarks;

	/**
	 * Arguments are positional in the order user, date, dealer, beat, work status, working-with,
	 * remarks, and callers must pass them in that order because every parameter is a String.
	 */
	public DailyOnlineReportModel(String userName, String Date, String DealerName,
								  String Beat, String WorkStatus, String WorkingWith, String Remarks)
	{
		this.userName = userName;
		this.date = Date;
		this.dealerName = DealerName;
		this.beat = Beat;
		this.workStatus = WorkStatus;
		this.workWith = WorkingWith;
		this.remarks = Remarks;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String Date) {
		this.date = Date;
	}
	public String getDealerName() {
		return dealerName;
	}
	public void setDealerName(String DealerName) {
		this.dealerName = DealerName;
	}
	public String getBeat() {
		return beat;
	}
	public void setBeat(String Beat) {
		this.beat = Beat;
	}
	public String getWorkStatus() {
		return workStatus;
	}
	public void setWorkStatus(String WorkStatus) {
		this.workStatus = WorkStatus;
	}
	public String getWorkWith() {
		return workWith;
	}
	public void setWorkWith(String WorkingWith) {
		this.workWith = WorkingWith;
	}

	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String Remarks) {
		this.remarks = Remarks;
	}


}
