// Stand-in for RatingBar 1.1.x (com.hedgehog.ratingbar), not served by Maven Central: a LinearLayout for stars; the app only binds it from XML and never sets a rating.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
