/*
 * Lists the six intro pages in order, each mapped to the layout resource that draws it. A page's
 * ordinal gives its position.
 */
package ir.valsaria.turbomax.logic;

import ir.valsaria.turbomax.R;

public enum ModelObject {

    First(R.layout.introone),
    Second(R.layout.introtwo),
    Third(R.layout.introthree),
    Fourth(R.layout.introfour),
    Fifth(R.layout.introfifth),
    Sixth(R.layout.introrules);


    private int mLayoutResId;

    ModelObject(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

}
