/*
 * Gives screens without a presenter a shared toolbar. Once the layout is set, the back, right and
 * title views are looked up by id and wired, and the setters below restyle them later. Every wired
 * click goes to onClick, where only the back view closes the screen.
 */
package com.qz.video.base.mvp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.well.model.R;

/**
 * A screen without a presenter. Its layout may hold the toolbar views (toolbar, toolbar_back,
 * toolbar_title, toolbar_right); the back icon closes the screen, and every click comes to onClick.
 */
public class EmptyActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be set first, because the id lookups below search the view tree it
        // creates.
        super.setContentView(layoutResID);
        View back = findViewById(R.id.toolbar_back);
        // Each toolbar view is optional here, so a layout without it skips that step.
        if (back != null) {
            back.setOnClickListener(this);
        }
        View right = findViewById(R.id.toolbar_right);
        if (right != null) {
            right.setOnClickListener(this);
        }
        TextView title = findViewById(R.id.toolbar_title);
        if (title != null) {
            // The title is copied once at this point, and later title changes do not reach this
            // view through this class.
            title.setText(getTitle());
        }
    }

    /**
     * Unlike setContentView, these setters do not check for null, so the layout must hold the
     * view. The casts also need a TextView or ImageView under those ids.
     */
    public void setToolbarColor(int color) {
        findViewById(R.id.toolbar).setBackgroundColor(color);
    }

    public void setTitleColor(int color) {
        ((TextView) findViewById(R.id.toolbar_title)).setTextColor(color);
    }

    public void setBackIcon(int drawableRes) {
        ((ImageView) findViewById(R.id.toolbar_back)).setImageResource(drawableRes);
    }

    public void setRightButton(ToolbarButton button) {
        TextView right = findViewById(R.id.toolbar_right);
        right.setText(button.isIcon ? "" : button.text);
        // colorRes is a colour resource id, resolved here, not a packed colour value.
        right.setTextColor(ContextCompat.getColor(this, button.colorRes));
        right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Right-button clicks also arrive here but do nothing. A subclass that overrides onClick
        // must call super.onClick to keep the back action.
        if (v.getId() == R.id.toolbar_back) {
            onBackPressed();
        }
    }
}
