/*
 * Gets the outcome of a service call: a null error means success, and data holds AdEntry items or
 * null.
 */
package cc.drareVik.model;

import java.util.Vector;

public interface ResultListener {
	void onResult(String error, Vector data);
}
