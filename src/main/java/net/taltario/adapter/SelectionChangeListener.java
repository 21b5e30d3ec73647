/*
 * Callback run by PhotoChooseClickListener after each checkbox click changes the photo selection.
 */
package net.taltario.adapter;

public interface SelectionChangeListener {
  public void onSelectionChanged();
}
