/*
 * One constant, supplyPrice; the trailing comma lets more constants be appended without editing
 * this line.
 */
package me.velmevex.library.admin.commerce.adminuser.type;

public enum AdminUserCalculationType {
	supplyPrice,
}
