/*
 * Retrofit declaration: each method is a POST to a path relative to BASE_URL and returns an RxJava
 * Single that emits the parsed reply once or fails, with a non-2xx reply failing it as an
 * HttpException. Every call takes the Authorization token and the locale as explicit header
 * arguments, so callers must supply both each time. Methods with a request object send it as the
 * body through the configured converter, while @FormUrlEncoded methods send each @Field as a form
 * pair.
 */
package com.drarovel.all_in_one.food.data.remote;

import com.drarovel.all_in_one.common.AddAddressRequest;
import com.drarovel.all_in_one.common.AddAddressResponse;
import com.drarovel.all_in_one.common.AddressResponse;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.CartResponse;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.FoodOrderDetails;
import com.drarovel.all_in_one.common.food_grocery.data.remote.request.GroceryHistoryRequest;
import com.drarovel.all_in_one.food.data.remote.model.FoodOrderHistoryModel;
import com.drarovel.all_in_one.food.data.remote.model.HomePageModel;
import com.drarovel.all_in_one.food.data.remote.model.ProductResponse;
import com.drarovel.all_in_one.food.data.remote.model.ResponseOk;
import com.drarovel.all_in_one.food.data.remote.request.HomeRequest;
import com.drarovel.all_in_one.food.data.remote.request.ProductRequest;
import com.drarovel.all_in_one.multiService.model.ModelCancelReasion;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The food (and shared address) backend calls. Built in ApplicationModule on the app's one HTTP
 * client.
 */
public interface NetworkService {

    /**
     * Retrofit requires a base URL that ends in a slash; the paths below have no leading slash, so
     * each is appended after api/, e.g. user/food/home becomes .../api/user/food/home.
     */
    String BASE_URL = "https://food.example/multi-service/public/api/";

    @POST("user/address/save")
    Single<AddressResponse> doCallForAddAddress(@Body AddAddressRequest request, @Header("Authorization") String token, @Header("locale") String lang);

    @POST("user/address/list")
    Single<AddAddressResponse> doCallForGetAddress(@Header("Authorization") String token, @Header("locale") String lang);

    @POST("user/food/home")
    Single<HomePageModel> doCallForHome(@Body HomeRequest request, @Header("Authorization") String token, @Header("locale") String lang);

    @FormUrlEncoded
    @POST("user/food/search")
    Single<HomePageModel> doCallForSearchResto(@Field("segment_id") int segmentId, @Field("latitude") double latitude,
                                               @Field("longitude") double longitude, @Field("keyword") String keyword,
                                               @Header("Authorization") String token, @Header("locale") String lang);

    @POST("user/food/products")
    Single<ProductResponse> doCallForRestoProducts(@Body ProductRequest request, @Header("Authorization") String token, @Header("locale") String lang);

    /**
     * Takes the same segment, products string and coordinates as place-order but no address or
     * payment method; the products string is sent exactly as the caller builds it.
     */
    @FormUrlEncoded
    @POST("user/food/cart")
    Single<CartResponse> doCallForCart(@Field("segment_id") int segmentId, @Field("products") String products,
                                       @Field("latitude") double latitude, @Field("longitude") double longitude,
                                       @Header("Authorization") String token, @Header("locale") String lang);

    @FormUrlEncoded
    @POST("user/food/place-order")
    Single<ResponseOk> doCallForPlaceOrder(@Field("segment_id") int segmentId, @Field("products") String products,
                                           @Field("latitude") double latitude, @Field("longitude") double longitude,
                                           @Field("address") String address, @Field("payment_method_id") int paymentMethodId,
                                           @Header("Authorization") String token, @Header("locale") String lang);

    /**
     * The request body type comes from the grocery package and is shared with it.
     */
    @POST("user/food/get-orders")
    Single<FoodOrderHistoryModel> doCallForOrderHistory(@Body GroceryHistoryRequest request, @Header("Authorization") String token, @Header("locale") String lang);

    /**
     * Takes the int order_id that each FoodOrderHistoryModel entry carries.
     */
    @FormUrlEncoded
    @POST("user/food/order-details")
    Single<FoodOrderDetails> getAllOrderDetails(@Field("order_id") int orderId, @Header("Authorization") String token, @Header("locale") String lang);

    @FormUrlEncoded
    @POST("user/food/cancel-reasons")
    Single<ModelCancelReasion> doCallForCancelReasons(@Field("order_id") int id, @Header("Authorization") String token, @Header("locale") String lang);

    /**
     * Cancelling needs both the order id and a reason id; doCallForCancelReasons lists the reasons
     * for an order.
     */
    @FormUrlEncoded
    @POST("user/food/cancel-order")
    Single<ResponseOk> doCallForCancelTrip(@Field("order_id") int id, @Field("cancel_reason_id") int reasonId, @Header("Authorization") String token, @Header("locale") String lang);
}
