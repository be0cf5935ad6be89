/*
 * Tracks one checked id across RadioButtons found anywhere below this layout. attach() walks the
 * inflated tree once, from onFinishInflate, and puts the shared childListener on each button. When
 * a button changes, childListener calls setCheckedId, which records the id, unchecks every other
 * button through uncheckOthers and then notifies the group's listener. The
 * protectFromCheckedChange flag keeps those unchecks from re-entering childListener. Buttons added
 * to the tree after inflation are never hooked.
 */
package com.le.xuanyuantong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit in nested layouts (for example rows of a grid of
 * amounts). Checking one button unchecks the others; -1 means none is checked.
 */
public class CompoundRadioGroup extends LinearLayout {
    private int checkedId = -1;
    /**
     * True only while setCheckedId is unchecking the other buttons.
     */
    private boolean protectFromCheckedChange = false;
    private OnCheckedChangeListener onCheckedChangeListener;

    public CompoundRadioGroup(Context context) {
        super(context);
    }

    public CompoundRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundRadioGroup group, int checkedId);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only for a group inflated from XML, once its children exist.
        attach(this);
    }

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange) {
                return;
            }
            if (isChecked) {
                setCheckedId(buttonView.getId());
            } else if (buttonView.getId() == checkedId) {
                setCheckedId(-1);
            }
        }
    };

    /**
     * Hooks every RadioButton below the given view. Buttons without an id get one.
     */
    private void attach(View view) {
        if (view instanceof RadioButton) {
            // The group tracks buttons only by id, so each button needs one; View.generateViewId
            // needs API 17.
            if (view.getId() == View.NO_ID) {
                view.setId(View.generateViewId());
            }
            ((RadioButton) view).setOnCheckedChangeListener(childListener);
            // When several buttons are checked in XML, the first one in tree order wins. Its
            // setCheckedId unchecks the later ones before attach reaches them, so they are no
            // longer checked when their turn comes.
            if (((RadioButton) view).isChecked()) {
                setCheckedId(view.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        // Repeating the current id returns early, so the listener hears only real changes. For
        // example, clearCheck with nothing checked stays silent.
        if (id == checkedId) {
            return;
        }
        checkedId = id;
        protectFromCheckedChange = true;
        // With an id of -1 no button matches, so every button is unchecked.
        uncheckOthers(this, id);
        protectFromCheckedChange = false;
        // The listener runs after all the unchecks, so it sees only one button checked.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private void uncheckOthers(View view, int keepId) {
        if (view instanceof RadioButton) {
            if (view.getId() != keepId) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), keepId);
            }
        }
    }

    public void clearCheck() {
        setCheckedId(-1);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * The checked button for an id from getCheckedRadioButtonId, or null for -1.
     */
    public RadioButton getRadioButtonByCheckedId(int id) {
        if (id == -1) {
            return null;
        }
        // findViewById searches only this group's subtree, and an id that does not belong to a
        // RadioButton gives null.
        View view = findViewById(id);
        return view instanceof RadioButton ? (RadioButton) view : null;
    }
}
