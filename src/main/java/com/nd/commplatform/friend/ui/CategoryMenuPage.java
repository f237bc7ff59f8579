/*
 * Builds a menu page of four category rows, each tagged with its position 0 to 3, and routes every
 * row click through one onClick that switches on that tag. Rows 0 and 3 push panels through
 * PanelManager, and rows 1 and 2 start a user search of type 0 or 1. prepareLayout sets the frame
 * flags and label before display. onShowChanged does nothing, so the menu has no state that
 * changes between shows.
 */
package com.nd.commplatform.friend.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdCategoryItem;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class CategoryMenuPage extends NdFrameInnerContent implements View.OnClickListener {
    private NdCategoryItem firstItem;
    private NdCategoryItem fourthItem;
    private NdCategoryItem secondItem;
    private NdCategoryItem thirdItem;

    @Override
    public void onClick(View view) {
        // The tag set in onViewCreated is unboxed here, so a row with no tag would throw a
        // NullPointerException. A tag outside 0 to 3 falls to default and does nothing.
        switch (((Integer) view.getTag()).intValue()) {
            case 0:
                PanelManager.pushPanel(3002, null);
                return;
            case 1:
                UserSearchFrame.launchSearchType(0);
                return;
            case 2:
                UserSearchFrame.launchSearchType(1);
                return;
            case 3:
                // Panel 3005 is the advanced search form; it takes no params.
                PanelManager.pushPanel(3005, null);
                return;
            default:
                return;
        }
    }

    @Override
    protected final void onViewCreated(View view) {
        // Each row is looked up, titled, wired to this listener and tagged. The tag value must
        // match a case in onClick, so changing a tag changes which action its row triggers.
        this.firstItem = (NdCategoryItem) view.findViewById(ViewIds.nd3FristId);
        this.firstItem.titleView.setText(StringIds.nd3MayKnowPerson);
        this.firstItem.setOnClickListener(this);
        this.firstItem.setTag(Integer.valueOf(0));
        this.secondItem = (NdCategoryItem) view.findViewById(ViewIds.nd3SecondId);
        this.secondItem.titleView.setText(StringIds.nd3NormalSearchFriendTitle1);
        this.secondItem.setOnClickListener(this);
        this.secondItem.setTag(Integer.valueOf(1));
        this.thirdItem = (NdCategoryItem) view.findViewById(ViewIds.nd3ThirdId);
        this.thirdItem.titleView.setText(StringIds.nd3SearchfriendItem2Str);
        this.thirdItem.setOnClickListener(this);
        this.thirdItem.setTag(Integer.valueOf(2));
        this.fourthItem = (NdCategoryItem) view.findViewById(ViewIds.nd3FourthId);
        this.fourthItem.titleView.setText(StringIds.nd3SearchfriendItem3Str);
        this.fourthItem.setOnClickListener(this);
        this.fourthItem.setTag(Integer.valueOf(3));
    }

    public CategoryMenuPage(Context context) {
        super(context);
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        // Inflated with a null parent, so no parent layout params are applied to the root.
        return layoutInflater.inflate(LayoutIds.nd3DispatchSearchFriend, null);
    }

    @Override
    protected final void prepareLayout() {
        Context context = super.getContext();
        // This page has no title action: keepAlive is false, title and clickListener are null, and
        // only the label comes from a string resource.
        this.loading = true;
        this.needsRefresh = true;
        this.label = context.getString(StringIds.nd3StrangerAddFriend);
        this.keepAlive = false;
        this.title = null;
        this.clickListener = null;
        this.dismissOnBack = true;
        this.scrollable = true;
    }

    @Override
    protected final void onShowChanged(boolean shown, int i) {
    }

    public CategoryMenuPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
