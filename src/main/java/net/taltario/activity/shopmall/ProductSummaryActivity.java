/*
 * Shows one mall product from an item id and cover url passed in by launch. It sends the details,
 * style list and guess list requests, then fills the header images, price, discount, rush-buy
 * timer, shipping, limit tip and the enabled state of the add-to-cart and buy-now buttons. Replies
 * come back through handler fields built with this activity, and they write straight into its
 * package-visible views and lists. A style picked on the style page returns through
 * onActivityResult and refreshes price and buttons, and onResume refreshes the cart badge.
 */
package net.taltario.activity.shopmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.AppInfo;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.AdSlideView;
import com.cn.taltario.view.CommonErrorView;
import com.cn.taltario.view.CommonLoadingView;
import com.cn.taltario.view.DefaultCalTimer;
import com.cn.taltario.view.IndexSelectListener;
import com.cn.taltario.view.TitleBarView;

import java.util.ArrayList;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.application.InitApplication;
import net.taltario.model.MallItemInfo;
import net.taltario.protocol.shopmall.RequestProductFocusBox;
import net.taltario.protocol.shopmall.RequestProductStylesBox;
import net.taltario.protocol.shopmall.RequestProductSummaryBox;
import net.taltario.protocol.shopmall.RequestProductSummaryBox.RequestProductInfoResponse;
import net.taltario.protocol.shopmall.RequestShopmallGuessBox;
import net.taltario.protocol.shopmall.RequestShoppingCarItemNumBox;
import net.taltario.user.UserSession;

/**
 * 商城商品简介
 * 
 */
public class ProductSummaryActivity extends BaseActivity
{
    /**
     * The "mallItemInfoId" and "mallItemInfoCover" extras are read back in onCreate;
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context, as the guess image listener
     * does with the application context.
     */
    public static void launch(Context context, int itemId, String imageUrl)
    {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ProductSummaryActivity.class);
        intent.putExtra("mallItemInfoId", itemId);
        intent.putExtra("mallItemInfoCover", imageUrl);
        context.startActivity(intent);
    }
    
    /**
     * Item id from the launch intent; 0 means none was given, and the page then shows the empty
     * state.
     */
    int mallItemId;
    
    /**
     * Cover url from the launch, forwarded unchanged to the style page.
     */
    String mallItemCover;
    
    /**
     * Set only by a successful details reply that has images; it is null until then, and
     * openStyleChooser reads it.
     */
    MallItemInfo mallItemInfo;
    
    TitleBarView titleBar;
    
    AdSlideView headSlideView;
    
    CommonLoadingView loadingView;
    
    CommonErrorView errorView;
    
    TextView cartCountView;
    
    private View descView;
    
    TextView nameView;
    
    TextView priceView;
    
    TextView discountView;
    
    TextView tipView;
    
    DefaultCalTimer calTimer;
    
    TextView oldPriceView;
    
    TextView destinationView;
    
    TextView attentionView;
    
    TextView areaTipView;
    
    private View measureView;
    
    TextView measureDetailView;
    
    private View detailView;
    
    LinearLayout guessLayout;
    
    TextView limitTipView;
    
    View addToCartButton;
    
    View buyNowButton;
    
    /**
     * Built on the first more-icon tap by MoreInfoClickListener and reused after that;
     * dismissPopup reads it.
     */
    PopupWindow popupWindow = null;
    
    /**
     * Filled by StylesResponseHandler; the whole list is sent to the style page, and
     * onActivityResult indexes into it with the position the style page returns.
     */
    ArrayList<MallItemInfo> styleItems = new ArrayList<MallItemInfo>();
    
    /**
     * Header image urls, replaced by a successful details reply and handed to the picture browser
     * along with the picked index.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    
    /**
     * Applies the style picked on the style page: result code 10001 carries an int array whose
     * element 0 indexes styleItems and whose element 2, when equal to 1, enables buying.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == 10001 && data != null)
        {
            int[] iteminfo = data.getIntArrayExtra("CanBuyItemInfo");
            MallItemInfo info = styleItems.get(iteminfo[0]);
            priceView.setText(getString(R.string.shopmall_product_price,
                info.price));
            // The discount is hidden when the price equals the old price or the discount string is
            // exactly "0.0"; otherwise "0.5" parses below 1 and shows the less-than text, while
            // "8.5" is formatted into the discount text.
            if (info.price.equals(info.oldPrice) || info.discount.equals("0.0"))
            {
                discountView.setVisibility(View.GONE);
            }
            else
            {
                float discount = Float.parseFloat(info.discount);
                if (discount < 1)
                {
                    discountView.setText(getString(R.string.shopmall_product_discount_less));
                }
                else
                {
                    discountView.setText(getString(R.string.shopmall_product_discount,
                        info.discount));
                }
                discountView.setVisibility(View.VISIBLE);
            }
            oldPriceView.setText(info.oldPrice);
            attentionView.setText(getString(R.string.shopmall_product_attention,
                info.favorNumber));
            
            measureDetailView.setText("\"" + info.measure + "\"");
            // Any value other than 1 disables both buttons, so the style page's answer decides
            // whether the chosen style can be bought.
            if (iteminfo[2] == 1)
            {
                addToCartButton.setEnabled(true);
                buyNowButton.setEnabled(true);
            }
            else
            {
                addToCartButton.setEnabled(false);
                buyNowButton.setEnabled(false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Every view is bound before the intent is read, because showEmpty and loadData write into
        // the error and loading views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopmall_product_summary);
        headSlideView =
            (AdSlideView)findViewById(R.id.shopmall_product_summary_head);
        
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)headSlideView.getLayoutParams();
        // Height set to the screen width makes the header as tall as the screen is wide, e.g.
        // 1080px on a 1080px-wide screen.
        params.height = AppInfo.getScreenWidth();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        headSlideView.hide();
        headSlideView.setLayoutParams(params);
        
        loadingView =
            (CommonLoadingView)findViewById(R.id.shopmall_product_loading);
        errorView = (CommonErrorView)findViewById(R.id.shopmall_product_error);
        
        cartCountView = (TextView)findViewById(R.id.shopmall_shopping_car_num);
        
        descView = findViewById(R.id.shopmall_product_summary_desc);
        
        nameView = (TextView)findViewById(R.id.shopmall_product_summary_name);
        
        priceView =
            (TextView)findViewById(R.id.shopmall_product_summary_price);
        
        discountView =
            (TextView)findViewById(R.id.shopmall_product_summary_discount);
        
        tipView = (TextView)findViewById(R.id.shopmall_product_summary_tip);
        
        calTimer =
            (DefaultCalTimer)findViewById(R.id.shopmall_product_summary_cal_timer);
        
        oldPriceView =
            (TextView)findViewById(R.id.shopmall_product_summary_old_price_num);
        
        // The strike-through flag draws the old price crossed out; setFlags replaces the paint's
        // other flags with this one.
        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        
        destinationView =
            (TextView)findViewById(R.id.shopmall_product_summary_destination);
        
        attentionView =
            (TextView)findViewById(R.id.shopmall_product_summary_attention);
        
        areaTipView =
            (TextView)findViewById(R.id.shopmall_product_summary_area_tip);
        
        measureView = findViewById(R.id.shopmall_product_summary_measure);
        
        measureDetailView =
            (TextView)findViewById(R.id.shopmall_product_summary_measure_detail);
        
        detailView = findViewById(R.id.shopmall_product_summary_detail);
        
        guessLayout =
            (LinearLayout)findViewById(R.id.shopmall_product_summary_guess);
        
        limitTipView =
            (TextView)findViewById(R.id.shopmall_product_action_limit_tip);
        
        addToCartButton = findViewById(R.id.shopmall_product_action_add_shop_car);
        
        buyNowButton = findViewById(R.id.shopmall_product_action_buy_now);
        
        titleBar = new TitleBarView(this);
        
        titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.rightIcon.setVisibility(View.VISIBLE);
        titleBar.moreIcon.setVisibility(View.VISIBLE);
        titleBar.rightIcon.setImageResource(R.drawable.shopmall_shopping_car_icon);
        titleBar.moreIcon.setImageResource(R.drawable.shopmall_more_info_icon);
        titleBar.titleText.setText(R.string.shopmall_product_info);
        // The right icon goes to the cart or to login, and the more icon opens the menu popup.
        titleBar.rightIcon.setOnClickListener(new CartButtonClickListener(this));
        titleBar.moreIcon.setOnClickListener(new MoreInfoClickListener(this));
        
        // Passing null still makes the view clickable, so taps on the description area are
        // consumed and do nothing.
        descView.setOnClickListener(null);
        
        // Field initializers run at construction, so picBrowseListener already exists when it is
        // assigned here.
        headSlideView.itemClickListener = picBrowseListener;
        
        // One shared listener handles the measure row, the detail row and both action buttons.
        measureView.setOnClickListener(actionClickListener);
        detailView.setOnClickListener(actionClickListener);
        
        addToCartButton.setOnClickListener(actionClickListener);
        buyNowButton.setOnClickListener(actionClickListener);
        
        Intent intent = getIntent();
        mallItemId = intent.getIntExtra("mallItemInfoId", 0);
        mallItemCover = intent.getStringExtra("mallItemInfoCover");
        // Without an id the page goes straight to the empty state and sends no request; otherwise
        // the loading view runs until a reply or the offline branch of loadData stops it.
        if (mallItemId == 0)
        {
            showEmpty();
        }
        else
        {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
            loadData();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        headSlideView = null;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // The cart badge is refreshed each time the page resumes, but only when online and logged
        // in; otherwise it keeps what it last showed.
        if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance()))
        {
            if (UserSession.getInstance().loggedIn)
            {
                new RequestShoppingCarItemNumBox().request(cartCountHandler);
            }
        }
    }
    
    /**
     * 打开商品款式选择
     */
    final void openStyleChooser()
    {
        // Needs mallItemInfo from a successful details reply; the page is opened with request code
        // 10000, and its result code 10001 is handled in onActivityResult.
        Intent intent = new Intent();
        intent.setClass(this, ProductStyleActivity.class);
        intent.putExtra("mallItemId", mallItemId);
        intent.putExtra("mallItemCover", mallItemCover);
        intent.putExtra("mallItemTag", mallItemInfo.tag);
        intent.putExtra("mallItemLimit", mallItemInfo.limitedBuyNumber);
        intent.putExtra("mallItemRushBuyStatus", mallItemInfo.rushBuyStatus);
        intent.putExtra("itemStyleInfos", styleItems);
        startActivityForResult(intent, 10000);
    }
    
    /**
     * 显示商品详情
     */
    final void showProductInfo(RequestProductInfoResponse response)
    {
        // canBuy stays false unless the purchase checks below set it.
        boolean canBuy = false;
        errorView.setVisibility(View.GONE);
        if (response != null && response.isSuccess())
        {
            // A successful reply with no images is treated as an empty product.
            if (response.images != null && !response.images.isEmpty())
            {
                // The response object itself becomes the shown item, so openStyleChooser later
                // reads its tag, limit and rush-buy status.
                mallItemInfo = response;
                imageUrls = response.getImageUrls();
                if (imageUrls != null && !imageUrls.isEmpty())
                {
                    headSlideView.setData(imageUrls, imageLoader, displayOptions);
                }
                // Rush-buy status -1 shows the start-time text with rushBuyStart and hides the
                // timer; 0 runs the timer from rushBuyCountdown; 1 shows the over text and stops
                // the timer at zero. Any other value leaves the tip and timer as they were.
                if ("RUSH_BUY".equalsIgnoreCase(mallItemInfo.tag))
                {
                    switch (mallItemInfo.rushBuyStatus)
                    {
                        case -1:
                            tipView.setText(getString(R.string.shopmall_rush_buy_start_time,
                                mallItemInfo.rushBuyStart));
                            calTimer.setVisibility(View.GONE);
                            break;
                        case 0:
                            tipView.setText(getString(R.string.shopmall_rush_buy_over_time));
                            calTimer.setVisibility(View.VISIBLE);
                            calTimer.start(mallItemInfo.rushBuyCountdown, true);
                            break;
                        case 1:
                            tipView.setText(getString(R.string.shopmall_rush_buy_over));
                            calTimer.setVisibility(View.GONE);
                            calTimer.start(0, false);
                            break;
                        default:
                            break;
                    }
                }
                else
                {
                    tipView.setVisibility(View.GONE);
                    calTimer.setVisibility(View.GONE);
                }
                nameView.setText(mallItemInfo.name);
                priceView.setText(getString(R.string.shopmall_product_price,
                    mallItemInfo.price));
                // The same discount rule as in onActivityResult, applied to the main item.
                if (!mallItemInfo.price.equals(mallItemInfo.oldPrice)
                    && !mallItemInfo.discount.equals("0.0"))
                {
                    if (Float.parseFloat(mallItemInfo.discount) < 1)
                    {
                        discountView.setText(getString(R.string.shopmall_product_discount_less));
                    }
                    else
                    {
                        discountView.setText(getString(R.string.shopmall_product_discount,
                            mallItemInfo.discount));
                    }
                    discountView.setVisibility(View.VISIBLE);
                }
                else
                {
                    discountView.setVisibility(View.GONE);
                }
                oldPriceView.setText(mallItemInfo.oldPrice);
                // The destination text pairs the city with either the postage-free text or the
                // shipping fee formatted as a price.
                if (mallItemInfo.isPostFree)
                {
                    destinationView.setText(getString(R.string.shopmall_product_destination,
                        mallItemInfo.cityName,
                        getString(R.string.shopmall_product_postage_free)));
                }
                else
                {
                    destinationView.setText(getString(R.string.shopmall_product_destination,
                        mallItemInfo.cityName,
                        getString(R.string.shopmall_product_price, mallItemInfo.shippingFee)));
                }
                attentionView.setText(getString(R.string.shopmall_product_attention,
                    mallItemInfo.favorNumber));
                measureDetailView.setText("\"" + mallItemInfo.measure + "\"");
                // An empty city name falls back to the native tip instead of the area tip.
                if (TextUtils.isEmpty(mallItemInfo.cityName))
                {
                    areaTipView.setText(getString(R.string.shopmall_native_tip));
                }
                else
                {
                    areaTipView.setText(getString(R.string.shopmall_area_tip,
                        mallItemInfo.cityName));
                }
                boolean rushBuy = "RUSH_BUY".equalsIgnoreCase(mallItemInfo.tag);
                boolean limitedBuy = "LIMITED_BUY".equalsIgnoreCase(mallItemInfo.tag);
                int limitedBuyNumber = mallItemInfo.limitedBuyNumber;
                int stockCount = mallItemInfo.stockCount;
                // && binds tighter than ||, so the tip is hidden for items that are neither rush
                // nor limited buy, or whose limit is 0 or less; e.g. LIMITED_BUY with limit 2
                // shows the limit text.
                if (!rushBuy && !limitedBuy || limitedBuyNumber <= 0)
                {
                    limitTipView.setVisibility(View.INVISIBLE);
                }
                else
                {
                    limitTipView.setText(getString(R.string.shopmall_product_limit,
                        mallItemInfo.limitedBuyNumber));
                }
                boolean purchasable;
                // Purchasable starts true for plain items or any positive limit, then turns false
                // when stock is 0 or less: LIMITED_BUY with limit 2 and stock 0 gives false, and
                // RUSH_BUY with limit 0 is false whatever the stock.
                if (!rushBuy && !limitedBuy || limitedBuyNumber > 0)
                {
                    purchasable = true;
                }
                else
                {
                    purchasable = false;
                }
                if (purchasable && stockCount <= 0)
                {
                    purchasable = false;
                }
                // 有多个款式时由款式页判断能否购买
                if (styleItems.size() > 1)
                {
                    // styleItems is filled by the styles reply, which is sent together with this
                    // one, so this override applies only if that reply has already arrived.
                    purchasable = true;
                }
                // Before the start (-1) or after the end (1), a rush buy leaves canBuy false
                // whatever purchasable says, and the limit tip is hidden.
                if (rushBuy && (-1 == mallItemInfo.rushBuyStatus || 1 == mallItemInfo.rushBuyStatus))
                {
                    limitTipView.setVisibility(View.INVISIBLE);
                }
                else
                {
                    canBuy = purchasable;
                }
                // Items whose itemTotalCount is above 1 keep the buttons' current state here; a
                // style pick then sets them through onActivityResult.
                if (mallItemInfo.itemTotalCount <= 1)
                {
                    addToCartButton.setEnabled(canBuy);
                    buyNowButton.setEnabled(canBuy);
                }
                // Focus products are requested only after details are shown, and they go to the
                // same guess handler, which replaces the strip.
                new RequestProductFocusBox().request(mallItemId, guessHandler);
            }
            else
            {
                showEmpty();
            }
        }
        else
        {
            // A failed or null response shows the server error with no retry button.
            errorView.iconView.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_error));
            errorView.titleView.setText(getString(R.string.common_server_error));
            errorView.messageView.setText(getString(R.string.shopmall_product_empty_tip));
            errorView.retryButton.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
        // The loading view is stopped on each branch of this method.
        loadingView.setVisibility(View.GONE);
        loadingView.stop();
    }
    
    /**
     * 加载数据
     */
    final void loadData()
    {
        if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance()))
        {
            // Each of the three requests has its own handler field below, which updates its part
            // of the page.
            new RequestProductSummaryBox().request(mallItemId, productHandler);
            new RequestProductStylesBox().request(mallItemId, stylesHandler);
            new RequestShopmallGuessBox().request(mallItemId, guessHandler);
        }
        else
        {
            // Offline, the network error is shown with a retry button through
            // ProductSummaryRetryClickListener, and the loading view is stopped.
            errorView.iconView.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_net_error));
            errorView.titleView.setText(getString(R.string.common_net_error));
            errorView.messageView.setText(getString(R.string.common_net_error_alarm));
            errorView.retryButton.setVisibility(View.VISIBLE);
            errorView.retryButton.setOnClickListener(new ProductSummaryRetryClickListener(this));
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
    }
    
    /**
     * 数据为空
     */
    final void showEmpty()
    {
        // Leaves the loading view alone; the callers here either never started it or stop it
        // themselves.
        errorView.iconView.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_empy));
        errorView.titleView.setText(getString(R.string.common_data_empty));
        errorView.messageView.setText(getString(R.string.common_data_empty_alarm));
        errorView.retryButton.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Returns true whenever the popup was showing at the call, even if the dismiss threw or the
     * application instance was null; false means there was nothing to close.
     */
    final boolean dismissPopup()
    {
        boolean showing = false;
        if (popupWindow != null && popupWindow.isShowing())
        {
            if (InitApplication.getInstance() != null)
            {
                try
                {
                    popupWindow.dismiss();
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
            }
            showing = true;
        }
        return showing;
    }
    
    /**
     * These listener and handler fields are created at construction, so they exist before onCreate
     * wires views and requests to them; each keeps this activity so it can write results into its
     * views.
     */
    private View.OnClickListener actionClickListener = new ProductSummaryClickListener(this);
    
    private JsonResponseHandler productHandler = new ProductSummaryResponseHandler(this);
    
    private JsonResponseHandler stylesHandler = new StylesResponseHandler(this);
    
    /**
     * Shared by the guess request in loadData and the focus request in showProductInfo.
     */
    JsonResponseHandler guessHandler = new GuessResponseHandler(this);
    
    private JsonResponseHandler cartCountHandler = new CartCountResponseHandler(this);
    
    private IndexSelectListener picBrowseListener = new PicBrowseListener(this);
    
}
