/*
 * Holds app-wide constants and mutable static state. It covers server URLs built from one base
 * address, string constants that each name a documented server request, option lists for house
 * search filters, storage paths, and the current user, location and default region. The base
 * address comes from the system property zhenyz.base.url, with a fixed default, and every URL here
 * is computed from it once, when the class is first loaded. The mutable fields (USER_KEY, the
 * region codes and names, baseUserBean and baseLocation) are plain statics that any code may read
 * or reassign.
 */
package com.zendatec.zhenyz.base;

import android.os.Environment;

import com.amap.api.location.AMapLocation;
import com.zendatec.zhenyz.beans.UserBean;
import com.zendatec.zhenyz.beans.enumbeans.DecorationFilterType;
import com.zendatec.zhenyz.beans.enumbeans.FilterItemType;

public class ContactUtils {

    /**
     * Read once at class load, so changing the property later affects neither this value nor any
     * URL derived from it. Example: with the property unset, INTERFACE_URL is the default base
     * followed by /api/AppWebApi/.
     */
    public static final String BASE_URL = System.getProperty("zhenyz.base.url", "https://www.house-platform.example");
    /**
     * Ends with a slash, so appending a request name such as GetAreaList gives a complete path.
     */
    public static final String INTERFACE_URL = BASE_URL+"/api/AppWebApi/";
    /**微信支付**/
    public static final String WXPAY_URL = BASE_URL+"/api/WxPayApi/AppPay";
    /**
     * Built from BASE_URL the same way as WXPAY_URL, differing only in the API segment.
     */
    public static final String ALIPAY_URL =  BASE_URL+"/api/AlipayApi/AppPay";
    /**
     * Kept as a String, so success checks compare text rather than a parsed boolean.
     */
    public static final String SUCCESS_CODE = "true";		//成功返回码
    /**
     * Date-time text with the smallest date in the yyyy-MM-dd HH:mm:ss layout, compared as a
     * string.
     */
    public static final String EMPTY_TIME_STR = "0001-01-01 00:00:00";

    /**
     * 获取版本更新信息
     */
    public static final String GetVersion_Android = "GetVersion_Android";

    //URL
    /**
     * 找新业主
     */
    public static String CZXY = BASE_URL+"/Protocol/protocol_gp1?dtype=1 ";
    /**
     * 客户出售协议
     */
    public static String CSXY = BASE_URL+"/Protocol/protocol_gp2?dtype=1";

    /**
     * 对外发布房源规则
     */
    public static String HZFYFBGZ = BASE_URL+"/Home/protocol_co?dtype=1 ";

    /**
     * 用户服务协议
     */
    public static String YHFWXY = BASE_URL+"/Home/protocol_zc?dtype=1";

    /**
     * 关于我们
     */
    public static String ABOUTUS = BASE_URL+"/Mobile/about";

    /**
     * 会员购房协议
     */
    public static String CPCZXY = BASE_URL+"/Protocol/protocol_vip?dtype=1 ";




    /**
     * Joins the three parts as given. Example: houseId "12", houseType 2 and fuserId "u7" give
     * BASE_URL + /Mobile/HouseDetail?house_id=12&HouseType=2&fuserid=u7.
     */
    public static String getHouseShareUrl(String houseId, int houseType, String fuserId){
        return ContactUtils.BASE_URL+"/Mobile/HouseDetail?house_id="+ houseId+"&HouseType="+houseType+"&fuserid="+fuserId;
    }

    /**
     * Example: fuserId "u7" gives BASE_URL + /Mobile/myshop?fuserid=u7; a null id is concatenated
     * as the text null.
     */
    public static String getShopShareUrl(String fuserId){
        return ContactUtils.BASE_URL+"/Mobile/myshop?fuserid="+fuserId;
    }



    /**
     * 获取登录验证码
     */
    public static final String SendValidateCode = "SendValidateCode";
    /**
     * 用户名验证
     */
    public static final String CheckUserKey = "CheckUserKey";
    /**
     * 用户|注册
     */
    public static final String Register_submit = "Register_submit";
    /**
     * 密码修改
     */
    public static final String forgetpwd = "forgetpwd";
    public static final String paysuccess = "paysuccess";
    /**
     * 地区
     */
    public static final String GetAreaList = "GetAreaList";
    /**
     * 板块
     */
    public static final String GetPlateList = "GetPlateList";
    /**
     * 标签
     */
    public static final String GetLabel = "GetLabel";
    public static final String GetAddress = "GetAddress";
    /**
     * 非新房配套设施
     */
    public static final String GetItem = "GetItem";
    /**
     * 客户类型|客户需求|意向地区|购房目的
     */
    public static final String add_cus_operate = "add_cus_operate";
    /**
     * 我的消息
     */
    public static final String MyMessage = "MyMessage";
    /**
     * 客户|意向地区列表
     */
    public static final String GetAreaCus = "GetAreaCus";
    /**
     * 举报原因类型
     */
    public static final String GetReport = "GetReport";
    /**
     * 弹框提交举报房源
     */
    public static final String AddReport = "AddReport";
    /**
     * 查看用户个人信息
     */
    public static final String GetUserInfo = "GetUserInfo";
    /**
     * 上传图片
     */
    public static final String ImgHeadUpload = "ImgHeadUpload";
    /**
     * 个人中心头像 (顶部导航)
     */
    public static final String SaveUserInfo = "SaveUserInfo";
    /**
     * 修改密码
     */
    public static final String ChangePwd = "ChangePwd";

    /**
     * 我的订单
     */
    public static final String MyOrder = "MyOrder";

    /**
     * 二手房互动|设置房源价格
     */
    public static final String ModifyPrice = "ModifyPrice";
    /**
     * 房源管理
     */
    public static final String HouseManage = "HouseManage";
    /**
     * 房源上架
     */
    public static final String HouseUpper = "HouseUpper";
    /**
     * 刷新
     */
    public static final String RefreshTime = "RefreshTime";
    /**
     * 房源下架
     */
    public static final String HouseLower = "HouseLower";
    /**
     * 查看出租或售卖数量
     */
    public static final String HasHairHouseNum = "HasHairHouseNum";
    /**
     * 删除房源
     */
    public static final String delmyhouse_co = "delmyhouse_co";
    /**
     * 个人中心 （售：N，租：N，待定：N)
     */
    public static final String mycenter_count = "mycenter_count";
    /**
     * 选完房源后 查询是否需要服务费
     */
    public static final String listing_ContactCustomer = "listing_ContactCustomer";
    /**
     * 发布房源
     */
    public static final String listing_submit = "listing_submit";
    /**
     * 我的房源
     */
    public static final String MyHouse = "MyHouse";
    /**
     * 暂缓
     */
    public static final String Reprieve = "Reprieve";
    /**
     * 获取地区板块(服务费)
     */
    public static final String GetProperty_addhouseco = "GetProperty_addhouseco";
    /**
     * 我的备注(房源动态)
     */
    public static final String MyRemarkList = "MyRemarkList";
    /**
     * 房源信息列表
     */
    public static final String house_info_list = "house_info_list";
    /**
     * 更多色图
     */
    public static final String GetHousePoster = "GetHousePoster";
    /**
     * 根据随机手机号邀请码加载用户名称
     */
    public static final String GetCustomerByUsername = "GetCustomerByUsername";
    /**
     * 购买区域
     */
    public static final String Buy_GetArea = "Buy_GetArea";
    /**
     * 购买价格
     */
    public static final String Buy_GetPackagePrice = "Buy_GetPackagePrice";
    /**
     * 提交订单(购买)
     */
    public static final String AddOrder = "AddOrder";

    /**
     * 删除房源图片
     */
    public static final String DelHouseImg = "DelHouseImg";
    /**
     * 编辑房源
     */
    public static final String AddHouse_co = "AddHouse_co";

    /**
     * 查询房源详情
     */
    public static final String ViewHouseDetail = "ViewHouseDetail";
    /**
     * 撤销订单
     */
    public static final String RevokeOrder = "RevokeOrder";

    /**
     * 查询小区信息
     */
    public static final String GetProperty = "GetProperty";

    /**
     * Unlike the request names around it, its value is lowercase text, compared as a plain string.
     */
    public static final String LOGOUT_CODE ="logout";

    /**
     * 首页搜索
     */
    public static final String Home_Property_Search = "Home_Property_Search";

    /**
     * 获取置顶房源列表
     */
    public static final String GetFeaturedHouse = "GetFeaturedHouse";
    /**
     * 省考；套餐不足
     */
    public static final String CheckViewHouseDetail ="CheckViewHouseDetail";
    public static final String HasRefreshCount = "HasRefreshCount";

    /**
     * 全屏首页图片
     */
    public static final String ShopCard = "ShopCard";
    /**
     * app首页全屏弹出框
     */
    public static final String GetAdvertMobileList = "GetAdvertMobileList";
    /**
     * app客户集客
     */
    public static final String AddCollection = "AddCollection";
    /**
     * app相册管理上传三种图片
     */
    public static final String ImgBasicUpload = "ImgBasicUpload";
    /**
     * app我的中介丨经纪人备注
     */
    public static final String AddRemark = "AddRemark";
    /**
     * app判断是否需要服务费
     */
    public static final String IG013 = "IG013";
    /**
     * app服务费展业时间底价，按视图模型反回来循环输出；====意向金
     */
    public static final String IG008 = "IG008";
    /**
     * 手机登录判断是否是经纪人账号
     */
    public static final String ManageLogin = "ManageLogin";






    /**
     * Nine sale price bands in ascending order, the last one open-ended; array positions stay
     * fixed, so code that works by index depends on this order.
     */
    public static final String[] CHUSHOU_TOTAL_PRICE_FILTER_DATAS={"100万以下","100-150万","150-200万","200-300万","300-500万","500-700万","700-1000万","1000-1500万","1500万以上"};

    /**
     * Seven rental price bands in yuan, ascending, with the last one open-ended.
     */
    public static final String[] CHUZU_TOTAL_PRICE_FILTER_DATAS={"1500元以下","1500-3000元","3000-4000元","4000-6000元","6000-8000元","8000-10000元","10000元以上"};

    /**
     * Six FilterItemType entries for the house-type filter, kept in this fixed order.
     */
    public static final FilterItemType[] HOUSE_TYPE_DATAS = {FilterItemType.YISHI,FilterItemType.ERSHI,FilterItemType.SANSHI,FilterItemType.SISHI,FilterItemType.WUSHI,FilterItemType.WUSHIYISHANG};

    /**
     * Seven size bands in ascending order, with no unit in the label text.
     */
    public static final String[] HOUSE_SIZE_DATAS={"50以下","50-70","70-100","100-150","150-200","200-300","300以上"};

    /**
     * Starts with BUXIAN, as HOUSE_TIMES_DATAS does, but that constant comes from
     * DecorationFilterType rather than FilterItemType.
     */
    public static final DecorationFilterType[] HOUSE_ZHUANGXIU_DATAS={DecorationFilterType.BUXIAN,DecorationFilterType.JINGZHUANG,DecorationFilterType.MAOPI,DecorationFilterType.ZHONGZHUANG,DecorationFilterType.JIANZHUANG,DecorationFilterType.HAOZHUANG};

    public static final FilterItemType[] HOUSE_TIMES_DATAS = {FilterItemType.BUXIAN,FilterItemType.DANGRI,FilterItemType.BENZHOU,FilterItemType.BENYUE,FilterItemType.BENJI,FilterItemType.BENNIAN};

    /**
     * Not final and starts empty, so any code may replace it at runtime.
     */
    public static String USER_KEY = "";

    /**
     * Default region codes and names, mutable like USER_KEY; each code and its name are separate
     * fields, so they must be changed together to stay consistent.
     */
    public static String baseCityCode = "310100";
    public static String baseCityName = "上海市";
    public static String baseAreaCode = "310118";
    public static String baseAreaName = "青浦区";


    /**
     * Computed once at class load from the external storage root, so later changes to that path
     * are not picked up; it ends with a slash so FILES_DIR can append a folder name directly.
     */
    public static  final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/HOUSEAPP/com.zendatec.zhenyz/";

    public static final String FILES_DIR = ROOT_DIR + "FILES/";

    /**
     * Null until some code assigns it, so readers must check for null.
     */
    public static UserBean baseUserBean = null;

    /**
     * Also null until assigned, and needs the same null check as baseUserBean.
     */
    public static AMapLocation baseLocation = null;

}
