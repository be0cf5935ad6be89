/*
 * Declares the app's HTTP endpoints for Retrofit, which builds an implementation that turns each
 * method call into a request against the base URL given to its builder. Nearly every method is a
 * form-encoded POST whose @Field arguments become name=value pairs in the request body, in
 * parameter order. The two catalogue lookups are parameterless GETs, and downloadFile fetches
 * whatever URL it is handed. Each method returns an unstarted Call, which the caller runs once
 * with execute or enqueue. Its body is parsed into the declared type: BaseEntity, BaseNfcEntity,
 * BaseBusEntity, a raw JsonObject or CheckVersionBean directly.
 */
package com.le.xuanyuantong.net;

import com.google.gson.JsonObject;
import com.le.xuanyuantong.Bus.bean.LastThreeBusModel;
import com.le.xuanyuantong.Bus.bean.LineBean;
import com.le.xuanyuantong.Bus.bean.LineModel;
import com.le.xuanyuantong.base.BaseBusEntity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.base.BaseNfcEntity;
import com.le.xuanyuantong.bean.AdvertiseBean;
import com.le.xuanyuantong.bean.BankCardInfoBean;
import com.le.xuanyuantong.bean.BankInfoBean;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.BusRecordBean;
import com.le.xuanyuantong.bean.CheckVersionBean;
import com.le.xuanyuantong.bean.CollectionAddressBean;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.bean.JobBean;
import com.le.xuanyuantong.bean.MessageBean;
import com.le.xuanyuantong.bean.NFCRechargeBean;
import com.le.xuanyuantong.bean.NationalityBean;
import com.le.xuanyuantong.bean.NfcSignbean;
import com.le.xuanyuantong.bean.PayRecordBean;
import com.le.xuanyuantong.bean.PayResultItem;
import com.le.xuanyuantong.bean.PrepayBean;
import com.le.xuanyuantong.bean.QrcodeBean;
import com.le.xuanyuantong.bean.SMSCode;
import com.le.xuanyuantong.bean.SubwayEntranceBean;
import com.le.xuanyuantong.bean.SubwayStationBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.bean.WeatherBean;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * No headers or interceptors are declared here, so credentials travel only as form fields. Field
 * names are sent exactly as written, and their case varies by service (token versus Token, CertNo
 * versus CertNO), so each must be kept as it stands.
 */
public interface RetrofitApi {
    /**
     * Uses a lowercase token field, while the WalletService methods below send Token.
     */
    @FormUrlEncoded
    @POST("WalletAccountBankCard/GetBankList")
    Call<BaseEntity<List<BankInfoBean>>> GetBankList(@Field("token") String token);

    /**
     * Hits the same endpoint with the same fields as GetTrafficInfomation below, and only the
     * declared type differs. Callers must pick the variant whose shape matches the reply for the
     * Type they send: a list here, a map of lists there. Otherwise Gson fails on the mismatch, for
     * example expecting an array but finding an object.
     */
    @FormUrlEncoded
    @POST("BusService/GetTrafficInfomation")
    Call<BaseEntity<List<SubwayEntranceBean>>> GetTrafficInfomation1(@Field("Pram") String Pram, @Field("Type") String Type);

    @FormUrlEncoded
    @POST("BusService/GetTrafficInfomation")
    Call<BaseEntity<Map<String, List<SubwayStationBean>>>> GetTrafficInfomation(@Field("Pram") String Pram, @Field("Type") String Type);

    /**
     * Sends the same six identity fields, under the same names, that OpenAccout takes; OpenAccout
     * also carries a MsgCheckCode value.
     */
    @FormUrlEncoded
    @POST("WalletService/GetMsgCheckCode")
    Call<BaseEntity> GetMsgCheckCode(@Field("CustomerID") String CustomerID,
                                     @Field("Token") String Token,
                                     @Field("CustName") String CustName,
                                     @Field("CertNo") String CertNo,
                                     @Field("Mobile") String Mobile,
                                     @Field("BoundAccNo") String BoundAccNo);

    @GET("CountryAndJob/GetCountryInfomation")
    Call<BaseEntity<List<NationalityBean>>> GetCountryInfomation();

    /**
     * Unlike the flat nationality list above, the result is a map from string keys to lists of
     * JobBean.
     */
    @GET("CountryAndJob/GetJobInfomation")
    Call<BaseEntity<Map<String, List<JobBean>>>> GetJobInfomation();

    /**
     * Posts seventeen fields in one form body. Retrofit leaves out any field whose argument is
     * null instead of sending it empty, so a null DueDate produces no DueDate pair at all.
     */
    @FormUrlEncoded
    @POST("WalletService/OpenAccout")
    Call<BaseEntity> OpenAccout(@Field("PayPassword") String PayPassword,
                                @Field("CustomerID") String CustomerID,
                                @Field("Token") String Token,
                                @Field("CustName") String CustName,
                                @Field("CertNo") String CertNo,
                                @Field("Mobile") String Mobile,
                                @Field("BoundAccNo") String BoundAccNo,
                                @Field("BoundBankNo") String BoundBankNo,
                                @Field("MsgCheckCode") String MsgCheckCode,
                                @Field("CertImgOne") String CertImgOne,
                                @Field("CertImgTwo") String CertImgTwo,
                                @Field("Gender") String Gender,
                                @Field("Profession") String Profession,
                                @Field("Nationality") String Nationality,
                                @Field("PostalAddress") String PostalAddress,
                                @Field("DueDate") String DueDate,
                                @Field("CertLocationCode") String CertLocationCode
    );


    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * The whole request travels as one param string built by the caller, and the reply comes
     * wrapped in BaseNfcEntity rather than BaseEntity.
     */
    @FormUrlEncoded
    @POST("recharge")
    Call<BaseNfcEntity<NFCRechargeBean>> nfc_recharge(@Field("param") String param);

    /**
     * Java names differ from wire names here: the param argument is sent as apdu, and appsid and
     * cityno are sent in upper case.
     */
    @FormUrlEncoded
    @POST("certValidate")
    Call<BaseNfcEntity<NfcSignbean>> sign(@Field("APPSID") String appsid,
                                          @Field("CITYNO") String cityno,
                                          @Field("apdu") String param);

    /**
     * Its path has no service prefix and resolves directly under the base URL. It shares
     * PayResultItem with rechargeCard, but both wrap it in BaseEntity, not BaseNfcEntity.
     */
    @FormUrlEncoded
    @POST("queryRechargableMoney")
    Call<BaseEntity<PayResultItem>> getNFCRecord(@Field("cardNo") String cardNo);


    /**
     * Field case is mixed (CertNO, CardNO, type). The int type is sent as decimal text, so 2 is
     * posted as type=2, while Amt is passed through exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("pay")
    Call<BaseEntity<PayResultItem>> rechargeCard(@Field("CertNO") String CertNO,
                                                 @Field("CustomerID") String CustomerID,
                                                 @Field("Token") String Token,
                                                 @Field("InFundSource") String InFundSource,
                                                 @Field("Amt") String Amt,
                                                 @Field("CardNO") String cardNo,
                                                 @Field("type") int type);


    /**
     * Sends the first five fields of rechargeCard without CardNO or type, to
     * WalletService/MoneyInto, and the reply has no typed payload.
     */
    @FormUrlEncoded
    @POST("WalletService/MoneyInto")
    Call<BaseEntity> rechargeMoney(@Field("CertNO") String cert,
                                   @Field("CustomerID") String CustomerID,
                                   @Field("Token") String Token,
                                   @Field("InFundSource") String InFundSource,
                                   @Field("Amt") String Amt);

    /**
     * Parsed straight into CheckVersionBean, with no BaseEntity envelope around it.
     */
    @FormUrlEncoded
    @POST("basic/checkUpdate")
    Call<CheckVersionBean> checkVersionCode(@Field("appType") String appType);

    /**
     * Returns the new User in BaseEntity, as newLogin and SMSValidCodeLogin do; code and validCode
     * are separate fields.
     */
    @FormUrlEncoded
    @POST("security/customerRegister")
    Call<BaseEntity<User>> register(@Field("cellPhoneNumber") String cellPhoneNumber,
                                    @Field("password") String password,
                                    @Field("validCode") String validCode,
                                    @Field("customerType") String customerType,
                                    @Field("code") String code);

    /**
     * Pages by pageSize then pageNo, so pageSize 10 and pageNo 2 post pageSize=10&pageNo=2 after
     * the other fields.
     */
    @FormUrlEncoded
    @POST("basic/getMessages")
    Call<BaseEntity<List<MessageBean>>> getMessageList(@Field("cellPhoneNumber") String cellPhoneNumber,
                                                       @Field("token") String token,
                                                       @Field("status") String status,
                                                       @Field("pageSize") int pageSize,
                                                       @Field("pageNo") int pageNo);

    /**
     * Sends the device imei together with the credentials; updateImei below posts an imei for a
     * phone number with no password.
     */
    @FormUrlEncoded
    @POST("security/customerLogin")
    Call<BaseEntity<User>> newLogin(@Field("cellPhoneNumber") String cellPhoneNumber,
                                    @Field("password") String password,
                                    @Field("customerType") String customerType,
                                    @Field("imei") String imei);

    /**
     * Needs the original password and the token, whereas frogetPassword below takes a validCode
     * and no token.
     */
    @FormUrlEncoded
    @POST("customer/updatePassword")
    Call<BaseEntity> modifyPassword(@Field("cellPhoneNumber") String cellPhoneNumber,
                                    @Field("originalPassword") String originalPassword,
                                    @Field("newPassword") String newPassword,
                                    @Field("token") String token);

    @FormUrlEncoded
    @POST("security/forgetPassword")
    Call<BaseEntity> frogetPassword(@Field("cellPhoneNumber") String cellPhoneNumber,
                                    @Field("newPassword") String newPassword,
                                    @Field("validCode") String validCode);

    /**
     * Changes through a single pair: state is an int sent as decimal text, and value is the
     * accompanying string.
     */
    @FormUrlEncoded
    @POST("customer/updateCustomer")
    Call<BaseEntity> updateUserInfo(@Field("cellPhoneNumber") String cellPhoneNumber,
                                    @Field("token") String token,
                                    @Field("state") int state,
                                    @Field("value") String value);

    /**
     * Here gender is an int, whereas OpenAccout sends Gender as a string.
     */
    @FormUrlEncoded
    @POST("customer/authenticate")
    Call<BaseEntity> verified(@Field("cellPhoneNumber") String cellPhoneNumber,
                              @Field("token") String token,
                              @Field("realName") String realName,
                              @Field("idCardNo") String idCardNo,
                              @Field("gender") int gender);

    /**
     * Sends portrait as a form string, not a multipart file part. Like every field it is
     * URL-encoded, so a large value grows further on the wire.
     */
    @FormUrlEncoded
    @POST("customer/uploadPortrait")
    Call<BaseEntity> uploadPortrait(@Field("cellPhoneNumber") String cellPhoneNumber,
                                    @Field("token") String token,
                                    @Field("portrait") String portrait);

    /**
     * Unlike getMessageList, paging fields come as pageIndex then pageSize. payState is a string
     * filter passed through unchanged.
     */
    @FormUrlEncoded
    @POST("bus/getCustomerInfo")
    Call<BaseEntity<List<BusRecordBean>>> getBusRecodes(@Field("cellPhoneNumber") String cellPhoneNumber,
                                                        @Field("token") String token,
                                                        @Field("cardNo") String cardNo,
                                                        @Field("payState") String payState,
                                                        @Field("pageIndex") int pageIndex,
                                                        @Field("pageSize") int pageSize);

    /**
     * Returns a raw BaseEntity, so any payload carries no element type for the converter.
     */
    @FormUrlEncoded
    @POST("customer/whetherExist")
    Call<BaseEntity> isUserExist(@Field("cellPhoneNumber") String cellPhoneNumber,
                                 @Field("customerType") String customerType);

    @FormUrlEncoded
    @POST("customer/getPortrait")
    Call<BaseEntity> getUserAvatar(@Field("cellPhoneNumber") String cellPhoneNumber);

    /**
     * Keyed only by phone number; no token is sent.
     */
    @FormUrlEncoded
    @POST("security/getPublicKey")
    Call<BaseEntity> getPublicKey(@Field("cellPhoneNumber") String cellPhoneNumber);

    @FormUrlEncoded
    @POST("basic/addFeedback")
    Call<BaseEntity> feedback(@Field("cellPhoneNumber") String cellPhoneNumber,
                              @Field("token") String token,
                              @Field("feedContent") String feedContent);

    /**
     * Returns a typed SMSCode, while judgeSMSValidCode below only returns the raw envelope.
     */
    @FormUrlEncoded
    @POST("service/getSMSValidCode")
    Call<BaseEntity<SMSCode>> getSMSValidCode(@Field("cellPhoneNumber") String cellPhoneNumber);

    @FormUrlEncoded
    @POST("service/verifySMSValidCode")
    Call<BaseEntity> judgeSMSValidCode(@Field("cellPhoneNumber") String cellPhoneNumber,
                                       @Field("validCode") String validCode);

    /**
     * Logs in with phone number and SMS code alone and returns the User, as newLogin does.
     */
    @FormUrlEncoded
    @POST("security/SMSLogin")
    Call<BaseEntity<User>> SMSValidCodeLogin(@Field("cellPhoneNumber") String cellPhoneNumber,
                                             @Field("validCode") String validCode);

    /**
     * scope is an int here, but getAdvertisements sends scope as a string.
     */
    @FormUrlEncoded
    @POST("help/getPubContent")
    Call<BaseEntity<List<InfoBean>>> getHelpInfo(@Field("scope") int scope,
                                                 @Field("code") String code);

    @FormUrlEncoded
    @POST("weather/getWeatherInfo")
    Call<BaseEntity<WeatherBean>> getWeatherInfo(@Field("cityName") String cityName);

    /**
     * Marks one message by its int id, whereas deleteAllMessage below takes no id.
     */
    @FormUrlEncoded
    @POST("basic/readMessage")
    Call<BaseEntity> readMessage(@Field("cellPhoneNumber") String cellPhoneNumber,
                                 @Field("token") String token,
                                 @Field("id") int id);

    @FormUrlEncoded
    @POST("security/updateImei")
    Call<BaseEntity> updateImei(@Field("cellPhoneNumber") String cellPhoneNumber,
                                @Field("imei") String imei);

    /**
     * The account endpoints use mobile, not cellPhoneNumber, as the phone field name.
     */
    @FormUrlEncoded
    @POST("account/getWalletFlow")
    Call<BaseEntity<List<PayRecordBean>>> getWalletFlowRecords(@Field("mobile") String mobile,
                                                               @Field("pageIndex") int pageIndex,
                                                               @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("security/customerExit")
    Call<BaseEntity> exitLogin(@Field("cellPhoneNumber") String cellPhoneNumber);

    @FormUrlEncoded
    @POST("account/getDeposit")
    Call<BaseEntity> getDeposit(@Field("cityName") String cityName);

    /**
     * Sends the same mobile and token as applyRefundResult, which posts to getRefundStatus
     * instead.
     */
    @FormUrlEncoded
    @POST("account/applyRefund")
    Call<BaseEntity> applyRefund(@Field("mobile") String mobile,
                                 @Field("token") String token);

    @FormUrlEncoded
    @POST("account/getBalance")
    Call<BaseEntity> getBalance(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("account/getRefundStatus")
    Call<BaseEntity> applyRefundResult(@Field("mobile") String mobile,
                                       @Field("token") String token);

    /**
     * 获取广告信息
     */
    @FormUrlEncoded
    @POST("basic/getAdvertisements")
    Call<BaseEntity<List<AdvertiseBean>>> getAdvertisements(@Field("scope") String scope,
                                                            @Field("type") String type);

    /**
     * The Java argument mobile is sent under the field name cellPhoneNumber; closeBusQrcodeService
     * sends the same three fields.
     */
    @FormUrlEncoded
    @POST("bus/openService")
    Call<BaseEntity> openBusQrcodeService(@Field("cellPhoneNumber") String mobile,
                                          @Field("token") String token,
                                          @Field("deposit") String deposit);

    @FormUrlEncoded
    @POST("bus/closeService")
    Call<BaseEntity> closeBusQrcodeService(@Field("cellPhoneNumber") String mobile,
                                           @Field("token") String token,
                                           @Field("deposit") String deposit);

    /**
     * Also sends certNo, lowercase, and parses the reply into BusDredgeBean.
     */
    @FormUrlEncoded
    @POST("bus/openStatus")
    Call<BaseEntity<BusDredgeBean>> judgeBusServerice(@Field("cellPhoneNumber") String cellPhoneNumber,
                                                      @Field("token") String token,
                                                      @Field("certNo") String certNo);

    @FormUrlEncoded
    @POST("bus/consumptionPay")
    Call<BaseEntity> customerConsumptionPay(@Field("cellPhoneNumber") String cellPhoneNumber,
                                            @Field("token") String token);


    /**
     * Takes the same userId and return type as getCustomBusQrcodeData; only the path differs.
     */
    @FormUrlEncoded
    @POST("getSQrcodeData")
    Call<BaseEntity<List<QrcodeBean>>> getSQrcodeData(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("getCustomBusQrcode")
    Call<BaseEntity<List<QrcodeBean>>> getCustomBusQrcodeData(@Field("userId") String userId);

    /**
     * mobile is sent as phoneNo, and money is sent as the caller's string, unchanged.
     */
    @FormUrlEncoded
    @POST("consumeWalletForCustomBus")
    Call<BaseEntity> consumeForCustomBus(@Field("phoneNo") String mobile,
                                         @Field("money") String money,
                                         @Field("orderNo") String orderNo);

    /**
     * Sends nine fields; latitude and longitude are strings, so their precision is whatever text
     * the caller supplies.
     */
    @FormUrlEncoded
    @POST("address/addAddressCollection")
    Call<BaseEntity> addLineAddress(@Field("cellPhoneNumber") String cellPhoneNumber,
                                    @Field("token") String token,
                                    @Field("addressId") String addressId,
                                    @Field("addressName") String addressName,
                                    @Field("collectClassify") String collectClassify,
                                    @Field("detailedAddress") String detailedAddress,
                                    @Field("latitude") String latitude,
                                    @Field("longitude") String longitude,
                                    @Field("operationType") String operationType);

    /**
     * isUpDown is an int, as in addLineCollect and getLastThreeBusInfo.
     */
    @FormUrlEncoded
    @POST("api/queryActivity")
    Call<BaseEntity> isHavaActive(@Field("lineNo") String lineNo,
                                  @Field("isUpDown") int isUpDown);

    /**
     * Stores the line with its name, end stations and direction, while deleteLineCollect and
     * getLineCollectStatus are keyed by lineNo alone.
     */
    @FormUrlEncoded
    @POST("line/addLineCollection")
    Call<BaseEntity> addLineCollect(@Field("mobile") String mobile,
                                    @Field("token") String token,
                                    @Field("lineNo") String lineNo,
                                    @Field("lineName") String lineName,
                                    @Field("startSite") String startSite,
                                    @Field("endSite") String endSite,
                                    @Field("isUpDown") int isUpDown);

    @FormUrlEncoded
    @POST("line/judgeLineCollection")
    Call<BaseEntity> getLineCollectStatus(@Field("mobile") String mobile,
                                          @Field("token") String token,
                                          @Field("lineNo") String lineNo);

    @FormUrlEncoded
    @POST("line/getLineCollection")
    Call<BaseEntity<List<LineBean>>> getCollectLine(@Field("mobile") String mobile,
                                                    @Field("token") String token);

    @FormUrlEncoded
    @POST("line/deleteLineCollection")
    Call<BaseEntity> deleteLineCollect(@Field("mobile") String mobile,
                                       @Field("token") String token,
                                       @Field("lineNo") String lineNo);

    @FormUrlEncoded
    @POST("address/getAddressCollection")
    Call<BaseEntity<List<CollectionAddressBean>>> getCollectLineAdress(@Field("cellPhoneNumber") String cellPhoneNumber,
                                                                       @Field("token") String token);

    /**
     * The lineStation endpoints that return beans use the BaseBusEntity envelope instead of
     * BaseEntity.
     */
    @FormUrlEncoded
    @POST("lineStation/getStationPassLines")
    Call<BaseBusEntity<List<LineModel>>> getStationPassLines(@Field("stationName") String stationName);


    /**
     * Identifies the query by lineNo, the int isUpDown and the int labelNo, each int sent as
     * decimal text.
     */
    @FormUrlEncoded
    @POST("lineStation/listBusStation")
    Call<BaseBusEntity<List<LastThreeBusModel>>> getLastThreeBusInfo(@Field("lineNo") String lineNo,
                                                                     @Field("isUpDown") int isUpDown,
                                                                     @Field("labelNo") int labelNo);

    @FormUrlEncoded
    @POST("basic/removeMessage")
    Call<BaseEntity> deleteAllMessage(@Field("cellPhoneNumber") String cellPhoneNumber,
                                      @Field("token") String token);


    /**
     * isTypingIn is a string flag passed through unchanged, and the reply reuses PayResultItem.
     */
    @FormUrlEncoded
    @POST("nfcAccRecharge")
    Call<BaseEntity<PayResultItem>> accountConsume(@Field("mobile") String mobile,
                                                   @Field("amount") String amount,
                                                   @Field("cardNo") String cardNo,
                                                   @Field("isTypingIn") String isTypingIn);

    @FormUrlEncoded
    @POST("customer/getRegisterTimes")
    Call<BaseEntity> getRegisterNum(@Field("mobile") String mobile);

    /**
     * Returns the raw envelope, whereas getWxpayOrder below also sends areaNo and version and
     * parses a PrepayBean.
     */
    @FormUrlEncoded
    @POST("alipay/recharge")
    Call<BaseEntity> getAlipayOrder(@Field("price") String price,
                                    @Field("phone") String phone,
                                    @Field("orderNo") String orderNo,
                                    @Field("cardNo") String cardNo,
                                    @Field("tradeType") int tradeType);

    @FormUrlEncoded
    @POST("wechat/recharge")
    Call<BaseEntity<PrepayBean>> getWxpayOrder(@Field("price") String price,
                                               @Field("phone") String phone,
                                               @Field("areaNo") String areaNo,
                                               @Field("version") String version,
                                               @Field("orderNo") String orderNo,
                                               @Field("cardNo") String cardNo,
                                               @Field("tradeType") int tradeType);


    @FormUrlEncoded
    @POST("bank/getBankCard")
    Call<BaseEntity<BankCardInfoBean>> getBankCard(@Field("cellPhoneNumber") String cellPhoneNumber);

    /**
     * Returned as an untyped Gson JsonObject, so the caller reads members by name and no bean
     * mapping checks them.
     */
    @FormUrlEncoded
    @POST("lineStation/search")
    Call<JsonObject> search(@Field("key") String key,
                                         @Field("city") String city);


    /**
     * Also returns a JsonObject, keyed only by lineNo with no direction field.
     */
    @FormUrlEncoded
    @POST("lineStation/getLineDetail")
    Call<JsonObject> getUpDownStations(@Field("lineNo") String lineNo);


    /**
     * lng, lat and distance are strings, so number formatting is left to the caller; results come
     * as LineBean in BaseBusEntity.
     */
    @FormUrlEncoded
    @POST("lineStation/getNearLines")
    Call<
                BaseBusEntity<List<LineBean>>>
    getNearLine(@Field("lng") String lng,
                                         @Field("lat") String lat,
                                         @Field("distance") String distance);


    /**
     * Returns a JsonObject like search, with the direction sent as the int isUpDown.
     */
    @FormUrlEncoded
    @POST("lineStation/listRunBus")
    Call<JsonObject> getRoadAndBuses(@Field("lineNo") String
                                             lineNo,
                                     @Field("isUpDown") int
                                             isUpDown);
}
