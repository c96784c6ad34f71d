/*
 * Screen for creating or editing a market goods listing. onCreateView binds the form and wires
 * this package's listeners; when the activity is not in new mode, it also requests the goods
 * details, which showGoodsDetail puts into the form. Photos live in goodsImages as type 1 (already
 * on the server) or type 2 (picked locally through onActivityResult). Publishing takes two
 * requests: ConfirmPublishListener uploads the new photos, then onSuccess maps the returned file
 * names into uploadedImages and sends a PublishGoodsRequest, directly for new goods or through
 * submitGoods when updating. The fragment is the callback for all three request types and tells
 * them apart by request class.
 */
package com.zensavan.wifi.view.market;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.data.local.dao.UserDao;
import com.zensavan.wifi.data.remote.model.file.ImageUploadResponse;
import com.zensavan.wifi.data.remote.model.market.GoodsPublishParams;
import com.zensavan.wifi.data.remote.request.file.UploadImageRequest;
import com.zensavan.wifi.data.remote.request.market.PublishGoodsRequest;
import com.zensavan.wifi.model.DeviceInfo;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.dto.market.GoodsDetailParam;
import com.zensavan.wifi.net.api.dto.market.GoodsDetailResponse;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.api.request.market.GetGoodsDetailRequest;
import com.zensavan.wifi.model.GoodsDetail;
import com.zensavan.wifi.model.User;
import com.zensavan.wifi.core.util.AppInitializer;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.activity.BaseFragment;
import com.zensavan.wifi.view.common.dialog.LoadingDialog;
import com.zensavan.wifi.view.common.image.ImagePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishGoodsFragment extends BaseFragment implements RequestCallback {

    public static final String TAG = PublishGoodsFragment.class.getSimpleName();

    /**
     * Photos in grid order, and the grid shows one extra cell after them for adding. Type 1
     * entries carry imageId and localUri from the server, and type 2 entries carry a local
     * filePath.
     */
    public List<GoodsPhoto> goodsImages = new ArrayList<GoodsPhoto>();

    public EditText titleEdit;

    public EditText descriptionEdit;

    public EditText contactEdit;

    public EditText phoneEdit;

    public EditText remarkEdit;

    public EditText priceEdit;

    private ArrayList locationList;

    ArrayList<String> userTypeList;

    private OptionListAdapter typeSpinnerAdapter;

    private RelativeLayout publishButton;

    private Spinner sellerTypeSpinner;

    MyGridView imageGrid;

    PhotoGridAdapter imageAdapter;

    String tradeType;

    TextView priceLabel;

    TextView tradeTypeLabel;

    /**
     * Trade condition code, ten times the 1-based index into tradeTypes. The default, 10, is a
     * sale with a price.
     */
    public Integer tradeTypeCode = 10;

    /**
     * 1-based category, so the seller type spinner is set to categoryIndex - 1.
     */
    public int categoryIndex = 1;

    /**
     * Set in onCreateView from the fragment arguments, then replaced by the server copy in
     * showGoodsDetail. A null id means new goods.
     */
    public GoodsDetail goodsDetail = null;

    View imageArea;

    View priceArea;

    SoundPool soundPool;

    int soundId;

    /**
     * Listed in trade code order: entry i has code (i + 1) * 10.
     */
    String[] tradeTypes = { "出售", "白送，交个朋友", "请吃饭，看电影", "物品交换", "出租", "其它，见商品描述" };

    /**
     * Images sent with the publish request. ConfirmPublishListener rebuilds the list, and the
     * server file names are appended after the upload.
     */
    List<DeviceInfo> uploadedImages = new ArrayList<DeviceInfo>();

    /**
     * Set by ConfirmPublishListener. When true, a finished upload goes through submitGoods, which
     * includes the goods id.
     */
    boolean updating = false;

    /**
     * Replaced before network requests and dismissed on any failure.
     */
    LoadingDialog loadingDialog;

    PublishGoodsActivity publishActivity = null;

    /**
     * Used by the system when it recreates the fragment; publishActivity is then set in onCreate.
     */
    public PublishGoodsFragment() {
    }

    /**
     * Keeps the given activity until onCreate replaces it with getActivity().
     */
    public PublishGoodsFragment(PublishGoodsActivity activity) {
        this.publishActivity = activity;
    }

    /**
     * Fills the form from server data received in onSuccess. It needs the views bound by
     * onCreateView and the publishActivity set in onCreate.
     */
    private void showGoodsDetail(GoodsDetail goodsDetail) {
        if (loadingDialog != null) loadingDialog.dismiss();
        this.goodsDetail = goodsDetail;

        // Server images become type 1 photos: model carries the stored URI and osVersion the
        // remote URL.
        if (this.goodsDetail.images != null) {
            for (DeviceInfo df : this.goodsDetail.images) {
                GoodsPhoto photo = new GoodsPhoto();
                photo.type = 1;
                photo.imageId = df.deviceId;
                photo.localUri = df.model;
                photo.remoteUrl = df.osVersion;
                goodsImages.add(photo);
            }

            // Setting the same adapter again makes the grid redraw with the added photos.
            imageGrid.setAdapter(imageAdapter);
        }
        titleEdit.setText(this.goodsDetail.title);
        descriptionEdit.setText(this.goodsDetail.description);
        contactEdit.setText(this.goodsDetail.contactName);
        phoneEdit.setText(this.goodsDetail.phone);
        String remark = this.goodsDetail.remark;
        if (remark != null && remark.length() > 0) remarkEdit.setText(remark);
        tradeTypeCode = this.goodsDetail.tradeType;
        // Code 10 shows the price field, and any other code shows the trade type text instead.
        // Status 1 or 2 mirrors this for the checks in PublishSubmitClickListener.
        if (tradeTypeCode == 10) {
            publishActivity.status = 1;
            priceEdit.setVisibility(View.VISIBLE);
            priceLabel.setVisibility(View.VISIBLE);
            tradeTypeLabel.setVisibility(View.GONE);
            // The price is in cents, so 1250 shows as "12.5".
            priceEdit.setText("" + (double) (this.goodsDetail.price) / 100);
        }
        else {
            publishActivity.status = 2;
            priceEdit.setVisibility(View.GONE);
            priceLabel.setVisibility(View.GONE);
            tradeTypeLabel.setVisibility(View.VISIBLE);
            // Code 40 selects tradeTypes[40 / 10 - 1], the fourth entry.
            tradeTypeLabel.setText(tradeTypes[tradeTypeCode / 10 - 1]);
        }
        categoryIndex = this.goodsDetail.category;
        sellerTypeSpinner.setSelection(categoryIndex - 1);
    }

    /**
     * Publishes an edit. uploadFiles maps each uploaded local file name to the name the server
     * stored; it is null when no new photos were uploaded. Unlike the new-goods path in onSuccess,
     * the request carries goodsDetail.id.
     */
    void submitGoods(HashMap uploadFiles) {
        // 将新上传的图片路径名也传至服务端
        if (uploadFiles != null) {
            for (GoodsPhoto gp : goodsImages) {
                if (gp.type == 2) {
                    String filePath = gp.filePath;
                    // Only the part after the last slash is the map key, so "/sdcard/x/p.jpg"
                    // looks up "p.jpg". A name missing from the map adds an entry whose model is
                    // null.
                    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                    String newName = (String) uploadFiles.get(fileName);
                    DeviceInfo df = new DeviceInfo();
                    df.model = newName;
                    uploadedImages.add(df);
                }
            }
        }

        AppContext appContext = AppContext.getInstance();
        GoodsPublishParams params = new GoodsPublishParams();
        if (PublishGoodsActivity.activeProductId != null) {
            Log.d(TAG, "onUpdateGoodsImageSuccess" + PublishGoodsActivity.activeProductId);
            params.productId = PublishGoodsActivity.activeProductId;
        }
        params.id = goodsDetail.id;
        params.userId = appContext.userId;
        params.images = uploadedImages;
        params.title = titleEdit.getText().toString();
        params.tradeType = tradeTypeCode;
        if (tradeTypeCode == 10) {
            try {
                String price = priceEdit.getText().toString();
                // Cuts the text to at most two decimals ("12.345" becomes "12.34"), then converts
                // to cents by multiplying by 100 and rounding, so "12.5" gives 1250.
                if (price.contains(".")) {
                    String decimals = price.substring(price.indexOf(".") + 1);
                    if (decimals.length() > 2) {
                        price = price.substring(0, price.indexOf(".") + 3);
                    }
                }
                // If the text cannot be parsed (an empty field, for example), the exception is
                // printed and params.price is not assigned.
                params.price = (int) Math.round(Double.parseDouble(price) * 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // Trade conditions other than sale are sent with a zero price.
            params.price = 0;
        }
        params.description = descriptionEdit.getText().toString();
        params.contactName = contactEdit.getText().toString();
        params.phone = phoneEdit.getText().toString();
        String remark = remarkEdit.getText().toString();
        if (remark != null && remark.length() > 0) {
            params.remark = remark;
        }
        else {
            // An empty remark is replaced with the fixed placeholder text.
            params.remark = "保密";
        }
        params.category = categoryIndex;
        // Swaps the upload's dialog for a fresh one that covers the publish request.
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = LoadingDialog.create(getActivity());
        loadingDialog.show();
        // The response comes back to onSuccess under the PublishGoodsRequest branch.
        RequestSender.send(new PublishGoodsRequest(params), this);
    }

    @Override
    public final void onRequestStart() {}

    @Override
    public final void onSuccess(Request request, Response response) {
        // Responses are handled only while isActive is true; otherwise they are ignored.
        if (isActive) {
            if (request instanceof UploadImageRequest) {
                ImageUploadResponse uploadResponse = (ImageUploadResponse) response;
                // New goods: the publish request is built here, the same way as in submitGoods but
                // without the id field.
                if (!updating) {
                    // fileNames maps each local file name to the server's stored name and is
                    // looked up by the part of filePath after the last slash.
                    HashMap uploadFiles = uploadResponse.fileNames;
                    for (GoodsPhoto gp : goodsImages) {
                        if (gp.type == 2) {
                            String filePath = gp.filePath;
                            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                            String newName = (String) uploadFiles.get(fileName);
                            DeviceInfo df = new DeviceInfo();
                            df.model = newName;
                            uploadedImages.add(df);
                        }
                    }

                    AppContext appContext = AppContext.getInstance();
                    GoodsPublishParams params = new GoodsPublishParams();
                    if (PublishGoodsActivity.activeProductId != null) {
                        Log.d(TAG, "onUploadGoodsImageSuccess" + PublishGoodsActivity.activeProductId);
                        params.productId = PublishGoodsActivity.activeProductId;
                    }
                    params.userId = appContext.userId;
                    params.images = uploadedImages;
                    params.title = titleEdit.getText().toString();
                    params.tradeType = tradeTypeCode;
                    if (tradeTypeCode == 10) {
                        try {
                            String price = priceEdit.getText().toString();
                            if (price.contains(".")) {
                                String decimals = price.substring(price.indexOf(".") + 1);
                                if (decimals.length() > 2) {
                                    price = price.substring(0, price.indexOf(".") + 3);
                                }
                            }
                            params.price = (int) Math.round(Double.parseDouble(price) * 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        params.price = 0;
                    }
                    params.description = descriptionEdit.getText().toString();
                    params.contactName = contactEdit.getText().toString();
                    params.phone = phoneEdit.getText().toString();
                    String remark = remarkEdit.getText().toString();
                    if (remark != null && remark.length() > 0) {
                        params.remark = remark;
                    }
                    else {
                        params.remark = "保密";
                    }
                    params.category = categoryIndex;
                    if (loadingDialog != null) loadingDialog.dismiss();
                    loadingDialog = LoadingDialog.create(getActivity());
                    loadingDialog.show();
                    RequestSender.send(new PublishGoodsRequest(params), this);
                }
                else {
                    // Edits go through submitGoods, which also sends goodsDetail.id.
                    submitGoods(uploadResponse.fileNames);
                }
            }

            else if (request instanceof PublishGoodsRequest) {
                if (loadingDialog != null) loadingDialog.dismiss();
                ToastHelper.show(response.message);
                // Returns result code 881 to the calling activity, then closes the screen.
                getActivity().setResult(881, new Intent());
                getActivity().finish();
            }
            else if (request instanceof GetGoodsDetailRequest) {
                // showGoodsDetail replaces the goodsDetail supplied in the arguments with this
                // server copy.
                GoodsDetail goodsDetail = ((GoodsDetailResponse) response).goodsDetail;
                showGoodsDetail(goodsDetail);
            }
        }
    }

    @Override
    public final void onFailure(Request request, Response response) {
        // Any failed request (upload, publish or detail load) closes the loading dialog and shows
        // the server's message. The form itself is left unchanged.
        if (isActive) {
            if (loadingDialog != null) loadingDialog.dismiss();
            ToastHelper.show(response.message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("requestCode", String.format("%d", requestCode));

        // Only picker results at or above ImagePicker.REQUEST_BASE are handled. The low eight bits
        // pick the case, and case 1 matches the 1 that ImageAddClickListener passes to pickImage.
        if (resultCode == Activity.RESULT_OK && requestCode >= ImagePicker.REQUEST_BASE) {
            switch (requestCode & 0xff) {
            case 1: {
                ImageView imageView = new ImageView(getActivity());
                // A null result adds nothing to the grid.
                String uri = ImagePicker.handleResult(getActivity(), this, requestCode, resultCode, data, imageView);
                if (uri != null) {
                    GoodsPhoto photo = new GoodsPhoto();
                    // Type 2 marks a new local file, which is uploaded on the next publish.
                    photo.type = 2;
                    photo.filePath = uri;
                    goodsImages.add(photo);
                    // Setting the adapter again redraws the grid with the new photo.
                    imageGrid.setAdapter(imageAdapter);
                }
                break;
            }
            default:
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a PublishGoodsActivity.
        publishActivity = (PublishGoodsActivity) getActivity();
        // Allows up to 10 sounds at once. The warning sound is played by PublishSubmitClickListener
        // when a check fails.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // soundId is the handle used later to play the sound. SoundPool loads it in the
        // background.
        soundId = soundPool.load(getActivity(), R.raw.warning, 1);
    }

    @Override
    public void onDestroy() {
        // Frees the sound resources, so the pool cannot be used after this.
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkt_publish, container, false);

        // The arguments must hold a GoodsDetail under this key, and its id decides below whether
        // the new-goods defaults are filled in.
        goodsDetail = (GoodsDetail) getArguments().getSerializable("mktGoodsDetailVO");

        Button tradeTypeButton = (Button) view.findViewById(R.id.priceLabel);
        imageArea = view.findViewById(R.id.goodsLabel);
        priceArea = view.findViewById(R.id.priceArea);
        priceLabel = (TextView) view.findViewById(R.id.priceLabelText);
        titleEdit = (EditText) view.findViewById(R.id.goodsTitle);
        priceEdit = (EditText) view.findViewById(R.id.priceEdit);
        priceEdit.addTextChangedListener(new PriceTextWatcher(this));
        tradeTypeLabel = (TextView) view.findViewById(R.id.priceLabel2);
        descriptionEdit = (EditText) view.findViewById(R.id.goodsDesc);
        contactEdit = (EditText) view.findViewById(R.id.contactNameEdit);
        phoneEdit = (EditText) view.findViewById(R.id.phoneEdit);
        remarkEdit = (EditText) view.findViewById(R.id.connectRemarkEdit);
        // 默认值
        if (goodsDetail.id == null) {
            // For new goods only, the contact name is prefilled from the local user record, the
            // phone from the app context and the remark from the stored signature.
            AppContext appContext = AppContext.getInstance();
            UserDao userDao = new UserDao();
            User user = userDao.findByPhone(appContext.phone);
            if (user != null) {
                String name = user.name;
                if (name != null && name.length() > 0) {
                    contactEdit.setText(name);
                }
            }
            String phone = appContext.phone;
            if (phone != null && phone.length() > 0) phoneEdit.setText(phone);
            String signature = AppInitializer.getSignature();
            if (signature != null && signature.length() > 0) remarkEdit.setText(signature);
        }

        publishButton = (RelativeLayout) view.findViewById(R.id.locationLayout);
        // The layout with id locationLayout acts as the publish button.
        publishButton.setOnClickListener(new PublishSubmitClickListener(this));// 监听发布按钮
        tradeTypeButton.setOnClickListener(new TradeTypeClickListener(this));// 监听价格类型
        locationList = new ArrayList<String>();
        locationList.add("当前位置");
        locationList.add("其它位置1");
        locationList.add("其它");
        userTypeList = new ArrayList<String>();
        userTypeList.add("个人");
        userTypeList.add("商家");
        userTypeList.add("其它");

        // 发布-类型
        sellerTypeSpinner = (Spinner) view.findViewById(R.id.locationList);
        imageGrid = (MyGridView) view.findViewById(R.id.imageGrid);

        // 展示示例图片
        MyGridView guideGrid = (MyGridView) view.findViewById(R.id.imageGrid1);
        guideGrid.setAdapter(new SampleImageAdapter(this, getActivity()));

        imageAdapter = new PhotoGridAdapter(this, getActivity());
        imageGrid.setAdapter(imageAdapter);
        // Tapping the trailing cell adds a photo, and long-pressing a photo offers to remove it.
        imageGrid.setOnItemClickListener(new ImageAddClickListener(this));
        imageGrid.setOnItemLongClickListener(new ImageLongClickListener(this));

        typeSpinnerAdapter = new OptionListAdapter(this);
        sellerTypeSpinner.setAdapter(typeSpinnerAdapter);
        sellerTypeSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));

        // When the activity is not in new mode, the goods details are requested, and
        // showGoodsDetail fills the form once onSuccess receives them.
        if (!publishActivity.isNew) {
            GoodsDetailParam param = new GoodsDetailParam();
            param.productId = goodsDetail.id;
            loadingDialog = LoadingDialog.create(getActivity());
            loadingDialog.show();
            RequestSender.send(new GetGoodsDetailRequest(param), this);
        }

        return view;
    }

}
