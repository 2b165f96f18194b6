/*
 * Connects the two radio buttons, their group and the team list in a MyTeamF layout to the
 * fragment's fields, and clears all four in unbind.
 */
package com.solsaza.sj.other_fragment.distribution;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.solsaza.sj.R;

public class MyTeamF$$ViewBinder<T extends MyTeamF> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if its id is missing, so the layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.radio_b1, "field 'radioB1'");
    target.radioB1 = finder.castView(view, R.id.radio_b1, "field 'radioB1'");
    view = finder.findRequiredView(source, R.id.radio_b2, "field 'radioB2'");
    target.radioB2 = finder.castView(view, R.id.radio_b2, "field 'radioB2'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.list_team, "field 'listTeam'");
    target.listTeam = finder.castView(view, R.id.list_team, "field 'listTeam'");
  }

  /**
   * Nulling the fields drops the fragment's references to the old views once its view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.radioB1 = null;
    target.radioB2 = null;
    target.radioGroup = null;
    target.listTeam = null;
  }
}
