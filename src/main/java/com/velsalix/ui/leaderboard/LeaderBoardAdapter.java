/*
 * Binds leaderboard entries to rows showing an avatar, a name, the rounded average MX and a rank
 * number. Avatar taps are forwarded to an optional click listener with the entry's user id. The
 * list is kept by reference, so the owner adds items and then calls notifyDataSetChanged. Ranks
 * come from the shared RankCounter instance, not from list position.
 */
package com.velsalix.ui.leaderboard;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsalix.R;
import com.galmebex.core.model.LeaderBoard;
import com.galmebex.core.util.image_loader.ImageLoader;
import com.galmebex.ui.contacts.OnUserClickListener;

import java.util.List;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.RequestViewHolder>{

    private List<LeaderBoard> leaderBoardList;
    RankCounter rankCounter;
    OnUserClickListener onUserClickListener;

    public LeaderBoardAdapter(List<LeaderBoard> leaderBoardList)
    {
        this.leaderBoardList = leaderBoardList;
        // getInstance returns one process-wide counter, so ranks assigned to values seen by an
        // earlier adapter carry over.
        rankCounter =  RankCounter.getInstance();
    }

    public OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    @Override
    public int getItemCount() {
        return leaderBoardList.size();
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
        final LeaderBoard request = leaderBoardList.get(position);
        holder.txtName.setText(request.getName());
        try {
            // Concatenating with "" turns a null average into the text "null", which is shown as
            // 0. Otherwise the value is rounded, so 42.6 shows as "43 MX".
            String avg = (request.getAvgMx() + "").equals("null") ? "0" : String.valueOf(Math.round(request.getAvgMx()));
            holder.txtMX.setText(avg + " MX");
        }
        catch (Exception e)
        {
            holder.txtMX.setText(Math.round(request.getAvgMx())+" MX");
        }
        // Each distinct average gets the next number the first time it is bound, and equal
        // averages share that number. For example, binding 90.0, 75.5 and 90.0 gives 1, 2 and 1.
        // The number follows bind order, not list order.
        int no=rankCounter.computeRank(request.getAvgMx());
        holder.txtNo.setText(no+"");
        ImageLoader.loadAvatarImage(holder.itemView.getContext(), holder.imgAvatar, request.getPhoto());


        holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so one set after binding still receives
                // clicks.
                if(getOnUserClickListener()!=null)
                    getOnUserClickListener().onUserClick(request.getUserId());

            }
        });

    }

    @Override
    public LeaderBoardAdapter.RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leaderboard_row_layout, parent, false);

        return new RequestViewHolder(view);

    }

    public static class RequestViewHolder extends RecyclerView.ViewHolder {

        protected ImageView imgAvatar;
        protected TextView txtName,txtMX,txtNo;

        public RequestViewHolder(View itemView) {
            super(itemView);
            imgAvatar = (ImageView) itemView.findViewById(R.id.lb_img_avatar);
            txtName = (TextView) itemView.findViewById(R.id.txt_user_name);
            txtMX = (TextView) itemView.findViewById(R.id.txt_user_mx);
            txtNo=(TextView)itemView.findViewById(R.id.txt_leaderboardNo);


        }
    }

}
