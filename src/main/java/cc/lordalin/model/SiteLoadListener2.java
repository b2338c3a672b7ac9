/*
 * An empty class; it declares no members and implements no interface.
 */
package cc.lordalin.model;

public class SiteLoadListener2 {
}
