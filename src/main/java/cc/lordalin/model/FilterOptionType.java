/*
 * Three constants for single, multiple or no selection in a filter.
 */
package cc.lordalin.model;

public enum FilterOptionType
{
  FOT_ONE_SELECT, 
  FOT_MUL_SELECT, 
  FOT_NONE_SELECT
}
