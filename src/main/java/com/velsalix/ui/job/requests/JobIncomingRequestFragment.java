/*
 * Shows the signed-in user's incoming job requests in a paged list that can be refreshed by
 * swiping. onCreateView runs initViews, initObjects and initListener in that order. initObjects
 * creates the adapter over the base class's itemList, builds the presenter and requests the first
 * page. initListener then registers this fragment as the adapter's chat listener. The presenter
 * reports back through onJobRequestsReceived, onNoJobRequestFound, onError or onException. Tapping
 * a card opens either the detail activity or a chat screen built from the request's job post.
 */
package com.velsalix.ui.job.requests;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velsalix.R;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.chat.ChatActivity;
import com.velsalix.ui.job.incoming.detail.JobIncomingRequestDetailActivity;
import com.galmebex.core.chat.OnStartChatClickListener;
import com.galmebex.core.chat.helpers.ChatHelper;
import com.galmebex.core.chat.model.ChatDialog;
import com.galmebex.core.chat.model.CurrentChat;
import com.galmebex.core.model.job.IncomingJobRequest;
import com.galmebex.core.util.logs.Logger;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.base.fragment.PageableBaseFragment;
import com.galmebex.ui.widget.application_status.ApplicationStatusView;

import java.util.List;

public class JobIncomingRequestFragment extends
    PageableBaseFragment<IncomingJobRequest, JobIncomingRequestAdapter> implements
    JobIncomingRequestAdapter.OnItemClickListener, JobIncomingRequestContract.View,
    OnStartChatClickListener<IncomingJobRequest> {

    /**
     * Assigned in initObjects. setPresenter is empty here, so this field is the only reference the
     * fragment keeps.
     */
    JobIncomingRequestContract.Presenter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The order matters. The views must exist before the adapter, and the adapter must exist
        // before initListener casts it.
        rootView = inflater.inflate(R.layout.fragment_job_incoming_request, container, false);
        initViews();
        initObjects();
        initListener();
        return rootView;
    }

    @Override
    public void initViews() {
        // The base-class view fields are assigned before super.initViews() so the base class can
        // use them.
        list = (RecyclerView) rootView.findViewById(R.id.rv_incoming_job_request);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        listContainer = (FrameLayout) rootView.findViewById(R.id.incomingListContainer);
        emptyView = rootView.findViewById(R.id.layout_job_incoming_req_empty_state);
        super.initViews();
    }

    @Override
    public void initListener() {
        // The base class types the adapter field generically. The cast sets the chat listener on
        // the concrete adapter, and it needs initObjects to have created that adapter first.
        super.initListener();
        ((JobIncomingRequestAdapter) adapter).setStartChatClickListener(this);
    }

    @Override
    public void initObjects() {
        // The adapter wraps itemList itself, so items added to itemList appear after
        // notifyDataSetChanged.
        adapter = new JobIncomingRequestAdapter(itemList, getFragmentManager(), this);
        super.initObjects();
        // The presenter must exist before loadIncomingRequets runs, or that call would hit a null
        // presenter.
        presenter = new JobIncomingRequestPresenter(this);
        loadIncomingRequets();
    }


    @Override
    public void onLoadMore(Pagination pagination) {
        // Requests whichever page the pagination object holds. The presenter updates that object
        // through onPaginationConfigChanged after each non-empty response.
        loadIncomingRequets();
    }

    public void loadIncomingRequets() {
        presenter.getIncomingRequest(pagination.getNumber(), pagination.getSize());
    }

    @Override
    public void onNoJobRequestFound() {
        // The empty state is shown only if nothing has been loaded yet. A later empty page keeps
        // the items already on screen.
        if (itemList.size() <= 0) {
            hideListLayout();
        }
    }

    @Override
    public void onJobRequestsReceived(List<IncomingJobRequest> list) {
        // The empty layout is shown only when the new page and itemList are both empty. For
        // example, 0 new items with 5 existing keeps the list shown.
        if (list.size() <= 0 && itemList.size() <= 0) {
            hideListLayout();
        } else {
            showListLayot();
            // Passes both the existing and the new items to the base class's processDateOrder
            // before the adapter is refreshed.
            processDateOrder(itemList, list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(JobIncomingRequestContract.Presenter presenter) {

    }


    @Override
    public void onError(String message) {
        // With no items, an error shows the empty state. With items already loaded, it shows a
        // toast.
        if (itemList.size() <= 0) {
            hideListLayout();
        } else {
            showShortToast(message);
        }
    }

    @Override
    public void onException(String message) {
        // Exceptions are handled the same way as errors. The presenter already passes a fixed
        // connectivity message here.
        onError(message);
    }

    @Override
    public void onItemClick(IncomingJobRequest jobRequest) {
        // The detail activity receives the whole request, serialized under this key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("hr_job_incoming", jobRequest);
        JobIncomingRequestDetailActivity.start(getActivity(), bundle);
    }


    @Override
    public void onStartChatClick(IncomingJobRequest jobRequest) {
        Logger.v("CANDIDATE",
            "Sam manager phone[" + jobRequest.getJobPost().getPostedBy().getPhone() + "]");
        CurrentChat currentChat = new CurrentChat();
        ChatDialog chatDialog = new ChatDialog();
        chatDialog.setJid(jobRequest.getChatDialogId());
        currentChat.setJobId(jobRequest.getJobPost().getObjectId());
        currentChat.setChatDialog(chatDialog);
        currentChat.setPhoneNumber(jobRequest.getJobPost().getPostedBy().getPhone());
        currentChat.setCurrentUser(ChatHelper.getInstance().getQBUser().getId());
        currentChat.setShouldShow(true);
        currentChat.setOpponent(jobRequest.getJobPost().getPostedBy().getManagerChatId());
        currentChat.setOpponentName(jobRequest.getJobPost().getPostedBy().getFullName());
        currentChat.setEmail(jobRequest.getJobPost().getPostedBy().getEmail());
        currentChat.setStatus(ApplicationStatusView.resolveStatus(jobRequest.getJobApplicationStatus()));
        currentChat.setJobTitle(jobRequest.getJobPost().getJobTitle());
        currentChat
            .setCurrentUserName(SessionManager.getSession().getUser().getFullName());
        currentChat.setJobApplicationId(jobRequest.getObjectId());
        currentChat.setOpponentVelsalixId(jobRequest.getJobPost().getPostedBy().getObjectId());
        currentChat.setJobPostType("MANAGER_POST");
        // Passes the closed flag so the chat screen knows the chat is closed.
        currentChat.setChatClosed(jobRequest.getChatClosed());
        ChatActivity.start(getActivity(), currentChat);
    }
}
