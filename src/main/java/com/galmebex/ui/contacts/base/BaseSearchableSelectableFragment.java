/*
 * Debounces typing in a search field. Each text change cancels any pending timer and starts a new
 * one, so the search runs only once input has been still for DEFAULT_DURATION ms. When the timer
 * fires, the search is posted to the UI thread, and subclasses receive the trimmed text through
 * requestSearch. initObjects has to run before initListener, or the watcher field is still null
 * when it is attached to editSearch.
 */
package com.galmebex.ui.contacts.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.galmebex.ui.base.fragment.BaseFragment;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseSearchableSelectableFragment extends BaseFragment {

  /**
   * Quiet time in ms before a search runs. It is also passed as the timer period, but the task
   * cancels its timer on its first run, so it fires once.
   */
  public static final int DEFAULT_DURATION = 1200;//milli seconds
  public EditText editSearch;

  SearchTextWatcher searchTextWatcher;
  Timer timer;

  @Override
  public void initViews() {

  }

  @Override
  public void initListener() {
    addTextWatcher();
  }

  public void addTextWatcher() {
    editSearch.addTextChangedListener(searchTextWatcher);
  }

  public void removeTextWatcher() {
    editSearch.removeTextChangedListener(searchTextWatcher);
  }

  @Override
  public void initObjects() {
    searchTextWatcher = new SearchTextWatcher();
  }

  /**
   * Example: typing "a" and then "b" within 1200 ms. The second change cancels the first timer, so
   * one search for "ab" runs 1200 ms after the last keystroke.
   */
  private void requestSearchWithDelay() {
    if (timer != null) timer.cancel(); //cancel timer if already running

    timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override public void run() {
        // Cancelling at once stops the periodic schedule from repeating, so each scheduling gives
        // at most one search.
        timer.cancel();
        try {
          // TimerTask runs on the Timer's background thread, so requestSearch is posted to the UI
          // thread where the view is read.
          getActivity().runOnUiThread(new Runnable() {
            @Override public void run() {
              requestSearch(getSearchText());
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, DEFAULT_DURATION, DEFAULT_DURATION);
  }

  public abstract void requestSearch(String query);

  public String getSearchText() {
    // Gives "" while no field is set; otherwise leading and trailing spaces are dropped, so "  bob
    // " becomes "bob".
    return editSearch == null ? "" : editSearch.getText().toString().trim();
  }

  class SearchTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Every edit restarts the delay, including deletions.
      requestSearchWithDelay();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  }
}
