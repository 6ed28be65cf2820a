/*
 * A RelativeLayout row that inflates R.layout.de into itself and gives access to its title text,
 * an icon and a red-point badge.
 */
package com.brivetix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cool.clean.master.boost.R;

public class FeedBackItemView extends RelativeLayout {

    private TextView titleView;
    private TextView redPoint;
    private ImageView icon;
    private int resId;

    public FeedBackItemView(Context context) {
        this(context, null);
    }

    public FeedBackItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedBackItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children directly to this layout.
        View view = inflater.inflate(R.layout.de, this);
        titleView = view.findViewById(R.id.sg);
        redPoint = view.findViewById(R.id.sh);
        icon = view.findViewById(R.id.sf);
    }

    public void setTitle(int resid) {
        // The resource id is kept so getResid can return it; getTitle returns the resolved text
        // instead.
        resId = resid;
        titleView.setText(resid);
    }

    public String getTitle(){
        return String.valueOf(titleView.getText());
    }

    public int getResid(){
        return resId;
    }

    public void setRedPointVisible(boolean visible) {
        // GONE also frees the badge's layout space, unlike INVISIBLE.
        redPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleSize(int dp){
        // The size is read as dp, so it scales with screen density.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public boolean isRedPointVisible(){
        return redPoint.getVisibility() == View.VISIBLE;
    }
}
