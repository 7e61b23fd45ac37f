/*
 * Wraps a content view with three stacked state overlays: empty, loading and error. Each overlay
 * is inflated at full size into this FrameLayout, from a styleable attribute or a default layout.
 * bindView registers the content view. Each show method hides that view, hides all overlays
 * through setGone and then reveals one, while showSuccess reveals the content and hides every
 * overlay. canScrollVertically follows the content view whenever it is visible.
 */
package com.zendatec.zhenyz.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendatec.zhenyz.R;

/**
 * 错误、空、加载中
 */
public class DefineErrorLayout extends FrameLayout{
    private Context mContext;
    /**
     * Content view toggled against the overlays. It may stay null, in which case only the overlays
     * change.
     */
    private View mBindView;
    private View mEmptyView;
    private View mErrorView;
    private View mLoadingView;
    private ImageView mEmptyImageView;
    private TextView mEmptyTextView;
    public DefineErrorLayout(Context context) {
        this(context,null);
    }

    public DefineErrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefineErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        //默认布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        //通过自定义属性，获取布局文件id
        TypedArray ta =context.obtainStyledAttributes(attrs, R.styleable.DefineErrorLayout,0,0);

        //获取空布局文件id
        int emptyLayout = ta.getResourceId(R.styleable.DefineErrorLayout_emptyLayout, R.layout.layout_empty);
        //添加空布局
        mEmptyView = inflate(context, emptyLayout, null);
        addView(mEmptyView, params);
        // findViewById returns null when a custom emptyLayout lacks this id; the empty setters
        // below guard against that.
        mEmptyImageView = mEmptyView.findViewById(R.id.emptyImageView);
        mEmptyTextView = mEmptyView.findViewById(R.id.emptyTextView);

        //获取加载布局id
        int loadingLayout = ta.getResourceId(R.styleable.DefineErrorLayout_loadingLayout, R.layout.layout_empty);
        //添加加载布局
        mLoadingView = inflate(context,loadingLayout,null);
        // Without a loadingLayout attribute this falls back to layout_empty, so the loading state
        // then looks like the empty state.
        addView(mLoadingView,params);

        //添加错误布局
        int errorLayout = ta.getResourceId(R.styleable.DefineErrorLayout_errorLayout, R.layout.layout_error);
        mErrorView = inflate(context,errorLayout,null);
        // Added last, so the error view sits on top in the FrameLayout's drawing order.
        addView(mErrorView,params);

        //释放资源
        ta.recycle();

        //首先默认为隐藏
        setGone();

    }

    /**
     * 设置绑定的View
     */
    public void bindView(View view) {
        mBindView = view;
    }

    /**
     * 显示空布局
     */
    public void showEmpty(){
        // Hiding everything first guarantees that at most one overlay is visible, whatever state
        // came before.
        if(mBindView!=null){
            mBindView.setVisibility(GONE);
        }
        setGone();
        mEmptyView.setVisibility(VISIBLE);
    }

    /**
     * 显示错误布局
     */
    public void showError(){
        if(mBindView!=null){
            mBindView.setVisibility(GONE);
        }
        setGone();
        mErrorView.setVisibility(VISIBLE);
    }

    public void setOnButtonClick(OnClickListener clickListener){
    }

    /**
     * 显示加载布局
     */
    public void showLoading(){
        if(mBindView!=null){
            mBindView.setVisibility(GONE);
        }
        setGone();
        mLoadingView.setVisibility(VISIBLE);
    }

    public void setEmptyImage(@DrawableRes int imageRes){
        if(mEmptyImageView!=null){
            mEmptyImageView.setImageResource(imageRes);
        }
    }

    public void setEmptyTextView(String emptyTips){
        if(mEmptyTextView!=null){
            mEmptyTextView.setText(emptyTips);
        }
    }

    /**
     * Hides only the text; nothing in this class makes it visible again.
     */
    public void hideEmptyTextVuew(){
        if(mEmptyTextView!=null){
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 全部隐藏，便于显示或隐藏绑定视图
     */
    private void setGone(){
        // Leaves mBindView as it is; the calling show method decides whether the content appears.
        mEmptyView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
    }

    public void showSuccess(){
        if(mBindView!=null){
            mBindView.setVisibility(VISIBLE);
        }
        setGone();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // While the content is visible, it answers for scrolling; for example, a list scrolled
        // down reports that it can scroll up. Otherwise FrameLayout's own answer is used.
        return mBindView != null && mBindView.getVisibility() == VISIBLE?mBindView.canScrollVertically(direction):super.canScrollVertically(direction);
    }
}
