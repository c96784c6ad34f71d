/*
 * Shows one market listing. onCreate binds the views, hides the owner- and seller-specific
 * controls, and sends a detail request for the productId from the launching Intent. Every network
 * reply returns to this activity as its RequestCallback. onSuccess branches on the request type:
 * it fills the text fields and photo carousel, switches the primary button between editing for the
 * owner and a collect toggle for others, flips the collect icons, or finishes with a result code
 * after a delete. The static helpers let listener classes send delete and collect requests with
 * this activity as the callback.
 */
package com.zensavan.wifi.view.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.model.DeviceInfo;
import com.zensavan.wifi.model.GoodsDetail;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.dto.market.CancelCollectParam;
import com.zensavan.wifi.net.api.dto.market.CollectGoodsParam;
import com.zensavan.wifi.net.api.dto.market.DeleteGoodsParam;
import com.zensavan.wifi.net.api.dto.market.GoodsDetailParam;
import com.zensavan.wifi.net.api.dto.market.GoodsDetailResponse;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.api.request.market.CancelCollectRequest;
import com.zensavan.wifi.net.api.request.market.CollectGoodsRequest;
import com.zensavan.wifi.net.api.request.market.DeleteGoodsRequest;
import com.zensavan.wifi.net.api.request.market.GetGoodsDetailRequest;
import com.zensavan.wifi.util.ui.ImageLoadHelper;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShowGoodsActivity extends BaseActionBarActivity implements View.OnClickListener, RequestCallback {
    
    /**
     * Sends the request that deletes the shown goods.
     */
    static void deleteGoods(ShowGoodsActivity activity)
    {
        // The request carries only the productId from the launching Intent. Its reply arrives in
        // onSuccess, which finishes the activity with a result chosen by pageStatus.
        DeleteGoodsParam param = new DeleteGoodsParam();
        param.productId = activity.productId;
        RequestSender.send(new DeleteGoodsRequest(param), activity);
    }
    
    /**
     * Sends the request that removes the shown goods from the current user's collection.
     */
    static void cancelCollect(ShowGoodsActivity activity)
    {
        // The user id comes from the AppContext singleton. On success, onSuccess shows the server
        // message and switches to the uncollected icon.
        CancelCollectParam param = new CancelCollectParam();
        param.userId = AppContext.getInstance().userId;
        param.productId = activity.productId;
        RequestSender.send(new CancelCollectRequest(param), activity);
    }
    
    /**
     * Sends the request that adds the shown goods to the current user's collection.
     */
    static void collectGoods(ShowGoodsActivity activity)
    {
        // The user id comes from the AppContext singleton. On success, onSuccess shows the server
        // message and switches to the collected icon.
        CollectGoodsParam param = new CollectGoodsParam();
        param.userId = AppContext.getInstance().userId;
        param.productId = activity.productId;
        RequestSender.send(new CollectGoodsRequest(param), activity);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 1882 is the one EditClickListener passes when it opens
        // PublishGoodsActivity. Only result code 881 from that screen sends a fresh detail
        // request, which reruns the detail branch of onSuccess and repaints every field.
        switch(requestCode)
        {
        case 1882:
            if (resultCode == 881)
            {
                final GoodsDetailParam param = new GoodsDetailParam();
                param.productId = this.productId;
                final GetGoodsDetailRequest request = new GetGoodsDetailRequest(param);
                
                RequestSender.send(request, this);
            }
            break;
        default:
            break;
        }
        
        // super runs for every request code, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Request request, Response response)
    {
        // Replies can arrive after the activity has stopped being active, and returning here keeps
        // them from touching its views.
        if (!isActive)
            return;

        if (request instanceof GetGoodsDetailRequest)
        {
            GoodsDetailResponse resp = (GoodsDetailResponse)response;
            GoodsDetail detail = resp.goodsDetail;
            int status = resp.collectStatus;
            
            this.goods = detail;
            this.collectStatus = status;
            
            // Status 0 and 1 set the collected field. Any other value leaves it as it was, and
            // later also leaves both collect icons unchanged.
            switch(status)
            {
            case 0:
                this.collected = false;
                break;
            case 1:
                this.collected = true;
                break;
            default:
                break;
            }
                        
            this.titleText.setText(detail.title);
            
            int priceType = detail.priceType;
            // Price type 10 shows the integer price divided by 100, so 2500 reads ￥25.0 and 1999
            // reads ￥19.99. Every other type shows its label from priceLabels, and an unmapped
            // code shows empty text.
            if (priceType == 10)
            {
                double price = detail.price.intValue() / 100.0;
                this.priceText.setText("￥" + price);
            } else
            {
                this.priceText.setText(this.priceLabels.get(priceType));
            }
            
            this.summaryText.setText(detail.summary);
            // Category codes outside 1 to 3 find no label in categoryLabels.
            this.categoryText.setText(this.categoryLabels.get(detail.category.intValue()));
            
            Date latestUpdateTimestamp = detail.updateTime;
            // A new formatter is built for each reply, using the device's default locale and time
            // zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            
            String dateString = format.format(latestUpdateTimestamp);
            this.timeText.setText(dateString);
            
            String description = detail.description;
            // A null or empty description is replaced by a fixed placeholder text, so the field is
            // never left blank.
            if (description == null || description.length() <= 0)
            {
                this.detailText.setText("卖家没有提供商品描述");
            } else
            {
                this.detailText.setText(description);
            }
            
            this.contactText.setText(detail.contact);
            // The location is kept in a package-private field as well as shown.
            this.location = detail.location;
            this.locationText.setText(location);
            
            // deleteLayout gets its listener for owners and others alike. That listener shows a
            // prompt whose OK button leads to ConfirmClickListener.
            this.deleteLayout.setOnClickListener(new DeleteClickListener(this));
            
            final List<DeviceInfo> photos = detail.photos;
            
            // Photos are packed at most two per page. One photo gives one page with one image, and
            // 2 photos give one page with both. 3 photos give two pages holding two and one, and 4
            // photos give two pages of two each. More than four falls to the default branch, so
            // imageViews stays empty though the adapter is still set. Each image URL is read from
            // the osVersion field of its DeviceInfo.
            if (photos != null && photos.size() > 0)
            {
                // A fresh list replaces any pages built by an earlier reply, such as the reload
                // after an edit.
                this.imageViews = new ArrayList<View>();
                switch(photos.size())
                {
                case 1:
                    View view = View.inflate(this.getApplicationContext(), R.layout.pub_good_carousel_media_layout, null);
                    ImageView first = (ImageView)view.findViewById(R.id.pub_good_carousel_first);
                    ImageLoadHelper.loadImage(first, photos.get(0).osVersion, 65536);
                    
                    this.imageViews.add(view);
                    break;
                case 2:
                    View view2 = View.inflate(this.getApplicationContext(), R.layout.pub_good_carousel_media_layout, null);
                    
                    ImageView first2 = (ImageView)view2.findViewById(R.id.pub_good_carousel_first);
                    ImageView second2 = (ImageView)view2.findViewById(R.id.pub_good_carousel_second);
                    
                    ImageLoadHelper.loadImage(first2, photos.get(0).osVersion, 65536);
                    ImageLoadHelper.loadImage(second2, photos.get(1).osVersion, 65536);
                    
                    this.imageViews.add(view2);
                    break;
                case 3:
                    View view3 = View.inflate(this.getApplicationContext(), R.layout.pub_good_carousel_media_layout, null);
                    
                    ImageView first3 = (ImageView)view3.findViewById(R.id.pub_good_carousel_first);
                    ImageView second3 = (ImageView)view3.findViewById(R.id.pub_good_carousel_second);
                    
                    ImageLoadHelper.loadImage(first3, photos.get(0).osVersion, 65536);
                    ImageLoadHelper.loadImage(second3, photos.get(1).osVersion, 65536);
                    this.imageViews.add(view3);
                    
                    View view4 = View.inflate(this.getApplicationContext(), R.layout.pub_good_carousel_media_layout, null);
                    
                    ImageView third4 = (ImageView)view4.findViewById(R.id.pub_good_carousel_first);
                    ImageLoadHelper.loadImage(third4, photos.get(2).osVersion, 65536);
                    this.imageViews.add(view4);
                    break;
                case 4:
                    View view5 = View.inflate(this.getApplicationContext(), R.layout.pub_good_carousel_media_layout, null);
                    
                    ImageView first5 = (ImageView)view5.findViewById(R.id.pub_good_carousel_first);
                    ImageView second5 = (ImageView)view5.findViewById(R.id.pub_good_carousel_second);
                    
                    ImageLoadHelper.loadImage(first5, photos.get(0).osVersion, 65536);
                    ImageLoadHelper.loadImage(second5, photos.get(1).osVersion, 65536);
                    this.imageViews.add(view5);
                    
                    View view6 = View.inflate(this.getApplicationContext(), R.layout.pub_good_carousel_media_layout, null);
                    
                    ImageView third6 = (ImageView)view6.findViewById(R.id.pub_good_carousel_first);
                    ImageView fourth6 = (ImageView)view6.findViewById(R.id.pub_good_carousel_second);
                    
                    ImageLoadHelper.loadImage(third6, photos.get(2).osVersion, 65536);
                    ImageLoadHelper.loadImage(fourth6, photos.get(3).osVersion, 65536);
                    
                    this.imageViews.add(view6);
                    break;
                default:
                    break;
                }
                
                // The adapter is created only after imageViews is filled, and the arrow listeners
                // are attached only when at least one photo exists.
                ShowGoodsPagerAdapter adapter = new ShowGoodsPagerAdapter(this);
                this.imagePager.setAdapter(adapter);
                
                this.nextButton.setOnClickListener(new NextPageClickListener(this));
                this.prevButton.setOnClickListener(new PrevPageClickListener(this));
            }
            
            // Ownership is decided by comparing ownerId with the AppContext user id through
            // equals. Owners get the edit icon, an edit handler on the primary button and the
            // delete button, while both seller tags and both collect icons are hidden.
            if (detail.ownerId.equals(AppContext.getInstance().userId))
            {
                // this is editable, show the edit button instead of the collect
                // button
                this.collectedIcon.setVisibility(View.GONE);
                this.uncollectedIcon.setVisibility(View.GONE);
                this.editIcon.setVisibility(View.VISIBLE);
                this.actionText.setText("编辑");
                // EditClickListener opens PublishGoodsActivity for a result with this.goods, which
                // leads back into onActivityResult.
                this.primaryButton.setOnClickListener(new EditClickListener(this));
                this.personalTag.setVisibility(View.GONE);
                this.merchantTag.setVisibility(View.GONE);
                this.deleteButton.setVisibility(View.VISIBLE);
                // The delete button asks for confirmation first, and only its OK path, through
                // ConfirmDeleteListener, calls deleteGoods.
                this.deleteButton.setOnClickListener(new DeleteConfirmClickListener(this));
                
            } else
            {
                // this is NOT editable, show the collect button and hide the edit button
                this.editIcon.setVisibility(View.GONE);
                this.deleteButton.setVisibility(View.GONE);
                // sellerType 1 shows the personal tag and 2 shows the merchant tag. Any other
                // value leaves both tags as they were, which is hidden after onCreate.
                switch(detail.sellerType)
                {
                case 1:
                    this.merchantTag.setVisibility(View.GONE);
                    this.personalTag.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    this.personalTag.setVisibility(View.GONE);
                    this.merchantTag.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
                }
                
                this.actionText.setText("收藏");

                // The collect icon follows the reply's status: 0 shows the uncollected icon and 1
                // shows the collected one.
                switch (status)
                {
                case 0:
                    this.collectedIcon.setVisibility(View.GONE);
                    this.uncollectedIcon.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    this.uncollectedIcon.setVisibility(View.GONE);
                    this.collectedIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
                }
                // ShowGoodsToggleListener receives this activity, whose collected field was just
                // set from the reply.
                this.primaryButton.setOnClickListener(new ShowGoodsToggleListener(this));
            }
        }
        else if (request instanceof CancelCollectRequest)
        {
            // The collect and cancel branches only show the server message and swap the two icons.
            // The collected field is set only by the detail branch.
            ToastHelper.show(response.message);
            this.collectedIcon.setVisibility(View.GONE);
            this.uncollectedIcon.setVisibility(View.VISIBLE);
        }
        else if (request instanceof CollectGoodsRequest)
        {
            ToastHelper.show(response.message);
            this.uncollectedIcon.setVisibility(View.GONE);
            this.collectedIcon.setVisibility(View.VISIBLE);
        } else if (request instanceof DeleteGoodsRequest)
        {
            ToastHelper.show(response.message);
            // pageStatus comes from the launching Intent. Values 1, 2 and 3 return result codes
            // 882, 883 and 884 and close the page. Any other value, including the -1 used when the
            // extra is missing, leaves the page open after the toast.
            switch (this.pageStatus)
            {
            case 1:
                this.setResult(882);
                this.finish();
                break;
            case 2:
                this.setResult(883);
                this.finish();
                break;
            case 3:
                this.setResult(884);
                this.finish();
                break;
            default:
                break;
            }
        }
    }
    
    @Override
    public final void onRequestStart()
    {
    }
    
    @Override
    public final void onFailure(Request request, Response response)
    {
        // A failed request of any type only shows the server message, and no view or field
        // changes.
        ToastHelper.show(response.message);
    }
        
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_goods_activity);
        
        super.setActionBarTitle(getString(R.string.menu_market));
        
        // Price type codes run from 10 to 60 in steps of 10. Code 10 has a label too, but
        // onSuccess shows a formatted price for it instead.
        this.priceLabels = new SparseArray<String>(6);
        this.priceLabels.put(10, "出售");
        this.priceLabels.put(20, "白送，交个朋友");
        this.priceLabels.put(30, "请吃饭，看电影");
        this.priceLabels.put(40, "物品交换");
        this.priceLabels.put(50, "出租");
        this.priceLabels.put(60, "其它，见商品描述");
        
        // Category codes 1 to 3, looked up in onSuccess through detail.category.
        this.categoryLabels = new SparseArray<String>();
        this.categoryLabels.put(1, "个人");
        this.categoryLabels.put(2, "商家");
        this.categoryLabels.put(3, "其它");
        
        this.deleteLayout = (RelativeLayout)findViewById(R.id.show_goods_delete_relative_layout);
        this.imagePager = (ViewPager)findViewById(R.id.show_goods_carousel_view_pager);
        this.titleText = (TextView)findViewById(R.id.show_goods_title_text);
        this.priceText = (TextView)findViewById(R.id.show_goods_price_text);
        this.summaryText = (TextView)findViewById(R.id.show_goods_summary_text);
        this.categoryText = (TextView)findViewById(R.id.show_goods_category_text);
        this.timeText = (TextView)findViewById(R.id.show_goods_time_text);
        this.actionText = (TextView)findViewById(R.id.show_goods_action_text);
        this.detailText = (TextView)findViewById(R.id.show_goods_detail_text);
        this.contactText = (TextView)findViewById(R.id.show_goods_contact_text);
        this.locationText = (TextView)findViewById(R.id.show_goods_location_text);
        
        
        this.nextButton = (LinearLayout)findViewById(R.id.show_goods_carousel_next);
        this.prevButton = (LinearLayout)findViewById(R.id.show_goods_carousel_prev);
        this.primaryButton = (LinearLayout)findViewById(R.id.show_goods_button_primary);
        this.deleteButton = (LinearLayout)findViewById(R.id.show_goods_button_delete);
        this.personalTag = (LinearLayout)findViewById(R.id.show_goods_personal_layout);
        this.merchantTag = (LinearLayout)findViewById(R.id.show_goods_merchant_layout);
        
        this.uncollectedIcon = (ImageView)findViewById(R.id.show_goods_uncollected_icon);
        this.collectedIcon = (ImageView)findViewById(R.id.show_goods_collected_icon);
        this.editIcon = (ImageView)findViewById(R.id.show_goods_edit_icon);
        
        // Seller tags, collect icons and the delete button start hidden, and onSuccess reveals the
        // ones that fit the owner and collect status.
        this.deleteButton.setVisibility(View.GONE);
        
        this.personalTag.setVisibility(View.GONE);
        this.merchantTag.setVisibility(View.GONE);
        
        this.collectedIcon.setVisibility(View.GONE);
        this.uncollectedIcon.setVisibility(View.GONE);
        
        this.actionText.setText("");
        this.contactText.setText("");
        this.locationText.setText("");
        
        final Intent intent = getIntent();
        // A missing extra yields productId -1, which is still sent in the detail request.
        this.productId = intent.getLongExtra("productId", -1L);
        
        // This replaces the field's default of 1, and a missing extra gives -1.
        this.pageStatus = intent.getIntExtra("pageStatus", -1);
        
        GoodsDetailParam param = new GoodsDetailParam();
        param.productId = this.productId;
        GetGoodsDetailRequest request = new GetGoodsDetailRequest(param);
        
        RequestSender.send(request, this);
    }
    
    /**
     * Set by the detail branch of onSuccess and null until the first detail reply.
     * EditClickListener and onClick read it.
     */
    GoodsDetail goods = null;
    
    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View view) 
    {
        // Opens the full-screen viewer with every photo URL, read from osVersion, under the
        // imageUrlList extra that ShowGoodsImageActivity reads. It needs goods already set by
        // onSuccess.
        Intent intent = new Intent(this, ShowGoodsImageActivity.class);
        
        ArrayList<String> urls = new ArrayList<String>();
        for (DeviceInfo photo : this.goods.photos)
        {
            urls.add(photo.osVersion);
        }
        
        intent.putStringArrayListExtra("imageUrlList", urls);
        this.startActivity(intent);
    }
    
    /**
     * True when the last detail reply had status 1 and false when it had 0.
     */
    boolean collected = false;
    
    /**
     * Raw collect status from the last detail reply.
     */
    private int collectStatus;
    
    /**
     * Taken from the productId Intent extra and sent with every detail, delete and collect
     * request.
     */
    public long productId;
    
    private ImageView uncollectedIcon;
    
    private ImageView collectedIcon;
    
    private ImageView editIcon;
    
    String location = "";
    
    private TextView titleText;
    
    private TextView priceText;
    
    private TextView summaryText;
    
    private TextView categoryText;
    
    private TextView timeText;
    
    private TextView actionText;
    
    private TextView detailText;
    
    private TextView contactText;
    
    private TextView locationText;
    
    private SparseArray<String> priceLabels;
    
    private SparseArray<String> categoryLabels;
    
    /**
     * Package-private so NextPageClickListener and PrevPageClickListener can scroll it.
     */
    ViewPager imagePager;
    
    /**
     * Carousel pages built in onSuccess, each holding at most two photos. The list is null until a
     * reply with photos arrives.
     */
    List<View> imageViews;
    
    private LinearLayout nextButton;
    
    private LinearLayout prevButton;
    
    private LinearLayout primaryButton;
    
    private LinearLayout deleteButton;
    
    private RelativeLayout deleteLayout;
    
    private LinearLayout personalTag;
    
    private LinearLayout merchantTag;
    
    /**
     * Chooses the result code sent back after a successful delete, and onCreate replaces this
     * default with the pageStatus extra.
     */
    private int pageStatus = 1;
    
    @Override
    public void onPause()
    {
        super.onPause();
        com.a.a.f.a(this);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        com.a.a.f.b(this);
    }   
}
