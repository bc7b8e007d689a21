package app.api;

import com.fennodor.outdoorexp.model.BaseEntity;
import com.fennodor.outdoorexp.model.BindResultBean;
import com.fennodor.outdoorexp.model.DeviceResultBean;
import com.fennodor.outdoorexp.model.DeviceStatusInforBean;
import com.fennodor.outdoorexp.model.LoginBean;
import com.fennodor.outdoorexp.model.ManualsListDataBean;
import com.fennodor.outdoorexp.model.MessageListDataBean;
import com.fennodor.outdoorexp.model.RequestPhotoResultBean;
import com.fennodor.outdoorexp.model.UploadUserAlertSettingBean;
import com.fennodor.outdoorexp.model.VersionInforBean;
import com.fennodor.outdoorexp.model.doLogOutResultBean;
import com.fennodor.outdoorexp.model.searchDevicePhotoSnapInfoBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit网络接口
 */
public interface CellCamApi {


    //--------------关于账户信息----------------

    /**
     * 新注册用户上传用户名和密码
     *
     * @param email        email地址
     * @param passwd       密码
     * @param brand        品牌
     * @param identifyCode 验证码
     * @return RxJava2
     */
    @FormUrlEncoded
    @POST("/cellCamM1/registEmailAccount")
    Observable<BaseEntity> registerEmailAccount(@Field("email") String email,
                                                @Field("brand") String brand,
                                                @Field("passwd") String passwd,
                                                @Field("identifyCode") String identifyCode);


    /**
     * 检查新注册的账户是否可用
     * 判断注册的账户是否已被使用
     *
     * @param account 账户字段
     * @param brand   品牌
     * @return Observable<BaseEntity>
     */
    @FormUrlEncoded
    @POST("/cellCamM1/checkAccountUsed")
    Observable<BaseEntity> checkAccountUsed(@Field("userName") String account,
                                            @Field("brand") String brand);

    /**
     * 用户账户登陆
     *
     * @param account  账号
     * @param brand    品牌
     * @param password 密码
     * @return Observable<LoginBean>
     */
    @FormUrlEncoded
    @POST("/cellCamM1/loginByPasswd")
    Observable<LoginBean> loginByPassword(@Field("userName") String account,
                                          @Field("brand") String brand,
                                          @Field("password") String password);

    /**
     * 检查账号是否已经登陆
     *
     * @param account 账号
     * @param brand   品牌
     * @param loginId 登录id
     * @return BaseEntity
     */
    @FormUrlEncoded
    @POST("/cellCamM1/checkAccountLogin")
    Observable<BaseEntity> checkAccountLogin(@Field("userAccount") String account,
                                             @Field("brand") String brand,
                                             @Field("loginId") String loginId);

    /**
     * 向邮箱发送验证码
     *
     * @param userAccount 账户
     * @param brand       品牌
     * @return BaseEntity
     */
    @FormUrlEncoded
    @POST("/cellCamM1/sendIdentifyEmail")
    Observable<BaseEntity> sendIdentifyEmail(@Field("email") String userAccount,
                                             @Field("brand") String brand);

    /**
     * 根据邮箱重置账户密码
     *
     * @param email        账户
     * @param newPasswd    新密码
     * @param brand        品牌
     * @param identifyCode 验证码
     * @return BaseEntity
     */
    @FormUrlEncoded
    @POST("/cellCamM1/updatePasswordByCode")
    Observable<BaseEntity> updatePasswordByCode(@Field("email") String email,
                                                @Field("brand") String brand,
                                                @Field("newPasswd") String newPasswd,
                                                @Field("identifyCode") String identifyCode);

    /**
     * 用户登出
     *
     * @param account 账户
     * @param loginId 登录id
     * @param brand   品牌
     * @return doLogOutResultBean
     */
    @FormUrlEncoded
    @POST("/cellCamM1/doLogOut")
    Observable<doLogOutResultBean> logOut(@Field("userAccount") String account,
                                          @Field("loginId") String loginId,
                                          @Field("brand") String brand);


    /**
     * 获得账号的设备列表及设备信息
     *
     * @param account 账户
     * @param loginId 登录id
     * @param brand   品牌
     * @return DeviceResultBean
     */
    @FormUrlEncoded
    @Headers("cache:true")
    @POST("/cellCamM1/getBindDevice")
    Observable<DeviceResultBean> getBindDevice(@Field("userAccount") String account,
                                               @Field("brand") String brand,
                                               @Field("loginId") String loginId);


    /**
     * 获取最新版本
     *
     * @param account 账户
     * @param brand   品牌
     * @return info bean
     */
    @FormUrlEncoded
    @POST("/cellCamM1/getLatestVersionForAndroid")
    Observable<VersionInforBean> getLatestVersion(@Field("userAccount") String account,
                                                  @Field("brand") String brand);


    /**
     * 绑定设备到用户
     *
     * @param account  账户
     * @param brand    品牌
     * @param deviceId 设备id
     * @param loginId  登录id
     * @return BindResultBean
     */
    @FormUrlEncoded
    @POST("/cellCamM1/bindDevice")
    Observable<BindResultBean> bindDevice(@Field("userAccount") String account,
                                          @Field("brand") String brand,
                                          @Field("uniqueId") String deviceId,
                                          @Field("loginId") String loginId);

    /**
     * 上传设备推送token
     *
     * @param account     账户
     * @param brand       品牌
     * @param loginId     登录id
     * @param deviceToken 设备token
     * @param platform    平台
     * @param language    语言
     * @return BaseEntity
     */
    @FormUrlEncoded
    @POST("/cellCamM1/uploadDeviceToken")
    Observable<BaseEntity> uploadDeviceToken(@Field("userAccount") String account,
                                             @Field("brand") String brand,
                                             @Field("loginId") String loginId,
                                             @Field("deviceToken") String deviceToken,
                                             @Field("platForm") String platform,
                                             @Field("language") String language);

    /**
     * 上传用户的alert设定
     *
     * @param account  用户
     * @param loginId  登录id
     * @param brand    品牌
     * @param settings 设置值
     * @return UploadUserAlertSettingBean
     */
    @FormUrlEncoded
    @POST("/cellCamM1/uploadUserAlertSetting")
    Observable<UploadUserAlertSettingBean> uploadUserAlertSetting(@Field("userAccount") String account,
                                                                  @Field("loginId") String loginId,
                                                                  @Field("brand") String brand,
                                                                  @Field("alerts") String settings);

    /**
     * 获得用户的alert设定
     *
     * @param account 账户
     * @param loginId 登录id
     * @param brand   品牌
     * @return UploadUserAlertSettingBean
     */
    @FormUrlEncoded
    @POST("/cellCamM1/getUserAlertSetting")
    Observable<UploadUserAlertSettingBean> getUserAlertSetting(@Field("userAccount") String account,
                                                               @Field("loginId") String loginId,
                                                               @Field("brand") String brand);

    /**
     * 申请设备更新
     *
     * @param account  用户
     * @param brand    品牌
     * @param loginId  登录id
     * @param deviceId 设备id
     * @return BaseEntity
     */
    @FormUrlEncoded
    @POST("/cellCamM1/applyDeviceUpdateByApp")
    Observable<BaseEntity> applyDeviceUpdate(@Field("userAccount") String account,
                                             @Field("brand") String brand,
                                             @Field("loginId") String loginId,
                                             @Field("deviceId") String deviceId);


    //--------------------关于设备信息---------------

    /**
     * 获取设备当前状态
     *
     * @param account 账户
     * @param brand   品牌
     * @param loginId 登录id
     * @return DeviceStatusInforBean
     */
    @FormUrlEncoded
    @Headers("cache:true")
    @POST("/cellCamM1/getAllDeviceStatusInfo")
    Observable<DeviceStatusInforBean> getAllDeviceStatusInfo(@Field("userAccount") String account,
                                                             @Field("brand") String brand,
                                                             @Field("loginId") String loginId);

    /**
     * 获得用户的消息列表和信息
     *
     * @param account     用户
     * @param brand       品牌
     * @param loginId     登录id
     * @param messageTime 消息日期
     * @param count       数量
     * @param fromTime    开始时间
     * @param toTime      结束时间
     * @param deviceId    设备的id
     * @return MessageListDataBean
     */
    @FormUrlEncoded
    @Headers("cache:true")
    @POST("/cellCamM1/getAccountMessage")
    Observable<MessageListDataBean> getAccountMessage(@Field("userAccount") String account,
                                                      @Field("brand") String brand,
                                                      @Field("loginId") String loginId,
                                                      @Field("messageTime") String messageTime,
                                                      @Field("count") int count,
                                                      @Field("fromTime") String fromTime,
                                                      @Field("toTime") String toTime,
                                                      @Field("deviceId") String deviceId);


    /**
     * 批量删除图片
     *
     * @param account  账户
     * @param brand    品牌
     * @param loginId  登录id
     * @param pictures 删除的图片id
     * @return RequestPhotoResultBean
     */
    @FormUrlEncoded
    @POST("/cellCamM1/deletePhotoSnap")
    Observable<RequestPhotoResultBean> deletePhotoSnap(@Field("userAccount") String account,
                                                       @Field("brand") String brand,
                                                       @Field("loginId") String loginId,
                                                       @Field("picIds") String[] pictures);


    /**
     * 删除相机图片
     *
     * @param userAccount 账户
     * @param brand       品牌
     * @param loginId     登录id
     * @param deviceId    设备id
     * @param picId       图片id
     * @return BaseEntity
     */
    @FormUrlEncoded
    @POST("/cellCamM1/deleteCellCamM1Photo")
    Observable<BaseEntity> deleteCellCamPhoto(@Field("userAccount") String userAccount,
                                              @Field("brand") String brand,
                                              @Field("loginId") String loginId,
                                              @Field("deviceId") String deviceId,
                                              @Field("picId") String picId);

    /**
     * 快捷搜索
     * 可按ai类型、日期、时间、温度、月相等条件搜索设备图片，也可组合搜索
     *
     * @return searchDevicePhotoSnapInfoBean
     */
    @FormUrlEncoded
    @Headers("cache:true")
    @POST("/cellCamM1/searchDevicePhotoSnapInfo")
    Observable<searchDevicePhotoSnapInfoBean> searchDevicePhotoSnapInfo(@Field("userAccount") String userAccount,
                                                                        @Field("brand") String brand,
                                                                        @Field("loginId") String loginId,
                                                                        @Field("deviceId") String deviceId,
                                                                        @Field("snapTime") String snapTime,
                                                                        @Field("count") int count,
                                                                        @Field("isHd") int isHd,
                                                                        @Field("aiType") int[] aiType,
                                                                        @Field("dateRange") int dateRange,
                                                                        @Field("phoneDate") String phoneDate,
                                                                        @Field("timeRange") String timeRange,
                                                                        @Field("tempRange") String tempRange,
                                                                        @Field("moonPhase") int[] moonPhase
    );

    /**
     * 请求上传图片
     *
     * @param account  用户
     * @param brand    品牌
     * @param loginId  登录id
     * @param pictures 图片id
     * @return 返回图片请求的状态
     */
    @FormUrlEncoded
    @POST("/cellCamM1/uploadPhotoRequest")
    Observable<RequestPhotoResultBean> uploadPhotoRequest(@Field("userAccount") String account,
                                                          @Field("brand") String brand,
                                                          @Field("loginId") String loginId,
                                                          @Field("picIds") String[] pictures);

    /**
     * 按图片id删除上传请求
     *
     * @param account    账户
     * @param brand      品牌
     * @param loginId    登录id
     * @param picIds     图片id集合[]
     * @return RequestPhotoResultBean
     */
    @FormUrlEncoded
    @POST("/cellCamM1/deleteUploadRequestByPidId")
    Observable<RequestPhotoResultBean> deleteUploadRequestByPicIds(@Field("userAccount") String account,
                                                                   @Field("brand") String brand,
                                                                   @Field("loginId") String loginId,
                                                                   @Field("picIds") String[] picIds);


    //获取产品说明书
    @FormUrlEncoded
    @POST("/cellCamM1/getProductManual")
    Observable<ManualsListDataBean> getProductManual(@Field("userAccount") String account,
                                                     @Field("brand") String brand,
                                                     @Field("loginId") String loginId,
                                                     @Field("language") String language);

}
