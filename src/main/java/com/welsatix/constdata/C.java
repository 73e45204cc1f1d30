/*
 * App-wide constants and mutable static settings (current domain, city id, screen size, feature
 * toggles) that other classes read and reassign, plus static helpers. The helpers build cache
 * paths, run a single shared progress dialog, show a single shared custom toast, DES-CBC encrypt
 * text to a hex string, and compress large images before upload. The dialog and the toast each
 * live in one private static field, so a new call either reuses or cancels the previous instance.
 * Every openProgressDialog is meant to be followed by closeProgressDialog. getCompressImagePath
 * writes its output into the folder named by getImageCachePath.
 */
package com.welsatix.constdata;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.weivillage.R;
import com.zvezda.algorithm.utils.AlgorithmUtils;
import com.zvezda.android.utils.BaseUtils;
import com.zvezda.android.utils.BitmapUtils;
import com.zvezda.data.utils.DataSP;

import java.io.File;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class C {

    // 返回值
    public static final String STATE_SUCCESS = "1";
    public static final String STATE_FAIL = "0";

    //des密钥
    public static final String DES_KEY = "CHANGEME";

    public static final String LOCAL_NEWS = "时时热点分享";// 本地消息
    public static final String TAG_USER_INFO = "TAG_USER_INFO";
    public static final String TAG_DEFAULT_ADDRESS_INFO = "TAG_DEFAULT_INFO";
    public static final String TAG_AUTO_LOGIN = "AUTO_LOGIN";
    public static final String TAG_DEFAULT_CITY_ID = "DEFAULT_CITY_ID";
    public static final String TAG_DOWNLOAD_IMAGE = "DOWNLOAD_IMAGE";
    public static final String TAG_PUSH_NOTICE = "PUSH_NOTICE";
    public static final String TAG_TEACH_AGAIN = "TEACH_AGAIN";
    public static final String DOMAIN_KEY = "DOMAIN_KEY";
    public static final String ERROR_TAG = "ERROR_TAG";
    public static final String JSON_BM_KEY = "hy_category_list";
    public static final String JSON_GW_KEY = "tg_category_list";
    public static final String JSON_SJ_KEY = "seller_category_list";

    public static final String DEFAULT_CITY_NAME = "渝北区";
    //点赞和踩次数sp常量
    public static final String UP_COUNT_SP = "upcount";
    public static final String SUM_COUNT_SP = "sumcount";

    public static final String LOG_TAG = "APP_LOG";//日志tag常量

    /**
     * Declared final and never changes, unlike DIMAIN below, which other code can reassign at
     * runtime.
     */
    public final static String FINAL_DEFAULT_DIMAIN = "default.portal.example";

    //记住默认地区的域名
    public static String DIMAIN = "www.village-portal.example";
    public static String ADVERT_DIMAIN = "www.advert-portal.example";
    public static String DEFAULT_CITY_DIMAIN = "www.village-portal.example";
    public static int DEFAULT_CITY_ID = 67;
    public static boolean isOpenArea = true;
    public static boolean isAutoLogin = true;
    /**
     * Stays null until other code assigns a preferences wrapper.
     */
    public static DataSP softwareSP = null;

    /**
     * 图片缓存文件夹路径
     */
    public static String filePath1 = null;

    /**
     * 屏幕的宽,高值
     */
    public static int SCR_W = 0,
            SCR_H = 0;

    /**
     * 是否下载图片
     */
    public static boolean downLoadImage = false;

    /**
     * 是否推送消息 默认是不推送.不让打开消息中心
     */
    public static boolean pushNotice = false;

    /**
     * Starts true; the TAG_TEACH_AGAIN key is the likely place it is persisted.
     */
    public static boolean notTeachAgain = true; // 第一次教学

    /**
     * 自定义等待框
     */
    private static AlertDialog customProgressDialog = null;


    /**
     * 自定义Toast
     */
    private static Toast toast = null;

    //是否更新地区
    public static boolean isUpdated = false;

    /**
     * 获取缓存地址
     */
    public static String getImageCachePath(Context context) {
        // Internal app cache; the returned "<cacheDir>/imagescache" folder is not created here,
        // unlike the folder in getDownloadApkCachePath.
        File externalCachePath = context.getCacheDir();
        L.e(C.class, "当前DownloadApkCachePath缓存地址------->"
                + externalCachePath.getPath() + "/imagescache");
        return externalCachePath.getPath() + "/imagescache";
    }

    /**
     * 获取APK的缓存地址
     */
    public static String getDownloadApkCachePath(Context context) {
        // The folder name is the current millisecond count, so each call gets a fresh folder, e.g.
        // a call at millisecond 5000 gives ".../AppCachePath/5000".
        String directoryName = "" + System.currentTimeMillis();
        String externalCachePath = null;
        // Uses the external storage root when BaseUtils.checkSDCard reports a card, otherwise the
        // device data directory.
        if (BaseUtils.checkSDCard()) {
            externalCachePath = Environment.getExternalStorageDirectory()
                    + "/AppCachePath/" + directoryName;
        } else {
            externalCachePath = Environment.getDataDirectory().getPath()
                    + "/AppCachePath/" + directoryName;
        }

        File file = new File(externalCachePath);
        // mkdirs also creates the AppCachePath parent on first use.
        if (!file.exists()) {
            file.mkdirs();
        }
        L.e(C.class, "当前DownloadApkCachePath缓存地址------->"
                + externalCachePath);
        return externalCachePath;
    }

    /**
     * 加载进度框
     *
     * @param context         所在上下文
     * @param onKeyListener   进度框监听,没有可传递为null
     * @param message         进度框显示的内容int,或者String方式
     */
    public static void openProgressDialog(Context context, DialogInterface.OnKeyListener onKeyListener, Object message) {
        // A new dialog is built only when none exists or the last one is hidden; while one is
        // showing, later calls change nothing, not even the message.
        if (customProgressDialog == null
                || !customProgressDialog.isShowing()) {
            customProgressDialog = new AlertDialog.Builder(context).create();
            // Not cancelable, so the back key does not close it; only closeProgressDialog or the
            // supplied key listener can end it.
            customProgressDialog.setCancelable(false);
            customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customProgressDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // show() runs before setContentView because showing an AlertDialog performs its own
            // content setup, which would otherwise replace this layout.
            customProgressDialog.show();
            customProgressDialog.getWindow().setContentView(R.layout.pragress_dialog_layout);
            if (onKeyListener != null) {
                customProgressDialog.setOnKeyListener(onKeyListener);
            }
            TextView infoView = ((TextView) customProgressDialog.findViewById(R.id.dialogInfo));
            // An Integer is taken as a string resource id and a String is shown as is; any other
            // type leaves the layout's default text.
            if (message instanceof Integer) {
                infoView.setText(((Integer) message).intValue());
            } else if (message instanceof String) {
                infoView.setText((String) message);
            }
        }
    }

    public static void closeProgressDialog() {
        // Nulling the field lets the next openProgressDialog build a fresh dialog.
        if (customProgressDialog != null) {
            customProgressDialog.cancel();
            customProgressDialog = null;
        }
    }

    /**
     * 显示Toast提示
     */
    public static void showToast(Context context, int imgeReID, Object showText, int showTime) {
        // Cancels the previous toast so rapid calls replace rather than queue; this runs before
        // the null check, so even a null context clears the old toast.
        if (toast != null) {
            toast.cancel();
        }
        if (context == null) return;// 为避免影响程序运行，加强壮性
        View view = LayoutInflater.from(context).inflate(R.layout.toast_back, null);
        ImageView tipIconView = (ImageView) view.findViewById(R.id.tipIconView);
        // -1 means no icon; the icon view then keeps whatever visibility the layout gives it.
        if (imgeReID != -1) {
            tipIconView.setVisibility(View.VISIBLE);
            tipIconView.setImageResource(imgeReID);
        }
        TextView textView = ((TextView) view.findViewById(R.id.tipTextView));
        if (showText instanceof String) {
            textView.setText(showText.toString());
        } else if (showText instanceof Integer) {
            // An Integer is read as a string resource id.
            textView.setText((Integer) showText);
        }
        toast = new Toast(context);
        // showTime goes straight to setDuration, so it is expected to be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        toast.setDuration(showTime);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    /**
     * 重载
     */
    public static void showToast(Context context, Object showText, int showTime) {
        // Passes -1 so no icon is shown.
        showToast(context, -1, showText, showTime);
    }

    /**
     * DES加密数据
     *
     * @param data   //加密数据
     * @param DESKey //密钥
     * @return 加密后的数据
     */
    public static String getDesStr(String data, String DESKey) {
        String s = "";
        try {
            // Fixed 8-byte IV, the DES block size that CBC needs; the same data and key therefore
            // always give the same output.
            byte[] iv1 = new byte[]{0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF};
            IvParameterSpec iv = new IvParameterSpec(iv1);
            DESKeySpec dks;

            // Key bytes come from the platform default charset.
            dks = new DESKeySpec(DESKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);


            // 创建密码器
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 将一个Key对象传递进Cipher，并设置它现在的模式为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);


            // PKCS5 padding rounds up to whole 8-byte blocks, e.g. 5 bytes of data become one
            // block and 16 bytes become three, since aligned input gets a full pad block.
            byte[] encryptedData = cipher.doFinal(data.getBytes());
            s = AlgorithmUtils.byte2hex(encryptedData);

        } catch (Exception e) {
        }
        // Stays at its empty initial value if any step threw.
        return s;
    }

    /**
     * 图片压缩并且,返回保存图片的路径
     */
    public static String getCompressImagePath(Context context, String imageUrl) {
        try {
            File mFile = new File(imageUrl);
            // File.length() is 0 for a missing file, so such paths skip compression and come back
            // unchanged.
            int size = (int) mFile.length();
            L.e(C.class, "压缩前File大小------------->" + size);
            // Only files over 100000 bytes are compressed, e.g. 250000 bytes is rewritten while
            // 90000 bytes is returned as is.
            if (size > 100000) {
                // The compressed copy goes into the image cache folder under a millisecond-based
                // name, so every compression writes a new file.
                String factUpImagePath = BitmapUtils.SaveBitmap(BitmapUtils.readCompressBitmap(imageUrl, 480, 800),
                        C.getImageCachePath(context), "wc_"
                                + System.currentTimeMillis() + ".jpg");
                mFile = new File(factUpImagePath);
                size = (int) mFile.length();
                L.e(C.class, "压缩后File大小------------->" + size);
                // Switches the result only after the save succeeded; if anything threw, the
                // original path is returned.
                imageUrl = factUpImagePath;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

}
