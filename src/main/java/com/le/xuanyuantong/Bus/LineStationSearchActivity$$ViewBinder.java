/*
 * Binds the search screen's views to fields of the activity after its layout is set, and clears
 * them again. bind looks each id up with findRequiredView, casts the view to the field's type and
 * stores it. It also wires the back and clear buttons to the activity's onClick through a
 * debouncing listener. unbind sets every field back to null so the activity no longer holds the
 * views.
 */
package com.le.xuanyuantong.Bus;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class LineStationSearchActivity$$ViewBinder<T extends LineStationSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, so a missing id fails with a message
    // that points at them.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap on back or clear reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.layout_init, "field 'layoutInit'");
    target.layoutInit = finder.castView(view, R.id.layout_init, "field 'layoutInit'");
    view = finder.findRequiredView(source, R.id.list_result, "field 'listResult'");
    target.listResult = finder.castView(view, R.id.list_result, "field 'listResult'");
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
