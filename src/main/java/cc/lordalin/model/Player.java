/*
 * An empty class: it declares no fields or methods and carries no state.
 */
package cc.lordalin.model;

public class Player {
}
