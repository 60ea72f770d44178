// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager): the vertical gravity of an item in its row.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
