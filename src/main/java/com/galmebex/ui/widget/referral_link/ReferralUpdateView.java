/*
 * Draws a referral chain as up to four person slots plus a status slot. Each node goes to the slot
 * named by its NodeType, not by its place in the list. Callers fill the node list, either naming
 * the slot or letting addNode derive it from the count of person nodes, and then call build once.
 * build hides every slot, renders and shows each slot that has a node, and sets a guard, so later
 * calls only log an error until reset empties the list and restores the saved styling. Clicking a
 * person slot looks up that slot's node and passes its user id to the OnUserClickListener, unless
 * setItemClickSupport has replaced those handlers.
 */
package com.galmebex.ui.widget.referral_link;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmebex.R;
import com.galmebex.core.util.StringUtils;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.image_loader.ImageLoader;
import com.galmebex.core.util.ui.UIUtils;
import com.galmebex.ui.contacts.OnUserClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ReferralUpdateView extends LinearLayout {

    private static final String TAG = ReferralUpdateView.class.getSimpleName();
    private CircleImageView imgFirstNode, imgSecondNode, imgThirdNode, imgFinalNode;
    private CircleImageView imgStatus;
    private TextView txtNameFirstNode, txtNameSecondNode, txtNameThirdNode, txtFinalNode;
    private TextView txtStatus;
    private LinearLayout layoutFirstNode, layoutSecondNode, layoutThirdNode,layoutFinalNode;
    private LinearLayout layoutStatusNode;
    private int numberOfNode;
    /**
     * build, every addNode overload, isStatusNodeExists and the click handlers all share this
     * list. setReferralNodeList swaps in the caller's list object, so a later reset clears that
     * caller's list.
     */
    List<ReferralNode> referralNodeList = new ArrayList<>();
    View statusBar;
    private ImageView imgDecline;
    /**
     * Set by build and cleared only by reset. While it is true, build only logs an error and
     * changes nothing.
     */
    private boolean builded = false;
    private boolean isDeclineRequest = false;
    /**
     * init captures this value and the next one from the inflated layout, so reset can undo the
     * border color and bar visibility that rendering a status node changes.
     */
    private int defaultFinalBorderColor;
    private int defaultStatusBarVisibility;
    OnUserClickListener onUserClickListener;
    RelativeLayout lineView;
    /**
     * Holds the last user id found by a click handler. Because it is a field, a click on a slot
     * with no matching node sends whatever id was found last, starting at 0.
     */
    long otherUserId;

    public ReferralUpdateView(Context context) {
        super(context);
        // Do not execute below code inside onEditMode
        if (!isInEditMode()) {
            init();
            // Must run after init, because the listeners attach to layouts that init looks up.
            initListener();
        }
    }

    public ReferralUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Do not execute below code inside onEditMode
        if (!isInEditMode()) {
            init();
            initListener();
        }
    }

    public List<ReferralNode> getReferralNodeList() {
        return referralNodeList;
    }

    public OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    public void setReferralNodeList(List<ReferralNode> referralNodeList) {
        this.referralNodeList = referralNodeList;
    }

    public boolean isDeclineRequest() {
        return isDeclineRequest;
    }

    public void setDeclineRequest(boolean declineRequest) {
        isDeclineRequest = declineRequest;
    }

    /**
     * Replaces the current list with a fixed sample chain (FIRST, SECOND, FINAL and a CONNECTED
     * status) and builds it. If build has already run, this only logs.
     */
    public void buildTest() {
        referralNodeList = new ArrayList<>();
        referralNodeList.add(new ReferralNode("Alice", "", ReferralNode.NodeType.FIRST));
        referralNodeList.add(new ReferralNode("Bob", "https://images.example/avatar.jpg", ReferralNode.NodeType.SECOND));
        referralNodeList.add(new ReferralNode("Carol", "", ReferralNode.NodeType.FINAL));
        referralNodeList.add(new ReferralNode(ReferralNode.NodeType.STATUS, ReferralNode.Status.CONNECTED));
        build();
    }

    /**
     * Call this method to build the referral link view
     * And call @addNode() before call build();
     */
    public void build() {
        if (builded) {
            Logger.e(TAG, "Node is already builded");
        } else {
            // The size check counts every node, status included, so one person plus one status
            // node passes, and an empty or single-node list throws.
            if (referralNodeList.size() < 2) {
                throw new IllegalArgumentException("At least two node required");
            } else {
                // Hides every slot first, so any slot without a node stays hidden after the loop.
                hideAllNode();
                for (ReferralNode node : referralNodeList) {
                    // NodeType picks the slot. Two nodes of the same type render into the same
                    // slot and the later one wins. A null NodeType, which the count-based addNode
                    // gives to the fifth person node onwards, makes this switch throw
                    // NullPointerException.
                    switch (node.getNodeType()) {
                        case FIRST:
                            renderNode(node, imgFirstNode, txtNameFirstNode);
                            layoutFirstNode.setVisibility(VISIBLE);
                            break;
                        case SECOND:
                            renderNode(node, imgSecondNode, txtNameSecondNode);
                            layoutSecondNode.setVisibility(VISIBLE);
                            break;
                        case THIRD:
                            renderNode(node, imgThirdNode, txtNameThirdNode);
                            layoutThirdNode.setVisibility(VISIBLE);
                            break;
                        case FINAL:
                            renderNode(node, imgFinalNode, txtFinalNode);
                            layoutFinalNode.setVisibility(VISIBLE);
                            break;
                        case STATUS:
                            renderNode(node, imgStatus, txtStatus);
                            layoutStatusNode.setVisibility(VISIBLE);
                            break;
                    }
                }


                // The decline icon reflects the flag only at build time; changing the flag later
                // takes reset and another build to show.
                if (isDeclineRequest()) {
                    imgDecline.setVisibility(VISIBLE);
                } else {
                    imgDecline.setVisibility(GONE);
                }

                builded = true;
            }
        }
    }

    public void addNode(String name, String thumbURL, ReferralNode.NodeType nodeType) {
        ReferralNode node = new ReferralNode(name, thumbURL, nodeType);
        getReferralNodeList().add(node);
    }

    public void addNode(String name, String thumbURL, Long userId,ReferralNode.NodeType nodeType) {
        ReferralNode node = new ReferralNode(name, thumbURL, userId, nodeType);
        getReferralNodeList().add(node);
    }

    /**
     * Derives the slot from the number of person nodes already present, with the status node left
     * out of the count. Zero to three give FIRST, SECOND, THIRD and FINAL. For example, the list
     * [FIRST, STATUS] has size 2; minus 1 gives 1, so SECOND. With four persons already present,
     * nodeType stays null.
     */
    public void addNode(String name, String thumbURL, Long userId) {
        int size = getReferralNodeList().size();
        if (isStatusNodeExists()) {
            size = size - 1;
        }
        ReferralNode.NodeType nodeType = null;
        switch (size) {
            case 0:
                nodeType = ReferralNode.NodeType.FIRST;
                break;
            case 1:
                nodeType = ReferralNode.NodeType.SECOND;
                break;
            case 2:
                nodeType = ReferralNode.NodeType.THIRD;
                break;
            case 3:
                nodeType = ReferralNode.NodeType.FINAL;
                break;
        }
        ReferralNode node = new ReferralNode(name, thumbURL, userId, nodeType);
        getReferralNodeList().add(node);
    }

    /**
     * Uses the same slot derivation as the overload above and also stores the HR flag.
     */
    public void addNode(String name, String thumbURL, Long userId,boolean isHRUser) {
        int size = getReferralNodeList().size();
        if (isStatusNodeExists()) {
            size = size - 1;
        }
        ReferralNode.NodeType nodeType = null;
        switch (size) {
            case 0:
                nodeType = ReferralNode.NodeType.FIRST;
                break;
            case 1:
                nodeType = ReferralNode.NodeType.SECOND;
                break;
            case 2:
                nodeType = ReferralNode.NodeType.THIRD;
                break;
            case 3:
                nodeType = ReferralNode.NodeType.FINAL;
                break;
        }
        ReferralNode node = new ReferralNode(name, thumbURL, userId, nodeType, isHRUser);
        getReferralNodeList().add(node);
    }

    /**
     * Scans the whole list and is true if any node is STATUS. The count-based addNode uses it to
     * keep the status node out of the slot number.
     */
    public boolean isStatusNodeExists() {
        for (ReferralNode node : getReferralNodeList()) {
            if (node.getNodeType() == ReferralNode.NodeType.STATUS) {
                return true;
            }
        }
        return false;
    }

    /**
     * For a STATUS node, getStatusNode first writes color, icon and label into the node itself.
     * That color then tints the final node's border, the status bar background and the status icon
     * border, and the bar is shown. Status nodes load a drawable resource; person nodes load their
     * thumbnail URL.
     */
    private void renderNode(ReferralNode node, CircleImageView imgView, TextView txtName) {
        if (node.nodeType == ReferralNode.NodeType.STATUS) {
            node = getStatusNode(node);
            imgFinalNode.setBorderColor(node.getColor());
            statusBar.setBackgroundColor(node.getColor());
            statusBar.setVisibility(VISIBLE);
            imgStatus.setBorderColor(node.getColor());
            ImageLoader.loadAvatarImage(getContext(), imgView, node.getDrawable());
        } else {
            ImageLoader.loadAvatarImage(getContext(), imgView, node.getThumbURL());
        }
        // For status nodes this shows the label that getStatusNode just set, passed through the
        // same StringUtils.getUserName call as person names.
        txtName.setText(StringUtils.getUserName(node.getName()));
    }

    /**
     * Mutates and returns the same node, so the list keeps the filled-in color, drawable and name
     * after rendering. CHAT_ON shares CONNECTED's color and icon and differs only in its label. A
     * null status makes the switch throw NullPointerException.
     */
    private ReferralNode getStatusNode(ReferralNode node) {
        switch (node.getStatus()) {
            case CANT_HELP:
                node.setColor(UIUtils.getColor(getContext(), R.color.referral_update_cant_help));
                node.setDrawable(R.drawable.cant_help_icon);
                node.setName("Can't Help");
                break;
            case WAITING:
                node.setColor(UIUtils.getColor(getContext(), R.color.referral_update_waiting_color));
                node.setDrawable(R.drawable.chat_waiting_icon);
                node.setName("Waiting");
                break;
            case HIRED:
                node.setColor(UIUtils.getColor(getContext(), R.color.referral_update_hire_color));
                node.setDrawable(R.drawable.ic_menu_request_active);
                node.setName("Hired");
                break;
            case CONNECTED:
                node.setColor(UIUtils.getColor(getContext(), R.color.referral_update_connected_color));
                node.setDrawable(R.drawable.ic_chat_icon_color);
                node.setName("Connected");
                break;
            case CHAT_ON:
                node.setColor(UIUtils.getColor(getContext(), R.color.referral_update_connected_color));
                node.setDrawable(R.drawable.ic_chat_icon_color);
                node.setName("Chat On");
                break;
            default:
                node.setColor(UIUtils.getColor(getContext(), R.color.light_gray));
                node.setName("");
                break;
        }
        return node;
    }

    /**
     * Only changes visibility; it leaves the node list and the build guard alone.
     */
    public void hideAllNode() {
        layoutFirstNode.setVisibility(GONE);
        layoutSecondNode.setVisibility(GONE);
        layoutThirdNode.setVisibility(GONE);
        layoutFinalNode.setVisibility(GONE);
        layoutStatusNode.setVisibility(GONE);
    }

    /**
     * Returns the view to its pre-build state so build can run again. It hides the slots, empties
     * the shared list, restores the final node's border and the status bar visibility saved in
     * init, and clears the guard.
     */
    public void reset() {
        hideAllNode();
        getReferralNodeList().clear();
        imgFinalNode.setBorderColor(defaultFinalBorderColor);
        statusBar.setVisibility(defaultStatusBarVisibility);
        builded = false;
    }

    /**
     * Inflates the layout into this view, caches the child views that rendering and clicks use,
     * and records the default styling before any node is rendered.
     */
    private void init() {
        inflate(getContext(), R.layout.view_referral_update, this);
        imgFirstNode = findViewById(R.id.img_first_node);
        imgSecondNode = findViewById(R.id.img_second_node);
        imgThirdNode = findViewById(R.id.img_third_node);
        imgFinalNode = findViewById(R.id.img_final_node);
        imgStatus = findViewById(R.id.img_status);
        txtNameFirstNode = findViewById(R.id.txt_name_first_node);
        txtNameSecondNode = findViewById(R.id.txt_name_second_node);
        txtNameThirdNode = findViewById(R.id.txt_name_third_node);
        txtFinalNode = findViewById(R.id.txt_final_node);
        txtStatus = findViewById(R.id.txt_status);
        layoutFirstNode = findViewById(R.id.layout_first_node);
        layoutSecondNode = findViewById(R.id.layout_second_node);
        layoutThirdNode = findViewById(R.id.layout_third_node);
        layoutFinalNode = findViewById(R.id.layout_final_node);
        layoutStatusNode = findViewById(R.id.layout_status);
        statusBar = findViewById(R.id.bar_status);
        imgDecline = findViewById(R.id.img_decline);
        lineView = findViewById(R.id.bgRelativeLayout);
        defaultFinalBorderColor = imgFinalNode.getBorderColor();
        defaultStatusBarVisibility = statusBar.getVisibility();



        // Each call moves a layout to the front of its parent's drawing order. Called in this
        // sequence, a later layout ends up above an earlier one when they share a parent.
        layoutFirstNode.bringToFront();
        layoutSecondNode.bringToFront();
        layoutThirdNode.bringToFront();
        layoutFinalNode.bringToFront();
        layoutStatusNode.bringToFront();

    }

    /**
     * Wires the four person slots, but not the status slot, to report the user id of the node
     * whose NodeType matches the slot. Each handler scans the whole list, so if two nodes share a
     * type, the last one's id is used. A matching node with a null user id makes the unboxing into
     * the long field throw NullPointerException.
     */
    private void initListener(){
        layoutFirstNode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ReferralNode> nodesList =   getReferralNodeList();
                int size = nodesList.size();
                for(int i=0;i<size;i++){
                    ReferralNode node = nodesList.get(i);
                    if(node.getNodeType().equals(ReferralNode.NodeType.FIRST)){
                        otherUserId = node.getUserId();
                        Utils.sout("Node1:: "+node.toString());
                    }
                }
                // Runs even when no node matched, passing the id kept from an earlier click, or 0.
                onNodeClick(otherUserId);
            }
        });

        layoutSecondNode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ReferralNode> nodesList =   getReferralNodeList();
                int size = nodesList.size();
                for(int i=0;i<size;i++){
                    ReferralNode node = nodesList.get(i);
                    if(node.getNodeType().equals(ReferralNode.NodeType.SECOND)){
                        otherUserId = node.getUserId();
                        Utils.sout("Node2:: "+node.toString());
                    }
                }
                onNodeClick(otherUserId);

            }
        });

        layoutThirdNode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ReferralNode> nodesList =   getReferralNodeList();
                int size = nodesList.size();
                for(int i=0;i<size;i++){
                    ReferralNode node = nodesList.get(i);
                    if(node.getNodeType().equals(ReferralNode.NodeType.THIRD)){
                        otherUserId = node.getUserId();
                        Utils.sout("Node3:: "+node.toString());
                    }
                }
                onNodeClick(otherUserId);

            }
        });

        layoutFinalNode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ReferralNode> nodesList =   getReferralNodeList();
                int size = nodesList.size();
                for(int i=0;i<size;i++){
                    ReferralNode node = nodesList.get(i);
                    if(node.getNodeType().equals(ReferralNode.NodeType.FINAL)){
                        otherUserId = node.getUserId();
                        Utils.sout("Node4:: "+node.toString());
                    }
                }
                onNodeClick(otherUserId);

            }
        });


    }

    /**
     * Forwards the id only when a listener is set; otherwise only the Utils.sout calls run.
     */
    public void onNodeClick(long userId){
        Utils.sout("Clicking for nodeClick and onUserClick :: "+userId);
        if(getOnUserClickListener()!=null){
            Utils.sout("Clicking Inside:: "+userId);
            getOnUserClickListener().onUserClick(userId);
        }
    }



    /**
     * Points every image, name, slot layout and the line background at one handler. An Android
     * view keeps a single click listener, so this replaces the four slot handlers set in
     * initListener, and slot clicks then no longer reach onNodeClick.
     */
    public void setItemClickSupport(OnClickListener onItemClick) {
        imgFirstNode.setOnClickListener(onItemClick);
        imgFinalNode.setOnClickListener(onItemClick);
        imgSecondNode.setOnClickListener(onItemClick);
        imgThirdNode.setOnClickListener(onItemClick);
        imgStatus.setOnClickListener(onItemClick);
        txtFinalNode.setOnClickListener(onItemClick);
        txtNameSecondNode.setOnClickListener(onItemClick);
        txtNameThirdNode.setOnClickListener(onItemClick);
        txtNameFirstNode.setOnClickListener(onItemClick);
        layoutFinalNode.setOnClickListener(onItemClick);
        layoutFirstNode.setOnClickListener(onItemClick);
        layoutSecondNode.setOnClickListener(onItemClick);
        layoutStatusNode.setOnClickListener(onItemClick);
        layoutThirdNode.setOnClickListener(onItemClick);
        lineView.setOnClickListener(onItemClick);


    }
}
