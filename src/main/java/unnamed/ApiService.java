/*
 * Declares the server's HTTP calls as a Retrofit interface: each method binds one path to a POST
 * whose body, query or header comes from its parameters, and returns an RxJava Observable of the
 * parsed answer entity. Callers pass the token string in themselves, so the interface keeps no
 * state of its own. The friend and message lists share one page type, while the location list
 * takes its own.
 */
package unnamed;

import com.elvorio.find.entity.AddFriendBean;
import com.elvorio.find.entity.BaseResult;
import com.elvorio.find.entity.Codeentity;
import com.elvorio.find.entity.DisposeFriendEntity;
import com.elvorio.find.entity.FeedbackEntity;
import com.elvorio.find.entity.FriendListEntity;
import com.elvorio.find.entity.FriendRemarkEntity;
import com.elvorio.find.entity.LocationBean;
import com.elvorio.find.entity.LocationPageEntity;
import com.elvorio.find.entity.Locationentity;
import com.elvorio.find.entity.LoginBean;
import com.elvorio.find.entity.Loginentity;
import com.elvorio.find.entity.MessageEntity;
import com.elvorio.find.entity.MessageFriendEntity;
import com.elvorio.find.entity.OnlineEntity;
import com.elvorio.find.entity.PayStateEntity;
import com.elvorio.find.entity.PhoneBean;
import com.elvorio.find.entity.RefundBean;
import com.elvorio.find.entity.RefundOrderEntity;
import com.elvorio.find.entity.UserVIPInfoEntity;
import com.elvorio.find.entity.VipPriceEntity;
import com.elvorio.find.entity.WxInfoBean;
import com.elvorio.find.entity.ZfEntity;
import com.elvorio.find.entity.ZfInfoBean;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The server's calls, all POST with a JSON body or query. Every call but sendCode and login sends
 * the encrypted "token" header of AuthTokenProvider.
 */
public interface ApiService {

    /**
     * Sends no token: only the phone in the body goes out. LoginTest shows the code this sends
     * being the one a later login must carry.
     */
    @POST("user/sendCode")
    Observable<Codeentity> sendCode(@Body PhoneBean phoneBean);

    /**
     * Also token-less, being one of the two calls that can be made before any user is stored.
     */
    @POST("user/login")
    Observable<Loginentity> login(@Body LoginBean loginBean);

    /**
     * No body: the token header is the only thing sent.
     */
    @POST("user/cancel")
    Observable<BaseResult> cancel(@Header("token") String token);

    @POST("user/vipInfo")
    Observable<UserVIPInfoEntity> requestVipInfo(@Header("token") String token);

    /**
     * The page object is the same MessageFriendEntity type that requestMessages takes, so both
     * lists are paged alike from the client's side.
     */
    @POST("friend/list")
    Observable<FriendListEntity> requestFriendList(@Header("token") String token, @Body MessageFriendEntity page);

    /**
     * Deletes the friend with this id.
     */
    @POST("friend/delete")
    Observable<BaseResult> deleteFriend(@Header("token") String token, @Query("friendId") int friendId);

    /**
     * FriendAdapter shows a non-empty remark in place of the friend's phone.
     */
    @POST("friend/remark")
    Observable<BaseResult> updateFriendRemark(@Header("token") String token, @Body FriendRemarkEntity remark);

    @POST("friend/add")
    Observable<BaseResult> addFriend(@Header("token") String token, @Body AddFriendBean addFriendBean);

    @POST("friend/dispose")
    Observable<BaseResult> disposeFriend(@Header("token") String token, @Body DisposeFriendEntity disposeFriendEntity);

    @POST("message/list")
    Observable<MessageEntity> requestMessages(@Header("token") String token, @Body MessageFriendEntity page);

    /**
     * The id goes as a query parameter, not a body, like friendId in deleteFriend.
     */
    @POST("message/delete")
    Observable<BaseResult> deleteMessage(@Header("token") String token, @Query("messageId") int messageId);

    @POST("location/upload")
    Observable<BaseResult> uploadLocation(@Header("token") String token, @Body Locationentity location);

    /**
     * Takes its own LocationPageEntity as the page, unlike the friend and message lists.
     */
    @POST("location/list")
    Observable<LocationBean> loadLocations(@Header("token") String token, @Body LocationPageEntity page);

    @POST("feedback/submit")
    Observable<BaseResult> submitFeedback(@Header("token") String token, @Body FeedbackEntity feedbackEntity);

    @POST("service/online")
    Observable<OnlineEntity> fetchOnlineService(@Header("token") String token, @Query("key") String key);

    @POST("vip/prices")
    Observable<VipPriceEntity> requestVipPrices(@Header("token") String token, @Query("appType") String appType);

    @POST("pay/state")
    Observable<PayStateEntity> requestPayState(@Header("token") String token);

    /**
     * requestWxPayOrder and requestAliPayOrder take the same ZfEntity body but answer with
     * different types, WxInfoBean and ZfInfoBean.
     */
    @POST("pay/wxOrder")
    Observable<WxInfoBean> requestWxPayOrder(@Header("token") String token, @Body ZfEntity zfEntity);

    @POST("pay/aliOrder")
    Observable<ZfInfoBean> requestAliPayOrder(@Header("token") String token, @Body ZfEntity zfEntity);

    /**
     * fetchOrder sends only the token; its RefundOrderEntity answer is a different type from the
     * RefundBean that submitRefund sends.
     */
    @POST("refund/order")
    Observable<RefundOrderEntity> fetchOrder(@Header("token") String token);

    @POST("refund/submit")
    Observable<BaseResult> submitRefund(@Header("token") String token, @Body RefundBean refundBean);
}
