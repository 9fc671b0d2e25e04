/*
 * Declares the app's REST endpoints as a Retrofit service interface: Retrofit builds the
 * implementation and turns each method's annotations into an HTTP request against the base URL set
 * where the service is created. Every method returns an RxJava 1 Observable, so nothing is sent
 * until subscription, and each subscription issues its own call. Typed results are decoded by the
 * converter registered on Retrofit, while ResponseBody results hand back the raw body.
 */
package com.ralvevex.app1771.component.network;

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

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL, which must end in a
 * slash.
 */
public interface RalveVexApi {

    /**
     * Form-encoded: fields travel as an application/x-www-form-urlencoded body with names sent
     * exactly as written, so "Password" and "AppId" keep their capitals here while login uses
     * lowercase keys.
     */
    @FormUrlEncoded
    @POST("account/register")
    Observable<AccessTokenResponseModel> register(@Field("email") String email, @Field("Password")String password,
                                                  @Field("AppId")int appId);

    /**
     * Carries a grant_type field, as OAuth 2 token requests do, with the value chosen by the
     * caller; a null login or password is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("Token")
    Observable<AccessTokenResponseModel> login(@Field("username") String login, @Field("password") String password,
                                               @Field("grant_type") String grantType, @Field("role") int role,
                                               @Field("appId") int appId);

    @POST("account/App/ForgotPassword")
    Observable<ResponseBody> forgetPassword(@Body ForgetPasswordRequest forgetPasswordRequest);

    @PUT("Client/ChangePassword")
    Observable<ResponseBody> changePassword(@Body ChangePasswordRequest changePasswordRequest);

    @GET("Client/GetMe")
    Observable<Account> getAccount();

    /**
     * Sends the whole Account with PUT and emits the Account the server returns.
     */
    @PUT("Client")
    Observable<Account> saveAccount(@Body Account accountModel);

    @PUT("Client/ContactInfo")
    Observable<ResponseBody> changeContactInfo(@Body ClientContactInfo contactInfo);

    /**
     * Path values are URL-encoded before substitution, so albumId 42 yields AlbumFiles/42.
     */
    @GET("AlbumFiles/{albumId}")
    Observable<List<GalleryItem>> getGalleryAlbumItems(@Path("albumId") int albumId);

    @GET("Album")
    Observable<List<GalleryAlbum>> getGalleryAlbums();

    @GET("Feed/App/{appId}")
    Observable<List<FeedModel>> getFeedList(@Path("appId") int appId);

    /**
     * Only the HTTP status matters to callers here, since the reply is the unparsed body.
     */
    @DELETE("Feed/App/DeleteComment/{id}")
    Observable<ResponseBody> deleteComment(@Path("id") int id);

    @GET("Feed/{id}/Comments")
    Observable<List<FeedModel>> getFeedComments(@Path("id") int feedId);

    @POST("Feed/App")
    Observable<ResponseBody> postFeed(@Body NewFeedModel feedModel);

    @GET("Feed/{id}/Likes")
    Observable<List<LikeModel>> getFeedLikes(@Path("id") int feedId);

    @POST("Feed/App/Like")
    Observable<ResponseBody> toggleFeedLike(@Body ToggleFeedLikeModel likeModel);

    @POST("Feed/App/AddComment")
    Observable<ResponseBody> postComment(@Body NewCommentModel commentModel);

    @POST("Feed/App/AddReport")
    Observable<ResponseBody> reportFeed(@Body ReportModel reportModel);

    @POST("AlbumFiles/Like")
    Observable<ResponseBody> toggleAlbumItemLike(@Body ToggleAlbumItemLikeModel likeModel);

    /**
     * POST with no body parameter: Retrofit sends an empty request body, and the id travels only
     * in the path.
     */
    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    Observable<ResponseBody> incrementAmountOfShares(@Path("albumFileId") int albumFileId);

    @GET("AppDetails/App/{appId}")
    Observable<AppDetailsModel> getAppDetails(@Path("appId") int appId);

    @GET("AppDetails/AppAllOnMap")
    Observable<List<AppDetailsOnMapModel>> getAllBusinessesLocation();

    /**
     * The coupon code is free text in the path, so it is percent-encoded (a space becomes %20),
     * and null is rejected with IllegalArgumentException.
     */
    @GET("Coupon/{couponCode}")
    Observable<DiscountAmount> getCouponDiscount(@Path("couponCode") String couponCode);

    @GET("Product/App/ByCategory/{categoryId}")
    Observable<List<ShopProductModel>> getShopCategoryProducts(@Path("categoryId") int categoryId);

    /**
     * The parent id is a String, unlike the int ids elsewhere, so a null value fails the request
     * instead of forming a path.
     */
    @GET("CategoryProduct/app/{parentId}")
    Observable<List<ShopCategoryModel>> getShopCategories(@Path("parentId") String parentId);

    @GET("Product/App/{id}")
    Observable<ShopProductModel> getProductInfo(@Path("id") int productId);

    @GET("Wish")
    Observable<List<ShopProductModel>> getWishProducts();

    /**
     * Adding sends a ProductIdModel body, while deleteProductFromWishlist puts its int argument in
     * the path.
     */
    @POST("Wish")
    Observable<ResponseBody> addProductToWishlist(@Body ProductIdModel productId);

    @DELETE("Wish/{id}")
    Observable<ResponseBody> deleteProductFromWishlist(@Path("id") int wishlistId);

    @GET("Product/ByPurchase/{purchaseId}")
    Observable<List<ShopProductModel>> getPurchaseProducts(@Path("purchaseId") int purchaseId);

    @POST("Purchase")
    Observable<PurchaseResponse> makePurchase(@Body PurchaseRequestModel purchaseRequestModel);

    /**
     * Both device calls send a DeviceTokenModel: PUT to register it and POST to the logout
     * endpoint to drop it.
     */
    @PUT("Client/DeviceToken")
    Observable<ResponseBody> registerDevice(@Body DeviceTokenModel token);

    @POST("Client/Logout")
    Observable<ResponseBody> unRegisterDevice(@Body DeviceTokenModel deviceUid);

    @POST("Booking/App")
    Observable<ResponseBody> makeBook(@Body BookingReceiptModel bookingReceiptModel);

    @GET("Staff/App/{appId}")
    Observable<List<BookingStaffModel>> getStaffList(@Path("appId") int appId);

    /**
     * Both calendar calls post the same CalendarRequestModel body instead of query parameters;
     * this one returns BookingMonthDay entries and getFreeHours returns BookingDayHour entries.
     */
    @POST("Booking/App/GetCalendar")
    Observable<List<BookingMonthDay>> getCalendar(@Body CalendarRequestModel calendarRequestModel);

    @POST("Booking/App/GetFreeHoursByDay")
    Observable<List<BookingDayHour>> getFreeHours(@Body CalendarRequestModel calendarRequestModel);

    /**
     * Two path parameters fill the template in order, so appId 5 and staffId 9 yield
     * Staff/App/5/9.
     */
    @GET("Staff/App/{appId}/{staffId}")
    Observable<BookingServicesModel> getStaffServices(@Path("appId") int appId, @Path("staffId") int staffId);

    @POST("Booking/App/Decline")
    Observable<ResponseBody> declineBooking(@Body BookingId bookingId);

    @GET("Client/MyProfile")
    Observable<MyProfile> getMyProfile();

    @Multipart
    @POST("Upload")
    Observable<List<UploadedFileModel>> uploadImage(@Part MultipartBody.Part file);

    /**
     * Same multipart contract as uploadImage, posted to the generic file endpoint.
     */
    @Multipart
    @POST("Upload/File")
    Observable<List<UploadedFileModel>> uploadFile(@Part MultipartBody.Part file);

    /**
     * Same multipart contract as uploadImage; the part passed as audio must already hold its form
     * name and content type.
     */
    @Multipart
    @POST("Upload/Sound")
    Observable<List<UploadedFileModel>> uploadAudio(@Part MultipartBody.Part audio);

    /**
     * The argument replaces the path: a relative value is resolved against the base URL and an
     * absolute one is used as given, and the raw body comes back for the subscriber to read.
     */
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    @PUT("PushTracker/Location")
    Observable<ResponseBody> sendLocation(@Body DeviceLocationModel locationModel);

    @GET("Application/AppConfig/{appId}")
    Observable<AppConfig> getAppConfig(@Path("appId") int appId);

    /**
     * A null keywords value drops the query parameter; other values are encoded, so "a b" is sent
     * as keywords=a%20b.
     */
    @GET("Client/App/Search")
    Observable<List<User>> searchUsers(@Query("keywords") String keywords);

    @GET("Client/Profile/{id}")
    Observable<UserProfile> getUserProfile(@Path("id") int id);

    /**
     * Conversation ids are Strings here and in the path, unlike the int ids used for feeds and
     * albums.
     */
    @GET("Chat/App/{conversationId}")
    Observable<ChatMessagesResponse> getConversationMessages(@Path("conversationId") String conversationId);

    /**
     * Emits the ChatMessage the server returns for the message it created.
     */
    @POST("Chat/App")
    Observable<ChatMessage> sendMessage(@Body ChatCreateMessage message);

    @GET("Chat/App")
    Observable<List<ChatConversation>> getConversations();

    @GET("Chat/App/Support")
    Observable<ChatConversation> getConversationWithAdmin();

    /**
     * Seen and typing updates are PUT with a small body and need only the status of the raw reply.
     */
    @PUT("Chat/Seen")
    Observable<ResponseBody> sendSeen(@Body ChatSeenModel seenModel);

    /**
     * The convert=true query is part of the fixed relative URL, so every video upload carries it
     * along with the multipart part.
     */
    @Multipart
    @POST("Upload/Video?convert=true")
    Observable<List<UploadedFileModel>> uploadVideo(@Part MultipartBody.Part file);

    /**
     * Sends only the ConversationId body, so a caller repeats this call for each typing notice.
     */
    @PUT("Chat/IsTyping")
    Observable<ResponseBody> sendIsTyping(@Body ConversationId conversationId);

}
