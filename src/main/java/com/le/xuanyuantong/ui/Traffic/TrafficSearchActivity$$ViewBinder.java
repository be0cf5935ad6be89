/*
 * Connects TrafficSearchActivity's view fields to the inflated layout. bind looks up each id under
 * source, casts the view to the field's type and stores it on the target. It also wires the back
 * and clear buttons to the target's onClick through debounced listeners. unbind sets the same nine
 * fields back to null, so bind must run before the activity touches any of them, and unbind must
 * run after it stops using them.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class TrafficSearchActivity$$ViewBinder<T extends TrafficSearchActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws, using the description string, when the id is absent, so a
        // layout without img_back stops bind here instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        // The debouncing base class drops clicks that follow one in quick succession, so a double
        // tap on back reaches onClick once; the id switch in onClick picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // edt_key gets no listener here; the activity adds its own text watcher in initView.
        view = finder.findRequiredView(source, R.id.edt_key, "field 'edtKey'");
        target.edtKey = finder.castView(view, R.id.edt_key, "field 'edtKey'");

        view = finder.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
        target.imgClear = finder.castView(view, R.id.img_clear, "field 'imgClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Containers and lists are only stored; the activity sets their visibility and adapters
        // itself.
        view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");

        view = finder.findRequiredView(source, R.id.layout_init, "field 'layoutInit'");
        target.layoutInit = finder.castView(view, R.id.layout_init, "field 'layoutInit'");

        view = finder.findRequiredView(source, R.id.list_result, "field 'listResult'");
        target.listResult= finder.castView(view, R.id.list_result, "field 'listResult'");

        view = finder.findRequiredView(source, R.id.layout_result, "field 'layoutResult'");
        target.layoutResult = finder.castView(view, R.id.layout_result, "field 'layoutResult'");

        view = finder.findRequiredView(source, R.id.list_history, "field 'listHistory'");
        target.listHistory = finder.castView(view, R.id.list_history, "field 'listHistory'");

        view = finder.findRequiredView(source, R.id.layout_history, "field 'layoutHistory'");
        target.layoutHistory = finder.castView(view, R.id.layout_history, "field 'layoutHistory'");



    }

    @Override
    public void unbind(T target) {

        target.imgBack = null;
        target.edtKey = null;
        target.imgClear = null;
        target.layoutTitle = null;
        target.layoutInit = null;
        target.listResult = null;
        target.layoutResult = null;
        target.listHistory = null;
        target.layoutHistory = null;

    }
}
