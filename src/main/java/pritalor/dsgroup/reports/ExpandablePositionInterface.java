/*
 * Callback contract that reports a list position together with a child position.
 */
package pritalor.dsgroup.reports;

public interface ExpandablePositionInterface {

	public void mPosition(int arrWisePos,int childposition);
	
}
