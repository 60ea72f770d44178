/*
 * Callback that receives the Option whose delete control was clicked.
 */
package com.ui.monyapp.commerce.iface;

import me.velmevex.library.entity.commerce.Option;

public interface IOptionDeleteClickListener
{
    public void onClickDeleteOption(Option option);
}
