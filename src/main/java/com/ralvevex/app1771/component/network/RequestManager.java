/*
 * Wraps calls to RalveVexApi in methods that take a ResponseSubscriber, build any request model
 * the endpoint needs, and pass the resulting Observable to the private subscribe helper. That
 * helper runs the request on a background thread and delivers the result or error to the callback
 * on the Android main thread. It returns the Subscription so the caller can unsubscribe. Upload
 * methods also wrap a local file in a multipart part, and the same callback object is passed both
 * to that part's body and to subscribe. The class keeps no state beyond the injected API.
 */
package com.ralvevex.app1771.component.network;

import android.net.Uri;

import com.ralvevex.app1771.model.DeviceLocationModel;
import com.ralvevex.app1771.model.about.AppDetailsModel;
import com.ralvevex.app1771.model.about.AppDetailsOnMapModel;
import com.ralvevex.app1771.model.account.Account;
import com.ralvevex.app1771.model.account.ClientContactInfo;
import com.ralvevex.app1771.model.account.MyProfile;
import com.ralvevex.app1771.model.account.User;
import com.ralvevex.app1771.model.account.UserProfile;
import com.ralvevex.app1771.model.booking.BookingDayHour;
import com.ralvevex.app1771.model.booking.BookingId;
import com.ralvevex.app1771.model.booking.BookingMonthDay;
import com.ralvevex.app1771.model.booking.BookingReceiptModel;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.model.booking.BookingServicesModel;
import com.ralvevex.app1771.model.booking.BookingStaffModel;
import com.ralvevex.app1771.model.booking.CalendarRequestModel;
import com.ralvevex.app1771.model.chat.ChatConversation;
import com.ralvevex.app1771.model.chat.ChatCreateMessage;
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.model.chat.ChatMessagesResponse;
import com.ralvevex.app1771.model.chat.ChatSeenModel;
import com.ralvevex.app1771.model.chat.ConversationId;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.model.feed.LikeModel;
import com.ralvevex.app1771.model.feed.NewCommentModel;
import com.ralvevex.app1771.model.feed.NewFeedModel;
import com.ralvevex.app1771.model.feed.ReportModel;
import com.ralvevex.app1771.model.feed.ToggleFeedLikeModel;
import com.ralvevex.app1771.model.file.UploadedFileModel;
import com.ralvevex.app1771.model.gallery.GalleryAlbum;
import com.ralvevex.app1771.model.gallery.GalleryItem;
import com.ralvevex.app1771.model.gallery.ToggleAlbumItemLikeModel;
import com.ralvevex.app1771.model.network.AccessTokenResponseModel;
import com.ralvevex.app1771.model.network.ChangePasswordRequest;
import com.ralvevex.app1771.model.network.DeviceTokenModel;
import com.ralvevex.app1771.model.network.ForgetPasswordRequest;
import com.ralvevex.app1771.model.settings.AppConfig;
import com.ralvevex.app1771.model.shop.DiscountAmount;
import com.ralvevex.app1771.model.shop.ProductIdModel;
import com.ralvevex.app1771.model.shop.PurchaseRequestModel;
import com.ralvevex.app1771.model.shop.PurchaseResponse;
import com.ralvevex.app1771.model.shop.ShopCategoryModel;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.util.ServerUrlBuilder;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds only the final mServerApi field, so one instance can serve many requests at once; each
 * call builds its own Observable and subscription.
 */
public class RequestManager {

	/**
	 * Sent as the grant type with login only; register does not send it.
	 */
	private static final String GRANT_TYPE = "password";
	/**
	 * Role value passed by login alongside the credentials; register sends no role.
	 */
	private static final int CLIENT_ROLE = 1;

	/**
	 * Each public method calls exactly one method of this API and never reassigns it.
	 */
	private final RalveVexApi mServerApi;

	public RequestManager(RalveVexApi serverApi) {
		mServerApi = serverApi;
	}

	/**
	 * Forwards the model unchanged; the callback receives the raw ResponseBody without parsing.
	 */
	public Subscription sendLocation(DeviceLocationModel deviceLocationModel,
		ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.sendLocation(deviceLocationModel), callback);
	}

	/**
	 * Sends the credentials with the fixed value 1771 but, unlike login, no grant type or role;
	 * both answer with an AccessTokenResponseModel.
	 */
	public Subscription register(String userName, String password,
		ResponseSubscriber<AccessTokenResponseModel> callback) {
		return subscribe(mServerApi.register(userName, password, 1771), callback);
	}

	/**
	 * Adds GRANT_TYPE and CLIENT_ROLE to the credentials and the same 1771 value that register
	 * sends.
	 */
	public Subscription login(String userName, String password,
		ResponseSubscriber<AccessTokenResponseModel> callback) {
		return subscribe(mServerApi.login(userName, password, GRANT_TYPE, CLIENT_ROLE,
			1771), callback);
	}

	/**
	 * Only the user name is wrapped into a ForgetPasswordRequest before sending.
	 */
	public Subscription forgotPassword(String userName,
		ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.forgetPassword(ForgetPasswordRequest.create(userName)),
			callback);
	}

	/**
	 * Takes the same DeviceTokenModel type as unRegisterDevice; the two differ only in the
	 * endpoint called.
	 */
	public Subscription registerDevice(DeviceTokenModel deviceTokenModel,
		ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.registerDevice(deviceTokenModel), callback);
	}

	public Subscription unRegisterDevice(DeviceTokenModel deviceTokenModel,
		ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.unRegisterDevice(deviceTokenModel), callback);
	}

	/**
	 * Passes the literal 1771, the same value given to the feed and staff list calls.
	 */
	public Subscription getAppConfig(ResponseSubscriber<AppConfig> callback) {
		return subscribe(mServerApi.getAppConfig(1771), callback);
	}

	public Subscription getAccount(ResponseSubscriber<Account> callback) {
		return subscribe(mServerApi.getAccount(), callback);
	}

	public Subscription saveAccount(Account model, ResponseSubscriber<Account> callback) {
		return subscribe(mServerApi.saveAccount(model), callback);
	}

	/**
	 * Both passwords travel in one ChangePasswordRequest; this method only builds and sends it, so
	 * any failure reaches the callback's onError.
	 */
	public Subscription changePassword(String oldPassword, String newPassword,
        ResponseSubscriber<ResponseBody> callback) {
		ChangePasswordRequest request = ChangePasswordRequest.create(oldPassword, newPassword);
		return subscribe(mServerApi.changePassword(request), callback);
	}

	/**
	 * The query goes to the server as given, with no trimming or empty check here.
	 */
	public Subscription searchUsers(String searchQuery, ResponseSubscriber<List<User>> callback) {
		return subscribe(mServerApi.searchUsers(searchQuery), callback);
	}

	public Subscription changeContactInfo(ClientContactInfo clientContactInfo,
		ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.changeContactInfo(clientContactInfo), callback);
	}
	
	public Subscription getFeedList(ResponseSubscriber<List<FeedModel>> callback) {
		return subscribe(mServerApi.getFeedList(1771), callback);
	}
	
	public Subscription postFeed(NewFeedModel model, ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.postFeed(model), callback);
	}

	/**
	 * Comments come back as FeedModel items, the same type the feed list uses.
	 */
	public Subscription getFeedComments(int feedId, ResponseSubscriber<List<FeedModel>> callback) {
		return subscribe(mServerApi.getFeedComments(feedId), callback);
	}
	
	public Subscription postComment(NewCommentModel model, ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.postComment(model), callback);
	}
	
	public Subscription deleteComment(int commentId, ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.deleteComment(commentId), callback);
	}
	
	public Subscription getFeedLikes(int feedId, ResponseSubscriber<List<LikeModel>> callback) {
		return subscribe(mServerApi.getFeedLikes(feedId), callback);
	}
	
	/**
	 * Unlike the other calls, the Subscription is not returned, so the caller cannot unsubscribe
	 * this request and the callback stays attached until it ends.
	 */
	public void toggleFeedLike(ToggleFeedLikeModel model, ResponseSubscriber<ResponseBody> callback) {
		subscribe(mServerApi.toggleFeedLike(model), callback);
	}

	public Subscription reportFeed(ReportModel model, ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.reportFeed(model), callback);
	}

	public Subscription getGalleryAlbums(ResponseSubscriber<List<GalleryAlbum>> callback) {
		return subscribe(mServerApi.getGalleryAlbums(), callback);
	}

	/**
	 * Items are fetched per album id, usually one taken from a getGalleryAlbums result.
	 */
	public Subscription getGalleryAlbumItems(int albumId, ResponseSubscriber<List<GalleryItem>> callback) {
		return subscribe(mServerApi.getGalleryAlbumItems(albumId), callback);
	}

	public Subscription toggleAlbumItemLike(ToggleAlbumItemLikeModel request, ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.toggleAlbumItemLike(request), callback);
	}

	public Subscription incrementAmountOfShares(int albumItemId, ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.incrementAmountOfShares(albumItemId), callback);
	}

	/**
	 * Passes 1771; getStaffServices sends the same value plus the chosen staff id.
	 */
	public Subscription getStaffList(ResponseSubscriber<List<BookingStaffModel>> callback) {
		return subscribe(mServerApi.getStaffList(1771), callback);
	}
	
	public Subscription getStaffServices(int staffId, ResponseSubscriber<BookingServicesModel> callback) {
		return subscribe(mServerApi.getStaffServices(1771, staffId), callback);
	}
	
	/**
	 * Builds a CalendarRequestModel from staff, services, 1771 and dateMillis; getFreeHours builds
	 * the identical model but calls another endpoint, which answers with day hours instead of
	 * month days.
	 */
	public Subscription getCalendar(BookingStaffModel staff, List<BookingServiceModel> services, long dateMillis, ResponseSubscriber<List<BookingMonthDay>> callback) {
		CalendarRequestModel model = CalendarRequestModel.create(staff, services, 1771, dateMillis);
		return subscribe(mServerApi.getCalendar(model), callback);
	}
	
	public Subscription getFreeHours(BookingStaffModel staff, List<BookingServiceModel> services, long dateMillis, ResponseSubscriber<List<BookingDayHour>> callback) {
		CalendarRequestModel model = CalendarRequestModel.create(staff, services, 1771, dateMillis);
		return subscribe(mServerApi.getFreeHours(model), callback);
	}
	
	/**
	 * The receipt model carries staff, services and the chosen dateTime, but not the 1771 value
	 * that the calendar requests include.
	 */
	public Subscription makeBook(BookingStaffModel staff, List<BookingServiceModel> services, long dateTime, ResponseSubscriber<ResponseBody> callback) {
		BookingReceiptModel model = BookingReceiptModel.create(staff, services, dateTime);
		return subscribe(mServerApi.makeBook(model), callback);
	}

	public Subscription getShopCategories(Integer parentId, ResponseSubscriber<List<ShopCategoryModel>> callback) {
		// A null parent becomes an empty string, e.g. null gives "" while 12 gives "12", so the
		// endpoint always receives a string.
		String parentCategoryId = parentId != null ? String.valueOf(parentId) : "";
		return subscribe(mServerApi.getShopCategories(parentCategoryId), callback);
	}

	public Subscription getShopCategoryProducts(int categoryId, ResponseSubscriber<List<ShopProductModel>> callback) {
		return subscribe(mServerApi.getShopCategoryProducts(categoryId), callback);
	}

	public Subscription getProductInfo(int productId, ResponseSubscriber<ShopProductModel> callback) {
		return subscribe(mServerApi.getProductInfo(productId), callback);
	}

	/**
	 * The coupon code is sent unchanged; the discount arrives as a DiscountAmount.
	 */
	public Subscription getCouponDiscount(String couponCode, ResponseSubscriber<DiscountAmount> callback) {
		return subscribe(mServerApi.getCouponDiscount(couponCode), callback);
	}

	public Subscription makePurchase(PurchaseRequestModel requestModel, ResponseSubscriber<PurchaseResponse> callback) {
		return subscribe(mServerApi.makePurchase(requestModel), callback);
	}

	public Subscription getWishProducts(ResponseSubscriber<List<ShopProductModel>> callback) {
		return subscribe(mServerApi.getWishProducts(), callback);
	}

	/**
	 * Adding sends a ProductIdModel body, while deleteProductFromWishlist passes a bare int id.
	 */
	public Subscription addProductToWishlist(ProductIdModel productId, ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.addProductToWishlist(productId), callback);
	}

	public Subscription deleteProductFromWishlist(int productId, ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.deleteProductFromWishlist(productId), callback);
	}

	public Subscription getMyProfile(ResponseSubscriber<MyProfile> callback) {
		return subscribe(mServerApi.getMyProfile(), callback);
	}

	/**
	 * Fetches another user's profile by id, whereas getMyProfile takes no id.
	 */
	public Subscription getUserProfile(int userId, ResponseSubscriber<UserProfile> callback) {
		return subscribe(mServerApi.getUserProfile(userId), callback);
	}

	public Subscription getPurchaseProducts(int purchaseId, ResponseSubscriber<List<ShopProductModel>> callback) {
		return subscribe(mServerApi.getPurchaseProducts(purchaseId), callback);
	}
	
	public Subscription declineBooking(BookingId requestModel, ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.declineBooking(requestModel), callback);
	}

	/**
	 * The callback receives the ChatMessage the server returns for the created message.
	 */
	public Subscription sendMessage(ChatCreateMessage message, ResponseSubscriber<ChatMessage> callback) {
		return subscribe(mServerApi.sendMessage(message), callback);
	}

	public Subscription getConversationWithAdmin(ResponseSubscriber<ChatConversation> callback) {
		return subscribe(mServerApi.getConversationWithAdmin(), callback);
	}

	public Subscription getConversations(ResponseSubscriber<List<ChatConversation>> callback) {
		return subscribe(mServerApi.getConversations(), callback);
	}

	/**
	 * Takes the conversation id as a plain String, while sendIsTyping wraps it in a ConversationId
	 * model.
	 */
	public Subscription getConversationMessages(String conversationId, ResponseSubscriber<ChatMessagesResponse> callback) {
		return subscribe(mServerApi.getConversationMessages(conversationId), callback);
	}

	public Subscription sendIsTyping(ConversationId conversationId, ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.sendIsTyping(conversationId), callback);
	}

	public Subscription sendSeen(ChatSeenModel seenModel, ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.sendSeen(seenModel), callback);
	}

	/**
	 * The app id comes from the caller here, unlike the calls that pass the fixed 1771.
	 */
	public Subscription getAppDetails(int appId, ResponseSubscriber<AppDetailsModel> callback) {
		return subscribe(mServerApi.getAppDetails(appId), callback);
	}

	public Subscription getAllBusinessesLocation(ResponseSubscriber<List<AppDetailsOnMapModel>> callback) {
		return subscribe(mServerApi.getAllBusinessesLocation(), callback);
	}

	/**
	 * Reads the file from fileUri.getPath(), so the URI's path must name a file on the device; the
	 * part uses partName as its form field and the file's own name as the filename.
	 */
	private MultipartBody.Part createMultipartBody(Uri fileUri, String partName,
		ProgressResponseSubscriber fileUploadProgressListener) {
		File file = new File(fileUri.getPath());

		RequestBody requestFile = new ProgressRequestBody(file, fileUploadProgressListener);
		// MultipartBody.Part is used to send also the actual file name
		return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
	}

	/**
	 * The callback goes both into the multipart body and to subscribe; the four upload methods
	 * differ only in the form field (picture, video, audio, file) and the endpoint.
	 */
	public Subscription uploadImage(Uri file, ProgressResponseSubscriber<List<UploadedFileModel>> callback) {
		MultipartBody.Part pictureBody = createMultipartBody(file, "picture", callback);
		return subscribe(mServerApi.uploadImage(pictureBody), callback);
	}

	public Subscription uploadVideo(Uri file, ProgressResponseSubscriber<List<UploadedFileModel>> callback) {
		MultipartBody.Part pictureBody = createMultipartBody(file, "video", callback);
		return subscribe(mServerApi.uploadVideo(pictureBody), callback);
	}

	public Subscription uploadAudio(Uri file, ProgressResponseSubscriber<List<UploadedFileModel>> callback) {
		MultipartBody.Part pictureBody = createMultipartBody(file, "audio", callback);
		return subscribe(mServerApi.uploadAudio(pictureBody), callback);
	}

	public Subscription uploadFile(Uri file, ProgressResponseSubscriber<List<UploadedFileModel>> callback) {
		MultipartBody.Part pictureBody = createMultipartBody(file, "file", callback);
		return subscribe(mServerApi.uploadFile(pictureBody), callback);
	}

	/**
	 * Turns the bare image name into a full URL with ServerUrlBuilder and reuses the generic
	 * downloadFile endpoint; downloadVideo does the same with videoUrl.
	 */
	public Subscription downloadImage(String imageName, ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.downloadFile(ServerUrlBuilder.imageUrl(imageName)), callback);
	}

	public Subscription downloadVideo(String videoName, ResponseSubscriber<ResponseBody> callback) {
		return subscribe(mServerApi.downloadFile(ServerUrlBuilder.videoUrl(videoName)), callback);
	}


	/**
	 * Schedulers.newThread() starts a fresh thread for each request, and observeOn moves every
	 * callback to the Android main thread so subscribers can update views; unsubscribing the
	 * returned Subscription stops delivery.
	 */
	private <T> Subscription subscribe(Observable<T> observable, ResponseSubscriber<T> callback) {
		return observable.subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(callback);
	}
}
