/*
 * Returns the chosen template's text to the screen that started the template list, then closes the
 * list. The result code is 9 and the text is in the extra landDiscriptionDATA. The adapter's
 * context is cast to TemplatesListActivity for both calls, so it must be that activity.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import in.nortavia.activity.TemplatesListActivity;
import in.nortavia.model.TemplatesModel;

public class TemplateSelectListener implements View.OnClickListener {
  public final TemplatesListAdapter adapter;
  public final TemplatesModel template;

  public TemplateSelectListener(TemplatesListAdapter adapter, TemplatesModel template) {
    this.adapter = adapter;
    this.template = template;
  }

  @Override
  public void onClick(View view) {
    Intent resultIntent = new Intent();
    resultIntent.putExtra("landDiscriptionDATA", template.getTemplateData());
    ((TemplatesListActivity) adapter.context).setResult(9, resultIntent);
    ((TemplatesListActivity) adapter.context).finish();
  }
}
