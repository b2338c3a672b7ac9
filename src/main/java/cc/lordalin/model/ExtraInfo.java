/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package cc.lordalin.model;

public interface ExtraInfo
{
}
