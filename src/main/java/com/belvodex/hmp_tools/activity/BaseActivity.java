/*
 * Puts a shared title bar above each screen. setTitleContentView inflates the framework frame,
 * adds the screen's layout into its content container and then binds the title-bar views. Every
 * method here except setLeftBack uses those fields without a null check. They need
 * setTitleContentView first, or bindTitleBar after a screen's own setContentView; otherwise they
 * throw NullPointerException, as they also do when the layout lacks the id.
 */
package com.belvodex.hmp_tools.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_023.R;

/**
 * Base of every screen: a title bar (back button, title, right button and right text) over the
 * screen's own layout. Subclasses set their layout after onCreate.
 */
public class BaseActivity extends FragmentActivity {
    protected TextView titleTextView;

    protected LinearLayout leftButton;

    protected ImageView rightButton;

    protected TextView rightTV;

    /**
     * Shows the layout under the framework's title bar and binds the title-bar fields.
     */
    public void setTitleContentView(int layoutResID) {
        setContentView(R.layout.hmp_tools_title_layout);
        // With attachToRoot true, the inflated layout is added inside hmp_tools_content and takes
        // its size from that frame.
        getLayoutInflater().inflate(layoutResID, (FrameLayout) findViewById(R.id.hmp_tools_content), true);
        // Binding must follow both inflations; before them, findViewById returns null for every
        // title view.
        bindTitleBar();
    }

    /**
     * Binds the title-bar fields from the content view and turns on the back button. Any id the
     * content view lacks leaves its field null.
     */
    protected void bindTitleBar() {
        titleTextView = (TextView) findViewById(R.id.titleName);
        leftButton = (LinearLayout) findViewById(R.id.backBtn);
        rightButton = (ImageView) findViewById(R.id.rigthBtn);
        rightTV = (TextView) findViewById(R.id.rigthTV);
        // Each bind turns the back button on, so a screen that wants it hidden calls
        // setLeftBack(false) after binding.
        setLeftBack(true);
    }

    public void hideRightButton() {
        rightButton.setVisibility(View.GONE);
    }

    public void showRightText() {
        rightTV.setVisibility(View.VISIBLE);
    }

    public void hideRightText() {
        rightTV.setVisibility(View.GONE);
    }

    public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    public void setRightText(String text) {
        rightTV.setText(text);
    }

    public void setRightTextListener(View.OnClickListener listener) {
        rightTV.setOnClickListener(listener);
    }

    /**
     * true: the back button shows and closes the screen; false: it is hidden.
     */
    public void setLeftBack(boolean back) {
        // A screen's own title layout may have no back button.
        if (leftButton == null) {
            return;
        }
        leftButton.setVisibility(back ? View.VISIBLE : View.GONE);
        // Passing false also removes the listener, so the button closes nothing until
        // setLeftBack(true) runs again.
        leftButton.setOnClickListener(back ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } : null);
    }
}
