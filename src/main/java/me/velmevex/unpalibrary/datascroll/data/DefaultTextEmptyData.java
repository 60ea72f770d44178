/*
 * A list row that carries an optional message and is shown by a DefaultTextEmptyView, which
 * createView builds through its (Context) constructor.
 */
package me.velmevex.unpalibrary.datascroll.data;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.view.DefaultTextEmptyView;

/**
 * The message row shown when a list has nothing to show.
 */
public class DefaultTextEmptyData extends IBaseHomeData<DefaultTextEmptyView> {

    /**
     * Null until setMessage is called; nothing in this class supplies a default text.
     */
    private String message = null;

    public DefaultTextEmptyData() {
        super(DefaultTextEmptyView.class);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
