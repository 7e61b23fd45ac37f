/*
 * Runs the second step of adding or editing a house listing. initParms takes an
 * AddHzHouseInfoBean, a trade type and an edit flag. The screen then fills in layout, area, floor,
 * price, decoration, labels and description through a chain of bottom dialogs, and each dialog
 * writes into that bean and into a summary TextView before opening the next. Picked photos are
 * uploaded one after another into an image grid whose last cell is an add tile, and typed remarks
 * collect in a second list. submit checks the summaries, flattens the bean into form fields and
 * posts them. A success dialog then offers copy, share or poster actions, and fetches the saved
 * house's detail first when it is not yet cached.
 */
package com.zendatec.zhenyz.activties.house;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.common.PhotoSlideAct;
import com.zendatec.zhenyz.activties.common.WebViewAct;
import com.zendatec.zhenyz.activties.main.MainTabAct;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.AddHzHouseInfoBean;
import com.zendatec.zhenyz.beans.HouseDetailResult;
import com.zendatec.zhenyz.beans.ReasonBean;
import com.zendatec.zhenyz.beans.ResultModel;
import com.zendatec.zhenyz.beans.UploadedImgBean;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.interfaces.OkHttpListener;
import com.zendatec.zhenyz.net.OkHttpUtils;
import com.zendatec.zhenyz.tools.CalculateUtils;
import com.zendatec.zhenyz.tools.ImgFileUtils;
import com.zendatec.zhenyz.tools.QRCodeUtil;
import com.zendatec.zhenyz.tools.ShareUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.ChooseDecorationTypeDialog;
import com.zendatec.zhenyz.ui.ChooseFloorNumberDialog;
import com.zendatec.zhenyz.ui.ChooseHouseTypeDialog;
import com.zendatec.zhenyz.ui.ChooseLabelDialog;
import com.zendatec.zhenyz.ui.CommonAdapter;
import com.zendatec.zhenyz.ui.CreateHbSuccessDialog1;
import com.zendatec.zhenyz.ui.GridSpacingItemDecoration;
import com.zendatec.zhenyz.ui.HzListingSuccessDialog;
import com.zendatec.zhenyz.ui.InputAreaSizeDialog;
import com.zendatec.zhenyz.ui.InputHouseDescDialog;
import com.zendatec.zhenyz.ui.InputHouseRemarkDialog;
import com.zendatec.zhenyz.ui.InputPriceDialog;
import com.zendatec.zhenyz.ui.ItemDecoration;
import com.zendatec.zhenyz.ui.ViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :发布第二步
 */

public class AddHzHouseNextAct extends BaseActivity{

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.img_rv)
    RecyclerView imgRv;

    @BindView(R.id.house_type_ll)
    LinearLayout houseTypeLl;
    @BindView(R.id.areasize_ll)
    LinearLayout areasizeLl;
    @BindView(R.id.floornumer_ll)
    LinearLayout floornumerLl;
    @BindView(R.id.decoration_ll)
    LinearLayout decorationLl;
    @BindView(R.id.house_desc_ll)
    LinearLayout houseDescLl;
    @BindView(R.id.label_ll)
    LinearLayout labelLl;
    @BindView(R.id.remark_ll)
    LinearLayout remarkLl;
    @BindView(R.id.addremark_tv)
    TextView addremarkTv;
    @BindView(R.id.price_ll)
    LinearLayout priceLl;

    @BindView(R.id.remark_rv)
    RecyclerView remarkRv;

    @BindView(R.id.house_type_tv)
    TextView houseTypeTv;
    @BindView(R.id.areasize_tv)
    TextView areasizeTv;
    @BindView(R.id.floornumer_tv)
    TextView floornumerTv;
    @BindView(R.id.decoration_tv)
    TextView decorationTv;
    @BindView(R.id.label_tv)
    TextView labelTv;
    @BindView(R.id.house_desc_tv)
    TextView houseDescTv;
    @BindView(R.id.price_tv)
    TextView priceTv;

    @BindView(R.id.zh_tv)
    TextView zhTv;
    @BindView(R.id.yx_tv)
    TextView yxTv;
    @BindView(R.id.sj_tv)
    TextView sjTv;
    @BindView(R.id.xieyi_tv)
    TextView xieyiTv;

    /**
     * Built on the first successful submit and reused after that. Its dismiss listener is set
     * again on every show.
     */
    HzListingSuccessDialog listingSuccessDialog;
    @BindView(R.id.right_tv)
    TextView rightTv;


    /**
     * Holds everything entered on the previous step plus this step's choices, and submit reads it
     * directly. Every dialog callback must therefore write its value here, not only into a
     * TextView. It must be non-null after initParms, because initView reads it straight away.
     */
    private AddHzHouseInfoBean addHzHouseInfoBean;
    private int tradeType=1;//租售类型:1=出租,2=出售
    private boolean isEdit;//是否是编辑房源

    /**
     * Backs the image grid adapter. Uploaded images come first, and one placeholder whose picUrl
     * equals IMG_EMPTY_URL is kept last. New uploads are inserted at size()-1 so the add tile
     * stays at the end.
     */
    private ArrayList<UploadedImgBean> urls = new ArrayList<>();

    private ChooseHouseTypeDialog chooseHouseTypeDialog;
    private InputAreaSizeDialog inputAreaSizeDialog;
    private ChooseFloorNumberDialog chooseFloorNumberDialog;
    private ChooseDecorationTypeDialog chooseDecorationTypeDialog;
    private ChooseLabelDialog chooseLabelDialog;
    private InputHouseDescDialog inputHouseDescDialog;
    private InputHouseRemarkDialog inputHouseRemarkDialog;
    private InputPriceDialog inputPriceDialog;

    private CommonAdapter<UploadedImgBean> imgAdapter;
    /**
     * Result of the latest photo pick. The upload chain walks it by currentUploadindex, so a new
     * pick replaces the list the running chain reads from.
     */
    private List<LocalMedia> choosedImgs;

    private CommonAdapter<HouseDetailResult.RemarklistBean> commonAdapter;
    /**
     * Remark rows shown in remarkRv. They are loaded from the bean in edit mode or typed on this
     * screen; submit sends only the rows flagged new.
     */
    private List<HouseDetailResult.RemarklistBean> datas = new ArrayList<>();

    /**
     * Each item's picUrl is compared with this value using equals to tell the add tile from a real
     * image. An item whose URL is exactly this string is drawn and handled as the add tile.
     */
    private static final String IMG_EMPTY_URL = "https";
    /**
     * Count returned by HasHairHouseNum and shown in the sj button label. It stays 0 when the
     * reply has no msg.
     */
    private int hairHouseCount=0;

    private List<String> uploadedUrlCache = new ArrayList<>();//保存已经上传成功的图片地址
    private int currentUploadindex = 0;//当前正在上传的id
    /**
     * Filled by getHouseDetail after a submit and null until then. The success dialog actions
     * check it to decide whether they must fetch first.
     */
    private HouseDetailResult.HouseDetailBean houseBean;
    private HouseDetailResult.UserBean userBean;
    /**
     * Images of the saved house from the detail reply. They are only assigned when the reply has
     * at least one, so for a house without images this stays null; the poster then leaves its
     * photo unset and share uses the logo.
     */
    private List<HouseDetailResult.ImglistBean> imgBeen;

    /**
     * Created on the first generated poster. Dismissing it opens the house list and finishes this
     * screen.
     */
    CreateHbSuccessDialog1 createHbSuccessDialog;
    /**
     * Copies an existing listing's values into the views in edit mode. The image list is rebuilt
     * only when the bean has images, with the placeholder re-added at the end because urls was
     * cleared; with no images, the single placeholder added in doBusiness stays. It calls setDatas
     * on both adapters, so it must run after they exist.
     */
    private void setHouseInfo() {
        if (addHzHouseInfoBean.getImglistBeen().size()>0){
            urls.clear();
            for (HouseDetailResult.ImglistBean imglistBean:addHzHouseInfoBean.getImglistBeen()){
                urls.add(new UploadedImgBean(imglistBean.getGuid(),imglistBean.getOriginal_Path()));
            }
            urls.add(new UploadedImgBean("", IMG_EMPTY_URL));
            imgAdapter.setDatas(urls);
            imgAdapter.notifyDataSetChanged();
        }

        // Shows the layout as room, hall and toilet counts. For example, 3, 2 and 1 give "3室2厅1卫",
        // the same format the house type dialog writes.
        houseTypeTv.setText(addHzHouseInfoBean.getRoomNumber()+"室"+addHzHouseInfoBean.getTingNumber()+"厅"+addHzHouseInfoBean.getTolietNumber()+"卫");
        areasizeTv.setText(addHzHouseInfoBean.getAreaSize()+"平方");
        floornumerTv.setText("第"+addHzHouseInfoBean.getFloorNumer()+"层    共"+addHzHouseInfoBean.getTotalFloorNumber()+"层");
        // Goes through setPrice so the unit suffix matches tradeType.
        setPrice(addHzHouseInfoBean.getPrice());
        decorationTv.setText(addHzHouseInfoBean.getDecorationName());

        setLabels(addHzHouseInfoBean.getLabels());
        houseDescTv.setText(addHzHouseInfoBean.getDesc());

        // Remarks from the bean replace datas completely rather than being appended.
        datas.clear();
        datas.addAll(addHzHouseInfoBean.getRemarklistBeen());
        commonAdapter.setDatas(datas);
        commonAdapter.notifyDataSetChanged();
    }


    @Override
    public void initParms(Bundle parms) {
        // tradeType defaults to 1 and isEdit to false when the caller leaves them out. The bean
        // has no default.
        addHzHouseInfoBean= (AddHzHouseInfoBean)parms.getSerializable("addHzHouseInfoBean");
        tradeType = parms.getInt("tradeType",1);
        isEdit = parms.getBoolean("isEdit",false);
    }

    @Override
    public int getLayout() {
        return R.layout.act_hzhouse_next;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
        // The title shows the property name carried in from the previous step.
        titleTv.setText(addHzHouseInfoBean.getPropertyName());

        backIv.setOnClickListener(this);
        rightTv.setVisibility(View.GONE);

        houseTypeLl.setOnClickListener(this);
        areasizeLl.setOnClickListener(this);
        floornumerLl.setOnClickListener(this);
        decorationLl.setOnClickListener(this);
        priceLl.setOnClickListener(this);
        addremarkTv.setOnClickListener(this);
        labelLl.setOnClickListener(this);
        houseDescLl.setOnClickListener(this);

        zhTv.setOnClickListener(this);
        yxTv.setOnClickListener(this);
        sjTv.setOnClickListener(this);
        xieyiTv.setOnClickListener(this);

        // Fetches the remaining listing count asynchronously. The sj button keeps its layout text
        // until the reply arrives.
        getHasHairHouseNum();

    }

    @Override
    public void doBusiness(Context mContext) {
        // Seeds the add tile before the adapter is built, so an empty grid still has one cell to
        // tap.
        urls.add(new UploadedImgBean("", IMG_EMPTY_URL));
        imgRv.setLayoutManager(new GridLayoutManager(this, 4));
        imgRv.setNestedScrollingEnabled(false);

        // Cell side in pixels is screen width minus 60dp, split into four columns, plus 10dp. For
        // example, with a 1080px screen where dip2px gives 180 for 60dp and 30 for 10dp, wh =
        // (1080 - 180) / 4 + 30 = 255.
        int wh = (Tools.getScreenWidth(this) - Tools.dip2px(this, 60)) / 4 + Tools.dip2px(this, 10);
        final FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(wh, wh);
        imgRv.setNestedScrollingEnabled(false);
        imgRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this, 5), false));
        // Each grid cell is either the add tile or an uploaded image. The add tile shows an icon,
        // hides the delete button, and opens the picker when tapped. An uploaded image is cropped,
        // shows the delete button, and opens the slideshow when tapped.
        imgAdapter = new CommonAdapter<UploadedImgBean>(this, R.layout.item_img, urls) {
            @Override
            public void convert(final ViewHolder holder, final UploadedImgBean uploadedImgBean) {
                // The same params object goes on every cell, so all cells come out as wh by wh
                // squares.
                holder.itemView.setLayoutParams(ll);
                final ImageView iv = holder.getView(R.id.iv);
                final ImageView delImg = holder.getView(R.id.del_img);
                // This one sentinel check decides both how the cell looks and what a tap on it
                // does.
                if (IMG_EMPTY_URL.equals(uploadedImgBean.getPicUrl())) {//添加的图片
                    iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    iv.setImageResource(R.drawable.img_add);
                    delImg.setVisibility(View.INVISIBLE);
                } else {
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Tools.loadImg(AddHzHouseNextAct.this, uploadedImgBean.getPicUrl(), iv);
                    delImg.setVisibility(View.VISIBLE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (IMG_EMPTY_URL.equals(uploadedImgBean.getPicUrl())) {//添加的图片

                            // Opens the multi-photo picker with 10 passed as the limit. The result
                            // comes back through onActivityResult under
                            // PictureConfig.CHOOSE_REQUEST.
                            Tools.chooseMutiPhotoWithTakeIcon(AddHzHouseNextAct.this, 10);

                        } else {
                            // Builds the URL list without the placeholder. Because the placeholder
                            // is last, a real image's adapter position equals its index here, so
                            // the slideshow opens on the tapped image.
                            ArrayList<String> tempUrl= new ArrayList<>();
                            for (UploadedImgBean pair:urls){
                                if (!pair.getPicUrl().equals(IMG_EMPTY_URL)){
                                    tempUrl.add(pair.getPicUrl());
                                }
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("urls", tempUrl);
                            bundle.putInt("position", holder.getAdapterPosition());
                            startActivity(PhotoSlideAct.class, bundle);
                        }
                    }
                });

                delImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, so it reflects
                        // removals made since the cell was bound. The guid tells the server which
                        // picture to delete.
                        delImg(holder.getAdapterPosition(),uploadedImgBean.getPicGuid());
                    }
                });
            }
        };
        imgRv.setAdapter(imgAdapter);


        // The remarks list sits inside the page's scroll, so nested scrolling is off. Each row
        // shows only the remark text and its add time.
        remarkRv.setNestedScrollingEnabled(false);
        remarkRv.setLayoutManager(new LinearLayoutManager(this));
        remarkRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, 0, 0));

        commonAdapter = new CommonAdapter<HouseDetailResult.RemarklistBean>(this, R.layout.item_remark, datas) {
            @Override
            public void convert(ViewHolder holder, HouseDetailResult.RemarklistBean remarkBean) {
                holder.setText(R.id.remark_tv, remarkBean.getRemark());
                holder.setText(R.id.remark_date_tv, remarkBean.getAdd_time());
            }
        };
        remarkRv.setAdapter(commonAdapter);


        // Edit mode fills the views only now, after both adapters are built.
        if (isEdit){
            setHouseInfo();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.xieyi_tv:
                Bundle bundle = new Bundle();
                bundle.putString("url", ContactUtils.HZFYFBGZ);
                startActivity(WebViewAct.class, bundle);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.house_type_ll:// 选择房型
                showChooseHouseTypeDialog();
                break;
            case R.id.areasize_ll:// 输入面积
                showInputAreaSizeDialog();
                break;
            case R.id.floornumer_ll:// 选择楼层
                showChooseFloorDialog();
                break;
            case R.id.price_ll:// 输入价格
                showInputPriceDialog();
                break;
            case R.id.decoration_ll:// 选择装修
                showChooseDecorationTypeDialog();
                break;
            case R.id.label_ll:// 标签
                showChooseLabelDialog();
                break;
            case R.id.house_desc_ll:// 房源描述
                showInputHouseDescDialog();
                break;
            case R.id.addremark_tv:// 添加备注
                showInputRemarkDialog();
                break;
            case R.id.zh_tv:// 暂存
                submit(isEdit,4);
                break;
            case R.id.yx_tv:// 有效
                submit(isEdit,6);
                break;
            case R.id.sj_tv:// 上架
                submit(isEdit,1);
                break;

            default:break;
        }
    }

    /**
     * Opens the first dialog of the input chain. Each choose or input dialog is built once and
     * kept. Its callback stores the value in addHzHouseInfoBean, updates the summary text and
     * opens the next dialog, in this order: house type, area, floor, price, decoration, labels,
     * then description. Tapping a row later starts the chain from that row.
     */
    private void showChooseHouseTypeDialog(){
        if (chooseHouseTypeDialog==null){
            chooseHouseTypeDialog = new ChooseHouseTypeDialog(this,R.style.ActionSheetDialogStyle);
            chooseHouseTypeDialog.setChooseHouseTypeListener(new ChooseHouseTypeDialog.ChooseHouseTypeListener() {
                @Override
                public void chooseHouseTypeResult(int roomNumber, int tingNumber, int toiletNumber) {
                    addHzHouseInfoBean.setRoomNumber(roomNumber);
                    addHzHouseInfoBean.setTingNumber(tingNumber);
                    addHzHouseInfoBean.setTolietNumber(toiletNumber);
                    houseTypeTv.setText(roomNumber+"室"+tingNumber+"厅"+toiletNumber+"卫");
                    // Moves straight on to the area input.
                    showInputAreaSizeDialog();
                }
            });
        }
        chooseHouseTypeDialog.show();
    }

    private void showInputAreaSizeDialog(){
        if (inputAreaSizeDialog==null){
            inputAreaSizeDialog = new InputAreaSizeDialog(this,R.style.ActionSheetDialogStyle);
            inputAreaSizeDialog.setInputAreaResultListener(new InputAreaSizeDialog.InputAreaResultListener() {
                @Override
                public void inputResult(String areaSize) {
                    areasizeTv.setText(areaSize+"平方");
                    // Area is kept as a string; submit parses it as a double only for sale
                    // listings.
                    addHzHouseInfoBean.setAreaSize(areaSize);
                    showChooseFloorDialog();
                }
            });
        }
        inputAreaSizeDialog.show();
    }

    private void showInputPriceDialog(){
        if (inputPriceDialog==null){
            inputPriceDialog = new InputPriceDialog(this,R.style.ActionSheetDialogStyle);
            inputPriceDialog.setInputPriceListener(new InputPriceDialog.InputPriceListener() {
                @Override
                public void inputPriceResult(String price) {
                    addHzHouseInfoBean.setPrice(price);
                    setPrice(price);
                    showChooseDecorationTypeDialog();
                }
            });
            // The price type is set only when the dialog is built. tradeType is not changed after
            // initParms, so the reused dialog stays consistent with it.
            inputPriceDialog.setPriceType(tradeType);
        }
        inputPriceDialog.show();
    }

    /**
     * Rent prices (tradeType 1) get a per-month yuan suffix and every other type gets the
     * ten-thousand-yuan suffix. For example, rent "3000" shows "3000元/月" and sale "150" shows
     * "150万元".
     */
    private void setPrice(String price){
        if (tradeType==1){//出租
            priceTv.setText(price+"元/月");
        }else {
            priceTv.setText(price+"万元");
        }
    }

    private void showChooseFloorDialog(){
        if (chooseFloorNumberDialog==null){
            chooseFloorNumberDialog = new ChooseFloorNumberDialog(this,R.style.ActionSheetDialogStyle);
            chooseFloorNumberDialog.setChooseFloorNumberListener(new ChooseFloorNumberDialog.ChooseFloorNumberListener() {
                @Override
                public void chooseFloorNumberResult(int choosedFloorNumber, int totalFloorNumber) {
                    floornumerTv.setText("第"+choosedFloorNumber+"层    共"+totalFloorNumber+"层");
                    addHzHouseInfoBean.setFloorNumer(choosedFloorNumber);
                    addHzHouseInfoBean.setTotalFloorNumber(totalFloorNumber);
                    showInputPriceDialog();
                }
            });
        }
        chooseFloorNumberDialog.show();
    }

    private void showChooseDecorationTypeDialog(){
        if (chooseDecorationTypeDialog==null){
            chooseDecorationTypeDialog = new ChooseDecorationTypeDialog(this,R.style.ActionSheetDialogStyle);
            chooseDecorationTypeDialog.setChooseDecorationTypeListener(new ChooseDecorationTypeDialog.ChooseDecorationTypeListener() {
                @Override
                public void chooseDecorationResult(ReasonBean decorationBean) {
                    addHzHouseInfoBean.setDecorationCode(decorationBean.getItemCode());
                    addHzHouseInfoBean.setDecorationName(decorationBean.getItemName());
                    decorationTv.setText(decorationBean.getItemName());
                    showChooseLabelDialog();
                }
            });
        }
        chooseDecorationTypeDialog.show();
    }

    private void showChooseLabelDialog(){
        if (chooseLabelDialog==null){
            chooseLabelDialog = new ChooseLabelDialog(this,R.style.ActionSheetDialogStyle);
            chooseLabelDialog.setChooseLabelListener(new ChooseLabelDialog.ChooseLabelListener() {
                @Override
                public void chooseLabelResult(String labels) {
                    addHzHouseInfoBean.setLabels(labels);
                    setLabels(labels);
                    showInputHouseDescDialog();
                }
            });
            // Label data is requested once, for this screen's trade type, when the dialog is first
            // built.
            chooseLabelDialog.getLabelDatas(tradeType);
        }
        chooseLabelDialog.show();
    }

    /**
     * Shortens a comma-separated label string for the summary row. Without a comma the string
     * shows as is. More than two parts show the first two plus a count, so "a,b,c" gives
     * "a,b等3个标签". labels must be non-null, since contains is called on it directly.
     */
    private void setLabels(String labels){
        if (labels.contains(",")){
            String[] labelStrArrs = labels.split(",");
            if (labelStrArrs.length>2){
                labelTv.setText(labelStrArrs[0]+","+labelStrArrs[1]+"等"+labelStrArrs.length+"个标签");
            }else {
                labelTv.setText(labelStrArrs[0]+","+labelStrArrs[1]);
            }
        }else {
            labelTv.setText(labels);
        }
    }
    /**
     * Last step of the chain. The returned text is stored and the soft keyboard hidden, and no
     * further dialog is opened.
     */
    private void showInputHouseDescDialog(){
        if (inputHouseDescDialog==null){
            inputHouseDescDialog = new InputHouseDescDialog(this,R.style.bottomDialogWithKeyboard);
            inputHouseDescDialog.setInputHouseDescListener(new InputHouseDescDialog.InputHouseDescListener() {
                @Override
                public void inputHouseDescResult(String desc) {
                    addHzHouseInfoBean.setDesc(desc);
                    houseDescTv.setText(desc);
                    hideInput();
                }
            });
        }
        inputHouseDescDialog.show();
    }

    /**
     * Each returned remark becomes a new row stamped with the current date and flagged new. submit
     * relies on that flag to send only the remarks typed on this screen.
     */
    private void showInputRemarkDialog(){
        if (inputHouseRemarkDialog==null){
            inputHouseRemarkDialog = new InputHouseRemarkDialog(this,R.style.bottomDialogWithKeyboard);
            inputHouseRemarkDialog.setInputHouseRemarkListener(new InputHouseRemarkDialog.InputHouseRemarkListener() {
                @Override
                public void inputHouseRemarkResult(String remark) {
                    HouseDetailResult.RemarklistBean rb = new HouseDetailResult.RemarklistBean();
                    rb.setRemark(remark);
                    rb.setNew(true);
                    rb.setAdd_time(Tools.getCurrentDate());

                    datas.add(rb);
                    commonAdapter.setDatas(datas);
                    commonAdapter.notifyDataSetChanged();
                    hideInput();
                }
            });
        }
        inputHouseRemarkDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:// 选择图片返回
                if (data != null) {
                    choosedImgs = PictureSelector.obtainMultipleResult(data);
                    if (choosedImgs != null && choosedImgs.size() > 0) {
                        uploadedUrlCache.clear();
                        currentUploadindex=0;
                        uploadImg(choosedImgs.get(currentUploadindex).getCompressPath());
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the @BindView fields to the views of this activity's layout.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 上传单张图片
     */
    private void uploadImg(String url){
        // Uploads one file to ImgBasicUpload for this house. After a success or a failure, the
        // index advances and the next picked file is sent from inside the callback, so n files
        // make n requests in sequence. With 3 files, for example, the index goes 0, 1, 2 and the
        // loading text counts 1, 2, 3. The chain stops early only when a success reply parses to
        // null.
        OkHttpUtils.getInstance().doFile("ImgBasicUpload?house_id="+addHzHouseInfoBean.getHouseId(), url, new OkHttpListener() {
            @Override
            public void start() {
                showLoading("正在上传第"+(currentUploadindex+1)+"张图片");
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                ResultModel rm = JSON.parseObject(rv,ResultModel.class);
                if (rm!=null){
                    // The reply's description is stored as the picture guid, which delImg later
                    // sends, and its msg as the image URL. Inserting at size()-1 keeps the
                    // placeholder last and the grid in pick order.
                    urls.add(urls.size()-1,new UploadedImgBean(rm.getDescription(),rm.getMsg()));

                    imgAdapter.setDatas(urls);
                    imgAdapter.notifyDataSetChanged();

                    // The index advances before the size check, so the recursive call reads the
                    // following file.
                    currentUploadindex++;
                    if (choosedImgs.size()>currentUploadindex){
                        uploadImg(choosedImgs.get(currentUploadindex).getCompressPath());
                    }
                }

            }

            @Override
            public void fail(String code, String failReason) {
                toast(failReason);
                // A failed file is reported with a toast and skipped, not retried. It leaves no
                // cell in the grid.
                currentUploadindex++;
                if (choosedImgs.size()>currentUploadindex){
                    uploadImg(choosedImgs.get(currentUploadindex).getCompressPath());
                }
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /**
     * Validates the entries, builds the form and posts it to AddHouse_co. Most checks read the
     * summary TextViews, which stay empty until the matching dialog or setHouseInfo sets them;
     * area is checked on the bean instead. The first missing field shows a toast and nothing is
     * sent.
     */
    private void submit(boolean isEdit,int houseStatus){
        if (TextUtils.isEmpty(houseTypeTv.getText().toString())){
            toast("请选择房型");
            return;
        }
        if (TextUtils.isEmpty(addHzHouseInfoBean.getAreaSize())){
            toast("请输入面积");
            return;
        }
        if (TextUtils.isEmpty(floornumerTv.getText().toString())){
            toast("请选择楼层");
            return;
        }
        if (TextUtils.isEmpty(priceTv.getText().toString())){
            toast("请输入价格");
            return;
        }
        if (TextUtils.isEmpty(decorationTv.getText().toString())){
            toast("请选择装修类型");
            return;
        }
        if (TextUtils.isEmpty(labelTv.getText().toString())){
            toast("请选择房源标签");
            return;
        }

        Map<String,String> params = new HashMap<>();

        // A second owner name or phone is joined to the first with a comma, so names "A" and "B"
        // are sent as "A,B". An empty second value leaves the first unchanged.
        String ownerNameStr=addHzHouseInfoBean.getOwnerName();
        if (!TextUtils.isEmpty(addHzHouseInfoBean.getOwnerName1())){
            ownerNameStr=ownerNameStr+","+addHzHouseInfoBean.getOwnerName1();
        }
        String ownerPhoneStr = addHzHouseInfoBean.getOwnerPhone();
        if (!TextUtils.isEmpty(addHzHouseInfoBean.getOwnerPhone1())){
            ownerPhoneStr=ownerPhoneStr+","+addHzHouseInfoBean.getOwnerPhone1();
        }

        params.put("owner_name", ownerNameStr);//房源箱所有人
        params.put("house_id", addHzHouseInfoBean.getHouseId());
        params.put("house_status", String.valueOf(houseStatus));
        params.put("owner_phone",ownerPhoneStr);//房源箱所有人电话
        // Manager id and name come from the logged-in user held in ContactUtils.baseUserBean,
        // which must be set before this screen submits.
        params.put("house_manager",ContactUtils.baseUserBean.getFuserid());//服务经纪人ID
        params.put("house_managerName",ContactUtils.baseUserBean.getNikeName());//服务经纪人姓名
        params.put("cityName", addHzHouseInfoBean.getCityName());
        params.put("cityCode", addHzHouseInfoBean.getCityCode());
        params.put("areaName", addHzHouseInfoBean.getAreaName());
        params.put("areaCode", addHzHouseInfoBean.getAreaCode());
        params.put("plateName", addHzHouseInfoBean.getPlateName());
        params.put("plateCode", addHzHouseInfoBean.getPlateCode());
        params.put("Build_UnitNumber", addHzHouseInfoBean.getUnitNo());// 单元号
        params.put("Build_NameNum",addHzHouseInfoBean.getBuildNo());//栋号
        params.put("house_trade_type", String.valueOf(tradeType));
        params.put("Property_ID", addHzHouseInfoBean.getPropertyId());
        params.put("Property_address",addHzHouseInfoBean.getPropertyAddress());
        params.put("house_build_floor", String.valueOf(addHzHouseInfoBean.getFloorNumer()));
        params.put("Build_Floor", String.valueOf(addHzHouseInfoBean.getTotalFloorNumber()));
        params.put("house_room_no",String.valueOf(addHzHouseInfoBean.getHouseNo()));
        params.put("house_size", addHzHouseInfoBean.getAreaSize());
        // The layout is sent both as one comma-joined string, such as "3,2,1", and as three
        // separate counts.
        params.put("house_layout", addHzHouseInfoBean.getRoomNumber() + "," + addHzHouseInfoBean.getTingNumber() + "," + addHzHouseInfoBean.getTolietNumber());
        params.put("house_room", String.valueOf(addHzHouseInfoBean.getRoomNumber()));
        params.put("house_living", String.valueOf(addHzHouseInfoBean.getTingNumber()));
        params.put("house_toilet", String.valueOf(addHzHouseInfoBean.getTolietNumber()));
        params.put("house_decoration", addHzHouseInfoBean.getDecorationCode());
        params.put("house_decorationName", addHzHouseInfoBean.getDecorationName());
        // Sale price is entered in units of ten thousand, so unit price is price times 10000
        // divided by area, with 2 passed as the scale. For example, price "150" and area "100"
        // give 1500000 / 100 = 15000. Both strings must parse as doubles, or parseDouble throws.
        if (tradeType==2){
            double areaSize= Double.parseDouble(addHzHouseInfoBean.getAreaSize());
            double priced = CalculateUtils.mul(Double.parseDouble(addHzHouseInfoBean.getPrice()),10000);
            String unitPrice = String.valueOf(CalculateUtils.div(priced, areaSize,2));
            params.put("house_unit_price", unitPrice);
        }
        // The price goes in the total field for sales and in the rent field for rentals; the other
        // field is sent empty.
        params.put("house_total_price", tradeType==2?addHzHouseInfoBean.getPrice():"");
        params.put("house_rent_price", tradeType==1?addHzHouseInfoBean.getPrice():"");
        //备注
        if (commonAdapter.getDatas().size()>0){
            // Only rows flagged new are sent, joined with "^", so new remarks "x" and "y" become
            // "x^y". If rows exist but none is new, an empty string is still sent. With no rows at
            // all, the field is left out.
            List<HouseDetailResult.RemarklistBean> submitRemarkBeen = new ArrayList<>();//新添加的备注
            List<HouseDetailResult.RemarklistBean> remarkBeen = commonAdapter.getDatas();
            for (HouseDetailResult.RemarklistBean remarklistBean:remarkBeen){
                if (remarklistBean.isNew()){
                    submitRemarkBeen.add(remarklistBean);
                }
            }
            StringBuilder remarkSb = new StringBuilder();
            for (int i=0;i<submitRemarkBeen.size();i++){
                HouseDetailResult.RemarklistBean remarkBean = submitRemarkBeen.get(i);
                remarkSb.append(remarkBean.getRemark());
                if (i!=submitRemarkBeen.size()-1){
                    remarkSb.append("^");
                }
            }
            params.put("remarklists",remarkSb.toString());
        }
        params.put("house_label",addHzHouseInfoBean.getLabels());//标签名称
        params.put("sellpoint",addHzHouseInfoBean.getDesc());//房源描述
        params.put("isedit",isEdit?"true":"false");//是否是修改房源 true 是修改  false 是新增
        // The user id and city code go in the query string, while the listing fields go in the
        // form body.
        String url="AddHouse_co?fuserid="+ContactUtils.baseUserBean.getFuserid()+"&UsercityCode="+ContactUtils.baseUserBean.getCityCode();

        OkHttpUtils.getInstance().doPostWithHeaderListener(url, params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // The AddHzHouseAct page is closed for any reply. The success dialog appears only
                // when result is the string "true", and it receives the status that was submitted.
                ResultModel rm = JSON.parseObject(rv,ResultModel.class);

                removeActivity(AddHzHouseAct.class);
                if (rm.getResult().equals("true")){
                   showListingSuccessDialog(houseStatus);
                }
            }

            @Override
            public void fail(String code, String failReason) {
                toast(failReason);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /**
     * Poster, share and copy need the saved house's detail. If houseBean is cached they act at
     * once; otherwise getHouseDetail fetches it with an operation code (1 poster, 2 copy, 3 share)
     * and acts in its callback. Poster and copy clear the dismiss listener before dismissing, so
     * this screen stays open until their own work navigates away.
     */
    private void showListingSuccessDialog(int listingType){
        if (listingSuccessDialog==null){
            listingSuccessDialog = new HzListingSuccessDialog(this,R.style.ActionSheetDialogStyle);
            listingSuccessDialog.setListingListener(new HzListingSuccessDialog.ListingListener() {
                @Override
                public void hb() {
                    if (houseBean!=null){
                        createShareHbView();
                    }else {
                        getHouseDetail(1);
                    }
                    listingSuccessDialog.setOnDismissListener(null);// 海报生成后再离开本页
                    listingSuccessDialog.dismiss();
                }

                @Override
                public void share() {
                    if (houseBean!=null){
                        AddHzHouseNextAct.this.share();
                    }else {
                        getHouseDetail(3);
                    }
                    listingSuccessDialog.dismiss();
                }

                @Override
                public void copy() {
                    if (houseBean!=null){
                        copyText();
                    }else {
                        getHouseDetail(2);
                    }

                    listingSuccessDialog.setOnDismissListener(null);// 复制后再离开本页
                    listingSuccessDialog.dismiss();
                }

                @Override
                public void again() {
                    // Starts a fresh first step with the same trade type and finishes this screen.
                    listingSuccessDialog.dismiss();
                    removeActivity(AddHzHouseAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("tradeType", tradeType);
                    startActivityFinishThis(AddHzHouseAct.class, bundle);
                }

                @Override
                public void tomain() {
                    // Closes every activity except MainTabAct.
                    removeALLActivityWithoutMain(MainTabAct.class);
                }

                @Override
                public void tolist() {
                    removeActivity(AddHzHouseAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("houseTradeType", tradeType==1?HouseTradeType.CHUZU:HouseTradeType.CHUSHOU);
                    startActivityFinishThis(MyHouseListAct.class,bundle);
                }
            });
        }

        // Set again on every show because poster and copy clear it. A plain dismissal closes the
        // first step and this screen.
        listingSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                removeActivity(AddHzHouseAct.class);
                finish();
            }
        });
        // The listing type is the submitted house_status code: 4, 6 or 1.
        listingSuccessDialog.setListingType(listingType);
        listingSuccessDialog.show();
    }

    /**
     * 获取可以上架的房屋数量
     */
    private void getHasHairHouseNum(){
        // Sends the user id, city code and trade type to HasHairHouseNum. The reply's msg is
        // parsed as an int and shown in the sj button label, so msg "5" gives "上架(5)". An empty
        // msg leaves both the label and the count unchanged, and failures are ignored.
        Map<String,String> params = new HashMap<>();
        params.put("fuserid",ContactUtils.baseUserBean.getFuserid());
        params.put("cityCode",ContactUtils.baseUserBean.getCityCode());
        params.put("house_trade_type",String.valueOf(tradeType));

        OkHttpUtils.getInstance().doGetWithHeader("HasHairHouseNum", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                ResultModel rm = JSON.parseObject(rv,ResultModel.class);
                if (rm!=null){
                    if (!TextUtils.isEmpty(rm.getMsg())){
                        hairHouseCount=Integer.parseInt(rm.getMsg());
                        sjTv.setText("上架("+hairHouseCount+")");
                    }
                }
            }

            @Override
            public void fail(String code, String failReason) {

            }

            @Override
            public void end() {

            }
        });
    }

    protected void hideInput() {
        // peekDecorView returns null when the window has no decor yet; in that case nothing is
        // hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Loads the saved house by id and caches it, so later dialog actions skip the request. Detail
     * and user are only assigned when the reply has a detail, and images only when the list is
     * non-empty. After caching, orpType picks the follow-up: 1 poster, 2 copy, 3 share; any other
     * value only caches.
     */
    private void getHouseDetail(final int orpType){
        Map<String,String> params = new HashMap<>();
        params.put("house_id",addHzHouseInfoBean.getHouseId());
        params.put("HoueType","1");

        params.put("fuserid",ContactUtils.baseUserBean.getFuserid());

        OkHttpUtils.getInstance().doGetWithHeader("ViewHouseDetail", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                HouseDetailResult houseDetailResult = JSON.parseObject(rv,HouseDetailResult.class);
                if (houseDetailResult!=null){

                    if (houseDetailResult.getDetail()!=null){
                        houseBean = houseDetailResult.getDetail();
                        userBean = houseDetailResult.getUser();
                    }
                    if (houseDetailResult.getImglist()!=null&&houseDetailResult.getImglist().size()>0){
                        imgBeen = houseDetailResult.getImglist();
                    }
                    if (orpType==1){
                        createShareHbView();
                    }else if (orpType==2){
                        copyText();
                    }else if (orpType==3){
                        share();
                    }

                }
            }

            @Override
            public void fail(String code, String failReason) {
                toast(failReason);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /**
     * Builds a plain-text listing summary, puts it on the clipboard, then opens the house list and
     * finishes this screen. Zero room, hall or toilet counts are left out, so 2, 0 and 1 give
     * "2室1卫".
     */
    private void copyText(){
        StringBuffer roomSb = new StringBuffer();
        if (houseBean.getHouse_room()>0){
            roomSb.append(houseBean.getHouse_room()+"室");
        }
        if (houseBean.getHouse_living()>0){
            roomSb.append(houseBean.getHouse_living()+"厅");
        }
        if (houseBean.getHouse_toilet()>0){
            roomSb.append(houseBean.getHouse_toilet()+"卫");
        }

        String price="";
        // Both rent and sale read house_total_price; only the suffix depends on the trade type.
        if (houseBean.getHouse_trade_type()==1){//出租
            price=Tools.formatPice(String.valueOf(houseBean.getHouse_total_price()))+"元/月";
        }else {
            price=Tools.formatPice(String.valueOf(houseBean.getHouse_total_price()))+"万";
        }
        // The sell-point line carries the house labels.
        String sellpoint=houseBean.getHouse_label();

        StringBuilder copySb = new StringBuilder();
        copySb.append(houseBean.getHouse_trade_type()==1?"出租":"出售");
        copySb.append("\n");
        copySb.append("【小区】 " + houseBean.getProperty_name());
        copySb.append("\n");
        copySb.append("【房型】 " + roomSb.toString());
        copySb.append("\n");
        copySb.append("【面积】 " + houseBean.getHouse_size() + "m²");
        copySb.append("\n");
        copySb.append("【装修】 " + houseBean.getHouse_decorationName());
        copySb.append("\n");
        copySb.append("【楼层】 " + houseBean.getHouse_build_floor() + "层");
        copySb.append("\n");
        copySb.append("【价格】 " + price);
        copySb.append("\n");
        copySb.append("【卖点】 " + sellpoint);
        copySb.append("\n");
        // The contact lines come from the logged-in user, not from the house owner fields.
        copySb.append("【联系人】 " + ContactUtils.baseUserBean.getNikeName());
        copySb.append("\n");
        copySb.append("【联系电话】 " + ContactUtils.baseUserBean.getPhone());

        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(copySb.toString());
        toast("复制成功");
        Bundle bundle = new Bundle();
        bundle.putSerializable("houseTradeType", tradeType == 1 ? HouseTradeType.CHUZU : HouseTradeType.CHUSHOU);
        startActivityFinishThis(MyHouseListAct.class, bundle);
    }

    /**
     * 创建分享海报分享的view
     */
    private void createShareHbView(){
        // Inflates a detached view and fills it with house and user data and a QR code for the
        // share link. Image loads run asynchronously, so rendering waits 3000 ms on the main
        // looper. A background thread then draws the view to a 370 by 580 dp bitmap and saves it
        // to the gallery, and the success dialog is shown back on the UI thread.
        View shareView = mInflater.inflate(R.layout.view_hb, null);
        TextView propertyNameTv = shareView.findViewById(R.id.house_property_tv);
        TextView totalPriceTv = shareView.findViewById(R.id.total_price_tv);
        TextView houseDescTv = shareView.findViewById(R.id.house_desc_tv);
        TextView totalSizeTv = shareView.findViewById(R.id.total_size_tv);

        final ImageView houseIv = shareView.findViewById(R.id.house_iv);
        ImageView headIv = shareView.findViewById(R.id.head_iv);
        TextView phoneTv = shareView.findViewById(R.id.uphone_tv);
        ImageView qrcodeIv = shareView.findViewById(R.id.qrcode_iv);

        TextView unameTv = shareView.findViewById(R.id.uname_tv);
        unameTv.setText(ContactUtils.baseUserBean.getNikeName());
        phoneTv.setText(ContactUtils.baseUserBean.getPhone());

        propertyNameTv.setText(houseBean.getProperty_name());
        if (houseBean.getHouse_trade_type()==1){//出租
            totalPriceTv.setText(Tools.formatPice(String.valueOf(houseBean.getHouse_total_price()))+"元/月");
        }else {
            totalPriceTv.setText(Tools.formatPice(String.valueOf(houseBean.getHouse_total_price()))+"万");
        }
        StringBuffer sb = new StringBuffer();
        if (houseBean.getHouse_room()>0){
            sb.append(houseBean.getHouse_room()+"室");
        }
        if (houseBean.getHouse_living()>0){
            sb.append(houseBean.getHouse_living()+"厅");
        }
        if (houseBean.getHouse_toilet()>0){
            sb.append(houseBean.getHouse_toilet()+"卫");
        }

        houseDescTv.setText(sb.toString());
        totalSizeTv.setText(houseBean.getHouse_size()+"m²");

        // The QR code encodes the share URL built with type 1, at 90 by 90 dp.
        String qrcodeUrl = ContactUtils.getHouseShareUrl(houseBean.getHouse_id(),1,ContactUtils.baseUserBean.getFuserid());
        Bitmap mBitmap = QRCodeUtil.createQRCodeBitmap(qrcodeUrl, Tools.dip2px(mContext,90), Tools.dip2px(mContext,90));
        qrcodeIv.setImageBitmap(mBitmap);

        // Only the first image is used. Without images, houseIv keeps whatever the layout gives
        // it.
        if (imgBeen!=null&&imgBeen.size()>0){
            Tools.loadImg(this, imgBeen.get(0).getOriginal_Path(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition) {
                    houseIv.setImageBitmap(bmp);
                }
            });
        }

        if (!TextUtils.isEmpty(ContactUtils.baseUserBean.getHeadpic())){
            Tools.loadCircelImage(this, ContactUtils.baseUserBean.getHeadpic(), headIv);
        }

        // The layout params give the detached view a size, and the render below uses the same 370
        // by 580 dp.
        shareView.setLayoutParams(new LinearLayout.LayoutParams(Tools.dip2px(this, 370), Tools.dip2px(this, 580)));
        showLoadingWithText("正在生成房源海报", R.color.color_ffffff);
        // 延迟后在子线程中把海报view保存为图片
        new Handler().postDelayed(new Runnable(){
            public void run() {
                new Thread(){
                    public void run() {
                        super.run();
                        // A millisecond timestamp makes each saved file name distinct from earlier
                        // posters.
                        String filename = "zyz_"+System.currentTimeMillis()+".jpg";
                        ImgFileUtils.saveImageToGallery(AddHzHouseNextAct.this, Tools.convertViewToBitmap(AddHzHouseNextAct.this,shareView, Tools.dip2px(AddHzHouseNextAct.this, 370), Tools.dip2px(AddHzHouseNextAct.this, 580)),filename);
                        // Dialog and loading calls must run on the UI thread, hence the switch
                        // back from the worker thread.
                        AddHzHouseNextAct.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCreateSuccessDialog(filename);
                                hideLoading();
                            }
                        });
                    };
                }.start();
            }
        }, 3000);
    }

    /**
     * 生成海报成功
     */
    private void showCreateSuccessDialog(String filename){
        // Shows the saved file name in a success dialog. Dismissing it opens the house list and
        // finishes this screen; that listener is attached only when the dialog is first built.
        if (isFinishing() || isDestroyed()){
            return;// 海报画好前已离开本页
        }
        if (createHbSuccessDialog==null){
            createHbSuccessDialog = new CreateHbSuccessDialog1(this,R.style.ActionSheetDialogStyle);
            createHbSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("houseTradeType", tradeType == 1 ? HouseTradeType.CHUZU : HouseTradeType.CHUSHOU);
                    startActivityFinishThis(MyHouseListAct.class, bundle);
                }
            });
        }

        createHbSuccessDialog.setFileName(filename);
        createHbSuccessDialog.show();
    }

    /**
     * The share link uses house_type parsed with Integer.parseInt, so it must be a numeric string.
     * The first image's thumbnail is the share image, with the logo drawable used when the house
     * has no images.
     */
    private void share(){
        String shareUrl = ContactUtils.getHouseShareUrl(houseBean.getHouse_id(), Integer.parseInt(houseBean.getHouse_type()),ContactUtils.baseUserBean.getFuserid());
        if (imgBeen!=null&&imgBeen.size()>0){
            String imageUrl = imgBeen.get(0).getThumb_Path();
            ShareUtils.getInstance(this).shareWeb(imageUrl, shareUrl, "我在真业主上看到了一套好房子，分享给您！", "这是分享内容");
        }else {
            ShareUtils.getInstance(this).shareWeb(R.drawable.logo, shareUrl, "我在真业主上看到了一套好房子，分享给您！", "这是分享内容");
        }
    }

    /**
     * Deletes an image on the server by guid. The cell at the position captured at click time is
     * removed only after a success. A failure shows the reason and keeps the cell.
     */
    private void delImg(final int pos,String guid){
        Map<String,String> params = new HashMap<>();
        params.put("picguid",guid);

        OkHttpUtils.getInstance().doGetWithHeader("DelHouseImg", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                imgAdapter.remove(pos);
            }

            @Override
            public void fail(String code, String failReason) {
                toast(failReason);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }
}
