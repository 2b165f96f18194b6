/*
 * Declares the shop's HTTP endpoints as a Retrofit service interface. Each method targets
 * index.php with fixed m, c and a query values, and Retrofit appends the method's own @Query,
 * @QueryMap, @Field or @Part arguments to that request. A returned Call does nothing until it is
 * executed or enqueued, runs only once, and must be cloned to retry. Calls typed as ResponseBody
 * hand the raw body to the caller to parse, while calls typed with a bean class depend on a
 * converter registered on the Retrofit instance. Most actions, including ones that add, delete or
 * submit data, go out as GET with their data in the query string; only login, registration,
 * password reset and avatar upload use POST bodies.
 */
package com.solsaza.sj.network;

import com.solsaza.sj.bean.CityBean;
import com.solsaza.sj.bean.home.CouponBean;
import com.solsaza.sj.bean.shoppingcart.GoodsCartListBean;
import com.solsaza.sj.bean.wode.MyAddressInfoBean;
import com.solsaza.sj.bean.wode.MyAddressListBean;
import com.solsaza.sj.bean.wode.MyCollectListBean;
import com.solsaza.sj.bean.wode.MyCouponBean;
import com.solsaza.sj.bean.wode.MyFenxiaoMingxiBean;
import com.solsaza.sj.bean.wode.MyIntegralBean;
import com.solsaza.sj.bean.wode.MyOrderBean;
import com.solsaza.sj.bean.wode.MyOrderDetailsBean;
import com.solsaza.sj.bean.wode.MyReservationDetailsBean;
import com.solsaza.sj.bean.wode.MyReservationListBean;
import com.solsaza.sj.bean.wode.MyServiceDetailsBean;
import com.solsaza.sj.bean.wode.MyServiceListBean;
import com.solsaza.sj.bean.wode.MyTeamBean;
import com.solsaza.sj.bean.wode.UserInfoBean;

import java.util.Map;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Paths have no leading slash, so they resolve under the base URL's path; Retrofit rejects a base
 * URL that does not end in '/', which the default HOST satisfies.
 */
public interface NetWork {

    //常用
    @GET("index.php?m=Home&c=index&a=index")
    Call<ResponseBody> getHome(@Query("myLat") double myLat, @Query("myLng") double myLng);  //APP首页相关数据

    /**
     * With no arguments the request is exactly the fixed path, and the raw body is left for the
     * caller to parse.
     */
    @GET("index.php?m=Home&c=Goods&a=categoryList")
    Call<ResponseBody> getCategoryList();  //获取商城的商品分类列表

    /**
     * Each map entry becomes an extra query parameter after the fixed ones and is sent through its
     * toString, so an Integer 2 under key p becomes p=2; a null key or value makes Retrofit throw
     * IllegalArgumentException when the request is built, and a key named m, c or a is appended as
     * a second copy rather than replacing the fixed value.
     */
    @GET("index.php?m=Home&c=Goods&a=goodsList")
    Call<ResponseBody> getGoodsList(@QueryMap Map<String,Object> params);  //获取商品列表

    /**
     * Targets action goodsInfo, whereas getGoodsInfo_wo below targets goodsInfo_lt with the same
     * id parameter, so these are two separate endpoints.
     */
    @GET("index.php?m=Home&c=Goods&a=goodsInfo")
    Call<ResponseBody> getGoodsContent(@Query("id") int id);

    @GET("index.php?m=Home&c=Goods&a=goodsInfo_lt")
    Call<ResponseBody> getGoodsInfo_wo(@Query("id") int id);  //商品 详情页

    /**
     * The page number p is sent exactly as given; nothing here checks that it is positive.
     */
    @GET("index.php?m=Home&c=Goods&a=goodsList_wo")
    Call<ResponseBody> getGoodsList_wo(@Query("id") int id,@Query("p") int p);  // 商品的列表

    @GET("index.php?m=Home&c=Goods&a=search")
    Call<ResponseBody> getSearch(@QueryMap Map<String,Object> params);  //搜索

    @GET("index.php?m=Home&c=Goods&a=city_haoma")
    Call<ResponseBody> getCity_haoma();  //获取城市

    /**
     * All three region ids are primitives and so are always sent; an unset id still appears as
     * province=0 instead of being left out.
     */
    @GET("index.php?m=Home&c=api&a=get_mendian")
    Call<ResponseBody> get_mendian(@Query("province") int province,@Query("city") int city,@Query("district") int district);  //查看城市下面的对应商城

    @GET("index.php?m=Home&c=Goods&a=mendian")
    Call<ResponseBody> getMendian();  //预约查看当下所有商店

    /**
     * Although it submits data, this is a GET, so every map entry is URL-encoded into the query
     * string.
     */
    @GET("index.php?m=Home&c=Goods&a=submit_yuyue")
    Call<ResponseBody> submitYuYue(@QueryMap Map<String,Object> params);  //提交预约

    @GET("index.php?m=Home&c=Goods&a=cate_haoma")
    Call<ResponseBody> getCate_haoma();  //获取号码的 城市 和 类型

    @GET("index.php?m=Home&c=Goods&a=select_haoma")
    Call<ResponseBody> getSelect_haoma(@QueryMap Map<String,Object> params);  //选号

    // 购物车
    @GET("index.php?m=Home&c=Cart&a=addCart")
    Call<ResponseBody> addCart(@QueryMap Map<String,Object> params);  //加入购物车

    /**
     * Unlike addCart, the response is converted into GoodsCartListBean, so a body the registered
     * converter cannot map fails the call instead of reaching the caller as text.
     */
    @GET("index.php?m=Home&c=Cart&a=changeCart")
    Call<GoodsCartListBean> changeCart(@QueryMap Map<String,Object> params);  //根据商品ID切换商品规格

    @GET("index.php?m=Home&c=Cart&a=cartList")
    Call<GoodsCartListBean> getCartList(@QueryMap Map<String,Object> params);  //购物车列表

    /**
     * The UUID is sent through its toString, the 36-character hyphenated form; a null uniqueId
     * leaves the unique_id parameter out entirely.
     */
    @GET("index.php?m=Home&c=Cart&a=ajaxDelCart")
    Call<GoodsCartListBean> deleteCart(@Query("unique_id") UUID uniqueId, @Query("user_id") int user_id, @Query("cartID") int cartID);  //根据购物车ID删除商品

    /**
     * Shares the cart2 action name with getGuZhangOrder but sits under the Cart controller rather
     * than XiuLi, so the two hit different endpoints.
     */
    @GET("index.php?m=Home&c=Cart&a=cart2")
    Call<ResponseBody> placeTheOrder(@Query("user_id") int user_id,  @Query("unique_id") UUID uniqueId);  //确认订单

    @GET("index.php?m=Home&c=Cart&a=cart3")
    Call<ResponseBody> submitOrder(@QueryMap Map<String,Object> params);  //提交订单

    /**
     * Sends only the order id, with no user id, unlike getPay below.
     */
    @GET("index.php?m=Home&c=Cart&a=cart4")
    Call<ResponseBody> getPayment(@Query("order_id") int order_id);  //获取支付信息

    /**
     * pay_radio is the only String query in this method; passing null drops that parameter instead
     * of sending it empty.
     */
    @GET("index.php?m=Home&c=Payment&a=getPay")
    Call<ResponseBody> getPay(@Query("user_id") int user_id,@Query("order_id") int order_id,@Query("pay_radio") String pay_radio);  //获取支付信息

    /**
     * Uses the same my_jifen action as getIntegralList, but under the Cart controller with only
     * user_id, so it is a different endpoint.
     */
    @GET("index.php?m=Home&c=Cart&a=my_jifen")
    Call<ResponseBody> getJiFen(@Query("user_id") int user_id);  //查询当前账号的积分（可用）

    //优惠券
    @GET("index.php?m=Home&c=Cart&a=my_quan")
    Call<ResponseBody> getQuan(@Query("user_id") int user_id);  //选择优惠券

    @GET("index.php?m=Home&c=Activity&a=coupon_list")
    Call<CouponBean> getCouponList(@QueryMap Map<String,Object> params);  //优惠券列表

    @GET("index.php?m=Home&c=Activity&a=get_coupon")
    Call<ResponseBody> getCoupon(@QueryMap Map<String,Object> params);  //领取优惠券

    //我的预约
    @GET("index.php?m=Home&c=User&a=my_yuyue")
    Call<MyReservationListBean> getReservationList(@QueryMap Map<String,Object> params);  //获取预约列表

    /**
     * Detail lookups pass user_id and id as two fixed parameters, while the matching list calls
     * take their filters through a map.
     */
    @GET("index.php?m=Home&c=User&a=yuyue_detail")
    Call<MyReservationDetailsBean> getReservationDetail(@Query("user_id") int user_id,@Query("id") int id);  //查看预约详情

    @GET("index.php?m=Home&c=User&a=cancel_order")
    Call<ResponseBody> cancelOrder(@QueryMap Map<String,Object> params);  //订单取消

    @GET("index.php?m=Home&c=User&a=del_order")
    Call<ResponseBody> deleteOrder(@QueryMap Map<String,Object> params);  //订单删除


    //我的服务
    @GET("index.php?m=Home&c=User&a=my_xiuli")
    Call<MyServiceListBean> getServiceList(@QueryMap Map<String,Object> params);  //获取服务列表

    @GET("index.php?m=Home&c=User&a=xiuli_detail")
    Call<MyServiceDetailsBean> getServiceDetail(@Query("user_id") int user_id,@Query("id") int id);  //获取服务详情

    /**
     * Returns the same MyServiceDetailsBean type as getServiceDetail, so both responses must fit
     * that class for conversion to succeed.
     */
    @GET("index.php?m=Home&c=User&a=xiuli_pingjia")
    Call<MyServiceDetailsBean> getServiceEvaluation(@Query("user_id") int user_id,@Query("id") int id);  //获取服务评价信息

    @GET("index.php?m=Home&c=User&a=xiuli_pingjia_submit")
    Call<ResponseBody> submitEvaluation(@QueryMap Map<String,Object> params);   //提交评价

    //我的订单
    @GET("index.php?m=Home&c=User&a=order_list")
    Call<MyOrderBean> getMyOrderList(@QueryMap Map<String,Object> params);  //获取订单列表（需要传递订单状态）可以获取不同类型的订单列表

    /**
     * The Java argument order is id then user_id, the reverse of getReservationDetail; Retrofit
     * names each parameter by its annotation, so only the call-site order differs.
     */
    @GET("index.php?m=Home&c=User&a=order_detail")
    Call<MyOrderDetailsBean> getMyOrderDetails(@Query("id") int id, @Query("user_id") int user_id);  //获取订单详情（需要传递订单ID）

    @GET("index.php?m=Home&c=User&a=recharge_tips")
    Call<ResponseBody> getOrderOk(@Query("user_id") int user_id, @Query("order_id") int order_id);  //充值前成功前提示

    @GET("index.php?m=Home&c=User&a=coupon")
    Call<MyCouponBean> getMyCoupon(@QueryMap Map<String,Object> params);  //获取我的优惠券（需要传递优惠券状态）

    //分销
    @GET("index.php?m=Home&c=User&a=my_dui")
    Call<MyTeamBean> getMyTeam(@Query("user_id") int user_id, @Query("type") int type);  //我的对下线（需要传递ID和级别）

    /**
     * This form sends only user_id to my_fenxiao.
     */
    @GET("index.php?m=Home&c=User&a=my_fenxiao")
    Call<MyFenxiaoMingxiBean> fenxiaoMingxi(@Query("user_id") int user_id);  //分销明细

    /**
     * Overload of the same my_fenxiao action that adds id; both overloads return
     * MyFenxiaoMingxiBean, so one bean must describe the summary and the drill-down alike.
     */
    @GET("index.php?m=Home&c=User&a=my_fenxiao")
    Call<MyFenxiaoMingxiBean> fenxiaoMingxi(@Query("user_id") int user_id, @Query("id") int id);  //分销明细下钻（相应佣金来自哪个会员）

    //我的收藏
    @GET("index.php?m=Home&c=User&a=collect_list")
    Call<MyCollectListBean> getCollectList(@Query("user_id") int user_id, @Query("p") int p);  //我的收藏列表（需要传递用户ID）

    /**
     * Adding goes through the Goods controller by goods_id, while deleteCollect goes through User
     * and takes the collect record's id, so removing needs the id from the collect list, not the
     * goods id.
     */
    @GET("index.php?m=Home&c=Goods&a=collect_goods")
    Call<ResponseBody> addCollect(@Query("user_id") int user_id, @Query("goods_id") int goods_id);  //添加商品收藏

    /**
     * The Java parameter is named id but is sent as collect_id.
     */
    @GET("index.php?m=Home&c=User&a=cancel_collect")
    Call<ResponseBody> deleteCollect(@Query("user_id") int user_id, @Query("collect_id") int id);  //取消商品收藏

    //个人中心
    @GET("index.php?m=Home&c=User&a=getAddressList")
    Call<MyAddressListBean> getAddressList(@Query("user_id") int user_id);  //收货地址

    @GET("index.php?m=Home&c=User&a=my_jifen")
    Call<MyIntegralBean> getIntegralList(@QueryMap Map<String,Object> params);  //积分记录（需要传递用户ID）

    @GET("index.php?m=Home&c=User&a=addAddress")
    Call<ResponseBody> addAddress(@QueryMap Map<String,Object> params);  //新增收货地址

    @GET("index.php?m=Home&c=User&a=edit_address")
    Call<MyAddressInfoBean> getAddressInfo(@QueryMap Map<String,Object> params);  //获取地址详情

    @GET("index.php?m=Home&c=User&a=setDefaultAddress")
    Call<ResponseBody> setDefaultAddress(@Query("user_id") int user_id, @Query("address_id") int address_id);  //默认地址

    @GET("index.php?m=Home&c=User&a=del_address")
    Call<ResponseBody> deleteAddress(@Query("user_id") int user_id, @Query("address_id") int address_id);  //删除地址

    @GET("index.php?m=Home&c=User&a=user_info")
    Call<UserInfoBean> getUserInfo(@Query("user_id") int user_id);  //获取用户信息

    @Multipart
    @POST("index.php?m=Home&c=User&a=upimage_touxiang")
    Call<ResponseBody> uploadAvatar(@Query("user_id") int user_id, @Part MultipartBody.Part file);  //上传头像

    @GET("index.php?m=Home&c=User&a=submit_userinfo")
    Call<ResponseBody> submitUserInfo(@QueryMap Map<String,Object> params);  //提交昵称信息

    //维修
    @GET("index.php?m=Home&c=XiuLi&a=index")
    Call<ResponseBody> getWeiXiuList(@QueryMap Map<String,Object> params);  //设备维修列表

    @GET("index.php?m=Home&c=XiuLi&a=jixing")
    Call<ResponseBody> getWeiXiuJiXing(@Query("user_id") int user_id, @Query("id") int id);  //设备维修机型

    /**
     * Sends the same four ids as getGuZhangCategory; the two differ only in the action name.
     */
    @GET("index.php?m=Home&c=XiuLi&a=guzhang")
    Call<ResponseBody> getGuZhangList(@Query("user_id") int user_id, @Query("brand_id") int brand_id, @Query("yanse_id") int yanse_id, @Query("jixing_id") int jixing_id);  //获取故障列表

    @GET("index.php?m=Home&c=XiuLi&a=category")
    Call<ResponseBody> getGuZhangCategory(@Query("user_id") int user_id, @Query("brand_id") int brand_id, @Query("yanse_id") int yanse_id, @Query("jixing_id") int jixing_id);  //设备维修分类

    /**
     * Removes one entry by id, while getDelAllGuZhang takes only user_id and clears everything for
     * that user.
     */
    @GET("index.php?m=Home&c=XiuLi&a=del_cart")
    Call<ResponseBody> getDelGuZhang(@Query("user_id") int user_id, @Query("id") int id);  //移除

    @GET("index.php?m=Home&c=XiuLi&a=delall_cart")
    Call<ResponseBody> getDelAllGuZhang(@Query("user_id") int user_id);  //清除

    @GET("index.php?m=Home&c=XiuLi&a=add_cart")
    Call<ResponseBody> getAddGuZhang(@Query("user_id") int user_id, @Query("id") int id);  //添加故障

    @GET("index.php?m=Home&c=XiuLi&a=cart2")
    Call<ResponseBody> getGuZhangOrder(@Query("user_id") int user_id);  //故障订单确认

    @GET("index.php?m=Home&c=XiuLi&a=cart3")
    Call<ResponseBody> submitGuZhangOrder(@QueryMap Map<String,Object> params);  //提交故障订单

    //收货地址
    @GET("index.php?m=Home&c=Api&a=getAllRegion")
    Call<CityBean> getAllRegion();

    //忘记密码
    @FormUrlEncoded
    @POST("index.php?m=Home&c=User&a=back_reg")
    Call<ResponseBody> forgetPsw(@FieldMap Map<String,Object> params);

    //登录
    @FormUrlEncoded
    @POST("index.php?m=Home&c=User&a=do_login")
    Call<ResponseBody> getLogin(@Field("username") String username,@Field("password") String password);

    //注册
    @GET("index.php?m=Home&c=User&a=send_sms_reg_code")
    Call<ResponseBody> getYanZhengMa(@QueryMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("index.php?m=Home&c=User&a=reg_post")
    Call<ResponseBody> registered(@FieldMap Map<String,Object> params);

    //版本更新
    @GET("index.php?m=Home&c=Index&a=getVerCode")
    Call<ResponseBody> updateVersion();

    //推广码
    @GET("index.php?m=Home&c=Article&a=tuiguangma")
    Call<ResponseBody> tuiGuangMa(@Query("user_id") int user_id);
}
