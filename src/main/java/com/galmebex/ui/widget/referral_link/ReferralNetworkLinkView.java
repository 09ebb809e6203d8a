package com.galmebex.ui.widget.referral_link;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmebex.R;
import com.galmebex.core.util.StringUtils;
import com.galmebex.core.util.image_loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Use this view for showing Referral link. You can add node using
 * addNode(ReferralNode node). Use build() method to build the view.
 */
public class ReferralNetworkLinkView extends LinearLayout {

    private CircleImageView imgFirstNode, imgSecondNode, imgThirdNode;
    private TextView txtNameFirstNode, txtNameSecondNode, txtNameThirdNode;
    private LinearLayout layoutFirstNode, layoutSecondNode, layoutThirdNode;
    private int numberOfNode;
    List<ReferralNode> referralNodeList = new ArrayList<>();

    /**
     * In edit mode the child views are never looked up, so build() must not be called there.
     */
    public ReferralNetworkLinkView(Context context) {
        super(context);
        // Do not execute below code inside onEditMode
        if (!isInEditMode()) {
            init();
        }
    }

    public ReferralNetworkLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Do not execute below code inside onEditMode
        if (!isInEditMode()) {
            init();
        }
    }

    public int getNumberOfNode() {
        return numberOfNode;
    }

    public void setNumberOfNode(int numberOfNode) {
        this.numberOfNode = numberOfNode;
    }
    /**
     * Call this method to add node.
     *@param node - ReferralNode object
     */

    public void addNode(ReferralNode node) {
        // Nodes are drawn in the order they are added; call this before build().
        referralNodeList.add(node);
    }

    /**
     * Call this method to build the referral link view
     * And call @addNode() before call build();
     */
    public void build() {
        if (referralNodeList.isEmpty()) {
            throw new IllegalArgumentException("No referral link found");
        } else {
            // Only indexes 0 to 2 are drawn; any further nodes are ignored.
            for (int i = 0; i < referralNodeList.size(); i++) {
                ReferralNode node = referralNodeList.get(i);
                // If it is first node
                if (i== 0) {
                    renderNode(node, imgFirstNode, txtNameFirstNode);
                }
                // With exactly two nodes, the second is moved to the third slot and the middle is
                // hidden, so the two ends sit directly linked. With three, each node keeps its own
                // slot.
                if (i==1) {
                    // if connection is between you and second node
                    if (referralNodeList.size()== 2) {
                        // show second node details as third place
                        renderNode(node, imgThirdNode, txtNameThirdNode);
                        // Hide middle layout
                        layoutSecondNode.setVisibility(GONE);
                    } else {
                        renderNode(node, imgSecondNode, txtNameSecondNode);
                    }
                }
                if (i==2) {
                    renderNode(node, imgThirdNode, txtNameThirdNode);
                }
            }
        }

    }

   private void renderNode(ReferralNode node, CircleImageView imgView, TextView txtName) {
        txtName.setText(StringUtils.getUserName(node.getName()));
        ImageLoader.loadAvatarImage(getContext(), imgView, node.getThumbURL());
    }

    private void init() {
        inflate(getContext(), R.layout.view_referral_link, this);
        imgFirstNode = findViewById(R.id.img_first_node);
        imgSecondNode = findViewById(R.id.img_second_node);
        imgThirdNode = findViewById(R.id.img_third_node);
        txtNameFirstNode = findViewById(R.id.txt_name_first_node);
        txtNameSecondNode = findViewById(R.id.txt_name_second_node);
        txtNameThirdNode = findViewById(R.id.txt_name_third_node);
        layoutFirstNode = findViewById(R.id.layout_first_node);
        layoutSecondNode = findViewById(R.id.layout_second_node);
        layoutThirdNode = findViewById(R.id.layout_third_node);

        // Each call moves that layout to the top of the z-order, so the one brought forward last,
        // the third, ends up frontmost.
        layoutFirstNode.bringToFront();
        layoutSecondNode.bringToFront();
        layoutThirdNode.bringToFront();


    }
}
