/*
 * Maps an integer content type, fixed at construction, to a newly built page or panel for the
 * platform's inner frame. The constructor captures the Activity and the type. createContent then
 * switches on the type, builds the matching class with that Activity, and sets its visibility from
 * PanelManager.isLandscape(). Each call builds a new instance, so nothing is cached or shared
 * between calls. A type with no case yields null, even though isSupportedType accepts every type.
 */
package com.nd.commplatform.content;

import android.app.Activity;

import com.nd.commplatform.account.ui2.AboutVersionPage;
import com.nd.commplatform.account.ui2.AccountInfoContent;
import com.nd.commplatform.account.ui2.AccountMenuPage;
import com.nd.commplatform.account.ui2.BindingStatusContent;
import com.nd.commplatform.account.ui2.DescriptionEditPage;
import com.nd.commplatform.account.ui2.PasswordBindContent;
import com.nd.commplatform.account.ui2.PasswordChangePage;
import com.nd.commplatform.account.ui2.PasswordResetPage;
import com.nd.commplatform.account.ui2.PayRecordContent;
import com.nd.commplatform.account.ui2.PayRecordListPage;
import com.nd.commplatform.account.ui2.PaymentConfirmContent;
import com.nd.commplatform.account.ui2.PermissionSettingsPage;
import com.nd.commplatform.account.ui2.PrivacyOptionsPage;
import com.nd.commplatform.account.ui2.RechargeRecordContent;
import com.nd.commplatform.account.ui2.RechargeRecordList;
import com.nd.commplatform.account.ui2.TextInputContent;
import com.nd.commplatform.account.ui2.ThirdPartyBindPage;
import com.nd.commplatform.account.ui2.ThirdPartyBindPage2;
import com.nd.commplatform.account.ui2.WebPage;
import com.nd.commplatform.account.ui2.WebPayContent;
import com.nd.commplatform.accountui.AccountLoginContent;
import com.nd.commplatform.accountui.AccountPickContent;
import com.nd.commplatform.accountui.AccountWebContent;
import com.nd.commplatform.accountui.AgreementContent;
import com.nd.commplatform.accountui.LoginPage;
import com.nd.commplatform.accountui.PlatformPage;
import com.nd.commplatform.accountui.RegisterPage;
import com.nd.commplatform.accountui.WebPageContent;
import com.nd.commplatform.accountui.ThirdPartyBindContent;
import com.nd.commplatform.accountui.ConfirmContent;
import com.nd.commplatform.accountui.PlatformAccountContent;
import com.nd.commplatform.accountui.ThirdPartyWebContent;
import com.nd.commplatform.account.ui.AccountBindFrame;
import com.nd.commplatform.account.ui.BindSuccessFrame;
import com.nd.commplatform.account.ui.LoginPhoneFrame;
import com.nd.commplatform.account.ui.PasswordConfirmFrame;
import com.nd.commplatform.account.ui.PhoneCodeFrame;
import com.nd.commplatform.account.ui.ResultMessageFrame;
import com.nd.commplatform.community.ui.AchievementPanel;
import com.nd.commplatform.community.ui.AppAchieveContent;
import com.nd.commplatform.community.ui.AppAchieveListView;
import com.nd.commplatform.community.ui.AppListView;
import com.nd.commplatform.community.ui.InviteContent;
import com.nd.commplatform.community.ui.InviteFriendContent;
import com.nd.commplatform.community.ui.InviteMessageContent;
import com.nd.commplatform.community.ui.NicknameEditContent;
import com.nd.commplatform.community.ui.PasswordChangeContent;
import com.nd.commplatform.community.ui.LeaderboardContent;
import com.nd.commplatform.community.ui.ThirdAccountInfoContent;
import com.nd.commplatform.community.ui.ThirdPartyInviteContent;
import com.nd.commplatform.community.ui.ThirdPlatformMessageContent;
import com.nd.commplatform.community.ui.UserDetailContent;
import com.nd.commplatform.community.ui.UserProfileContent;
import com.nd.commplatform.community.ui.UserRankContent;
import com.nd.commplatform.friend.ui.AdvancedSearchFrame;
import com.nd.commplatform.friend.ui.AdvancedSearchResultPage;
import com.nd.commplatform.friend.ui.CategoryMenuPage;
import com.nd.commplatform.friend.ui.DynamicListFrame;
import com.nd.commplatform.friend.ui.FriendAppListPage;
import com.nd.commplatform.friend.ui.FriendListPage;
import com.nd.commplatform.friend.ui.FriendSearchPage;
import com.nd.commplatform.friend.ui.MessageEditFrame;
import com.nd.commplatform.friend.ui.NickEditPage;
import com.nd.commplatform.friend.ui.RemarkEditPage;
import com.nd.commplatform.friend.ui.StrangerListPage;
import com.nd.commplatform.friend.ui.UserDetailPage;
import com.nd.commplatform.friend.ui.UserFangleListPage;
import com.nd.commplatform.friend.ui.UserInfoPage;
import com.nd.commplatform.friend.ui.UserProfilePage;
import com.nd.commplatform.friend.ui.UserSearchFrame;
import com.nd.commplatform.message.ui.ChatRecordView;
import com.nd.commplatform.message.ui.FriendSectionContent;
import com.nd.commplatform.message.ui.MessageComposeView;
import com.nd.commplatform.message.ui.MessageDetailView;
import com.nd.commplatform.message.ui.MessageTabView;
import com.nd.commplatform.message.ui.SysMessageDetailView;
import com.nd.commplatform.pay.ui.PayDetailContent;
import com.nd.commplatform.pay.ui.PayFriendListContent;
import com.nd.commplatform.pay.ui.PayMessageContent;
import com.nd.commplatform.pay.ui.PayNoticeContent;
import com.nd.commplatform.purchase.ProductListContent;
import com.nd.commplatform.purchase.PurchaseView;
import com.nd.commplatform.uap.panel.AddressAwardContent;
import com.nd.commplatform.uap.panel.AddressContentView;
import com.nd.commplatform.uap.panel.AddressUserListContent;
import com.nd.commplatform.virtualpay.ui.PaymentNoticeFrame;
import com.nd.commplatform.virtualpay.ui.VirtualPayFrame;
import com.nd.commplatform.webview.AppCenterContent;
import com.nd.commplatform.webview.ForumContent;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdFrameInnerContentWrapper.IContentCreator;

/**
 * Pairs one Activity with one type code, and both are final. A single factory therefore produces
 * only one kind of content, and a different page needs a new factory.
 */
final class ContentFactory implements IContentCreator {
	/**
	 * Passed unchanged to the constructor of every content built here; the factory does not use it
	 * otherwise.
	 */
	private final Activity activity;

	/**
	 * Selects the branch in createContent. Values are sparse and fall in bands such as 1–5,
	 * 101–126, 201–204, 302, 601–605, 1001–1013, 1102–1122, 1202–1207, 1302–1303, 3001–3010 and
	 * 4001–4006; any value outside the listed cases produces no content.
	 */
	private final int contentType;

	/**
	 * Stores both arguments without checking them, so a null Activity is not rejected here and
	 * only reaches the content constructors later.
	 */
	ContentFactory(Activity activity, int contentType) {
		this.activity = activity;
		this.contentType = contentType;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.nd.commplatform.widget.NdFrameInnerContentWrapper.IContentCreator#
	 * isSupportedType()
	 */
	@Override
	public final boolean isSupportedType() {
		// Accepts every type unconditionally, unlike LoginContentFactory. A caller that relies on
		// this check cannot tell in advance that a code such as 119 or 3004 will give null from
		// createContent.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.nd.commplatform.widget.NdFrameInnerContentWrapper.IContentCreator#
	 * createContent()
	 */
	@Override
	public final NdFrameInnerContent createContent() {
		// The switch reads nothing but these two values, so the result depends only on the
		// construction arguments and the current landscape state.
		Activity activity = this.activity;
		int contentType = this.contentType;

		// Stays null when no case matches, and that null is what the caller receives for an
		// unknown type.
		NdFrameInnerContent result = null;
		// Every case calls a one-argument constructor with the Activity and then breaks. None
		// falls through, so each listed code maps to exactly one class.
		switch (contentType) {
		// Each of codes 1 to 5 gives a view from a different package. LoginContentFactory maps the
		// same codes differently and puts a login director view in place of 1, 2, 3 and 5.
		case 1:
			result = new AchievementPanel(activity);
			break;
		case 2:
			result = new FriendSearchPage(activity);
			break;
		case 3:
			result = new MessageTabView(activity);
			break;
		case 4:
			result = new AppCenterContent(activity);
			break;
		case 5:
			result = new AccountMenuPage(activity);
			break;
		// The 101–126 band draws from the community, friend, message and uap panel packages; 119
		// has no case and returns null.
		case 101:
			result = new UserProfileContent(activity);
			break;
		case 102:
			result = new NicknameEditContent(activity);
			break;
		case 103:
			result = new UserDetailContent(activity);
			break;
		case 104:
			result = new InviteContent(activity);
			break;
		case 105:
			result = new AppListView(activity);
			break;
		case 106:
			result = new AppAchieveListView(activity);
			break;
		case 107:
			result = new AppAchieveContent(activity);
			break;
		case 108:
			result = new UserRankContent(activity);
			break;
		case 109:
			result = new LeaderboardContent(activity);
			break;
		case 110:
			result = new MessageComposeView(activity);
			break;
		case 111:
			result = new FriendAppListPage(activity);
			break;
		case 112:
			result = new FriendListPage(activity);
			break;
		case 113:
			result = new ChatRecordView(activity);
			break;
		case 114:
			result = new FriendSectionContent(activity);
			break;
		case 115:
			result = new PasswordChangeContent(activity);
			break;
		case 116:
			result = new ThirdPlatformMessageContent(activity);
			break;
		case 117:
			result = new InviteMessageContent(activity);
			break;
		case 118:
			result = new ThirdAccountInfoContent(activity);
			break;
		// Codes 201–204 build friend.ui pages. 202 is friend.ui.UserProfilePage, while 1108 below
		// builds the account.ui2 class with the same simple name.
		case 120:
			result = new UserFangleListPage(activity);
			break;
		case 121:
			result = new DynamicListFrame(activity);
			break;
		case 122:
			result = new AddressContentView(activity);
			break;
		case 123:
			result = new AddressAwardContent(activity);
			break;
		case 124:
			result = new AddressUserListContent(activity);
			break;
		case 125:
			result = new SysMessageDetailView(activity);
			break;
		case 126:
			result = new MessageDetailView(activity);
			break;
		case 201:
			result = new RemarkEditPage(activity);
			break;
		case 202:
			result = new UserProfilePage(activity);
			break;
		case 203:
			result = new UserDetailPage(activity);
			break;
		case 204:
			result = new NickEditPage(activity);
			break;
		// 302 is the only code in the 300s. The 600s list 601, 602, 604 and 605, so 603 returns
		// null.
		case 302:
			result = new MessageEditFrame(activity);
			break;
		case 601:
			result = new ForumContent(activity);
			break;

		case 602:
			result = new PasswordBindContent(activity);
			break;

		case 604:
			result = new PurchaseView(activity);
			break;
		case 605:
			result = new ProductListContent(activity);
			break;
		// Codes 1001–1013 build accountui classes. They match LoginContentFactory for every shared
		// code; 1009 and 1011 are absent there.
		case 1001:
			result = new ConfirmContent(activity);
			break;
		case 1002:
			result = new PlatformAccountContent(activity);
			break;
		case 1003:
			result = new LoginPage(activity);
			break;
		case 1004:
			result = new AccountLoginContent(activity);
			break;
		case 1005:
			result = new PlatformPage(activity);
			break;
		case 1006:
			result = new RegisterPage(activity);
			break;
		case 1007:
			result = new AgreementContent(activity);
			break;
		case 1008:
			result = new AccountPickContent(activity);
			break;
		case 1009:
			result = new ThirdPartyBindContent(activity);
			break;
		case 1010:
			result = new WebPageContent(activity);
			break;
		// 1011 and 1013 both build AccountWebContent, so the two codes give the same class.
		case 1011:
			result = new AccountWebContent(activity);
			break;
		case 1012:
			result = new ThirdPartyWebContent(activity);
			break;
		case 1013:
			result = new AccountWebContent(activity);
			break;
		// Codes 1102–1122 build account.ui2 classes with no gaps; 1101 has no case.
		case 1102:
			result = new BindingStatusContent(activity);
			break;
		case 1103:
			result = new PaymentConfirmContent(activity);
			break;
		case 1104:
			result = new TextInputContent(activity);
			break;
		case 1105:
			result = new DescriptionEditPage(activity);
			break;
		case 1106:
			result = new PayRecordContent(activity);
			break;
		case 1107:
			result = new PayRecordListPage(activity);
			break;
		case 1108:
			// Written fully qualified because the simple name UserProfilePage is already imported
			// from friend.ui for code 202.
			result = new com.nd.commplatform.account.ui2.UserProfilePage(
					activity);
			break;
		case 1109:
			result = new PasswordChangePage(activity);
			break;
		case 1110:
			result = new PermissionSettingsPage(activity);
			break;
		case 1111:
			result = new RechargeRecordContent(activity);
			break;
		case 1112:
			result = new RechargeRecordList(activity);
			break;
		case 1113:
			result = new PrivacyOptionsPage(activity);
			break;
		case 1114:
			// Qualified to select the account.ui2 class instead of the imported accountui
			// WebPageContent used by 1010; 1115 below likewise differs from the class built for
			// 1009.
			result = new com.nd.commplatform.account.ui2.WebPageContent(
					activity);
			break;
		case 1115:
			result = new com.nd.commplatform.account.ui2.ThirdPartyBindContent(
					activity);
			break;
		case 1116:
			result = new ThirdPartyBindPage(activity);
			break;
		case 1117:
			result = new PasswordResetPage(activity);
			break;
		case 1118:
			result = new ThirdPartyBindPage2(activity);
			break;
		case 1119:
			result = new AccountInfoContent(activity);
			break;
		case 1120:
			result = new AboutVersionPage(activity);
			break;
		case 1121:
			result = new WebPage(activity);
			break;
		case 1122:
			result = new WebPayContent(activity);
			break;
			
		// Codes 3001–3010 build friend and community classes, and 3004 and 3007 have no case. The
		// switch is not in numeric order here, so look up a code by value rather than by position
		// before adding one.
		case 3001:
			result = new CategoryMenuPage(activity);
			break;
		case 3002:
			result = new StrangerListPage(activity);
			break;
		case 3003:
			result = new UserSearchFrame(activity);
			break;
		case 3005:
			result = new AdvancedSearchFrame(activity);
			break;
		case 3006:
			result = new AdvancedSearchResultPage(activity);
			break;
		case 3008:
			result = new InviteFriendContent(activity);
			break;
		case 3009:
			result = new UserInfoPage(activity);
			break;
		case 3010:
			result = new ThirdPartyInviteContent(activity);
			break;
			

		// Payment codes 1202, 1203, 1206 and 1207 come from pay.ui; 1204 and 1205 return null.
		case 1202:
			result = new PayDetailContent(activity);
			break;
		case 1203:
			result = new PayNoticeContent(activity);
			break;
		case 1206:
			result = new PayFriendListContent(activity);
			break;
		case 1207:
			result = new PayMessageContent(activity);
			break;
			

		// 1302 and 1303 come from virtualpay.ui, and 1301 has no case.
		case 1302:
			result = new VirtualPayFrame(activity);
			break;
		case 1303:
			result = new PaymentNoticeFrame(activity);
			break;
			

		// Codes 4001–4006 build account.ui frames with no gaps in the range.
		case 4001:
			result = new LoginPhoneFrame(activity);
			break;
		case 4002:
			result = new BindSuccessFrame(activity);
			break;

		case 4003:
			result = new PhoneCodeFrame(activity);
			break;
		case 4004:
			result = new ResultMessageFrame(activity);
			break;
		case 4005:
			result = new AccountBindFrame(activity);
			break;
		case 4006:
			result = new PasswordConfirmFrame(activity);
			break;
		}
		// Visibility is set only on content that was built, and it copies
		// PanelManager.isLandscape() at the moment of creation. For example, when that returns
		// false the content starts hidden, and this factory does not track later orientation
		// changes.
		if (result != null) {
			result.setVisible(PanelManager.isLandscape());
		}
		// May be null, so callers must handle that for any code without a case.
		return result;
	}
}
