/*
 * Shows the chat list for one job request in the chats tab, reading the job from the "job_details"
 * argument. On every resume it looks up the list view and clears the shared item list. It then
 * creates a fresh adapter and presenter and requests a page using the current pagination number
 * and size. Pages returned by the presenter are merged into itemList and the adapter is refreshed.
 * The base class asks for further pages through onLoadMore, and tapping a card's chat button opens
 * ChatActivity with the manager as the opponent.
 */
package com.velsalix.ui.job.outgoing.detail.job_chat_referrals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsalix.R;
import com.velsalix.ui.chat.ChatActivity;
import com.galmebex.core.chat.OnStartChatClickListener;
import com.galmebex.core.chat.model.CurrentChat;
import com.galmebex.core.chat.utils.ChatUtil;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.core.model.job.JobRequestApplication;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.base.fragment.PageableBaseFragment;

import java.util.List;

public class JobChatFragment extends PageableBaseFragment<JobRequestApplication, ChatRecyclerviewAdapter> implements ChatContract.View, OnStartChatClickListener<JobRequestApplication> {
    private static final String TAG = JobChatFragment.class.getSimpleName();

    JobRequest jobRequest;

    ChatContract.Presenter presenter;

    @Override
    public void onResume() {
        super.onResume();
        // initListener runs last because it casts and configures the adapter that initObjects
        // creates.
        initViews();
        initObjects();
        initListener();
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_job_chat, container, false);
        // Requires the arguments bundle to carry a serializable JobRequest under "job_details";
        // the container passes its own arguments down through the pager adapter.
        jobRequest = (JobRequest) getArguments().getSerializable("job_details");

        return rootView;

    }

    @Override
    public void initViews() {
        list = (RecyclerView) rootView.findViewById(R.id.list_chats);
        super.initViews();
    }

    @Override
    public void initListener() {
        super.initListener();
        ((ChatRecyclerviewAdapter) adapter).setChatClickListener(this);
    }

    @Override
    public void initObjects() {
        // Clearing first makes each resume start from an empty list, so items loaded before are
        // not shown twice after the reload.
        if (itemList != null)
            itemList.clear();
        // The application context is what the adapter later hands to the image loader for avatars.
        adapter = new ChatRecyclerviewAdapter(getActivity().getApplicationContext(), itemList);
        super.initObjects();
        // A new presenter is made on every call. Its constructor calls setPresenter, which does
        // nothing here, so this field is the reference that loadChats uses.
        presenter = new JobChatPresenter(this);
        loadChats();
    }

    public void loadChats() {
        presenter.loadChats(jobRequest.getObjectId(), pagination.getNumber(), pagination.getSize());
    }

    @Override
    public void onError(String error) {
        showShortToast(error);
    }

    @Override
    public void onException(String error) {
        showShortToast(error);
    }

    @Override
    public void onChatReceived(List<JobRequestApplication> chats) {
        // An empty page hides the list only when nothing was loaded before; an empty later page
        // leaves the earlier items visible.
        if(chats.size() <= 0 && itemList.size() <= 0) {
            list.setVisibility(View.GONE);
            return;
        }

        list.setVisibility(View.VISIBLE);
        // The new page is merged into itemList through the base class before the adapter is told
        // the data changed.
        processDateOrder(itemList, chats);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(Pagination pagination) {
        loadChats();
    }

    @Override
    public void onStartChatClick(JobRequestApplication data) {
        // Starts from the chat built out of the application, then fills the opponent fields from
        // the application's manager before opening the chat screen.
        CurrentChat currentChat = ChatUtil.fromJobRequestApplication(data);
        currentChat.setOpponentVelsalixId(data.getManager().getObjectId());
        currentChat.setOpponent(data.getManager().getManagerChatId());
        currentChat.setOpponentName(data.getManager().getFullName());
        currentChat.setOpponentVelsalixId(data.getManager().getObjectId());
        ChatActivity.start(getActivity(), currentChat);
    }
}
