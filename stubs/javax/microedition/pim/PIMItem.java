/*
 * Stand-in for the phone's JSR-75 PIM package (see PIM): the attribute constant TamilCal uses.
 */
package javax.microedition.pim;

public interface PIMItem {
    int ATTR_NONE = 0;
}
