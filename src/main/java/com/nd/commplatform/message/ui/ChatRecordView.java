/*
 * Shows the message history with one user, with a box for sending that user new text. Once the
 * show animation finishes, onShowChanged takes the NdBaseUserInfo stored under params 3011 and
 * fills in the name. It also starts a portrait sync and a sendVerifyCode request, then binds
 * listHelper to recordList with this view as HolderFactory and paginator as adapter.
 * setItemPosition fetches records by the user's uin through a PageCallback, and each row places
 * the text by whether the sender is the logged-in user. sendMessage clears the input, disables
 * sendButton and sends the text through CommPlatformFacade with a SendCallback.
 */
package com.nd.commplatform.message.ui;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdTinyMsgInfo;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.MessageRecordHolder;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdMessageRecordListItem;

public class ChatRecordView extends NdFrameInnerContent implements 
        HolderFactory {
    
    /**
     * Created in both constructors, so it exists before onShowChanged binds it.
     */
    PagedListHelper listHelper;
    /**
     * Its page size becomes the pageSize of every NdPagination built in setItemPosition.
     */
    private PageListAdapter paginator;
    /**
     * Filled from the params under 3011 on a finished show; sendMessage, setItemPosition and the
     * portrait sync all read its uin.
     */
    NdBaseUserInfo userInfo;
    TextView titleView;
    ImageView avatarView;
    Button sendButton;
    EditText inputEdit;
    private View loadMoreView;
    private TextView nameView;
    private ListView recordList;

    public ChatRecordView(Context context) {
        super(context);
        listHelper = new PagedListHelper();
        paginator = new PageListAdapter();
    }

    public ChatRecordView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        listHelper = new PagedListHelper();
        paginator = new PageListAdapter();
    }

    static void sendMessage(ChatRecordView view) {
        String text = view.inputEdit.getText().toString();
        // Text made only of spaces, for example three spaces, trims to empty and only produces the
        // invalid-content toast; any other text is sent as typed, without trimming.
        if (text != null && !text.trim().equals("".trim())) {
            // The input is cleared and sendButton disabled before the request is issued, so the
            // button takes no further taps from here on.
            view.inputEdit.setText(null);
            NdMsgContent content = new NdMsgContent();
            content.setText(text);
            SendCallback callback = new SendCallback(view);
            // SendCallback is registered with addGlobalCallback before the request, the same order
            // setItemPosition follows with PageCallback.
            view.addGlobalCallback(callback);
            view.sendButton.setEnabled(false);
            view.updateShowCount(true);
            CommPlatformFacade.getInstance();
            CommPlatformFacade.sendMessageContent(view.userInfo.getUin(), content,
                    view.getContext(), callback);
        } else {
            Toast.makeText(view.getContext(), StringIds.nd3ErrorSendMessageContentInvalid,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Static accessor for super.getContext(), reached through the private superContext because a
     * static method cannot name super.
     */
    static Context superContextOf(ChatRecordView view) {
        return view.superContext();
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutIds.nd3MessageFriendmsgeList,
                null);
    }

    @Override
    protected final void prepareLayout() {
        loading = true;
        needsRefresh = true;
        this.label = getContext().getString(StringIds.nd3MyMessageTitle);
        keepAlive = false;
        dismissOnBack = true;
        scrollable = false;
    }

    /**
     * The request page is pageNum + 1: pageNum 0 asks for page 1 and pageNum 2 for page 3, each
     * with the user's uin and paginator's page size.
     */
    @Override
    public final void setItemPosition(int pageNum) {
        CommPlatformFacade.getInstance();
        PageCallback pageCallback = new PageCallback(this);
        addGlobalCallback(pageCallback);
        NdPagination pagination = new NdPagination();
        pagination.setPage(pageNum + 1);
        pagination.setPageSize(paginator.getPageSize());
        CommPlatformFacade.fetchPagedByOwner(userInfo.getUin(),
                pagination, getContext(), pageCallback);
    }

    @Override
    protected final void onViewCreated(View view) {
        avatarView = (ImageView) findViewById(ViewIds.nd3MsgeHeadImage);
        nameView = (TextView) findViewById(ViewIds.nd3UserNameTxt);
        titleView = (TextView) findViewById(ViewIds.nd3UserMessageTitleBarRl);
        // SingleLineTransformationMethod shows line breaks in the title as spaces, keeping it on
        // one line.
        titleView.setTransformationMethod(SingleLineTransformationMethod
                .getInstance());
        inputEdit = (EditText) findViewById(ViewIds.nd3MessageSendTxt);
        inputEdit.setOnFocusChangeListener(new FocusChangeListener(
                this));
        sendButton = (Button) findViewById(ViewIds.nd3MessageSendBtn);
        sendButton.setOnClickListener(new BackClickListener(
                this));
        recordList = (ListView) findViewById(ViewIds.nd3MessageListview);
        loadMoreView = findViewById(ViewIds.nd3FooterMoreLoading);
        loadMoreView.setOnClickListener(new UserProfileClickListener(
                this));
    }

    /**
     * Sets the footer's loading flag. The view passed in has to be an NdListViewFooter, such as
     * the one createEmptyView inflates, or the cast throws.
     */
    @Override
    public final void setItemChecked(View convertView, boolean loading) {
        ((NdListViewFooter) convertView).setLoading(loading);
    }

    @Override
    public final void bindHolder(ListItemTag listItemTag) {
    }

    @Override
    public final void bindHolderData(ListItemTag listItemTag, Object record) {
        NdTinyMsgInfo tinyMsgInfo = (NdTinyMsgInfo) record;
        MessageRecordHolder recordListItem = (MessageRecordHolder) listItemTag;
        // A row is filled only when the record and its summary are non-null and a login name
        // exists; otherwise the holder is left as it was.
        if (tinyMsgInfo != null && tinyMsgInfo.getSummary() != null) {
            CommPlatformFacade.getInstance();
            if (CommPlatformFacade.getLoginName() != null) {
                recordListItem.setTitle(tinyMsgInfo.getTime());
                String sender = tinyMsgInfo.getSummary();
                CommPlatformFacade.getInstance();
                // The summary is compared with the login name. On a match the text goes through
                // showSecondLine, and for any other sender through showFirstLine; in both cases
                // the title gets the record's time.
                if (sender.equals(CommPlatformFacade.getLoginName())) {
                    recordListItem.showSecondLine(tinyMsgInfo.getContent()
                            .getText());
                } else {
                    recordListItem.showFirstLine(tinyMsgInfo.getContent()
                            .getText());
                }
            }
        }
    }

    @Override
    public final void bindDataHolder(Object data, ListItemTag listItemTag) {
    }

    @Override
    protected final void onShowChanged(boolean animFinished, int direction) {
        if (animFinished) {
            PanelParams panelParams = PanelManager.getParams(3011);
            if (panelParams != null) {
                // If no params are stored, userInfo keeps the value from an earlier show;
                // takeParams below runs either way.
                userInfo = (NdBaseUserInfo) panelParams.getExtra("ndBaseUserInfo");
            }
            PanelManager.takeParams(3011);
            nameView.setText(userInfo.getNickName());
            AvatarLoadCallback callback = new AvatarLoadCallback(this);
            CommPlatformFacade.getInstance();
            CommPlatformFacade.syncPortrait(userInfo.getUin(),
                    userInfo.getCheckSum(), CommonUtils
                            .getScreenLevel(getContext()),
                    getContext(), callback);
            UserInfoCallback verifyCallback = new UserInfoCallback(this);
            CommPlatformFacade.getInstance();
            CommPlatformFacade.sendVerifyCode(
                    userInfo.getUin(), 4, getContext(), verifyCallback);
            // listHelper is bound only after userInfo is set above, and setItemPosition reads
            // userInfo's uin for each fetch.
            listHelper.bind(super.getContext(), recordList, this, paginator);
            listHelper.setupEmptyView();
        }
        // The null check covers a call made before onViewCreated has found inputEdit; focus is
        // cleared on every call, whether or not the animation has finished.
        if (inputEdit != null) {
            inputEdit.clearFocus();
        }
    }

    @Override
    public final View createItemView(LayoutInflater layoutInflater) {
        return (NdMessageRecordListItem) layoutInflater.inflate(
                LayoutIds.nd3MessageRecordItem, null);
    }

    @Override
    public final ListItemTag getHolderOf(View view) {
        return new MessageRecordHolder((NdMessageRecordListItem) view);
    }

    /**
     * Inflates the blank-list view. recycleView sets its icon and onViewDetached sets its
     * no-message text, and both cast the view they get to NdListBlankView.
     */
    @Override
    public final View createHeaderView(LayoutInflater layoutInflater) {
        return (NdListBlankView) layoutInflater.inflate(LayoutIds.nd3BlankListview, null);
    }

    @Override
    public final void recycleView(View view) {
        ((NdListBlankView) view).setIcon(ColorIds.nd3ListBlankImage);
    }

    /**
     * Inflates the list footer whose loading flag setItemChecked sets.
     */
    @Override
    public final View createEmptyView(LayoutInflater layoutInflater) {
        return (NdListViewFooter) layoutInflater.inflate(
                LayoutIds.nd3ListviewFooter, null);
    }

    @Override
    public final void onViewDetached(View view) {
        ((NdListBlankView) view).setMessage(StringIds.nd3NoMessageTip);
    }

    private Context superContext() {
        return super.getContext();
    }
}
