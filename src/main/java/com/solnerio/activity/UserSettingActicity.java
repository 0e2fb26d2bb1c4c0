/*
 * Shows the signed-in user's profile (avatar, nickname, sex and account name) from the local user
 * record and lets the user change each of them. Nickname and sex edits open child activities for a
 * result, and onActivityResult puts the returned value on screen, into the chat service vCard and
 * into MeFragment. An avatar change goes from the camera or gallery to a 1:1 160x160 crop into
 * headimg.jpg on external storage. setImageToView then makes round bitmaps, hex-encodes the 36 px
 * file on a worker thread and posts to mhander, which starts the upload. onSuccess handles the
 * "uploadImg" reply by showing the new avatar and saving its path.
 */
package com.solnerio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallelin.core.MllChatCore;
import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.UILApplication;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.mllusercenter.module.MessageImgBean;
import com.solnerio.contentprovider.mllusercinter.UserCenterContentprovider;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.fragment.MeFragment;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.BMapUtil;
import com.solnerio.sdk.utils.FileUtil;
import com.solnerio.sdk.utils.IOUtils;
import com.solnerio.utils.ImageToHex;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.utils.ViewUtil;
import com.solnerio.views.ActionSheet;
import com.solnerio.views.circularimg.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class UserSettingActicity extends BaseActivity implements View.OnClickListener {


    private TitleBuilder titleBuilder;
    private View title_view;
    private CircularImage headPortrait;
    private RelativeLayout headPortraitview, nicknameview, sexview, myTwoDimensionCodeview;
    private TextView nickname, sex, account_name;
    private UserCenterContentprovider center;
    /**
     * Only used to build imageUri, which setImageToView reads only when it is given a null uri;
     * the crop result path always passes the headimg.jpg uri instead.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/mllhed.jpg";// temp file
    private Uri imageUri;//The Uri to store the big bitmap
    private FileUtil fileUtil;
    /**
     * Request codes that onActivityResult switches on: 1 for the nickname editor, 2 for the sex
     * picker, 3 for the camera, 4 for the gallery and 5 for the crop step.
     */
    private static final int REQUSET = 1;
    private static final int SEXREQUSET = 2;
    private static final int CAMERA_REQUEST_CODE = 3;
    private static final int IMAGE_REQUEST_CODE = 4;
    private static final int RESULT_REQUEST_CODE = 5;


    /**
     * Written by the upload thread in setImageToView before it sends a message, then read by
     * mhander; all three carry the same hex string of the 36 px avatar file.
     */
    String picStr1;
    String picStr2;
    String picStr3;

    /**
     * Created as a field, so it is bound to the thread that builds the activity and handleMessage
     * runs there. Any message starts the upload with flag "uploadImg", and the reply comes back
     * through onSuccess; a FileNotFoundException is only printed.
     */
    public Handler mhander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                center.uploadImg("uploadImg", picStr1, picStr2, picStr3, UserSettingActicity.this);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        initViews();
        builderTitle();
        initListeners();
        initParams();
    }

    /**
     * Sets the title text, the default back action and a right-hand button whose click listener
     * does nothing.
     */
    private void builderTitle() {
        titleBuilder.builderTitlecontent(getResources().getString(R.string.setting))
                .builderBack(null, null).builderRightInfoWithOutText(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    protected void initViews() {
        super.initViews();
        title_view = findViewById(R.id.title_view);
        title_view.setBackgroundColor(getResources().getColor(R.color.white));
        titleBuilder = new TitleBuilder(this, title_view);
        headPortrait = (CircularImage) findViewById(R.id.head_portrait);
        nickname = (TextView) findViewById(R.id.nickname);
        sex = (TextView) findViewById(R.id.sex);
        account_name = (TextView) findViewById(R.id.account_name);
        headPortraitview = (RelativeLayout) findViewById(R.id.head_portrait_view);
        nicknameview = (RelativeLayout) findViewById(R.id.nickname_view);
        sexview = (RelativeLayout) findViewById(R.id.sex_view);
        myTwoDimensionCodeview = (RelativeLayout) findViewById(R.id.my_two_dimension_code_view);
    }

    @Override
    protected void initParams() {

        super.initParams();
        center = new UserCenterContentprovider(this);
        SecurityCodeBean securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();
        nickname.setText(securityCodeBean.getAlias());
        account_name.setText(securityCodeBean.getUserName());
        getSex(Integer.parseInt(securityCodeBean.getSex()));
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);
        String headimg = securityCodeBean.getAvatar();
        // The avatar is loaded only when the stored value has text after a "/": "head/a.png"
        // splits into two parts and the whole value is appended to the image host prefix, while
        // "a.png" or "a/" leaves the default image in place.
        if (headimg.contains("/")) {
            if (headimg.split("/").length > 1) {
                String avatarPath = headimg.split("/")[1];
                ImageLoader imageLoader = ImageManager.getImageLoader(this);
                imageLoader.displayImage("http://image.shop.example/zximages/" + securityCodeBean.getAvatar(), headPortrait, ImageManager.getCommonOption(null));
            }

        }

    }

    /**
     * Maps codes 0, 1 and 2 to their string resources; any other code leaves the sex text as it
     * was.
     */
    public void getSex(int sexCode) {
        switch (sexCode) {
            case 0:
                sex.setText(R.string.sex_type_zero);
                break;
            case 1:
                sex.setText(R.string.sex_type_one);
                break;
            case 2:
                sex.setText(R.string.sex_type_two);
                break;

            default:
                break;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        headPortraitview.setOnClickListener(this);
        nicknameview.setOnClickListener(this);
        sexview.setOnClickListener(this);
        myTwoDimensionCodeview.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child activity changes nothing, which also covers a nickname editor closed
        // without a successful save.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case REQUSET:
                // The user record is checked again because it may have been removed while the
                // child activity was open; if it is gone, the screen closes instead of applying
                // the result.
                if (MLLCityDBDAO.getInstanceDao().QueryUser() == null) {
                    Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    String name = data.getStringExtra("username");
                    // An empty name is skipped. Otherwise it goes to the label, to the chat
                    // service nickname (with a vCard push when a chat service exists) and into
                    // MeFragment.
                    if (!"".equals(name)) {
                        nickname.setText(name);

                        // 更新openFire的昵称
                        if (UILApplication.chatService != null) {
                            UILApplication.chatService.setNickname(name);
                            MllChatCore.getInstance().updateVCardByObject(
                                    UILApplication.chatService);
                        }
                        ((MeFragment) MeFragment.getInstance()).updateUserBean();
                    }
                }
                break;

            case SEXREQUSET:
                if (MLLCityDBDAO.getInstanceDao().QueryUser() == null) {
                    Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // The picker returns the code as a string extra. For the chat vCard, 1 and 2
                    // become the male and female labels, and any other code keeps the "private"
                    // label set just above.
                    int sex = Integer.parseInt(data.getStringExtra("sex"));
                    getSex(sex);

                    if (UILApplication.chatService != null) {
                        String strSex = "保密";
                        if (sex == 1) {
                            strSex = "男";
                        } else if (sex == 2) {
                            strSex = "女";
                        }
                        UILApplication.chatService.setSex(strSex);
                        MllChatCore.getInstance().updateVCardByObject(
                                UILApplication.chatService);
                    }
                    ((MeFragment) MeFragment.getInstance()).updateUserBean();
                }
                break;
            // The camera wrote its photo to headimg.jpg through the EXTRA_OUTPUT set in onClick.
            // The crop reads that same file and writes the 160x160 result back over it, with
            // return-data off.
            case CAMERA_REQUEST_CODE:
                if (BMapUtil.hasSdcard()) {
                    File tempFile = new File(
                            Environment.getExternalStorageDirectory(), "headimg.jpg");
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(Uri.fromFile(tempFile),
                            "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 160);
                    intent.putExtra("outputY", 160);
                    intent.putExtra("scale", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(tempFile));
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat",
                            Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    startActivityForResult(intent, RESULT_REQUEST_CODE);

                } else {
                    Toast.makeText(this, R.string.nosdcartosavePic, Toast.LENGTH_LONG).show();
                }
                break;

            // Here the crop source is the picked content uri rather than the file, but the output
            // still goes to headimg.jpg, so the RESULT_REQUEST_CODE case can read both paths the
            // same way.
            case IMAGE_REQUEST_CODE:
                if (BMapUtil.hasSdcard()) {

                    File tempFile = new File(
                            Environment.getExternalStorageDirectory(), "headimg.jpg");
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(data.getData(), "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 160);
                    intent.putExtra("outputY", 160);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(tempFile));
                    intent.putExtra("return-data", true);
                    intent.putExtra("outputFormat", "JPEG");
                    intent.putExtra("noFaceDetection", true);// 关闭面孔识别
                    startActivityForResult(intent, RESULT_REQUEST_CODE);
                } else {
                    Toast.makeText(this, R.string.nosdcartosavePic, Toast.LENGTH_LONG).show();
                }
                break;

            // The cropped image is always read back from headimg.jpg; data is used only as a sign
            // that the crop returned something, and a null data skips the avatar update.
            case RESULT_REQUEST_CODE:
                // 处理结果
                if (data != null) {
                    File tempFile = new File(
                            Environment.getExternalStorageDirectory(), "headimg.jpg");
                    setImageToView(Uri.fromFile(tempFile));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Crop the picture into three round bitmaps, save them and upload the smallest one.
     *
     * @param uri The picture to read; if null, imageUri is used
     */
    private void setImageToView(Uri uri) {

        Bitmap photo = null;
        fileUtil = new FileUtil();
        Bitmap recBitmap = null;
        if (uri == null) {
            // no uri given, so load from imageUri
            if (imageUri != null) {
                recBitmap = decodeUriAsBitmap(imageUri);
            }
        } else {
            try {
                recBitmap = BitmapFactory
                        .decodeStream(getContentResolver().openInputStream(uri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The decoded image is compressed, then cut into round bitmaps of 160, 56 and 36 px. The
        // 36 px one goes to the chat vCard and is the only one uploaded.
        recBitmap = ViewUtil.compressImage(recBitmap);
        photo = ViewUtil.getCroppedRoundBitmap(recBitmap, 160);
        Bitmap photo2 = ViewUtil.getCroppedRoundBitmap(recBitmap, 56);
        Bitmap photo3 = ViewUtil
                .getCroppedRoundBitmap(recBitmap, 36);
        // 更新openFire头像
        updateIMAvatar(photo3);
        // All three sizes are written to storage, but only the File returned for the 36 px image
        // is kept for the upload.
        fileUtil.writeSDFromInput(this, "mllheadimg160.png", photo);
        fileUtil.writeSDFromInput(this, "mllheadimg56.png", photo2);
        final File smallAvatarFile = fileUtil.writeSDFromInput(this, "mllheadimg36.png", photo3);
        // The progress dialog's cancel listener does nothing; onSuccess removes the dialog only
        // when the server reports error "0".
        showProgressDialog(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        setMsg("上传中...");
        // Reading and hex-encoding the file runs off the calling thread. The three fields are
        // assigned before sendEmptyMessage, so mhander sees them filled when it starts the upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File pic3 = new File(smallAvatarFile.getPath());
                picStr1 = converTohexstr(pic3);
                picStr2 = picStr1;
                picStr3 = picStr1;
                mhander.sendEmptyMessage(0);
            }
        }).start();

    }

    /**
     * Base64-encodes the bitmap into the chat service's avatar and pushes the vCard; with no chat
     * service, nothing is sent.
     */
    private void updateIMAvatar(Bitmap photo) {
        String base64 = IOUtils.bitmapToBase64(photo);
        if (UILApplication.chatService != null) {
            UILApplication.chatService.setAvatar(base64);
            MllChatCore.getInstance().updateVCardByObject(
                    UILApplication.chatService);
        }
    }

    /**
     * Load the bitmap by the uri.
     *
     * @param uri According to the uri to find the file
     * @return return bitmap
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        // Returns null when the uri cannot be opened; decodeStream itself yields null for data it
        // cannot decode, and the caller passes either result on to compressImage.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    // read the file and convert its bytes to a hex string
    public String converTohexstr(File compressedFile) {
        // Reads the whole file into memory in 4 KB chunks and converts the bytes with
        // ImageToHex.byte2HexStr. If the open or a read fails, the exception is printed and in
        // stays null when it is passed to the converter.
        FileInputStream fis = null;
        byte[] in = null;

        try {
            fis = new FileInputStream(compressedFile.getPath());
            BufferedInputStream bis = new BufferedInputStream(fis);
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024 * 4];
            while (true) {
                int len = fis.read(buff);
                if (len == -1) {
                    break;
                }
                byteStream.write(buff, 0, len);
            }
            in = byteStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        String hexStr = ImageToHex.byte2HexStr(in);
        return hexStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_portrait_view:// 头像
                if (MLLCityDBDAO.getInstanceDao().QueryUser() == null) {
                    Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // The theme is set before the ActionSheet is built, so the sheet takes that
                    // style. Item 0 opens the camera, item 1 opens the gallery, and the cancel
                    // button or a touch outside the menu closes it.
                    setTheme(R.style.ActionSheetStyleIOS7_ChangeHead);
                    final ActionSheet actionSheet = new ActionSheet(this);
                    actionSheet.setCancelButtonTitle("取消");
                    actionSheet.addItems("拍照", "从相册选图片");

                    actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
                        @Override
                        public void onItemClick(int itemPosition) {
                            actionSheet.dismissMenu();

                            if (itemPosition == 0) {
                                // 拍照
                                Intent intentFromCapture = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // Without an SD card the camera gets no output file, and the
                                // CAMERA_REQUEST_CODE case then only shows a toast instead of
                                // cropping.
                                if (BMapUtil.hasSdcard()) {
                                    // 加载路径
                                    intentFromCapture.putExtra(
                                            MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(Environment
                                                    .getExternalStorageDirectory(),
                                                    "headimg.jpg")));
                                }

                                startActivityForResult(intentFromCapture,
                                        CAMERA_REQUEST_CODE);
                            } else if (itemPosition == 1) {
                                // 选择相册
                                Intent intentFromGallery = new Intent(
                                        Intent.ACTION_PICK, null);
                                intentFromGallery.setDataAndType(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                startActivityForResult(intentFromGallery,
                                        IMAGE_REQUEST_CODE);
                            }

                        }
                    });

                    actionSheet.setCancelableOnTouchMenuOutside(true);
                    actionSheet.showMenu();
                }

                break;
            case R.id.nickname_view:
                if (MLLCityDBDAO.getInstanceDao().QueryUser() == null) {
                    Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Passes the nickname on screen as "name" for the editor to prefill; the saved
                    // name returns as "username" under REQUSET.
                    Intent nicknameintent = new Intent(this, UserSettingItemActivity.class);
                    nicknameintent.putExtra("name", nickname.getText().toString());
                    startActivityForResult(nicknameintent, REQUSET);
                }
                break;

            case R.id.sex_view:
                if (MLLCityDBDAO.getInstanceDao().QueryUser() == null) {
                    Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Sends the stored sex code and the current nickname; the picker's answer
                    // comes back as the "sex" extra under SEXREQUSET.
                    Intent sexIntent = new Intent(this, SetSexActivity.class);
                    sexIntent.putExtra("sex", MLLCityDBDAO.getInstanceDao().QueryUser().getSex());
                    sexIntent.putExtra("alias", nickname.getText().toString());
                    startActivityForResult(sexIntent, SEXREQUSET);
                }
                break;

            case R.id.my_two_dimension_code_view:
                Intent caIntent = new Intent(this, MyTwoCreateActivity.class);
                startActivity(caIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(ResponseBean responseBeah) {
        if (TextUtils.equals(responseBeah.flagId, "uploadImg")) {
            // 头像上传结果
            System.out.println(responseBeah.data);
            MessageImgBean messsageBean = (MessageImgBean) responseBeah.data;
            // The avatar URL is saved with the image host prefix removed, e.g. "<host>head/a.png"
            // becomes "head/a.png", so initParams can add the prefix back. On any other error code
            // only a toast is shown.
            if (messsageBean.getError().equals("0")) {
                removeProgressDialog();
                Toast.makeText(this, messsageBean.getMessage(), Toast.LENGTH_LONG).show();
                ImageLoader imageLoader = ImageManager.getImageLoader(this);
                imageLoader.displayImage(messsageBean.getAvatar_url(), headPortrait,
                        ImageManager.getCommonOption(null));

                SecurityCodeBean bean = MLLCityDBDAO.getInstanceDao().QueryUser();
                bean.setAvatar(messsageBean.getAvatar_url().replaceAll(
                        "http://image.shop.example/zximages/", ""));
                MLLCityDBDAO.getInstanceDao().UpdateUser(bean);
                ((MeFragment) MeFragment.getInstance()).updateUserBean();
            } else {
                Toast.makeText(this, "上传失败.", Toast.LENGTH_LONG).show();
            }
        }
        super.onSuccess(responseBeah);
    }


}
