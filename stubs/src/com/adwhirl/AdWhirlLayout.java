// Stand-in for the AdWhirl ad SDK's banner: no ad network is reached; a plain bar with the word of an ad.
package com.adwhirl;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdWhirlLayout extends TextView {
    public AdWhirlLayout(Activity context) {
        super(context);
        setText("Реклама");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(250, 220, 120));
    }
}
