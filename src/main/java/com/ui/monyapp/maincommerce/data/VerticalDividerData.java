/*
 * An empty class with no fields or methods, extending no IBaseHomeData type.
 */
package com.ui.monyapp.maincommerce.data;

public class VerticalDividerData {
}
