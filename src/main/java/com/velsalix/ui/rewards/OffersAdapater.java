/*
 * Binds a list of reward offers into recycled rows showing the title, the required points, an
 * unlock hint and an image. The owner passes in the list it keeps and a click listener. Binding
 * reads the list by position, and taps on a row's image or button call back with that row's offer
 * so the owner can open it. Rows are reused, so each bind sets every view state it touches.
 */
package com.velsalix.ui.rewards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsalix.R;
import com.velsalix.ui.rewards.model.Offers;
import com.velsalix.ui.rewards.model.Points;
import com.galmebex.core.util.image_loader.ImageLoader;

import java.util.List;

public class OffersAdapater extends RecyclerView.Adapter<OffersAdapater.offersViewHolder> {

    /**
     * Holds the row's views, looked up once per inflated row so that binding doesn't search the
     * layout again.
     */
    public static class offersViewHolder extends RecyclerView.ViewHolder {

        protected ImageView imgOffers;
        protected TextView offerTitle;
        protected TextView offerRequirePoints, offerRequireMX;
        protected Button btnRedeemActive;

        public offersViewHolder(View view) {
            super(view);
            imgOffers = view.findViewById(R.id.imgOffers);
            offerTitle = view.findViewById(R.id.txt_offer);
            offerRequirePoints = view.findViewById(R.id.txt_points);
            offerRequireMX = view.findViewById(R.id.txt_unlock);
            btnRedeemActive = view.findViewById(R.id.btn_view);
        }
    }


    /**
     * The owner's list, held by reference: changes the owner makes appear only after it calls a
     * notify method, and the item count always follows the list's current size.
     */
    private List<Offers> offersList;
    Context context;
    OnItemClickListener itemClickListener;
    Points point;

    public interface OnItemClickListener {
        public void onItemClick(Offers data);
    }

    public OffersAdapater(List<Offers> offersList, Context context, OnItemClickListener itemClickListener, Points point) {
        this.offersList = offersList;
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.point = point;

    }

    @Override
    public offersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adap_offers_layout, parent, false);
        return new offersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(offersViewHolder holder, int position) {
        final Offers offer = offersList.get(position);
        holder.offerTitle.setText(offer.getTitle());
        // Visibility is set on every bind because a recycled row may still carry the state of the
        // offer it showed before.
        holder.offerRequirePoints.setVisibility(View.VISIBLE);
        holder.offerRequirePoints.setText(offer.getRequiredPoints() + " Points");
        // A locked offer shows the MX it needs; a required MX of 500 gives " - Unlock at 500 MX".
        // An unlocked offer hides that text and clears it.
        if (offer.isUnlocked()) {
            holder.offerRequireMX.setVisibility(View.GONE);
            holder.offerRequireMX.setText("");
        } else {
            holder.offerRequireMX.setVisibility(View.VISIBLE);
            holder.offerRequireMX.setText(" - Unlock at " + offer.getRequiredMx() + " MX");
        }

        // The thumbnail is preferred over the full image. With neither URL set, the default
        // image is loaded, which also replaces a load still pending for a recycled row.
        if (offer.getImageThumbUrl() != null) {
            ImageLoader.loadImage(context, holder.imgOffers, offer.getImageThumbUrl());
        } else if (offer.getImageUrl() != null) {
            ImageLoader.loadImage(context, holder.imgOffers, offer.getImageUrl());
        } else {
            ImageLoader.loadAvatarImage(context, holder.imgOffers, R.drawable.ic_default);
        }

        // Tapping the image reaches the listener only for offers whose status is ACTIVE, while the
        // button below forwards every offer; both skip the call when no listener was given.
        holder.imgOffers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (offer.getStatus().equals("ACTIVE") && itemClickListener != null)
                    itemClickListener.onItemClick(offer);
            }
        });

        holder.btnRedeemActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(offer);
            }
        });

    }

    @Override
    public int getItemCount() {
        return offersList.size();
    }


}
