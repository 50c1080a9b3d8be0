/*
 * Holds one record of twenty-two values, sixteen Strings and six ints. The single constructor sets
 * them all; after that they are read or replaced through getters and setters. No value is parsed
 * or checked here, so counts, codes and dates stay in whatever text form the caller supplied.
 */
package pritalor.dsgroup.model;

public class Emp  {
	private String total_cell_value,total_call,Distributor_s,beat_s,date_s,d_code,l_code
			,c_date,categories,mode_str,ss_code,sfrom,sto,stotdistnce,status,day;
	private int  root_id,dealerssid,dcodeid,statusid,beatid,travelimgmode;
	
	/**
	 * The parameter order differs from the field order. root_id comes third, status follows
	 * date_s, and day comes just before the five trailing ints. call_value is stored into
	 * total_call. Because most adjacent parameters are Strings, a swapped argument still compiles
	 * and quietly lands in the wrong field.
	 */
	public Emp(String total_cell_value,String call_value,int root_id,String Distributor_s,String beat_s,
			String date_s,String status,String d_code,String l_code,String c_date,String categories,
			String mode_str,String ss_code,String sfrom,String sto,String stotdistnce,String day,int dealerssid,
			int dcodeid,int statusid,int beatid,int travelimgmode) {
		super();
		this.total_cell_value = total_cell_value;
		this.total_call = call_value;
		this.root_id = root_id;
		this.Distributor_s=Distributor_s;
		this.beat_s=beat_s;
		this.date_s=date_s;
		this.status = status;
		this.d_code = d_code;
		this.l_code = l_code;
		this.c_date = c_date;
		this.categories=categories;
		this.mode_str=mode_str;
		this.ss_code=ss_code;
		this.sfrom=sfrom;
		this.sto=sto;
		this.stotdistnce=stotdistnce;
		this.dealerssid=dealerssid;
		this.dcodeid=dcodeid;
		this.statusid=statusid;
		this.beatid=beatid;
		this.travelimgmode=travelimgmode;
		this.day=day;
	}
	/**
	 * getMode_str/setMode_str and getmode/setmode both use the mode_str field, so either pair sees
	 * changes made through the other.
	 */
	public String getMode_str() {
		return mode_str;
	}
	public void setMode_str(String mode_str) {
		this.mode_str = mode_str;
	}
	/**
	 * Likewise, getSs_code/setSs_code and getsscode/setsscode share the ss_code field.
	 */
	public String getSs_code() {
		return ss_code;
	}
	public void setSs_code(String ss_code) {
		this.ss_code = ss_code;
	}
	public int getDealerssid() {
		return dealerssid;
	}
	public void setDealerssid(int dealerssid) {
		this.dealerssid = dealerssid;
	}
	public int getDcodeid() {
		return dcodeid;
	}
	public void setDcodeid(int dcodeid) {
		this.dcodeid = dcodeid;
	}
	public int getStatusid() {
		return statusid;
	}
	public void setStatusid(int statusid) {
		this.statusid = statusid;
	}
	public int getBeatid() {
		return beatid;
	}
	public void setBeatid(int beatid) {
		this.beatid = beatid;
	}
	public int getTravelimgmode() {
		return travelimgmode;
	}
	public void setTravelimgmode(int travelimgmode) {
		this.travelimgmode = travelimgmode;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCategories() {
		return categories;
	}
	public void setCategories(String categories) {
		this.categories = categories;
	}
	public String getday() {
		return day;
	}
	public void setday(String day) {
		this.day = day;
	}
	public String getc_date() {
		return c_date;
	}
	public void setc_date(String c_date) {
		this.c_date = c_date;
	}
	public String getD_code() {
		return d_code;
	}
	public void setD_code(String d_code) {
		this.d_code = d_code;
	}
	public String getL_code() {
		return l_code;
	}
	public void setL_code(String l_code) {
		this.l_code = l_code;
	}
	public String getDate_s() {
		return date_s;
	}
	public void setDate_s(String date_s) {
		this.date_s = date_s;
	}
	public String getDistributor_s() {
		return Distributor_s;
	}
	public void setDistributor_s(String distributor_s) {
		Distributor_s = distributor_s;
	}
	public String getBeat_s() {
		return beat_s;
	}
	public void setBeat_s(String beat_s) {
		this.beat_s = beat_s;
	}

	public String getTotal_call()
	{
		return total_call;
	}
	public void setTotal_call(String total_call) {
		this.total_call = total_call;
	}
	
	public String getTotal_cell_value() {
		return total_cell_value;
	}
	public void setTotal_cell_value(String total_cell_value) {
		this.total_cell_value = total_cell_value;
	}
	public String getmode()
	{
		return mode_str;
	}
	public void setmode(String mode_str) {
		this.mode_str = mode_str;
	}
	
	public String getsscode()
	{
		return ss_code;
	}
	public void setsscode(String ss_code) {
		this.ss_code = ss_code;
	}
	public String getsfrom()
	{
		return sfrom;
	}
	
	/**
	 * The parameter is named getsfrom but is just the new value for sfrom.
	 */
	public void setsfrom(String getsfrom) {
		this.sfrom = getsfrom;
	}
	public String getsto()
	{
		return sto;
	}
	
	public void setsto(String sto) {
		this.sto = sto;
	}
	
	public String getstotdistnce()
	{
		return stotdistnce;
	}
	
	public void setstotdistnce(String stotdistnce) {
		this.stotdistnce = stotdistnce;
	}
	/**
	 * root_id is the third constructor argument, the only int placed among the leading String
	 * parameters.
	 */
	public int getRoot_id() {
		return root_id;
	}
	public void setRoot_id(int root_id) {
		this.root_id = root_id;
	}
	
}
