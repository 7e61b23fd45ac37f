/*
 * Shows a bottom sheet of actions for one house listing and turns each tap into a
 * HouseDetailDoEvent on the default EventBus, so subscribers do the real work. init inflates the
 * layout, binds the TextView fields through ButterKnife, sizes the window and attaches one shared
 * click listener. setData should then be called with the listing: it picks which buttons are
 * visible and fills the title and info lines. It ends by calling setCollectStatus, which callers
 * can also call later to switch the favorite button between its two looks.
 */
package com.zendatec.zhenyz.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.HouseDetailResult;
import com.zendatec.zhenyz.beans.HouseOperationType;
import com.zendatec.zhenyz.beans.enumbeans.HouseListType;
import com.zendatec.zhenyz.beans.enumbeans.HouseStatus;
import com.zendatec.zhenyz.beans.eventbeans.HouseDetailDoEvent;
import com.zendatec.zhenyz.tools.Tools;

import org.greenrobot.eventbus.EventBus;

public class HouseOperationDialog extends Dialog {
    private LayoutInflater mInflater;
    @BindView(R.id.house_type_tv)//房源类型
    TextView houseTypeTv;
    @BindView(R.id.house_info_tv)//信息
    TextView houseInfoTv;
    @BindView(R.id.house_sc_tv)//收藏
    TextView houseScTv;
    @BindView(R.id.house_bz_tv)//备注
    TextView houseBzTv;
    @BindView(R.id.house_jb_tv)//举报
    TextView houseJbTv;
    @BindView(R.id.hb_tv)//海报
    TextView hbTv;
    @BindView(R.id.copy_tv)//复制
    TextView copyTv;
    @BindView(R.id.share_tv)//分享
    TextView shareTv;
    @BindView(R.id.cancel_tv)//取消
    TextView cancelTv;
    @BindView(R.id.house_zyx_tv)//自营房源显示下架
    TextView houseZyxTv;
    @BindView(R.id.house_zzh_tv)//自营房源显示暂缓
    TextView houseZzhTv;
    @BindView(R.id.house_bj_tv)//编辑
    TextView houseBjTv;
    @BindView(R.id.sx_tv)//刷新
    TextView sxTv;//刷新
    @BindView(R.id.sc_tv)//删除
            TextView scTv;
    @BindView(R.id.house_sj_tv)//房源上架
            TextView houseSjTv;

    /**
     * Set to true only when setData sees a HEZUOFANGYUAN listing opened with jumpType 1 whose
     * house manager equals the logged-in user's id; every other path through setData sets it to
     * false.
     */
    private boolean loginUserisOwner = false;//当前登录账号是否是房东
    public HouseOperationDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public HouseOperationDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }
    /**
     * Order matters here: the fields must be bound before the setOnClickListener calls below,
     * because each of those calls dereferences a bound field.
     */
    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_house_operation, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        Window dialogWindow = this.getWindow();

        // Pinning the window to the bottom with full width and content height makes the dialog
        // appear as a sheet across the bottom of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay();//获取屏幕解析度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Tapping outside closes the dialog without posting any event.
        setCanceledOnTouchOutside(true);

        // All thirteen buttons share one listener, which tells them apart by view id; houseTypeTv
        // and houseInfoTv get no listener.
        houseScTv.setOnClickListener(onClickListener);
        houseBzTv.setOnClickListener(onClickListener);
        houseJbTv.setOnClickListener(onClickListener);
        cancelTv.setOnClickListener(onClickListener);
        shareTv.setOnClickListener(onClickListener);
        hbTv.setOnClickListener(onClickListener);
        scTv.setOnClickListener(onClickListener);
        houseSjTv.setOnClickListener(onClickListener);
        houseZyxTv.setOnClickListener(onClickListener);
        houseZzhTv.setOnClickListener(onClickListener);
        sxTv.setOnClickListener(onClickListener);
        houseBjTv.setOnClickListener(onClickListener);
        copyTv.setOnClickListener(onClickListener);
    }
    /**
     * houseBean is dereferenced throughout, so it must not be null. The owner view is chosen only
     * when jumpType is 1, the list type is HEZUOFANGYUAN and the manager id matches the current
     * user. Every other case gets the visitor view with favorite, note and report. A branch
     * changes only the buttons it names; in the visitor branches hbTv, copyTv and shareTv keep
     * whatever visibility they had before.
     */
    public void setData(HouseListType houseListType, HouseDetailResult.HouseDetailBean houseBean,int jumpType){
        //自营房源显示不一样
        if(jumpType==1&&houseListType == HouseListType.HEZUOFANGYUAN){
            //如果是房东，则显示上下架操作
            if( houseBean.getHouse_manager().equals(ContactUtils.baseUserBean.getFuserid())){//当前登录账号是房东
                // Owner path: a trade type of 1 gives the rent prefix for the title, and any other
                // value gives the sale prefix.
                loginUserisOwner = true;
                String tradeType;
                if(houseBean.getHouse_trade_type()==1){
                    tradeType = "我的租房";
                }else {
                    tradeType = "我的售房";
                }
                //判断是上架、下架、暂缓
                if(houseBean.getHouse_status()==Integer.valueOf(HouseStatus.SHANGJIA.getTypeId())){
                    // The status is compared with the unboxed Integer.valueOf of each enum's type
                    // id. For SHANGJIA, houseZzhTv, houseZyxTv, edit, note, refresh, poster, copy,
                    // share and delete show, while houseSjTv, favorite and report hide. A status
                    // matching none of the three branches leaves every button and the title
                    // unchanged.
                    houseZzhTv.setVisibility(View.VISIBLE);
                    houseZyxTv.setVisibility(View.VISIBLE);
                    houseBjTv.setVisibility(View.VISIBLE);
                    houseSjTv.setVisibility(View.GONE);
                    houseScTv.setVisibility(View.GONE);
                    houseBzTv.setVisibility(View.VISIBLE);
                    houseJbTv.setVisibility(View.GONE);
                    sxTv.setVisibility(View.VISIBLE);
                    hbTv.setVisibility(View.VISIBLE);
                    copyTv.setVisibility(View.VISIBLE);
                    shareTv.setVisibility(View.VISIBLE);
                    scTv.setVisibility(View.VISIBLE);
                    houseTypeTv.setText(tradeType + "/" + "上架房源");
                }else if(houseBean.getHouse_status()==Integer.valueOf(HouseStatus.XIAJIA.getTypeId())){
                    // For XIAJIA the buttons are the same as for SHANGJIA, except that houseZyxTv
                    // and sxTv hide and houseSjTv shows.
                    houseZzhTv.setVisibility(View.VISIBLE);
                    houseZyxTv.setVisibility(View.GONE);
                    houseBjTv.setVisibility(View.VISIBLE);
                    houseSjTv.setVisibility(View.VISIBLE);
                    houseScTv.setVisibility(View.GONE);
                    houseBzTv.setVisibility(View.VISIBLE);
                    houseJbTv.setVisibility(View.GONE);
                    sxTv.setVisibility(View.GONE);
                    hbTv.setVisibility(View.VISIBLE);
                    copyTv.setVisibility(View.VISIBLE);
                    shareTv.setVisibility(View.VISIBLE);
                    scTv.setVisibility(View.VISIBLE);
                    houseTypeTv.setText(tradeType+"/"+"下架房源");
                }else if(houseBean.getHouse_status()==Integer.valueOf(HouseStatus.ZANHUAN.getTypeId())){
                    // For ZANHUAN, houseZzhTv hides and houseSjTv and houseZyxTv show; poster,
                    // copy, share and refresh are hidden as well.
                    houseZzhTv.setVisibility(View.GONE);
                   houseZyxTv.setVisibility(View.VISIBLE);
                    houseBjTv.setVisibility(View.VISIBLE);
                    houseSjTv.setVisibility(View.VISIBLE);
                    houseScTv.setVisibility(View.GONE);
                    houseBzTv.setVisibility(View.VISIBLE);
                    houseJbTv.setVisibility(View.GONE);
                    sxTv.setVisibility(View.GONE);
                    hbTv.setVisibility(View.GONE);
                    copyTv.setVisibility(View.GONE);
                    shareTv.setVisibility(View.GONE);
                    scTv.setVisibility(View.VISIBLE);
                    houseTypeTv.setText(tradeType+"/"+"暂缓房源");
                }
            }else {
                // A HEZUOFANGYUAN listing managed by another user gets the visitor buttons, and
                // the list type's name becomes the title.
                loginUserisOwner = false;
                houseZyxTv.setVisibility(View.GONE);
                houseZzhTv.setVisibility(View.GONE);
                houseBjTv.setVisibility(View.GONE);
                houseSjTv.setVisibility(View.GONE);
                houseScTv.setVisibility(View.VISIBLE);
                houseBzTv.setVisibility(View.VISIBLE);
                houseJbTv.setVisibility(View.VISIBLE);
                sxTv.setVisibility(View.GONE);
                scTv.setVisibility(View.GONE);
                houseTypeTv.setText(houseListType.getTypeName());
            }
        }else {
            // Any other jumpType or list type gets the same visitor buttons and title as the block
            // above.
            loginUserisOwner = false;
            houseZyxTv.setVisibility(View.GONE);
            houseZzhTv.setVisibility(View.GONE);
            houseBjTv.setVisibility(View.GONE);
            houseSjTv.setVisibility(View.GONE);
            houseScTv.setVisibility(View.VISIBLE);
            houseBzTv.setVisibility(View.VISIBLE);
            houseJbTv.setVisibility(View.VISIBLE);
            sxTv.setVisibility(View.GONE);
            scTv.setVisibility(View.GONE);
            houseTypeTv.setText(houseListType.getTypeName());
        }

        // With jumpType 0 on a HEZUOFANGYUAN listing, the info line is just the property name, six
        // spaces, and the total price formatted by Tools.formatPice followed by 万.
        if(jumpType==0&&houseListType == HouseListType.HEZUOFANGYUAN){//只显示小区名字和总价
            houseInfoTv.setText(houseBean.getProperty_name()+"      "+ Tools.formatPice(String.valueOf(houseBean.getHouse_total_price()))+"万");
        }else {
            // In every other case a house number goes between the property name and the price. It
            // is the building number plus its suffix when that number is nonzero. Otherwise it is
            // the room number plus 室, left out when the room number is empty or "0". For example,
            // room "502" gives name + "502室" + spaces + price.
            StringBuffer houseNoSb = new StringBuffer();
            if (houseBean.getBuild_NameNum() != 0) {
                houseNoSb.append(houseBean.getBuild_NameNum()+ houseBean.getBuild_NameFix());
            } else {
                if(!TextUtils.isEmpty(houseBean.getHouse_room_no())&&!"0".equals(houseBean.getHouse_room_no())){
                    houseNoSb.append(houseBean.getHouse_room_no()+"室");
                }
            }
            houseInfoTv.setText(houseBean.getProperty_name()+houseNoSb.toString()+"      "+ Tools.formatPice(String.valueOf(houseBean.getHouse_total_price()))+"万");
        }
        // getIsfav is parsed as an int, so a value that is not an integer string throws
        // NumberFormatException here, after all the views above are already set.
        setCollectStatus(Integer.parseInt(houseBean.getIsfav()));
    }
    /**
     * Exactly 1 gives the favorited state: the ysc icon in the top drawable slot, the text 已收藏 and
     * the color_fa4d36 color. Any other value, including 0, gives the sc icon, 收藏 and
     * color_333333.
     */
    public void setCollectStatus(int isFav){
        if(isFav==1){
            Drawable yscDrawable= ContextCompat.getDrawable(getContext(), R.drawable.ysc);
            houseScTv.setCompoundDrawablesWithIntrinsicBounds(null, yscDrawable, null, null);
            houseScTv.setText("已收藏");
            houseScTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_fa4d36));
        }else {
            Drawable scDrawable= ContextCompat.getDrawable(getContext(), R.drawable.sc);
            houseScTv.setCompoundDrawablesWithIntrinsicBounds(null, scDrawable, null, null);
            houseScTv.setText("收藏");
            houseScTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
        }
    }
    /**
     * Every case posts a new HouseDetailDoEvent carrying the matching HouseOperationType. Most
     * cases then dismiss, but edit, favorite and copy leave the dialog open, so setCollectStatus
     * can still update the visible favorite button.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Cancel only dismisses and posts no event.
                case R.id.cancel_tv:
                    dismiss();
                    break;
                case R.id.house_sj_tv://上架
                    EventBus.getDefault().post(new HouseDetailDoEvent(HouseOperationType.SHANGJIA));
                    dismiss();
                    break;
                case R.id.house_zyx_tv://下架
                    EventBus.getDefault().post(new HouseDetailDoEvent(HouseOperationType.XIAJIA));
                    dismiss();
                    break;
                case R.id.house_zzh_tv://暂缓
                    EventBus.getDefault().post(new HouseDetailDoEvent(HouseOperationType.ZANHUAN));
                    dismiss();
                    break;
                case R.id.house_bj_tv://编辑
                    EventBus.getDefault().post(new HouseDetailDoEvent(HouseOperationType.BIANJI));
                    break;
                case R.id.house_sc_tv://收藏
                    EventBus.getDefault().post(new HouseDetailDoEvent(HouseOperationType.SHOUCANG));
                    break;
                case R.id.house_bz_tv://备注
                    EventBus.getDefault().post(new HouseDetailDoEvent(HouseOperationType.BEIZHU));
                    dismiss();
                    break;
                case R.id.house_jb_tv://举报
                    EventBus.getDefault().post(new HouseDetailDoEvent(HouseOperationType.JUBAO));
                    dismiss();
                    break;
                case R.id.sx_tv://刷新
                    EventBus.getDefault().post(new HouseDetailDoEvent(HouseOperationType.SHUAXIN));
                    dismiss();
                    break;
                case R.id.hb_tv://生成海报
                    EventBus.getDefault().post(new HouseDetailDoEvent(HouseOperationType.SHENGCHENGHAIBAO));
                    dismiss();
                    break;
                case R.id.copy_tv://一键复制
                    EventBus.getDefault().post(new HouseDetailDoEvent(HouseOperationType.YIJIANFUZHI));
                    break;
                case R.id.share_tv://分享
                    EventBus.getDefault().post(new HouseDetailDoEvent(HouseOperationType.FENXIANG));
                    dismiss();
                    break;
                case R.id.sc_tv://删除
                    EventBus.getDefault().post(new HouseDetailDoEvent(HouseOperationType.SHANCHU));
                    dismiss();
                    break;
            }
        }
    };
}
