/*
 * Drives a minimal PageableBaseFragment under Robolectric to show when paging is triggered.
 * RowsFragment builds a bare RecyclerView as both root and list, then runs the base class's
 * initViews, initObjects and initListener in that order. It records each page number that
 * onLoadMore is asked for. Each test starts with 30 rows received, scrolls the list to its last
 * row and idles the main looper so the scroll callbacks run, then reads the recorded requests.
 */
package com.galmebex.ui.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmebex.core.util.pagination.Pagination;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Scrolling a paged list to its end asks for the next page, unless the last page has come. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageableBaseFragmentTest {

    /**
     * Adapter over the fragment's itemList; every row is a TextView 100 pixels high, so each row
     * has a known height when the list lays out.
     */
    public static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> rows;

        RowAdapter(List<String> rows) {
            this.rows = rows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    public static class RowsFragment extends PageableBaseFragment<String, RowAdapter> {
        final List<Integer> requestedPages = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The same RecyclerView serves as the root view and as the base class's list field.
            rootView = list = new RecyclerView(getContext());
            initViews();
            initObjects();
            initListener();
            return rootView;
        }

        @Override
        public void initObjects() {
            // The adapter is created over itemList before the base initObjects runs, so the list
            // that receivePage fills is the one the adapter shows.
            adapter = new RowAdapter(itemList);
            super.initObjects();
        }

        @Override
        public void onLoadMore(Pagination pagination) {
            requestedPages.add(pagination.getNumber());
        }

        void receivePage(int rows) {
            for (int i = 0; i < rows; i++) {
                itemList.add("row " + itemList.size());
            }
            // New rows reach the list only after the adapter is notified; idling the looper then
            // lets layout run.
            adapter.notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private RowsFragment fragment;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new RowsFragment();
        // commitNow attaches the fragment at once, so onCreateView has already run when the first
        // page arrives.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.receivePage(30);
    }

    private void scrollToEnd() {
        // Scrolling to the last index brings the end of the list into view; the idle lets the
        // scroll listener react before the assertions.
        fragment.list.scrollToPosition(fragment.itemList.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPage() {
        assertTrue(fragment.requestedPages.isEmpty());
        scrollToEnd();
        assertEquals(1, fragment.requestedPages.size());
        // After the first 30 rows, the request is for page 1, the page after 0.
        assertEquals(1, (int) fragment.requestedPages.get(0));

        fragment.receivePage(30);
        scrollToEnd();
        // Another page and another scroll to the end ask for page 2, so the number advances with
        // each page received.
        assertEquals(2, (int) fragment.requestedPages.get(1));
    }

    @Test
    public void noFurtherPageOnceTheLastPageHasCome() {
        Pagination reported = new Pagination();
        reported.setLast(true);
        // A reported Pagination marked last stops further requests, even though the end of the
        // list is reached.
        fragment.onPaginationConfigChanged(reported);
        scrollToEnd();
        assertTrue(fragment.requestedPages.isEmpty());
    }
}
