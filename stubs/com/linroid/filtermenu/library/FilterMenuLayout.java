// Stand-in for the floating filter menu library (com.linroid.filtermenu.library): a small working
// replacement that shows the menu's items as a row of tappable icons.
package com.linroid.filtermenu.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The layout that holds the menu's item icons, inflated from XML. */
public class FilterMenuLayout extends LinearLayout {
    public FilterMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
