/*
 * Shows the saved user's profile (avatar, nickname, sex and account name) and lets the user change
 * the avatar, nickname and sex, or open the QR-code and shipping-address pages. Nickname and sex
 * are edited in other activities started for a result; onActivityResult then updates the labels
 * and broadcasts a refresh intent. A new avatar passes through a chain of steps: an action sheet
 * picks the camera or the gallery, the system crop activity writes a square image to headimg.jpg,
 * and saveAvatar decodes it and writes three round sizes to files. A worker thread then encodes
 * those files into three shared fields and posts to mHandler. handleMessage uploads the fields
 * with the tag "uploadImg", and onSuccess stores the new avatar path and deletes the temporary
 * files.
 */
package com.solnerio.ui.mllusercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.mllusercenter.module.MessageImgBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.mllusercenter.UserCenterProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.BMapUtil;
import com.solnerio.sdk.utils.FileUtil;
import com.solnerio.sdk.utils.IOUtils;
import com.solnerio.ui.AuthWebActivity;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.FileUtils;
import com.solnerio.utils.HexUtil;
import com.solnerio.utils.Logger2;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.ViewUtils;
import com.solnerio.views.ActionSheet;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class UserSettingActicity extends AuthorityActivity implements
        View.OnClickListener {
    private TextView nicknameText;
    private TextView sexText;
    private TextView accountText;

    private RelativeLayout headPortraitView;
    private RelativeLayout nicknameView;
    private RelativeLayout sexView;
    private RelativeLayout qrCodeView;

    private Uri imageUri;

    private SimpleDraweeView avatarView;

    private UserCenterProvider userApi;

    /**
     * These codes tell the results apart in onActivityResult; both REQUEST_CAPTURE and
     * REQUEST_PICK lead on to a REQUEST_CROP round trip.
     */
    private static final int REQUEST_NICKNAME = 1;
    private static final int REQUEST_SEX = 2;
    private static final int REQUEST_CAPTURE = 3;
    private static final int REQUEST_PICK = 4;
    private static final int REQUEST_CROP = 5;

    /**
     * Built once, when the class loads, from the external storage root; initParams parses it into
     * imageUri.
     */
    private static final String AVATAR_PATH = Environment
            .getExternalStorageDirectory().getPath() + "/mll/image/mllhed.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        // initViews must run first, because initListeners and initParams both use the views it
        // finds.
        initViews();
        setupTitle();
        initListeners();
        initParams();
    }

    private void setupTitle() {
        CommonTitle commonTitle = (CommonTitle) findViewById(R.id.ll_title);
        commonTitle.setActivity(this)
                .setBackButton((Integer) null, (View.OnClickListener) null)
                .setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)))
                .setTitleText(getResources().getString(R.string.setting));
    }

    @Override
    protected void initViews() {
        super.initViews();
        avatarView = (SimpleDraweeView) findViewById(R.id.head_portrait);
        nicknameText = (TextView) findViewById(R.id.nickname);
        sexText = (TextView) findViewById(R.id.sex);
        accountText = (TextView) findViewById(R.id.account_name);
        headPortraitView = (RelativeLayout) findViewById(R.id.head_portrait_view);
        nicknameView = (RelativeLayout) findViewById(R.id.nickname_view);
        sexView = (RelativeLayout) findViewById(R.id.sex_view);
        qrCodeView = (RelativeLayout) findViewById(R.id.my_two_dimension_code_view);

    }

    @Override
    protected void initParams() {
        super.initParams();
        userApi = new UserCenterProvider(this);

        SecurityCodeBean user = LocalDataStore.getInstance().getSavedUser();
        if (user != null) {
            // A non-empty alias is shown in place of the account name; the account label always
            // shows userName.
            if (TextUtils.isEmpty(user.alias)) {
                nicknameText.setText(user.userName);
            } else {
                nicknameText.setText(user.alias);
            }
            accountText.setText(user.userName);
            // A null sex code is shown as code 0. A non-numeric string makes Integer.parseInt
            // throw NumberFormatException.
            if (user.sex == null) {
                showSex(0);
            } else {
                showSex(Integer.parseInt(user.sex));
            }
        }
        // The avatar is loaded only when the saved value is non-null and non-empty; otherwise the
        // view keeps its layout default.
        if (user != null && user.avatar != null && !"".equals(user.avatar)) {
            avatarView.setHierarchy(FrescoManager
                    .getRoundGenericDraweeHierarchy(this,
                            R.drawable.preset_samll_square));
            // The regex tells a full address (http, https, ftp or file scheme) from a relative
            // path. A relative value such as "u/1.jpg" gets the fixed image host prefix put in
            // front of it; onSuccess strips the same prefix before saving, so stored avatars
            // round-trip through both places.
            if ((user.avatar)
                    .matches("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]")) {
                FrescoManager.setImageUri(avatarView, (user.avatar));
            } else {
                FrescoManager.setImageUri(avatarView,
                        "http://image.shop.example/zximages/"
                                + (user.avatar));
            }

        }

        // saveAvatar decodes imageUri only when it is handed a null uri.
        imageUri = Uri.parse(AVATAR_PATH);

    }

    /**
     * A code outside 0–2 matches no case, so the label keeps its previous text.
     */
    private void showSex(int sex) {
        switch (sex) {
            case 0:
                sexText.setText(R.string.sex_type_zero);
                break;

            case 1:
                sexText.setText(R.string.sex_type_one);
                break;

            case 2:
                sexText.setText(R.string.sex_type_two);
                break;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        headPortraitView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        sexView.setOnClickListener(this);

        qrCodeView.setOnClickListener(this);

        findViewById(R.id.my_shipping_address).setOnClickListener(this);

    }

    // 头像编码结果
    private String avatarBase64;
    /**
     * All three fields are written on the worker thread in encodeAvatars and read here in
     * handleMessage. The message is posted only after all three assignments are done.
     */
    private String avatarBase64Medium;
    private String avatarBase64Small;

    @Override
    public void handleMessage(Message msg) {
        // The message's content is not checked, so any message handled here sends an upload; the
        // "uploadImg" tag is what onSuccess matches against.
        userApi.changePassword("uploadImg", avatarBase64,
                avatarBase64Medium, avatarBase64Small,
                UserSettingActicity.this);
    }

    // 用户信息丢失（已在其它设备登录）时提示并返回true
    private boolean isSessionMissing() {
        // Returns true and shows a toast when there is no saved user; each caller then finishes
        // the activity.
        SecurityCodeBean user = LocalDataStore.getInstance().getSavedUser();
        if (user == null) {
            ToastHelper.showShortToast(mContext, "你的账号在其它设备登录，请重新登录");
            return true;
        }
        return false;
    }

    private void showAvatarSourceDialog() {
        // The theme is switched on this activity before the ActionSheet is built from it.
        this.setTheme(R.style.ActionSheetStyleIOS7_ChangeHead);
        final ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelTitle("取消");
        actionSheet.setOtherButtons("拍照", "从相册选图片");

        // The index follows the order given to setOtherButtons: 0 is take photo and 1 is choose
        // from album.
        actionSheet.setOnItemClickListener(index -> handleAvatarSource(actionSheet, index));

        actionSheet.setCancelableOnOverlay(true);

        actionSheet.present();
    }

    void handleAvatarSource(ActionSheet actionSheet, int avatarSource) {
        // The sheet is dismissed first; an index other than 0 or 1 starts nothing.
        actionSheet.dismissWithAnimation();
        if (avatarSource == 0) {
            // 拍照上传
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With an SD card present, the camera is told to write to capture.jpg, which the
            // REQUEST_CAPTURE branch then hands to the crop activity.
            if (BMapUtil.hasSdcard()) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory(),
                        "mll/image/capture.jpg")));
            }
            startActivityForResult(intent, REQUEST_CAPTURE);

        } else if (avatarSource == 1) {
            // 从相册上传
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            // The gallery's pick result carries the chosen image's uri, which REQUEST_PICK passes
            // on to the crop activity.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.head_portrait_view: // 头像
                // Each profile edit first checks for a saved user and closes this screen if there
                // is none.
                if (isSessionMissing()) {
                    finish();
                    return;
                }
                showAvatarSourceDialog();
                break;
            case R.id.nickname_view: // 昵称
                if (isSessionMissing()) {
                    finish();
                    return;
                }
                intent = new Intent(this, UserSettingItemActivity.class);
                intent.putExtra("name", nicknameText.getText().toString());
                startActivityForResult(intent, REQUEST_NICKNAME);
                break;
            case R.id.sex_view: // 性别
                if (isSessionMissing()) {
                    finish();
                    return;
                }

                intent = new Intent(this, SetSexActivity.class);
                // The stored sex string is passed as-is; SetSexActivity treats a null or empty
                // value as code 0.
                intent.putExtra("sex",
                        LocalDataStore.getInstance().getSavedUser().sex);
                // The displayed nickname is passed as the alias, because SetSexActivity sends the
                // alias together with the sex code.
                intent.putExtra("alias", nicknameText.getText().toString());
                startActivityForResult(intent, REQUEST_SEX);
                break;
            case R.id.my_two_dimension_code_view: // 二维码
                startActivity(new Intent(this, MyTwoCreateActivity.class));
                break;

            case R.id.my_shipping_address: // 我的收货地址
                intent = new Intent(mContext, AuthWebActivity.class);
                intent.putExtra("urlKey",
                        "https://m.shop.example/user/?act=address_list");
                startActivity(intent);
                break;
        }
    }

    /**
     * Decode and return a Bitmap from the given uri.
     */
    private Bitmap decodeAvatar(Uri data) {
        Bitmap image = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            image = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(data), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Any cancelled result is ignored, so backing out of the camera, gallery or crop leaves
        // the current avatar unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        String name;
        switch (requestCode) {
            case REQUEST_NICKNAME:
                if (isSessionMissing()) {
                    finish();
                    return;
                }
                // The "username" extra comes from UserSettingItemActivity; an empty string leaves
                // the label and skips the refresh broadcast.
                name = resultIntent.getStringExtra("username");
                if (!"".equals(name)) {
                    nicknameText.setText(name);
                    sendBroadcast(new Intent("com.mllcom.mll.ui.mllusercenter.fragment.refresh"));
                }
                break;
            case REQUEST_SEX:
                if (isSessionMissing()) {
                    finish();
                    return;
                }
                name = resultIntent.getStringExtra("sex");
                // The "sex" extra is the code that SetSexActivity returned with RESULT_OK, one of
                // "0", "1" or "2".
                showSex(Integer.parseInt(name));
                sendBroadcast(new Intent("com.mllcom.mll.ui.mllusercenter.fragment.refresh"));
                break;
            case REQUEST_CAPTURE:
                if (BMapUtil.hasSdcard()) {
                    File avatarFile = new File(
                            Environment.getExternalStorageDirectory(),
                            "mll/image/headimg.jpg");
                    // The camera and gallery paths share the same crop settings: a 1:1 aspect, a
                    // 160×160 output written to headimg.jpg, and return-data false, so the result
                    // comes back through the file rather than the intent.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(
                            Uri.fromFile(new File(Environment
                                    .getExternalStorageDirectory(),
                                    "mll/image/capture.jpg")), "image/*");

                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 160);
                    intent.putExtra("outputY", 160);
                    intent.putExtra("scale", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(avatarFile));
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat",
                            Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    startActivityForResult(intent, REQUEST_CROP);
                } else {
                    ToastHelper.showLongToast(this, R.string.nosdcartosavePic);
                }
                break;
            case REQUEST_PICK:
                if (BMapUtil.hasSdcard()) {
                    File avatarFile = new File(
                            Environment.getExternalStorageDirectory(),
                            "mll/image/headimg.jpg");
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // The source here is the uri of the image picked from the gallery, instead of
                    // capture.jpg.
                    intent.setDataAndType(resultIntent.getData(), "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 160);
                    intent.putExtra("outputY", 160);
                    // The literal "output" key is the same string as MediaStore.EXTRA_OUTPUT,
                    // which the capture branch uses.
                    intent.putExtra("output", Uri.fromFile(avatarFile));
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", "JPEG");
                    intent.putExtra("noFaceDetection", true);
                    startActivityForResult(intent, REQUEST_CROP);
                } else {
                    ToastHelper.showLongToast(this, R.string.nosdcartosavePic);
                }
                break;
            case REQUEST_CROP:
                // The crop result is always read back from headimg.jpg; the intent only has to be
                // non-null for that to happen.
                if (resultIntent != null) {
                    Uri resultUri = Uri.fromFile(new File(
                            Environment.getExternalStorageDirectory(),
                            "mll/image/headimg.jpg"));
                    saveAvatar(resultUri);
                }
                break;
        }
    }

    private void saveAvatar(Uri resultUri) {
        FileUtil fu = new FileUtil();
        Bitmap bitMapLarge = null;
        // A null uri falls back to imageUri through decodeAvatar. The only caller shown passes a
        // non-null uri.
        if (resultUri == null) {
            if (imageUri != null) {
                bitMapLarge = decodeAvatar(imageUri);
            }
        } else {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // ARGB_4444 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the
                // memory for the decoded image.
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                bitMapLarge = BitmapFactory.decodeStream(getContentResolver()
                        .openInputStream(resultUri), null, options);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        Bitmap bitMapLargeNew = null;
        // A failed decode (a missing file prints its FileNotFoundException and leaves the bitmap
        // null) shows a toast and stops before any file is written or any dialog is shown.
        if (bitMapLarge == null) {
            ToastHelper.showShortToast(this, "设置头像失败，请重新选择照片.");
            return;
        } else {
            bitMapLargeNew = ViewUtils.compressBitmap(bitMapLarge);
        }
        // Three round versions (160, 56 and 36 pixels) are made from the compressed bitmap. The
        // file names carry their sizes: targetLarge is the 160 file, targetMedium the 56 file and
        // targetSmall the 36 file.
        Bitmap bitMapMedium = ViewUtils.toRoundBitmap(bitMapLargeNew, 160);
        Bitmap bitMapSmall = ViewUtils.toRoundBitmap(bitMapLargeNew, 56);
        Bitmap bitMapSmaller = ViewUtils.toRoundBitmap(bitMapLargeNew, 36);
        encodeBitmapBase64(bitMapSmaller);
        File targetLarge = fu
                .writeSDFromInput(this, "mllheadimg160.png", bitMapMedium);
        File targetMedium = fu.writeSDFromInput(this, "mllheadimg56.png",
                bitMapSmall);
        File targetSmall = fu.writeSDFromInput(this, "mllheadimg36.png",
                bitMapSmaller);
        // The dialog stays up until onSuccess or onError dismisses it after the upload.
        DialogHelper.showLoading(this, "上传中...", false);
        // 在子线程中编码头像文件
        new Thread(() -> encodeAvatars(targetLarge,
                targetMedium, targetSmall)).start();
    }

    void encodeAvatars(File targetLarge, File targetMedium,
                               File targetSmall) {
        File large = new File(targetLarge.getPath());
        File medium = new File(targetMedium.getPath());
        File small = new File(targetSmall.getPath());

        avatarBase64 = encodeFileBase64(large);
        avatarBase64Medium = encodeFileBase64(medium);
        avatarBase64Small = encodeFileBase64(small);
        // The message is sent only after all three fields have been assigned, which is what
        // handleMessage relies on.
        mHandler.sendEmptyMessage(0);
    }

    private void encodeBitmapBase64(Bitmap bitmap) {
        IOUtils.bitmapToBase64(bitmap);
    }

    /**
     * Reads the whole file into memory and returns whatever HexUtil.toHexStringOrNull makes of the
     * bytes. If any IOException occurs, data stays null, because it is assigned only after the
     * loop finishes.
     */
    private String encodeFileBase64(File file) {
        byte[] data = null;
        try {
            FileInputStream inputFile = new FileInputStream(file.getPath());

            ByteArrayOutputStream bais = new ByteArrayOutputStream();

            byte[] bytes = new byte[4096];

            // read returns -1 at the end of the file, and each pass copies len bytes; a 10000-byte
            // file, for example, is copied as 4096 + 4096 + 1808.
            for (int len = 0; (len = inputFile.read(bytes)) != -1; ) {
                bais.write(bytes, 0, len);

            }
            data = bais.toByteArray();

        } catch (IOException e) {

            e.printStackTrace();
        }
        return HexUtil.toHexStringOrNull(data);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        super.onSuccess(responseBean);
        // The flagId check limits this handling to the avatar upload reply.
        if (TextUtils.equals(responseBean.flagId, "uploadImg")) {
            DialogHelper.dismissLoading();
            MessageImgBean messageBean = (MessageImgBean) responseBean.data;
            // An error value of "0" is treated as success; any other value shows a generic
            // upload-failed toast.
            if (messageBean.error.equals("0")) {
                ToastHelper.showShortToast(mContext, messageBean.message);

                avatarView.setHierarchy(FrescoManager
                        .getRoundGenericDraweeHierarchy(this,
                                R.drawable.ic_launcher));
                FrescoManager.setImageUri(avatarView,
                        (messageBean.avatar_url));
                SecurityCodeBean user = LocalDataStore.getInstance().getSavedUser();
                // The image host prefix is stripped so the stored avatar is a relative path, which
                // initParams prefixes again: for example, the prefix plus "u/1.jpg" is stored as
                // "u/1.jpg".
                user.avatar =messageBean.avatar_url.replaceAll("http://image.shop.example/zximages/","");
                // replaceUser returns the number of updated rows, which is only logged here.
                int updateCount= LocalDataStore.getInstance().replaceUser(user);
                Logger2.logVerbose("数据库更新成功","更新条数" + updateCount);
                // The same refresh action is broadcast after nickname and sex changes, so
                // listeners react to all three edits the same way.
                sendBroadcast(new Intent("com.mllcom.mll.ui.mllusercenter.fragment.refresh"));
                // 删除所有头像相关的图片
                FileUtils.deleteFile(new File(
                        Environment.getExternalStorageDirectory(),
                        "mll/image/headimg.jpg"));
                // The camera capture, the crop output and the three sized files are all removed
                // once the upload has succeeded.
                FileUtils.deleteFile(new File(
                        Environment.getExternalStorageDirectory(),
                        "mll/image/capture.jpg"));
                FileUtils.deleteFile(new File(
                        Environment.getExternalStorageDirectory(),
                        "mll/image/mllheadimg160.png"));
                FileUtils.deleteFile(new File(
                        Environment.getExternalStorageDirectory(),
                        "mll/image/mllheadimg56.png"));
                FileUtils.deleteFile(new File(
                        Environment.getExternalStorageDirectory(),
                        "mll/image/mllheadimg36.png"));
            } else {
                ToastHelper.showShortToast(this, "上传失败.");
            }

        }
    }

    @Override
    public void onError(ResponseBean responseBean) {
        super.onError(responseBean);
        // Every failed request dismisses the dialog and shows the same retry-upload toast,
        // whatever its flagId.
        DialogHelper.dismissLoading();
        ToastHelper.showShortToast(this, "上传失败,请重试.");
    }
}
