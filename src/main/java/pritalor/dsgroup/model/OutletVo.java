/*
 * Wraps a single outlet name string, set at construction and replaceable through its setter.
 */
package pritalor.dsgroup.model;

public class OutletVo {
	
	String Outlet_Name;
	
	public OutletVo(String OutletName){
		
		Outlet_Name = OutletName;
	}
	public String getOutlet_Name() {
		return Outlet_Name;
	}
	public void setOutlet_Name(String outlet_Name) {
		Outlet_Name = outlet_Name;
	}
}
